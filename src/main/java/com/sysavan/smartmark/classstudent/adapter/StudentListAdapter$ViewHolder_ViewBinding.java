/*
 * Connects the five text fields of a student-list row holder to views in the row by resource id,
 * and clears them on unbind. Each lookup requires a view of the stated type. unbind may be called
 * once; a second call throws.
 */
package com.sysavan.smartmark.classstudent.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import com.sysavan.smartmark.R;

public class StudentListAdapter$ViewHolder_ViewBinding implements Unbinder {
  public StudentListAdapter.ViewHolder target;

  public StudentListAdapter$ViewHolder_ViewBinding(StudentListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of another class makes this throw. The quoted field name is used in
    // that message.
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'titleTextView'", TextView.class);
    target.idnumberTextView = Utils.findRequiredViewAsType(source, R.id.item_idnumber, "field 'idnumberTextView'", TextView.class);
    target.classesTextView = Utils.findRequiredViewAsType(source, R.id.item_text, "field 'classesTextView'", TextView.class);
    target.totalHomeworkTextView = Utils.findRequiredViewAsType(source, R.id.item_total_number, "field 'totalHomeworkTextView'", TextView.class);
    target.submitTimesTextView = Utils.findRequiredViewAsType(source, R.id.item_submit_number, "field 'submitTimesTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    StudentListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields, so a repeat unbind fails the check above.
    this.target = null;

    target.titleTextView = null;
    target.idnumberTextView = null;
    target.classesTextView = null;
    target.totalHomeworkTextView = null;
    target.submitTimesTextView = null;
  }
}
