package com.sysavan.smartmark.course.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

/**
 * Fills GroupHolder's six views from the inflated group row. Every lookup is required and is
 * checked against the named view type.
 */
public class CourseDownloadedAdapter$GroupHolder_ViewBinding implements Unbinder {
  public CourseDownloadedAdapter.GroupHolder target;

  public CourseDownloadedAdapter$GroupHolder_ViewBinding(
      CourseDownloadedAdapter.GroupHolder target, View source) {
    this.target = target;

    // The checkbox uses the same id as in the child row and in the downloading row.
    target.selectCheckBox = Utils.findRequiredViewAsType(source, 2131297253, "field 'selectCheckBox'", CheckBox.class);
    target.courseThumbCoverIv = Utils.findRequiredViewAsType(source, 2131296549, "field 'courseThumbCoverIv'", ImageView.class);
    target.courseThumbIv = Utils.findRequiredViewAsType(source, 2131296550, "field 'courseThumbIv'", ImageView.class);
    target.downloadedCourseNameTv = Utils.findRequiredViewAsType(source, 2131296624, "field 'downloadedCourseNameTv'", TextView.class);
    target.courseDetailTv = Utils.findRequiredViewAsType(source, 2131296538, "field 'courseDetailTv'", TextView.class);
    target.arrowIv = Utils.findRequiredViewAsType(source, 2131296377, "field 'arrowIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    CourseDownloadedAdapter.GroupHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of running twice.
    this.target = null;

    // Clearing the fields drops the holder's references to the row views.
    target.selectCheckBox = null;
    target.courseThumbCoverIv = null;
    target.courseThumbIv = null;
    target.downloadedCourseNameTv = null;
    target.courseDetailTv = null;
    target.arrowIv = null;
  }
}
