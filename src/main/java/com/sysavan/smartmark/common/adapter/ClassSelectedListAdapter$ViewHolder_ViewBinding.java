/*
 * Looks up the class-name TextView in a row view and stores it on the holder, then clears that
 * field again on unbind.
 */
package com.sysavan.smartmark.common.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.sysavan.smartmark.R;

import butterknife.internal.Utils;

public class ClassSelectedListAdapter$ViewHolder_ViewBinding implements Unbinder {
  public ClassSelectedListAdapter.ViewHolder target;

  public ClassSelectedListAdapter$ViewHolder_ViewBinding(ClassSelectedListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.classNameTv = Utils.findRequiredViewAsType(source, R.id.classNameTv, "field 'classNameTv'", TextView.class);
  }

  @Override
  public void unbind() {
    ClassSelectedListAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.classNameTv = null;
  }
}
