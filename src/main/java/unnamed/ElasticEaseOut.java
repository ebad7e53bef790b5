/*
 * Elastic ease-out: approaches beginValue + changeValue with a decaying sine overshoot.
 */
package unnamed;

/**
 * 弹性缓出
 * 参数：时间、起始值、变化量、持续时间
 */
public class ElasticEaseOut extends BaseEvaluator {

  @Override public Float evaluate(float elapsedTime, float beginValue, float changeValue,
      float duration) {
    float s;
    float p;
    float amp;
    if (elapsedTime == 0f) {
      return beginValue;
    } else if ((elapsedTime /= duration) == 1f) {
      return beginValue + changeValue;
    } else {
      p = 0.3f * duration;
      amp = changeValue;
      s = p / 4f;
    }
    // Example: at halfway, t=0.5 gives 2^-5 = 1/32 and a sine of 0.5, so the result is beginValue
    // + changeValue × 65/64.
    return (amp * (float) Math.pow(2, -10f * elapsedTime) * (float) Math.sin(
        ((elapsedTime * duration - s) * (float) (2 * Math.PI) / p)) + changeValue + beginValue);
  }
}
