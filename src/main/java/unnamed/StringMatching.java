/*
 * Null-tolerant string equality with optional case folding, plus a regionMatches wrapper that
 * picks the case-sensitive or case-insensitive overload.
 */
package unnamed;

public class StringMatching extends StringMatchingBase {
    public static boolean equals(String first, String second, boolean ignoreCase, int mask, Object marker) {
        // bit 1 of the mask: ignoreCase was not given
        if ((mask & 2) != 0) {
            ignoreCase = false;
        }
        return equals(first, second, ignoreCase);
    }

    public static final boolean equals(String first, String second, boolean ignoreCase) {
        // Two nulls are equal. A null first string with a non-null second is unequal.
        return first == null ? second == null : !ignoreCase ? first.equals(second) : first.equalsIgnoreCase(second);
    }

    public static final boolean regionMatches(String $this$regionMatches, int thisOffset, String other, int otherOffset, int length, boolean ignoreCase) {
        return !ignoreCase ? $this$regionMatches.regionMatches(thisOffset, other, otherOffset, length) : $this$regionMatches.regionMatches(ignoreCase, thisOffset, other, otherOffset, length);
    }
}
