/*
 * Runs the password-reset screen: it shows an image captcha, asks the server to text a code to the
 * entered phone, then posts phone, new password and that code. On success it logs straight in. The
 * captcha response sets IMG_CODE_SESSION, and that value is sent with both the SMS request and the
 * reset request, so a captcha must be fetched before either call. Any failed SMS or reset reply
 * fetches a fresh captcha, which also replaces that session value. After a successful reset, the
 * login call ends the activity either way, opening the main screen on success or the login screen
 * on error.
 */
package com.sysavan.smartmark.control.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.AbsCallback;
import com.lzy.okhttputils.request.PostRequest;
import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.AccountManager;
import com.sysavan.smartmark.common.Intents;
import com.sysavan.smartmark.control.base.AppActivity;
import com.sysavan.smartmark.control.base.BaseFragment;
import com.sysavan.smartmark.model.beans.User;
import com.sysavan.smartmark.network.NetWorkApp;
import com.sysavan.smartmark.network.NetWorkVerificationCode;
import com.sysavan.smartmark.network.callback.JsonCallback;
import com.sysavan.smartmark.network.responses.LoginResponse;
import com.sysavan.smartmark.network.responses.ResultResponse;
import com.sysavan.smartmark.ui.widget.DialogToast;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

public class FindPasswordActivity extends AppActivity {

    @BindView(R.id.et_register_phone)
    TextInputEditText etRegisterPhone;
    @BindView(R.id.phone_layout)
    TextInputLayout phoneLayout;
    @BindView(R.id.et_register_code)
    TextInputEditText etRegisterCode;
    @BindView(R.id.image_code_layout)
    TextInputLayout imageCodeLayout;
    @BindView(R.id.img_code)
    ImageView imgCode;
    @BindView(R.id.et_register_phone_code)
    TextInputEditText etRegisterPhoneCode;
    @BindView(R.id.phone_code_layout)
    TextInputLayout phoneCodeLayout;
    @BindView(R.id.get_phone_code)
    TextView getPhoneCode;
    @BindView(R.id.et_new_password)
    TextInputEditText etNewPassword;
    @BindView(R.id.password_layout)
    TextInputLayout passwordLayout;
    @BindView(R.id.register_next_step)
    Button registerNextStep;

    /**
     * Returned by ButterKnife.bind; onDestroy calls it exactly once, since a second unbind throws.
     */
    private Unbinder mBufferKnife;

    /**
     * Copies of the trimmed inputs, taken in resetPassWord; login reads strPhone and strPassword
     * after the reset succeeds.
     */
    String strPassword;
    String strPhone;
    String strImgCode;
    String strPhoneCode;

    /**
     * Part of the captcha's Set-Cookie value, sent as the Cookie header. It is replaced only when
     * a captcha response carries Set-Cookie; otherwise the previous value stays.
     */
    private String IMG_CODE_SESSION = "";

    private Timer timer;
    /**
     * Seconds left on the SMS resend countdown. It is changed only inside the runnable posted to
     * the UI thread.
     */
    private int timeLen;

    @Override
    protected BaseFragment getFirstFragment() {
        // No fragment is hosted; the whole screen comes from the layout below.
        return null;
    }

    @Override
    protected int getContentView() {
        return R.layout.sm_activity_find_password;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.find_password_title);

        //初始化butterknife
        mBufferKnife = ButterKnife.bind(this);

        // Loaded at once so that IMG_CODE_SESSION is filled before the user can ask for an SMS
        // code.
        getImageCode();
    }

    @OnClick({R.id.img_code, R.id.get_phone_code, R.id.register_next_step})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.register_next_step:
                resetPassWord();
                break;
            case R.id.img_code:
                getImageCode();
                break;
            case R.id.get_phone_code: //获取短信
                // Type 3 is passed unchanged to NetWorkVerificationCode.getSMSCode.
                getSMSCode(3);
                break;
        }
    }

    private void resetPassWord() {
        // The views are null after unbind, so each read falls back to an empty string instead of
        // throwing.
        strPhone = etRegisterPhone == null ? "" : etRegisterPhone.getText().toString().trim();
        strImgCode = etRegisterCode == null ? "" : etRegisterCode.getText().toString().trim();
        strPhoneCode = etRegisterPhoneCode == null ? "" : etRegisterPhoneCode.getText().toString().trim();
        strPassword = etNewPassword == null ? "" : etNewPassword.getText().toString().trim();

        // All four fields must be non-empty before any request is sent.
        if (strPhone.equals("") || strImgCode.equals("") || strPhoneCode.equals("") || strPassword.equals("")) {
            DialogToast.showErrorToast(R.string.some_option_not_complete);
            return;
        }

        // The field named captcha carries the SMS code. The cookie ties this request to the
        // captcha session that was used to send that code.
        PostRequest postRequest = OkHttpUtils.post(NetWorkApp.getNowAreaBaseURL() + "/api/user/resetPass")
                .params("mobile", strPhone)
                .params("password", strPassword)
                .params("captcha", strPhoneCode)
                .headers("Cookie", IMG_CODE_SESSION)
                .tag(this);

        postRequest.execute(new JsonCallback<ResultResponse>(ResultResponse.class) {
            @Override
            public void onSuccess(ResultResponse resultResponse, Call call, Response response) {
                // A code of 0 means success. Any other code loads a new captcha, and with it a new
                // session, so the user can ask for another SMS code.
                if (resultResponse.code == 0) {
                    login(strPhone, strPassword);
                } else {
                    getImageCode();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                getImageCode();
                DialogToast.showErrorToast(e.getMessage());
            }
        });
    }

    /**
     * Restarts the resend countdown. Any running timer is cancelled first, so a second successful
     * request does not stack countdowns.
     */
    private void startCodeTimer(final int time) {
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timeLen = time;
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                FindPasswordActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (getPhoneCode != null) {
                            getPhoneCode.setEnabled(false);
                            // The count drops before it is shown. With 60, the label reads 59s
                            // through 0s; the 61st tick takes it to -1, which stops the timer and
                            // re-enables the view about 61 seconds after the start.
                            timeLen--;
                            getPhoneCode.setText(timeLen + "s");
                            if (timeLen < 0) {
                                timer.cancel();
                                getPhoneCode.setText(R.string.reGet_phone_code_hint);
                                getPhoneCode.setEnabled(true);
                            }
                        }
                    }
                });
            }
        };
        // The first tick comes one second after scheduling, then one per second. Timer threads
        // cannot touch views, which is why each tick is posted to the UI thread.
        timer.schedule(timerTask, 1000, 1000);
    }

    private void getSMSCode(int smsCodeType) {
        NetWorkVerificationCode.getSMSCode(this,
                smsCodeType,
                etRegisterPhone.getText().toString().trim(),
                etRegisterCode.getText().toString().trim(),
                IMG_CODE_SESSION)
                .execute(new JsonCallback<ResultResponse>(ResultResponse.class) {
                    @Override
                    public void onSuccess(ResultResponse resultResponse, Call call, Response response) {
                        // The countdown starts only when the server accepts the request, so a
                        // rejected request leaves the button usable.
                        if (resultResponse.code == 0) {
                            startCodeTimer(60);
                            DialogToast.showRightToast(R.string.phone_code_send_success);
                        } else {
                            getImageCode();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        getImageCode();
                        DialogToast.showErrorToast(e.getMessage());
                    }
                });
    }

    /**
     * 获取图片验证码
     */
    private void getImageCode() {
        NetWorkVerificationCode.getImgCaptcha(this)
                .execute(new AbsCallback<Object>() {
                    @Override
                    public Object parseNetworkResponse(Response response) throws Exception {
                        // BitmapFactory returns null if the bytes cannot be decoded; onSuccess
                        // skips a null bitmap.
                        Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                        // Keep the session from the first Set-Cookie header for later requests
                        List<String> headerList = response.headers().values("Set-Cookie");
                        if (headerList != null && headerList.size() > 0) {
                            IMG_CODE_SESSION = headerList.get(0);
                            // Keeps the text from index 12 up to the first ';'. This requires a
                            // ';' after that index.
                            IMG_CODE_SESSION = IMG_CODE_SESSION.substring(12, IMG_CODE_SESSION.indexOf(";"));
                        }
                        return bitmap;
                    }

                    @Override
                    public void onSuccess(Object o, Call call, Response response) {
                        // imgCode is null once the views are unbound, so a late response after
                        // destroy is ignored.
                        if (null != imgCode) {
                            if (null != o) {
                                imgCode.setImageBitmap((Bitmap) o);
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        //解绑控件
        mBufferKnife.unbind();
        //停止所有的请求
        OkHttpUtils.getInstance().cancelTag(this);

        if (timer != null) {
            // Stops the countdown thread, which would otherwise keep posting to a finished
            // activity.
            timer.cancel();
        }
    }

    /**
     * Logs in with the credentials just set, asking the server to remember the session.
     */
    private void login(final String username, final String password) {

        PostRequest postRequest = OkHttpUtils.post(NetWorkApp.getNowAreaBaseURL()
                + "/api/user/login")
                .params("account", username)
                .params("password", password)
                .params("remember", "1")
                .tag(this);

        postRequest.execute(new JsonCallback<LoginResponse>(LoginResponse.class) {
            @Override
            public void onSuccess(LoginResponse loginResponse, Call call, Response response) {
                User user = new User();
                user.username = username;
                user.password = password;
                user.token = loginResponse.data.token;
                // The numeric id is stored as a string by concatenating it with an empty string.
                user.userId = "" + loginResponse.data.id;

                //保存用户相关数据 token
                AccountManager.saveAccount(user);
                //进入主界面
                Intents.startMainActivity(FindPasswordActivity.this);
                finish();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                DialogToast.showErrorToast(R.string.auto_login_fail);
                // The password is already changed at this point, so the user is sent to the normal
                // login screen rather than back to the reset form.
                Intents.startLoginActivity(FindPasswordActivity.this);
                finish();
            }
        });
    }
}
