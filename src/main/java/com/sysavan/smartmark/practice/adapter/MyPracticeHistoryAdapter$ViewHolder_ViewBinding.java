/*
 * Wires the five views of one practice-history row into a MyPracticeHistoryAdapter.ViewHolder and
 * releases them later, under ButterKnife's Unbinder contract. The constructor runs on an inflated
 * row, and its fields must be set before the adapter binds data into the holder. unbind sets every
 * field back to null so the holder no longer references the row's views.
 */
package com.sysavan.smartmark.practice.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import com.sysavan.smartmark.R;

public class MyPracticeHistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  public MyPracticeHistoryAdapter.ViewHolder target;

  public MyPracticeHistoryAdapter$ViewHolder_ViewBinding(MyPracticeHistoryAdapter.ViewHolder target, View view) {
    this.target = target;

    // Each lookup throws, naming the field, if the layout lacks the id or the view is of another
    // class. A layout edit that drops an id therefore fails when the row is created, not later
    // when data is bound.
    target.practiceNameTv = Utils.findRequiredViewAsType(view, R.id.practice_name_tv, "field 'practiceNameTv'", TextView.class);
    target.practiceTimeTv = Utils.findRequiredViewAsType(view, R.id.practice_time_tv, "field 'practiceTimeTv'", TextView.class);
    target.continuePracticeBtn = Utils.findRequiredViewAsType(view, R.id.continue_practice_btn, "field 'continuePracticeBtn'", Button.class);
    target.rePracticeBtn = Utils.findRequiredViewAsType(view, R.id.re_practice_btn, "field 'rePracticeBtn'", Button.class);
    target.seeReportBtn = Utils.findRequiredViewAsType(view, R.id.see_report_btn, "field 'seeReportBtn'", Button.class);
  }

  @Override
  public void unbind() {
    MyPracticeHistoryAdapter.ViewHolder target = this.target;
    // Because target is cleared first, a second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.practiceNameTv = null;
    target.practiceTimeTv = null;
    target.continuePracticeBtn = null;
    target.rePracticeBtn = null;
    target.seeReportBtn = null;
  }
}
