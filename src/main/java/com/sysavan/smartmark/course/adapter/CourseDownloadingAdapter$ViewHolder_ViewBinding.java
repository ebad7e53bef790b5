package com.sysavan.smartmark.course.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;

import com.sysavan.smartmark.common.widget.ProgressLayout;

import butterknife.internal.Utils;

/**
 * Fills the downloading row's four views. Every lookup is required, and downloadProgress must be a
 * ProgressLayout.
 */
public class CourseDownloadingAdapter$ViewHolder_ViewBinding implements Unbinder {
  public CourseDownloadingAdapter.ViewHolder target;

  public CourseDownloadingAdapter$ViewHolder_ViewBinding(CourseDownloadingAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.selectCheckBox = Utils.findRequiredViewAsType(source, 2131297253, "field 'selectCheckBox'", CheckBox.class);
    target.downloadSectionNameTv = Utils.findRequiredViewAsType(source, 2131296620, "field 'downloadSectionNameTv'", TextView.class);
    target.downloadStateTv = Utils.findRequiredViewAsType(source, 2131296621, "field 'downloadStateTv'", TextView.class);
    target.downloadProgress = Utils.findRequiredViewAsType(source, 2131296619, "field 'downloadProgress'", ProgressLayout.class);
  }

  @Override
  public void unbind() {
    CourseDownloadingAdapter.ViewHolder target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the holder's references to the row views.
    target.selectCheckBox = null;
    target.downloadSectionNameTv = null;
    target.downloadStateTv = null;
    target.downloadProgress = null;
  }
}
