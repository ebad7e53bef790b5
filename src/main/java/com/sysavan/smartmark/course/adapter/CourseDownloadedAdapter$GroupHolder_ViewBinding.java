/*
 * Attaches the six views of a downloaded-course group row to a CourseDownloadedAdapter.GroupHolder
 * and detaches them again. The constructor fills all six fields from the given source view. unbind
 * clears the target reference first and then every field, so the adapter must not touch these
 * fields after unbinding.
 */
package com.sysavan.smartmark.course.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import com.sysavan.smartmark.R;

public class CourseDownloadedAdapter$GroupHolder_ViewBinding implements Unbinder {
  public CourseDownloadedAdapter.GroupHolder target;

  public CourseDownloadedAdapter$GroupHolder_ViewBinding(
      CourseDownloadedAdapter.GroupHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at once if an id is missing from the group layout or the view
    // there is not of the requested class, so the layout and the field types must change together.
    target.selectCheckBox = Utils.findRequiredViewAsType(source, R.id.selectCheckBox, "field 'selectCheckBox'", CheckBox.class);
    target.courseThumbCoverIv = Utils.findRequiredViewAsType(source, R.id.courseThumbCoverIv, "field 'courseThumbCoverIv'", ImageView.class);
    target.courseThumbIv = Utils.findRequiredViewAsType(source, R.id.courseThumbIv, "field 'courseThumbIv'", ImageView.class);
    target.downloadedCourseNameTv = Utils.findRequiredViewAsType(source, R.id.downloadedCourseNameTv, "field 'downloadedCourseNameTv'", TextView.class);
    target.courseDetailTv = Utils.findRequiredViewAsType(source, R.id.courseDetailTv, "field 'courseDetailTv'", TextView.class);
    target.arrowIv = Utils.findRequiredViewAsType(source, R.id.arrowIv, "field 'arrowIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    CourseDownloadedAdapter.GroupHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectCheckBox = null;
    target.courseThumbCoverIv = null;
    target.courseThumbIv = null;
    target.downloadedCourseNameTv = null;
    target.courseDetailTv = null;
    target.arrowIv = null;
  }
}
