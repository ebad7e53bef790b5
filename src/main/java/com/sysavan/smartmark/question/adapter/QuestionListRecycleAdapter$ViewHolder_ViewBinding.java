/*
 * Binds the title and source TextViews of a question list row to
 * QuestionListRecycleAdapter.ViewHolder through ButterKnife's Utils, and clears both fields in
 * unbind().
 */
package com.sysavan.smartmark.question.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.sysavan.smartmark.R;

import butterknife.internal.Utils;

public class QuestionListRecycleAdapter$ViewHolder_ViewBinding implements Unbinder {
  public QuestionListRecycleAdapter.ViewHolder target;

  public QuestionListRecycleAdapter$ViewHolder_ViewBinding(QuestionListRecycleAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_question_list_title, "field 'titleTv'", TextView.class);
    target.fromTv = Utils.findRequiredViewAsType(source, R.id.tv_question_list_from, "field 'fromTv'", TextView.class);
  }

  @Override
  public void unbind() {
    QuestionListRecycleAdapter.ViewHolder target = this.target;
    // A second unbind() throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.fromTv = null;
  }
}
