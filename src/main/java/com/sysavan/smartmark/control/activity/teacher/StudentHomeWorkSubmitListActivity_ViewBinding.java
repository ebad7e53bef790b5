/*
 * Wires the submit-list screen to its layout: three list-related views go into target fields, and
 * a debounced click on the refresh view calls target.onClick() without passing the view. unbind
 * clears these fields and detaches the listener; calling it a second time throws.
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

public class StudentHomeWorkSubmitListActivity_ViewBinding<T extends StudentHomeWorkSubmitListActivity> implements Unbinder {
  protected T target;

  private View viewRefreshBtn;

  @UiThread
  public StudentHomeWorkSubmitListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the field if the id is missing or the view
    // is not of the stated class.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    target.swipeLoadMoreFooter = Utils.findRequiredViewAsType(source, R.id.swipe_load_more_footer, "field 'swipeLoadMoreFooter'", LoadMoreFooterView.class);
    view = Utils.findRequiredView(source, R.id.refresh_btn, "method 'onClick'");
    viewRefreshBtn = view;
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
    // A null target means this binding was already unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.swipeToLoadLayout = null;
    target.swipeLoadMoreFooter = null;

    // Removing the listener lets the refresh view drop its reference to the target activity.
    viewRefreshBtn.setOnClickListener(null);
    viewRefreshBtn = null;

    this.target = null;
  }
}
