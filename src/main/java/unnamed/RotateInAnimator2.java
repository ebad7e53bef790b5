package unnamed;

import android.view.View;

public class RotateInAnimator2 extends BaseAnimator {
  @Override public void playAnimation(View target) {
    // pivot at the bottom-right corner inside the padding
    float x = target.getWidth() - target.getPaddingRight();
    float y = target.getHeight() - target.getPaddingBottom();

    // Both pivot keyframes hold the same value, so the pivot stays on that corner for the whole
    // rotation.
    getAnimatorAgent().playTogether(
        AnimatorFactory.ofFloat(target, "rotation", new float[]{-90, 0}),
        AnimatorFactory.ofFloat(target, "alpha", new float[]{0, 1}),
        AnimatorFactory.ofFloat(target, "pivotX", new float[]{x, x}),
        AnimatorFactory.ofFloat(target, "pivotY", new float[]{y, y})
    );
  }
}
