/*
 * Binds the search screen's list, its swipe-to-load container and the load-more footer into fields
 * of a SearchQuestionActivity, and clears them again on unbind; no listeners are attached, so
 * unbind only has fields to release.
 */
package com.sysavan.smartmark.control.activity.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.sysavan.smartmark.R;
import com.sysavan.smartmark.ui.LoadMoreFooterView;

public class SearchQuestionActivity_ViewBinding<T extends SearchQuestionActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SearchQuestionActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if its ID is missing or the view is not of the named class, so all three
    // fields are non-null once the constructor returns.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    target.swipeLoadMoreFooter = Utils.findRequiredViewAsType(source, R.id.swipe_load_more_footer, "field 'swipeLoadMoreFooter'", LoadMoreFooterView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.swipeToLoadLayout = null;
    target.swipeLoadMoreFooter = null;

    this.target = null;
  }
}
