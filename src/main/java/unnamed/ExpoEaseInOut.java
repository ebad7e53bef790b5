/*
 * Exponential ease-in-out: endValue is the change added to startValue and is reached exactly at
 * duration. With start 0, change 100 and duration 1, time 0.25 gives 1.5625 and time 0.5 gives 50.
 */
package unnamed;

public class ExpoEaseInOut extends BaseEvaluator {
    public ExpoEaseInOut() {
        super();
    }

    @Override
    public Float ease(float currentTime, float startValue, float endValue, float duration) {
        if (currentTime == 0) {
            return startValue;
        }
        if (currentTime == duration) {
            return startValue + endValue;
        }
        if (((currentTime /= duration / 2)) < 1) {
            return endValue / 2 * (float) Math.pow(2, 10 * (currentTime - 1)) + startValue;
        }
        return endValue / 2 * (-(float) Math.pow(2, -10 * --currentTime) + 2) + startValue;
    }

}
