/*
 * Rotates the view in from -90 degrees while fading in, pivoting about a fixed point at its left
 * padding and its bottom padding line.
 */
package unnamed;

import android.view.View;
import android.animation.ObjectAnimator;

public class RotateInAnimator extends BaseAnimator {
    @Override
    public void animateView(View view) {
        float from = view.getPaddingLeft();
        float to = view.getHeight() - view.getPaddingBottom();
        getAnimatorSet().playTogether(ObjectAnimator.ofFloat(view, "rotation", new float[]{-90F, 0F}), ObjectAnimator.ofFloat(view, "alpha", new float[]{0F, 1F}), ObjectAnimator.ofFloat(view, "pivotX", new float[]{from, from}), ObjectAnimator.ofFloat(view, "pivotY", new float[]{to, to}));
    }
}
