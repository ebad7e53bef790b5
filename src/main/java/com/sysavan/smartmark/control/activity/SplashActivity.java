/*
 * Runs the launch screen: it checks runtime permissions, then asks the server for version
 * information, and then either offers an update or waits three seconds before routing the user
 * onward. Once every permission is granted, init fetches the version codes. It shows an optional
 * or mandatory update dialog, or runDelayTimer either logs in with the stored account or opens the
 * guide screen. The update path downloads the APK under the request tag "down", reports progress
 * in a dialog and hands the file to the package installer. The downDialog field is shared by the
 * progress, failure and timeout dialogs, and onDestroy removes the pending delayed navigation.
 */
package com.sysavan.smartmark.control.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.cache.CacheMode;
import com.lzy.okhttputils.callback.FileCallback;
import com.lzy.okhttputils.request.GetRequest;
import com.lzy.okhttputils.request.PostRequest;
import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.AccountManager;
import com.sysavan.smartmark.common.Intents;
import com.sysavan.smartmark.control.base.AppActivity;
import com.sysavan.smartmark.control.base.BaseFragment;
import com.sysavan.smartmark.model.beans.User;
import com.sysavan.smartmark.network.NetWorkApp;
import com.sysavan.smartmark.network.callback.JsonCallback;
import com.sysavan.smartmark.network.responses.CheckAppVersionResponse;
import com.sysavan.smartmark.network.responses.LoginResponse;
import com.sysavan.smartmark.ui.widget.DialogToast;
import com.sysavan.smartmark.ui.widget.simpledialog.SimpleMessageDialog;
import com.sysavan.smartmark.utils.GlobalUtils;
import com.sysavan.smartmark.utils.SPHelper;

import didikee.com.permissionshelper.PermissionsHelper;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

import tyrantgit.explosionfield.ExplosionField;

public class SplashActivity extends AppActivity {
    /**
     * Delay in milliseconds passed to postDelayed, so 3000 means the splash stays up for three
     * seconds before navigation.
     */
    private static final int SPLASH_TIME = 3000;
    /**
     * Created in checkPermissions, which onCreate calls. The permission and activity result
     * overrides forward to it, so they rely on it being non-null.
     */
    private PermissionsHelper permissionsHelper;
    /**
     * Every permission in this array is checked together. The listener registered in
     * checkPermissions finishes the activity when it reports a denial.
     */
    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.INTERNET,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Kept in a field so onDestroy can remove the delayed navigation if the screen closes before
     * it runs.
     */
    private Runnable mRunable = null;
    private Handler mHandler = null;
    /**
     * Reassigned by showProgressDialog, showFailDialog and showTimeOutFailDialog. The download
     * callbacks update or dismiss whichever dialog is current, so showProgressDialog must run
     * before downLoadApp.
     */
    private SimpleMessageDialog downDialog;
    ImageView developIcon;

    @Override
    protected BaseFragment getFirstFragment() {
        // No fragment is hosted on this screen.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sm_activity_splash);
        // Must run after setContentView, because it looks up develop_icon in this layout.
        initDevelopMode();
        hideTopBar();
        setTranslucentStatusColor(getResources().getColor(R.color.greenStyle2));
        // Created before checkPermissions, because that path can end in runDelayTimer, which posts
        // to this handler.
        mHandler = new Handler();
        checkPermissions();
    }

    @Override
    protected int getContentView() {
        return R.layout.sm_activity_splash;
    }

    private void initDevelopMode() {
        developIcon = (ImageView) findViewById(R.id.develop_icon);
        // The icon is only made visible in a debuggable build, but the click listener is attached
        // either way.
        if (GlobalUtils.isApkDebugable(this)) {
            developIcon.setVisibility(View.VISIBLE);
        }
        developIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ExplosionField mExplosionField = ExplosionField.attach2Window(SplashActivity.this);
                // Each click flips both the static flag and the stored "DEBUG_MODE" preference, so
                // the choice survives a restart. It also plays the explosion animation on the
                // icon.
                if (!GlobalUtils.APP_DBG) {
                    SPHelper.putBoolean("DEBUG_MODE", true);
                    GlobalUtils.APP_DBG = true;
                    mExplosionField.explode(developIcon);
                    DialogToast.showRightToast("DEBUG模式已开!您已进入测试环境");
                } else {
                    SPHelper.putBoolean("DEBUG_MODE", false);
                    GlobalUtils.APP_DBG = false;
                    DialogToast.showRightToast("DEBUG模式已关!您已进入正式环境");
                    mExplosionField.explode(developIcon);
                }
            }
        });
    }

    /**
     * Posts the stored username and password with remember=1 to the current area's base URL.
     * Success saves the returned token and opens the main screen. Failure shows a toast and falls
     * back to the guide screen. Both paths close the splash.
     */
    private void login(User user) {
        ((PostRequest) OkHttpUtils.post(NetWorkApp.getNowAreaBaseURL() + "/api/user/login")
                .params("account", user.username)
                .params("password", user.password)
                .params("remember","1")
                .tag(this))
                .execute(new JsonCallback<LoginResponse>(LoginResponse.class) {
                    @Override
                    public void onSuccess(LoginResponse loginResponse, Call call, Response response) {
                        AccountManager.saveAccountToken(loginResponse.data.token);
                        Intents.startMainActivity(SplashActivity.this);
                        SplashActivity.this.finish();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        DialogToast.showErrorToast(R.string.auto_login_fail);
                        Intents.startGuideActivity(SplashActivity.this);
                        SplashActivity.this.finish();
                    }
                });
    }

    private void checkPermissions() {
        //检查权限
        permissionsHelper = new PermissionsHelper(this, PERMISSIONS);
        // If every permission is already held, the helper is released and init runs at once.
        // Otherwise the system request starts, and its results arrive later through the overrides
        // below.
        if (permissionsHelper.checkAllPermissions(PERMISSIONS)) {    //检查是否已经获取全部权限
            permissionsHelper.onDestroy();
            init();                                     //已经获取全部权限就直接初始化
        } else {
            permissionsHelper.startRequestNeedPermissions();       //没有成功获取权限,调用此方法提示获取权限
        }

        // Registered after the request starts. This works because the grant or deny results reach
        // the helper asynchronously, through onRequestPermissionsResult and onActivityResult.
        permissionsHelper.setonAllNeedPermissionsGrantedListener(new PermissionsHelper.onAllNeedPermissionsGrantedListener() {
            @Override
            public void onAllNeedPermissionsGranted() {
                init();
            }

            @Override
            public void onPermissionsDenied() {
                finish();
            }
        });
    }

    /**
     * 安装应用的流程
     */
    private void openFile(File file) {
        // Builds an ACTION_VIEW intent for the downloaded file with the APK MIME type, so the
        // system package installer handles it. FLAG_ACTIVITY_NEW_TASK starts it as a separate
        // task.
        Intent intent = new Intent();
        //执行动作
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        //执行的数据类型
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        startActivity(intent);
    }

    /**
     * type is 0 for an optional update and 1 for a mandatory one. It is passed on to
     * showFailDialog, so cancelling after a failure behaves the same way as cancelling the
     * original prompt.
     */
    private void downLoadApp(final int type, final String downUrl) {
        ((GetRequest) NetWorkApp.downloadApp(downUrl)
                .cacheMode(CacheMode.NO_CACHE)
                .tag("down"))
                .execute(new FileCallback() {
                    @Override
                    public void onSuccess(File file, Call call, Response response) {
                        // The splash finishes after the success callback whether or not a file was
                        // found, so a missing file simply ends the activity.
                        if (file != null && file.exists()) {
                            openFile(file);
                        }
                        SplashActivity.this.finish();
                    }

                    @Override
                    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                        super.downloadProgress(currentSize, totalSize, progress, networkSpeed);
                        // progress is a fraction from 0 to 1, scaled to a whole percentage for the
                        // dialog; for example 0.375 becomes 37.
                        downDialog.updateProgress(SplashActivity.this, (int) (progress * 100));
                        // Exact equality with 1F closes the progress dialog only once the whole
                        // file has arrived.
                        if (progress == 1F) {
                            downDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // The progress dialog is dismissed first, because showFailDialog replaces
                        // downDialog with a new dialog.
                        downDialog.dismiss();
                        showFailDialog(type, downUrl);
                    }
                });
    }

    /**
     * The type decides both the message and what cancelling does. For type 0, cancelling falls
     * through to the delayed navigation. For type 1, cancelling closes the activity, so an
     * outdated build cannot continue.
     */
    private void showUpdateDialog(final int type, final String downUrl) {

        SimpleMessageDialog.ButtonSetting btn1 = new SimpleMessageDialog.ButtonSetting(getString(R.string.cancel_update), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //取消更新
                if (type == 0) {
                    runDelayTimer();
                } else {
                    finish();
                }
            }
        }, true, -7829368);

        SimpleMessageDialog.ButtonSetting btn2 = new SimpleMessageDialog.ButtonSetting(getString(R.string.confirm_update), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //进行下载和显示进度
                showProgressDialog(type);
                // The progress dialog is created before the download starts, so downDialog already
                // exists when the first downloadProgress callback arrives.
                downLoadApp(type,downUrl);
            }
        }, true, getResources().getColor(R.color.greenStyle2));

        //是否更新
        new SimpleMessageDialog.Builder(this, false)
                .setLayoutType(SimpleMessageDialog.LayoutType.LAYOUT_TYPE_VERTICAL_BUTTON)
                .setButton1(btn1)
                .setButton2(btn2)
                .setMessage(type == 0 ? getString(R.string.better_update_app) : getString(R.string.must_update_app), Color.BLACK)
                .build()
                .show();
    }

    private void showProgressDialog(final int type) {
        SimpleMessageDialog.ButtonSetting btn1 = new SimpleMessageDialog.ButtonSetting(getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag "down" matches the tag set in downLoadApp, so this stops the in-flight
                // download before leaving.
                OkHttpUtils.getInstance().cancelTag("down");
                //取消更新
                if (type == 0) {
                    runDelayTimer();
                } else {
                    finish();
                }
            }
        }, true, -7829368);
        // Cancelable dialog stored in downDialog, which downloadProgress and onError use.
        downDialog = new SimpleMessageDialog.Builder(this, true)
                .setLayoutType(SimpleMessageDialog.LayoutType.LAYOUT_TYPE_VERTICAL_BUTTON)
                .setButton1(btn1)
                .needToShowImageHint(true)
                .setImageHint(R.mipmap.ic_launcher)
                .setProgressMessage("准备中~", SimpleMessageDialog.ButtonSetting.defaultProgressColor)
                .build();
        downDialog.show();
    }

    private void showFailDialog(final int type, final String downUrl) {
        SimpleMessageDialog.ButtonSetting btn1 = new SimpleMessageDialog.ButtonSetting(getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OkHttpUtils.getInstance().cancelTag("down");
                //取消更新,继续操作
                if (type == 0) {
                    runDelayTimer();
                } else {
                    finish();
                }
            }
        }, true, -7829368);

        SimpleMessageDialog.ButtonSetting btn2 = new SimpleMessageDialog.ButtonSetting(getString(R.string.tv_retry), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any leftover request with the "down" tag is cancelled before a fresh progress
                // dialog and a new download start.
                OkHttpUtils.getInstance().cancelTag("down");
                //重新下载
                showProgressDialog(type);
                downLoadApp(type, downUrl);
            }
        }, true, -7829368);

        // Replaces the dismissed progress dialog in downDialog. Retry builds yet another one
        // through showProgressDialog.
        downDialog = new SimpleMessageDialog.Builder(this, true)
                .setLayoutType(SimpleMessageDialog.LayoutType.LAYOUT_TYPE_VERTICAL_BUTTON)
                .setButton1(btn1)
                .setButton2(btn2)
                .needToShowImageHint(true)
                .setImageHint(R.mipmap.ic_launcher)
                .setProgressMessage("下载失败", SimpleMessageDialog.ButtonSetting.defaultProgressColor)
                .build();
        downDialog.show();
    }


    /**
     * Shown when the version check fails. Its only button closes the activity, so there is no
     * retry from this screen.
     */
    private void showTimeOutFailDialog() {
        SimpleMessageDialog.ButtonSetting btn1 = new SimpleMessageDialog.ButtonSetting(getString(R.string.confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //退出应用
                finish();
            }
        }, true, -7829368);
        downDialog = new SimpleMessageDialog.Builder(this, false)
                .setLayoutType(SimpleMessageDialog.LayoutType.LAYOUT_TYPE_VERTICAL_BUTTON)
                .setButton1(btn1)
                .setTitle("错误提示", Color.BLACK)
                .setMessage("网络超时，请检查网络", Color.BLACK)
                .build();
        downDialog.show();
    }

    /**
     * Fetches version data with a 6000 ms connect timeout. Only after this answers does the flow
     * go on to an update prompt or to the delayed navigation.
     */
    private void init() {
        ((GetRequest) NetWorkApp.checkAppVersion().connTimeOut(6000))
                .execute(new JsonCallback<CheckAppVersionResponse>(CheckAppVersionResponse.class) {
                    @Override
                    public void onSuccess(CheckAppVersionResponse checkAppVersionResponse, Call call, Response response) {
                        String downUrl = checkAppVersionResponse.data.downloadUrl;

                        int newVersion = checkAppVersionResponse.data.current;
                        int minVersion = checkAppVersionResponse.data.minimum;
                        int currentVersion = GlobalUtils.getVersionCode();
                        // Compares the server's codes with the installed code. For example, with
                        // installed 5, current 7 and minimum 6 the update is forced (type 1). With
                        // minimum 4 it is optional (type 0). With current 5, no dialog appears and
                        // the timer starts.
                        if (newVersion > currentVersion) {
                            //有新版本,弹出更新提示框
                            if (minVersion > currentVersion) {
                                //强制更新
                                showUpdateDialog(1, downUrl);
                            } else {
                                //选择更新
                                showUpdateDialog(0, downUrl);
                            }
                        } else {
                            //直接进入应用
                            //延迟3秒
                            runDelayTimer();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Every error from the version request is shown as the network timeout
                        // dialog, whatever its actual cause.
                        showTimeOutFailDialog();
                    }
                });

    }

    /**
     * Schedules navigation after SPLASH_TIME. If an account is stored, login decides between the
     * main and guide screens. Otherwise the guide screen opens at once.
     */
    private void runDelayTimer() {
        mRunable = new Runnable() {

            @Override
            public void run() {
                if (AccountManager.getAccountInfo() != null) {
                    login(AccountManager.getAccountInfo());
                } else {
                    Intents.startGuideActivity(SplashActivity.this);
                    SplashActivity.this.finish();
                }
                if (mRunable != null && mHandler != null)
                    mHandler.removeCallbacks(mRunable);
            }
        };
        mHandler.postDelayed(mRunable, SPLASH_TIME);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding is what lets the helper see the grant results and call the listener
        // registered in checkPermissions.
        permissionsHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);//权限请求结果，并已经处理了该回调
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Also forwarded, so the helper receives results that come back as activity results.
        permissionsHelper.onActivityResult(requestCode, resultCode, data);//权限请求结果，并已经处理了该回调
    }

    @Override
    protected void onDestroy() {
        // Removes the pending runnable so that navigation or login does not start after this
        // activity has been destroyed.
        if (mHandler != null && mRunable != null)
            mHandler.removeCallbacks(mRunable);
        super.onDestroy();
    }
}
