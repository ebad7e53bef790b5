/*
 * Binds the sentence row's star view, standard-audio player, recorder, user-voice player and
 * Chinese text by id, on top of the fields the base holder binding handles. `unbind` clears these
 * five fields and then hands over to the base unbind.
 */
package com.sysavan.smartmark.speaking.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.media.audio.Mp3PlayerButton;
import com.sysavan.smartmark.common.media.audio.Mp3RecordButton;
import com.sysavan.smartmark.speaking.ui.BaseSpeakingMarkViewHolder_ViewBinding;

import butterknife.internal.Utils;

public class SpeakingMarkRecycleAdapter$SpeakingMarkViewHolder_ViewBinding extends BaseSpeakingMarkViewHolder_ViewBinding {
    public SpeakingMarkRecycleAdapter.SpeakingMarkViewHolder target;

    public SpeakingMarkRecycleAdapter$SpeakingMarkViewHolder_ViewBinding(SpeakingMarkRecycleAdapter.SpeakingMarkViewHolder target, View source) {
        // The base binding runs first, so the inherited views are bound before this class's own
        // fields.
        super(target, source);

        this.target = target;

        target.markStarView = Utils.findRequiredViewAsType(source, R.id.mark_star_view, "field 'markStarView'", RelativeLayout.class);
        target.standardBtn = Utils.findRequiredViewAsType(source, R.id.standard_btn, "field 'standardBtn'", Mp3PlayerButton.class);
        target.recordBtn = Utils.findRequiredViewAsType(source, R.id.record_btn, "field 'recordBtn'", Mp3RecordButton.class);
        target.userVoiceBtn = Utils.findRequiredViewAsType(source, R.id.user_voice_btn, "field 'userVoiceBtn'", Mp3PlayerButton.class);
        target.sentenceChineseTextView = Utils.findRequiredViewAsType(source, R.id.sentence_chinese_tv, "field 'sentenceChineseTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        SpeakingMarkRecycleAdapter.SpeakingMarkViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is nulled on the first call, so a second `unbind` throws.
        this.target = null;

        target.markStarView = null;
        target.standardBtn = null;
        target.recordBtn = null;
        target.userVoiceBtn = null;
        target.sentenceChineseTextView = null;

        // The base class clears the inherited fields after this class's own fields are cleared.
        super.unbind();
    }
}
