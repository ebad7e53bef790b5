/*
 * Connects a MessageReadAdapter.ViewHolder to its row view. The constructor finds the student name
 * and read time TextViews in the source view and stores them in the holder's fields, and unbind
 * sets both fields back to null.
 */
package com.sysavan.smartmark.message.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import com.sysavan.smartmark.R;

public class MessageReadAdapter$ViewHolder_ViewBinding implements Unbinder {
  public MessageReadAdapter.ViewHolder target;

  public MessageReadAdapter$ViewHolder_ViewBinding(MessageReadAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvStudentName = Utils.findRequiredViewAsType(source, R.id.tv_student_name, "field 'tvStudentName'", TextView.class);
    target.tvReadTime = Utils.findRequiredViewAsType(source, R.id.tv_read_time, "field 'tvReadTime'", TextView.class);
  }

  @Override
  public void unbind() {
    MessageReadAdapter.ViewHolder target = this.target;
    // A second unbind call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStudentName = null;
    target.tvReadTime = null;
  }
}
