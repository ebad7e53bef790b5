/*
 * Connects the activity's homework name TextView to the layout view homework_name_tv, and clears
 * that link on unbind.
 */
package com.sysavan.smartmark.homework.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.sysavan.smartmark.R;

import butterknife.internal.Utils;

public class StudentHomeWorkSubmitListActivity_ViewBinding implements Unbinder {
    public StudentHomeWorkSubmitListActivity target;

    public StudentHomeWorkSubmitListActivity_ViewBinding(StudentHomeWorkSubmitListActivity target, View source) {
        this.target = target;

        // The required lookup throws if the layout lacks homework_name_tv, so the field is
        // non-null once construction succeeds.
        target.homeworkNameTv = Utils.findRequiredViewAsType(source, R.id.homework_name_tv, "field 'homeworkNameTv'", TextView.class);
    }

    @Override
    public void unbind() {
        StudentHomeWorkSubmitListActivity target = this.target;
        // Because target is cleared before the field, a second unbind throws instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.homeworkNameTv = null;
    }
}
