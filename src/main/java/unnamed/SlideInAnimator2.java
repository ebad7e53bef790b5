package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.animation.ObjectAnimator;

public class SlideInAnimator2 extends BaseAnimator {

    @Override
    public void setupEnterAnimation(View target) {
        // Fade in while sliding in from the right edge of the parent.
        int to = ((ViewGroup) target.getParent()).getWidth() - target.getLeft();
        // The starting translationX puts the target's left edge on the parent's right edge. For
        // example, parent width 1080 and left 200 give 880.
        a().playAfter(ObjectAnimator.ofFloat(target, "alpha", new float[]{0f, 1f}),
                ObjectAnimator.ofFloat(target, "translationX", new float[]{to, 0f}));
    }
}
