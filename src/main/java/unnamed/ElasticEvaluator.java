/*
 * Elastic ease-in from b to b + c over duration d: the sine has period 0.3 d, and its amplitude
 * grows as 2^(10(t/d − 1)), exact at t = 0 and t = d.
 */
package unnamed;

public class ElasticEvaluator extends BaseEvaluator {
    @Override
    public Float evaluate(float t, float b, float c, float d) {
        if (t == 0.0f) {
            return b;
        }
        float progress = t / d;
        if (progress == 1.0f) {
            return b + c;
        }
        float period = 0.3f * d;
        float shifted = progress - 1.0f;
        return -(c * (float) Math.pow(2.0d, 10.0f * shifted)
                * (float) Math.sin((shifted * d - period / 4.0f) * 6.2831855f / period)) + b;
    }
}
