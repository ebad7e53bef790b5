/*
 * Fades a view in from transparent while it grows from half to full size, over the given duration;
 * a null view is ignored.
 */
package unnamed;

import android.view.View;

/**
 * 视图入场动画：由小变大、由透明到不透明
 */
public class ViewAnimations {

    public static void animateView(View view, long durationMs) {
        if (view == null) {
            return;
        }
        view.setAlpha(0f);
        view.setScaleX(0.5f);
        view.setScaleY(0.5f);
        view.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(durationMs).start();
    }
}
