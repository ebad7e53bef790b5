/*
 * Loads drawables from the application's resources, tints them with color state lists and builds a
 * two-state selector. tintResourceWithSelector and tintResource both load through getDrawable and
 * pass the result to tintDrawable, which returns null for a missing drawable instead of tinting.
 */
package unnamed;

import android.app.Application;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import com.sysavan.smartmark.SMApp;
import kotlin.jvm.internal.Intrinsics;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;

public final class DrawableUtils {

    public static final Drawable tintResourceWithSelector(int drawableId, int colorId) {
        Drawable drawable = getDrawable(drawableId);
        ColorStateList selectorColor = ColorUtils.getSelectorColor(colorId);
        Intrinsics.checkExpressionValueIsNotNull(selectorColor, "ColorUtils.getSelectorColor(colorId)");
        return tintDrawable(drawable, selectorColor);
    }

    /**
     * Returns null unless both drawables are given. The selected entry is added before the empty
     * state set because a StateListDrawable uses the first entry that matches, and the empty set
     * matches every state.
     */
    public static final StateListDrawable createSelector(Drawable selected, Drawable normal) {
        if (selected == null || normal == null) {
            return null;
        }
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, selected);
        stateListDrawable.addState(new int[0], normal);
        return stateListDrawable;
    }

    /**
     * Resolves the id against the SMApp instance's resources with a null theme.
     */
    public static final Drawable getDrawable(int drawableId) {
        Application application = SMApp.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(application, "SMApp.getInstance()");
        return ResourcesCompat.getDrawable(application.getResources(), drawableId, null);
    }

    public static final Drawable tintResource(int drawableId, ColorStateList colors) {
        Intrinsics.checkParameterIsNotNull(colors, "colors");
        return tintDrawable(getDrawable(drawableId), colors);
    }

    public static final Drawable tintDrawable(Drawable drawable, ColorStateList colors) {
        Intrinsics.checkParameterIsNotNull(colors, "colors");
        if (drawable == null) {
            return null;
        }
        // The wrapper is mutated before tinting so the tint stays on this instance and does not
        // spread to other drawables loaded from the same resource.
        Drawable wrapDrawable = DrawableCompat.wrap(drawable);
        wrapDrawable.mutate();
        DrawableCompat.setTintList(wrapDrawable, colors);
        return wrapDrawable;
    }
}
