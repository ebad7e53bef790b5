/*
 * Grows the view to 1.1 times on both axes and back to 1 in one animator set, a brief 10% pulse.
 */
package unnamed;

import android.view.View;
import android.animation.ObjectAnimator;

/**
 * 弹动效果
 */
public class PulseAnimator extends BaseAnimator {
    @Override
    public void animate(View target) {
        getAnimatorSet().playTogether(
                ObjectAnimator.ofFloat(target, "scaleY", 1, 1.1f, 1),
                ObjectAnimator.ofFloat(target, "scaleX", 1, 1.1f, 1)
        );
    }
}
