package unnamed;

import android.content.Context;

import com.sysavan.smartmark.R;

/**
 * The app's theme colours for controls: the normal colour and the pressed one.
 */
public class ThemeColorUtil {

    public static int getDefaultColor(Context context) {
        return context.getResources().getColor(R.color.colorPrimary);
    }

    public static int getPressedColor(Context context) {
        return ColorUtils.mixWithWhite(getDefaultColor(context), 0.3f);
    }
}
