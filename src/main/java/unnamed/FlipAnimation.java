/*
 * Tilts the view about its X axis from 0 to 90 degrees while fading it out, both together.
 */
package unnamed;

import android.view.View;
import android.animation.ObjectAnimator;

public class FlipAnimation extends BaseAnimator {

  @Override public void animateIn(View view) {
    getAnimatorSet().playTogether(
        ObjectAnimator.ofFloat(view, "rotationX", 0f, 90f),
        ObjectAnimator.ofFloat(view, "alpha", 1f, 0f));
  }
}
