/*
 * Looks up the required RecyclerView with id mXRecyclerView in the source view and assigns it to
 * the fragment's field. unbind clears that field and drops the target, and a second unbind throws
 * IllegalStateException.
 */
package com.sysavan.smartmark.homework.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.sysavan.smartmark.R;

import butterknife.internal.Utils;

public class StudentHomeWorkListFragment_ViewBinding implements Unbinder {
  public StudentHomeWorkListFragment target;

  public StudentHomeWorkListFragment_ViewBinding(StudentHomeWorkListFragment target,
      View source) {
    this.target = target;

    target.mXRecyclerView = Utils.findRequiredViewAsType(source, R.id.mXRecyclerView, "field 'mXRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    StudentHomeWorkListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXRecyclerView = null;
  }
}
