package unnamed;

public class QuadraticEvaluator extends BaseEvaluator {
    @Override
    public Float evaluate(float fraction, float startValue, float change, float duration) {
        // t = fraction / duration. At t = 1 the result is startValue + change. Example: start 0,
        // change 100, t 0.5 gives 25.
        fraction /= duration;
        return change * fraction * fraction + startValue;
    }
}
