package com.sysavan.smartmark.message.activity;

import android.view.View;

import butterknife.Unbinder;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.widget.NoScrollViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

import butterknife.internal.Utils;

/**
 * Binds the activity's tab indicator and pager. unbind clears both and may run only once.
 */
public class MessageReadListActivity_ViewBinding implements Unbinder {
  public MessageReadListActivity target;

  public MessageReadListActivity_ViewBinding(MessageReadListActivity target, View source) {
    this.target = target;

    target.mTopTabLayout = Utils.findRequiredViewAsType(source, R.id.mTopTabLayout, "field 'mTopTabLayout'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", NoScrollViewPager.class);
  }

  @Override
  public void unbind() {
    MessageReadListActivity target = this.target;
    // A second unbind throws here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopTabLayout = null;
    target.mViewPager = null;
  }
}
