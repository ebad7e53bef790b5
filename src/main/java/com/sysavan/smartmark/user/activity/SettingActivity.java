/*
 * Builds the settings screen: it fills two list rows, cache and about, shows the current cache
 * size, and underlines the QQ number text. Clicking the cache row opens a confirmation dialog
 * whose primary button clears the cache and shows the size returned. Clicking the QQ number copies
 * a group key to the clipboard. Logout goes through a dialog into requestLogout, which deletes the
 * server token when one exists and only then calls performLogout to clear the account, close every
 * activity and open the area chooser.
 */
package com.sysavan.smartmark.user.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.SMApp;
import com.sysavan.smartmark.common.activity.AppActivity;
import com.sysavan.smartmark.common.network.callback.JsonCallback;
import com.sysavan.smartmark.common.network.responses.SuccessResultResponse;
import com.sysavan.smartmark.user.utils.AccountManager;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.AppEnvironment;
import unnamed.ButtonDialog;
import unnamed.ButtonDialog.DialogButton;
import unnamed.ClipboardUtils;
import unnamed.ColorUtils;
import unnamed.ItemViewBinder;
import unnamed.LogUtils;
import unnamed.Navigator;
import unnamed.NumberUtils;
import unnamed.TextMeasure;
import unnamed.ToastUtil;
import unnamed.TokenHelper;
import unnamed.UserApi;

/**
 * 设置
 */
public class SettingActivity extends AppActivity {
    /**
     * The cache row is kept so its subtitle can be rewritten after the cache is cleared.
     */
    public View cacheView;
    /**
     * Filled by ButterKnife.bind in onCreate; the underline code checks it for null before use.
     */
    public TextView qqNumberTextView;

    public View.OnClickListener aboutItemListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Navigator.openAbout(SettingActivity.this);
        }
    };

    /**
     * Opens the clear-cache confirmation; the cache is cleared only when the dialog's primary
     * button is pressed.
     */
    public View.OnClickListener cacheItemListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showCacheDialog();
        }
    };

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.title_setting);
        // Binding must come before the underline step below, which reads qqNumberTextView.
        ButterKnife.bind(this);

        /* 缓存 */
        View view = findViewById(R.id.item_cache);
        ItemViewBinder.bindViewWithClick(view, R.string.cleanup_cached, 1, cacheItemListener);
        this.cacheView = view;

        /* 关于我们 */
        view = findViewById(R.id.item_about);
        ItemViewBinder.bindViewWithClick(view, R.string.about_us, 1, aboutItemListener);

        /* 值 */
        ItemViewBinder.setSubtitleText(this.cacheView, NumberUtils.round(AppEnvironment.getCacheSize(), 3) + "MB");

        // The underline is added to the existing paint flags, so the other flags on this text
        // are kept.
        if (qqNumberTextView != null) {
            try {
                qqNumberTextView.getPaint().setFlags(qqNumberTextView.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
            } catch (NullPointerException e) {
                LogUtils.logThrowable(e);
            }
        }
    }

    /**
     * Handles clicks that the binding routes from the QQ number text and the sign-out button; any
     * other id does nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_qq_number:
                ToastUtil.getInstance().showSuccess("已复制QQ号到剪切板");
                // The copied value comes from a string resource, not from the text shown in
                // qqNumberTextView.
                ClipboardUtils.copy(this, getString(R.string.qq_group_key));
                break;
            case R.id.sign_out_btn:
                showLogoutDialog();
                break;
        }

    }

    @Override
    public void onRetry() {

    }


    /**
     * 清除缓存
     */
    public final void showCacheDialog() {
        DialogButton negativeButton = new DialogButton(getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        }, true, DialogButton.SECONDARY_TEXT_COLOR);
        DialogButton positiveButton = new DialogButton(getString(R.string.clear_cache),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The subtitle shows the value that clearCache returns followed by MB,
                        // replacing the size shown at startup.
                        ItemViewBinder.setSubtitleText(cacheView, AppEnvironment.clearCache() + "MB");
                    }
                }, true, ColorUtils.getColor(R.color.text_negative_color));
        ButtonDialog.Builder builder = new ButtonDialog.Builder(this, false);
        builder.setLayoutType(ButtonDialog.ButtonLayout.LAYOUT_TYPE_VERTICAL_BUTTON);
        builder.setSecondaryButton(negativeButton);
        builder.setPrimaryButton(positiveButton);
        builder.setInputEnabled(true);
        builder.setTitle(getString(R.string.cleanup_cached), ColorUtils.getColor(R.color.app_primary));
        builder.setBackgroundRes(R.drawable.ic_info_black_24dp);
        builder.setMessage(getString(R.string.confirm_clear_cache), DialogButton.PRIMARY_TEXT_COLOR);
        ButtonDialog dialog = builder.create();
        dialog.show();
    }


    /**
     * 登出
     */
    public void showLogoutDialog() {
        DialogButton negativeButton = new DialogButton(TextMeasure.getStringRes(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        }, true, DialogButton.SECONDARY_TEXT_COLOR);
        DialogButton positiveButton = new DialogButton(TextMeasure.getStringRes(R.string.confirm_logout), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestLogout();
            }
        }, true, ColorUtils.getColor(R.color.text_negative_color));
        ButtonDialog.Builder builder = new ButtonDialog.Builder(this, false);
        builder.setLayoutType(ButtonDialog.ButtonLayout.LAYOUT_TYPE_VERTICAL_BUTTON);
        builder.setSecondaryButton(negativeButton);
        builder.setPrimaryButton(positiveButton);
        builder.setTitle(TextMeasure.getStringRes(R.string.sign_out), DialogButton.PRIMARY_TEXT_COLOR);
        builder.setMessage(TextMeasure.getStringRes(R.string.need_login_again), DialogButton.PRIMARY_TEXT_COLOR);
        ButtonDialog dialog = builder.create();

        // Unlike the cache dialog, this one is made cancelable after creation.
        dialog.setCancelable(true);
        dialog.show();
    }

    public final void requestLogout() {
        // Without a stored token there is nothing to delete on the server, so the local logout
        // runs at once.
        if (TokenHelper.isEmpty()) {
            performLogout();
        } else {
            // With a token, logout waits for the server deletion, and only a successful deletion
            // leads to performLogout.
            TokenHelper.delete(new JsonCallback<SuccessResultResponse
                    >(SuccessResultResponse.class) {
                @Override
                public void onSuccess(SuccessResultResponse successResultResponse, Call call, Response response) {
                    performLogout();
                }

                @Override
                public void onError(Call call, Response response, Exception e) {

                    // On failure the account stays saved and the user stays on this screen with an
                    // error toast.
                    super.onError(call, response, e);

                    ToastUtil.getInstance().showError("退出登录失败");
                }
            });
        }
    }

    public final void performLogout() {
        // Order matters: the account is cleared before every activity is closed, and the area
        // chooser opens last from this activity.
        try {
            UserApi.logout();
            // 清除账号, 退出所有
            AccountManager.clearAccount();
            SMApp.getInstance().finishAllActivities();
            Navigator.openChooseArea(this);
        } catch (RuntimeException e) {
            LogUtils.logThrowable(e);
            ToastUtil.getInstance().showError("退出登录失败");
        }
    }
}
