/*
 * Rotates a view from -90 degrees to upright while fading it in from transparent.
 */
package unnamed;

import android.view.View;
import android.animation.ObjectAnimator;

public class RotateInAnimator2 extends BaseAnimator {
  @Override public void playAnimation(View target) {
    // pivot at the bottom-right corner inside the padding
    float x = target.getWidth() - target.getPaddingRight();
    float y = target.getHeight() - target.getPaddingBottom();

    // Each pivot animates from a value to itself, so the rotation keeps one fixed pivot
    // throughout.
    getAnimatorAgent().playTogether(
        ObjectAnimator.ofFloat(target, "rotation", new float[]{-90, 0}),
        ObjectAnimator.ofFloat(target, "alpha", new float[]{0, 1}),
        ObjectAnimator.ofFloat(target, "pivotX", new float[]{x, x}),
        ObjectAnimator.ofFloat(target, "pivotY", new float[]{y, y})
    );
  }
}
