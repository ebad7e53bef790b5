/*
 * Maps animation progress from 0 to 1 onto a circular ease-in-out curve that is slow at both ends.
 */
package unnamed;

import android.animation.TimeInterpolator;

public class EaseInOutCircInterpolator implements TimeInterpolator {
   public EaseInOutCircInterpolator() {
   }

   public float getInterpolation(float v) {
      // For example, v=0.25 gives scaled 0.5 and about 0.067, and v=0.5 gives exactly 0.5.
      float scaled = v * 2.0F;
      if (scaled < 1.0F) {
         return ((float) Math.sqrt(1.0F - scaled * scaled) - 1.0F) * -0.5F;
      }
      float shifted = scaled - 2.0F;
      return ((float) Math.sqrt(1.0F - shifted * shifted) + 1.0F) * 0.5F;
   }
}
