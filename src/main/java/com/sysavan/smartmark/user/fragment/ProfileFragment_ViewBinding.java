/*
 * Connects ProfileFragment's header views to the layout and detaches them again. The constructor
 * requires the avatar and name views and gives each a debouncing click listener that forwards to
 * target.onClick. It looks up collegeName optionally, so that field may be null. unbind clears the
 * three fields and both listeners, and may run only once.
 */
package com.sysavan.smartmark.user.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.sysavan.smartmark.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class ProfileFragment_ViewBinding implements Unbinder {
  private ProfileFragment target;

  private View view2131296392;

  private View view2131296979;

  @UiThread
  public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_avatar_avatar_pf, "field 'avatar' and method 'onClick'");
    target.avatar = Utils.findRequiredViewAsType(view, R.id.iv_avatar_avatar_pf, "field 'avatar'", ImageView.class);
    view2131296392 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_name_avatar_pf, "field 'name' and method 'onClick'");
    target.name = Utils.findRequiredViewAsType(view, R.id.iv_name_avatar_pf, "field 'name'", TextView.class);
    view2131296979 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // An optional lookup: a layout without this id leaves collegeName null instead of failing.
    target.collegeName = Utils.findOptionalViewAsType(source, R.id.iv_school_name_avatar_pf, "field 'collegeName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileFragment target = this.target;
    // target is nulled by the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.name = null;
    target.collegeName = null;

    view2131296392.setOnClickListener(null);
    view2131296392 = null;
    view2131296979.setOnClickListener(null);
    view2131296979 = null;
  }
}
