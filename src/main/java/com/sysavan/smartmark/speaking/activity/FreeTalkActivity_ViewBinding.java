/*
 * Connects the views of a FreeTalkActivity layout to the activity's fields and sends clicks on the
 * submit button to its onClick method. The constructor looks up each required view under the given
 * source view and assigns it to the target. unbind clears those fields and the click listener
 * again. unbind works once only: a second call finds target already null and throws.
 */
package com.sysavan.smartmark.speaking.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.media.audio.Mp3PlayerButton;
import com.sysavan.smartmark.common.media.audio.Mp3RecordButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FreeTalkActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    public FreeTalkActivity target;
    /**
     * Kept so that unbind can remove the click listener from the same view it was set on.
     */
    public View submitBtnView;

    public FreeTalkActivity_ViewBinding(final FreeTalkActivity target, View source) {
        this.target = target;
        // The submit view is looked up before the cast because it is needed twice: once as the
        // typed field and once as the view that receives the listener.
        View view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onClick'");
        target.submitBtn = Utils.castView(view, R.id.submit_btn, "field 'submitBtn'", Button.class);
        this.submitBtnView = view;
        // The debouncing listener drops a click that arrives while a previous click is still being
        // dispatched, so a quick double tap does not run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // The remaining views are looked up and cast in one step, and each must exist in the
        // layout with the stated type.
        target.mp3RecorderButton = Utils.findRequiredViewAsType(source, R.id.record_btn, "field 'mp3RecorderButton'", Mp3RecordButton.class);
        target.myVoiceBtn = Utils.findRequiredViewAsType(source, R.id.my_voice_btn, "field 'myVoiceBtn'", Mp3PlayerButton.class);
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
    public void unbind() {
        // A local copy lets this.target be cleared first, while the activity's fields can still be
        // reached and nulled.
        FreeTalkActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.submitBtn = null;
            target.mp3RecorderButton = null;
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
            // Removing the listener means the submit view no longer holds the anonymous class,
            // which refers to the activity.
            this.submitBtnView.setOnClickListener(null);
            this.submitBtnView = null;
        }
    }
}
