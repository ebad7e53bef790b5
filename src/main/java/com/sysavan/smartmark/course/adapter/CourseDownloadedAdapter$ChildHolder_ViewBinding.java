/*
 * Attaches the four views of a downloaded-section row to the fields of a
 * CourseDownloadedAdapter.ChildHolder and detaches them again. The constructor fills every field
 * at once. unbind nulls the target reference and then each field, so it can run only once per
 * binding; a second call throws IllegalStateException.
 */
package com.sysavan.smartmark.course.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import com.sysavan.smartmark.R;

public class CourseDownloadedAdapter$ChildHolder_ViewBinding implements Unbinder {
  public CourseDownloadedAdapter.ChildHolder target;

  public CourseDownloadedAdapter$ChildHolder_ViewBinding(CourseDownloadedAdapter.ChildHolder target,
      View source) {
    this.target = target;

    // Each id must exist in the inflated row with the stated view type, or the lookup fails here.
    target.selectCheckBox = Utils.findRequiredViewAsType(source, R.id.selectCheckBox, "field 'selectCheckBox'", CheckBox.class);
    target.downloadedSectionNameTv = Utils.findRequiredViewAsType(source, R.id.downloadedSectionNameTv, "field 'downloadedSectionNameTv'", TextView.class);
    target.sectionTypeTv = Utils.findRequiredViewAsType(source, R.id.sectionTypeTv, "field 'sectionTypeTv'", TextView.class);
    target.sectionDetailTv = Utils.findRequiredViewAsType(source, R.id.sectionDetailTv, "field 'sectionDetailTv'", TextView.class);
  }

  @Override
  public void unbind() {
    CourseDownloadedAdapter.ChildHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectCheckBox = null;
    target.downloadedSectionNameTv = null;
    target.sectionTypeTv = null;
    target.sectionDetailTv = null;
  }
}
