/*
 * Orders keys first by category, then by the lengths of three arrays of row pairs, then pair by
 * pair through each array in turn. The order value goes only to the superclass constructor and
 * plays no part in compareTo. Comparison stops at the first difference it finds.
 */
package unnamed;

public class GridKey extends KeyIndex.Entry.OrderedKey<GridKey> {
    /**
     * Read before any array, so two keys with different categories are ordered without touching
     * their row pairs.
     */
    public int category;
    /**
     * Each inner array of rowPairsA, rowPairsB and rowPairsC is read at indexes 0 and 1, so each
     * must hold at least two ints; a null outer array makes compareTo throw at its length.
     */
    public int[][] rowPairsA;
    public int[][] rowPairsB;
    public int[][] rowPairsC;

    public GridKey(int order, int category, int[][] rowPairsA, int[][] rowPairsB, int[][] rowPairsC) {
        super(order);
        this.category = category;
        this.rowPairsA = rowPairsA;
        this.rowPairsB = rowPairsB;
        this.rowPairsC = rowPairsC;
    }

    @Override
    public int compareTo(GridKey other) {
        int thisCategory = this.category;
        int otherCategory = other.category;
        if (thisCategory != otherCategory) {
            // Categories go through compareUnsignedInt, while lengths and second pair values go
            // through compareInt.
            return CompareUtil.compareUnsignedInt(thisCategory, otherCategory);
        } else {
            int lengthA = this.rowPairsA.length;
            int lengthB = this.rowPairsB.length;
            int lengthC = this.rowPairsC.length;
            int otherLengthA = other.rowPairsA.length;
            int otherLengthB = other.rowPairsB.length;
            int otherLengthC = other.rowPairsC.length;
            // All three lengths are checked before any pair is read. For example, lengths (2,0,1)
            // against (2,1,0) are decided by B's 0 against 1, and C is never reached.
            if (lengthA != otherLengthA) {
                return CompareUtil.compareInt(lengthA, otherLengthA);
            } else if (lengthB != otherLengthB) {
                return CompareUtil.compareInt(lengthB, otherLengthB);
            } else if (lengthC != otherLengthC) {
                return CompareUtil.compareInt(lengthC, otherLengthC);
            } else {
                // Lengths are equal here, so indexing other with the same i stays in bounds. All
                // of A is walked before B, and B before C.
                for (int i = 0; i < lengthA; ++i) {
                    int thisFirst = this.rowPairsA[i][0];
                    int thisSecond = this.rowPairsA[i][1];
                    int otherFirst = other.rowPairsA[i][0];
                    int otherSecond = other.rowPairsA[i][1];
                    if (thisFirst != otherFirst) {
                        return CompareUtil.compareUnsignedInt(thisFirst, otherFirst);
                    }

                    // A pair's second value decides only when its first values match.
                    if (thisSecond != otherSecond) {
                        return CompareUtil.compareInt(thisSecond, otherSecond);
                    }
                }

                for (int i = 0; i < lengthB; ++i) {
                    int thisFirst = this.rowPairsB[i][0];
                    int thisSecond = this.rowPairsB[i][1];
                    int otherFirst = other.rowPairsB[i][0];
                    int otherSecond = other.rowPairsB[i][1];
                    if (thisFirst != otherFirst) {
                        return CompareUtil.compareUnsignedInt(thisFirst, otherFirst);
                    }

                    if (thisSecond != otherSecond) {
                        return CompareUtil.compareInt(thisSecond, otherSecond);
                    }
                }

                for (int i = 0; i < lengthC; ++i) {
                    int thisFirst = this.rowPairsC[i][0];
                    int thisSecond = this.rowPairsC[i][1];
                    int otherFirst = other.rowPairsC[i][0];
                    int otherSecond = other.rowPairsC[i][1];
                    if (thisFirst != otherFirst) {
                        return CompareUtil.compareUnsignedInt(thisFirst, otherFirst);
                    }

                    if (thisSecond != otherSecond) {
                        return CompareUtil.compareInt(thisSecond, otherSecond);
                    }
                }

                // Only reached when the category, all three lengths and every pair match.
                return 0;
            }
        }
    }
}
