/*
 * Binds the FreeTalkActivity layout to the activity. The constructor looks up twelve views under
 * the given root, stores each one in a field of the target, and routes clicks on the submit button
 * to target.onClick(v). unbind reverses this by clearing those fields and the listener, so it must
 * run after the constructor and only once per binding.
 */
package com.sysavan.smartmark.control.activity.student;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.ui.widget.progressbutton.ProgressButton;

public class FreeTalkActivity_ViewBinding<T extends FreeTalkActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null as the sign that the bindings were
   * already cleared.
   */
  protected T target;

  /**
   * Held separately from target.submitBtn so unbind can still reach the view to remove its
   * listener.
   */
  private View viewSubmitBtn;

  @UiThread
  public FreeTalkActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Fails with an IllegalStateException built from this description if the layout lacks
    // submit_btn; castView then checks that the view is a Button.
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onClick'");
    target.submitBtn = Utils.castView(view, R.id.submit_btn, "field 'submitBtn'", Button.class);
    viewSubmitBtn = view;
    // The debouncing listener drops a click that arrives before clicks are re-enabled on the main
    // thread, so a fast double tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.recordBtn = Utils.findRequiredViewAsType(source, R.id.record_btn, "field 'recordBtn'", ProgressButton.class);
    target.myVoiceBtn = Utils.findRequiredViewAsType(source, R.id.my_voice_btn, "field 'myVoiceBtn'", ProgressButton.class);
    target.questionDescription = Utils.findRequiredViewAsType(source, R.id.question_description, "field 'questionDescription'", TextView.class);
    target.questionDetail = Utils.findRequiredViewAsType(source, R.id.question_detail, "field 'questionDetail'", TextView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.mScrollView, "field 'mScrollView'", ScrollView.class);
    target.question_bottom_layout = Utils.findRequiredViewAsType(source, R.id.question_bottom_layout, "field 'question_bottom_layout'", RelativeLayout.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", TextView.class);
    target.activityQuestionDetail = Utils.findRequiredViewAsType(source, R.id.activity_question_detail, "field 'activityQuestionDetail'", RelativeLayout.class);
    target.tvAnswer = Utils.findRequiredViewAsType(source, R.id.tv_answer, "field 'tvAnswer'", TextView.class);
    target.questionAnswer = Utils.findRequiredViewAsType(source, R.id.question_answer, "field 'questionAnswer'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here rather than nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.submitBtn = null;
    target.recordBtn = null;
    target.myVoiceBtn = null;
    target.questionDescription = null;
    target.questionDetail = null;
    target.mScrollView = null;
    target.question_bottom_layout = null;
    target.tvDescription = null;
    target.tvDetail = null;
    target.activityQuestionDetail = null;
    target.tvAnswer = null;
    target.questionAnswer = null;

    // Detaching the listener drops the anonymous class's reference to target, so the view no
    // longer keeps the activity reachable.
    viewSubmitBtn.setOnClickListener(null);
    viewSubmitBtn = null;

    this.target = null;
  }
}
