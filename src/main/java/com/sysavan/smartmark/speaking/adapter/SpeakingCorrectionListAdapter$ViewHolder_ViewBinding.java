/*
 * Binds the correction row's word text, phonetic text and play button from the row view by id, and
 * clears them on `unbind`. The `phoneStats` field is bound to the `correct_sentence` view.
 */
package com.sysavan.smartmark.speaking.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.sysavan.smartmark.R;

import butterknife.internal.Utils;

public class SpeakingCorrectionListAdapter$ViewHolder_ViewBinding implements Unbinder {
    public SpeakingCorrectionListAdapter.ViewHolder target;

    public SpeakingCorrectionListAdapter$ViewHolder_ViewBinding(SpeakingCorrectionListAdapter.ViewHolder target, View source) {
        this.target = target;

        // `findRequiredViewAsType` fails when the id is absent or the view has another type, so
        // the row layout must contain all three ids.
        target.correctWord = Utils.findRequiredViewAsType(source, R.id.correct_word, "field 'correctWord'", TextView.class);
        target.phoneStats = Utils.findRequiredViewAsType(source, R.id.correct_sentence, "field 'phoneStats'", TextView.class);
        target.play = Utils.findRequiredViewAsType(source, R.id.play, "field 'play'", ImageView.class);
    }

    @Override
    public void unbind() {
        SpeakingCorrectionListAdapter.ViewHolder target = this.target;
        // The target is nulled on the first call, so a second `unbind` throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.correctWord = null;
        target.phoneStats = null;
        target.play = null;
    }
}
