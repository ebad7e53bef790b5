/*
 * Connects the fragment's mXRecyclerView field to the R.id.mRecyclerView view when constructed,
 * and nulls both the field and the stored target on unbind. Calling unbind a second time throws
 * IllegalStateException because target is already null.
 */
package com.sysavan.smartmark.control.fragment.student;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysavan.smartmark.R;

public class StudentHomeWorkListFragment_ViewBinding<T extends StudentHomeWorkListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public StudentHomeWorkListFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or has the wrong type, so the layout
    // must contain R.id.mRecyclerView as a RecyclerView.
    target.mXRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mXRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mXRecyclerView = null;
    this.target = null;
  }
}
