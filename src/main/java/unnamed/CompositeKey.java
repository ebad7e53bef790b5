/*
 * A sortable key made of four ints, a short array and two arrays of nested key types, ordered
 * field by field. compareTo checks major, minor, sub and sub2 first, then hands the arrays to
 * ArrayComparator, returning the first nonzero result. The nested TripleKey and PairIndexKey
 * classes implement Comparable in the same first-difference pattern, and arrays of them are passed
 * to ArrayComparator.compareArrays. The id given to the base class plays no part in compareTo.
 */
package unnamed;

public final class CompositeKey extends ComparableBase.Section.BaseKey<CompositeKey> {
    public int major;
    public int minor;
    public int sub;
    public int sub2;
    public short[] shortValues;
    public TripleKey[] tripleKeys;
    public PairIndexKey[] pairKeys;

    /**
     * The array arguments are kept by reference, so later changes to the caller's arrays also
     * change how this key orders.
     */
    public CompositeKey(int id, int major, int minor, int sub, int sub2, short[] shortValues,
                        TripleKey[] tripleKeys, PairIndexKey[] pairKeys) {
        super(id);
        this.major = major;
        this.minor = minor;
        this.sub = sub;
        this.sub2 = sub2;
        this.shortValues = shortValues;
        this.tripleKeys = tripleKeys;
        this.pairKeys = pairKeys;
    }

    /**
     * Lexicographic order: for example, keys with major 1, minor 2 and major 1, minor 3 differ at
     * minor, so the result is compareInt of 2 and 3, and the arrays are never examined.
     */
    @Override
    public int compareTo(CompositeKey o) {
        int result;
        result = ArrayComparator.compareInt(major, o.major);
        if (result != 0) return result;
        result = ArrayComparator.compareInt(minor, o.minor);
        if (result != 0) return result;
        result = ArrayComparator.compareInt(sub, o.sub);
        if (result != 0) return result;
        result = ArrayComparator.compareInt(sub2, o.sub2);
        if (result != 0) return result;
        result = ArrayComparator.compareShorts(shortValues, o.shortValues);
        if (result != 0) return result;
        result = ArrayComparator.compareArrays(tripleKeys, o.tripleKeys);
        if (result != 0) return result;
        result = ArrayComparator.compareArrays(pairKeys, o.pairKeys);
        return result;
    }

    /**
     * Compares first, then second, then third; a later field matters only when every earlier one
     * is equal.
     */
    public static class TripleKey implements Comparable<TripleKey> {
        public int first;
        public int second;
        public int third;

        public TripleKey(int first, int second, int third) {
            this.first = first;
            this.second = second;
            this.third = third;
        }

        @Override
        public int compareTo(TripleKey o) {
            int result;
            result = ArrayComparator.compareInt(first, o.first);
            if (result != 0) return result;
            result = ArrayComparator.compareInt(second, o.second);
            if (result != 0) return result;
            result = ArrayComparator.compareInt(third, o.third);
            return result;
        }
    }

    public static class PairIndexKey implements Comparable<PairIndexKey> {
        public int[] ids;
        public int[] weights;
        public int rank;
        public int level;

        public PairIndexKey(int[] ids, int[] weights, int rank, int level) {
            this.ids = ids;
            this.weights = weights;
            this.rank = rank;
            this.level = level;
        }

        /**
         * Orders by the ids array, then the weights array, then rank; the first nonzero comparison
         * decides.
         */
        @Override
        public int compareTo(PairIndexKey o) {
            int result;
            result = ArrayComparator.compareInts(ids, o.ids);
            if (result != 0) return result;
            result = ArrayComparator.compareInts(weights, o.weights);
            if (result != 0) return result;
            result = ArrayComparator.compareInt(rank, o.rank);
            return result;
        }
    }
}
