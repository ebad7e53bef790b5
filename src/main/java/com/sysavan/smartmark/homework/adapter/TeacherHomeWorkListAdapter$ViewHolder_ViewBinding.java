/*
 * Links the five views of a teacher homework row holder to their layout ids, and clears them on
 * unbind. Every lookup is optional, so an id absent from the row layout leaves its field null.
 */
package com.sysavan.smartmark.homework.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.sysavan.smartmark.R;

import butterknife.internal.Utils;

public class TeacherHomeWorkListAdapter$ViewHolder_ViewBinding implements Unbinder {
  public TeacherHomeWorkListAdapter.ViewHolder target;

  public TeacherHomeWorkListAdapter$ViewHolder_ViewBinding(
      TeacherHomeWorkListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mTitleTextView = Utils.findOptionalViewAsType(source, R.id.tv_exam_title, "field 'mTitleTextView'", TextView.class);
    target.mClassesTextView = Utils.findOptionalViewAsType(source, R.id.tv_exam_classes, "field 'mClassesTextView'", TextView.class);
    target.mSubmitTimesTextView = Utils.findOptionalViewAsType(source, R.id.tv_exam_submitinfo, "field 'mSubmitTimesTextView'", TextView.class);
    target.mTimeRangeTextView = Utils.findOptionalViewAsType(source, R.id.tv_exam_time, "field 'mTimeRangeTextView'", TextView.class);
    // The adapter attaches its long-click copy handler to this field only when this lookup found
    // the view.
    target.mHomeWorkIdTextView = Utils.findOptionalViewAsType(source, R.id.tv_homework_id, "field 'mHomeWorkIdTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    TeacherHomeWorkListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Because target is cleared first, calling unbind again throws.
    this.target = null;

    target.mTitleTextView = null;
    target.mClassesTextView = null;
    target.mSubmitTimesTextView = null;
    target.mTimeRangeTextView = null;
    target.mHomeWorkIdTextView = null;
  }
}
