/*
 * Finds the required RecyclerView with id mXRecyclerView in the source view and sets the teacher
 * fragment's field to it. unbind clears that field and the target, and calling unbind again throws
 * IllegalStateException.
 */
package com.sysavan.smartmark.homework.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.sysavan.smartmark.R;

import butterknife.internal.Utils;

public class TeacherHomeWorkListFragment_ViewBinding implements Unbinder {
  public TeacherHomeWorkListFragment target;

  public TeacherHomeWorkListFragment_ViewBinding(TeacherHomeWorkListFragment target,
      View source) {
    this.target = target;

    target.mXRecyclerView = Utils.findRequiredViewAsType(source, R.id.mXRecyclerView, "field 'mXRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TeacherHomeWorkListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXRecyclerView = null;
  }
}
