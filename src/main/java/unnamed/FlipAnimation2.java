/*
 * Turns a view edge-on about its vertical axis, 0 to 90 degrees, while fading alpha from 1 to 0,
 * with both animators added to play together in the inherited set.
 */
package unnamed;

import android.view.View;
import android.animation.ObjectAnimator;

public class FlipAnimation2 extends BaseAnimator {
    @Override
    public void animate(View target) {
        getAnimatorSet().playTogether(
                ObjectAnimator.ofFloat(target, "rotationY", new float[]{0f, 90f}),
                ObjectAnimator.ofFloat(target, "alpha", new float[]{1f, 0f})
        );
    }
}
