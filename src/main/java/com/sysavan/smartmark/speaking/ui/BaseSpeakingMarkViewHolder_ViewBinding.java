/*
 * Connects a row holder to its inflated layout. The constructor looks up four views by id and
 * stores them in the holder's fields, and unbind clears those fields again. Each binding object
 * can be unbound once; a second call throws.
 */
package com.sysavan.smartmark.speaking.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.writting.ui.SymbolCorrectView;

import butterknife.internal.Utils;

/**
 * @see BaseSpeakingMarkViewHolder
 */
public class BaseSpeakingMarkViewHolder_ViewBinding implements Unbinder {
    public BaseSpeakingMarkViewHolder target;

    public BaseSpeakingMarkViewHolder_ViewBinding(BaseSpeakingMarkViewHolder target, View source) {
        this.target = target;

        // A required lookup throws, with the quoted field name in its message, when the id is
        // absent from the source view or the view there has another type.
        target.sentenceTextView = Utils.findRequiredViewAsType(source, R.id.sentenceTextView, "field 'sentenceTextView'", TextView.class);
        target.markBaseView = Utils.findRequiredViewAsType(source, R.id.markBaseView, "field 'markBaseView'", ViewGroup.class);
        target.markExpandView = Utils.findRequiredViewAsType(source, R.id.markExpandView, "field 'markExpandView'", ViewGroup.class);
        target.markCorrectView = Utils.findRequiredViewAsType(source, R.id.markCorrectView, "field 'markCorrectView'", SymbolCorrectView.class);
    }

    @Override
    public void unbind() {
        BaseSpeakingMarkViewHolder target = this.target;
        // A second unbind finds target already null and throws, because the reference is dropped
        // before the holder's fields are cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sentenceTextView = null;
        target.markBaseView = null;
        target.markExpandView = null;
        target.markCorrectView = null;
    }
}
