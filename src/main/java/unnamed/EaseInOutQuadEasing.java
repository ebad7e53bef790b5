/*
 * Quadratic ease-in-out from b to b+c over duration d.
 */
package unnamed;

public class EaseInOutQuadEasing extends BaseEvaluator {

  @Override public Float evaluate(float t, float b, float c, float d) {
    if ((t /= d / 2) < 1) return c / 2 * t * t + b;
    return -c / 2 * (((--t) * (t - 2)) - 1) + b;
  }
}
