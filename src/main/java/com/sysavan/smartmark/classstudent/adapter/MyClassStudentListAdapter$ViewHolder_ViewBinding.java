/*
 * ButterKnife view binding for the class-student row holder. The constructor finds seven TextViews
 * in the row's root view, covering name, student number, three homework counts and two exam
 * counts, and assigns them to the holder. unbind nulls the same seven fields.
 */
package com.sysavan.smartmark.classstudent.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.sysavan.smartmark.R;

import butterknife.internal.Utils;

public class MyClassStudentListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; null means the bindings were already cleared.
   */
  public MyClassStudentListAdapter.ViewHolder target;

  public MyClassStudentListAdapter$ViewHolder_ViewBinding(MyClassStudentListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or is not a TextView; the quoted text names the
    // field in that error.
    target.itemTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'itemTitle'", TextView.class);
    target.itemIdnumber = Utils.findRequiredViewAsType(source, R.id.item_idnumber, "field 'itemIdnumber'", TextView.class);
    target.homeworkNumberTv = Utils.findRequiredViewAsType(source, R.id.homework_number_tv, "field 'homeworkNumberTv'", TextView.class);
    target.homeworkCompleteNumberTv = Utils.findRequiredViewAsType(source, R.id.homework_complete_number_tv, "field 'homeworkCompleteNumberTv'", TextView.class);
    target.homeworkSubmitNumberTv = Utils.findRequiredViewAsType(source, R.id.homework_submit_number_tv, "field 'homeworkSubmitNumberTv'", TextView.class);
    target.examNumberTv = Utils.findRequiredViewAsType(source, R.id.exam_number_tv, "field 'examNumberTv'", TextView.class);
    target.examCompleteNumberTv = Utils.findRequiredViewAsType(source, R.id.exam_complete_number_tv, "field 'examCompleteNumberTv'", TextView.class);
  }

  @Override
  public void unbind() {
    MyClassStudentListAdapter.ViewHolder target = this.target;
    // unbind can succeed only once; a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the holder from keeping the row's views after unbinding.
    target.itemTitle = null;
    target.itemIdnumber = null;
    target.homeworkNumberTv = null;
    target.homeworkCompleteNumberTv = null;
    target.homeworkSubmitNumberTv = null;
    target.examNumberTv = null;
    target.examCompleteNumberTv = null;
  }
}
