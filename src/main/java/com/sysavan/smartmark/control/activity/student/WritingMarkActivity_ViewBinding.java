/*
 * Binds the WritingMarkActivity layout: seven views are stored in target fields, and four
 * clickable views get debounced listeners. The submit, save and back views pass the clicked view
 * to target.onViewClicked, which can tell them apart by the view it receives. The add-picture view
 * calls target.onClick with no argument. unbind clears the fields, detaches all four listeners and
 * then marks the binding cleared.
 */
package com.sysavan.smartmark.control.activity.student;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysavan.smartmark.R;

public class WritingMarkActivity_ViewBinding<T extends WritingMarkActivity> implements Unbinder {
  protected T target;

  /**
   * The four private view fields keep the clickable views for unbind; the add-picture and back
   * views exist only here, because the target has no field for them.
   */
  private View viewSubmitBtn;

  private View viewSaveBtn;

  private View viewAddPicBtn;

  private View viewBackBtn;

  @UiThread
  public WritingMarkActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvQuestionTitle = Utils.findRequiredViewAsType(source, R.id.tv_question_title, "field 'tvQuestionTitle'", TextView.class);
    target.ivEdit = Utils.findRequiredViewAsType(source, R.id.iv_edit, "field 'ivEdit'", ImageView.class);
    target.writingEdit = Utils.findRequiredViewAsType(source, R.id.writing_edit, "field 'writingEdit'", EditText.class);
    // submitBtn and saveBtn are looked up as plain views first, so the same reference can be cast,
    // stored for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.base_right_btn1, "field 'submitBtn' and method 'onViewClicked'");
    target.submitBtn = Utils.castView(view, R.id.base_right_btn1, "field 'submitBtn'", TextView.class);
    viewSubmitBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.base_right_btn2, "field 'saveBtn' and method 'onViewClicked'");
    target.saveBtn = Utils.castView(view, R.id.base_right_btn2, "field 'saveBtn'", TextView.class);
    viewSaveBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.baseTitleTv = Utils.findRequiredViewAsType(source, R.id.base_title_tv, "field 'baseTitleTv'", TextView.class);
    target.fragmentBlackTechAnimation = Utils.findRequiredViewAsType(source, R.id.fragment_black_tech_animation, "field 'fragmentBlackTechAnimation'", FrameLayout.class);
    // The lookup still throws if writing_add_pic_btn is missing, even though only a listener is
    // attached to it.
    view = Utils.findRequiredView(source, R.id.writing_add_pic_btn, "method 'onClick'");
    viewAddPicBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.base_back_btn, "method 'onViewClicked'");
    viewBackBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice, since target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvQuestionTitle = null;
    target.ivEdit = null;
    target.writingEdit = null;
    target.submitBtn = null;
    target.saveBtn = null;
    target.baseTitleTv = null;
    target.fragmentBlackTechAnimation = null;

    // Each listener is removed before its reference is dropped, so none of the views keeps a path
    // back to the activity.
    viewSubmitBtn.setOnClickListener(null);
    viewSubmitBtn = null;
    viewSaveBtn.setOnClickListener(null);
    viewSaveBtn = null;
    viewAddPicBtn.setOnClickListener(null);
    viewAddPicBtn = null;
    viewBackBtn.setOnClickListener(null);
    viewBackBtn = null;

    this.target = null;
  }
}
