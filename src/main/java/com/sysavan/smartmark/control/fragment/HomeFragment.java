/*
 * Home page made of an auto-rolling image banner, two tabbed pages and six shortcut image buttons.
 * The tabbed pages are the speaking (type 0) and writing (type 1) question lists, built as child
 * fragments in a BaseFragmentPagerAdapter and tied to a TabLayout. The shortcuts are handled by a
 * ButterKnife @OnClick method. It calls into the host MainActivity for self-test, starts the
 * choose-question activity for speaking and writing correction, and shows a toast for the other
 * three. The host must be a MainActivity, because onCreateView casts it.
 */
package com.sysavan.smartmark.control.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jude.rollviewpager.RollPagerView;
import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.Intents;
import com.sysavan.smartmark.common.Keys;
import com.sysavan.smartmark.common.ResourceConst;
import com.sysavan.smartmark.control.activity.MainActivity;
import com.sysavan.smartmark.control.adapter.BaseFragmentPagerAdapter;
import com.sysavan.smartmark.control.adapter.RollPagerViewAdapter;
import com.sysavan.smartmark.control.base.BaseFragment;
import com.sysavan.smartmark.ui.MyColorPointHintView;
import com.sysavan.smartmark.ui.NoScrollViewPager;

/**
 * 首页 Fragment
 */
public class HomeFragment extends BaseFragment {
    private MainActivity mParentActivity;
    private RollPagerView BannerViewpager;
    private BaseFragmentPagerAdapter mAdapter;

    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.viewpager)
    NoScrollViewPager viewpager;

    public HomeFragment() {
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.sm_fragment_home;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        tabs = (TabLayout) rootView.findViewById(R.id.tabs);
        viewpager = (NoScrollViewPager) rootView.findViewById(R.id.viewpager);
        // The banner takes its images from ResourceConst.bannerImgs and draws them with
        // centre-crop scaling.
        BannerViewpager = (RollPagerView) rootView.findViewById(R.id.home_pager);
// setting自定义view
        BannerViewpager.setHintView(new MyColorPointHintView(getContext(), Color.parseColor("#60CD3A"), Color.parseColor("#E5E5E5")));
        BannerViewpager.setAdapter(new RollPagerViewAdapter(ResourceConst.bannerImgs, ImageView.ScaleType.CENTER_CROP));

        // The host must be a MainActivity, because both onClick and this cast depend on it.
        mParentActivity = (MainActivity) getActivity();

        //创建复合 Fragment
        mAdapter = new BaseFragmentPagerAdapter(getChildFragmentManager());
        // The titles given here are page titles on the adapter.
        mAdapter.addFragment(ExerciseQuestionFragment.newInstance(0), "口语推荐");
        mAdapter.addFragment(ExerciseQuestionFragment.newInstance(1), "写作推荐");
        viewpager.setAdapter(mAdapter);
        // 设置指示器的文本，并且关联ViewPager
        tabs.addTab(tabs.newTab().setText("口语推荐"));
        tabs.addTab(tabs.newTab().setText("写作推荐"));
        // setupWithViewPager rebuilds the tabs from the adapter's page titles, so the two tabs
        // added just above are replaced.
        tabs.setupWithViewPager(viewpager);
        // Binding runs after the manual lookups, sets tabs and viewpager to the same views again
        // and attaches the @OnClick handler to the six image views.
        ButterKnife.bind(this, rootView);
        setEmptyViewBackgroundColor(R.color.section_playing_background);
        setNetWorkFailViewBackgroundColor(R.color.section_playing_background);
        return rootView;
    }

    /**
     * 首页的点击事件监听
     *
     * @param v 被点击的按钮
     */
    @OnClick({R.id.iv_home_analysis, R.id.iv_myself_mark, R.id.iv_speaking_mark, R.id.iv_writting_mark, R.id.iv_my_homework, R.id.iv_special_match})
    public void onClick(View v) {
        // Three ids only show a toast. Self-test goes through MainActivity, and speaking and
        // writing start the choose-question activity.
        switch (v.getId()) {
            case R.id.iv_home_analysis://"全科分析"

                showSnackBar("不要急,程序员哥哥正在开发呢~");
                break;
            case R.id.iv_myself_mark://"自测"
                // The call passes the HOMEWORK type with a null tab-title array.
                mParentActivity.GoToPager(1, 1, HomeWorkTabFragment.Type.HOMEWORK, null);
                break;
            case R.id.iv_speaking_mark://"口语批改"
                // The shared static flag is reset to 0 before the choose-question activity starts.
                // The second argument is 0 for speaking here and 1 for writing below.
                Keys.Cache.CHOOSE_QUESTION_BACK = 0;
                Intents.startChooseQuestionActivity(mParentActivity, 0, 0);
                break;
            case R.id.iv_writting_mark://"写作批改"
                Keys.Cache.CHOOSE_QUESTION_BACK = 0;
                Intents.startChooseQuestionActivity(mParentActivity, 1, 0);
                break;
            case R.id.iv_special_match://"特训比赛"
                showSnackBar("不要急,程序员哥哥正在开发呢~");
                break;
            case R.id.iv_my_homework://"我的作业"

                showSnackBar("不要急,程序员哥哥正在开发呢~");
                break;
            default:
                break;
        }
    }

    /**
     * Returns a new instance with no arguments to set up.
     */
    public static BaseFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

    }
}
