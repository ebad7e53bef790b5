/*
 * Holds the views of one speaking-mark list row; the fields start null and are filled by the
 * matching view binding class, which looks each one up by id in the row layout.
 */
package com.sysavan.smartmark.speaking.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sysavan.smartmark.common.adapter.BaseRecyclerAdapter;
import com.sysavan.smartmark.writting.ui.SymbolCorrectView;

public class BaseSpeakingMarkViewHolder extends BaseRecyclerAdapter.BaseViewHolder {
    public TextView sentenceTextView;
    public ViewGroup markBaseView;
    public ViewGroup markExpandView;
    public SymbolCorrectView markCorrectView;

    public BaseSpeakingMarkViewHolder(View itemView) {
        super(itemView);
    }
}
