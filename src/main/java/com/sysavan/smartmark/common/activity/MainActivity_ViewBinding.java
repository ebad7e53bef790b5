/*
 * Fills MainActivity's pager, bottom tab bar and top view from the inflated layout by id, and sets
 * them back to null on unbind. Each lookup is required, so a missing or wrongly typed view fails
 * at binding. unbind may run only once, since a second call throws.
 */
package com.sysavan.smartmark.common.activity;

import android.view.View;

import butterknife.Unbinder;

import com.jpeng.jptabbar.JPTabBar;
import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.widget.NoScrollViewPager;

import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  public MainActivity target;

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", NoScrollViewPager.class);
    target.bottomTab = Utils.findRequiredViewAsType(source, R.id.bottomTab, "field 'bottomTab'", JPTabBar.class);
    target.topView = Utils.findRequiredView(source, R.id.top_view, "field 'topView'");
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.bottomTab = null;
    target.topView = null;
  }
}
