package com.sysavan.smartmark.practice.activity;

import android.os.Bundle;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.activity.AppActivity;

import unnamed.PracticeHistoryFragment;

/**
 * Shows the practice history screen: sets the title and places a PracticeHistoryFragment in the
 * base layout's content area. There is no layout of its own, and retrying does nothing.
 */
public final class MyPracticeActivity extends AppActivity {
  @Override
  public int getStatusBarMode() {
    return 1;
  }

  @Override
  public int getContentLayoutId() {
    // 0 means no layout of its own, which is why getContainerId points at the base content view.
    return 0;
  }

  /**
   * With no content layout, the fragment goes into the base layout's content area.
   */
  @Override
  public int getContainerId() {
    return R.id.base_contentview;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setTitleText("我的练习");
    // The fragment is created through its companion factory and shown after the title is set.
    PracticeHistoryFragment fragment = PracticeHistoryFragment.Companion.newInstance();
    showFragment(fragment);
  }

  @Override
  public void onRetry() {
    // empty
  }
}
