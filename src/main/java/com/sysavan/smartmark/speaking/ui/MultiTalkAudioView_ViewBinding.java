/*
 * Binds a MultiTalkAudioView to its inflated layout. The constructor looks up the player's views
 * by id, and the layout view also gets a click listener that calls onViewClicked. unbind nulls
 * those fields and detaches the listener, and throws if called a second time.
 */
package com.sysavan.smartmark.speaking.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jaygoo.widget.RangeSeekBar;
import com.sysavan.smartmark.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MultiTalkAudioView_ViewBinding implements Unbinder {
    public MultiTalkAudioView target;

    /**
     * Kept apart from the target's field so unbind can still remove the click listener after the
     * target reference is cleared.
     */
    public View multiTalkAudioLayout;

    public MultiTalkAudioView_ViewBinding(final MultiTalkAudioView target, View source) {
        this.target = target;

        target.audioPlayIconImageView = Utils.findRequiredViewAsType(source, R.id.audioPlayIconImageView, "field 'audioPlayIconImageView'", ImageView.class);
        target.audioPlayHintTextView = Utils.findRequiredViewAsType(source, R.id.audioPlayHintTextView, "field 'audioPlayHintTextView'", TextView.class);
        target.audioSeekBar = Utils.findRequiredViewAsType(source, R.id.audioSeekBar, "field 'audioSeekBar'", RangeSeekBar.class);
        target.audioTimeTextView = Utils.findRequiredViewAsType(source, R.id.audioTimeTextView, "field 'audioTimeTextView'", TextView.class);
        View view;
        // The message names both the field and the click method bound to this id.
        view = Utils.findRequiredView(source, R.id.multiTalkAudioLayout, "field 'multiTalkAudioLayout' and method 'onViewClicked'");
        target.multiTalkAudioLayout = Utils.castView(view, R.id.multiTalkAudioLayout, "field 'multiTalkAudioLayout'", RelativeLayout.class);
        multiTalkAudioLayout = view;
        // The debouncing listener drops a repeat click until the main thread has run its posted
        // re-enable, so one quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        MultiTalkAudioView target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.audioPlayIconImageView = null;
        target.audioPlayHintTextView = null;
        target.audioSeekBar = null;
        target.audioTimeTextView = null;
        target.multiTalkAudioLayout = null;

        // Detaching the listener keeps taps on a still-attached layout from calling onViewClicked
        // on a view whose fields are now null.
        multiTalkAudioLayout.setOnClickListener(null);
        multiTalkAudioLayout = null;
    }
}
