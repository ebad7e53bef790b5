/*
 * Runs the first registration step: it loads an image captcha when the view is created, asks the
 * server to text a phone code for the entered number and image code, and on "next" verifies that
 * phone code before handing the inputs to the hosting RegisterActivity. The generated binding
 * fills the view fields in onCreateView before initView and the first captcha load run, so both
 * can use the views. A successful send starts a Timer countdown on the get-code button. The
 * verification callback and onDestroy both cancel that Timer.
 */
package com.sysavan.smartmark.control.fragment.common;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.http.client.callback.BitmapCallback;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sysavan.smartmark.R;
import com.sysavan.smartmark.utils.TextWatcherHelper;
import com.sysavan.smartmark.control.activity.common.RegisterActivity;
import com.sysavan.smartmark.control.base.BaseFragment;
import com.sysavan.smartmark.network.api.PhoneCodeApi;
import com.sysavan.smartmark.network.callback.ResponseCallback;
import com.sysavan.smartmark.network.responses.ResultResponse;
import com.sysavan.smartmark.ui.widget.ToastHelper;

import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

@NBSInstrumented
public class RegisterStepOneFragment extends BaseFragment {

    /**
     * Set in initView by casting getActivity(), so the host must be a RegisterActivity or a
     * ClassCastException follows; the verification callback uses it to store the collected data
     * and advance.
     */
    private RegisterActivity activity;

    @BindView(R.id.tv_firstStep)
    TextView tvFirstStep;

    @BindView(R.id.register_next_step)
    Button registerNextStep;

    @BindView(R.id.et_register_phone)
    TextInputEditText phoneNumber;

    @BindView(R.id.et_register_code)
    TextInputEditText code;

    @BindView(R.id.et_register_phone_code)
    TextInputEditText phoneCode;

    @BindView(R.id.et_register_password)
    TextInputEditText password;

    @BindView(R.id.get_phone_code)
    TextView getPhoneCode;

    @BindView(R.id.img_code)
    ImageView imgCodeIV;

    /**
     * These four hold the trimmed inputs from the last "next" click, because the verification
     * callback reads them later when the response arrives.
     */
    private String phoneNumberText;
    private String codeText;
    private String phoneCodeText;
    private String passwordText;
    private String imgCodeSession = "";

    public static RegisterStepOneFragment newInstance() {
        return new RegisterStepOneFragment();
    }

    @OnClick(R.id.register_next_step)
    void nextStep() {
        // Each read falls back to "" when the view field is null (bindings cleared), so the
        // emptiness check below rejects the click instead of throwing.
        phoneNumberText = phoneNumber == null ? "" : phoneNumber.getText().toString().trim();
        codeText = code == null ? "" : code.getText().toString().trim();
        phoneCodeText = phoneCode == null ? "" : phoneCode.getText().toString().trim();
        passwordText = password == null ? "" : password.getText().toString().trim();
        // If any one of the four inputs is empty, a toast is shown and no request is made.
        if (phoneNumberText.equals("") || codeText.equals("") || phoneCodeText.equals("") || passwordText.equals("")) {
            ToastHelper.getInstance().show(R.string.some_option_not_complete);
            return;
        }
        // Only the phone code is checked against the phone number here; the image code is just
        // carried forward in the bundle.
        PhoneCodeApi.verifyPhoneCode(phoneNumberText, phoneCodeText)
                .enqueue(new ResponseCallback(ResultResponse.class) {
                    @Override
                    public void onSuccess(Object result, Call call, Response response) {
                        handleRegisterResult((ResultResponse) result, call, response);
                    }

                    protected void handleRegisterResult(ResultResponse result, Call call, Response response) {
                        // The server's data.success flag alone decides between advancing and the
                        // wrong-code toast.
                        if (result.data.success) {
                            Bundle args = new Bundle();
                            args.putString("REGISTER_PHONE_NUMBER", phoneNumberText);
                            // the image code has its own key, so the phone code does not replace it
                            args.putString("REGISTER_IMG_CODE", codeText);
                            args.putString("REGISTER_PHONE_CODE", phoneCodeText);
                            args.putString("REGISTER_PASSWORD", passwordText);
                            args.putString("IMG_CODE_SESSION", imgCodeSession);
                            // The data is stored before goToNextStep so the following step can
                            // read it.
                            activity.setRegisterData(args);
                            activity.goToNextStep();
                            // The timer is null until a phone code has been sent successfully;
                            // cancelling stops further ticks so the button label can be reset
                            // below.
                            if (timer != null) {
                                timer.cancel();
                            }
                            getPhoneCode.setText(R.string.get_phone_code_hint);
                            getPhoneCode.setEnabled(true);
                        } else {
                            ToastHelper.getInstance().show(R.string.phone_code_wrong);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ToastHelper.getInstance().show(R.string.phone_code_wrong);
                    }
                });
    }


    /**
     * Binds the text watcher helper to the phone-code field; onDestroy releases it.
     */
    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        activity = (RegisterActivity) getActivity();
        inputHelper = new TextWatcherHelper();
        inputHelper.bind(phoneCode);
    }


    /**
     * Disables the button before sending so repeated taps cannot fire duplicate sends while the
     * request is in flight. The button is re-enabled either by showErrorAndReset or by the end of
     * the countdown. The phone and image code are read straight from the fields, without an
     * emptiness check.
     */
    private void requestPhoneCode(int type) {
        getPhoneCode.setEnabled(false);
        PhoneCodeApi.sendPhoneCode(type, phoneNumber.getText().toString().trim(), code.getText().toString().trim(), new ResponseCallback(ResultResponse.class) {
            @Override
            public void onSuccess(Object result, Call call, Response response) {
                handleCodeResult((ResultResponse) result, call, response);
            }

            protected void handleCodeResult(ResultResponse result, Call call, Response response) {
                // A code of 0 means the SMS was sent and starts a 60-second countdown; any other
                // code is reported as a wrong image code.
                if (result.code == 0) {
                    startCountdown(60);
                    ToastHelper.getInstance().showMessage("验证码发送成功,请注意查收!");
                } else {
                    showErrorAndReset("验证码错误");
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                showErrorAndReset(e.getMessage());
            }
        });
    }

    /**
     * Loads a fresh captcha, clears the image-code field so the user types the new one, shows the
     * message and re-enables the get-code button.
     */
    private void showErrorAndReset(String msg) {
        loadImgCode();
        code.setText("");
        showMessage(msg);
        getPhoneCode.setEnabled(true);
    }

    /**
     * The callback first decodes the response body stream into a Bitmap in parseNetworkResponse,
     * and onSuccess then receives that object. Failures are left to the base callback's onError.
     */
    private void loadImgCode() {
        PhoneCodeApi.getImageCode(new BitmapCallback<Object>() {
            @Override
            public Object parseNetworkResponse(Response response) throws Exception {
                return NBSBitmapFactoryInstrumentation.decodeStream(response.body().byteStream());
            }

            @Override
            public void onSuccess(Object o, Call call, Response response) {
                // The image is set only if the view is still bound and decoding produced a bitmap.
                if (imgCodeIV != null && o != null)
                    imgCodeIV.setImageBitmap((Bitmap) o);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates getLayoutId(); binding must come before initView and loadImgCode
        // because both touch the bound views. If the root is null, all three are skipped.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView != null) {
            ButterKnife.bind(this, rootView);
            initView(rootView, savedInstanceState);
            loadImgCode();
        }
        return rootView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.sm_fragment_register_step1;
    }

    /**
     * A new Timer is created on each successful send.
     */
    private Timer timer;

    private int countdownSeconds;

    /**
     * The first tick fires after 1 s and then every 1 s; TimerTask runs on the timer's thread, so
     * each tick posts its UI work to the main thread. With seconds = 60, the ticks show 59s down
     * to 0s. On the 61st tick the counter reaches -1, the timer is cancelled, and the button shows
     * the re-get label and is enabled again.
     */
    private void startCountdown(int seconds) {
        timer = new Timer();
        this.countdownSeconds = seconds;
        TimerTask task = new TimerTask() {

            @Override
            public void run() {
                getHostActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // When the bindings are cleared, a tick changes nothing; the timer keeps
                        // scheduling ticks until it is cancelled in onDestroy.
                        if (getPhoneCode != null) {
                            getPhoneCode.setEnabled(false);
                            countdownSeconds--;
                            getPhoneCode.setText(countdownSeconds + "s");
                            if (countdownSeconds < 0) {
                                timer.cancel();
                                getPhoneCode.setText(R.string.reGet_phone_code_hint);
                                getPhoneCode.setEnabled(true);
                            }
                        }
                    }
                });
            }
        };
        timer.schedule(task, 1000, 1000);
    }


    private TextWatcherHelper inputHelper;

    /**
     * Tapping the captcha image reloads it; tapping get-code requests an SMS with type 1. The
     * trace engine's enter and exit calls bracket the dispatch.
     */
    @OnClick({R.id.img_code, R.id.get_phone_code})
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.img_code:
                loadImgCode();
                break;

            case R.id.get_phone_code:
                requestPhoneCode(1);
                break;

        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Cancelling the timer here stops ticks from posting to the host activity after the fragment
     * is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (inputHelper != null)
            inputHelper.release();
        if (timer != null)
            timer.cancel();
    }
}
