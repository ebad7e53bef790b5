/*
 * Connects WritingMarkActivity to its layout. The constructor looks up six views by id into the
 * activity's fields and attaches debounced click listeners to five buttons, and unbind undoes all
 * of it. The handwriting button calls onClick, while back, generate, save and keyboard-hide all
 * call onViewClicked. Every lookup is required, so a layout missing any of these ids fails at
 * construction.
 */
package com.sysavan.smartmark.writting.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.sysavan.smartmark.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class WritingMarkActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind uses a null here to detect a second call.
     */
    public WritingMarkActivity bindingTarget;
    /**
     * These five views are kept only so unbind can remove their click listeners.
     */
    public View handwritingView;
    public View backView;
    public View confirmView;
    public View submitView;
    public View cancelView;

    /**
     * The description strings passed to each lookup name the field or method being bound, for use
     * in the error when a required view is absent.
     */
    public WritingMarkActivity_ViewBinding(WritingMarkActivity target, View view) {
        bindingTarget = target;
        target.wordCountTv = Utils.findRequiredViewAsType(view, R.id.tv_word_count, "field 'wordCountTv'", TextView.class);
        target.tvQuestionTitle = Utils.findRequiredViewAsType(view, R.id.tv_question_title, "field 'tvQuestionTitle'", TextView.class);
        target.ivEdit = Utils.findRequiredViewAsType(view, R.id.iv_edit, "field 'ivEdit'", ImageView.class);
        target.writingEdit = Utils.findRequiredViewAsType(view, R.id.et_writing, "field 'writingEdit'", EditText.class);
        target.fragmentBlackTechAnimation = Utils.findRequiredViewAsType(view, R.id.fragment_top_recognition, "field 'fragmentBlackTechAnimation'", FrameLayout.class);
        target.layoutWritingBottomToolbar = Utils.findRequiredViewAsType(view, R.id.layout_writing_bottom_toolbar, "field 'layoutWritingBottomToolbar'", RelativeLayout.class);
        View handwritingButton = Utils.findRequiredView(view, R.id.tv_handwriting_button, "method 'onClick'");
        handwritingView = handwritingButton;
        // Each button goes through DebouncingOnClickListener. Four of them share onViewClicked,
        // which tells them apart by view id.
        handwritingButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick();
            }
        });

        View backButton = Utils.findRequiredView(view, R.id.iv_back, "method 'onViewClicked'");
        backView = backButton;
        backButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        View generateButton = Utils.findRequiredView(view, R.id.tv_bottom_generate, "method 'onViewClicked'");
        confirmView = generateButton;
        generateButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        View submitButton = Utils.findRequiredView(view, R.id.tv_bottom_submit, "method 'onViewClicked'");
        submitView = submitButton;
        submitButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        View hideButton = Utils.findRequiredView(view, R.id.tv_writing_keyboard_hide, "method 'onViewClicked'");
        cancelView = hideButton;
        hideButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        WritingMarkActivity target = bindingTarget;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            bindingTarget = null;
            target.wordCountTv = null;
            target.tvQuestionTitle = null;
            target.ivEdit = null;
            target.writingEdit = null;
            target.fragmentBlackTechAnimation = null;
            target.layoutWritingBottomToolbar = null;
            handwritingView.setOnClickListener(null);
            handwritingView = null;
            backView.setOnClickListener(null);
            backView = null;
            confirmView.setOnClickListener(null);
            confirmView = null;
            submitView.setOnClickListener(null);
            submitView = null;
            cancelView.setOnClickListener(null);
            cancelView = null;
        }
    }
}
