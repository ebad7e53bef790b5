/*
 * Key holding an int array, ordered first by array length and then by the first differing element,
 * with both comparisons made through ArrayComparator.compareUnsignedInt.
 */
package unnamed;

import unnamed.ComparableBase.Keys.BaseKey;

/**
 * A {@link BaseKey} that is backed by an array of int values.
 */
public class IntArrayKey extends BaseKey<IntArrayKey> {

    public int[] values;

    public IntArrayKey(int id, int[] values) {
        super(id);
        this.values = values;
    }

    @Override
    public int compareTo(IntArrayKey other) {
        int ourLength = values.length;
        int otherLength = other.values.length;
        if (ourLength != otherLength) {
            // When the lengths differ they alone decide the order; elements are compared only for
            // arrays of equal length.
            return ArrayComparator.compareUnsignedInt(ourLength, otherLength);
        }
        for (int i = 0; i < ourLength; i++) {
            if (values[i] != other.values[i]) {
                return ArrayComparator.compareUnsignedInt(values[i],
                        other.values[i]);
            }
        }
        return 0;
    }

}
