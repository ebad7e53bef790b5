/*
 * Static helpers for hex dumps, ByteBuffer-to-array conversion and an ordering over nested values.
 * GenericComparator picks compareLists, compareSets, compareMaps, compareByteArrays or
 * Comparable.compareTo from the runtime type of its first argument. Those methods call back into
 * the shared comparator for each element, so nested collections compare recursively. Collections
 * and arrays compare by size first, and by content only when sizes match. Sets and maps are first
 * copied into a TreeSet or TreeMap ordered by the same comparator, so they are walked in a fixed
 * order.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;

final public class ComparatorUtils {
    /**
     * Shared instance that every collection comparison recurses through, and that orders the
     * sorted copies made in compareMaps and compareSets.
     */
    public static final Comparator comparator = new ComparatorUtils.GenericComparator((SyntheticMarker) null);


    /**
     * Returns exactly two uppercase hex digits. Setting bit 8 and masking to 9 bits keeps the
     * value in 256..511, so toHexString gives three digits and the leading 1 is dropped; this also
     * discards the sign extension of negative bytes. Example: -1 becomes 0x1FF, giving "FF"; 10
     * becomes 0x10A, giving "0A".
     */
    public static final String toHex(byte b) {
        StringBuilder builder = new StringBuilder();
        int value = b;
        value |= 256;
        builder.append(Integer.toHexString(value & 511).toUpperCase().substring(1));
        return builder.toString();
    }


    /**
     * Appends space-separated hex pairs for the bytes from arrayOffset up to the buffer's limit,
     * ignoring its position, capped at 128 bytes with "..." marking the cut. Example: a 200-byte
     * buffer prints 128 pairs, then "...". The buffer must expose its backing array.
     */
    public static final void appendHex(ByteBuffer bb, StringBuilder sb) {

        byte[] array = bb.array();
        int offset = bb.arrayOffset();
        int limit = offset + bb.limit();
        int len = limit - offset;
        int maxLength = 128;
        int maxPos = len > maxLength ? offset + maxLength : limit;
        int pos = offset;

        for (int end = maxPos; pos < end; ++pos) {
            if (pos > offset) {
                sb.append(" ");
            }

            byte b = array[pos];
            sb.append(toHex(b));
        }


        if (limit != maxPos) {
            sb.append("...");
        }


    }

    /**
     * Copies the bytes between position and limit into to, starting at toIndex, without moving the
     * buffer's position, and returns the count; to needs that much room past toIndex.
     */
    public static int copyRemaining(ByteBuffer from, byte[] to, int toIndex) {
        int len = from.remaining();
        System.arraycopy(from.array(), from.arrayOffset() + from.position(), to, toIndex, len);
        return len;
    }

    /**
     * When isArrayBacked holds, the backing array itself is returned, so writes through either one
     * show in the other; otherwise the remaining bytes are copied through a duplicate, leaving the
     * caller's position unchanged.
     */
    public static final byte[] toByteArray(ByteBuffer buff) {

        byte[] result;
        if (isArrayBacked(buff)) {
            result = buff.array();
        } else {
            byte[] bytes = new byte[buff.remaining()];
            buff.duplicate().get(bytes);
            result = bytes;
        }

        return result;
    }

    /**
     * True only when the backing array from index 0 to capacity is exactly the readable content,
     * so the array can stand in for the buffer.
     */
    public static final boolean isArrayBacked(ByteBuffer buff) {
        return buff.hasArray() && buff.position() == 0 && buff.arrayOffset() == 0 && buff.remaining() == buff.capacity();
    }

    /**
     * Returns the same buffer when it qualifies; otherwise a new buffer wrapping a copy of the
     * remaining bytes, positioned at 0.
     */
    public static final ByteBuffer ensureArrayBacked(ByteBuffer buff) {
        ByteBuffer result;
        if (isArrayBacked(buff)) {
            result = buff;
        } else {
            byte[] bytes = toByteArray(buff);
            result = ByteBuffer.wrap(bytes);

        }

        return result;
    }

    public static int compareShorts(short a, short b) {
        return a < b ? -1 : (b < a ? 1 : 0);
    }

    public static int compareInts(int a, int b) {
        return a < b ? -1 : (b < a ? 1 : 0);
    }

    public static int compareLongs(long a, long b) {
        return a < b ? -1 : (b < a ? 1 : 0);
    }

    /**
     * NaN is neither less nor greater than anything here, so it compares as 0 with every value.
     */
    public static int compareDoubles(double a, double b) {
        return a < b ? -1 : (b < a ? 1 : 0);
    }

    public static int compareBytes(byte a, byte b) {
        return a < b ? -1 : (b < a ? 1 : 0);
    }

    /**
     * Orders false before true.
     */
    public static int compareBooleans(boolean a, boolean b) {
        Boolean boolHoldingA = a;
        Boolean boolHoldingB = b;
        return boolHoldingA.compareTo(boolHoldingB);
    }

    public static int compareComparables(Comparable a, Comparable b) {
        return a.compareTo(b);
    }

    public static int compareStrings(String a, String b) {
        return a.compareTo(b);
    }


    /**
     * The map with fewer entries is smaller whatever its content. For equal sizes both maps are
     * sorted by key and walked in step, returning the first nonzero key comparison, else the first
     * nonzero value comparison of that pair. Example: {a=1} against {b=0} is negative because a
     * sorts before b, before any value is read.
     */
    public static final int compareMaps(Map x, Map y) {
        int sizeCompare = compareInts(x.size(), y.size());
        if (sizeCompare != 0) {
            return sizeCompare;
        } else {
            TreeMap sortedX = new TreeMap(comparator);
            sortedX.putAll(x);
            Iterator xIt = sortedX.entrySet().iterator();
            SortedMap sortedY = new TreeMap(comparator);
            sortedY.putAll(y);

            Iterator yIt = (sortedY.entrySet().iterator());

            while (xIt.hasNext() && yIt.hasNext()) {
                Map.Entry xe = (Map.Entry) xIt.next();
                Map.Entry ye = (Map.Entry) yIt.next();
                int keyCompare = comparator.compare(xe.getKey(), ye.getKey());
                if (keyCompare != 0) {
                    return keyCompare;
                }


                int valueCompare = comparator.compare(xe.getValue(), ye.getValue());
                if (valueCompare != 0) {
                    return valueCompare;
                }

            }

            return 0;
        }
    }

    public static final int compareLists(List x, List y) {
        int sizeCompare = compareInts(x.size(), y.size());
        if (sizeCompare != 0) {
            return sizeCompare;
        } else {
            int i = 0;

            for (int size = x.size(); i < size; ++i) {
                int c = comparator.compare(x.get(i), y.get(i));
                if (c != 0) {
                    return c;
                }
            }

            return 0;
        }
    }

    public static final int compareSets(Set x, Set y) {
        int sizeCompare = compareInts(x.size(), y.size());
        if (sizeCompare != 0) {
            return sizeCompare;
        }

        SortedSet sortedX = new TreeSet(comparator);
        sortedX.addAll(x);
        SortedSet sortedY = new TreeSet(comparator);
        sortedY.addAll(y);
        Iterator xIt = sortedX.iterator();
        Iterator yIt = sortedY.iterator();

        while (xIt.hasNext() && yIt.hasNext()) {
            int c = comparator.compare(xIt.next(), yIt.next());
            if (c != 0) {
                return c;
            }
        }

        return 0;
    }

    /**
     * Length decides first; equal-length arrays then compare as signed bytes, so 0x80 (-128) sorts
     * before 0x01.
     */
    public static final int compareByteArrays(byte[] x, byte[] y) {
        int sizeCompare = compareInts(x.length, y.length);
        if (sizeCompare != 0) {
            return sizeCompare;
        } else {
            int i = 0;

            while (i < x.length) {
                int c = compareBytes(x[i], y[i]);
                if (c != 0) {
                    return c;
                }
                ++i;
            }

            return 0;
        }
    }

    /**
     * Nulls sort before any value. Only o1's type picks the branch, and o2 is cast to match, so
     * both arguments must be of the same kind; anything that is not a List, Set, Map or byte[]
     * must be Comparable.
     */
    public static class GenericComparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            if (o1 == null && o2 == null) {
                return 0;
            } else if (o1 == null) {
                return -1;
            } else if (o2 == null) {
                return 1;
            } else if (o1 instanceof List) {
                return ComparatorUtils.compareLists((List) o1, (List) o2);
            } else if (o1 instanceof Set) {
                return ComparatorUtils.compareSets((Set) o1, (Set) o2);
            } else if (o1 instanceof Map) {
                return ComparatorUtils.compareMaps((Map) o1, (Map) o2);
            } else {
                return o1 instanceof byte[] ? ComparatorUtils.compareByteArrays((byte[]) o1, (byte[]) o2) : ComparatorUtils.compareComparables((Comparable) o1, (Comparable) o2);
            }
        }

        public GenericComparator() {
        }

        public GenericComparator(SyntheticMarker marker) {
            this();
        }
    }

}
