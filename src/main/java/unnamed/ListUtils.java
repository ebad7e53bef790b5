/*
 * Reverses the given list in place through Collections.reverse.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public class ListUtils {
    public static final <T> void reverseList(List<T> list) {
        Collections.reverse(list);
    }
}
