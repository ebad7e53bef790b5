/*
 * Returns a back ease-in-out value: time is scaled by half the duration, the first half uses an
 * overshooting ease-in and the second half its mirror, offset by beginValue.
 */
package unnamed;

public class BackEaseInOut extends BaseEvaluator {
    public float tension;

    @Override
    public Float interpolate(float time, float beginValue, float changeValue, float duration) {
        float elapsedTime = time;
        float change = changeValue;
        float beginPosition = beginValue;
        float totalTime = duration;
        // Scaled time below 1 means the first half, e.g. time 3 of duration 10 gives 3 / 5 = 0.6.
        if ((elapsedTime /= totalTime / 2) < 1) {
            return change / 2
                    * (elapsedTime * elapsedTime * (((tension = (float) (tension * 1.525)) + 1) * elapsedTime - tension))
                    + beginPosition;
        }
        // Subtracting 2 maps the second half onto -1..0, and the +2 term makes the end point
        // change + beginValue.
        return change / 2
                * ((elapsedTime -= 2) * elapsedTime * (((tension = (float) (tension * 1.525)) + 1) * elapsedTime + tension) + 2)
                + beginPosition;
    }
}
