/*
 * Links the seven views of a student homework row holder to their layout ids, and clears them on
 * unbind. Lookups are optional, so any id missing from the inflated row layout leaves its field
 * null; the adapter checks several of these fields for null before use.
 */
package com.sysavan.smartmark.homework.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.sysavan.smartmark.R;

import butterknife.internal.Utils;

public class StudentHomeWorkListAdapter$ViewHolder_ViewBinding implements Unbinder {
  public StudentHomeWorkListAdapter.ViewHolder target;

  public StudentHomeWorkListAdapter$ViewHolder_ViewBinding(
      StudentHomeWorkListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.titleTextView = Utils.findOptionalViewAsType(source, R.id.tv_exam_title, "field 'titleTextView'", TextView.class);
    // tv_exam_classes is read here as the type label, while the submission and teacher list
    // holders read the same id as a class line.
    target.typeTextView = Utils.findOptionalViewAsType(source, R.id.tv_exam_classes, "field 'typeTextView'", TextView.class);
    target.submitTimesTextView = Utils.findOptionalViewAsType(source, R.id.tv_exam_submitinfo, "field 'submitTimesTextView'", TextView.class);
    target.markStarView = Utils.findOptionalViewAsType(source, R.id.rl_markstar, "field 'markStarView'", RelativeLayout.class);
    target.scoreTextView = Utils.findOptionalViewAsType(source, R.id.tv_exam_score, "field 'scoreTextView'", TextView.class);
    target.timeRangeTextView = Utils.findOptionalViewAsType(source, R.id.tv_exam_time, "field 'timeRangeTextView'", TextView.class);
    target.stateLabelTextView = Utils.findOptionalViewAsType(source, R.id.tv_exam_state_label, "field 'stateLabelTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    StudentHomeWorkListAdapter.ViewHolder target = this.target;
    // Nulling target first makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
    target.typeTextView = null;
    target.submitTimesTextView = null;
    target.markStarView = null;
    target.scoreTextView = null;
    target.timeRangeTextView = null;
    target.stateLabelTextView = null;
  }
}
