/*
 * Cubic ease-out: shifting t by -1 gives progress 0 at start and 1 at duration, moving fastest
 * early.
 */
package unnamed;

public class EaseOutCubicEvaluator extends BaseEvaluator {
    public EaseOutCubicEvaluator() {
    }

    @Override
    public Float calculate(float elapsedTime, float beginning, float range, float duration) {
        float t = elapsedTime / duration - 1.0F;
        return range * (t * t * t + 1.0F) + beginning;
    }
}
