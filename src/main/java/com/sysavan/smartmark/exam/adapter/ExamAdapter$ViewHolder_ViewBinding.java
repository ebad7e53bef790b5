/*
 * Binds the five text views of an exam list row to the holder's fields. The constructor looks up
 * each view by id as a required TextView, and unbind clears them again; each instance can be
 * unbound only once.
 */
package com.sysavan.smartmark.exam.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import com.sysavan.smartmark.R;

public class ExamAdapter$ViewHolder_ViewBinding implements Unbinder {
   public ExamAdapter.ViewHolder target;

   public ExamAdapter$ViewHolder_ViewBinding(ExamAdapter.ViewHolder target, View view) {
      this.target = target;
      // Required lookups fail when the id is missing or is not a TextView, so item_exam must
      // contain all five ids.
      target.mTitleTextView = Utils.findRequiredViewAsType(view, R.id.item_title, "field 'mTitleTextView'", TextView.class);
      target.mHomeWorkIdTextView = Utils.findRequiredViewAsType(view, R.id.item_homework_idnumber, "field 'mHomeWorkIdTextView'", TextView.class);
      target.mClassesTextView = Utils.findRequiredViewAsType(view, R.id.item_text, "field 'mClassesTextView'", TextView.class);
      target.mSubmitTimesTextView = Utils.findRequiredViewAsType(view, R.id.item_submit_number, "field 'mSubmitTimesTextView'", TextView.class);
      target.mTimeRangeTextView = Utils.findRequiredViewAsType(view, R.id.time_range_tv, "field 'mTimeRangeTextView'", TextView.class);
   }

   @Override
   public void unbind() {
      ExamAdapter.ViewHolder target = this.target;
      // A second unbind throws, because target is cleared on the first call.
      if (target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.mTitleTextView = null;
         target.mHomeWorkIdTextView = null;
         target.mClassesTextView = null;
         target.mSubmitTimesTextView = null;
         target.mTimeRangeTextView = null;
      }
   }
}
