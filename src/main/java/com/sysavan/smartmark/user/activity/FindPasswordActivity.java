/*
 * Password reset flow. An image captcha is loaded, then an SMS code is requested with the phone
 * number and the captcha text. Finally the phone, new password and SMS code are submitted. A
 * successful reset logs in with the new password, saves the account and opens the main screen; a
 * failed login sends the user to the login screen. After the SMS code is sent, a countdown keeps
 * the send button disabled. Most failures reload the captcha. onDestroy unbinds the views, cancels
 * requests tagged COMMON and stops the countdown timer.
 */
package com.sysavan.smartmark.user.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.textfield.TextInputLayout;
import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.activity.AppActivity;
import com.sysavan.smartmark.common.network.callback.JsonCallback;
import com.sysavan.smartmark.common.network.responses.LoginResponse;
import com.sysavan.smartmark.common.network.responses.SuccessResultResponse;
import com.sysavan.smartmark.common.widget.ClearEditText;
import com.sysavan.smartmark.user.model.User;
import com.sysavan.smartmark.user.utils.AccountManager;

import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.CaptchaRequests;
import unnamed.HttpClient;
import unnamed.IntentNavigator;
import unnamed.ResponseCallback;
import unnamed.ToastUtil;
import unnamed.TokenHelper;
import unnamed.UserApi;

public class FindPasswordActivity extends AppActivity {

    public TextInputLayout phoneLayout;
    public TextInputLayout imageCodeLayout;
    public TextInputLayout phoneCodeLayout;
    public TextInputLayout passwordLayout;
    public ClearEditText etRegisterPhone;
    public ClearEditText etRegisterCode;
    public ClearEditText etRegisterPhoneCode;
    public ClearEditText etNewPassword;
    public TextView getPhoneCode;
    public ImageView imgCode;
    public Button registerNextStep;

    /**
     * Set in onCreate and used in onDestroy to release the bound views.
     */
    public Unbinder unbinder;

    /**
     * These values are captured at submit time, so the callbacks log in with what was entered
     * then.
     */
    public String phone;
    public String registerCode;
    public String phoneCode;
    public String newPassword;

    public Timer countdownTimer;
    /**
     * Remaining seconds; it is changed only inside the UI-thread runnable in startCountdown.
     */
    public int countdownSeconds;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_find_password;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.find_password);
        // Views are bound before the first captcha load, so its callback can find imgCode.
        unbinder = ButterKnife.bind(this);
        loadCaptcha();
    }

    public final void loadCaptcha() {
        CaptchaRequests.fetchImgCaptcha(new ResponseCallback<Object>() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }

            @Override
            public void onSuccess(Object josnModle, Call call, Response response) {
                // A null bitmap means the body could not be decoded, and the old image stays.
                if (imgCode != null && josnModle != null) {
                    imgCode.setImageBitmap((Bitmap) josnModle);
                }
            }

            @Override
            public Object parseNetworkResponse(Response response) {
                // The response body is decoded straight into a Bitmap, which becomes the success
                // value.
                return BitmapFactory.decodeStream(response.body().byteStream());
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        HttpClient.getInstance().cancelByTag("COMMON");
        // The timer exists only after a successful SMS send.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }

    @Override
    public void initData() {

    }

    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.get_phone_code) {
            sendPhoneCode(3);
        } else if (id == R.id.img_code) {
            loadCaptcha();
        } else if (id == R.id.register_next_step) {
            submitPasswordReset();
        }
    }

    public final void submitPasswordReset() {

        // A missing field counts as empty input, which triggers the warning below.
        phone = etRegisterPhone == null ? "" : etRegisterPhone.getText().toString().trim();
        registerCode = etRegisterCode == null ? "" : etRegisterCode.getText().toString().trim();
        phoneCode = etRegisterPhoneCode == null ? "" : etRegisterPhoneCode.getText().toString().trim();
        newPassword = etNewPassword == null ? "" : etNewPassword.getText().toString().trim();
        // All four inputs must be filled, yet only phone, password and SMS code are sent; the
        // image code is only checked for being present.
        if (phone.equals("") || registerCode.equals("") || phoneCode.equals("") || newPassword.equals("")) {
            ToastUtil.getInstance().showWarning(R.string.input_all);
        } else {
            UserApi.resetPassword(phone, newPassword, phoneCode, new JsonCallback<SuccessResultResponse>(SuccessResultResponse.class) {
                @Override
                public void onSuccess(SuccessResultResponse successModel, Call call, Response response) {
                    // Code 0 means success and leads to login. Any other code only reloads the
                    // captcha, with no message shown.
                    if (successModel.code == 0) {
                        loginWithPassword(phone, newPassword);
                    } else {
                        loadCaptcha();
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);

                    loadCaptcha();

                    ToastUtil.getInstance().showError(e.getMessage());
                }
            });
        }
    }

    public final void sendPhoneCode(int type) {
        // Disabled at once so repeat taps don't send twice. It is enabled again by resetAfterError
        // or when the countdown ends.
        getPhoneCode.setEnabled(false);
        String registerPhone = etRegisterPhone.getText().toString().trim();
        String imgCode = etRegisterCode.getText().toString().trim();
        CaptchaRequests.requestSmsCaptcha(type, registerPhone, imgCode, new JsonCallback<SuccessResultResponse>(SuccessResultResponse.class) {
            @Override
            public void onSuccess(SuccessResultResponse successModel, Call call, Response response) {
                if (successModel.code == 0) {
                    // Starts a 60-second wait before another code can be requested.
                    startCountdown(60);
                    ToastUtil.getInstance().showSuccess(R.string.send_phone_code_success);
                } else {
                    // A non-zero result code is reported as a wrong verification code.
                    resetAfterError("验证码错误");
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                resetAfterError(e.getMessage());
            }
        });
    }

    public final void startCountdown(int seconds) {
        countdownTimer = new Timer();
        countdownSeconds = seconds;

        // The first tick comes after 1 s, then one every second. Starting from 60, the first tick
        // shows 59s and the sixtieth shows 0s. The sixty-first tick reaches -1, which stops the
        // timer and restores the button, so it stays disabled for about 61 s.
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // Timer tasks run off the main thread, so the view updates are posted to the UI
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (getPhoneCode != null) {
                            getPhoneCode.setEnabled(false);
                            countdownSeconds -= 1;
                            getPhoneCode.setText(countdownSeconds + "s");
                            if (countdownSeconds < 0) {
                                countdownTimer.cancel();
                                getPhoneCode.setText(R.string.send_phone_code);
                                getPhoneCode.setEnabled(true);
                            }
                        }
                    }
                });
            }
        };
        countdownTimer.schedule(timerTask, 1000, 1000);
    }

    public final void resetAfterError(String message) {
        // A new captcha is loaded and the old captcha input is cleared before the button is
        // enabled again.
        loadCaptcha();
        etRegisterCode.setText("");
        ToastUtil.getInstance().showError(message);
        getPhoneCode.setEnabled(true);
    }

    public final void loginWithPassword(String phone, String password) {
        UserApi.login(phone, password, new JsonCallback<LoginResponse>(LoginResponse.class) {
            @Override
            public void onSuccess(LoginResponse model, Call call, Response response) {
                // Any missing part of the login data throws a NullPointerException, which is
                // reported as a missing user.
                try {
                    User user = new User();
                    user.token = model.data.token;
                    // The numeric id is stored as a string.
                    user.userId = model.data.id + "";
                    user.userName = model.data.name;
                    user.type = model.data.type;
                    AccountManager.saveAccount(user);
                    // The token helper is updated only after the account is saved.
                    TokenHelper.update();
                    // The main screen is opened and this activity finished, so going back does not
                    // return to the reset form.
                    IntentNavigator.openMain(FindPasswordActivity.this);
                    finish();
                } catch (NullPointerException e) {
                    ToastUtil.getInstance().showError("用户不存在！");
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // When the automatic login fails, a warning is shown and the user is sent to the
                // login screen.
                ToastUtil.getInstance().showWarning(R.string.auto_login_fail_not_input_password);
                IntentNavigator.openLogin(FindPasswordActivity.this);
                finish();
            }
        });
    }
}
