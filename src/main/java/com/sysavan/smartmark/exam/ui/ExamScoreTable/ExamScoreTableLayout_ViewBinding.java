/*
 * Connects ExamScoreTableLayout's rowLayout and totalScoreTv to views found in the inflated
 * source, and clears them again on unbind.
 */
package com.sysavan.smartmark.exam.ui.ExamScoreTable;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.sysavan.smartmark.R;
import com.zhy.android.percent.support.PercentLinearLayout;

import butterknife.internal.Utils;

public class ExamScoreTableLayout_ViewBinding implements Unbinder {
  public ExamScoreTableLayout target;

  public ExamScoreTableLayout_ViewBinding(ExamScoreTableLayout target, View source) {
    this.target = target;

    // These are required lookups, so a missing id or a view of the wrong type makes ButterKnife
    // throw instead of leaving the field null.
    target.rowLayout = Utils.findRequiredViewAsType(source, R.id.rowLayout, "field 'rowLayout'", PercentLinearLayout.class);
    target.totalScoreTv = Utils.findRequiredViewAsType(source, R.id.totalScoreTv, "field 'totalScoreTv'", TextView.class);
  }

  @Override
  public void unbind() {
    ExamScoreTableLayout target = this.target;
    // A second unbind fails because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rowLayout = null;
    target.totalScoreTv = null;
  }
}
