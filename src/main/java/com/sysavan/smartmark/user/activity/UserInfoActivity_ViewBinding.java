/*
 * Connects UserInfoActivity's avatar, name and collegeName fields to views found in the given
 * source view, and routes avatar clicks to onViewClicked; unbind undoes these links.
 */
package com.sysavan.smartmark.user.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.sysavan.smartmark.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Describe:自动生成的ButterKnife注解
 */

public class UserInfoActivity_ViewBinding implements Unbinder {
  public UserInfoActivity target;

  public View avatarView;

  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    // Utils throws if the avatar view is missing. That view also gets a debouncing listener, so
    // taps in quick succession are dropped.
    view = Utils.findRequiredView(source, R.id.avatar, "field 'avatar' and method 'onViewClicked'");
    target.avatar = Utils.castView(view, R.id.avatar, "field 'avatar'", ImageView.class);
    avatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.collegeName = Utils.findRequiredViewAsType(source, R.id.college_name, "field 'collegeName'", TextView.class);
  }

  @Override
  public void unbind() {
    UserInfoActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.name = null;
    target.collegeName = null;

    // avatarView is kept only so its click listener can be removed here.
    avatarView.setOnClickListener(null);
    avatarView = null;
  }
}
