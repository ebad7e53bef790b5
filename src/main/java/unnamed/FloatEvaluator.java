package unnamed;

public class FloatEvaluator extends BaseEvaluator {
    // linear: start + change * time / duration
    @Override
    public Float evaluate(float time, float start, float change, float duration) {
        // Example: time 5 of duration 10, start 2, change 8 gives 6. A zero duration yields
        // infinity or NaN.
        return change * time / duration + start;
    }
}
