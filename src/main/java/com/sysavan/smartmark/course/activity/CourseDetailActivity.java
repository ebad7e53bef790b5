/*
 * Shows a course's detail screen and plays its sections. onCreate builds the presenter and asks it
 * to load the course. showCourseDetail receives the loaded model and sets up the thumbnail, the
 * introduction and catalogue tabs, and the video player. The study-now, continue and
 * catalogue-selection actions ask the presenter for a section, and the result comes back through
 * onVideoStarted and showPlayAddress. The fields currentSectionId, learnProgress and playProgress
 * carry the chosen section and its progress between click handlers, player callbacks and lifecycle
 * methods, and saveLearnProgress uses them to schedule a sync of progress.
 */
package com.sysavan.smartmark.course.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.sysavan.smartmark.R;
import com.sysavan.smartmark.SMApp;
import com.sysavan.smartmark.common.activity.AppActivity;
import com.sysavan.smartmark.common.adapter.BaseFragmentPagerAdapter;
import com.sysavan.smartmark.course.model.CourseDetailModel;
import com.sysavan.smartmark.course.model.CoursePlayAddress;
import com.sysavan.smartmark.course.model.SectionLearnProcess;
import com.sysavan.smartmark.user.utils.AccountManager;

import java.util.HashMap;

import jaygoo.smartvideoplayer.SmartVideoView;

import net.lucode.hackware.magicindicator.MagicIndicator;

import unnamed.ButtonDialog;
import unnamed.CourseCatalogueFragment;
import unnamed.CourseDetailPresenter;
import unnamed.CourseDetailView;
import unnamed.CourseIntroduceFragment;
import unnamed.CourseVideoSyncJob;
import unnamed.ColorUtils;
import unnamed.EmptyUtils;
import unnamed.ImageLoader;
import unnamed.IndicatorBinder;
import kotlin.jvm.internal.Intrinsics;
import unnamed.KeyValueListener;
import unnamed.TextMeasure;
import butterknife.internal.Utils;
import unnamed.VideoPlayerCallback;
import unnamed.VideoPlayerHelper;

public final class CourseDetailActivity extends AppActivity implements CourseDetailView, View.OnClickListener {
    private CourseDetailPresenter presenter;

    // 参数bundle字段
    private String productId = "";
    /**
     * Read from the extras and sent with productId to loadCourseByState; it stays null if no
     * extras arrive.
     */
    private String courseTaskId;

    /**
     * Set from the user's saved percent when continuing and used once in onPrepared to seek; for
     * example, 45 gives 0.45, so the seek goes to 45% of the duration.
     */
    private float learnProgress; // 学习进度百分比 [0.0, 1.0]
    /**
     * The value that saveLearnProgress records; it is read from the player before a section switch
     * and in onStop, and set to 100 when a section plays to its end.
     */
    private int playProgress;// 播放进度
    /**
     * Becomes true at the first onPrepared and is not reset here; it gates rotation forwarding,
     * the save in onStop and the player release in onDestroy.
     */
    private boolean prepared;
    /**
     * True between onPause and onResume; configuration changes reach the player only while this is
     * false.
     */
    private boolean paused;
    /**
     * Taken from onVideoStarted and used as the course id when onStop saves progress.
     */
    private String courseId = "";
    /**
     * Id of the section being played or requested; the next section, the play address title and
     * catalogue expansion are all looked up from it.
     */
    private String currentSectionId = "";
    private OrientationUtils orientationUtils;

    // 课程上下文数据
    private CourseDetailModel courseDetailModel = new CourseDetailModel();
    private CourseIntroduceFragment introFragment;
    private CourseCatalogueFragment catalogFragment;

    /**
     * Shows the error inside the player view instead of replacing the whole screen.
     */
    @Override
    public void onNetworkError() {
        ((SmartVideoView) findCachedView(R.id.smartVideoView)).showNetworkError();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_course_detail;
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onRetry() {
        // The error view's retry loads the course again.
        if (presenter != null) {
            presenter.loadCourseByState(productId, courseTaskId);
        }
    }

    @Override
    public void onLoading() {
        showLoading();
    }

    @Override
    public int getStatusBarMode() {
        return 0;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // Reapplies the immersion bar with the toolbar as its title bar; any NullPointerException
        // raised here is swallowed so setup goes on.
        try {
            immersionBar.reset().titleBar((Toolbar) findCachedView(R.id.toolbar)).init();
        }
        catch (NullPointerException e) {
            // ignore null point exception here
        }
    }

    /**
     * Binds the two tab titles to the pager and hooks up the back button. Orientation handling
     * starts disabled, and onPrepared turns it on.
     */
    private void initDetailViews() {
        // 指示器绑定viewpager
        IndicatorBinder.bind((MagicIndicator) findCachedView(R.id.tabIndicator),
                (ViewPager) findCachedView(R.id.viewPager),
                Utils.listOf(new String[]{"课程介绍", "课程目录"}));

        findCachedView(R.id.backBtn).setOnClickListener(this);

        orientationUtils = new OrientationUtils(this, (SmartVideoView) findCachedView(R.id.smartVideoView));
        orientationUtils.setEnable(false);

        //设置默认快进进度
        ((SmartVideoView) findCachedView(R.id.smartVideoView)).setSeekRatio(20f);
    }

    @Override
    public void onExtrasReceived(Bundle extras) {
        super.onExtrasReceived(extras);

        // With no extras, productId stays empty and courseTaskId stays null.
        if (extras != null) {
            productId = extras.getString("PRODUCT_ID", "");
            courseTaskId = extras.getString("COURSE_TASK_ID", "");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Immersion is off while the base activity is created, then turned on and applied through
        // the base version only; this class's override, which also sets the toolbar, runs at the
        // end of showCourseDetail.
        setImmersionEnabled(false);
        super.onCreate(savedInstanceState);
        setImmersionEnabled(true);
        super.initImmersionBar();
        // The presenter must exist before the load call, and the views are prepared first so its
        // callbacks find them ready.
        presenter = new CourseDetailPresenter(this);
        initDetailViews();
        if (presenter != null) {
            presenter.loadCourseByState(productId, courseTaskId);
        }
    }

    /**
     * Each show call replaces these references; onDestroy dismisses whichever instances they hold
     * last.
     */
    private ButtonDialog firstDialog;
    private ButtonDialog secondDialog;

    /**
     * Called from layoutListener, so the switch to the catalogue tab happens once per
     * registration.
     */
    private void removeLayoutListener() {
        findCachedView(R.id.viewPager).getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
    }

    @Override
    public void showCourseDetail(@NonNull final CourseDetailModel model) {
        courseDetailModel = model;

        // The toolbar title changes only when the course name is non-empty.
        if (!EmptyUtils.isEmptyString(model.data == null? null : model.data.name)) {
            ((Toolbar) findCachedView(R.id.toolbar)).setTitle(model.data == null ? null : model.data.name);
        }

        findCachedView(R.id.thumbPlayBtn).setOnClickListener(this);
        findCachedView(R.id.studyNowBtn).setOnClickListener(this);
        findCachedView(R.id.continueLearnBtn).setOnClickListener(this);

        ImageLoader.getInstance().loadImageWithContext(SMApp.getContext(), model.getThumbImageUrl(),
                (ImageView) findCachedView(R.id.thumbImageView));

        // loading tab fragments
        final BaseFragmentPagerAdapter adapter = new BaseFragmentPagerAdapter(getSupportFragmentManager());
        introFragment = CourseIntroduceFragment.Factory.newInstance(model);
        // sectionSelectListener sends catalogue clicks back to this activity.
        catalogFragment = CourseCatalogueFragment.FACTORY.newInstance(model, sectionSelectListener);
        adapter.addFragment(introFragment, "课程介绍");
        adapter.addFragment(catalogFragment, "课程目录");
        ((ViewPager) findCachedView(R.id.viewPager)).setAdapter(adapter);

        // Video Player
        new VideoPlayerHelper().buildOptions(getApplicationContext())
                .setStandardVideoAllCallBack(new VideoPlayerCallback() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);

                        //开始播放了才能旋转和全屏
                        if (orientationUtils != null) {
                            orientationUtils.setEnable(true);
                        }
                        prepared = true;

                        if (learnProgress > 0) {
                            SmartVideoView smartVideoView = (SmartVideoView) findCachedView(R.id.smartVideoView);
                            smartVideoView.getCurrentPlayer()
                                    .seekTo((long) (learnProgress * smartVideoView.getDuration()));
                            learnProgress = 0;
                        }
                    }

                    @Override
                    public void onEvent(String error, Object... objects) {
                        super.onEvent(error, objects);

                        // When the helper recognises the event value as its default URL, the
                        // current section is requested again from the presenter.
                        if (VideoPlayerHelper.isDefaultUrl(error) && presenter != null) {
                            presenter.selectSection(currentSectionId);
                        }
                    }

                    @Override
                    public void onAutoComplete(String url, Object... objects) {
                        super.onAutoComplete(url, objects);

                        CourseDetailModel.ProductBean.CourseBean.OutlineBean.SectionBean sectionBean
                                = courseDetailModel.getNextSection(currentSectionId);

                        // Advances only to an existing next section with a different id; otherwise
                        // the last-section dialog appears.
                        if (sectionBean != null && sectionBean.id != null &&
                                !sectionBean.id.equals(currentSectionId)) {
                            // 播放下一个节
                            playProgress = 100;
                            currentSectionId = sectionBean.id;
                            if (presenter != null) {
                                presenter.selectSection(sectionBean.id);
                            }
                        } else {
                            // 到最后一个小结了
                            showSecondDialog();
                        }
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);

                        if (orientationUtils != null) {
                            orientationUtils.backToProtVideo();
                        }
                    }

                    @Override
                    public void releaseVideo(SmartVideoView smartVideoView) {
                        super.releaseVideo(smartVideoView);
                        // After the helper releases the video, the dialog from showFirstDialog
                        // offers to resume playback.
                        showFirstDialog();
                    }
                })
                .build((SmartVideoView) findCachedView(R.id.smartVideoView));

        SmartVideoView smartVideoView = (SmartVideoView) findCachedView(R.id.smartVideoView);
        if (smartVideoView != null) {
            ImageView fullscreenButton = smartVideoView.getFullscreenButton();
            if (fullscreenButton != null) {
                // Fullscreen clicks go to onClick's R.id.fullscreen case, which rotates through
                // orientationUtils instead of the player's own handling.
                fullscreenButton.setOnClickListener(this);
            }
        }

        // A learning user gets the continue layout and their saved section as the current one;
        // otherwise only the study-now button is shown.
        if (courseDetailModel.checkIsLearning()) {
            // 用户正在学习课程
            showContinueLearn();
            currentSectionId = courseDetailModel.data.userCourse.sectionId;
        } else {
            // 用户没有学习此课程
            findCachedView(R.id.studyNowBtn).setVisibility(View.VISIBLE);
        }

        // Ends the loading state, removes the loading or error content and reapplies the full
        // immersion bar with the toolbar.
        finishLoading();
        removeContentView();
        setImmersionEnabled(true);
        initImmersionBar();
    }

    /**
     * Builds a new two-button dialog on every call. The first button does nothing, and the second
     * resumes playback and switches to the video layout.
     */
    private void showFirstDialog() {
        ButtonDialog.DialogButton continueButton = new ButtonDialog.DialogButton(
                TextMeasure.getStringRes(R.string.cancel),
                NoOpClickListenerFirst.INSTANCE,
                true,
                ButtonDialog.DialogButton.PRIMARY_TEXT_COLOR);

        ButtonDialog.DialogButton playButton = new ButtonDialog.DialogButton(
                TextMeasure.getStringRes(R.string.continue_play),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SmartVideoView smartVideoView = (SmartVideoView) findCachedView(R.id.smartVideoView);
                        if (smartVideoView != null) {
                            smartVideoView.resumePlayback();
                        }
                        showVideoLayout();
                    }
                },
                true,
                ColorUtils.getColor(R.color.dialog_button_positive));

        ButtonDialog.Builder builder = new ButtonDialog.Builder(this, false);
        builder.setLayoutType(ButtonDialog.ButtonLayout.LAYOUT_TYPE_VERTICAL_BUTTON);
        builder.setPrimaryButton(continueButton);
        builder.setSecondaryButton(playButton);
        builder.setIconVisible(true);
        builder.setTitle(TextMeasure.getStringRes(R.string.no_wifi_title), ColorUtils.getColor(R.color.color_333333));
        builder.setIcon(R.drawable.icon_dialog_no_wifi);
        builder.setSubTitle(TextMeasure.getStringRes(R.string.mobile_data_hint), ButtonDialog.DialogButton.SECONDARY_TEXT_COLOR);
        firstDialog = builder.create();

        firstDialog.setCancelable(true);
        firstDialog.show();
    }

    /**
     * Builds a one-button notice shown when no later section exists after playback completes.
     */
    private void showSecondDialog() {
        ButtonDialog.DialogButton replayButton = new ButtonDialog.DialogButton(
                        TextMeasure.getStringRes(R.string.i_know),
                        NoOpClickListenerSecond.INSTANCE,
                        true,
                        ColorUtils.getColor(R.color.dialog_button_positive));

        ButtonDialog.Builder builder = new ButtonDialog.Builder(this, false);
        builder.setLayoutType(ButtonDialog.ButtonLayout.LAYOUT_TYPE_VERTICAL_BUTTON);
        builder.setPrimaryButton(replayButton);
        builder.setTitle(TextMeasure.getStringRes(R.string.tips), ColorUtils.getColor(R.color.color_333333));
        builder.setSubTitle(TextMeasure.getStringRes(R.string.course_last_section), ButtonDialog.DialogButton.SECONDARY_TEXT_COLOR);
        secondDialog = builder.create();

        secondDialog.setCancelable(true);
        secondDialog.show();
    }

    /**
     * Replaces the thumbnail header with the player, hides study-now and clears the pager's
     * padding.
     */
    private void showVideoLayout() {
        findCachedView(R.id.smartVideoView).setVisibility(View.VISIBLE);
        findCachedView(R.id.thumbToolbarLayout).setVisibility(View.GONE);
        findCachedView(R.id.paddingView).setVisibility(View.VISIBLE);
        findCachedView(R.id.studyNowBtn).setVisibility(View.GONE);
        findCachedView(R.id.viewPager).setPadding(0, 0, 0, 0);
    }

    private void showContinueLearn() {
        findCachedView(R.id.studyNowBtn).setVisibility(View.GONE);
        findCachedView(R.id.thumbPlayBtn).setVisibility(View.GONE);
        findCachedView(R.id.continueLearnLayout).setVisibility(View.VISIBLE);
        CourseDetailModel.ProductBean.UserCourse currentLearnCourse = courseDetailModel.getCurrentLearnCourse();
        ((TextView) findCachedView(R.id.continueLearnHintTextView)).setText("最近学习："
                + (currentLearnCourse != null ? currentLearnCourse.name : null));

        findCachedView(R.id.viewPager).setPadding(0, 0, 0, 0);
        // After the next layout pass, layoutListener moves the pager to the catalogue tab.
        findCachedView(R.id.viewPager).getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener
            = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            ((ViewPager) findCachedView(R.id.viewPager)).setCurrentItem(1, false);
            removeLayoutListener();
        }
    };

    @Override
    public void onError(String message) {
        // Switches back to the loading or error state before showing the message; onRetry then
        // reloads.
        startLoading();
        showErrorMessage(message);
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.studyNowBtn:
            case R.id.thumbPlayBtn:
                // Starts from the first section and shows the catalogue tab once the layout
                // settles.
                findCachedView(R.id.viewPager).getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

                currentSectionId = courseDetailModel.getFirstSection().id;
                if (presenter != null) {
                    presenter.selectSection(currentSectionId);
                }
                break;

            case R.id.continueLearnBtn:
                // Converts the stored percent to a fraction; for example, 30 becomes 0.3, which
                // onPrepared turns into a seek to 30% of the duration.
                learnProgress = courseDetailModel.data.userCourse.process * 0.01f;
                CourseDetailModel.ProductBean.UserCourse currentLearnCourse = courseDetailModel.getCurrentLearnCourse();
                currentSectionId = String.valueOf(currentLearnCourse != null ? currentLearnCourse.sectionId : null);
                if (presenter != null) {
                    presenter.selectSection(currentSectionId);
                }
                break;

            case R.id.fullscreen: // full screen button of the video view
                handleFullScreenBtnClicked();
                break;

            case R.id.backBtn:
                onBackPressed();
                break;
        }
    }

    private void handleFullScreenBtnClicked() {
        if (orientationUtils != null) {
            // Toggles between portrait and landscape on each click.
            orientationUtils.resolveByClick();
        }
    }

    @Override
    public void onVideoStarted(String courseId, String partId,
                               String preCourseId, String preSectionId) {
        // If the player reports that a Wi-Fi tip is due, only the dialog appears; nothing is saved
        // and the layout stays unchanged.
        if (((SmartVideoView) findCachedView(R.id.smartVideoView)).shouldShowWifiTip()) {
            showFirstDialog();
            return;
        }

        this.courseId = (courseId == null ? "" : courseId);
        // Saves playProgress for the section played before this one, using the ids the caller
        // passes in.
        saveLearnProgress(preCourseId, preSectionId);
        showVideoLayout();
        ((SmartVideoView) findCachedView(R.id.smartVideoView)).showLoading();

        // Keeps the catalogue's expanded section in step with the one now playing.
        if (catalogFragment != null) {
            catalogFragment.expandCurrentSection(currentSectionId);
        }
    }

    /**
     * Uses currentSectionId to title the sources, so the section must already be selected when the
     * address arrives.
     */
    @Override
    public void showPlayAddress(CoursePlayAddress model) {
        ((SmartVideoView) findCachedView(R.id.smartVideoView)).setPlaySources(model.getUrlList(),
                courseDetailModel.getSectionById(currentSectionId).name);
    }

    @Override
    public void onBackPressed() {
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }

        // If the player was in window fullscreen, leaving it consumes the back press and the
        // activity stays open.
        if (GSYBaseVideoPlayer.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Forwarded only once a video has been prepared and while the activity is resumed.
        if (prepared && !paused) {
            ((SmartVideoView) findCachedView(R.id.smartVideoView)).onConfigurationChanged(this, newConfig, orientationUtils);
        }
    }

    @Override
    public void onPause() {
        ((SmartVideoView) findCachedView(R.id.smartVideoView)).onVideoPause();
        super.onPause();
        paused = true;
    }

    @Override
    public void onResume() {
        ((SmartVideoView) findCachedView(R.id.smartVideoView)).onVideoResume();
        super.onResume();
        paused = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Reads the live position only after a video was prepared, so a screen that never played
        // saves nothing.
        if (prepared) {
            playProgress = ((SmartVideoView) findCachedView(R.id.smartVideoView)).getCurrentPlayerProgress();
            saveLearnProgress(courseId, currentSectionId);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the player only if it was prepared, then the orientation listener, pending
        // requests and any dialogs.
        if (this.prepared) {
            ((SmartVideoView) findCachedView(R.id.smartVideoView)).release();
        }

        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }

        if (presenter != null) {
            presenter.cancelAllRequests();
        }
        if (firstDialog != null) {
            firstDialog.dismiss();
        }
        if (secondDialog != null) {
            secondDialog.dismiss();
        }
    }

    /**
     * Builds a record from the user id, productId, the given course and section ids, and the
     * current playProgress, then schedules its sync.
     */
    private void saveLearnProgress(String courseId, String sectionId) {
        SectionLearnProcess update = new SectionLearnProcess(
                AccountManager.getUserId(),
                productId,
                courseId,
                sectionId,
                playProgress);

        CourseVideoSyncJob.scheduleSync(update);
    }

    // 课程列表点击监听
    private KeyValueListener sectionSelectListener = new KeyValueListener() {
        @Override
        public void onKeyValue(@Nullable String key, @Nullable String sectionId) {
            // Ignores reselecting the playing section; otherwise it captures the current position
            // before asking for the new section.
            if (!Intrinsics.areEqual(currentSectionId, sectionId)) {
                currentSectionId = sectionId;
                playProgress = ((SmartVideoView) findCachedView(R.id.smartVideoView)).getCurrentPlayerProgress();
                if (presenter != null) {
                    presenter.selectSection(sectionId);
                }
            }
        }
    };



    /**
     * Maps view ids to views, filled on demand by findCachedView.
     */
    private HashMap _$_findViewCache;
    /**
     * Creates the map on first use and calls findViewById only on a cache miss; a null result is
     * stored but still reads as a miss, so the lookup repeats.
     */
    public View findCachedView(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View)this._$_findViewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this._$_findViewCache.put(id, view);
        }
        return view;
    }

}
