/*
 * Binds the fragment's mXRecyclerView field to the R.id.mRecyclerView view inside the given root,
 * and clears the field on unbind. unbind works only once, because a second call finds target null
 * and throws IllegalStateException.
 */
package com.sysavan.smartmark.question.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.sysavan.smartmark.R;

import butterknife.internal.Utils;

public class QuestionListFragment_ViewBinding implements Unbinder {
  public QuestionListFragment target;

  public QuestionListFragment_ViewBinding(QuestionListFragment target, View source) {
    this.target = target;

    target.mXRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mXRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    QuestionListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXRecyclerView = null;
  }
}
