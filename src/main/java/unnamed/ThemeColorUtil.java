/*
 * Reads the current theme's primary and accent colour attributes, used as the normal and pressed
 * colours.
 */
package unnamed;

import android.content.Context;
import android.util.TypedValue;

import com.sysavan.smartmark.R;

/**
 * Colours of the current theme that the progress button paints with.
 */
public class ThemeColorUtil {

    public static int getDefaultColor(Context context) {
        return getThemeColor(context, R.attr.colorPrimary);
    }

    public static int getPressedColor(Context context) {
        return getThemeColor(context, R.attr.colorAccent);
    }

    private static int getThemeColor(Context context, int attr) {
        TypedValue value = new TypedValue();
        // The true flag follows references, so value.data ends up as the final colour, not a
        // reference to it.
        context.getTheme().resolveAttribute(attr, value, true);
        return value.data;
    }
}
