package com.sysavan.smartmark.message.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

/**
 * Fills the six views of a message row from the inflated row. dragRedPoint is taken as a plain
 * View because only its visibility is toggled. Every lookup is a required one.
 */
public class StudentMessageListAdapter$MessageViewHolder_ViewBinding implements Unbinder {
  public StudentMessageListAdapter.MessageViewHolder target;

  public StudentMessageListAdapter$MessageViewHolder_ViewBinding(
      StudentMessageListAdapter.MessageViewHolder target, View source) {
    this.target = target;

    target.dragRedPoint = Utils.findRequiredView(source, 2131296634, "field 'dragRedPoint'");
    target.ivMessageType = Utils.findRequiredViewAsType(source, 2131296829, "field 'ivMessageType'", ImageView.class);
    target.tvMessageTime = Utils.findRequiredViewAsType(source, 2131297491, "field 'tvMessageTime'", TextView.class);
    target.tvMessageTitle = Utils.findRequiredViewAsType(source, 2131297492, "field 'tvMessageTitle'", TextView.class);
    target.tvMessageText = Utils.findRequiredViewAsType(source, 2131297490, "field 'tvMessageText'", TextView.class);
    target.tvMessageDetail = Utils.findRequiredViewAsType(source, 2131297488, "field 'tvMessageDetail'", TextView.class);
  }

  @Override
  public void unbind() {
    StudentMessageListAdapter.MessageViewHolder target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated call hits the check above.
    this.target = null;

    // Drops every view reference, so the holder no longer points into the row.
    target.dragRedPoint = null;
    target.ivMessageType = null;
    target.tvMessageTime = null;
    target.tvMessageTitle = null;
    target.tvMessageText = null;
    target.tvMessageDetail = null;
  }
}
