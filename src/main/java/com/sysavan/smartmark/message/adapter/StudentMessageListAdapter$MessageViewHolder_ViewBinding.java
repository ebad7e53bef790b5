/*
 * Connects a StudentMessageListAdapter.MessageViewHolder to its row view. The constructor, reached
 * through the holder's ButterKnife.bind call, looks up the red dot, the type icon and four text
 * views by id and stores them in the holder's public fields. unbind sets every one of those fields
 * back to null.
 */
package com.sysavan.smartmark.message.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import com.sysavan.smartmark.R;

public class StudentMessageListAdapter$MessageViewHolder_ViewBinding implements Unbinder {
  public StudentMessageListAdapter.MessageViewHolder target;

  public StudentMessageListAdapter$MessageViewHolder_ViewBinding(
      StudentMessageListAdapter.MessageViewHolder target, View source) {
    this.target = target;

    // dragRedPoint is fetched as a plain View without a type check, while the others are checked
    // as ImageView or TextView. A missing id fails with the quoted field name.
    target.dragRedPoint = Utils.findRequiredView(source, R.id.drag_red_point, "field 'dragRedPoint'");
    target.ivMessageType = Utils.findRequiredViewAsType(source, R.id.iv_message_type, "field 'ivMessageType'", ImageView.class);
    target.tvMessageTime = Utils.findRequiredViewAsType(source, R.id.tv_message_time, "field 'tvMessageTime'", TextView.class);
    target.tvMessageTitle = Utils.findRequiredViewAsType(source, R.id.tv_message_title, "field 'tvMessageTitle'", TextView.class);
    target.tvMessageText = Utils.findRequiredViewAsType(source, R.id.tv_message_text, "field 'tvMessageText'", TextView.class);
    target.tvMessageDetail = Utils.findRequiredViewAsType(source, R.id.tv_message_detail, "field 'tvMessageDetail'", TextView.class);
  }

  @Override
  public void unbind() {
    StudentMessageListAdapter.MessageViewHolder target = this.target;
    // Clearing target before the views makes a repeated unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dragRedPoint = null;
    target.ivMessageType = null;
    target.tvMessageTime = null;
    target.tvMessageTitle = null;
    target.tvMessageText = null;
    target.tvMessageDetail = null;
  }
}
