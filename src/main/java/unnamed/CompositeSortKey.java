/*
 * Orders sort keys by classIndex first, then by propertyIndices through
 * ArrayCompareUtils.compareUnsignedInts, then by propOrders through compareBytes, with the first
 * nonzero result deciding.
 */
package unnamed;

public class CompositeSortKey extends SortKeyTable.Entries.BaseKey<CompositeSortKey> {

    public int classIndex;

    public int[] propertyIndices;

    public byte[] propOrders;

    public CompositeSortKey(int itemIndex, int classIndex, int[] propertyIndices, byte[] propOrders) {
        super(itemIndex);
        this.classIndex = classIndex;
        this.propertyIndices = propertyIndices;
        this.propOrders = propOrders;
    }

    @Override
    public int compareTo(CompositeSortKey other) {
        // For example, classIndex 3 against 5 returns -2 at once, so the arrays are compared only
        // when the class indices match.
        if (classIndex != other.classIndex) {
            return classIndex - other.classIndex;
        }

        int result = ArrayCompareUtils.compareUnsignedInts(propertyIndices, other.propertyIndices);
        if (result != 0) {
            return result;
        }

        //noinspection UnnecessaryLocalVariable
        result = ArrayCompareUtils.compareBytes(propOrders, other.propOrders);

        return result;
    }
}
