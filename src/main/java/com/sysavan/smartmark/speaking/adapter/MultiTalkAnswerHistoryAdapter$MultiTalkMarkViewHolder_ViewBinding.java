/*
 * Connects a MultiTalkAnswerHistoryAdapter.MultiTalkMarkViewHolder to its row views. The parent
 * binding runs first; then eight role, score, audio, dash-line and sentence views are looked up by
 * id, and the row container gets a click listener that calls the holder's onViewClicked. unbind
 * reverses this: it clears the fields and the listener before passing on to the parent's unbind.
 */
package com.sysavan.smartmark.speaking.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.widget.DashLineView;
import com.sysavan.smartmark.speaking.ui.BaseSpeakingMarkViewHolder_ViewBinding;
import com.sysavan.smartmark.speaking.ui.MultiTalkAudioView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MultiTalkAnswerHistoryAdapter$MultiTalkMarkViewHolder_ViewBinding extends BaseSpeakingMarkViewHolder_ViewBinding {
  public MultiTalkAnswerHistoryAdapter.MultiTalkMarkViewHolder target;

  public View clickableView;

  public MultiTalkAnswerHistoryAdapter$MultiTalkMarkViewHolder_ViewBinding(final MultiTalkAnswerHistoryAdapter.MultiTalkMarkViewHolder target, View source) {
    super(target, source);

    this.target = target;

    target.roleImageView = Utils.findRequiredViewAsType(source, R.id.iv_role_image, "field 'roleImageView'", ImageView.class);
    target.roleNameTextView = Utils.findRequiredViewAsType(source, R.id.tv_role_name, "field 'roleNameTextView'", TextView.class);
    target.scoreTextView = Utils.findRequiredViewAsType(source, R.id.tv_score_text, "field 'scoreTextView'", TextView.class);
    target.standardAudioView = Utils.findRequiredViewAsType(source, R.id.audio_view_standard, "field 'standardAudioView'", MultiTalkAudioView.class);
    target.dashLineTopView = Utils.findRequiredViewAsType(source, R.id.dashline_top_view, "field 'dashLineTopView'", DashLineView.class);
    target.userRecordAudioView = Utils.findRequiredViewAsType(source, R.id.audio_view_user_record, "field 'userRecordAudioView'", MultiTalkAudioView.class);
    // The only optional lookup: the field is left null when the inflated layout has no bottom dash
    // line.
    target.dashLineBottomView = Utils.findOptionalViewAsType(source, R.id.dashline_bottom_view, "field 'dashLineBottomView'", DashLineView.class);
    target.roleSentenceLayout = Utils.findRequiredViewAsType(source, R.id.ll_role_sentence, "field 'roleSentenceLayout'", LinearLayout.class);
    View view;
    clickableView = view = Utils.findRequiredView(source, R.id.rl_mark_view, "method 'onViewClicked'");
    // The debouncing listener filters out rapid repeated clicks before it calls onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MultiTalkAnswerHistoryAdapter.MultiTalkMarkViewHolder target = this.target;
    // A second unbind call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.roleImageView = null;
    target.roleNameTextView = null;
    target.scoreTextView = null;
    target.standardAudioView = null;
    target.dashLineTopView = null;
    target.userRecordAudioView = null;
    target.dashLineBottomView = null;
    target.roleSentenceLayout = null;

    // Removing the listener stops the row view from holding the holder through the anonymous click
    // class.
    clickableView.setOnClickListener(null);
    clickableView = null;

    // Parent fields are cleared last, after this class's own fields.
    super.unbind();
  }
}
