/*
 * Static shortcuts for resources: both string getters pass the id to TextMeasure.getStringRes, and
 * getDrawable goes through ResourcesCompat, which loads the drawable with the given theme.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.core.content.res.ResourcesCompat;

/**
 * 按资源id取字符串和图片
 */
public class ResourceUtils {

    public static String getString(int stringRes) {
        return TextMeasure.getStringRes(stringRes);
    }

    public static String getStringRes(int stringRes) {
        return TextMeasure.getStringRes(stringRes);
    }

    public static Drawable getDrawable(Resources resources, int drawableRes, Resources.Theme theme) {
        return ResourcesCompat.getDrawable(resources, drawableRes, theme);
    }
}
