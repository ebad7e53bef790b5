/*
 * Guide screen that fills a ViewPager with GuideFragment pages when the activity is created.
 * onCreate runs the base setup and then initViewPager. That method adds the pages to the adapter
 * and attaches the adapter to the pager, which it finds through findCachedViewById.
 */
package com.sysavan.smartmark.guide;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.activity.AppActivity;
import com.sysavan.smartmark.common.adapter.BaseFragmentPagerAdapter;

import java.util.HashMap;

import unnamed.GuideFragment;

public final class GuideActivity extends AppActivity {
  public final int pageCount = 3;
  /**
   * Built during field initialisation, and every fragment is added to it before it is set on the
   * pager.
   */
  public final BaseFragmentPagerAdapter pagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager());
  public HashMap viewCache;

  @Override
  public void onRetry() {
  }

  @Override
  public int getContentLayoutId() {
    return R.layout.activity_guide;
  }

  public final void initViewPager() {
    for (int i = 0; i <= pageCount; i++) {
      pagerAdapter.addFragment(GuideFragment.companion.newInstance(i));
    }
    ViewPager guideViewPager = (ViewPager) findCachedViewById(R.id.guideViewPager);
    guideViewPager.setAdapter(pagerAdapter);
  }

  @Override
  public int getStatusBarMode() {
    return -1;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initViewPager();
  }

  public View findCachedViewById(int id) {
    // The cache map is created lazily on the first lookup, and its keys are the boxed view ids.
    if (viewCache == null) {
      viewCache = new HashMap();
    }

    View view = (View) viewCache.get(id);
    // A miss falls back to findViewById and stores the result, so later lookups of the same id
    // skip the view-tree search.
    if (view == null) {
      view = this.findViewById(id);
      viewCache.put(id, view);
    }

    return view;
  }
}
