/*
 * Routes taps on the photo to the activity's handlePhotoTap, ignoring where in the photo the tap
 * fell.
 */
package com.sysavan.smartmark.control.activity.common;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

class ShowPhotoDetailTapListener implements PhotoViewAttacher.OnPhotoTapListener {
    final ShowPhotoDetailActivity activity;

    ShowPhotoDetailTapListener(ShowPhotoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        activity.handlePhotoTap();
    }

    @Override
    public void onOutsidePhotoTap() {

    }
}
