/*
 * Sets the fragment's recycler and guide-anchor fields by view id from a root view, and clears
 * them in unbind; findRequired calls fail if a view is missing, naming the field in the message.
 */
package com.sysavan.smartmark.control.fragment.teacher;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysavan.smartmark.R;

public class TeacherHomeWorkListFragment_ViewBinding<T extends TeacherHomeWorkListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public TeacherHomeWorkListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mXRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mXRecyclerView'", RecyclerView.class);
    target.guidePositionView = Utils.findRequiredView(source, R.id.guideView, "field 'guidePositionView'");
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding works once: target is nulled at the end, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mXRecyclerView = null;
    target.guidePositionView = null;

    this.target = null;
  }
}
