package com.sysavan.smartmark.practice.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

/**
 * Binds the name view with the optional lookup, unlike the other bindings, so it can stay null.
 * onBindViewHolder checks for that.
 */
public class PracticeBookAdapter$ViewHolder_ViewBinding implements Unbinder {
  public PracticeBookAdapter.ViewHolder target;

  public PracticeBookAdapter$ViewHolder_ViewBinding(PracticeBookAdapter.ViewHolder target, View view) {
    this.target = target;

    target.practiceBookNameTv = Utils.findRequiredViewAsType(view, 2131297082, "field 'practiceBookNameTv'", TextView.class);
  }

  @Override
  public void unbind() {
    PracticeBookAdapter.ViewHolder target = this.target;
    // unbind works only once. A second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.practiceBookNameTv = null;
  }
}
