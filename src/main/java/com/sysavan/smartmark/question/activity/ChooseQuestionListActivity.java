/*
 * The question list screen. onCreate binds the views, builds the tabs, registers the pop window's
 * confirm listener, sets the search icon and shows a new QuestionListFragment in container_fl. The
 * fragment first receives the stored type selection when the window first gains focus. It receives
 * it again each time the pop window confirms with a tab selected. The four tabs only display the
 * names of the selected detail types and take no taps. Back presses and taps on the tab container
 * close the pop window.
 */
package com.sysavan.smartmark.question.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.activity.AppActivity;
import com.sysavan.smartmark.common.widget.BaseSwitchPopWindow;
import com.sysavan.smartmark.question.fragment.QuestionListFragment;
import com.sysavan.smartmark.question.model.SelectedQuestionTypeInfo;
import com.sysavan.smartmark.question.ui.SwitchQuestionPopWindow;

import unnamed.IntentNavigator;

/**
 * 选题界面
 */
public class ChooseQuestionListActivity extends AppActivity {

    @BindView(R.id.tabLayout)
    public TabLayout tabLayout;
    @BindView(R.id.switch_question_pop_window)
    public SwitchQuestionPopWindow switchQuestionPopWindow;
    public QuestionListFragment questionListFragment;
    /**
     * Stays true until the first window focus gain, so the initial type selection is sent to the
     * fragment only once from that path.
     */
    public boolean pendingInit = true;

    @Override
    public int getContentLayoutId() {
        return R.layout.sm_activity_choose_question_list;
    }

    @Override
    public int getContainerId() {
        return R.id.container_fl;
    }

    @Override
    public void onRetry() {

    }

    @Override
    public void onIconClicked() {
        super.onIconClicked();
        // The right icon opens the search screen.
        IntentNavigator.openSearchQuestion(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("选题");
        // Binding must happen before initSwitchPopWindow, because setupTabs uses tabLayout at
        // once.
        ButterKnife.bind(this);
        initSwitchPopWindow();
        setRightIconResource(R.drawable.ic_search);
        questionListFragment = QuestionListFragment.newInstance();
        showFragment(questionListFragment);
    }

    public final void initSwitchPopWindow() {
        setupTabs();
        switchQuestionPopWindow.setOnConfirmListener(new BaseSwitchPopWindow.OnConfirmListener() {
            @Override
            public void onConfirm(boolean isTabSelected) {
                // The tabs are rebuilt on every confirm so that they show the newly stored detail
                // type names.
                setupTabs();
                // The fragment reloads only when a tab was selected. The tab names are refreshed
                // either way.
                if (isTabSelected) {
                    questionListFragment.onTypeSelected(SelectedQuestionTypeInfo.getSelectTypeInfo(getApplicationContext()));
                }
            }
        });
    }

    /**
     * Always builds four tabs, one per detail type, from scratch on each call.
     */
    public final void setupTabs() {
        tabLayout.removeAllTabs();
        TabLayout.Tab tab;
        tab = tabLayout.newTab();
        tab.setText(SelectedQuestionTypeInfo.getDetailType(this.getApplicationContext(), SelectedQuestionTypeInfo.INFO_SOURCE).name);
        tabLayout.addTab(tab);
        tab = tabLayout.newTab();
        tab.setText(SelectedQuestionTypeInfo.getDetailType(this.getApplicationContext(), SelectedQuestionTypeInfo.INFO_TYPE).name);
        tabLayout.addTab(tab);
        tab = tabLayout.newTab();
        tab.setText(SelectedQuestionTypeInfo.getDetailType(this.getApplicationContext(), SelectedQuestionTypeInfo.INFO_OBJECT).name);
        tabLayout.addTab(tab);
        tab = tabLayout.newTab();
        tab.setText(SelectedQuestionTypeInfo.getDetailType(this.getApplicationContext(), SelectedQuestionTypeInfo.INFO_QUESTION).name);
        tabLayout.addTab(tab);
        // The cast relies on the TabLayout's first child being the LinearLayout that holds the tab
        // views.
        LinearLayout mTabStripLayout = (LinearLayout) tabLayout.getChildAt(0);
        for (int i = 0; i < mTabStripLayout.getChildCount(); i++) {
            View tabView = mTabStripLayout.getChildAt(i);
            if (tabView != null) {
                // Tab views that are not clickable do not handle taps, so the selection changes
                // only through the pop window.
                tabView.setClickable(false);
            }
        }
    }

    @OnClick(R.id.fl_tab_container)
    public void onViewClicked() {
        switchQuestionPopWindow.dismiss();
    }

    @Override
    public void onBackPressed() {
        // Back closes the pop window first. The default back action runs only when the window is
        // null or dismissIfShowing returns false.
        if (switchQuestionPopWindow == null || !switchQuestionPopWindow.dismissIfShowing()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus can change many times, and pendingInit limits this path to the first gain.
        if (hasFocus && pendingInit) {
            pendingInit = false;
            questionListFragment.onTypeSelected(SelectedQuestionTypeInfo.getSelectTypeInfo(getApplicationContext()));
        }
    }

    @Override
    public void onResume() {
        // Adds nothing beyond the base class behavior.
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (switchQuestionPopWindow != null) {
            // Marks the popup as not shown each time the screen pauses.
            switchQuestionPopWindow.setPopupShown(false);
        }
    }
}
