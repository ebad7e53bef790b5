/*
 * Ties FreeTalkWebViewActivity's public view fields to views in the inflated layout and sends
 * goBackToListBtn clicks to the activity's onClick. The constructor finds each view by id and
 * casts it to the field's type. unbind reverses this by nulling those fields and removing the
 * click listener.
 */
package com.sysavan.smartmark.reports;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.sysavan.smartmark.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FreeTalkWebViewActivity_ViewBinding implements Unbinder {
  public FreeTalkWebViewActivity target;

  /**
   * Kept so unbind can detach the button's listener after target has been cleared.
   */
  public View sourceView;

  public FreeTalkWebViewActivity_ViewBinding(final FreeTalkWebViewActivity target, View source) {
    this.target = target;

    View view;
    // The description string is only used in the error raised when the required view is missing or
    // has the wrong type.
    view = Utils.findRequiredView(source, R.id.goBackToListBtn, "field 'goBackToListBtn' and method 'onClick'");
    target.goBackToListBtn = Utils.castView(view, R.id.goBackToListBtn, "field 'goBackToListBtn'", Button.class);
    sourceView = view;
    // ButterKnife's debouncing listener drops rapid repeat taps before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick();
      }
    });
    target.markingRelativeLayout = Utils.findRequiredViewAsType(source, R.id.markingRelativeLayout, "field 'markingRelativeLayout'", RelativeLayout.class);
    target.failRelativeLayout = Utils.findRequiredViewAsType(source, R.id.failRelativeLayout, "field 'failRelativeLayout'", RelativeLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", RelativeLayout.class);
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.backBtn, "field 'backBtn'", ImageButton.class);
  }

  @Override
  public void unbind() {
    FreeTalkWebViewActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws here instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goBackToListBtn = null;
    target.markingRelativeLayout = null;
    target.failRelativeLayout = null;
    target.titleTv = null;
    target.topbar = null;
    target.backBtn = null;

    sourceView.setOnClickListener(null);
    sourceView = null;
  }
}
