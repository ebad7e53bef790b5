/*
 * ButterKnife view binding for the class-name row: it finds the one TextView in the row and
 * assigns it to the holder, and unbind clears it again.
 */
package com.sysavan.smartmark.classstudent.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.sysavan.smartmark.R;

import butterknife.internal.Utils;

public class StudentClassAdapter$ViewHolder_ViewBinding implements Unbinder {
  public StudentClassAdapter.ViewHolder target;

  public StudentClassAdapter$ViewHolder_ViewBinding(StudentClassAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if the id is missing or is not a TextView; the quoted text names the field in that
    // error.
    target.studentClassNameTextView = Utils.findRequiredViewAsType(source, R.id.student_class_name_text_view, "field 'studentClassNameTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    StudentClassAdapter.ViewHolder target = this.target;
    // unbind can succeed only once; a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.studentClassNameTextView = null;
  }
}
