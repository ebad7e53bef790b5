/*
 * Shared single-instance click listener that does nothing, used for the first button in
 * CourseDetailActivity.showFirstDialog.
 */
package com.sysavan.smartmark.course.activity;

import android.view.View;

public final class NoOpClickListenerFirst implements View.OnClickListener {
    public final static NoOpClickListenerFirst INSTANCE = new NoOpClickListenerFirst();

    @Override
    public final void onClick(View v) {

    }
}
