/*
 * Touch listener for an anchor view that, once a drag leaves the view, hands the rest of the
 * gesture to a popup's list. While not forwarding, onTouchObserved watches events: a down
 * schedules the disallow and long-press runnables, and a move outside the view plus touch slop
 * starts forwarding if canStartForwarding agrees. From then on, each event is copied and moved
 * into the list's coordinates by way of screen coordinates. When the list stops taking events, the
 * popup is dismissed and forwarding ends. isForwarding, activePointerId and the two runnables are
 * shared across these calls and reset on detach.
 */
package unnamed;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

public abstract class ForwardingListener implements View.OnTouchListener, View.OnAttachStateChangeListener {
    public int activePointerId;
    public Runnable disallowRunnable;
    public boolean isForwarding;
    public Runnable longPressRunnable;
    /**
     * Midpoint of the system long-press and tap timeouts; if these were 500 and 100 ms, the long
     * press would fire after 300 ms.
     */
    public final int longPressTimeout;
    public final int tapTimeout;
    public final View view;
    public final float touchSlop;
    /**
     * Buffer reused by both offset helpers for getLocationOnScreen, so no array is allocated per
     * event.
     */
    public final int[] screenOffset = new int[2];

    /**
     * Posted one tap timeout after a down; it stops the parent from taking over the gesture, for
     * example by scrolling.
     */
    public class DisallowRunnable implements Runnable {
        @Override // java.lang.Runnable
        public void run() {
            ViewParent parent = view.getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }
    }

    public class LongPressRunnable implements Runnable {
        @Override // java.lang.Runnable
        public void run() {
            onLongPress();
        }
    }

    public ForwardingListener(View view) {
        this.view = view;
        view.setLongClickable(true);
        view.addOnAttachStateChangeListener(this);
        touchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
        int tapTimeout = ViewConfiguration.getTapTimeout();
        this.tapTimeout = tapTimeout;
        this.longPressTimeout = (ViewConfiguration.getLongPressTimeout() + tapTimeout) / 2;
    }

    public abstract boolean canStartForwarding();

    /**
     * Both runnables stay null until the first down, so the checks allow a call before any touch.
     */
    public final void cancelPendingPresses() {
        Runnable longPress = this.longPressRunnable;
        if (longPress != null) {
            view.removeCallbacks(longPress);
        }
        Runnable disallow = this.disallowRunnable;
        if (disallow != null) {
            view.removeCallbacks(disallow);
        }
    }

    /**
     * Returns false without forwarding when the popup or its list is not showing. Example: view at
     * screen (100,200), list at (50,400), touch at (10,10) in view coordinates gives (110,210) on
     * screen and (60,−190) in the list.
     */
    public final boolean forwardEvent(MotionEvent event) {
        View view = this.view;
        ListPopup popup = getPopup();
        if (popup == null || !popup.isShowing()) {
            return false;
        }
        PopupListView listView = (PopupListView) popup.getListView();
        if (listView == null || !listView.isShown()) {
            return false;
        }
        MotionEvent forwardedEvent = MotionEvent.obtainNoHistory(event);
        offsetToScreen(view, forwardedEvent);
        offsetFromScreen(listView, forwardedEvent);
        boolean handled = listView.onForwardedEvent(forwardedEvent, this.activePointerId);
        // The copy is obtained from the pool and recycled here once the list is done with it.
        forwardedEvent.recycle();
        int actionMasked = event.getActionMasked();
        // Up and cancel end forwarding even when the list handled them.
        return handled && (actionMasked != MotionEvent.ACTION_UP && actionMasked != MotionEvent.ACTION_CANCEL);
    }

    public abstract ListPopup getPopup();

    public final boolean onTouchObserved(MotionEvent event) {
        View view = this.view;
        if (!view.isEnabled()) {
            return false;
        }
        int actionMasked = event.getActionMasked();
        // Only down, move, up and cancel matter; any other action returns false.
        if (actionMasked != MotionEvent.ACTION_DOWN) {
            if (actionMasked != MotionEvent.ACTION_UP) {
                if (actionMasked == MotionEvent.ACTION_MOVE) {
                    // The index is negative when the tracked pointer is not in this event, and the
                    // move is then ignored.
                    int pointerIndex = event.findPointerIndex(this.activePointerId);
                    if (pointerIndex >= 0) {
                        // Leaving the view by more than the slop starts forwarding at once,
                        // without waiting for the long press.
                        if (!isPointInView(view, event.getX(pointerIndex), event.getY(pointerIndex), this.touchSlop)) {
                            cancelPendingPresses();
                            view.getParent().requestDisallowInterceptTouchEvent(true);
                            return true;
                        }
                    }
                    return false;
                }
                if (actionMasked != MotionEvent.ACTION_CANCEL) {
                    return false;
                }
            }
            // Up or cancel
            cancelPendingPresses();
            return false;
        }
        // The first pointer is tracked. Both runnables are created once and reused, and a down
        // itself never starts forwarding.
        this.activePointerId = event.getPointerId(0);
        if (this.disallowRunnable == null) {
            this.disallowRunnable = new DisallowRunnable();
        }
        view.postDelayed(this.disallowRunnable, this.tapTimeout);
        if (this.longPressRunnable == null) {
            this.longPressRunnable = new LongPressRunnable();
        }
        view.postDelayed(this.longPressRunnable, this.longPressTimeout);
        return false;
    }

    /**
     * Returns true whether or not a popup was showing; onTouch depends on this to end forwarding.
     */
    public boolean dismissPopup() {
        ListPopup popup = getPopup();
        if (popup == null || !popup.isShowing()) {
            return true;
        }
        popup.dismiss();
        return true;
    }

    /**
     * Works in view-local coordinates, widened by slop on every side; for a view 100 wide with
     * slop 8, x passes for −8 up to but not including 108.
     */
    public static boolean isPointInView(View view, float localX, float localY, float slop) {
        return localX >= (-slop) && localY >= (-slop) && localX < ((float) (view.getRight() - view.getLeft())) + slop && localY < ((float) (view.getBottom() - view.getTop())) + slop;
    }

    public void onLongPress() {
        cancelPendingPresses();
        View view = this.view;
        if (view.isEnabled() && !view.isLongClickable() && canStartForwarding()) {
            view.getParent().requestDisallowInterceptTouchEvent(true);
            long uptimeMillis = SystemClock.uptimeMillis();
            // A synthetic cancel makes the view drop its own pressed or click handling.
            MotionEvent cancelEvent = MotionEvent.obtain(uptimeMillis, uptimeMillis, MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0);
            view.onTouchEvent(cancelEvent);
            cancelEvent.recycle();
            this.isForwarding = true;
        }
    }

    /**
     * Subtracts the view's screen position, turning screen coordinates into coordinates local to
     * that view.
     */
    public final boolean offsetFromScreen(View view, MotionEvent event) {
        int[] location = this.screenOffset;
        view.getLocationOnScreen(location);
        event.offsetLocation(-location[0], -location[1]);
        return true;
    }

    /**
     * Adds the view's screen position, turning view-local coordinates into screen coordinates.
     */
    public final boolean offsetToScreen(View view, MotionEvent event) {
        int[] location = this.screenOffset;
        view.getLocationOnScreen(location);
        event.offsetLocation(location[0], location[1]);
        return true;
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public void onViewAttachedToWindow(View view) {
    }

    /**
     * Detaching stops forwarding and forgets the pointer, so the next touch after reattach starts
     * from scratch.
     */
    @Override // android.view.View.OnAttachStateChangeListener
    public void onViewDetachedFromWindow(View view) {
        this.isForwarding = false;
        this.activePointerId = -1;
        Runnable runnable = this.disallowRunnable;
        if (runnable != null) {
            this.view.removeCallbacks(runnable);
        }
    }

    /**
     * Returns true while forwarding and also on the event that ends it, so the view does not see a
     * partial gesture.
     */
    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View view, MotionEvent event) {
        boolean forwarding;
        boolean wasForwarding = this.isForwarding;
        if (wasForwarding) {
            // When forwardEvent returns false, the popup is dismissed; since dismissPopup returns
            // true, forwarding ends.
            forwarding = forwardEvent(event) || !dismissPopup();
        } else {
            boolean startForwarding = onTouchObserved(event) && canStartForwarding();
            if (startForwarding) {
                // A synthetic cancel makes the view drop its own pressed state before events go to
                // the popup.
                long uptimeMillis = SystemClock.uptimeMillis();
                MotionEvent cancelEvent = MotionEvent.obtain(uptimeMillis, uptimeMillis, MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0);
                this.view.onTouchEvent(cancelEvent);
                cancelEvent.recycle();
            }
            forwarding = startForwarding;
        }
        this.isForwarding = forwarding;
        return forwarding || wasForwarding;
    }
}
