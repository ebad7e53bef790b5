package unnamed;

public class QuinticEvaluator extends BaseEvaluator {

    @Override
    public Float evaluate(float value, float initialValue, float finalValue, float duration) {
        // t is value / duration, so zero duration gives an infinite or NaN t.
        float t = value / duration;
        // Example: duration 100, value 50 gives t^5 = 0.03125.
        return finalValue * t * t * t * t * t + initialValue;
    }
}
