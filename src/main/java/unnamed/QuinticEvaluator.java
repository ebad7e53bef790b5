package unnamed;

public class QuinticEvaluator extends BaseEvaluator {

    @Override
    public Float evaluate(float time, float initialValue, float change, float duration) {
        // t is time / duration, so zero duration gives an infinite or NaN t.
        float t = time / duration;
        // Example: duration 100, time 50 gives t^5 = 0.03125.
        return change * t * t * t * t * t + initialValue;
    }
}
