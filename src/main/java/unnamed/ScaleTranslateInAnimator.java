/*
 * Grows the view from 10% scale while sliding it in from beyond its right edge, overshooting 48
 * pixels left, and fading in.
 */
package unnamed;

import android.view.View;
import android.animation.ObjectAnimator;

public class ScaleTranslateInAnimator extends BaseAnimator {
    @Override
    public void animateView(View view) {
        float from = view.getWidth() + view.getPaddingRight();
        getAnimatorSet().playTogether(ObjectAnimator.ofFloat(view, "scaleX", new float[]{0.1F, 0.475F, 1F}), ObjectAnimator.ofFloat(view, "scaleY", new float[]{0.1F, 0.475F, 1F}), ObjectAnimator.ofFloat(view, "translationX", new float[]{from, -48F, 0.0F}), ObjectAnimator.ofFloat(view, "alpha", new float[]{0F, 1F, 1F}));
    }
}
