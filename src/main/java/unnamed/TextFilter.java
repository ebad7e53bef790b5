/*
 * Base for filters that collect ids, values and names into maps and sets supplied by the caller,
 * and that test strings against an optional regular-expression pattern.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;

import java.util.HashMap;
import java.util.HashSet;

public abstract class TextFilter {
    public HashMap<String, FilterEntry> filterMap;
    public static int sharedDefault = -1;
    public int priority;
    public int lastPriority;
    public String pattern;

    public abstract void init(Context context, AttributeSet attributeSet);

    public void collectIds(HashMap<String, Integer> idMap) {
    }

    public abstract void collectValues(HashMap<String, KeyFrameValues> valuesMap);

    public abstract void collectNames(HashSet<String> nameSet);

    public TextFilter() {
        // Each instance copies the static sharedDefault when it is constructed, so changing that
        // value affects only filters created afterwards.
        priority = sharedDefault;
        lastPriority = priority;
        pattern = null;
    }

    public boolean matches(String what) {
        if (pattern == null || what == null) {
            return false;
        }
        // String.matches requires the whole string to match, so pattern "ab" rejects "abc".
        return what.matches(pattern);
    }
}
