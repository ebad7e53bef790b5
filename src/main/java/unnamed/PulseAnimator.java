package unnamed;

import android.view.View;

/**
 * 弹动效果
 */
public class PulseAnimator extends BaseAnimator {
    @Override
    public void animate(View target) {
        // Both axes scale 1 → 1.1 → 1 together, so the view ends at its normal size.
        getAnimatorSet().playTogether(
                AnimatorFactory.createAnimator(target, "scaleY", 1, 1.1f, 1),
                AnimatorFactory.createAnimator(target, "scaleX", 1, 1.1f, 1)
        );
    }
}
