/*
 * Attaches the selection checkbox, the name and state texts and the ProgressLayout of a
 * downloading row to a CourseDownloadingAdapter.ViewHolder, and detaches them again. unbind clears
 * the stored target before nulling the fields, so a repeated call throws IllegalStateException
 * instead of touching a released holder.
 */
package com.sysavan.smartmark.course.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.widget.ProgressLayout;

import butterknife.internal.Utils;

public class CourseDownloadingAdapter$ViewHolder_ViewBinding implements Unbinder {
  public CourseDownloadingAdapter.ViewHolder target;

  public CourseDownloadingAdapter$ViewHolder_ViewBinding(CourseDownloadingAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.selectCheckBox = Utils.findRequiredViewAsType(source, R.id.selectCheckBox, "field 'selectCheckBox'", CheckBox.class);
    target.downloadSectionNameTv = Utils.findRequiredViewAsType(source, R.id.downloadSectionNameTv, "field 'downloadSectionNameTv'", TextView.class);
    target.downloadStateTv = Utils.findRequiredViewAsType(source, R.id.downloadStateTv, "field 'downloadStateTv'", TextView.class);
    // downloadProgress must be a ProgressLayout in the row layout; a different view class under
    // that id fails the type-checked lookup.
    target.downloadProgress = Utils.findRequiredViewAsType(source, R.id.downloadProgress, "field 'downloadProgress'", ProgressLayout.class);
  }

  @Override
  public void unbind() {
    CourseDownloadingAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectCheckBox = null;
    target.downloadSectionNameTv = null;
    target.downloadStateTv = null;
    target.downloadProgress = null;
  }
}
