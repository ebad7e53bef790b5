package unnamed;

import android.view.View;

public class RotateInAnimator extends BaseAnimator {
    @Override
    public void animateView(View view) {
        // The pivot is pinned near the bottom-left corner, inside the padding, so the view swings
        // up into place while it fades in.
        float from = view.getPaddingLeft();
        float to = view.getHeight() - view.getPaddingBottom();
        getAnimatorSet().playTogether(AnimatorFactory.createAnimator(view, "rotation", new float[]{-90F, 0F}), AnimatorFactory.createAnimator(view, "alpha", new float[]{0F, 1F}), AnimatorFactory.createAnimator(view, "pivotX", new float[]{from, from}), AnimatorFactory.createAnimator(view, "pivotY", new float[]{to, to}));
    }
}
