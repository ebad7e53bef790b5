/*
 * Connects a HomeworkHelperViewController to its layout: the constructor finds each view by id,
 * stores it in the controller's package-visible fields, and routes clicks from the start-time,
 * end-time, submit and class buttons to the controller's onClick. unbind reverses this, clearing
 * those fields and the four listeners so the controller no longer holds the views. Each instance
 * can be unbound only once.
 */
package com.sysavan.smartmark.control.controller;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysavan.smartmark.R;

public class HomeworkHelperViewController_ViewBinding<T extends HomeworkHelperViewController> implements Unbinder {
  /**
   * Set to null by unbind, which also marks the binding as cleared.
   */
  protected T target;

  /**
   * Kept, like the next three fields, only so unbind can remove the click listener.
   */
  private View startTimeBtnView;

  private View endTimeBtnView;

  private View submitBtnView;

  private View classHomeworkBtnView;

  @UiThread
  public HomeworkHelperViewController_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // ButterKnife's lookup throws IllegalStateException when the id is absent or the view has
    // another type, so the layout must contain every id bound here.
    target.writingHelperRadioGroup = Utils.findRequiredViewAsType(source, R.id.writingHelperRadioGroup, "field 'writingHelperRadioGroup'", RadioGroup.class);
    target.writingHelperLayout = Utils.findRequiredViewAsType(source, R.id.writingHelperLayout, "field 'writingHelperLayout'", LinearLayout.class);
    target.minScoreEditText = Utils.findRequiredViewAsType(source, R.id.minScoreEditText, "field 'minScoreEditText'", EditText.class);
    target.maxScoreEditText = Utils.findRequiredViewAsType(source, R.id.maxScoreEditText, "field 'maxScoreEditText'", EditText.class);
    target.scoreIntervalLayout = Utils.findRequiredViewAsType(source, R.id.scoreIntervalLayout, "field 'scoreIntervalLayout'", LinearLayout.class);
    target.sendToClassRadioGroup = Utils.findRequiredViewAsType(source, R.id.sendToClassRadioGroup, "field 'sendToClassRadioGroup'", RadioGroup.class);
    // Looked up and cast in two steps because the same view needs both a field and a click
    // listener.
    view = Utils.findRequiredView(source, R.id.startTimeBtn, "field 'startTimeBtn' and method 'onClick'");
    target.startTimeBtn = Utils.castView(view, R.id.startTimeBtn, "field 'startTimeBtn'", LinearLayout.class);
    startTimeBtnView = view;
    // ButterKnife's debouncing listener drops a click that comes before the previous click's
    // re-enable, posted to the main thread, has run; that flag is shared by all such listeners.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.endTimeBtn, "field 'endTimeBtn' and method 'onClick'");
    target.endTimeBtn = Utils.castView(view, R.id.endTimeBtn, "field 'endTimeBtn'", LinearLayout.class);
    endTimeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.homeworkHelperLayout = Utils.findRequiredViewAsType(source, R.id.homeworkHelperLayout, "field 'homeworkHelperLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onClick'");
    target.submitBtn = Utils.castView(view, R.id.submit_btn, "field 'submitBtn'", Button.class);
    submitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tvStartTime, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tvEndTime, "field 'tvEndTime'", TextView.class);
    target.classListSelectRecycleView = Utils.findRequiredViewAsType(source, R.id.classListSelectRecycleView, "field 'classListSelectRecycleView'", RecyclerView.class);
    target.selectedClassLayout = Utils.findRequiredViewAsType(source, R.id.selectedClassLayout, "field 'selectedClassLayout'", RelativeLayout.class);
    target.tvSelectedNumber = Utils.findRequiredViewAsType(source, R.id.tvSelectedNumber, "field 'tvSelectedNumber'", TextView.class);
    // The class button gets only a click listener; the controller has no field for it.
    view = Utils.findRequiredView(source, R.id.classHomeworkBtn, "method 'onClick'");
    classHomeworkBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call finds target null and throws.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling these lets the controller's null checks stop work once the views are gone.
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

    // Removing the listeners stops the views from reaching the controller through the anonymous
    // listener classes.
    startTimeBtnView.setOnClickListener(null);
    startTimeBtnView = null;
    endTimeBtnView.setOnClickListener(null);
    endTimeBtnView = null;
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
    classHomeworkBtnView.setOnClickListener(null);
    classHomeworkBtnView = null;

    // Cleared last, after every field and listener has been released.
    this.target = null;
  }
}
