/*
 * Binds SettingActivity's QQ number text to its field and routes clicks from it and from the
 * sign-out button to onViewClicked through debouncing listeners. Both views are kept here so
 * unbind can detach their listeners. Unbind also clears the field and throws if called a second
 * time.
 */
package com.sysavan.smartmark.user.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.sysavan.smartmark.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SettingActivity_ViewBinding implements Unbinder {
  public SettingActivity target;

  public View qqNumberView;

  public View signOutView;

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_qq_number, "field 'qqNumberTextView' and method 'onViewClicked'");
    target.qqNumberTextView = Utils.castView(view, R.id.tv_qq_number, "field 'qqNumberTextView'", TextView.class);
    qqNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The sign-out button has no activity field, so only this binding holds it for later
    // detaching.
    view = Utils.findRequiredView(source, R.id.sign_out_btn, "method 'onViewClicked'");
    signOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qqNumberTextView = null;

    qqNumberView.setOnClickListener(null);
    qqNumberView = null;
    signOutView.setOnClickListener(null);
    signOutView = null;
  }
}
