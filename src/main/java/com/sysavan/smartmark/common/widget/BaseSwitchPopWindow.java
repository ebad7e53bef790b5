/*
 * Base layout for a popup panel paired with a ChooseScrollView tab strip. attach stores the strip
 * and wraps this view and its container in a PopupHelper, which the show, hide and dismiss calls
 * delegate to. Hiding the panel also hides the strip, while dismiss shows the strip again.
 * Subclasses report the user's choice through OnConfirmListener.
 */
package com.sysavan.smartmark.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import unnamed.PopupHelper;

public abstract class BaseSwitchPopWindow extends RelativeLayout{
    public PopupHelper popupHelper;
    public ChooseScrollView scrollView;

    public interface OnConfirmListener {

        void onConfirm(boolean isConfirm);
    }

    public OnConfirmListener confirmListener;

    public BaseSwitchPopWindow(Context context) {
        super(context);
    }

    public BaseSwitchPopWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Must run before setPopupShown(true) or dismiss, because those two call scrollView without a
     * null check.
     */
    public void attach(final ChooseScrollView chooseTab, final View container) {
        scrollView = chooseTab;
        popupHelper = new PopupHelper(this, container);
    }

    /**
     * With animate false the popup is shown; with true the tab strip is hidden and the popup is
     * hidden.
     */
    public void setPopupShown(boolean animate) {
        if (!animate) {
            if (popupHelper != null) {
                popupHelper.show();
            }
        } else {
            scrollView.hide();
            if (popupHelper != null) {
                popupHelper.hide();
            }
        }
    }

    public boolean dismissIfShowing() {
        // Returns true when a visible panel was hidden, so a caller such as back handling knows
        // the event was used.
        if (getVisibility() == View.VISIBLE) {
            setPopupShown(true);
            return true;
        } else {
            return false;
        }
    }


    public void dismiss() {
        scrollView.show();
        if (popupHelper != null) {
            popupHelper.dismiss();
        }
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        confirmListener = listener;
    }
}
