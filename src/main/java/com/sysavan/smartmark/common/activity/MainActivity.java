/*
 * Runs the main screen: a view pager of tab fragments, with swiping turned off, steered by a
 * bottom tab bar. Both are built from SiteTabConfig after onRetry builds it in onCreate. The tab
 * to show passes between screens through the static TabState.selectedIndex: onPause stores
 * currentIndex, and onResume applies it (or the message tab, when the intent asks) and then resets
 * it to -1. A static unread count drives the message tab badge; it is loaded on each resume and
 * changed by EventBus events that arrive only between onResume and onPause.
 */
package com.sysavan.smartmark.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.jpeng.jptabbar.JPTabBar;
import com.jpeng.jptabbar.OnTabSelectListener;
import com.sysavan.smartmark.SMApp;
import com.sysavan.smartmark.common.adapter.BaseFragmentPagerAdapter;
import com.sysavan.smartmark.common.network.callback.JsonCallback;
import com.sysavan.smartmark.common.service.DownloadService;
import com.sysavan.smartmark.common.widget.NoScrollViewPager;
import com.sysavan.smartmark.home.fragment.TabMessageFragment;
import com.sysavan.smartmark.message.model.UnReadAmountModel;
import com.sysavan.smartmark.user.utils.AccountManager;
import com.sysavan.smartmark.user.utils.SiteTabConfig;
import com.sysavan.smartmark.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppConstants;
import unnamed.CourseFragment;
import unnamed.ExamTabFragment;
import unnamed.ExitToast;
import unnamed.HandlerTaskScheduler;
import unnamed.HomeFragment;
import unnamed.HomeWorkTabFragment;
import unnamed.IntentNavigator;
import unnamed.MessageApi;
import unnamed.MessageCache;
import unnamed.MessageReadEvent;
import unnamed.OnlinePracticeFragment;
import unnamed.Range;
import unnamed.TabRouter;
import unnamed.TabState;


/**
 * 程序主页
 */

public class MainActivity extends AppActivity {

    /**
     * Filled in tab-config order by initTabFragments and wrapped by pagerAdapter. selectTab reads
     * it by currentIndex, so that index must exist in the list.
     */
    public List<Fragment> fragments = new ArrayList<>();

    /**
     * Index of the page on show. The tab listener, onResume and selectTab keep it current, and
     * onPause copies it into TabState.selectedIndex.
     */
    public int currentIndex = 0;

    /**
     * Static, so every instance shares one count. loadUnreadAmount replaces it with the server
     * value, messageUpdateEvent adds one, and messageReadEvent takes one off but never goes below
     * zero.
     */
    public static int unreadCount = 0;

    public NoScrollViewPager mViewPager;

    public JPTabBar bottomTab;

    public View topView;

    public ExitToast exitToast;

    public String[] bottomTitles;

    public int[] normalIcons;

    public int[] selectedIcons;


    public BaseFragmentPagerAdapter pagerAdapter;
    // The scheduler holds its tasks only while it is itself held.
    private final HandlerTaskScheduler tabScheduler = new HandlerTaskScheduler();

    @Override
    public int getContentLayoutId() {
        return R.layout.sm_activity_main;
    }

    @Override
    public void onToolbarAction() {
        setActionEnabled(false);
        IntentNavigator.openActionPage(this, TabState.actionPage);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setImmersionEnabled(false);
        super.onCreate(savedInstanceState);
        // Binding fills mViewPager, bottomTab and topView. It must come first:
        // setupViewPagerAndTabs returns early and initGuide would fail while they are still null.
        ButterKnife.bind(this);

        setTitle(R.string.app_name);

        // Builds SiteTabConfig before initTabFragments and setupViewPagerAndTabs read its tab
        // list, titles and icons.
        onRetry();

        initTabFragments();

        setupViewPagerAndTabs();

        clearCacheDirs();

        startDownloadService();

        initGuide();

        // With -1, the first onResume leaves the pager on currentIndex 0 unless the launch intent
        // asks for the message tab.
        TabState.selectedIndex = -1; // 重置为无Tab选中

        exitToast = new ExitToast(SMApp.getInstance(), "再按一次退出软件", 2000);
    }

    /**
     * Runs on every creation of this screen, so the record, temp, video and AppConstants.cacheDir
     * folders are removed each time.
     */
    public final void clearCacheDirs() {
        // 删除文件放到线程操作
        new Thread(new Runnable() {
            @Override
            public void run() {
                String rootDir = unnamed.FileUtils.getAppDir(SMApp.getInstance(), "/SmartMark").toString();
                unnamed.FileUtils.deleteDir(rootDir + "/cache/record");
                unnamed.FileUtils.deleteDir(rootDir + "/cache/temp");
                unnamed.FileUtils.deleteDir(AppConstants.cacheDir);
                unnamed.FileUtils.deleteDir(rootDir + "/video");
            }
        }).start();
    }


    /**
     * Appends one fragment, in config order, for each config entry whose name matches a known tab.
     * A name that matches none adds nothing, and a repeated name adds a second fragment. The list
     * is not cleared first, so a second call would double it. The message tab gets mode 1 for
     * teachers and 0 for everyone else.
     */
    public final void initTabFragments() {

        final List<SiteTabConfig.TabConfig> tabConfigs = SiteTabConfig.getInstance().getTabConfigs();

        for (SiteTabConfig.TabConfig tabConfig : tabConfigs) {
            if (unnamed.EmptyUtils.equalsNonNull(tabConfig.name, SiteTabConfig.TAB_HOME)) {
                fragments.add(HomeFragment.Companion.newInstance());
            }

            if (unnamed.EmptyUtils.equalsNonNull(tabConfig.name, SiteTabConfig.TAB_COURSE)) {
                fragments.add(CourseFragment.companion.newInstance());
            }

            if (unnamed.EmptyUtils.equalsNonNull(tabConfig.name, SiteTabConfig.TAB_ONLINE_PRACTICE)) {
                fragments.add(OnlinePracticeFragment.companion.create());
            }

            if (unnamed.EmptyUtils.equalsNonNull(tabConfig.name, SiteTabConfig.TAB_HOMEWORK)) {

                fragments.add(HomeWorkTabFragment.companion.newInstance()) ;
            }

            if (unnamed.EmptyUtils.equalsNonNull(tabConfig.name, SiteTabConfig.TAB_EXAM)) {
                fragments.add(ExamTabFragment.Companion.newInstance()) ;
            }

            if (unnamed.EmptyUtils.equalsNonNull(tabConfig.name, SiteTabConfig.TAB_MESSAGE)) {
                if (AccountManager.isTeacher()) {
                    fragments.add(TabMessageFragment.newInstance(1));
                } else {
                    fragments.add(TabMessageFragment.newInstance(0));
                }
            }

        }

        pagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), fragments);
    }

    /**
     * Teachers get no badge, and nothing shows until bottomTab is bound and a message tab is
     * configured. The config's index picks the tab, so unreadCount 3 with message index 2 puts 3
     * on the third tab.
     */
    public void refreshMessageBadge() {
        if (bottomTab != null && !AccountManager.isTeacher()) {
            SiteTabConfig.TabConfig messageConfig = SiteTabConfig.getInstance().getConfig(SiteTabConfig.TAB_MESSAGE);
            if (messageConfig != null) {
                bottomTab.showBadge(messageConfig.index, unreadCount, false);
            }
        }
    }

    /**
     * Posted through topView so the guide runs in a later main-thread pass, after onCreate has
     * returned. It needs topView and bottomTab to be bound.
     */
    public final void initGuide() {
        topView.post(new Runnable() {
            @Override
            public void run() {
                new unnamed.GuideHelper().showHomeGuide(MainActivity.this, topView, bottomTab);
            }
        });
    }

    /**
     * With swiping off, pages change only through the tab bar or selectTab. Titles and icons come
     * from the same SiteTabConfig build as the fragments.
     */
    public final void setupViewPagerAndTabs() {
        if (mViewPager == null || bottomTab == null) return;
        mViewPager.setNoScroll(true);

        mViewPager.setAdapter(pagerAdapter);

        bottomTitles = SiteTabConfig.getInstance().getBottomTitles();
        normalIcons = SiteTabConfig.getInstance().getBottomNormalIcons();
        selectedIcons = SiteTabConfig.getInstance().getBottomSelectedIcons();

        bottomTab.setTitles(bottomTitles)
                .setUseFilter(true)
                .setNormalIcons(normalIcons)
                .setSelectedIcons(selectedIcons)
                .generate();

        mViewPager.setCurrentItem(currentIndex);
        bottomTab.setSelectTab(currentIndex);

        bottomTab.setContainer(mViewPager);
        bottomTab.setTabListener(new OnTabSelectListener() {
            @Override
            public void onTabSelected(int index) {
                mViewPager.setCurrentItem(index);
                currentIndex = index;
            }
        });

    }

    @Override
    public void onRetry() {

        unnamed.ServerApi.fetchCdnUpload();

        SiteTabConfig.getInstance().build();

        unnamed.UpdateChecker.startCheck();
    }

    /**
     * 启动下载服务
     */
    public final void startDownloadService() {
        Intent downloadIntent = new Intent(this, DownloadService.class);
        downloadIntent.setAction("com.sysavan.smartmark.common.service.DownloadService");
        startService(downloadIntent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unnamed.FileUtils.deleteRecursively(new File(unnamed.AppEnvironment.getStorageDir()));
        unnamed.HttpClient.getInstance().cancelByTag("COMMON");
        MessageCache.getInstance().clear();
    }

    /**
     * When exitToast.shouldExit() is true, every activity the app tracks is finished. Back returns
     * true either way, so it never falls through to the default handling that would close only
     * this screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (exitToast.shouldExit()) {
                    SMApp.getInstance().finishAllActivities();
                }
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onNewIntent(Intent intent) {
        // setIntent makes the following onResume read this intent's extras, such as
        // IS_JUMP_MESSAGE_TAB, rather than those of the first launch.
        super.onNewIntent(intent);
        setIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saving the index lets onResume restore the same tab. Unregistering means the event
        // handlers below run only while this screen is resumed.
        TabState.selectedIndex = currentIndex;
        unnamed.EventBusHelper.unregister(this);
    }

    @Override
    public void onResume() {
        // The jump flag points TabState.selectedIndex at the message tab and is then removed, so
        // later resumes don't jump again. Any index of 0 or more moves the pager, runs TabRouter
        // and is reset to -1. A page paused on tab 2 therefore comes back on tab 2, once.
        Bundle bundle = getIntent().getExtras();

        if (bundle != null && bundle.getBoolean("IS_JUMP_MESSAGE_TAB", false)) {
            SiteTabConfig.TabConfig messageConfig = SiteTabConfig.getInstance().getConfig(SiteTabConfig.TAB_MESSAGE);
            if (messageConfig != null) {
                TabState.selectedIndex = messageConfig.index;
            }
            getIntent().removeExtra("IS_JUMP_MESSAGE_TAB");
        }
        unnamed.EventBusHelper.register(this);
        if (mViewPager != null) {
            if (TabState.selectedIndex >= 0) {
                mViewPager.setCurrentItem(TabState.selectedIndex);
                currentIndex = TabState.selectedIndex;

                TabRouter.apply(this);
                TabState.selectedIndex = -1;
            }
        }
        loadUnreadAmount();
        super.onResume();
    }

    /**
     * The server value replaces unreadCount. A response missing data throws NullPointerException,
     * which is logged and leaves the count and badge as they were.
     */
    public final void loadUnreadAmount() {
        MessageApi.fetchUnreadAmount(new JsonCallback<UnReadAmountModel>(UnReadAmountModel.class) {
            @Override
            public void onSuccess(UnReadAmountModel unReadAmountModel, Call call, Response response) {

                try {
                    unreadCount = unReadAmountModel.data.unreadAmount;
                    refreshMessageBadge();
                } catch (NullPointerException e) {
                    unnamed.LogUtils.logThrowable(e);
                }
            }
        });
    }

    /**
     * Only a Range with start -2 counts as a new message. The Range(-1) posted afterwards fails
     * that test, so this handler doesn't fire again on its own post.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageUpdateEvent(Range range) {
        if (range != null && range.start == -2) {
            unreadCount++;
            refreshMessageBadge();

            unnamed.EventBusHelper.post(new Range(-1)); // 通知消息更新
        }
    }

    /**
     * The server call runs only for a non-null event, but the count drops whenever it is at least
     * 1: 3 becomes 2, while 0 stays 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageReadEvent(MessageReadEvent event) {

        if (event != null) {
            MessageApi.markRead(event.messageId, event.messageType);
        }

        // 已读信息后，更新消息数
        if (unreadCount >= 1) {
            unreadCount--;
            refreshMessageBadge();
        }
    }

    /**
     * Stores index at once and posts the switch. The task reads currentIndex when it runs, so a
     * later call made before then wins. checkTabIndex reaches the fragment only if the page at
     * that index is a HomeWorkTabFragment. The catch covers only the post, not errors thrown later
     * while the task runs.
     */
    public void selectTab(final int index, final int checkTabIndex) {

        currentIndex = index;

        try {
            tabScheduler.post(new Runnable() {
                @Override
                public void run() {
                    mViewPager.setCurrentItem(currentIndex, false);
                    bottomTab.setSelectTab(currentIndex);
                    if (fragments.get(currentIndex) instanceof HomeWorkTabFragment) {
                        ((HomeWorkTabFragment) fragments.get(currentIndex)).checkTab(checkTabIndex);
                    }
                }
            });

        } catch (Exception e) {
            unnamed.LogUtils.logThrowable(e);
        }
    }

    @Override
    public int getStatusBarMode() {

        return -1;
    }
}
