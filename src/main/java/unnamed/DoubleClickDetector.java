/*
 * Compares each call with the time of the previous call, and every call resets that time. With the
 * default 500 ms, three taps 300 ms apart count the second and third as double clicks. The
 * constructor ignores its arguments.
 */
package unnamed;

import android.content.Context;

/**
 * 连击判断：距上一次调用不足 interval 毫秒即为连击
 */
public class DoubleClickDetector {

    public int interval = 500;
    public long lastClickTime;

    public DoubleClickDetector(Context context, Object unused) {
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public boolean isDoubleClick() {
        long now = System.currentTimeMillis();
        boolean doubleClick = lastClickTime > 0 && now - lastClickTime < interval;
        lastClickTime = now;
        return doubleClick;
    }
}
