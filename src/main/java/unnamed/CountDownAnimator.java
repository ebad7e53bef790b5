/*
 * Lays a full-size overlay TextView over the container and counts down from 3. Each number shrinks
 * from 1.5x to 1x over 600 ms, and the next step is posted 1000 ms later through the handler.
 * After 1 the overlay is removed and the listener is called. start may be called again: pending
 * steps are cleared and the overlay view is reused.
 */
package unnamed;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 倒计时: "3", "2", "1" over the container, a second each, then the listener is told.
 */
public class CountDownAnimator {

    public interface CountDownListener {
        void onCountDownFinished();
    }

    private final ViewGroup container;
    private final MainHandler handler = new MainHandler();
    private CountDownListener listener;
    private TextView numberView;

    public CountDownAnimator(ViewGroup container) {
        this.container = container;
    }

    public void setCountDownAnimatorListener(CountDownListener listener) {
        this.listener = listener;
    }

    public void start() {
        // Drops any steps still pending, so a restart never runs two chains of show calls at once.
        handler.removeCallbacksAndMessages(null);
        if (numberView == null) {
            numberView = new TextView(container.getContext());
            numberView.setGravity(Gravity.CENTER);
            numberView.setTextSize(96);
            numberView.setTextColor(Color.WHITE);
            numberView.setBackgroundColor(0x99000000);
            // Clickable, so touches on the overlay are consumed and do not reach the views below.
            numberView.setClickable(true);
        }
        // The view is added only when it is detached, so repeated starts never add it twice.
        if (numberView.getParent() == null) {
            container.addView(numberView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        show(3);
    }

    private void show(final int number) {
        // The chain ends at 0: the step after 1 removes the overlay first and then notifies the
        // listener.
        if (number == 0) {
            container.removeView(numberView);
            if (listener != null) {
                listener.onCountDownFinished();
            }
            return;
        }
        numberView.setText(String.valueOf(number));
        numberView.setScaleX(1.5f);
        numberView.setScaleY(1.5f);
        numberView.animate().scaleX(1f).scaleY(1f).setDuration(600).start();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                show(number - 1);
            }
        }, 1000);
    }
}
