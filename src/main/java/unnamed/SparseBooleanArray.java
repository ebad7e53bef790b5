/*
 * Maps int keys to boolean values in two parallel arrays kept sorted by key, with size counting
 * the used slots. put binary-searches the keys and either overwrites in place or inserts at the
 * insertion point, shifting or regrowing both arrays together. get, indexOfKey and the index
 * accessors read the same slots. clone copies both arrays, so the copy changes independently.
 */
package unnamed;

public class SparseBooleanArray implements Cloneable {

    /**
     * Shared zero-length arrays for capacity 0; the first put replaces them with arrays of
     * growSize(0) = 8.
     */
    public static final int[] EMPTY_INTS = new int[0];
    public static final boolean[] EMPTY_BOOLS = new boolean[0];

    public int size;
    public int[] keys;
    public boolean[] values;

    public SparseBooleanArray() {
        this(10);
    }

    public SparseBooleanArray(int initialCapacity) {
        if (initialCapacity == 0) {
            keys = EMPTY_INTS;
            values = EMPTY_BOOLS;
        } else {
            keys = new int[initialCapacity];
            values = new boolean[initialCapacity];
        }
        size = 0;
    }

    @Override
    public SparseBooleanArray clone() {
        SparseBooleanArray clone = null;
        try {
            clone = (SparseBooleanArray) super.clone();
            // The primitive arrays are cloned so puts on either copy do not touch the other.
            clone.keys = keys.clone();
            clone.values = values.clone();
        } catch (CloneNotSupportedException cnse) {
            /* ignore */
        }
        return clone;
    }

    public void put(int key, boolean value) {
        // Only the first size keys are searched, so slots past size are ignored.
        int i = binarySearch(keys, size, key);
        if (i >= 0) {
            values[i] = value;
        } else {
            // A negative result is the complement of the insertion point, e.g. -3 means insert at
            // 2.
            i = ~i;
            keys = insertKey(keys, size, i, key);
            // Both arrays get the same index and old size, so keys[i] and values[i] stay paired.
            values = insertValue(values, size, i, value);
            size++;
        }
    }

    public int count() {
        return size;
    }

    /**
     * index is a position in key order, from 0 to count() - 1, not a key.
     */
    public int keyAt(int index) {
        return keys[index];
    }

    public boolean valueAt(int index) {
        return values[index];
    }

    public boolean get(int key) {
        int i = indexOfKey(key);
        // Missing keys read as false.
        return i >= 0 && values[i];
    }

    public int indexOfKey(int key) {
        return binarySearch(keys, size, key);
    }

    public final int binarySearch(int[] a, int size, int value) {
        int lo = 0;
        int hi = size - 1;

        while (lo <= hi) {
            // The unsigned shift keeps the midpoint right even if lo + hi exceeds
            // Integer.MAX_VALUE.
            final int mid = (lo + hi) >>> 1;
            final int midVal = a[mid];

            if (midVal < value) {
                lo = mid + 1;
            } else if (midVal > value) {
                hi = mid - 1;
            } else {
                return mid;  // value found
            }
        }
        // ~lo is always negative; e.g. keys {2, 5} searched for 4 end with lo 1 and return -2.
        return ~lo;  // value not present
    }

    public final int[] insertKey(int[] keys, int currentSize, int index, int key) {
        if (currentSize > keys.length) {
            throw new IllegalArgumentException("Bad currentSize, originalSize: " + keys.length + " currentSize: " + currentSize);
        }

        // With spare room the tail from index moves right by one in place and the same array is
        // returned.
        if (currentSize + 1 <= keys.length) {
            System.arraycopy(keys, index, keys, index + 1, currentSize - index);
            keys[index] = key;
            return keys;
        }

        // Here currentSize equals keys.length, so the copy below moves the whole tail; callers
        // must keep the returned array.
        final int[] out = new int[growSize(currentSize)];
        System.arraycopy(keys, 0, out, 0, index);
        out[index] = key;
        System.arraycopy(keys, index, out, index + 1, keys.length - index);
        return out;
    }

    public final boolean[] insertValue(boolean[] values, int currentSize, int index, boolean value) {
        if (currentSize > values.length) {
            throw new IllegalArgumentException("Bad currentSize, originalSize: " + values.length + " currentSize: " + currentSize);
        }

        if (currentSize + 1 <= values.length) {
            System.arraycopy(values, index, values, index + 1, currentSize - index);
            values[index] = value;
            return values;
        }

        final boolean[] out = new boolean[growSize(currentSize)];
        System.arraycopy(values, 0, out, 0, index);
        out[index] = value;
        System.arraycopy(values, index, out, index + 1, values.length - index);
        return out;
   }

    public static int growSize(int currentSize) {
        // Capacities up to 4 grow to 8 and larger ones by half, e.g. 10 becomes 15.
        return currentSize <= 4 ? 8 : currentSize + (currentSize >> 1);
    }

    @Override
    public String toString() {
        // Renders entries as {key=value, ...}, e.g. {1=true, 3=false}, and an empty array as {}.
        if (count() <= 0) {
            return "{}";
        }
        // Preallocates 28 characters per entry; the builder grows if more are needed.
        StringBuilder buffer = new StringBuilder(size * 28);
        buffer.append('{');
        for (int i=0; i<size; i++) {
            if (i > 0) {
                buffer.append(", ");
            }
            buffer.append(keyAt(i));
            buffer.append('=');
            buffer.append(valueAt(i));
        }
        buffer.append('}');
        return buffer.toString();
    }

}
