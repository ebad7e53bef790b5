/*
 * Wraps a menu popup around an anchor view: it stores the display settings, builds the popup
 * lazily on the first show and drops it on dismissal. show and tryShow both go through showAt,
 * which reuses or builds the popup through getPopup, applies optional offsets and an epicenter
 * rect, and shows it. The internal dismiss listener on each created popup clears the field before
 * forwarding to the caller's listener, so a show after a dismissal builds a new popup from the
 * current fields.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import androidx.appcompat.R;

public class PopupMenuHelper implements PopupMenuCallbacks {
    public final Context context;
    public final MenuBuilder menu;
    public final boolean forceOverflow;
    public final int defStyleAttr;
    public final int defStyleRes;
    public MenuPopupHolder.Callback callback;
    public View anchorView;
    public MenuPopup popup;
    public PopupWindow.OnDismissListener dismissListener;
    public boolean forceShowIcon;
    public int gravity;
    /**
     * Routes every popup dismissal to onPopupDismissed, so the popup reference is cleared before
     * the caller's listener runs.
     */
    public final PopupWindow.OnDismissListener internalDismissListener;

    public PopupMenuHelper(Context context, MenuBuilder menu, View anchorView,
                           boolean overflowOnly, int popupStyleAttr) {
        // The five-argument form passes 0 as defStyleRes.
        this(context, menu, anchorView, overflowOnly, popupStyleAttr, 0);
    }

    public PopupMenuHelper(Context context, MenuBuilder menu, View anchorView,
                           boolean overflowOnly, int popupStyleAttr, int popupStyleRes) {
        this.gravity = Gravity.START;
        this.internalDismissListener = new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                PopupMenuHelper.this.onPopupDismissed();
            }
        };
        this.context = context;
        this.menu = menu;
        this.anchorView = anchorView;
        this.forceOverflow = overflowOnly;
        this.defStyleAttr = popupStyleAttr;
        this.defStyleRes = popupStyleRes;
    }

    public void setAnchorView(View anchor) {
        this.anchorView = anchor;
    }

    public void setForceShowIcon(boolean forceShowIcon) {
        this.forceShowIcon = forceShowIcon;
        // The value is pushed into a live popup, and a popup built later picks it up in
        // createPopup.
        if (this.popup != null) {
            this.popup.setForceShowIcon(forceShowIcon);
        }
    }

    /**
     * Read by createPopup and by showAt's right-alignment check; a popup that is already built
     * keeps its old gravity.
     */
    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void dismiss() {
        if (isShowing()) {
            this.popup.dismiss();
        }
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        this.dismissListener = listener;
    }

    /**
     * Returns true without moving a popup that is already showing, and false only when there is no
     * anchor; x and y become offsets and the header title is shown.
     */
    public boolean show(int x, int y) {
        if (isShowing()) {
            return true;
        }
        if (this.anchorView == null) {
            return false;
        }
        showAt(x, y, true, true);
        return true;
    }

    /**
     * Shows at the anchor with no offsets and no header title.
     */
    public boolean tryShow() {
        if (isShowing()) {
            return true;
        }
        if (this.anchorView == null) {
            return false;
        }
        showAt(0, 0, false, false);
        return true;
    }

    /**
     * Picks the cascading popup when the screen's smaller side in pixels reaches the library's
     * minimum width dimension, and the standard one otherwise; from API 17 on, getRealSize
     * measures the full display including system bars.
     */
    public final MenuPopup createPopup() {
        MenuPopup popup;
        WindowManager windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point point = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealSize(point);
        } else {
            display.getSize(point);
        }
        if (Math.min(point.x, point.y) >= this.context.getResources().getDimensionPixelSize(R.dimen.abc_cascading_menus_min_smallest_width)) {
            popup = new CascadingMenuPopup(this.context, this.anchorView, this.defStyleAttr, this.defStyleRes, this.forceOverflow);
        } else {
            popup = new StandardMenuPopup(this.context, this.menu, this.anchorView, this.defStyleAttr, this.defStyleRes, this.forceOverflow);
        }
        // Both kinds receive the menu and every stored setting here, so changes made while no
        // popup exists still take effect.
        popup.updateMenu(this.menu);
        popup.setOnDismissListener(this.internalDismissListener);
        popup.setAnchorView(this.anchorView);
        popup.setCallback(this.callback);
        popup.setForceShowIcon(this.forceShowIcon);
        popup.setGravity(this.gravity);
        return popup;
    }

    public MenuPopup getPopup() {
        if (this.popup == null) {
            this.popup = createPopup();
        }
        return this.popup;
    }

    public boolean isShowing() {
        return this.popup != null && this.popup.isShowing();
    }

    public final void showAt(int x, int y, boolean useOffsets, boolean showTitle) {
        MenuPopup popup = getPopup();
        popup.setHeaderTitleEnabled(showTitle);
        if (useOffsets) {
            // right-aligned gravity: shift left by the anchor width
            if ((GravityHelper.getAbsoluteGravity(this.gravity, ViewUtils.getLayoutDirection(this.anchorView)) & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT) {
                x -= this.anchorView.getWidth();
            }
            popup.setHorizontalOffset(x);
            popup.setVerticalOffset(y);
            float density = this.context.getResources().getDisplayMetrics().density;
            // The epicenter is a 48dp square centered on (x, y): at density 2 the half-side is 48
            // px, giving (x-48, y-48, x+48, y+48).
            popup.setEpicenterBounds(new Rect(x - ((int) ((density * 48.0f) / 2.0f)), y - ((int) ((density * 48.0f) / 2.0f)), x + ((int) ((density * 48.0f) / 2.0f)), y + ((int) ((density * 48.0f) / 2.0f))));
        }
        popup.show();
    }

    /**
     * Dropping the reference makes the next show build a fresh popup from the current settings.
     */
    public void onPopupDismissed() {
        this.popup = null;
        if (this.dismissListener != null) {
            this.dismissListener.onDismiss();
        }
    }

    public void setCallback(MenuPopupHolder.Callback callback) {
        this.callback = callback;
        if (this.popup != null) {
            this.popup.setCallback(callback);
        }
    }

    /**
     * Shows the popup as a side effect, and throws only when nothing is showing and no anchor is
     * set.
     */
    public void ensureAnchor() {
        if (!tryShow()) {
            throw new IllegalStateException("MenuPopupHelper cannot be used without an anchor");
        }
    }
}
