package unnamed;

import android.content.Context;
import android.os.SystemClock;

/**
 * 防止连续点击: a click within interval ms of the last accepted one counts as too fast.
 */
public class ClickThrottle {

    private final int interval;
    private long lastClick;

    public ClickThrottle(Context context, Object tag, int interval) {
        this.interval = interval;
    }

    public boolean isFastClick() {
        long now = SystemClock.uptimeMillis();
        if (lastClick != 0 && now - lastClick < interval) {
            return true;
        }
        lastClick = now;
        return false;
    }
}
