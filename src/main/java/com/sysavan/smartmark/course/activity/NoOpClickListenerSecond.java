/*
 * Shared single-instance click listener that does nothing, used for the only button in
 * CourseDetailActivity.showSecondDialog.
 */
package com.sysavan.smartmark.course.activity;

import android.view.View;

public final class NoOpClickListenerSecond implements View.OnClickListener {
    public final static NoOpClickListenerSecond INSTANCE = new NoOpClickListenerSecond();

    @Override
    final public void onClick(View v) {

    }
}
