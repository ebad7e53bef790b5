/*
 * Binds a course list row's view holder fields to views in the row layout, and clears them again.
 * The constructor looks up four views in source by id with Utils.findRequiredViewAsType, which
 * throws when a view is missing or of another type. unbind nulls the same four fields and can run
 * only once per binding.
 */
package com.sysavan.smartmark.course.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.sysavan.smartmark.R;

import butterknife.internal.Utils;

public class CourseListAdapter$ViewHolder_ViewBinding implements Unbinder {
  public CourseListAdapter.ViewHolder target;

  public CourseListAdapter$ViewHolder_ViewBinding(CourseListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.courseLogoImageView = Utils.findRequiredViewAsType(source, R.id.course_logo_img_view, "field 'courseLogoImageView'", ImageView.class);
    target.courseNameTextView = Utils.findRequiredViewAsType(source, R.id.course_name_text_view, "field 'courseNameTextView'", TextView.class);
    target.courseTeachersTextView = Utils.findRequiredViewAsType(source, R.id.course_teachers_text_view, "field 'courseTeachersTextView'", TextView.class);
    target.courseIntroduceTextView = Utils.findRequiredViewAsType(source, R.id.course_introduce_text_view, "field 'courseIntroduceTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    CourseListAdapter.ViewHolder target = this.target;
    // The first unbind nulls target, so any second call throws here instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.courseLogoImageView = null;
    target.courseNameTextView = null;
    target.courseTeachersTextView = null;
    target.courseIntroduceTextView = null;
  }
}
