/*
 * Connects the student list screen to its layout: the constructor fills the target's recycler
 * view, swipe-to-load layout and load-more footer fields and hooks the refresh view to
 * target.onClick(). unbind clears the same fields, removes the listener and nulls target, after
 * which any further unbind throws.
 */
package com.sysavan.smartmark.control.activity.teacher;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.sysavan.smartmark.R;
import com.sysavan.smartmark.ui.LoadMoreFooterView;

public class StudentListActivity_ViewBinding<T extends StudentListActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the refresh listener.
   */
  private View viewRefreshBtn;

  @UiThread
  public StudentListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    target.swipeLoadMoreFooter = Utils.findRequiredViewAsType(source, R.id.swipe_load_more_footer, "field 'swipeLoadMoreFooter'", LoadMoreFooterView.class);
    view = Utils.findRequiredView(source, R.id.refresh_btn, "method 'onClick'");
    viewRefreshBtn = view;
    // Rapid repeat taps are debounced before they reach target.onClick().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling these fields leaves the activity without view references, so it must not touch them
    // after unbind.
    target.mRecyclerView = null;
    target.swipeToLoadLayout = null;
    target.swipeLoadMoreFooter = null;

    viewRefreshBtn.setOnClickListener(null);
    viewRefreshBtn = null;

    this.target = null;
  }
}
