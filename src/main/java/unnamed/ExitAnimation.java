/*
 * Fades, shrinks and slides the target view out by adding four property animators to the inherited
 * animator set, all running together. The target's parent must be a ViewGroup.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.animation.ObjectAnimator;

/**
 * 一般退出动画
 */
public class ExitAnimation extends BaseAnimator {

    @Override
    public void animateOut(View target) {
        ViewGroup settingsPanel = (ViewGroup) target.getParent();
        // Example: a parent width of 1080 and left of 0 give 1080, the final translationX.
        int positionOut = settingsPanel.getWidth() - settingsPanel.getLeft();
        getAnimatorSet().playTogether(
                ObjectAnimator.ofFloat(target, "alpha", new float[]{1, 1, 0}),
                ObjectAnimator.ofFloat(target, "scaleX", new float[]{1, 0.475f, 0.1f}),
                ObjectAnimator.ofFloat(target, "scaleY", new float[]{1, 0.475f, 0.1f}),
                ObjectAnimator.ofFloat(target, "translationX", new float[]{0, -42, positionOut})
        );
    }
}
