package unnamed;

import java.util.Collection;

/**
 * The same checks as EmptyUtils under the names the list screens use.
 */
public class DataUtils {

    public static boolean isEmpty(Collection<?> list) {
        return EmptyUtils.isEmptyList(list);
    }

    /**
     * True when any value is missing or empty, e.g. (model, model.data, model.data.rows).
     */
    public static boolean isAnyNull(Object... values) {
        return EmptyUtils.hasEmptyValue(values);
    }

    public static boolean isAllNull(Object... values) {
        return isAnyNull(values);
    }

    public static boolean allNotNull(Object... values) {
        return !isAnyNull(values);
    }

    public static boolean hasNull(Object... values) {
        return isAnyNull(values);
    }

    public static boolean isEmptyData(Object... values) {
        return isAnyNull(values);
    }
}
