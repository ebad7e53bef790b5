/*
 * Mirrors the wrapped interpolator in time, evaluating it at the remaining time and subtracting
 * that from the full change plus start; interpolator must be set first.
 */
package unnamed;

public class BounceEvaluator extends BaseEvaluator {
  public Interpolator2 interpolator;

  @Override
  public Float evaluate(float time, float startValue, float changingValue, float duration) {

    return changingValue - interpolator.evaluate(duration - time, 0, changingValue, duration) + startValue;
  }
}
