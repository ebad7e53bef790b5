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
        // Despite the names, top is pivot X (left padding) and left is pivot Y (height minus
        // bottom padding). The view rotates -90° about its inner bottom-left corner while fading
        // out.
        float top = target.getPaddingLeft();
        float left = target.getHeight() - target.getPaddingBottom();
        a()
                .a(
                        ObjectAnimator.ofFloat(target, "alpha", new float[] { 1.0F, 0.0F }),
                        ObjectAnimator.ofFloat(target, "rotation", new float[] { 0.0F, -90.0F }),
                        ObjectAnimator.ofFloat(target, "pivotX", new float[] { top, top }),
                        ObjectAnimator.ofFloat(target, "pivotY", new float[] { left, left })
                );

    }
}
