package unnamed;

import android.text.TextUtils;

import java.util.Collection;
import java.util.Map;

/**
 * 判空工具
 */
public class EmptyUtils {

    public static boolean isEmptyString(String value) {
        return TextUtils.isEmpty(value);
    }

    public static boolean isEmpty(String value) {
        return isEmptyString(value);
    }

    public static boolean isEmptyList(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * True when any value is null, or an empty string, collection, map or array. Callers pass a
     * chain such as (model, model.data, model.data.rows) and use the data only when this is false.
     */
    public static boolean hasEmptyValue(Object... values) {
        if (values == null) {
            return true;
        }
        for (Object value : values) {
            if (value == null
                    || (value instanceof CharSequence && ((CharSequence) value).length() == 0)
                    || (value instanceof Collection && ((Collection<?>) value).isEmpty())
                    || (value instanceof Map && ((Map<?, ?>) value).isEmpty())
                    || (value instanceof Object[] && ((Object[]) value).length == 0)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when every value is empty (as hasEmptyValue counts it): callers skip a part only when
     * it has nothing at all to show.
     */
    public static boolean allEmpty(Object... values) {
        if (values != null) {
            for (Object value : values) {
                if (!hasEmptyValue(value)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Equal and not null; two nulls are not equal.
     */
    public static boolean equalsNonNull(Object a, Object b) {
        return a != null && a.equals(b);
    }

    public static boolean equalsIgnoreCaseNonNull(String a, String b) {
        return a != null && a.equalsIgnoreCase(b);
    }

    public static boolean equalsIgnoreCaseTrimmed(String a, String b) {
        return a != null && b != null && a.trim().equalsIgnoreCase(b.trim());
    }

    public static boolean charEqualsIgnoreCase(char a, char b) {
        return Character.toLowerCase(a) == Character.toLowerCase(b);
    }

    public static boolean floatEquals(float a, float b) {
        return Float.compare(a, b) == 0 || Math.abs(a - b) < 1e-6f;
    }
}
