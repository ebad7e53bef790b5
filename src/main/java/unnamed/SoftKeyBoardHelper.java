/*
 * A global-layout listener on the activity's decor view measures the gap between the root view's
 * height and the bottom of the visible window frame. A gap larger than a quarter of the height
 * counts as the keyboard. keyboardHeight holds the shown height and is zero while hidden, so each
 * show and each hide is reported once. release detaches the listener.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 软键盘监听: tells when the soft keyboard comes up or goes down, from the height of the window's
 * visible part.
 */
public class SoftKeyBoardHelper {

    public interface OnSoftKeyBoardChangeListener {
        void onKeyboardShown(int keyboardHeight);

        void onKeyboardHidden(int keyboardHeight);
    }

    private final View rootView;
    private OnSoftKeyBoardChangeListener listener;
    private int keyboardHeight;

    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect visible = new Rect();
            rootView.getWindowVisibleDisplayFrame(visible);
            int height = rootView.getRootView().getHeight() - visible.bottom;
            // E.g. with a 2000 px root, a 900 px gap is over 500 and counts as shown; a 100 px gap
            // does not.
            boolean shown = height > rootView.getRootView().getHeight() / 4;
            if (shown && keyboardHeight == 0) {
                keyboardHeight = height;
                if (listener != null) {
                    listener.onKeyboardShown(height);
                }
            } else if (!shown && keyboardHeight != 0) {
                // The hide is reported with the height that was shown, because the current gap is
                // now small.
                int last = keyboardHeight;
                keyboardHeight = 0;
                if (listener != null) {
                    listener.onKeyboardHidden(last);
                }
            }
        }
    };

    public SoftKeyBoardHelper(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public void setOnSoftKeyBoardChangeListener(OnSoftKeyBoardChangeListener listener) {
        this.listener = listener;
    }

    public void release() {
        rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        listener = null;
    }
}
