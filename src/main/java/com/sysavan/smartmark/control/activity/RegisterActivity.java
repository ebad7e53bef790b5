/*
 * Runs a three-page registration flow in a pager that code steps through. Each fragment moves
 * forward by calling StepToNext. Fragments share what the user enters through putData and getData,
 * which use a single static Bundle. The back key and the top-left button each go back one page,
 * and on the first page they finish the activity.
 */
package com.sysavan.smartmark.control.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import com.lzy.okhttputils.OkHttpUtils;
import com.sysavan.smartmark.R;
import com.sysavan.smartmark.control.adapter.BaseFragmentPagerAdapter;
import com.sysavan.smartmark.control.base.AppActivity;
import com.sysavan.smartmark.control.base.BaseFragment;
import com.sysavan.smartmark.control.fragment.RegisterStepOneFragment;
import com.sysavan.smartmark.control.fragment.RegisterStepThreeFragment;
import com.sysavan.smartmark.control.fragment.RegisterStepTwoFragment;
import com.sysavan.smartmark.ui.NoScrollViewPager;
import com.sysavan.smartmark.ui.ViewPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class RegisterActivity extends AppActivity {
    private List<BaseFragment> mContentsFragments = new ArrayList<>();
    private NoScrollViewPager mViewPager;
    private BaseFragmentPagerAdapter mAdapter;
    /**
     * Static, so values survive from one registration screen to the next and stay until a later
     * putData overwrites the same keys.
     */
    private static Bundle mBundle = new Bundle();
    private ViewPageIndicator mViewPageIndicator;

    @Override
    protected BaseFragment getFirstFragment() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.register);
        initViews();
        initDatas();
        // initDatas must run first, because it creates mAdapter; the indicator is then attached
        // starting at page 0.
        mViewPager.setAdapter(mAdapter);
        mViewPager.setNoScroll(true);
        mViewPageIndicator.setViewPager(mViewPager, 0);

    }

    private void initViews() {
        mViewPager = (NoScrollViewPager) findViewById(R.id.mRegisterViewPager);
        mViewPageIndicator = (ViewPageIndicator) findViewById(R.id.mViewPageIndicator);
    }

    private void initDatas() {
        mContentsFragments.add(RegisterStepOneFragment.newInstance());
        mContentsFragments.add(new RegisterStepTwoFragment());
        mContentsFragments.add(new RegisterStepThreeFragment());
        mAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), mContentsFragments);
    }

    @Override
    protected int getContentView() {
        return R.layout.sm_activity_register;
    }

    /**
     * Goes back one page. From page 0 the index becomes -1, so the activity finishes.
     */
    @Override
    protected void onClickLeft() {
        if (mAdapter.getCount() > 1) {
            int currentPostion = mViewPager.getCurrentItem() - 1;
            if (currentPostion >= 0) {
                mViewPager.setCurrentItem(currentPostion);
            } else {
                finish();
            }
        }
    }

    /**
     * Same stepping as onClickLeft for the back key. It returns false for every key and never
     * calls super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mAdapter.getCount() > 1) {
                int currentPostion = mViewPager.getCurrentItem() - 1;
                if (currentPostion >= 0) {
                    mViewPager.setCurrentItem(currentPostion);
                } else {
                    finish();
                }
            }
        }
        return false;
    }

    /*
     * 下一步
     */
    public void StepToNext() {
        // With three pages, moving from the last page asks for index 3; ViewPager limits the index
        // to its last page, so the pager stays where it is.
        if (mAdapter.getCount() > 1) {
            int currentPostion = mViewPager.getCurrentItem() + 1;
            if (currentPostion <= 3) {
                mViewPager.setCurrentItem(currentPostion);
            }
        }

    }

    /*
     * 存入数据
     */
    public void putData(Bundle bundle) {
        // putAll merges keys, so a later call replaces a value under the same key and keeps the
        // others.
        mBundle.putAll(bundle);
    }

    /*
     * 获取数据
     */
    public Bundle getData() {
        // Returns the shared bundle itself, not a copy, so changes made by a caller are seen by
        // every fragment.
        return mBundle != null ? mBundle : null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any OkHttpUtils request still running that was tagged with this activity.
        OkHttpUtils.getInstance().cancelTag(this);
    }

}
