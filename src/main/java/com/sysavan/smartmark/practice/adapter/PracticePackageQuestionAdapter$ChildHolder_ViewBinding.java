/*
 * Binds the question-name text and arrow image of a practice-package child row into
 * PracticePackageQuestionAdapter.ChildHolder, and releases both on unbind, under ButterKnife's
 * Unbinder contract. The fields must be set before bindChildView writes the name.
 */
package com.sysavan.smartmark.practice.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import com.sysavan.smartmark.R;

public class PracticePackageQuestionAdapter$ChildHolder_ViewBinding implements Unbinder {
  public PracticePackageQuestionAdapter.ChildHolder target;

  public PracticePackageQuestionAdapter$ChildHolder_ViewBinding(PracticePackageQuestionAdapter.ChildHolder target,
      View view) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another class, so a layout edit fails
    // as soon as the row is created.
    target.practiceQuestionNameTv = Utils.findRequiredViewAsType(view, R.id.practice_question_name_tv, "field 'practiceQuestionNameTv'", TextView.class);
    target.arrowIv = Utils.findRequiredViewAsType(view, R.id.arrow_iv, "field 'arrowIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    PracticePackageQuestionAdapter.ChildHolder target = this.target;
    // Unbinding twice throws, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.practiceQuestionNameTv = null;
    target.arrowIv = null;
  }
}
