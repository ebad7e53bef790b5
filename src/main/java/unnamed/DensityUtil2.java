/*
 * Converts between dp, sp and px, and reads the sizes of the screen and the system bars. The forms
 * without a Context use the system resources' display metrics, while the Context forms use that
 * context's metrics. The many same-named wrappers delegate to dp2px or getDimen. Bar heights come
 * from the platform's named dimension resources.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.sysavan.smartmark.SMApp;

/**
 * dp/px 换算与屏幕尺寸
 */
public class DensityUtil2 {

    public static int dp2px(float dp) {
        // Rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5, which rounds to 28.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int dp2px(float dp, Context context) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int dpToPx(float dp) {
        return dp2px(dp);
    }

    public static int dpToPx(float dp, Context context) {
        return dp2px(dp, context);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(dp, context);
    }

    public static int dip2px(float dp, Context context) {
        return dp2px(dp, context);
    }

    public static int dipToPx(float dp, Context context) {
        return dp2px(dp, context);
    }

    public static int spToPx(float sp) {
        // scaledDensity includes the user's font scale, so sp results grow with the system text
        // size.
        return Math.round(sp * Resources.getSystem().getDisplayMetrics().scaledDensity);
    }

    public static int spToPx(float sp, Context context) {
        return Math.round(sp * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public static float pxToDp(float px) {
        // Returns an unrounded float, so pxToDp(dp2px(x)) can differ slightly from x.
        return px / Resources.getSystem().getDisplayMetrics().density;
    }

    public static float pxToDp(float px, Context context) {
        return px / context.getResources().getDisplayMetrics().density;
    }

    /**
     * A dimension resource of the app, in pixels.
     */
    public static int getDimen(int dimenRes) {
        // Always reads through the application context, so the value follows the app's resources
        // and configuration.
        return SMApp.getContext().getResources().getDimensionPixelSize(dimenRes);
    }

    public static int fromLayout(int dimenRes) {
        return getDimen(dimenRes);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        return systemDimen(context, "status_bar_height");
    }

    /**
     * Whether the activity draws under the status bar, so its content starts at the top of the
     * screen.
     */
    public static boolean hasStatusBarOffset(Activity activity) {
        int flags = activity.getWindow().getAttributes().flags;
        // Either flag lets content extend under the status bar, so either one being set gives
        // true.
        return (flags & (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)) != 0;
    }

    /**
     * A navigation bar takes part of the real display height.
     */
    public static boolean hasNavigationBar(Activity activity) {
        DisplayMetrics real = new DisplayMetrics();
        DisplayMetrics usable = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(real);
        activity.getWindowManager().getDefaultDisplay().getMetrics(usable);
        // getRealMetrics includes the system decorations and getMetrics does not, so a larger real
        // size in either dimension is taken to mean a navigation bar.
        return real.heightPixels > usable.heightPixels || real.widthPixels > usable.widthPixels;
    }

    public static int getNavigationBarHeight(Activity activity) {
        return systemDimen(activity, "navigation_bar_height");
    }

    private static int systemDimen(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "dimen", "android");
        // getIdentifier returns 0 when the name is not found, and then 0 px is returned.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
