/*
 * Connects the five view fields of a homework-history row holder to views inside the row, and
 * later disconnects them. The constructor looks up each view by resource id under the given root.
 * unbind may run only once; after it, the holder's view fields are null.
 */
package com.sysavan.smartmark.classstudent.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import com.sysavan.smartmark.R;

public class StudentHomeWorkHistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  public StudentHomeWorkHistoryAdapter.ViewHolder target;

  public StudentHomeWorkHistoryAdapter$ViewHolder_ViewBinding(
      StudentHomeWorkHistoryAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if source has no view with the id or the view is of another class. The
    // quoted string names the field in that error.
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'mTitleTextView'", TextView.class);
    target.mClassesTextView = Utils.findRequiredViewAsType(source, R.id.item_text, "field 'mClassesTextView'", TextView.class);
    target.mSubmitTimesTextView = Utils.findRequiredViewAsType(source, R.id.item_submit_number, "field 'mSubmitTimesTextView'", TextView.class);
    target.markStar = Utils.findRequiredViewAsType(source, R.id.mark_star, "field 'markStar'", RelativeLayout.class);
    target.mTimeRangeTextView = Utils.findRequiredViewAsType(source, R.id.time_range_tv, "field 'mTimeRangeTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    StudentHomeWorkHistoryAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind call fail the check above and throw.
    this.target = null;

    target.mTitleTextView = null;
    target.mClassesTextView = null;
    target.mSubmitTimesTextView = null;
    target.markStar = null;
    target.mTimeRangeTextView = null;
  }
}
