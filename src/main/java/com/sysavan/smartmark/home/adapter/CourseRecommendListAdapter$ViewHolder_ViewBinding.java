/*
 * Binds the four course-card views of CourseRecommendListAdapter.ViewHolder from the item view
 * passed in, so that the adapter's onBindViewHolder can fill them. Unbind clears those fields
 * again.
 */
package com.sysavan.smartmark.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.sysavan.smartmark.R;

import butterknife.internal.Utils;

public class CourseRecommendListAdapter$ViewHolder_ViewBinding implements Unbinder {
  public CourseRecommendListAdapter.ViewHolder target;

  public CourseRecommendListAdapter$ViewHolder_ViewBinding(CourseRecommendListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a view of the wrong type throws at bind time and
    // the adapter never gets a null field from this binding.
    target.courseLogoImageView = Utils.findRequiredViewAsType(source, R.id.courseLogoImageView, "field 'courseLogoImageView'", ImageView.class);
    target.courseNameTextView = Utils.findRequiredViewAsType(source, R.id.courseNameTextView, "field 'courseNameTextView'", TextView.class);
    target.courseTeachersTextView = Utils.findRequiredViewAsType(source, R.id.courseTeachersTextView, "field 'courseTeachersTextView'", TextView.class);
    target.courseIntroduceTextView = Utils.findRequiredViewAsType(source, R.id.courseIntroduceTextView, "field 'courseIntroduceTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    CourseRecommendListAdapter.ViewHolder target = this.target;
    // Calling unbind twice throws, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.courseLogoImageView = null;
    target.courseNameTextView = null;
    target.courseTeachersTextView = null;
    target.courseIntroduceTextView = null;
  }
}
