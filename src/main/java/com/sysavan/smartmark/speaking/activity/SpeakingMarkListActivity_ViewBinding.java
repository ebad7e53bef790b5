/*
 * Binds the activity's recycler_view into mXRecyclerView from the given root view; unbind clears
 * the field and rejects a second call.
 */
package com.sysavan.smartmark.speaking.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.sysavan.smartmark.R;

import butterknife.internal.Utils;

public class SpeakingMarkListActivity_ViewBinding implements Unbinder {
  public SpeakingMarkListActivity target;

  @UiThread
  public SpeakingMarkListActivity_ViewBinding(SpeakingMarkListActivity target, View source) {
    this.target = target;

    target.mXRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mXRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpeakingMarkListActivity target = this.target;
    // Once target is null, the bindings are cleared, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXRecyclerView = null;
  }
}
