/*
 * Links QuestionRecommendListAdapter.ViewHolder's two text fields to views in the item view and
 * nulls them on unbind.
 */
package com.sysavan.smartmark.home.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.sysavan.smartmark.R;

import butterknife.internal.Utils;

public class QuestionRecommendListAdapter$ViewHolder_ViewBinding implements Unbinder {
  public QuestionRecommendListAdapter.ViewHolder target;

  public QuestionRecommendListAdapter$ViewHolder_ViewBinding(
      QuestionRecommendListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Optional lookups leave a field null when the id is absent; titleTv is taken from contentTv
    // and fromTv from branchTv.
    target.titleTv = Utils.findOptionalViewAsType(source, R.id.contentTv, "field 'titleTv'", TextView.class);
    target.fromTv = Utils.findOptionalViewAsType(source, R.id.branchTv, "field 'fromTv'", TextView.class);
  }

  @Override
  public void unbind() {
    QuestionRecommendListAdapter.ViewHolder target = this.target;
    // A repeated unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.fromTv = null;
  }
}
