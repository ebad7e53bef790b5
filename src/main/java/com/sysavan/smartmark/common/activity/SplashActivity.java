/*
 * Launch screen that reads launch extras, checks runtime permissions, runs a version check and
 * then routes the user onward. onCreate reads the extras and registers the version-check callback.
 * Each onResume shows WelcomeFragment while the permissions aren't held; otherwise it requests
 * them through Dexter and starts the version check once all are granted or the request fails. The
 * check's callback runs navigateNext, which opens MainActivity (and possibly a detail page) for a
 * signed-in account, or else the area chooser or the guide, and then closes the splash.
 */
package com.sysavan.smartmark.common.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.EmptyPermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.sysavan.smartmark.R;
import com.sysavan.smartmark.message.model.MessageListModel;
import com.sysavan.smartmark.user.utils.AccountManager;

import java.util.List;

import unnamed.AppEnvironment;
import unnamed.AppVersionChecker;
import unnamed.IntentNavigator;
import unnamed.MessageCache;
import unnamed.MessageStore;
import unnamed.PreferenceHelper2;
import unnamed.PushDeviceBinder;
import unnamed.WelcomeFragment;

public class SplashActivity extends UmengActivity {

    public ImageView splashImage;

    public String messageType;
    public String questionId;
    public String referId;

    public String noticeId;
    public String courseTaskId;
    public AppVersionChecker versionChecker;

    /**
     * The same list serves both the held-permission test in checkPermissionsAndProceed and the
     * Dexter request.
     */
    public static final String[] requiredPermissions = new String[] { Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE };

    public Handler skipHandler = new Handler();

    @Override
    public int getContainerId() {
        return R.id.permission_fragment_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sm_activity_splash);

        readIntentExtras();

        initSplashView();

        markPendingMessagesRead();


        unnamed.ServerApi.fetchSiteInfo();

        // 检查版本
        versionChecker = new unnamed.AppVersionChecker();
        versionChecker.setCheckVersionCallBack(new unnamed.AppVersionChecker.OnCheckVersionListener() {
            @Override
            public void onCheckFinished() {
                navigateNext();
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unnamed.UpdateChecker.stopCheck();
    }

    @Override
    public void onResume() {
        // Runs on every resume, so the immersive flags are reapplied and permissions rechecked
        // each time the screen returns.
        super.onResume();
        hideSystemUi();
        checkPermissionsAndProceed();
    }

    public final void checkPermissionsAndProceed() {
        if (AppEnvironment.hasPermissions(this, requiredPermissions)) {
            checkPermissions();
        } else {
            showFragment(WelcomeFragment.COMPANION.create());
        }

    }

    /**
     * Clears any welcome fragment first. A rationale request is always continued without a prompt
     * of its own. Full grant starts the version check and any denial shows the welcome page again,
     * while a Dexter error or a thrown exception starts the version check all the same.
     */
    public void checkPermissions() {

        removeFragment();

        try {
            Dexter.withActivity(this)
                .withPermissions(requiredPermissions)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionRationaleShouldBeShown(List<com.karumi.dexter.listener.PermissionRequest> permissions, PermissionToken permissionToken) {
                        if (permissionToken != null) {
                            permissionToken.continuePermissionRequest();
                        }
                    }

                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.areAllPermissionsGranted()) {
                            versionChecker.checkVersion();
                        } else {
                            showFragment(WelcomeFragment.COMPANION.create());
                        }
                    }
                }).withErrorListener(new EmptyPermissionRequestErrorListener() {
                    @Override
                    public void onError(DexterError dexterError) {
                        super.onError(dexterError);
                        versionChecker.checkVersion();
                    }
                })
                .check(); // 请求全部权限
        } catch (Exception e){
            unnamed.LogUtils.logThrowable(e);
            versionChecker.checkVersion();
        }
    }

    /**
     * With no extras, every field stays null. With extras, absent keys give empty strings, except
     * referId, which defaults to "error". The screen width and height are stored on every start.
     */
    public final void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            messageType = bundle.getString("", "");
            questionId = bundle.getString("QUESTION_ID", "");
            referId = bundle.getString("REFER_ID", "error");

            noticeId = bundle.getString("NOTICE_ID", "");
            courseTaskId=bundle.getString("COURSE_TASK_ID","");
        }
        unnamed.PreferenceHelper2.putInt("SCREEN_WITH", unnamed.DensityUtil2.getScreenWidth(this));
        unnamed.PreferenceHelper2.putInt("SCREEN_HEIGHT", unnamed.DensityUtil2.getScreenHeight(this));
    }

    public void hideSystemUi() {
        // From KitKat on, hides the navigation and status bars in sticky immersive mode, so a
        // swipe shows them only for a while.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            );
        } else {
            getWindow().getDecorView().setSystemUiVisibility(8);
        }
    }

    /**
     * Acts only for teachers, and only when MessageCache holds no data. Each pending message is
     * updated to status 2, and a null list is skipped.
     */
    public final void markPendingMessagesRead() {
        if (AccountManager.isTeacher() && !MessageCache.getInstance().hasData()) {
            List<MessageListModel.DataBean.RowsBean> messages = MessageStore.getPendingMessages();
            if (messages != null) {
                for (int i = 0; i < messages.size(); i++) {
                    MessageStore.updateMessageStatus(messages.get(i), 2);
                }
            }
        }
    }

    /**
     * The icon shows only when AppEnvironment.shouldShowSplash allows it. A tap clears
     * skipHandler's queue once, drops the handler and opens the debug page.
     */
    public final void initSplashView() {
        splashImage = (ImageView) findViewById(R.id.develop_icon);
        if (AppEnvironment.shouldShowSplash(this)) {
            splashImage.setVisibility(View.VISIBLE);
        }
        splashImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (skipHandler != null) {
                    skipHandler.removeCallbacksAndMessages(null);
                    skipHandler = null;
                }
                IntentNavigator.openDebug(SplashActivity.this);
            }
        });
    }

    public final void navigateNext() {

        // The flag defaults to true, so the first launch clears any account and stores false;
        // later launches keep the account.
        if (unnamed.PreferenceHelper2.getBoolean("CLEAR_ACCOUNT_ONCE", true)) {
            AccountManager.clearAccount();
            PreferenceHelper2.putBoolean("CLEAR_ACCOUNT_ONCE", false);
        }

        final Intent mainIntent;
        // A signed-in account goes to MainActivity, which is asked to open the message tab only
        // for the exam message type. A homework, notice or course type also opens that detail page
        // on top.
        if (AccountManager.getAccountInfo() != null) {
            if (PreferenceHelper2.getBoolean("BIND_PUSH_DEVICE_SUCCESS", false)) {
                PushDeviceBinder.bind();
            }

            mainIntent = new Intent(this, MainActivity.class);
            mainIntent.putExtra("IS_JUMP_MESSAGE_TAB", MessageListModel.MESSAGE_TYPE_EXAM.equals(messageType));

            startActivity(mainIntent);

            if (MessageListModel.MESSAGE_TYPE_HOMEWORK.equals(messageType)) {
                unnamed.IntentNavigator.openQuestionDetail(SplashActivity.this,questionId,referId);
            } else if (MessageListModel.MESSAGE_TYPE_NOTICE.equals(messageType)) {
                IntentNavigator.openNoticeDetail(this, noticeId);
            } else if (MessageListModel.MESSAGE_TYPE_COURSE.equals(messageType)) {
                IntentNavigator.openCourseDetailByTask(this, null, courseTaskId);
            }

            overridePendingTransition(0, com.sysavan.smartmark.R.anim.sm_splash_exit);

        } else {
            // The guide shows once per app version. A stored version equal to the current one goes
            // straight to the area chooser; otherwise the version is stored and the guide opens.
            if (PreferenceHelper2.getString("FIRST_APP_GUIDE_VERSION", "").equals(AppEnvironment.getAppVersion())) {
                IntentNavigator.openChooseArea(this);

                overridePendingTransition(0, com.sysavan.smartmark.R.anim.sm_splash_exit);
            } else {
                PreferenceHelper2.putString("FIRST_APP_GUIDE_VERSION", AppEnvironment.getAppVersion());
                IntentNavigator.openGuide(this);
                overridePendingTransition(0, com.sysavan.smartmark.R.anim.sm_splash_exit);
            }

        }

        // Every path finishes the splash, so back never returns to it.
        finish();
    }
}
