package unnamed;

import android.view.View;

/**
 * 旋转飞入
 */
public class SpinInAnimator extends BaseAnimator {
    @Override
    public void animate(View target) {
        // The view turns from -200 degrees to 0 while fading in from fully transparent.
        getAnimatorSet().playTogether(
                AnimatorFactory.createAnimator(target, "rotation", -200, 0),
                AnimatorFactory.createAnimator(target, "alpha", 0, 1)
        );
    }
}
