package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.sysavan.smartmark.SMApp;

/**
 * 颜色工具：按资源id取应用的颜色
 */
public class ColorUtils {

    public static int getColor(int colorRes) {
        return getColor(SMApp.getContext(), colorRes);
    }

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static ColorStateList getColorStateList(int colorRes) {
        return getColorStateList(SMApp.getContext(), colorRes);
    }

    public static ColorStateList getColorStateList(Context context, int colorRes) {
        return ContextCompat.getColorStateList(context, colorRes);
    }

    /**
     * The colour resource read as a selector (state list), for tinting.
     */
    public static ColorStateList getSelectorColor(int colorRes) {
        return getColorStateList(colorRes);
    }

    public static Drawable getDrawable(Context context, int drawableRes) {
        return ContextCompat.getDrawable(context, drawableRes);
    }

    /**
     * The colour with its alpha replaced, alpha from 0 to 255.
     */
    public static int withAlpha(int color, int alpha) {
        return androidx.core.graphics.ColorUtils.setAlphaComponent(color, Math.max(0, Math.min(255, alpha)));
    }

    /**
     * The colour moved towards white by ratio (0 keeps it, 1 gives white).
     */
    public static int mixWithWhite(int color, float ratio) {
        return androidx.core.graphics.ColorUtils.blendARGB(color, Color.WHITE, ratio);
    }
}
