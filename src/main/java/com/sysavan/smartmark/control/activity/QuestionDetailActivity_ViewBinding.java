/*
 * Connects QuestionDetailActivity's view fields to layout views by ID and sends taps on the bottom
 * bar to the activity's onClick. The constructor fills every field and keeps the clicked view.
 * unbind clears the fields, detaches the listener and drops the target, and it may run only once.
 */
package com.sysavan.smartmark.control.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysavan.smartmark.R;

/**
 * T is bound to QuestionDetailActivity so that any subclass can be bound with the same code.
 */
public class QuestionDetailActivity_ViewBinding<T extends QuestionDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can remove the click listener it installed.
   */
  private View questionBottomLayoutView;

  @UiThread
  public QuestionDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the ID is missing from the layout or the view has a
    // different type; the quoted text names the field in that error.
    target.questionTitle = Utils.findRequiredViewAsType(source, R.id.question_title, "field 'questionTitle'", TextView.class);
    target.questionType = Utils.findRequiredViewAsType(source, R.id.question_type, "field 'questionType'", TextView.class);
    target.questionScore = Utils.findRequiredViewAsType(source, R.id.question_score, "field 'questionScore'", TextView.class);
    target.questionDescription = Utils.findRequiredViewAsType(source, R.id.question_description, "field 'questionDescription'", TextView.class);
    target.questionDetail = Utils.findRequiredViewAsType(source, R.id.question_detail, "field 'questionDetail'", TextView.class);
    target.tvBeginAnswer = Utils.findRequiredViewAsType(source, R.id.tv_begin_answer, "field 'tvBeginAnswer'", TextView.class);
    // The bottom bar is looked up once, then used both to fill the field and to install the click
    // handler. The debouncing listener ignores repeated taps in quick succession, so onClick runs
    // once per burst.
    view = Utils.findRequiredView(source, R.id.question_bottom_layout, "field 'questionBottomLayout' and method 'onClick'");
    target.questionBottomLayout = Utils.castView(view, R.id.question_bottom_layout, "field 'questionBottomLayout'", RelativeLayout.class);
    questionBottomLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.mScrollView, "field 'mScrollView'", ScrollView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", TextView.class);
    target.iconAnswer = Utils.findRequiredViewAsType(source, R.id.icon_answer, "field 'iconAnswer'", ImageView.class);
    target.activityQuestionDetail = Utils.findRequiredViewAsType(source, R.id.activity_question_detail, "field 'activityQuestionDetail'", RelativeLayout.class);
    target.descriptionPicsList = Utils.findRequiredViewAsType(source, R.id.description_pics_list, "field 'descriptionPicsList'", RecyclerView.class);
    target.descriptionAudioList = Utils.findRequiredViewAsType(source, R.id.description_audio_list, "field 'descriptionAudioList'", RecyclerView.class);
    target.detailPicsList = Utils.findRequiredViewAsType(source, R.id.detail_pics_list, "field 'detailPicsList'", RecyclerView.class);
    target.detailAudioList = Utils.findRequiredViewAsType(source, R.id.detail_audio_list, "field 'detailAudioList'", RecyclerView.class);
    target.tvAnswer = Utils.findRequiredViewAsType(source, R.id.tv_answer, "field 'tvAnswer'", TextView.class);
    target.questionAnswer = Utils.findRequiredViewAsType(source, R.id.question_answer, "field 'questionAnswer'", TextView.class);
    target.answerPicsList = Utils.findRequiredViewAsType(source, R.id.answer_pics_list, "field 'answerPicsList'", RecyclerView.class);
    target.answerAudioList = Utils.findRequiredViewAsType(source, R.id.answer_audio_list, "field 'answerAudioList'", RecyclerView.class);
    target.layoutAnswer = Utils.findRequiredViewAsType(source, R.id.layout_answer, "field 'layoutAnswer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first call set target to null at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // From here on the activity's bound fields are null, so any late callback must check them
    // before use.
    target.questionTitle = null;
    target.questionType = null;
    target.questionScore = null;
    target.questionDescription = null;
    target.questionDetail = null;
    target.tvBeginAnswer = null;
    target.questionBottomLayout = null;
    target.mScrollView = null;
    target.tvDescription = null;
    target.tvDetail = null;
    target.iconAnswer = null;
    target.activityQuestionDetail = null;
    target.descriptionPicsList = null;
    target.descriptionAudioList = null;
    target.detailPicsList = null;
    target.detailAudioList = null;
    target.tvAnswer = null;
    target.questionAnswer = null;
    target.answerPicsList = null;
    target.answerAudioList = null;
    target.layoutAnswer = null;

    // The listener is removed before the reference is dropped, so the view no longer holds a path
    // back to the activity.
    questionBottomLayoutView.setOnClickListener(null);
    questionBottomLayoutView = null;

    this.target = null;
  }
}
