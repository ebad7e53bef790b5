/*
 * Exponential ease-out from b by c over d, returning exactly b + c at t == d.
 */
package unnamed;

public class ExpoOutEvaluator extends BaseEvaluator {
    @Override
    public Float evaluate(float t, float b, float c, float d) {
        return t == d ? b + c : (-((float) Math.pow(2D, -10F * t / d)) + 1.0F) * c + b;
    }
}
