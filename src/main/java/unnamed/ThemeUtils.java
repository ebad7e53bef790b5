/*
 * Reads colors from the current theme and derives a disabled color for a theme attribute.
 * getThemeAttrColor and getThemeAttrColorStateList resolve one attribute through a shared
 * one-element array. getDisabledColor prefers the disabled state of the attribute's color state
 * list; otherwise it scales the plain color's alpha by the theme's disabledAlpha.
 * checkAppCompatTheme tests whether the theme defines windowActionBar.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import androidx.appcompat.R;
import androidx.appcompat.widget.TintTypedArray;

public class ThemeUtils {
    /**
     * Each thread gets its own TypedValue, created on first use by getTempTypedValue and reused
     * after that.
     */
    public static final ThreadLocal<TypedValue> tempTypedValue = new ThreadLocal<>();
    /**
     * A negated state attribute matches when that state is absent, so this set selects the
     * not-enabled, or disabled, state.
     */
    public static final int[] DISABLED_STATE_SET = {
            -android.R.attr.state_enabled
    };
    public static final int[] FOCUSED_STATE_SET = {
            android.R.attr.state_focused
    };
    public static final int[] PRESSED_STATE_SET = {
            android.R.attr.state_pressed
    };
    public static final int[] CHECKED_STATE_SET = {
            android.R.attr.state_checked
    };
    public static final int[] EMPTY_STATE_SET = new int[0];
    /**
     * Reused one-element attribute array. Each lookup writes the wanted attribute into slot 0 just
     * before obtaining the styled attributes.
     */
    public static final int[] tempStateArray = new int[1];

    public static int getThemeAttrColor(Context context, int attr) {
        tempStateArray[0] = attr;
        TintTypedArray a = TintTypedArray.obtainStyledAttributes(context, null, tempStateArray);
        try {
            // Index 0 is the only requested attribute. An unset attribute yields 0, which is fully
            // transparent black.
            return a.getColor(0, 0);
        } finally {
            // The array is recycled even when reading from it throws.
            a.recycle();
        }
    }

    public static ColorStateList getThemeAttrColorStateList(Context context, int attr) {
        tempStateArray[0] = attr;
        TintTypedArray a = TintTypedArray.obtainStyledAttributes(context, null, tempStateArray);
        try {
            // Can return null when the attribute is not set. getDisabledColor handles that case.
            return a.getColorStateList(0);
        } finally {
            a.recycle();
        }
    }

    public static TypedValue getTempTypedValue() {
        TypedValue tv = tempTypedValue.get();
        if (tv == null) {
            tv = new TypedValue();
            tempTypedValue.set(tv);
        }
        return tv;
    }

    public static int getDisabledColor(Context context, int color) {
        final ColorStateList csl = getThemeAttrColorStateList(context, color);
        // A null or non-stateful list has no separate disabled entry, so the disabled color is
        // computed from the theme's disabledAlpha instead.
        if (csl != null && csl.isStateful()) {
            return csl.getColorForState(DISABLED_STATE_SET, csl.getDefaultColor());
        } else {
            final TypedValue tv = getTempTypedValue();
            // Resolves the theme's disabledAlpha into the thread's temporary TypedValue, which is
            // then read as a float.
            context.getTheme().resolveAttribute(android.R.attr.disabledAlpha, tv, true);
            return getColorWithAlpha(context, color, tv.getFloat());
        }
    }

    public static int getColorWithAlpha(Context context, int attr, float alpha) {
        int baseColor = getThemeAttrColor(context, attr);
        // Scales the existing alpha. For example, base alpha 255 with disabledAlpha 0.5 gives
        // round(127.5) = 128.
        int alphaMod = Math.round(Color.alpha(baseColor) * alpha);
        // Only the alpha byte changes; red, green and blue are kept.
        return androidx.core.graphics.ColorUtils.setAlphaComponent(baseColor, alphaMod);
    }

    public static void checkAppCompatTheme(View v, Context context) {
        final TypedArray ta = context.obtainStyledAttributes(R.styleable.AppCompatTheme);
        try {
            // Only the presence of windowActionBar is tested; its value is not read.
            if (!ta.hasValue(R.styleable.AppCompatTheme_windowActionBar)) {
                // the warning text is built but not reported
                String message = "View " + String.valueOf(v.getClass())
                        + " is an AppCompat widget that can only be used with a "
                        + "Theme.AppCompat theme (or descendant).";
            }
        } finally {
            ta.recycle();
        }
    }
}
