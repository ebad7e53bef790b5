/*
 * Quintic ease-in-out: the first half is (change/2)·s^5 + start with s = time/(duration/2), and
 * the second half mirrors it, so time = duration/2 gives start + change/2.
 */
package unnamed;

public class EaseInOutQuintEasing extends BaseEvaluator {
    @Override
    public Float ease(float time, float start, float change, float duration) {
        float scaled = time / (duration / 2.0f);
        if (scaled < 1.0f) {
            return ((change / 2.0f) * scaled * scaled * scaled * scaled * scaled) + start;
        }
        float shifted = scaled - 2.0f;
        return ((change / 2.0f) * ((shifted * shifted * shifted * shifted * shifted) + 2.0f)) + start;
    }
}
