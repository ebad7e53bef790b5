/*
 * ButterKnife view binding for the exam-row holder. The constructor finds the four row views in
 * the row's root view and assigns them to the holder's fields, and unbind clears those same
 * fields.
 */
package com.sysavan.smartmark.classstudent.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.sysavan.smartmark.R;

import butterknife.internal.Utils;

public class ClassStudentExamListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; null means the bindings were already cleared.
   */
  public ClassStudentExamListAdapter.ViewHolder target;

  public ClassStudentExamListAdapter$ViewHolder_ViewBinding(ClassStudentExamListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or has another view type; the quoted text
    // names the field in that error.
    target.itemTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'itemTitle'", TextView.class);
    target.itemText = Utils.findRequiredViewAsType(source, R.id.item_text, "field 'itemText'", TextView.class);
    target.markStar = Utils.findRequiredViewAsType(source, R.id.mark_star, "field 'markStar'", RelativeLayout.class);
    target.itemSubmitTime = Utils.findRequiredViewAsType(source, R.id.item_submit_time, "field 'itemSubmitTime'", TextView.class);
  }

  @Override
  public void unbind() {
    ClassStudentExamListAdapter.ViewHolder target = this.target;
    // unbind can succeed only once; a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeated call fails at the check above.
    this.target = null;

    target.itemTitle = null;
    target.itemText = null;
    target.markStar = null;
    target.itemSubmitTime = null;
  }
}
