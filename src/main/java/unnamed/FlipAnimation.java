package unnamed;

import android.view.View;

public class FlipAnimation extends BaseAnimator {

  @Override public void animateIn(View view) {
    // Ends edge-on at 90 degrees and fully transparent.
    getAnimatorSet().playTogether(
        AnimatorFactory.createAnimator(view, "rotationX", 0f, 90f),
        AnimatorFactory.createAnimator(view, "alpha", 1f, 0f));
  }
}
