/*
 * Login screen that posts the typed account and password to the current area's login endpoint. On
 * success it saves the user and opens the main screen. The exit button and the back key both
 * return to area selection with argument 1 and finish this screen. The request is tagged with the
 * activity, and onDestroy cancels requests carrying that tag.
 */
package com.sysavan.smartmark.control.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.request.PostRequest;
import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.AccountManager;
import com.sysavan.smartmark.common.Intents;
import com.sysavan.smartmark.control.base.AppActivity;
import com.sysavan.smartmark.control.base.BaseFragment;
import com.sysavan.smartmark.model.beans.User;
import com.sysavan.smartmark.network.NetWorkApp;
import com.sysavan.smartmark.network.callback.JsonCallback;
import com.sysavan.smartmark.network.responses.LoginResponse;
import com.sysavan.smartmark.ui.widget.DialogToast;
import com.sysavan.smartmark.utils.InputManagerUtils;

import okhttp3.Call;
import okhttp3.Response;

public class LoginActivity extends AppActivity {
    @BindView(R.id.edit_username) TextInputEditText editUsername; //账号
    @BindView(R.id.edit_password) TextInputEditText editPassword; //密码
    @BindView(R.id.login_btn) Button loginBtn;
    private Unbinder mBufferKnife;

    @Override
    protected BaseFragment getFirstFragment() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBufferKnife = ButterKnife.bind(this);
        hideTopBar();
        // Sets a white status bar while the top bar is hidden.
        setTranslucentStatusColor(Color.WHITE);
        // The state-list animator call needs API 21 or later; null removes the button's default
        // press animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            loginBtn.setStateListAnimator(null);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.sm_activity_login;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any login request still in flight, since its callback reads the bound edit
        // fields and starts other activities.
        OkHttpUtils.getInstance().cancelTag(this);
        mBufferKnife.unbind();
    }

    @OnClick(R.id.register_now_btn)
    public void onClick() {

    }

    /**
     * Routes the screen's buttons: login sends the request, exit returns to area selection,
     * login_fail opens password recovery, and register_now opens registration.
     */
    @OnClick({R.id.login_btn, R.id.exit_btn, R.id.login_fail_btn,R.id.register_now_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_btn:
                login();
                break;
            case R.id.exit_btn:
                Intents.startChooseAreaActivity(this, 1);
                finish();
                break;
            case R.id.login_fail_btn:
                Intents.startFindPassWordActivity(this);
                break;
            case R.id.register_now_btn:
                Intents.startRegisterActivity(this);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed = false;
        // The back key does the same as the exit button instead of simply closing the activity;
        // other keys keep their default handling.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            Intents.startChooseAreaActivity(this, 1);
            finish();
            consumed = true;
        }else{
            consumed = super.onKeyDown(keyCode, event);
        }
        return consumed;
    }


    /**
     * 登录接口
     */
    private void login() {
        // Both fields are trimmed, and a null text is sent as an empty string. "remember" is
        // always "1". tag(this) links the request to cancelTag in onDestroy.
        PostRequest loginHttpResultInfoPostRequest = (PostRequest) OkHttpUtils.post(NetWorkApp.getNowAreaBaseURL() + "/api/user/login")
                .params("account", editUsername.getText() == null ? "" : editUsername.getText().toString().trim())
                .params("password", editPassword.getText() == null ? "" : editPassword.getText().toString().trim())
                .params("remember", "1")
                .tag(this);

        // JsonCallback parses the reply into LoginResponse. Success or failure then arrives
        // through one of the two overrides below.
        loginHttpResultInfoPostRequest.execute(new JsonCallback<LoginResponse>(LoginResponse.class) {
            @Override
            public void onSuccess(LoginResponse response, Call call, Response response2) {
                //隐藏键盘
                InputManagerUtils.hideKeyBoard(LoginActivity.this);
                User user = new User();

                // Username and password are read from the fields again at success time, so any
                // edit made while the request was pending is what gets saved.
                user.username = (editUsername.getText() == null ? "" : editUsername.getText().toString().trim());
                user.password = (editPassword.getText() == null ? "" : editPassword.getText().toString().trim());
                user.token = (response.data.token);
                // The numeric id is turned into a string by concatenation, for example 42 becomes
                // "42".
                user.userId = ("" + response.data.id);
                // The account is saved before the main screen starts.
                AccountManager.saveAccount(user);
                Intents.startMainActivity(LoginActivity.this);
                finish();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Failures show the exception's message in an error toast after the base
                // callback's own handling.
                DialogToast.showErrorToast(e.getMessage());
            }
        });
    }

}
