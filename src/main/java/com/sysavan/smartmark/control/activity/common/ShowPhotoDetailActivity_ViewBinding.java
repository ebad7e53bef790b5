/*
 * Puts the PhotoView with ID iv_question_pic into the ShowPhotoDetailActivity's ivQuestionPic
 * field and nulls it on unbind.
 */
package com.sysavan.smartmark.control.activity.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysavan.smartmark.R;

import uk.co.senab.photoview.PhotoView;

public class ShowPhotoDetailActivity_ViewBinding<T extends ShowPhotoDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ShowPhotoDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ivQuestionPic = Utils.findRequiredViewAsType(source, R.id.iv_question_pic, "field 'ivQuestionPic'", PhotoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so the activity must unbind exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivQuestionPic = null;

    this.target = null;
  }
}
