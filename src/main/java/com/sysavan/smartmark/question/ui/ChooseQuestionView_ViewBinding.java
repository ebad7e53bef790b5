/*
 * Looks up ChooseQuestionView's four tag rows and its question type container by id in the given
 * source view and assigns them to its public fields; unbind() nulls them again.
 */
package com.sysavan.smartmark.question.ui;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.sysavan.smartmark.R;

import butterknife.internal.Utils;

import zhouyou.flexbox.widget.TagFlowLayout;

public class ChooseQuestionView_ViewBinding implements Unbinder {
    public ChooseQuestionView target;

    public ChooseQuestionView_ViewBinding(ChooseQuestionView target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is missing or has another type; the quoted field
        // name only appears in that error message.
        target.sourceFlowLayout = Utils.findRequiredViewAsType(source, R.id.source_flow_layout, "field 'sourceFlowLayout'", TagFlowLayout.class);
        target.typeFlowLayout = Utils.findRequiredViewAsType(source, R.id.type_flow_layout, "field 'typeFlowLayout'", TagFlowLayout.class);
        target.objectFlowLayout = Utils.findRequiredViewAsType(source, R.id.object_flow_layout, "field 'objectFlowLayout'", TagFlowLayout.class);
        target.questionFlowLayout = Utils.findRequiredViewAsType(source, R.id.question_flow_layout, "field 'questionFlowLayout'", TagFlowLayout.class);
        target.questionTypeLayout = Utils.findRequiredViewAsType(source, R.id.question_type_layout, "field 'questionTypeLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ChooseQuestionView target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sourceFlowLayout = null;
        target.typeFlowLayout = null;
        target.objectFlowLayout = null;
        target.questionFlowLayout = null;
        target.questionTypeLayout = null;
    }
}
