/*
 * Binds ChooseQuestionActivity's confirm button and question view to children of source, and
 * routes confirm clicks to onViewClicked. The confirm view is also kept in confirmView so that
 * unbind can detach the listener. unbind nulls target, both activity fields and the click
 * listener. A second unbind throws.
 */
package com.sysavan.smartmark.question.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.question.ui.ChooseQuestionView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ChooseQuestionActivity_ViewBinding implements Unbinder {
    public ChooseQuestionActivity target;

    public View confirmView;

    @UiThread
    public ChooseQuestionActivity_ViewBinding(final ChooseQuestionActivity target, View source) {
        this.target = target;

        // The description names both the field and the click method, because this one view serves
        // both.
        View confirmBtn = Utils.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn' and method 'onViewClicked'");
        // castView checks that the view found under that id is a TextView before it is stored.
        target.confirmBtn = Utils.castView(confirmBtn, R.id.confirm_btn, "field 'confirmBtn'", TextView.class);
        // The reference is kept because unbind needs the view after the activity field has been
        // nulled.
        confirmView = confirmBtn;
        // Clicks pass through DebouncingOnClickListener before reaching onViewClicked.
        confirmBtn.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public void doClick(View clickView) {
                    target.onViewClicked();
                }
            });
        target.chooseQuestionView = Utils.findRequiredViewAsType(source, R.id.choose_question_view, "field 'chooseQuestionView'", ChooseQuestionView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChooseQuestionActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.confirmBtn = null;
        target.chooseQuestionView = null;

        // Detaching the listener stops later clicks from calling onViewClicked on an unbound
        // activity.
        confirmView.setOnClickListener(null);
        confirmView = null;

    }
}
