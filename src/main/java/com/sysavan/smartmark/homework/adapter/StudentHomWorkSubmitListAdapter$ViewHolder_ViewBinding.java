/*
 * Links the six views that a submission-list row holder uses to their layout ids, and clears them
 * on unbind. Each lookup is optional, so a layout without one of these ids leaves that field null
 * instead of failing, and the holder's code must tolerate null views.
 */
package com.sysavan.smartmark.homework.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.sysavan.smartmark.R;

import butterknife.internal.Utils;

public class StudentHomWorkSubmitListAdapter$ViewHolder_ViewBinding implements Unbinder {
  public StudentHomWorkSubmitListAdapter.ViewHolder target;

  public StudentHomWorkSubmitListAdapter$ViewHolder_ViewBinding(
      StudentHomWorkSubmitListAdapter.ViewHolder target, View source) {
    this.target = target;

    // tv_exam_title, tv_exam_classes, tv_exam_submitinfo and tv_exam_time are also bound by the
    // other two list holders, which map them to their own field names.
    target.mTitleTextView = Utils.findOptionalViewAsType(source, R.id.tv_exam_title, "field 'mTitleTextView'", TextView.class);
    target.mClassesTextView = Utils.findOptionalViewAsType(source, R.id.tv_exam_classes, "field 'mClassesTextView'", TextView.class);
    target.mSubmitTimesTextView = Utils.findOptionalViewAsType(source, R.id.tv_exam_submitinfo, "field 'mSubmitTimesTextView'", TextView.class);
    target.markStarView = Utils.findOptionalViewAsType(source, R.id.rl_markstar, "field 'markStarView'", RelativeLayout.class);
    target.mTimeRangeTextView = Utils.findOptionalViewAsType(source, R.id.tv_exam_time, "field 'mTimeRangeTextView'", TextView.class);
    target.mIdnumberTextView = Utils.findOptionalViewAsType(source, R.id.tv_exam_idnumber, "field 'mIdnumberTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    StudentHomWorkSubmitListAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTextView = null;
    target.mClassesTextView = null;
    target.mSubmitTimesTextView = null;
    target.markStarView = null;
    target.mTimeRangeTextView = null;
    target.mIdnumberTextView = null;
  }
}
