/*
 * Binds the fragment's recycler view from its layout and clears that reference on unbind.
 */
package com.sysavan.smartmark.test.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.sysavan.smartmark.R;

import butterknife.internal.Utils;

public class TabMyselfTestFragment_ViewBinding implements Unbinder {
  public TabMyselfTestFragment target;

  public TabMyselfTestFragment_ViewBinding(TabMyselfTestFragment target, View source) {
    this.target = target;

    // Required lookup: a layout without this id, or with a different view type, makes binding
    // throw.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.ui_recycle_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TabMyselfTestFragment target = this.target;
    // Unbinding twice fails, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
