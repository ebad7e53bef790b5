package unnamed;

import android.view.View;
import android.animation.ObjectAnimator;

/**
 * 类名：RotateOutAnimator
 * 类描述：旋转转 淡出
 */
public class RotateOutAnimator extends BaseAnimator {

    @Override
    public void animate(View target) {
        // Pivot X is the left padding and pivot Y the height minus the bottom padding. The view
        // rotates -90° about its inner bottom-left corner while fading out.
        float pivotX = target.getPaddingLeft();
        float pivotY = target.getHeight() - target.getPaddingBottom();
        a()
                .a(
                        ObjectAnimator.ofFloat(target, "alpha", new float[] { 1.0F, 0.0F }),
                        ObjectAnimator.ofFloat(target, "rotation", new float[] { 0.0F, -90.0F }),
                        ObjectAnimator.ofFloat(target, "pivotX", new float[] { pivotX, pivotX }),
                        ObjectAnimator.ofFloat(target, "pivotY", new float[] { pivotY, pivotY })
                );

    }
}
