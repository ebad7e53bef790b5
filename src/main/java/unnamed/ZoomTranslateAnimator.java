/*
 * Slides the view in from the left, starting shifted by its own right edge and overshooting 48 px
 * before settling, while it scales from 0.1 to full size and fades in.
 */
package unnamed;

import android.view.View;
import android.animation.ObjectAnimator;

/**
 * 从左侧缩放进入
 */
public class ZoomTranslateAnimator extends BaseAnimator {
    @Override
    public void animate(View target) {
        getAnimatorSet().playTogether(
                ObjectAnimator.ofFloat(target, "scaleX", 0.1f, 0.475f, 1.0f),
                ObjectAnimator.ofFloat(target, "scaleY", 0.1f, 0.475f, 1.0f),
                ObjectAnimator.ofFloat(target, "translationX", -target.getRight(), 48, 0.0f),
                ObjectAnimator.ofFloat(target, "alpha", 0.0f, 1.0f, 1.0f)
        );
    }
}
