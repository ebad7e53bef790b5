/*
 * Collects the email, college and department for the last registration step, then creates the
 * account and logs in. Clicking the college spinner fetches the college list. Picking a college
 * stores its id and loads that college's departments into the second spinner, whose selection sets
 * departmentId. Each model list is filled in the same order as its name list, so the positions
 * that the selection callbacks receive index the right model. Both the full and the skip path post
 * to the same register endpoint using data that earlier steps left in the parent activity's
 * bundle, then call login, which ends by finishing the parent activity.
 */
package com.sysavan.smartmark.control.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okhttputils.OkHttpUtils;
import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.AccountManager;
import com.sysavan.smartmark.common.Intents;
import com.sysavan.smartmark.control.activity.RegisterActivity;
import com.sysavan.smartmark.control.base.BaseFragment;
import com.sysavan.smartmark.model.beans.CollegesModel;
import com.sysavan.smartmark.model.beans.DepartmentsModel;
import com.sysavan.smartmark.model.beans.User;
import com.sysavan.smartmark.network.NetWorkApp;
import com.sysavan.smartmark.network.callback.JsonCallback;
import com.sysavan.smartmark.network.responses.LoginResponse;
import com.sysavan.smartmark.network.responses.ResultResponse;
import com.sysavan.smartmark.ui.widget.DialogToast;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.angmarch.views.NiceSpinner;

public class RegisterStepThreeFragment extends BaseFragment {
    @BindView(R.id.et_register_email)
    TextInputEditText etRegisterEmail;
    @BindView(R.id.register_next_step)

    Button registerNextStep;
    @BindView(R.id.skip_step)
    TextView skipStep;
    @BindView(R.id.ns_register_college)
    NiceSpinner nsRegisterCollege;
    @BindView(R.id.ns_register_profession)
    NiceSpinner nsRegisterProfession;

    /**
     * Display names handed to the college spinner. collegeModelData holds the matching models at
     * the same positions.
     */
    List<String> collegeSpinnerData = new ArrayList<>();
    List<String> departmentSpinnerData = new ArrayList<>();
    /**
     * Looked up by spinner position in the selection listeners, so it must stay the same length
     * and order as the name list attached to the spinner.
     */
    List<CollegesModel.College> collegeModelData = new ArrayList<>();
    List<DepartmentsModel.Department> departmentModelData = new ArrayList<>();

    /**
     * Assigned in initView. Source of the bundle that earlier steps filled and of the activity
     * used for navigation and request tags.
     */
    private RegisterActivity mParentActivity;

    /**
     * 0 means no selection yet. registerAccount sends nothing while collegeId or departmentId is
     * 0.
     */
    private long collegeId;
    private long departmentId;

    @Override
    protected void initView(View view, @Nullable Bundle savedInstanceState) {
        // The cast throws ClassCastException if this fragment is hosted by any other activity.
        mParentActivity = (RegisterActivity) getActivity();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.sm_fragment_register_step3;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must come before setSpinnerSelectedListener, which dereferences the bound
        // spinner fields.
        ButterKnife.bind(this, rootView);
        setSpinnerSelectedListener();
        // On API 21 and later, removing the state-list animator drops the button's default press
        // and elevation animation.
        if (Build.VERSION.SDK_INT >= 21)
            registerNextStep.setStateListAnimator(null);
        return rootView;
    }

    private void setSpinnerSelectedListener() {
        nsRegisterCollege.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each click starts a new request, and the college lists are replaced whenever a
                // successful response arrives.
                getCollegesData();
            }
        });
        nsRegisterCollege.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // If the spinner reports position 2, the id of collegeModelData.get(2) becomes
                // collegeId, and departments for that id are requested.
                collegeId = collegeModelData.get(i).id;
                getDepartmentsData(collegeId);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        nsRegisterProfession.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Overrides the first-entry default that getDepartmentsData sets.
                departmentId = departmentModelData.get(i).id;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    @OnClick({R.id.register_next_step, R.id.skip_step})
    public void onClick(View view) {
        // The bound click handler covers both buttons, so the clicked view's id chooses the path.
        switch (view.getId()) {
            case R.id.register_next_step:
                registerAccount();
                break;
            case R.id.skip_step:
                skipRegisterAccount();
                break;
        }
    }

    /**
     * Both department lists are cleared before the request, so entries from the previous college
     * never pair with new positions. On an empty or failed response the lists stay empty and
     * departmentId stays 0.
     */
    private void getDepartmentsData(long collegeId) {
        departmentModelData.clear();
        departmentSpinnerData.clear();
        // Blocks registerAccount until a department list for the new college has loaded.
        departmentId = 0;
        OkHttpUtils.get(NetWorkApp.getNowAreaBaseURL() + "/api/departments")
                .params("collegeId", collegeId)
                .execute(new JsonCallback<DepartmentsModel>(DepartmentsModel.class) {
                    @Override
                    public void onSuccess(DepartmentsModel departmentsModel, Call call, Response response) {
                        if (departmentsModel != null && departmentsModel.data != null && departmentsModel.data.size() >= 1) {
                            for (DepartmentsModel.Department department :
                                    departmentsModel.data) {
                                departmentModelData.add(department);
                                departmentSpinnerData.add(department.name);
                            }
                            // Defaults to the first department so that registration can proceed
                            // without the user opening the department spinner.
                            departmentId = departmentModelData.get(0).id;
                            nsRegisterProfession.attachDataSource(departmentSpinnerData);
                        } else
                            showErrorSnackBar("专业列表为空");
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        showErrorSnackBar("获取专业列表失败");
                    }
                });
    }

    /**
     * Unlike departments, colleges are cleared only when the new list arrives, so a college picked
     * while the refetch is pending still indexes the list the spinner shows. collegeId is not
     * reset here and keeps the last selected value until a new selection.
     */
    private void getCollegesData() {
        OkHttpUtils.get(NetWorkApp.getNowAreaBaseURL() + "/api/colleges")
                .execute(new JsonCallback<CollegesModel>(CollegesModel.class) {
                    @Override
                    public void onSuccess(CollegesModel collegesModel, Call call, Response response) {
                        // The lists are cleared even when the new response is empty, in which case
                        // the spinner is not given the emptied list.
                        collegeModelData.clear();
                        collegeSpinnerData.clear();
                        if (collegesModel != null && collegesModel.data != null && collegesModel.data.size() >= 1) {
                            for (CollegesModel.College college :
                                    collegesModel.data) {
                                collegeModelData.add(college);
                                collegeSpinnerData.add(college.name);
                            }
                            nsRegisterCollege.attachDataSource(collegeSpinnerData);
                        } else
                            showErrorSnackBar("学院列表为空");
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        showErrorSnackBar("获取学院列表失败");
                    }
                });
    }

    private void registerAccount() {
        // Values saved by earlier steps. A missing key yields an empty string.
        final String strPhone = mParentActivity.getData().getString("REGISTER_PHONE_NUMBER", "");
        final String strPassWord = mParentActivity.getData().getString("REGISTER_PASSWORD", "");
        String email;
        // A null Editable is treated as an empty email, which then fails the length check below.
        if (etRegisterEmail.getText() == null)
            email = "";
        else
            email = etRegisterEmail.getText().toString();
        // All three fields are required. For example, collegeId 5 with departmentId 0 gets the
        // snackbar instead of a request.
        if (collegeId != 0 && departmentId != 0 && email.length() >= 1)
            OkHttpUtils.post(NetWorkApp.getNowAreaBaseURL() + "/api/user/register")
                    .params("mobile", strPhone)
                    .params("password", strPassWord)
                    .params("name", mParentActivity.getData().getString("REGISTER_STUTDENT_NAME", ""))
                    .params("number", mParentActivity.getData().getString("REGISTER_STUDENT_ID", ""))
                    .params("captcha", mParentActivity.getData().getString("REGISTER_PHONE_CODE", ""))
                    .params("type", "1")
                    .params("collegeId", collegeId)
                    .params("departmentId", departmentId)
                    .params("email", email)
                    .params("imgCaptcha", mParentActivity.getData().getString("REGISTER_IMG_CODE", ""))
                    .headers("Cookie", mParentActivity.getData().getString("IMG_CODE_SESSION", ""))
                    .tag(mParentActivity)
                    .execute(new JsonCallback<ResultResponse>(ResultResponse.class) {
                        @Override
                        public void onSuccess(ResultResponse resultResponse, Call call, Response response) {
                            // Any callback reaching onSuccess leads to login with the same phone
                            // and password. The ResultResponse body is not inspected.
                            login(strPhone, strPassWord);
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            showErrorSnackBar(e.getMessage());
                        }
                    });
        else
            showErrorSnackBar("请完善信息或直接跳过!");
    }

    /**
     * Sends the same registration request without collegeId, departmentId or email, and performs
     * no local checks first.
     */
    private void skipRegisterAccount() {
        final String strPhone = mParentActivity.getData().getString("REGISTER_PHONE_NUMBER", "");
        final String strPassWord = mParentActivity.getData().getString("REGISTER_PASSWORD", "");
        OkHttpUtils.post(NetWorkApp.getNowAreaBaseURL() + "/api/user/register")
                .params("mobile", strPhone)
                .params("password", strPassWord)
                .params("name", mParentActivity.getData().getString("REGISTER_STUTDENT_NAME", ""))
                .params("number", mParentActivity.getData().getString("REGISTER_STUDENT_ID", ""))
                .params("captcha", mParentActivity.getData().getString("REGISTER_PHONE_CODE", ""))
                .params("type", "1")
                .params("imgCaptcha", mParentActivity.getData().getString("REGISTER_IMG_CODE", ""))
                .headers("Cookie", mParentActivity.getData().getString("IMG_CODE_SESSION", ""))
                .tag(mParentActivity)
                .execute(new JsonCallback<ResultResponse>(ResultResponse.class) {
                    @Override
                    public void onSuccess(ResultResponse resultResponse, Call call, Response response) {
                        login(strPhone, strPassWord);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        showErrorSnackBar(e.getMessage());
                    }
                });
    }

    /**
     * Called only after a registration request succeeds. The phone number from step one is sent as
     * the account.
     */
    private void login(final String username, final String password) {
        OkHttpUtils.post(NetWorkApp.getNowAreaBaseURL() + "/api/user/login")
                .params("account", username)
                .params("password", password)
                .params("remember", "1")
                .tag(this)
                .execute(new JsonCallback<LoginResponse>(LoginResponse.class) {
                    @Override
                    public void onSuccess(LoginResponse loginResponse, Call call, Response response) {
                        User user = new User();
                        user.username = username;
                        user.password = password;
                        user.token = loginResponse.data.token;
                        // Concatenation turns the numeric id into a string, for example 42 becomes
                        // "42".
                        user.userId = loginResponse.data.id + "";
                        // The account must be saved before the main screen opens.
                        AccountManager.saveAccount(user);
                        Intents.startMainActivity(mParentActivity);
                        // Finishing removes the registration flow from the back stack.
                        mParentActivity.finish();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Registration has already succeeded at this point, so the user is sent to
                        // the login screen to sign in by hand.
                        DialogToast.showErrorToast(R.string.auto_login_fail);
                        Intents.startLoginActivity(mParentActivity);
                        mParentActivity.finish();
                    }
                });
    }
}
