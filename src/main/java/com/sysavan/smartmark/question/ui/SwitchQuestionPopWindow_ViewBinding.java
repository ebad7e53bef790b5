/*
 * Fills SwitchQuestionPopWindow's view fields from the given source view, including the nested
 * ChooseQuestionView. It keeps its own references to the three clickable views, because unbind()
 * needs them to detach their listeners after clearing the fields.
 */
package com.sysavan.smartmark.question.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.sysavan.smartmark.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the popup's views and routes the three clickable ones to onViewClicked through
 * DebouncingOnClickListener.
 */
public class SwitchQuestionPopWindow_ViewBinding implements Unbinder {
    public SwitchQuestionPopWindow target;

    /**
     * Kept apart from the target's fields, which may be retyped by castView, so unbind() can still
     * reach the raw views.
     */
    public View iconPlusView;
    public View cancelView;
    public View confirmView;

    public SwitchQuestionPopWindow_ViewBinding(final SwitchQuestionPopWindow target, View source) {
        this.target = target;

        // One local is reused for each clickable view: find it, cast it into the field, save it,
        // then attach the listener.
        View view;
        view = Utils.findRequiredView(source, R.id.iconPlus, "field 'iconPlusImageView' and method 'onViewClicked'");
        target.iconPlusImageView = Utils.castView(view, R.id.iconPlus, "field 'iconPlusImageView'", ImageView.class);
        iconPlusView = view;
        // DebouncingOnClickListener ignores a click that arrives before the previous debounced
        // click has finished its post cycle, so a quick second tap on any of the three is dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Found as an already inflated child, so its own constructor has bound its inner tag rows
        // before this assignment.
        target.chooseQuestionView = Utils.findRequiredViewAsType(source, R.id.choose_question_content, "field 'chooseQuestionView'", ChooseQuestionView.class);
        view = Utils.findRequiredView(source, R.id.btnCancel, "field 'cancelBtn' and method 'onViewClicked'");
        target.cancelBtn = Utils.castView(view, R.id.btnCancel, "field 'cancelBtn'", Button.class);
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.txtConfirm, "field 'confirmBtn' and method 'onViewClicked'");
        target.confirmBtn = Utils.castView(view, R.id.txtConfirm, "field 'confirmBtn'", TextView.class);
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.switchQuestionView = Utils.findRequiredViewAsType(source, R.id.switchQuestion, "field 'switchQuestionView'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        SwitchQuestionPopWindow target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iconPlusImageView = null;
        target.chooseQuestionView = null;
        target.cancelBtn = null;
        target.confirmBtn = null;
        target.switchQuestionView = null;

        // The listeners hold a reference to the target, so they are removed along with the saved
        // views.
        iconPlusView.setOnClickListener(null);
        iconPlusView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
