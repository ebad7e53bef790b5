/*
 * Binds the id number, name, submit time and score text views of a student row. All lookups are
 * optional, so absent ids leave null fields. unbind clears them and throws on a repeated call.
 */
package com.sysavan.smartmark.exam.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import com.sysavan.smartmark.R;

public class ExamStudentSubmitAdapter$ViewHolder_ViewBinding implements Unbinder {
   public ExamStudentSubmitAdapter.ViewHolder target;

   public ExamStudentSubmitAdapter$ViewHolder_ViewBinding(ExamStudentSubmitAdapter.ViewHolder target, View view) {
      this.target = target;
      // Optional binding is why the adapter checks each of these fields for null before setting
      // text.
      target.idNumberTv = Utils.findOptionalViewAsType(view, R.id.idNumberTv, "field 'idNumberTv'", TextView.class);
      target.nameTv = Utils.findOptionalViewAsType(view, R.id.nameTv, "field 'nameTv'", TextView.class);
      target.submitTimeTv = Utils.findOptionalViewAsType(view, R.id.submitTimeTv, "field 'submitTimeTv'", TextView.class);
      target.scoreTv = Utils.findOptionalViewAsType(view, R.id.scoreTv, "field 'scoreTv'", TextView.class);
   }

   @Override
   public void unbind() {
      ExamStudentSubmitAdapter.ViewHolder target = this.target;
      if (target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.idNumberTv = null;
         target.nameTv = null;
         target.submitTimeTv = null;
         target.scoreTv = null;
      }
   }
}
