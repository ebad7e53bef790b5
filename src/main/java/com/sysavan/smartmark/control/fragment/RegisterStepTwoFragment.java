/*
 * Second registration step: reads the name and student id, then asks the server through
 * NetWorkUser.checkUser whether that id is free. Only when the server reports it available are
 * both values put into the parent RegisterActivity's bundle and the flow advanced.
 * RegisterStepThreeFragment later reads these values back when it sends the registration.
 */
package com.sysavan.smartmark.control.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.control.activity.RegisterActivity;
import com.sysavan.smartmark.control.base.BaseFragment;
import com.sysavan.smartmark.network.NetWorkUser;
import com.sysavan.smartmark.network.callback.JsonCallback;
import com.sysavan.smartmark.network.responses.CheckUserStateResponse;

import okhttp3.Call;
import okhttp3.Response;

public class RegisterStepTwoFragment extends BaseFragment {
    @BindView(R.id.et_register_name)
    TextInputEditText etRegisterName;
    @BindView(R.id.et_register_idnumber)
    TextInputEditText etRegisterIdnumber;
    @BindView(R.id.register_next_step)
    Button registerNextStep;
    /**
     * Assigned in initView. Receives the collected data and performs the step change.
     */
    private RegisterActivity mParentActivity;

    /**
     * Starting as empty strings keeps the length checks in onClick valid even when an EditText
     * returns null text.
     */
    private String name = "";
    private String studentId = "";


    public static RegisterStepTwoFragment newInstance() {
        RegisterStepTwoFragment sampleFragment = new RegisterStepTwoFragment();
        return sampleFragment;
    }

    @Override
    protected void initView(View view, @Nullable Bundle savedInstanceState) {
        mParentActivity = (RegisterActivity) getActivity();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.sm_fragment_register_step2;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @OnClick(R.id.register_next_step)
    public void onClick() {
        // Both texts must be non-null to be read. Otherwise the previously stored values remain.
        if (etRegisterName.getText() != null && etRegisterIdnumber.getText() != null) {
            name = etRegisterName.getText().toString();
            studentId = etRegisterIdnumber.getText().toString();
        }
        // For example, a name "A" with an empty student id shows the snackbar, and no request is
        // sent.
        if (name.length() > 0 && studentId.length() > 0)
            checkUser();
        else
            showErrorSnackBar("请填写所有选项!");
    }

    private void checkUser() {
        NetWorkUser.checkUser(1, studentId, 1)
                .execute(new JsonCallback<CheckUserStateResponse>(CheckUserStateResponse.class) {
                    @Override
                    public void onSuccess(CheckUserStateResponse checkUserStateResponse, Call call, Response response) {
                        // When the id is taken, nothing is stored and the step does not advance.
                        if (checkUserStateResponse.data.availability) {
                            Bundle bundle = new Bundle();
                            // These keys must match, character for character, the keys
                            // RegisterStepThreeFragment reads, or that step sends empty strings.
                            bundle.putString("REGISTER_STUTDENT_NAME", name);
                            bundle.putString("REGISTER_STUDENT_ID", studentId);
                            mParentActivity.putData(bundle);
                            // Runs after putData so that the next step finds the values already in
                            // place.
                            mParentActivity.StepToNext();
                        } else
                            showErrorSnackBar("账号已被占用!");
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Only the callback's base handling runs here. This class shows no message
                        // of its own on failure.
                        super.onError(call, response, e);
                    }
                });
    }
}
