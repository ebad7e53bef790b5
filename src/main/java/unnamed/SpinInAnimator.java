/*
 * Spins the view from -200 degrees to its upright angle while fading it from transparent to
 * opaque.
 */
package unnamed;

import android.view.View;
import android.animation.ObjectAnimator;

/**
 * 旋转飞入
 */
public class SpinInAnimator extends BaseAnimator {
    @Override
    public void animate(View target) {
        getAnimatorSet().playTogether(
                ObjectAnimator.ofFloat(target, "rotation", -200, 0),
                ObjectAnimator.ofFloat(target, "alpha", 0, 1)
        );
    }
}
