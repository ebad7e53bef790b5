/*
 * Binds the colour strip and subject-name text of a practice-package group header into
 * PracticePackageQuestionAdapter.GroupHolder and releases them on unbind. bindGroupView relies on
 * both fields being set before it colours and labels the header.
 */
package com.sysavan.smartmark.practice.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import com.sysavan.smartmark.R;

public class PracticePackageQuestionAdapter$GroupHolder_ViewBinding implements Unbinder {
  public PracticePackageQuestionAdapter.GroupHolder target;

  public PracticePackageQuestionAdapter$GroupHolder_ViewBinding(PracticePackageQuestionAdapter.GroupHolder target,
      View view) {
    this.target = target;

    // typeView is looked up as a plain View because only its background colour is changed.
    target.typeView = Utils.findRequiredView(view, R.id.type_view, "field 'typeView'");
    target.practiceSubjectNameTv = Utils.findRequiredViewAsType(view, R.id.practice_subject_name_tv, "field 'practiceSubjectNameTv'", TextView.class);
  }

  @Override
  public void unbind() {
    PracticePackageQuestionAdapter.GroupHolder target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.typeView = null;
    target.practiceSubjectNameTv = null;
  }
}
