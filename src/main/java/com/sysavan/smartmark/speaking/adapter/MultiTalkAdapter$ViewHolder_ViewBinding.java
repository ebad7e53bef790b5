/*
 * Looks up the four views of a dialogue row by resource id and stores them in a
 * MultiTalkAdapter.ViewHolder's fields; unbind later sets those fields back to null so the holder
 * stops referencing the views.
 */
package com.sysavan.smartmark.speaking.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.sysavan.smartmark.R;

import butterknife.internal.Utils;

public class MultiTalkAdapter$ViewHolder_ViewBinding implements Unbinder {
  public MultiTalkAdapter.ViewHolder target;

  /**
   * Each lookup is a required one, so both row layouts must contain all four ids with the expected
   * view types.
   */
  public MultiTalkAdapter$ViewHolder_ViewBinding(MultiTalkAdapter.ViewHolder target, View source) {
    this.target = target;

    target.roleImageView = Utils.findRequiredViewAsType(source, R.id.iv_role_image, "field 'roleImageView'", ImageView.class);
    target.sentenceTextView = Utils.findRequiredViewAsType(source, R.id.tv_talk_sentence, "field 'sentenceTextView'", TextView.class);
    target.roleNameTextView = Utils.findRequiredViewAsType(source, R.id.tv_role_name, "field 'roleNameTextView'", TextView.class);
    target.maskView = Utils.findRequiredViewAsType(source, R.id.iv_recycleview_mask, "field 'maskView'", ImageView.class);
  }

  @Override
  public void unbind() {
    MultiTalkAdapter.ViewHolder target = this.target;
    // A second unbind call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.roleImageView = null;
    target.sentenceTextView = null;
    target.roleNameTextView = null;
    target.maskView = null;
  }
}
