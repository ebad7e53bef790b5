/*
 * Connects SymbolCorrectView's public view fields to the children with matching ids under a source
 * view, and clears those fields again on unbind. The constructor resolves each id through the
 * Utils.findRequired lookups, which throw an exception naming the field when the view is missing
 * or has the wrong type. unbind can succeed only once, because target is nulled before the fields
 * are.
 */
package com.sysavan.smartmark.writting.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.widget.DashLineView;

import butterknife.internal.Utils;

public class SymbolCorrectView_ViewBinding implements Unbinder {
  public SymbolCorrectView target;

  public SymbolCorrectView_ViewBinding(SymbolCorrectView target, View source) {
    this.target = target;

    // Every lookup searches source; SymbolCorrectView binds itself as source after inflating its
    // layout.
    target.correctionTitleTextView = Utils.findRequiredViewAsType(source, R.id.tv_correction_title, "field 'correctionTitleTextView'", TextView.class);
    target.titleDivView = Utils.findRequiredView(source, R.id.div_title, "field 'titleDivView'");
    target.correctListView = Utils.findRequiredViewAsType(source, R.id.rv_correct_list, "field 'correctListView'", RecyclerView.class);
    target.markCorrectView = Utils.findRequiredViewAsType(source, R.id.md_correct_view, "field 'markCorrectView'", RelativeLayout.class);
    target.dashLineView = Utils.findRequiredViewAsType(source, R.id.dash_line, "field 'dashLineView'", DashLineView.class);
  }

  @Override
  public void unbind() {
    SymbolCorrectView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the references held in the view's fields, so they no longer point at the inflated
    // children.
    target.correctionTitleTextView = null;
    target.titleDivView = null;
    target.correctListView = null;
    target.markCorrectView = null;
    target.dashLineView = null;
  }
}
