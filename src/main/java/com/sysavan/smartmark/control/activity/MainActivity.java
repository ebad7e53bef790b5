/*
 * Hosts four pages (home, homework, message, profile) in a pager that cannot be swiped, driven by
 * a bottom tab bar. Page changes update the tab bar, and tab selections move the pager. Both paths
 * keep currentPagerNo and the top bar in step, and hide the top bar on page 3. Static fields in
 * Keys.Cache coordinate with the question-choosing screen: onResume reads IS_CHOOSE_QUESTION or
 * CHOOSE_QUESTION_BACK, jumps to the homework page, and then resets the field it used. Leaving the
 * app takes two back presses within two seconds.
 */
package com.sysavan.smartmark.control.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.Intents;
import com.sysavan.smartmark.common.Keys;
import com.sysavan.smartmark.control.SMApp;
import com.sysavan.smartmark.control.adapter.BaseFragmentPagerAdapter;
import com.sysavan.smartmark.control.base.AppActivity;
import com.sysavan.smartmark.control.base.BaseFragment;
import com.sysavan.smartmark.control.fragment.HomeFragment;
import com.sysavan.smartmark.control.fragment.HomeWorkTabFragment;
import com.sysavan.smartmark.control.fragment.MessageFragment;
import com.sysavan.smartmark.control.fragment.ProfileFragment;
import com.sysavan.smartmark.model.beans.QuestionTypeInfo;
import com.sysavan.smartmark.model.beans.TabEntity;
import com.sysavan.smartmark.ui.NoScrollViewPager;
import com.sysavan.smartmark.utils.ASimpleCache;
import com.sysavan.smartmark.utils.GlobalUtils;
import com.sysavan.smartmark.utils.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppActivity {
    @BindView(R.id.mViewPager) NoScrollViewPager mViewPager;
    @BindView(R.id.buttomTab) CommonTabLayout buttomTab;
    private static final String TAG = "jay";
    private BaseFragmentPagerAdapter mAdapter;
    private String[] tabTitle;
    private int[] tabIcons = {R.drawable.icon_home_selector, R.drawable.icon_homework_selector,
            R.drawable.icon_message_selector, R.drawable.icon_profile_selector};
    /**
     * Index-aligned with tabTitle and with the fragment order in initDatas; initDatas reads four
     * entries from each array.
     */
    private static final int[] tabIconsSelected = {R.drawable.icon_home_selected, R.drawable.icon_homework_selected,
            R.drawable.icon_message_selected, R.drawable.icon_profile_selected};
    private static final int[] tabIconsUnselected = {R.drawable.icon_home_default, R.drawable.icon_homework_default,
            R.drawable.icon_message_default, R.drawable.icon_profile_default};

    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<CustomTabEntity>();
    private List<BaseFragment> mContentsFragments = new ArrayList<BaseFragment>();
    /**
     * Index of the page being shown. Page 3 is the one whose top bar is hidden.
     */
    private int currentPagerNo = 0;
    /**
     * 1 means no recent back press; 2 means one press within the last two seconds.
     */
    private int backRepeat = 1;
    /**
     * Whether the homework page shows the right image button. It is set when the homework tab is
     * selected and cleared after returning with a chosen question.
     */
    private boolean showRightBtn = false;
    private Unbinder mBufferKnife;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.app_name);
        setLeftBtnVisible(false);
        // tabTitle must be built before initDatas, which reads it.
        tabTitle = new String[]{getResources().getString(R.string.student_pager_home),
                getResources().getString(R.string.student_pager_homework),
                getResources().getString(R.string.student_pager_message),
                getResources().getString(R.string.student_pager_profile)};
        // Binding must happen before initPagerTab, which uses the bound pager and tab bar.
        mBufferKnife = ButterKnife.bind(this);
        initDatas();
        initPagerTab();
    }

    private void initDatas(){
       // Builds four tab entries. Their order must match the four fragments added below, because
       // tab i selects page i.
       for (int i = 0;i < 4;i++){
           CustomTabEntity entity = new TabEntity(tabTitle[i],tabIconsSelected[i], tabIconsUnselected[i]);
           mTabEntities.add(entity);
       }
        mContentsFragments.add(HomeFragment.newInstance());
        mContentsFragments.add(HomeWorkTabFragment.newInstance());
        mContentsFragments.add(MessageFragment.newInstance());
        mContentsFragments.add(ProfileFragment.newInstance());
        mAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), mContentsFragments);
    }

    private void initPagerTab(){
        // Swiping is off, so the page only changes through the tab bar or code.
        mViewPager.setNoScroll(true);
        mViewPager.setAdapter(mAdapter);
        // Keeps up to two pages on each side of the current one alive.
        mViewPager.setOffscreenPageLimit(2);
        buttomTab.setTabData(mTabEntities);
        mViewPager.setCurrentItem(currentPagerNo);
        buttomTab.setCurrentTab(currentPagerNo);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                buttomTab.setCurrentTab(position);
                currentPagerNo = position;
                // The profile page (index 3) hides the top bar; all other pages show it.
                if (position == 3) {
                    hideTopBar();
                } else {
                    showTopBar();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        buttomTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mViewPager.setCurrentItem(position);
                currentPagerNo = position;
                if (currentPagerNo == 3) {
                    hideTopBar();
                } else {
                    setLeftBtnVisible(false);
                    setTitle(R.string.app_name);
                    showTopBar();
                    // Choosing the homework tab turns on the right button and sends the homework
                    // fragment to its tab 1 in HOMEWORK mode.
                    if (currentPagerNo == 1) {
                        showRightBtn = true;
                        ((HomeWorkTabFragment) mContentsFragments.get(1)).GoToTab(1, HomeWorkTabFragment.Type.HOMEWORK, null);
                    }
                }

                // The right button is visible only on the homework page while showRightBtn is set;
                // otherwise it is hidden.
                if (currentPagerNo == 1 && showRightBtn) {
                    setRightImageBtn1(R.drawable.icon_re_writing);
                    setRightImageBtn1Visible(true);
                } else {
                    setRightImageBtn1Visible(false);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * 跳转页面
     */
    public void GoToPager(final int pager,final int tab,HomeWorkTabFragment.Type type,String[] tabString){
        // currentPagerNo changes at once, but the pager and tab bar are moved in a posted
        // Runnable, which runs after the current message (for example onResume) has finished.
        currentPagerNo = pager;
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                mViewPager.setCurrentItem(pager);
                buttomTab.setCurrentTab(pager);
            }
        });
        // Only the homework page forwards the inner tab. tabString is passed on only in
        // CHOOSE_QUESTION mode; otherwise null is sent.
        if(pager == 1){
            if(type == HomeWorkTabFragment.Type.CHOOSE_QUESTION){
                ((HomeWorkTabFragment) mContentsFragments.get(1)).GoToTab(tab, type, tabString);
            }else {
                ((HomeWorkTabFragment) mContentsFragments.get(1)).GoToTab(tab, type, null);
            }
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.sm_activity_main;
    }

    @Override
    protected BaseFragment getFirstFragment() {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mBufferKnife.unbind();
        // Deletes the temporary recording files when the activity is destroyed.
        StorageUtils.deleteTempFiles(new File(GlobalUtils.getRecordTempDirPath()));
    }

    @Override
    protected void onResume() {
        // After returning from the question-choosing screen, builds the type names from the cached
        // QuestionTypeInfo. Two cached types give a two-element array; a missing or empty cache
        // leaves str null.
        if(Keys.Cache.IS_CHOOSE_QUESTION){
            String[] str = null;
            QuestionTypeInfo mTypeInfo = (QuestionTypeInfo)ASimpleCache.get(this).getAsObject("QUESTION_TYPE_INFO");
            if(mTypeInfo != null && mTypeInfo.typeNames!= null && mTypeInfo.typeNames.size() > 0){
                str = new String[mTypeInfo.typeNames.size()];
                for(int i =0; i < mTypeInfo. typeNames.size();i++){
                    str[i] = mTypeInfo.typeNames.get(i).name;
                }
            }
            GoToPager(1, 0, HomeWorkTabFragment.Type.CHOOSE_QUESTION,str);
            // Both flags are reset so this jump happens only once per return.
            showRightBtn = false;
            Keys.Cache.IS_CHOOSE_QUESTION = false;
        }else if(mViewPager != null && Keys.Cache.CHOOSE_QUESTION_BACK >= 0) {
            mViewPager.setCurrentItem(Keys.Cache.CHOOSE_QUESTION_BACK);
            setTitle(R.string.app_name);
            currentPagerNo = Keys.Cache.CHOOSE_QUESTION_BACK;
            if(Keys.Cache.CHOOSE_QUESTION_BACK == 1){
                GoToPager(currentPagerNo,1, HomeWorkTabFragment.Type.CHOOSE_QUESTION,null);
            }
            Keys.Cache.CHOOSE_QUESTION_BACK = -1;
        }
        // The base onResume runs only after the page jump has been arranged.
        super.onResume();
    }

    /**
     * 进入重拍页面
     */
    @Override
    protected void onClickRightImageBtn1() {
        super.onClickRightImageBtn1();
        // Records page 1 so that onResume returns to the homework page after the question screen
        // closes.
        Keys.Cache.CHOOSE_QUESTION_BACK = 1;
        Intents.startChooseQuestionActivity(this,1,1);
    }

    @Override
    protected void onClickLeft() {
        // Hides the left button before opening the question screen, using the cached question type
        // and 0.
        setLeftBtnVisible(false);
        Intents.startChooseQuestionActivity(this, Keys.Cache.CHOOSE_QUESTION_TYPE, 0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed = false;
        // The two-press exit applies only while no question choice is pending; otherwise keys get
        // default handling.
        if (!Keys.Cache.IS_CHOOSE_QUESTION) {
            if(keyCode == KeyEvent.KEYCODE_BACK) {
                // The first press shows a hint and arms the exit, and a posted reset disarms it
                // after 2000 ms. A second press inside that window exits the app. Both presses are
                // consumed.
                if(backRepeat == 1){
                        showSnackBar("再次退出软件");
                        backRepeat ++;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                backRepeat = 1;
                            }
                        }, 2000);
                }else if(backRepeat == 2){
                        SMApp.getInstance().exitApp();
                }
                consumed = true;
            }else{
                consumed = super.onKeyDown(keyCode, event);
            }
        }else{
            consumed = super.onKeyDown(keyCode, event);
        }
        return consumed;
    }
}
