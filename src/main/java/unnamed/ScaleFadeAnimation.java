/*
 * Grows the view from 45% to full size on both axes while fading it from transparent to opaque,
 * all three together in the base class's animator set.
 */
package unnamed;

import android.view.View;
import android.animation.ObjectAnimator;

public class ScaleFadeAnimation extends BaseAnimator {

  @Override public void animateIn(View view) {
    getAnimatorSet().playTogether(
        ObjectAnimator.ofFloat(view, "scaleX", 0.45f, 1f),
        ObjectAnimator.ofFloat(view, "scaleY", 0.45f, 1f),
        ObjectAnimator.ofFloat(view, "alpha", 0f, 1f));
  }
}
