/*
 * Binds TabMessageFragment's title and icon views and routes icon clicks to onViewClicked through
 * a debouncing listener. Unbind nulls the fields and detaches that listener.
 */
package com.sysavan.smartmark.home.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.sysavan.smartmark.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TabMessageFragment_ViewBinding implements Unbinder {
  public TabMessageFragment target;

  public View clickView;

  public TabMessageFragment_ViewBinding(final TabMessageFragment target, View source) {
    this.target = target;

    target.titleTextView = Utils.findOptionalViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    View view;
    // The icon is required because it carries the click handler, so a missing view throws here.
    view = Utils.findRequiredView(source, R.id.iconImageView, "method 'onViewClicked'");
    target.iconImageView = Utils.castView(view, R.id.iconImageView, "field 'iconImageView'", ImageView.class);
    // Kept so unbind can remove the listener.
    clickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    TabMessageFragment target = this.target;
    // Unbinding twice throws because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
    target.iconImageView = null;

    clickView.setOnClickListener(null);
    clickView = null;
  }
}
