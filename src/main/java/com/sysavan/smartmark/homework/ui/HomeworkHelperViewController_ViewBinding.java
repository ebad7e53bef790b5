package com.sysavan.smartmark.homework.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.widget.NoScrollRecycleView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the controller's view fields and click handlers from the given root view. unbind undoes
 * this and may run only once.
 */
public class HomeworkHelperViewController_ViewBinding implements Unbinder {
  public HomeworkHelperViewController target;

  /**
   * These views are held only so unbind can remove the click listeners set on them.
   */
  public View view2131296487;

  public View view2131297317;

  public View view2131296654;

  public View view2131297345;

  public HomeworkHelperViewController_ViewBinding(final HomeworkHelperViewController target,
      View source) {
    this.target = target;

    View view;
    // The string passed with each lookup names the field, and any click method, that the view is
    // bound to.
    target.writingHelperRadioGroup = Utils.findRequiredViewAsType(source, R.id.writingHelperRadioGroup, "field 'writingHelperRadioGroup'", RadioGroup.class);
    target.writingHelperLayout = Utils.findRequiredViewAsType(source, R.id.writingHelperLayout, "field 'writingHelperLayout'", LinearLayout.class);
    target.minScoreEditText = Utils.findRequiredViewAsType(source, R.id.minScoreEditText, "field 'minScoreEditText'", EditText.class);
    target.maxScoreEditText = Utils.findRequiredViewAsType(source, R.id.maxScoreEditText, "field 'maxScoreEditText'", EditText.class);
    target.scoreIntervalLayout = Utils.findRequiredViewAsType(source, R.id.scoreIntervalLayout, "field 'scoreIntervalLayout'", LinearLayout.class);
    target.sendToClassRadioGroup = Utils.findRequiredViewAsType(source, R.id.sendToClassRadioGroup, "field 'sendToClassRadioGroup'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.startTimeBtn, "field 'startTimeBtn' and method 'onClick'");
    target.startTimeBtn = Utils.castView(view, R.id.startTimeBtn, "field 'startTimeBtn'", LinearLayout.class);
    view2131297317 = view;
    // All four clickable views call the same target.onClick, so the controller has to tell them
    // apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.endTimeBtn, "field 'endTimeBtn' and method 'onClick'");
    target.endTimeBtn = Utils.castView(view, R.id.endTimeBtn, "field 'endTimeBtn'", LinearLayout.class);
    view2131296654 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.homeworkHelperLayout = Utils.findRequiredViewAsType(source, R.id.homeworkHelperLayout, "field 'homeworkHelperLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.submitBtn, "field 'submitBtn' and method 'onClick'");
    target.submitBtn = Utils.castView(view, R.id.submitBtn, "field 'submitBtn'", Button.class);
    view2131297345 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.classListSelectRecycleView = Utils.findRequiredViewAsType(source, R.id.class_list_select_recycleview, "field 'classListSelectRecycleView'", NoScrollRecycleView.class);
    target.selectedClassLayout = Utils.findRequiredViewAsType(source, R.id.selectedClassLayout, "field 'selectedClassLayout'", RelativeLayout.class);
    target.tvSelectedNumber = Utils.findRequiredViewAsType(source, R.id.tv_selected_number, "field 'tvSelectedNumber'", TextView.class);
    target.arrowImageView = Utils.findRequiredViewAsType(source, R.id.arrowImageView, "field 'arrowImageView'", ImageView.class);
    // chooseClassTextView gets a click handler but no controller field, so view2131296487 is the
    // only reference kept to it.
    view = Utils.findRequiredView(source, R.id.chooseClassTextView, "method 'onClick'");
    view2131296487 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local first, so a second unbind finds this.target null and throws
    // instead of clearing fields twice.
    HomeworkHelperViewController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.writingHelperRadioGroup = null;
    target.writingHelperLayout = null;
    target.minScoreEditText = null;
    target.maxScoreEditText = null;
    target.scoreIntervalLayout = null;
    target.sendToClassRadioGroup = null;
    target.startTimeBtn = null;
    target.endTimeBtn = null;
    target.homeworkHelperLayout = null;
    target.submitBtn = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.classListSelectRecycleView = null;
    target.selectedClassLayout = null;
    target.tvSelectedNumber = null;
    target.arrowImageView = null;

    // Each listener captures target, so removing the listeners stops these views from holding the
    // controller or calling onClick after unbinding.
    view2131297317.setOnClickListener(null);
    view2131297317 = null;
    view2131296654.setOnClickListener(null);
    view2131296654 = null;
    view2131297345.setOnClickListener(null);
    view2131297345 = null;
    view2131296487.setOnClickListener(null);
    view2131296487 = null;
  }
}
