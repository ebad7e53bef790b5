/*
 * Runs sign-up as three fragment steps in a pager that ignores swipes, so pages change only
 * through goToNextStep or the back handling. Steps share data through a static Bundle: values are
 * merged into it with mergeSharedBundle and read back with getSharedBundle. Back moves one step
 * earlier and closes the screen from the first step.
 */
package com.sysavan.smartmark.user.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.activity.AppActivity;
import com.sysavan.smartmark.common.adapter.BaseFragmentPagerAdapter;
import com.sysavan.smartmark.common.widget.NoScrollViewPager;
import com.sysavan.smartmark.common.widget.ViewPageIndicator;
import com.sysavan.smartmark.user.fragment.RegisterStepOneFragment;
import com.sysavan.smartmark.user.fragment.RegisterStepThreeFragment;
import com.sysavan.smartmark.user.fragment.RegisterStepTwoFragment;

import java.util.ArrayList;
import java.util.List;

public class RegisterActivity extends AppActivity {

    /**
     * Being static, this bundle is shared by every instance of the activity and is not reset by
     * onCreate.
     */
    public static Bundle sharedBundle = new Bundle();
    public NoScrollViewPager viewPager;
    public ViewPageIndicator viewPageIndicator;
    public List<Fragment> fragments = new ArrayList<>();
    public BaseFragmentPagerAdapter pagerAdapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.register_account);
        // The pager and indicator are looked up inside initViewPager, so it must run before the
        // adapter is set and the indicator is linked.
        initViewPager();
        viewPager.setAdapter(pagerAdapter);
        viewPager.setNoScroll(true);
        viewPageIndicator.setViewPager(viewPager, 0);
        applyKeyboardMode();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRetry() {

    }


    @Override
    public int getContentLayoutId() {
        return R.layout.activity_register;
    }

    public final void initViewPager() {
        viewPager = (NoScrollViewPager) findViewById(R.id.view_pager_register);
        viewPageIndicator = (ViewPageIndicator) findViewById(R.id.view_page_indicator);
        RegisterStepOneFragment fragment = RegisterStepOneFragment.newInstance();
        fragments.add(fragment);
        fragments.add(new RegisterStepTwoFragment());
        fragments.add(new RegisterStepThreeFragment());
        pagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), fragments);
    }

    /**
     * With the current item at 1, the position becomes 0 and the pager goes back one page; at item
     * 0 it becomes -1 and the activity finishes.
     */
    @Override
    public void exitPage() {
        if (pagerAdapter.getCount() > 1) {
            int position = viewPager.getCurrentItem() - 1;
            if (position >= 0) {
                viewPager.setCurrentItem(position);
            } else {
                finish();
            }
        }
    }

    /**
     * Since swiping is turned off, this method and the back handling are the only ways the shown
     * code moves between pages.
     */
    public void goToNextStep() {
        if (pagerAdapter.getCount() > 1) {
            int position = viewPager.getCurrentItem() + 1;
            if (position <= 3) {
                viewPager.setCurrentItem(position);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back follows the same steps as exitPage, but this method returns false in either case.
        if (keyCode == KeyEvent.KEYCODE_BACK && pagerAdapter.getCount() > 1) {
            int position = viewPager.getCurrentItem() - 1;
            if (position >= 0) {
                viewPager.setCurrentItem(position);
            } else {
                finish();
            }
        }
        return false;
    }

    public Bundle getSharedBundle() {
        if (null != sharedBundle) {
            return sharedBundle;
        } else {
            return null;
        }
    }

    public void mergeSharedBundle(Bundle bundle) {
        // Entries from bundle overwrite any entries with the same key in the shared bundle.
        sharedBundle.putAll(bundle);
    }


}
