/*
 * Binds the question detail screen's views into fields of a QuestionDetailActivity and wires one
 * clickable view back to the activity. The constructor fills every field from the inflated source
 * view. Later, unbind clears those same fields and detaches the click listener, after which the
 * binding holds nothing. Construction must come first, and unbind may run only once, because a
 * second call finds target already null and throws.
 */
package com.sysavan.smartmark.control.activity.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysavan.smartmark.R;

public class QuestionDetailActivity_ViewBinding<T extends QuestionDetailActivity> implements Unbinder {
  /**
   * Protected, so subclasses of this binding can read the activity; unbind sets it to null as its
   * last step.
   */
  protected T target;

  /**
   * Raw reference to the bottom layout, kept apart from the activity's field so unbind can still
   * remove its listener after the activity's questionBottomLayout has been nulled.
   */
  private View viewQuestionBottomLayout;

  @UiThread
  public QuestionDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvQuestionTitle = Utils.findRequiredViewAsType(source, R.id.question_title, "field 'tvQuestionTitle'", TextView.class);
    target.tvQuestionType = Utils.findRequiredViewAsType(source, R.id.question_type, "field 'tvQuestionType'", TextView.class);
    target.tvQuestionScore = Utils.findRequiredViewAsType(source, R.id.question_score, "field 'tvQuestionScore'", TextView.class);
    target.tvQuestionDescription = Utils.findRequiredViewAsType(source, R.id.question_description, "field 'tvQuestionDescription'", TextView.class);
    target.tvQuestionDetail = Utils.findRequiredViewAsType(source, R.id.question_detail, "field 'tvQuestionDetail'", TextView.class);
    target.tvBeginAnswer = Utils.findRequiredViewAsType(source, R.id.tv_begin_answer, "field 'tvBeginAnswer'", TextView.class);
    // The bottom layout is looked up untyped first, so the same view can be cast into the field
    // and also given a listener; its description names the onClick method too.
    view = Utils.findRequiredView(source, R.id.question_bottom_layout, "field 'questionBottomLayout' and method 'onClick'");
    target.questionBottomLayout = Utils.castView(view, R.id.question_bottom_layout, "field 'questionBottomLayout'", RelativeLayout.class);
    viewQuestionBottomLayout = view;
    // The debouncing listener drops rapid repeat clicks, so target.onClick sees one click per
    // burst. It captures target, which is why the constructor parameter is final and why unbind
    // must detach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.mScrollView, "field 'mScrollView'", ScrollView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", TextView.class);
    target.iconAnswer = Utils.findRequiredViewAsType(source, R.id.icon_answer, "field 'iconAnswer'", ImageView.class);
    target.questionDetailLayout = Utils.findRequiredViewAsType(source, R.id.activity_question_detail, "field 'questionDetailLayout'", RelativeLayout.class);
    target.descriptionPicsList = Utils.findRequiredViewAsType(source, R.id.description_pics_list, "field 'descriptionPicsList'", RecyclerView.class);
    target.descriptionAudioList = Utils.findRequiredViewAsType(source, R.id.description_audio_list, "field 'descriptionAudioList'", RecyclerView.class);
    target.detailPicsList = Utils.findRequiredViewAsType(source, R.id.detail_pics_list, "field 'detailPicsList'", RecyclerView.class);
    target.detailAudioList = Utils.findRequiredViewAsType(source, R.id.detail_audio_list, "field 'detailAudioList'", RecyclerView.class);
    target.tvAnswer = Utils.findRequiredViewAsType(source, R.id.tv_answer, "field 'tvAnswer'", TextView.class);
    target.tvQuestionAnswer = Utils.findRequiredViewAsType(source, R.id.question_answer, "field 'tvQuestionAnswer'", TextView.class);
    target.answerPicsList = Utils.findRequiredViewAsType(source, R.id.answer_pics_list, "field 'answerPicsList'", RecyclerView.class);
    target.answerAudioList = Utils.findRequiredViewAsType(source, R.id.answer_audio_list, "field 'answerAudioList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvQuestionTitle = null;
    target.tvQuestionType = null;
    target.tvQuestionScore = null;
    target.tvQuestionDescription = null;
    target.tvQuestionDetail = null;
    target.tvBeginAnswer = null;
    target.questionBottomLayout = null;
    target.mScrollView = null;
    target.tvDescription = null;
    target.tvDetail = null;
    target.iconAnswer = null;
    target.questionDetailLayout = null;
    target.descriptionPicsList = null;
    target.descriptionAudioList = null;
    target.detailPicsList = null;
    target.detailAudioList = null;
    target.tvAnswer = null;
    target.tvQuestionAnswer = null;
    target.answerPicsList = null;
    target.answerAudioList = null;

    // Detaching the listener drops the anonymous class's hold on the activity; this relies on
    // viewQuestionBottomLayout still being set, which only the constructor does.
    viewQuestionBottomLayout.setOnClickListener(null);
    viewQuestionBottomLayout = null;

    this.target = null;
  }
}
