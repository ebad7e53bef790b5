/*
 * Eases animation progress so it overshoots past 1 and then settles: input 0 gives 0, input 1
 * gives 1, and input 0.5 gives about 1.088.
 */
package unnamed;

import android.animation.TimeInterpolator;

public class BackOutInterpolator implements TimeInterpolator {

	private float tension;

	BackOutInterpolator(){
		this.tension = 1.70158f;
	}

	@Override
	public float getInterpolation(float input) {
		input -= 1.0f;
		return input * input * ((this.tension + 1.0f) * input + this.tension) + 1.0f;
	}
}
