/*
 * Looks up each view of a teacher message row by id and stores it in the matching public field of
 * a MessageViewHolder, then clears those fields again on unbind. ButterKnife.bind in the holder's
 * constructor reaches this class through its name, which is the holder's binary class name
 * followed by _ViewBinding. The constructor must finish before the holder touches any view field.
 */
package com.sysavan.smartmark.message.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.sysavan.smartmark.R;

import butterknife.internal.Utils;

public class TeacherMessageListAdapter$MessageViewHolder_ViewBinding implements Unbinder {
  public TeacherMessageListAdapter.MessageViewHolder target;

  /**
   * Each lookup fails with an IllegalStateException naming the field if the id is missing from
   * source or the view there has another type, so the row layout must hold all ten ids.
   */
  public TeacherMessageListAdapter$MessageViewHolder_ViewBinding(TeacherMessageListAdapter.MessageViewHolder target,
      View source) {
    this.target = target;

    target.ivMessageType = Utils.findRequiredViewAsType(source, R.id.iv_message_type, "field 'ivMessageType'", ImageView.class);
    target.tvMessageTime = Utils.findRequiredViewAsType(source, R.id.tv_message_time, "field 'tvMessageTime'", TextView.class);
    target.tvMessageTitle = Utils.findRequiredViewAsType(source, R.id.tv_message_title, "field 'tvMessageTitle'", TextView.class);
    target.tvMessageText = Utils.findRequiredViewAsType(source, R.id.tv_message_text, "field 'tvMessageText'", TextView.class);
    target.tvMessageDetail = Utils.findRequiredViewAsType(source, R.id.tv_message_detail, "field 'tvMessageDetail'", TextView.class);
    target.btnReUpload = Utils.findRequiredViewAsType(source, R.id.btn_re_upload, "field 'btnReUpload'", Button.class);
    target.ivUploadState = Utils.findRequiredViewAsType(source, R.id.iv_upload_state, "field 'ivUploadState'", ImageView.class);
    target.tvUploadMsg = Utils.findRequiredViewAsType(source, R.id.tv_upload_msg, "field 'tvUploadMsg'", TextView.class);
    target.layoutUpload = Utils.findRequiredViewAsType(source, R.id.layout_upload, "field 'layoutUpload'", RelativeLayout.class);
    target.tvMessageHadRead = Utils.findRequiredViewAsType(source, R.id.tvMessageHadRead, "field 'tvMessageHadRead'", TextView.class);
  }

  @Override
  public void unbind() {
    TeacherMessageListAdapter.MessageViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind call hit the check above and throw.
    this.target = null;

    target.ivMessageType = null;
    target.tvMessageTime = null;
    target.tvMessageTitle = null;
    target.tvMessageText = null;
    target.tvMessageDetail = null;
    target.btnReUpload = null;
    target.ivUploadState = null;
    target.tvUploadMsg = null;
    target.layoutUpload = null;
    target.tvMessageHadRead = null;
  }
}
