/*
 * Shows a five-page course guide as a non-cancelable dialog with an untitled, transparent window.
 * onCreateView builds one CourseGuideFragment per page index 0 to 4, registers this dialog as each
 * page's ConfirmListener and gives the pages to the ViewPager through a fragment pager adapter.
 * The skip button (onViewClicked) and the last page's confirm button (onClick) both dismiss the
 * dialog and store false under the FIRST_SHOW_COURSE_GUIDE_VERSION preference key.
 */
package com.sysavan.smartmark.common.widget.guideview;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.sysavan.smartmark.common.adapter.BaseFragmentPagerAdapter;

import unnamed.BaseDialogFragment;
import unnamed.PreferenceHelper;

@Deprecated
public class CourseGuideDialog extends BaseDialogFragment implements CourseGuideFragment.ConfirmListener {

    public ViewPager guideViewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131493172, container, false);
        if (view == null) {
            return null;
        }
        // Binding assigns guideViewPager and wires the skip button to onViewClicked, so it must
        // run before the pager is used below.
        ButterKnife.bind(this, view);
        BaseFragmentPagerAdapter adapter = new BaseFragmentPagerAdapter(getChildFragmentManager());
        // The page count of 5 must agree with CourseGuideFragment, which shows its confirm button
        // only for index 4.
        for (int i = 0; i < 5; i++) {
            CourseGuideFragment fragment = CourseGuideFragment.newInstance(i);
            fragment.setOnConfirmListener(this);
            adapter.addFragment(fragment);
        }
        if (guideViewPager != null) {
            guideViewPager.setAdapter(adapter);
        }
        // requestFeature has to be called before the window's content is set, which is why the
        // window is styled here while the view is created.
        if (requireDialog().getWindow() != null) {
            requireDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            requireDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setDialogCancelable(false);
        return view;
    }

    // Closes the guide and remembers that it has been shown.
    public void onViewClicked() {
        dismissDialog();
        PreferenceHelper.putBoolean("FIRST_SHOW_COURSE_GUIDE_VERSION", false);
    }

    /**
     * Reached from the last page's confirm button, with the same effect as the skip button.
     */
    @Override
    public void onClick() {
        dismissDialog();
        PreferenceHelper.putBoolean("FIRST_SHOW_COURSE_GUIDE_VERSION", false);
    }
}
