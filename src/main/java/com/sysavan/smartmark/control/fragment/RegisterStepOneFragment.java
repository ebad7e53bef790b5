/*
 * Runs the first registration step, collecting a phone number, an image captcha, an SMS code and a
 * password. onCreateView binds the views, keeps the hosting RegisterActivity and loads an image
 * captcha; the first Set-Cookie header of that reply gives IMG_CODE_SESSION, which goes with the
 * SMS-code request and is passed on to the activity. Asking for an SMS code starts a countdown on
 * a Timer that keeps the send link disabled. nextStep has the server check the SMS code and, if it
 * is accepted, hands every value to the activity in a Bundle and moves to the next step. The timer
 * is cancelled before a new countdown, after success and in onDestroyView.
 */
package com.sysavan.smartmark.control.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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

import com.lzy.okhttputils.callback.AbsCallback;
import com.sysavan.smartmark.R;
import com.sysavan.smartmark.control.activity.RegisterActivity;
import com.sysavan.smartmark.control.base.BaseFragment;
import com.sysavan.smartmark.network.NetWorkVerificationCode;
import com.sysavan.smartmark.network.callback.JsonCallback;
import com.sysavan.smartmark.network.responses.ResultResponse;
import com.sysavan.smartmark.ui.widget.DialogToast;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

public class RegisterStepOneFragment extends BaseFragment {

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

    /**
     * Session cut from the captcha reply's cookie. It stays empty until the first captcha loads
     * and is overwritten with each new image, so it always belongs to the image currently shown.
     */
    private String IMG_CODE_SESSION = "";
    /**
     * Seconds left in the countdown, lowered on the UI thread at each tick.
     */
    private int timeLen;
    private String strPhone;
    private String strPhoneCode;
    private String strPassword;
    private String strImgCode;
    /**
     * The running countdown. Only one exists at a time, because startCodeTimer cancels the old one
     * first.
     */
    private Timer timer;

    @OnClick(R.id.register_next_step)
    void nextStep() {
        strPhone = phoneNumber == null ? "" : phoneNumber.getText().toString().trim();
        strImgCode = code == null ? "" : code.getText().toString().trim();
        strPhoneCode = phoneCode == null ? "" : phoneCode.getText().toString().trim();
        strPassword = password == null ? "" : password.getText().toString().trim();
        if (strPhone.equals("") || strImgCode.equals("") || strPhoneCode.equals("") || strPassword.equals("")) {
            DialogToast.showErrorToast(R.string.some_option_not_complete);
        } else {
            NetWorkVerificationCode.checkPhoneCaptcha(strPhone, strPhoneCode)
                    .execute(new JsonCallback<ResultResponse>(ResultResponse.class) {
                        @Override
                        public void onSuccess(ResultResponse resultResponse, Call call, Response response) {
                            // Moves on only when the response's success flag is true. The values
                            // are handed to the activity before it changes step, and then the
                            // countdown is stopped and the send link reset for later use.
                            if (resultResponse.data.success) {
                                Bundle bundle = new Bundle();
                                bundle.putString("REGISTER_PHONE_NUMBER",strPhone);
                                bundle.putString("REGISTER_IMG_CODE",strImgCode);
                                bundle.putString("REGISTER_PHONE_CODE",strPhoneCode);
                                bundle.putString("REGISTER_PASSWORD",strPassword);
                                bundle.putString("IMG_CODE_SESSION", IMG_CODE_SESSION);
                                mParentActivity.putData(bundle);
                                mParentActivity.StepToNext();
                                if (timer != null) { timer.cancel();}
                                getPhoneCode.setText(R.string.get_phone_code_hint);
                                getPhoneCode.setEnabled(true);
                            } else {
                                DialogToast.showErrorToast(R.string.phone_code_wrong);
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            // A failed request gets the same message as a rejected code.
                            DialogToast.showErrorToast(R.string.phone_code_wrong);
                        }
                    });
        }
    }

    @BindView(R.id.img_code)
    ImageView img_code;
    private RegisterActivity mParentActivity;

    @OnClick({R.id.get_phone_code, R.id.img_code})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_code:
                getImageCode();
                break;
            case R.id.get_phone_code:
                getSMSCode(1);
                break;
        }
    }

    public static RegisterStepOneFragment newInstance() {
        return new RegisterStepOneFragment();
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // The cast throws ClassCastException if the fragment is hosted by any activity other than
        // RegisterActivity.
        mParentActivity = (RegisterActivity) getActivity();
    }

    /**
     * Sends the phone number, the typed captcha and IMG_CODE_SESSION. A response code of 0 starts
     * a 60-second countdown. Any other code, or a failed request, loads a new captcha image, so
     * the user must type a fresh one.
     */
    private void getSMSCode(int type) {
        NetWorkVerificationCode.getSMSCode(mParentActivity, type, phoneNumber.getText().toString().trim(),
                code.getText().toString().trim(), IMG_CODE_SESSION)
                .execute(new JsonCallback<ResultResponse>(ResultResponse.class) {
                    @Override
                    public void onSuccess(ResultResponse resultResponse, Call call, Response response) {
                        if (resultResponse.code == 0 ) {
                            startCodeTimer(60);
                            DialogToast.showRightToast("验证码发送成功,请注意查收!");
                        } else {
                            getImageCode();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        getImageCode();
                        showErrorSnackBar(e.getMessage());
                    }
                });
    }

    private void getImageCode() {
        NetWorkVerificationCode.getImgCaptcha(mParentActivity)
                .execute(new AbsCallback<Object>() {
                    @Override
                    public Object parseNetworkResponse(Response response) throws Exception {
                        Bitmap btp = BitmapFactory.decodeStream(response.body().byteStream());
                        List<String> cookies = response.headers().values("Set-Cookie");

                        if (cookies != null && cookies.size() > 0) {
                            String session = cookies.get(0);
                            IMG_CODE_SESSION = session.substring(12, session.indexOf(";"));
                        }
                        return btp;
                    }

                    @Override
                    public void onSuccess(Object bitmap, Call call, Response response) {
                        // img_code is null once the views are unbound, and the bitmap is null if
                        // the body could not be decoded.
                        if (img_code != null && bitmap != null) {
                            img_code.setImageBitmap((Bitmap) bitmap);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        initView(rootView, savedInstanceState);
        getImageCode();
        return rootView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.sm_fragment_register_step1;
    }

    @Override
    public void onDestroyView() {
        if (timer != null) { timer.cancel();}
        super.onDestroyView();
    }

    /**
     * Replaces any running countdown. The first tick comes after 1 s and the next ones every
     * second. With time 60 the link shows 59s, then down to 0s; on the 61st tick timeLen reaches
     * -1, and the link then shows the re-send hint and is enabled again.
     */
    private void startCodeTimer(int time) {
        if (timer != null) { timer.cancel();}
        timer = new Timer();
        timeLen = time;

        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // Timer tasks run on a background thread, so the view changes are posted to the UI
                // thread.
                getHoldingActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The field is null after unbind, so a tick that arrives late does
                        // nothing.
                        if (getPhoneCode != null) {

                            getPhoneCode.setEnabled(false);
                            timeLen -= 1;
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

        timer.schedule(task, 1000, 1000);
    }
}
