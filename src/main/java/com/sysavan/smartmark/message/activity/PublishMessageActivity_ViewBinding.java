/*
 * Connects PublishMessageActivity to its layout. The constructor fills eight view fields of the
 * target by resource id and attaches debouncing click listeners to the class-select button and the
 * right title text, both routed to target.onViewClicked. Those two views are not stored on the
 * target; the binding keeps them itself so unbind can remove the listeners. unbind clears the
 * fields and these references, and throws if called a second time.
 */
package com.sysavan.smartmark.message.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.widget.NoScrollRecycleView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PublishMessageActivity_ViewBinding implements Unbinder {
    public PublishMessageActivity target;

    /**
     * Kept only for unbind; the class-select button has a click handler but no field in the
     * activity.
     */
    public View selectClassListBtnView;

    public View rightTextView;

    public PublishMessageActivity_ViewBinding(final PublishMessageActivity target, View source) {
        this.target = target;

        View view;
        target.editMessageTitle = Utils.findRequiredViewAsType(source, R.id.edit_message_title, "field 'editMessageTitle'", EditText.class);
        target.editMessageText = Utils.findRequiredViewAsType(source, R.id.edit_message_text, "field 'editMessageText'", EditText.class);
        target.picturesRecycleView = Utils.findRequiredViewAsType(source, R.id.pictures_recycle_view, "field 'picturesRecycleView'", NoScrollRecycleView.class);
        target.publishBottomToolBar = Utils.findRequiredViewAsType(source, R.id.bottom_tool_bar, "field 'publishBottomToolBar'", RelativeLayout.class);
        target.classListSelectRecycleView = Utils.findRequiredViewAsType(source, R.id.class_list_select_recycle_view, "field 'classListSelectRecycleView'", NoScrollRecycleView.class);
        target.selectedClassLayout = Utils.findRequiredViewAsType(source, R.id.selected_class_layout, "field 'selectedClassLayout'", RelativeLayout.class);
        target.tvSelectedNumber = Utils.findRequiredViewAsType(source, R.id.tv_selected_number, "field 'tvSelectedNumber'", TextView.class);
        target.tvMsgNumber = Utils.findRequiredViewAsType(source, R.id.tv_msg_number, "field 'tvMsgNumber'", TextView.class);
        // The description names only the method because there is no field to cast into; a missing
        // id still throws at bind time.
        view = Utils.findRequiredView(source, R.id.select_class_list_btn, "method 'onViewClicked'");
        selectClassListBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The source view passed in must also contain tv_right. Its clicks reach onViewClicked,
        // which tells the two views apart by id.
        view = Utils.findRequiredView(source, R.id.tv_right, "method 'onViewClicked'");
        rightTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        PublishMessageActivity target = this.target;
        // Bindings can be cleared only once; a second call sees the null target and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editMessageTitle = null;
        target.editMessageText = null;
        target.picturesRecycleView = null;
        target.publishBottomToolBar = null;
        target.classListSelectRecycleView = null;
        target.selectedClassLayout = null;
        target.tvSelectedNumber = null;
        target.tvMsgNumber = null;

        // Removing the listeners drops their captured reference to the activity before the views
        // themselves are released.
        selectClassListBtnView.setOnClickListener(null);
        selectClassListBtnView = null;
        rightTextView.setOnClickListener(null);
        rightTextView = null;
    }
}
