package com.sysavan.smartmark.course.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

/**
 * Fills ChildHolder's four views from the inflated child row. Every lookup is required and is
 * checked against the named view type.
 */
public class CourseDownloadedAdapter$ChildHolder_ViewBinding implements Unbinder {
  public CourseDownloadedAdapter.ChildHolder target;

  public CourseDownloadedAdapter$ChildHolder_ViewBinding(CourseDownloadedAdapter.ChildHolder target,
      View source) {
    this.target = target;

    target.selectCheckBox = Utils.findRequiredViewAsType(source, 2131297253, "field 'selectCheckBox'", CheckBox.class);
    target.downloadedSectionNameTv = Utils.findRequiredViewAsType(source, 2131296626, "field 'downloadedSectionNameTv'", TextView.class);
    target.sectionTypeTv = Utils.findRequiredViewAsType(source, 2131297245, "field 'sectionTypeTv'", TextView.class);
    target.sectionDetailTv = Utils.findRequiredViewAsType(source, 2131297243, "field 'sectionDetailTv'", TextView.class);
  }

  @Override
  public void unbind() {
    CourseDownloadedAdapter.ChildHolder target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the holder's references to the row views.
    target.selectCheckBox = null;
    target.downloadedSectionNameTv = null;
    target.sectionTypeTv = null;
    target.sectionDetailTv = null;
  }
}
