/*
 * Connects NoticeDetailActivity to its inflated layout. The constructor looks up each view by
 * resource id in the source view and stores it in the matching field of the target. Three of those
 * views (the had-read label and the two comment buttons) also get debouncing click listeners that
 * all forward to target.onViewClicked. The binding keeps its own references to those three views
 * so unbind can detach their listeners. unbind works once after construction: it nulls the
 * target's view fields and the kept views.
 */
package com.sysavan.smartmark.message.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.widget.NoScrollExpandableListView;
import com.sysavan.smartmark.common.widget.NoScrollRecycleView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NoticeDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    public NoticeDetailActivity target;

    /**
     * Held only so unbind can remove the click listener set in the constructor; the same holds for
     * the two fields below.
     */
    public View messageHadReadView;

    public View sendCommentBtnView;

    public View inputCommentBtnView;

    public NoticeDetailActivity_ViewBinding(final NoticeDetailActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws an exception naming the field if the layout lacks the id or
        // the view has another type. A layout change therefore fails at bind time rather than as a
        // later null.
        target.tvMessageTime = Utils.findRequiredViewAsType(source, R.id.tv_message_time, "field 'tvMessageTime'", TextView.class);
        target.tvTeacherName = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'tvTeacherName'", TextView.class);
        target.tvNoticeTitle = Utils.findRequiredViewAsType(source, R.id.tv_notice_title, "field 'tvNoticeTitle'", TextView.class);
        target.tvNoticeContent = Utils.findRequiredViewAsType(source, R.id.tv_notice_content, "field 'tvNoticeContent'", TextView.class);
        target.picturesRecycleView = Utils.findRequiredViewAsType(source, R.id.pictures_recycle_view, "field 'picturesRecycleView'", NoScrollRecycleView.class);
        target.classListSelectRecycleView = Utils.findRequiredViewAsType(source, R.id.class_list_select_recycle_view, "field 'classListSelectRecycleView'", NoScrollRecycleView.class);
        target.selectedClassLayout = Utils.findRequiredViewAsType(source, R.id.selected_class_layout, "field 'selectedClassLayout'", RelativeLayout.class);
        target.emptyCommentLayout = Utils.findRequiredViewAsType(source, R.id.empty_comment_layout, "field 'emptyCommentLayout'", RelativeLayout.class);
        target.tvSelectedNumber = Utils.findRequiredViewAsType(source, R.id.tv_selected_number, "field 'tvSelectedNumber'", TextView.class);
        // Views that have both a field and a click handler are found once untyped and then cast.
        // The same instance is stored in the field, kept for unbind and given the listener.
        view = Utils.findRequiredView(source, R.id.tv_message_had_read, "field 'tvMessageHadRead' and method 'onViewClicked'");
        target.tvMessageHadRead = Utils.castView(view, R.id.tv_message_had_read, "field 'tvMessageHadRead'", TextView.class);
        messageHadReadView = view;
        // The debouncing listener ignores repeat clicks that arrive before it re-enables itself,
        // so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.discussExpandableListView = Utils.findRequiredViewAsType(source, R.id.discuss_expandable_list_view, "field 'discussExpandableListView'", NoScrollExpandableListView.class);
        view = Utils.findRequiredView(source, R.id.send_comment_btn, "field 'sendCommentBtn' and method 'onViewClicked'");
        target.sendCommentBtn = Utils.castView(view, R.id.send_comment_btn, "field 'sendCommentBtn'", Button.class);
        sendCommentBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.commentEditText = Utils.findRequiredViewAsType(source, R.id.comment_edit_text, "field 'commentEditText'", EditText.class);
        view = Utils.findRequiredView(source, R.id.input_comment_btn, "field 'inputCommentBtn' and method 'onViewClicked'");
        target.inputCommentBtn = Utils.castView(view, R.id.input_comment_btn, "field 'inputCommentBtn'", Button.class);
        inputCommentBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.discussScrollView = Utils.findRequiredViewAsType(source, R.id.discuss_scroll_view, "field 'discussScrollView'", ScrollView.class);
    }

    @Override
    public void unbind() {
        NoticeDetailActivity target = this.target;
        // Reading the target into a local before nulling the field lets the rest of the method
        // still clear the activity's fields; a repeated call finds null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvMessageTime = null;
        target.tvTeacherName = null;
        target.tvNoticeTitle = null;
        target.tvNoticeContent = null;
        target.picturesRecycleView = null;
        target.classListSelectRecycleView = null;
        target.selectedClassLayout = null;
        target.emptyCommentLayout = null;
        target.tvSelectedNumber = null;
        target.tvMessageHadRead = null;
        target.discussExpandableListView = null;
        target.sendCommentBtn = null;
        target.commentEditText = null;
        target.inputCommentBtn = null;
        target.discussScrollView = null;

        // Listeners are removed before the kept views are dropped, so those views stop referencing
        // the anonymous listeners that capture the target activity.
        messageHadReadView.setOnClickListener(null);
        messageHadReadView = null;
        sendCommentBtnView.setOnClickListener(null);
        sendCommentBtnView = null;
        inputCommentBtnView.setOnClickListener(null);
        inputCommentBtnView = null;
    }
}
