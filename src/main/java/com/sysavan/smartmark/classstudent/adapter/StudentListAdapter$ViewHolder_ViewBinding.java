package com.sysavan.smartmark.classstudent.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class StudentListAdapter$ViewHolder_ViewBinding implements Unbinder {
  public StudentListAdapter.ViewHolder target;

  public StudentListAdapter$ViewHolder_ViewBinding(StudentListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // These ids must match the @BindView ids on ViewHolder. The quoted text names the field the
    // lookup is for.
    target.titleTextView = Utils.findRequiredViewAsType(source, 2131296816, "field 'titleTextView'", TextView.class);
    target.idnumberTextView = Utils.findRequiredViewAsType(source, 2131296810, "field 'idnumberTextView'", TextView.class);
    target.classesTextView = Utils.findRequiredViewAsType(source, 2131296814, "field 'classesTextView'", TextView.class);
    target.totalHomeworkTextView = Utils.findRequiredViewAsType(source, 2131296817, "field 'totalHomeworkTextView'", TextView.class);
    target.submitTimesTextView = Utils.findRequiredViewAsType(source, 2131296812, "field 'submitTimesTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    StudentListAdapter.ViewHolder target = this.target;
    // unbind works once only; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a later call cannot reach the holder again.
    this.target = null;

    target.titleTextView = null;
    target.idnumberTextView = null;
    target.classesTextView = null;
    target.totalHomeworkTextView = null;
    target.submitTimesTextView = null;
  }
}
