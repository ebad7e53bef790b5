/*
 * Binds CourseGuideFragment's views. The constructor looks up the image view and the confirm
 * button, casts the button to Button and sends its debounced clicks to onViewClicked. unbind
 * clears those fields and the listener.
 */
package com.sysavan.smartmark.common.widget.guideview;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.sysavan.smartmark.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CourseGuideFragment_ViewBinding implements Unbinder {
  public CourseGuideFragment target;

  public View courseGetItView;

  public CourseGuideFragment_ViewBinding(final CourseGuideFragment target, View source) {
    this.target = target;

    View view;
    target.courseGuideImageView = Utils.findRequiredViewAsType(source, R.id.courseGuideImageView, "field 'courseGuideImageView'", ImageView.class);
    // One lookup serves both the field and the click binding, so the description names both for
    // the error message.
    view = Utils.findRequiredView(source, R.id.courseGetItBtn, "field 'courseGetItBtn' and method 'onViewClicked'");
    // castView throws if the view with this id is not a Button.
    target.courseGetItBtn = Utils.castView(view, R.id.courseGetItBtn, "field 'courseGetItBtn'", Button.class);
    // Stored separately because unbind nulls target.courseGetItBtn but still needs the view to
    // detach its listener.
    courseGetItView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CourseGuideFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind hits the exception above.
    this.target = null;

    target.courseGuideImageView = null;
    target.courseGetItBtn = null;

    courseGetItView.setOnClickListener(null);
    courseGetItView = null;
  }
}
