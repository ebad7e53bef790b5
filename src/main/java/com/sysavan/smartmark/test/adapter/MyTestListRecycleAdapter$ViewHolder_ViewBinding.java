/*
 * Binds the views of one test-list row to a ViewHolder's fields and clears them again. The
 * constructor looks up each view in the row layout and stores it on the target. unbind drops those
 * references and forgets the target, so each binding can be cleared only once.
 */
package com.sysavan.smartmark.test.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.sysavan.smartmark.R;

import butterknife.internal.Utils;

public class MyTestListRecycleAdapter$ViewHolder_ViewBinding implements Unbinder {
  public MyTestListRecycleAdapter.ViewHolder target;

  public MyTestListRecycleAdapter$ViewHolder_ViewBinding(MyTestListRecycleAdapter.ViewHolder target, View source) {
    this.target = target;

    // These four lookups are required: ButterKnife's helper throws if the id is missing or the
    // view has a different type.
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.ui_title, "field 'mTitleTextView'", TextView.class);
    target.mClassesTextView = Utils.findRequiredViewAsType(source, R.id.ui_classes, "field 'mClassesTextView'", TextView.class);
    target.mSubmitTimesTextView = Utils.findRequiredViewAsType(source, R.id.ui_my_submit_times, "field 'mSubmitTimesTextView'", TextView.class);
    target.mTimeRangeTextView = Utils.findRequiredViewAsType(source, R.id.ui_complete_time_range, "field 'mTimeRangeTextView'", TextView.class);
    // Unlike the fields above, the star view is looked up directly, so a layout without it leaves
    // the field null instead of failing.
    target.markStarView = source.findViewById(R.id.ui_star_view);
  }

  @Override
  public void unbind() {
    MyTestListRecycleAdapter.ViewHolder target = this.target;
    // A second call to unbind fails here, because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTextView = null;
    target.mClassesTextView = null;
    target.mSubmitTimesTextView = null;
    target.mTimeRangeTextView = null;
    target.markStarView = null;
  }
}
