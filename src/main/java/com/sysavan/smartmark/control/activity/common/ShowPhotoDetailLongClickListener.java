/*
 * Long-press handler that opens the activity's photo actions only when a photo is present.
 */
package com.sysavan.smartmark.control.activity.common;

import android.view.View;

class ShowPhotoDetailLongClickListener implements View.OnLongClickListener {
    final ShowPhotoDetailActivity activity;

    ShowPhotoDetailLongClickListener(ShowPhotoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        if (activity.photo != null) {
            activity.showPhotoActions();
        }
        // Returning false leaves the long press unconsumed.
        return false;
    }
}
