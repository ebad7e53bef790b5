/*
 * Finds the RecyclerView with id mRecyclerView in the fragment's view and stores it in
 * MessageReadFragment.mRecyclerView, failing with an IllegalStateException if it is absent; unbind
 * clears it and throws on a second call.
 */
package com.sysavan.smartmark.message.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.sysavan.smartmark.R;

import butterknife.internal.Utils;

public class MessageReadFragment_ViewBinding implements Unbinder {
  public MessageReadFragment target;

  public MessageReadFragment_ViewBinding(MessageReadFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MessageReadFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
