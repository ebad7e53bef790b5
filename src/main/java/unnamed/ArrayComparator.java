/*
 * Gives total orderings for arrays of Comparable objects, bytes, shorts and ints, where arrays are
 * ranked by length first and only equal-length arrays are compared element by element. Each array
 * method hands the per-element work to a matching single-value comparator, which reads bytes and
 * shorts as unsigned and offers both unsigned and signed int orderings.
 */
package unnamed;

public final class ArrayComparator
{
    /**
     * A shorter array always sorts first, whatever its contents: {9} ranks below {1, 2}. A null
     * array, or a null element in array1, throws NullPointerException.
     */
    public static <T extends Comparable<T>> int compareArrays(final T[] array1, final T[] array2) {
        final int len1 = array1.length;
        final int len2 = array2.length;
        if (len1 < len2) {
            return -1;
        }
        if (len1 > len2) {
            return 1;
        }
        // With equal lengths, the first unequal pair decides, and its compareTo result is returned
        // as is rather than reduced to -1 or 1.
        for (int i = 0; i < len1; ++i) {
            final int result = array1[i].compareTo(array2[i]);
            if (result != 0) {
                return result;
            }
        }
        return 0;
    }
    
    public static int compareBytes(final byte[] array1, final byte[] array2) {
        final int len1 = array1.length;
        final int len2 = array2.length;
        if (len1 < len2) {
            return -1;
        }
        if (len1 > len2) {
            return 1;
        }
        for (int i = 0; i < len1; ++i) {
            final int result = compareByte(array1[i], array2[i]);
            if (result != 0) {
                return result;
            }
        }
        return 0;
    }
    
    /**
     * Compares as unsigned: (byte) -1 becomes 255 after the mask, so it ranks above 1, unlike a
     * signed byte comparison.
     */
    public static int compareByte(final byte value1, final byte value2) {
        if (value1 == value2) {
            return 0;
        }
        final int int1 = value1 & 0xFF;
        final int int2 = value2 & 0xFF;
        if (int1 < int2) {
            return -1;
        }
        return 1;
    }
    
    public static int compareShorts(final short[] array1, final short[] array2) {
        final int len1 = array1.length;
        final int len2 = array2.length;
        if (len1 < len2) {
            return -1;
        }
        if (len1 > len2) {
            return 1;
        }
        for (int i = 0; i < len1; ++i) {
            final int result = compareShort(array1[i], array2[i]);
            if (result != 0) {
                return result;
            }
        }
        return 0;
    }
    
    /**
     * Also unsigned: (short) -1 masks to 65535 and ranks above any positive short.
     */
    public static int compareShort(final short value1, final short value2) {
        if (value1 == value2) {
            return 0;
        }
        final int int1 = value1 & 0xFFFF;
        final int int2 = value2 & 0xFFFF;
        if (int1 < int2) {
            return -1;
        }
        return 1;
    }
    
    public static int compareUnsignedInts(final int[] array1, final int[] array2) {
        final int len1 = array1.length;
        final int len2 = array2.length;
        if (len1 < len2) {
            return -1;
        }
        if (len1 > len2) {
            return 1;
        }
        for (int i = 0; i < len1; ++i) {
            final int result = compareUnsignedInt(array1[i], array2[i]);
            if (result != 0) {
                return result;
            }
        }
        return 0;
    }
    
    /**
     * Widening to long before comparing counts the high bit as magnitude: -1 becomes 4294967295
     * and ranks above Integer.MAX_VALUE.
     */
    public static int compareUnsignedInt(final int value1, final int value2) {
        if (value1 == value2) {
            return 0;
        }
        final long long1 = value1 & 0xFFFFFFFFL;
        final long long2 = value2 & 0xFFFFFFFFL;
        if (long1 < long2) {
            return -1;
        }
        return 1;
    }
    
    public static int compareInts(final int[] array1, final int[] array2) {
        final int len1 = array1.length;
        final int len2 = array2.length;
        if (len1 < len2) {
            return -1;
        }
        if (len1 > len2) {
            return 1;
        }
        for (int i = 0; i < len1; ++i) {
            final int result = compareInt(array1[i], array2[i]);
            if (result != 0) {
                return result;
            }
        }
        return 0;
    }
    
    /**
     * Signed counterpart of compareUnsignedInt, so -1 ranks below 0 here.
     */
    public static int compareInt(final int value1, final int value2) {
        if (value1 == value2) {
            return 0;
        }
        if (value1 < value2) {
            return -1;
        }
        return 1;
    }
}
