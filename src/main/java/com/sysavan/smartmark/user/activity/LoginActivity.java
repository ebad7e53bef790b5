/*
 * Shows the login screen: on creation it binds views, animates the logo and fetches site info, and
 * a click on the login button sends the typed name and password through UserApi.login. A
 * successful response becomes a User that is saved through AccountManager, after which the token
 * helper is refreshed and the main screen opens. A failed request shows the error and clears any
 * stored account. Back, whether by key or through exitPage, leads to the area chooser.
 */
package com.sysavan.smartmark.user.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.activity.AppActivity;
import com.sysavan.smartmark.common.network.callback.JsonCallback;
import com.sysavan.smartmark.common.network.responses.LoginResponse;
import com.sysavan.smartmark.common.widget.ClearEditText;
import com.sysavan.smartmark.user.model.User;
import com.sysavan.smartmark.user.utils.AccountManager;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.ImageAnimator;
import unnamed.HttpClient;
import unnamed.Navigator;
import unnamed.PreferenceHelper2;
import unnamed.ServerApi;
import unnamed.ToastUtil;
import unnamed.TokenHelper;
import unnamed.UserApi;

public class LoginActivity extends AppActivity {

    public ClearEditText editUsername;
    public ClearEditText editPassword;
    public Button loginBtn;
    public RelativeLayout loginLogoLayout;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title falls back to an empty string when no school name is stored.
        setTitleText(PreferenceHelper2.getString("ACCOUNT_SCHOOL_NAME", ""));

        // Binding has to come before the animator below, which takes loginLogoLayout, a field that
        // only the binding fills.
        ButterKnife.bind(this);

        new ImageAnimator(loginLogoLayout, this).startAnimation();
        setupListeners();
        // Site info is requested on every creation, not only when a retry is asked for.
        onRetry();
    }

    public final void setupListeners() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //取消请求
        HttpClient.getInstance().cancelTag("COMMON");
    }

    @Override
    public void onRetry() {
        ServerApi.fetchSiteInfo();
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.statusBarColor(R.color.md_app_theme_100)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    public int getStatusBarMode() {
        return 1;
    }

    @Override
    public void exitPage() {
        super.exitPage();
        Navigator.openChooseArea(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is consumed; any other key returns false here without reaching the
        // superclass handler.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                Navigator.openChooseArea(this);
                finish();
                return true;
        }
        return false;
    }


    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_btn:
                login();
                break;
            case R.id.tv_forgot_password:
                Navigator.openFindPassword(this);
                break;
            case R.id.tv_Register:
                Navigator.openRegister(this);
                break;
        }
    }

    /**
     * A null text from either field is sent as an empty string, so the request always carries both
     * values.
     */
    public final void login() {
        String name = editUsername.getText() == null ? "" : editUsername.getText().toString();
        String pwd = editPassword.getText() == null ? "" : editPassword.getText().toString();
        UserApi.login(name, pwd, new JsonCallback<LoginResponse>(LoginResponse.class) {
            @Override
            public void onSuccess(LoginResponse loginResponse, Call call, Response response) {
                // A response whose data is null fails on the first field read, before the account
                // is saved, and ends in the catch with an error toast instead of a crash.
                try {
                    User user = new User();
                    user.token = loginResponse.data.token;
                    // Concatenation turns the numeric id into its string form, e.g. 42 becomes
                    // "42".
                    user.userId = loginResponse.data.id + "";
                    user.userName = loginResponse.data.name;
                    user.type = loginResponse.data.type;
                    AccountManager.saveAccount(user);
                    TokenHelper.update();

                    // The main screen opens only after the account and token are stored, and this
                    // screen then finishes so back does not return to it.
                    Navigator.openMain(LoginActivity.this);
                    finish();
                } catch (NullPointerException e) {
                    ToastUtil.getInstance().showError("用户不存在！");
                }


            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtil.getInstance().showError(e.getMessage());
                //防止请求失败，用户已登入
                AccountManager.clearAccount();
            }
        });
    }
}
