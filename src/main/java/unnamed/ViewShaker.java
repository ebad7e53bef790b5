package unnamed;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * 抖动: shakes the view sideways to catch the eye.
 */
public class ViewShaker {

    public static void shake(View view) {
        if (view == null) {
            return;
        }
        ObjectAnimator.ofFloat(view, View.TRANSLATION_X, 0, 20, -20, 15, -15, 8, -8, 0).setDuration(500).start();
    }
}
