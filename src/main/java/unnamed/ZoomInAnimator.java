/*
 * Builds a zoom-in with a fade-in. Alpha rises from 0 to 1 in the first third of the run, while
 * both scales go from 0.3, overshoot to 1.05, dip to 0.9 and settle at 1.0.
 */
package unnamed;

import android.view.View;
import android.animation.ObjectAnimator;

/**
 * 类名：ZoomInAnimator
 * 类描述：缩放 淡入动画
 */
public class ZoomInAnimator extends BaseAnimator {

    @Override
    public void animate(View target) {
        a()
                .a(
                        ObjectAnimator.ofFloat(target, "alpha", new float[] { 0.0F, 1.0F, 1.0F, 1.0F }),
                        ObjectAnimator.ofFloat(target, "scaleX", new float[] { 0.3F, 1.05F, 0.9F, 1.0F }),
                        ObjectAnimator.ofFloat(target, "scaleY", new float[] { 0.3F, 1.05F, 0.9F, 1.0F })
                );

    }
}
