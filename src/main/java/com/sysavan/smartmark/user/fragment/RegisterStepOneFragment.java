/*
 * Runs the first registration step. It shows an image captcha and sends an SMS code to the entered
 * phone number along with the typed captcha. It then counts down before it allows a resend. On
 * next step it checks the phone number and SMS code with the server. On success it hands the four
 * inputs to the hosting RegisterActivity's shared bundle and moves that activity to the next step.
 * The countdown timer is shared state, stopped on success and when the fragment is destroyed.
 */
package com.sysavan.smartmark.user.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.network.callback.JsonCallback;
import com.sysavan.smartmark.common.network.responses.SuccessResultResponse;
import com.sysavan.smartmark.common.widget.ClearEditText;
import com.sysavan.smartmark.user.activity.RegisterActivity;

import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.BaseListFragment;
import unnamed.CaptchaRequests;
import unnamed.ResponseCallback;
import unnamed.ToastUtil;

/**
 * 注册第一步
 */
public class RegisterStepOneFragment extends BaseListFragment {
    @BindView(R.id.cet_phoneNumber)
    ClearEditText phoneNumber;
    @BindView(R.id.cet_code_step_one)
    ClearEditText code;
    @BindView(R.id.imgCodeIV2)
    ImageView imgCodeIV;
    @BindView(R.id.cet_phoneCode_step_one)
    ClearEditText phoneCode;
    @BindView(R.id.cet_password)
    ClearEditText password;
    @BindView(R.id.btn_registerNextStep)
    Button registerNextStep;
    @BindView(R.id.tvFirstStep)
    TextView tvFirstStep;
    @BindView(R.id.tv_get_phoneCode)
    TextView getPhoneCode;

    /**
     * Captured in nextStep so the asynchronous success callback can put the same values in the
     * bundle.
     */
    private String phoneNumberText;
    private String codeText;
    private String phoneCodeText;
    private String passwordText;
    /**
     * Sent as IMG_CODE_SESSION in the bundle for the next step.
     */
    private String imgSession = "";
    private Timer countdownTimer;
    private RegisterActivity registerActivity;
    /**
     * Seconds left, read and changed only inside the Runnable posted to the UI thread.
     */
    private int countdownSeconds;
    @Override
    public boolean isRefreshEnabled() {
        return false;
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return false;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_user_register_step_one;
    }

    @Override
    public void initViews(View rootView, Bundle savedInstanceState) {
        ButterKnife.bind(this, rootView);
        // The cast throws ClassCastException under any other host activity; nextStep needs it for
        // mergeSharedBundle and goToNextStep.
        registerActivity = (RegisterActivity) getActivity();
        loadCaptcha();
    }

    private void loadCaptcha() {
        // parseNetworkResponse turns the body into a Bitmap before onSuccess runs.
        // BitmapFactory.decodeStream returns null for data it cannot decode, so onSuccess skips a
        // null bitmap as well as a missing view.
        CaptchaRequests.fetchImgCaptcha(new ResponseCallback<Object>() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }

            @Override
            public void onSuccess(Object bitmap, Call call, Response response) {
                if (imgCodeIV != null && bitmap != null) {
                    imgCodeIV.setImageBitmap((Bitmap) bitmap);
                }
            }

            @Override
            public Object parseNetworkResponse(Response response) {
                return BitmapFactory.decodeStream(response.body().byteStream());
            }
        });
    }

    /**
     * @return RegisterStepOneFragment
     */
    public static RegisterStepOneFragment newInstance() {
        return new RegisterStepOneFragment();
    }

    @OnClick({R.id.tv_get_phoneCode, R.id.imgCodeIV2})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get_phone_code:
                sendVerificationCode(1);
                break;
            case R.id.img_code:
                loadCaptcha();
                break;
        }
    }

    private void sendVerificationCode(int type) {//获取验证码
        // Disabled before the request so repeat taps send nothing more. It is enabled again by
        // resetAfterError or when the countdown ends.
        getPhoneCode.setEnabled(false);
        CaptchaRequests.requestSmsCaptcha(type, phoneNumber.getText().toString().trim(),
                code.getText().toString().trim(), new JsonCallback<SuccessResultResponse>(SuccessResultResponse.class) {
                    @Override
                    public void onSuccess(SuccessResultResponse codeStatusModel, Call call, Response response) {
                        // Only code 0 counts as sent. Any other code resets the captcha like a
                        // failure.
                        if (codeStatusModel.code == 0) {
                            startCountdown(60);
                            ToastUtil.getInstance().showMessage("验证码发送成功,请注意查收!");
                        } else {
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

    /**
     * 倒计时的功能
     *
     * @param totalSecond seconds to count down from
     */
    private void startCountdown(int totalSecond) {
        // The first tick comes after 1000 ms and then every 1000 ms on the timer thread. Each tick
        // posts its view changes to the UI thread.
        countdownTimer = new Timer();
        countdownSeconds = totalSecond;
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                getUmengActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (getPhoneCode == null) return;
                        getPhoneCode.setEnabled(false);
                        // Decrements before display. From 60 the ticks show 59s down to 0s; the
                        // 61st tick reaches -1, and the block below then replaces the text.
                        countdownSeconds--;
                        getPhoneCode.setText(countdownSeconds + "s");

                        if (countdownSeconds < 0) {
                            // Stops further ticks, so the button stays enabled showing the retry
                            // label.
                            countdownTimer.cancel();
                            getPhoneCode.setText(R.string.tip_get_phoneCode_again);
                            getPhoneCode.setEnabled(true);
                        }
                    }
                });

            }
        };
        countdownTimer.schedule(task, 1000, 1000);
    }

    private void resetAfterError(String message) {
        // Loads a new captcha image and empties its input, so the next SMS request needs the new
        // captcha's text.
        loadCaptcha();
        code.setText("");
        showToast(message);
        getPhoneCode.setEnabled(true);
    }

    /**
     * 点击进入第二步
     */
    @OnClick(R.id.btn_registerNextStep)
    public void nextStep() {
        // A null view yields "", so the check below fails and shows the fill-in tip instead of
        // throwing.
        phoneNumberText = (phoneNumber == null) ? "" : phoneNumber.getText().toString().trim();
        codeText = (code == null) ? "" : code.getText().toString().trim();
        phoneCodeText = (phoneCode == null) ? "" : phoneCode.getText().toString().trim();
        passwordText = (password == null) ? "" : password.getText().toString().trim();


        // All four inputs must be non-empty after trimming; otherwise only the tip toast is shown.
        if (!phoneNumberText.equals("") && !codeText.equals("") && !phoneCodeText.equals("") && !passwordText.equals("")) {
            CaptchaRequests.buildSmsCaptchaRequest(phoneNumberText, phoneCodeText)
                    .execute(new JsonCallback<SuccessResultResponse>(SuccessResultResponse.class) {
                        @Override
                        public void onSuccess(SuccessResultResponse resultModel, Call call, Response response) {
                            // The server's success flag decides the step. Only then are the inputs
                            // stored under their REGISTER_ keys and the activity moved on.
                            if (resultModel.data.success) {
                                Bundle bundle = new Bundle();
                                bundle.putString("REGISTER_PHONE_NUMBER", phoneNumberText);
                                bundle.putString("REGISTER_IMG_CODE", codeText);
                                bundle.putString("REGISTER_PHONE_CODE", phoneCodeText);//验证码
                                bundle.putString("REGISTER_PASSWORD", passwordText);
                                bundle.putString("IMG_CODE_SESSION", imgSession);
                                registerActivity.mergeSharedBundle(bundle);
                                registerActivity.goToNextStep();
                                // Stops the countdown and restores the send button's label and
                                // state, so it is usable when the user comes back to this step.
                                if (countdownTimer != null)
                                    countdownTimer.cancel();
                                getPhoneCode.setText(R.string.get_phoneCode);
                                getPhoneCode.setEnabled(true);
                            } else {
                                ToastUtil.getInstance().showMessageRes(R.string.tip_error_get_phoneCode);
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            ToastUtil.getInstance().showMessageRes(R.string.tip_error_get_phoneCode);
                        }
                    });

        } else {
            ToastUtil.getInstance().showMessageRes(R.string.tip_registerNext);

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here stops ticks that would otherwise keep posting UI updates after the
        // fragment is gone.
        if (countdownTimer != null)
            countdownTimer.cancel();
    }
}
