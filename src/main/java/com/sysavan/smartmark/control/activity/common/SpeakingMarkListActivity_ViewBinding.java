/*
 * Binds the RecyclerView with ID mXRecyclerView into SpeakingMarkListActivity's field of that name
 * and releases it on unbind.
 */
package com.sysavan.smartmark.control.activity.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysavan.smartmark.R;

public class SpeakingMarkListActivity_ViewBinding<T extends SpeakingMarkListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SpeakingMarkListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mXRecyclerView = Utils.findRequiredViewAsType(source, R.id.mXRecyclerView, "field 'mXRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The null check makes unbind one-shot: after the first call target is null, so any later call
    // throws IllegalStateException.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mXRecyclerView = null;

    this.target = null;
  }
}
