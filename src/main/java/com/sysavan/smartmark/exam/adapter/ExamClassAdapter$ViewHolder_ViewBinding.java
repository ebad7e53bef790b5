/*
 * Binds the title, submit count, score text and score badge container of a class row. Every lookup
 * is optional, so a missing id leaves its field null instead of failing. unbind clears the fields
 * and throws if called twice.
 */
package com.sysavan.smartmark.exam.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import com.sysavan.smartmark.R;

public class ExamClassAdapter$ViewHolder_ViewBinding implements Unbinder {
   public ExamClassAdapter.ViewHolder target;

   public ExamClassAdapter$ViewHolder_ViewBinding(ExamClassAdapter.ViewHolder target, View view) {
      this.target = target;
      // Optional lookups return null for absent ids, which is why the adapter checks holder fields
      // before using them.
      target.itemTitle = Utils.findOptionalViewAsType(view, R.id.item_title, "field 'itemTitle'", TextView.class);
      target.itemSubmitNumber = Utils.findOptionalViewAsType(view, R.id.item_submit_number, "field 'itemSubmitNumber'", TextView.class);
      target.itemScore = Utils.findOptionalViewAsType(view, R.id.item_score, "field 'itemScore'", TextView.class);
      target.markStar = Utils.findOptionalViewAsType(view, R.id.mark_star, "field 'markStar'", RelativeLayout.class);
   }

   @Override
   public void unbind() {
      ExamClassAdapter.ViewHolder target = this.target;
      if (target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.itemTitle = null;
         target.itemSubmitNumber = null;
         target.itemScore = null;
         target.markStar = null;
      }
   }
}
