/*
 * Runs the second registration step. It collects a name and an ID number, plus an account type
 * chosen with a radio group, and asks the server whether that ID is available. The radio listener
 * switches the field hints and heading text and sets accountType. The next button calls onClick(),
 * which checks that both fields are filled and then calls checkAccountAvailability(). On a
 * positive answer, name, ID and type are merged into the activity's shared bundle, where step
 * three reads them, and the activity advances.
 */
package com.sysavan.smartmark.user.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.network.callback.JsonCallback;
import com.sysavan.smartmark.common.network.responses.CheckUserStateResponse;
import com.sysavan.smartmark.common.widget.ClearEditText;
import com.sysavan.smartmark.user.activity.RegisterActivity;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.BaseListFragment;
import unnamed.UserApi;
import unnamed.TextMeasure;

public class RegisterStepTwoFragment extends BaseListFragment {


    public ClearEditText etRegisterName;
    public ClearEditText etRegisterIdnumber;
    public Button registerNextStep;
    public RadioGroup chooseAccountTypeRadioGroup;
    public TextView mTextViewSecondStep;

    /**
     * 1 matches the student option and 2 the teacher option. It stays 1 until the radio group
     * reports a change.
     */
    public int accountType = 1;

    /**
     * These hold the last values read in onClick(). They are only refreshed when both fields
     * return non-null text.
     */
    public String name = "", idNumber = "";

    public RegisterActivity registerActivity;

    @Override
    public void initViews(View contentView, Bundle savedInstanceState) {
        // Must run before the null check below, because this binding is what fills
        // chooseAccountTypeRadioGroup.
        ButterKnife.bind(this, contentView);
        registerActivity = ((RegisterActivity) getActivity());
        if (chooseAccountTypeRadioGroup != null) {
            chooseAccountTypeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Any other checked id leaves the hints, heading and accountType unchanged.
                    switch (checkedId) {
                        case R.id.yzxy_text:
                            etRegisterIdnumber.setHint(TextMeasure.getStringRes(R.string.studentsID));
                            etRegisterName.setHint(TextMeasure.getStringRes(R.string.studentsname));
                            mTextViewSecondStep.setText(TextMeasure.getStringRes(R.string.student));
                            accountType = 1;
                            break;
                        case R.id.yzzjs_text:
                            etRegisterIdnumber.setHint(TextMeasure.getStringRes(R.string.teachersID));
                            etRegisterName.setHint(TextMeasure.getStringRes(R.string.teachersname));
                            mTextViewSecondStep.setText(TextMeasure.getStringRes(R.string.teacher));
                            accountType = 2;
                            break;
                    }
                }
            });
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_register_step_two;
    }

    @Override
    public boolean isRefreshEnabled() {
        return false;
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 注册下一步
     * <p>
     * 先选择单选判断类型然赋值，后判断是否为空
     */
    public void onClick() {
        // If either getText() is null, the previous name and idNumber are kept and then validated.
        if (etRegisterName.getText() != null && etRegisterIdnumber.getText() != null) {
            name = etRegisterName.getText().toString();
            idNumber = etRegisterIdnumber.getText().toString();
        }

        // For example, name "Li" with idNumber "" fails the length check, so a toast is shown and
        // no request is made.
        if (name == null || idNumber == null || name.length() <= 0 || idNumber.length() <= 0) {
            showToast("请填写所有选项!");
            return;
        }

        //跳往下一步
        checkAccountAvailability();
    }

    /**
     * 检查账号是否可用
     */
    public final void checkAccountAvailability() {
        // The leading 1 is passed through unchanged. The ID and accountType come from the fields
        // set in onClick() and by the radio listener.
        UserApi.checkUser(1, idNumber, accountType, new JsonCallback<CheckUserStateResponse>(CheckUserStateResponse.class) {
            @Override
            public void onSuccess(CheckUserStateResponse checkUserStateResponse, Call call, Response response) {
                // Reads data.availability directly, so a response without data would throw here.
                if (checkUserStateResponse.data.availability) {
                    Bundle bundle = new Bundle();
                    bundle.putString("REGISTER_USER_NAME", name);
                    bundle.putString("REGISTER_USER_ID", idNumber);
                    bundle.putInt("REGISTER_USER_TYPE", accountType);
                    // These keys are the ones RegisterStepThreeFragment later reads with getString
                    // and getInt.
                    registerActivity.mergeSharedBundle(bundle);
                    registerActivity.goToNextStep();
                } else {
                    showToast("账号已被占用!");
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // The error only goes to the base callback. This fragment shows no message of its
                // own.
                super.onError(call, response, e);
            }
        });
    }
}
