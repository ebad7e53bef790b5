package unnamed;

public class QuadraticEvaluator extends BaseEvaluator {
    @Override
    public Float evaluate(float fraction, float startValue, float endValue, float duration) {
        // t = fraction / duration. At t = 1 the result is startValue + endValue, so endValue is
        // the total change. Example: start 0, end 100, t 0.5 gives 25.
        fraction /= duration;
        return endValue * fraction * fraction + startValue;
    }
}
