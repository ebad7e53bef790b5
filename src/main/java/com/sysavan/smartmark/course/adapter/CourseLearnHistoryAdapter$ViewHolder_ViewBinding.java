/*
 * Attaches the logo image and the name, progress and time texts of a learning-history row to a
 * CourseLearnHistoryAdapter.ViewHolder, and detaches them in unbind. The constructor fills the
 * fields from the source view. After unbind the holder's fields are null, and another unbind
 * throws IllegalStateException.
 */
package com.sysavan.smartmark.course.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import com.sysavan.smartmark.R;

public class CourseLearnHistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  public CourseLearnHistoryAdapter.ViewHolder target;

  public CourseLearnHistoryAdapter$ViewHolder_ViewBinding(
      CourseLearnHistoryAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each of these ids must be present in the row layout with the matching view class, or the
    // constructor fails.
    target.courseLogoImageView = Utils.findRequiredViewAsType(source, R.id.courseLogoImageView, "field 'courseLogoImageView'", ImageView.class);
    target.courseNameTextView = Utils.findRequiredViewAsType(source, R.id.courseNameTextView, "field 'courseNameTextView'", TextView.class);
    target.courseLearnProgressTextView = Utils.findRequiredViewAsType(source, R.id.courseLearnProgressTextView, "field 'courseLearnProgressTextView'", TextView.class);
    target.courseLearnTimeTextView = Utils.findRequiredViewAsType(source, R.id.courseLearnTimeTextView, "field 'courseLearnTimeTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    CourseLearnHistoryAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.courseLogoImageView = null;
    target.courseNameTextView = null;
    target.courseLearnProgressTextView = null;
    target.courseLearnTimeTextView = null;
  }
}
