/*
 * Second step of registration: the user picks a student or teacher account and enters a name and
 * an ID number. On the next-step button, the ID is checked with the server before the entries are
 * handed to RegisterActivity. The radio group's listener keeps accountType, the hints and the
 * heading in step with the chosen role. onClick copies the inputs into userName and userIdNumber,
 * and the reply handler in checkAccountAvailability reads those fields and accountType when the
 * answer arrives. Views must be bound in onCreateView before initViews installs the listener.
 */
package com.sysavan.smartmark.control.fragment.common;

import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.control.activity.common.RegisterActivity;
import com.sysavan.smartmark.control.base.BaseFragment;
import com.sysavan.smartmark.network.api.RegisterApi;
import com.sysavan.smartmark.network.callback.ResponseCallback;
import com.sysavan.smartmark.network.responses.CheckUserStateResponse;
import com.sysavan.smartmark.util.ResourceUtils;

import okhttp3.Call;
import okhttp3.Response;

public class RegisterStepTwoFragment extends BaseFragment {

    @BindView(R.id.et_register_name)
    TextInputEditText etRegisterName;
    @BindView(R.id.et_register_idnumber)
    TextInputEditText etRegisterIdnumber;
    @BindView(R.id.register_next_step)
    Button registerNextStep;
    @BindView(R.id.chooseAccountTypeRadioGroup)
    RadioGroup chooseAccountTypeRadioGroup;
    @BindView(R.id.tv_secondStep)
    TextView mTextViewSecondStep;
    /**
     * Set in initViews from the hosting activity. The success callback uses it to store the
     * entries and advance, so the host must be a RegisterActivity or the cast fails.
     */
    private RegisterActivity activity;

    /**
     * These start empty so that a click with no text fails the length check in onClick.
     */
    private String userName = "";
    private String userIdNumber = "";

    // 账号类型
    private int accountType = 1;

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        this.activity = (RegisterActivity) getActivity();
        // The null check covers a layout without the group; a click then still sends the default
        // type 1.
        if (chooseAccountTypeRadioGroup != null) {
            chooseAccountTypeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    // Choosing student sets type 1 and choosing teacher sets type 2; any other id
                    // leaves the type, hints and heading unchanged.
                    switch (i) {
                        case R.id.studentAccountBtn:
                            etRegisterIdnumber.setHint(ResourceUtils.getString(R.string.student_idnumber));
                            etRegisterName.setHint(ResourceUtils.getString(R.string.student_name));
                            mTextViewSecondStep.setText(ResourceUtils.getString(R.string.register_second_step_student));
                            accountType = 1;
                            break;
                        case R.id.teacherAccountBtn:
                            etRegisterIdnumber.setHint(ResourceUtils.getString(R.string.hint_teacher_idnumber));
                            etRegisterName.setHint(ResourceUtils.getString(R.string.hint_teacher_name));
                            mTextViewSecondStep.setText(ResourceUtils.getString(R.string.register_second_step_teacher));
                            accountType = 2;
                            break;
                    }
                }
            });
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.sm_fragment_register_step2;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (view != null) {
            // Binding must come before initViews, which reads chooseAccountTypeRadioGroup; a null
            // view from the base class skips both steps.
            ButterKnife.bind(this, view);
            initViews(view, savedInstanceState);
        }
        return view;
    }

    @OnClick(R.id.register_next_step)
    public void onClick() {


        // If either getText() is null, the fields keep the values from the previous click.
        // Example: name "Li" and an empty ID give lengths 2 and 0, so the toast asks the user to
        // fill in every field and no request is sent.
        if (etRegisterName.getText() != null && etRegisterIdnumber.getText() != null) {
            userName = etRegisterName.getText().toString();
            userIdNumber = etRegisterIdnumber.getText().toString();
        }

        if (userName.length() > 0 && userIdNumber.length() > 0) {
            checkAccountAvailability();
        } else {
            this.showToast("请填写所有选项!");
        }
    }

    /**
     * 检测输入账号是否可用
     */
    private void checkAccountAvailability() {
        // The reply is parsed into CheckUserStateResponse. Only the ID, not the name, is sent,
        // together with the chosen type.
        RegisterApi.checkUserState(1, userIdNumber, accountType, new ResponseCallback(CheckUserStateResponse.class) {

            @Override
            public void onSuccess(Object o, Call call, Response response) {
                _onSuccess((CheckUserStateResponse) o, call, response);
            }

            public void _onSuccess(CheckUserStateResponse response, Call call, Response response2) {
                // Only an available account moves on. The name, ID and type go to the activity
                // under fixed keys, which later steps must read with the same names, and then the
                // next step is shown; otherwise a toast says the account is taken.
                if (response.data.availability) {
                    Bundle bundle = new Bundle();
                    bundle.putString("REGISTER_USER_NAME", userName);
                    bundle.putString("REGISTER_USER_ID", userIdNumber);
                    bundle.putInt("REGISTER_USER_TYPE", accountType);
                    activity.saveRegisterInfo(bundle);
                    activity.goNextStep();
                } else {
                    RegisterStepTwoFragment.this.showToast("账号已被占用!");
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Errors get only the base callback's handling, and the user stays on this step.
                super.onError(call, response, e);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

}
