/*
 * Binds CourseGuideDialog's views from an inflated layout. The constructor assigns guideViewPager
 * and attaches a debounced click listener to the skip button that calls onViewClicked, and unbind
 * reverses both.
 */
package com.sysavan.smartmark.common.widget.guideview;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.sysavan.smartmark.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CourseGuideDialog_ViewBinding implements Unbinder {
  public CourseGuideDialog target;

  public View courseSkipView;

  public CourseGuideDialog_ViewBinding(final CourseGuideDialog target, View source) {
    this.target = target;

    View view;
    // findRequired lookups throw if the id is missing from the layout, so the dialog's null checks
    // are only a fallback.
    target.guideViewPager = Utils.findRequiredViewAsType(source, R.id.guideViewPager, "field 'guideViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.courseSkipBtn, "method 'onViewClicked'");
    // Kept so that unbind can remove the listener after the target reference is cleared.
    courseSkipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CourseGuideDialog target = this.target;
    // unbind may run only once, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.guideViewPager = null;

    courseSkipView.setOnClickListener(null);
    courseSkipView = null;
  }
}
