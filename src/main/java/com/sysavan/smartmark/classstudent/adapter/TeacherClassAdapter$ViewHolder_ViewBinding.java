/*
 * Connects the four text fields of a teacher-class row holder to views in the row by resource id,
 * and clears them on unbind. unbind may run once; after it the holder holds no view references.
 */
package com.sysavan.smartmark.classstudent.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import com.sysavan.smartmark.R;

public class TeacherClassAdapter$ViewHolder_ViewBinding implements Unbinder {
  public TeacherClassAdapter.ViewHolder target;

  public TeacherClassAdapter$ViewHolder_ViewBinding(TeacherClassAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if source lacks this id or the view is not a TextView. The quoted name identifies the
    // field in the error.
    target.classNameTextView = Utils.findRequiredViewAsType(source, R.id.classNameTextView, "field 'classNameTextView'", TextView.class);
    target.classDetailTextView = Utils.findRequiredViewAsType(source, R.id.classDetailTextView, "field 'classDetailTextView'", TextView.class);
    target.classStudentNumberTextView = Utils.findRequiredViewAsType(source, R.id.classStudentNumberTextView, "field 'classStudentNumberTextView'", TextView.class);
    target.timeRangeTextView = Utils.findRequiredViewAsType(source, R.id.timeRangeTextView, "field 'timeRangeTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    TeacherClassAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any repeat unbind throw at the check above.
    this.target = null;

    target.classNameTextView = null;
    target.classDetailTextView = null;
    target.classStudentNumberTextView = null;
    target.timeRangeTextView = null;
  }
}
