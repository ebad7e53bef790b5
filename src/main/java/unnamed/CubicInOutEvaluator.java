/*
 * Eases from startValue to startValue + changeInValue along a cubic curve, speeding up through the
 * first half of duration and slowing symmetrically through the second.
 */
package unnamed;

// 追加类型估值器。实现起始追赶加速，并在快要结束时接近ending变量时慢点
public class CubicInOutEvaluator extends BaseEvaluator {
    @Override
    public Float evaluate(float currentTime, float startValue, float changeInValue, float duration) {
        if ((currentTime /= duration / 2) < 1) {
            return changeInValue / 2f * currentTime * currentTime * currentTime + startValue;
        }
        return changeInValue / 2f * ((currentTime -= 2f) * currentTime * currentTime + 2) + startValue;
    }
}
