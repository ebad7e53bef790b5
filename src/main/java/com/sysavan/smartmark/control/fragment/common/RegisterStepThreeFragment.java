/*
 * Runs the last registration step. The user picks a college and then a department from lists
 * loaded from the server and enters an email, then either submits the full registration or skips
 * with placeholder ids. After either request succeeds, it logs in with the stored phone and
 * password and opens the home screen. Phone, password, codes and the other entries come from the
 * Bundle that earlier steps stored on RegisterActivity. Colleges load once when the view is
 * created; choosing a college clears the department lists and loads that college's departments.
 * Parallel lists keep each model and its display name at the same index, so a picker's selected
 * index reads both.
 */
package com.sysavan.smartmark.control.fragment.common;

import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sysavan.smartmark.R;
import com.sysavan.smartmark.helper.AccountHelper;
import com.sysavan.smartmark.helper.ActivityHelper;
import com.sysavan.smartmark.utils.ResourceUtils;
import com.sysavan.smartmark.control.activity.common.RegisterActivity;
import com.sysavan.smartmark.control.base.BaseFragment;
import com.sysavan.smartmark.model.beans.CollegesModel;
import com.sysavan.smartmark.model.beans.DepartmentsModel;
import com.sysavan.smartmark.model.beans.User;
import com.sysavan.smartmark.network.api.DepartmentApi;
import com.sysavan.smartmark.network.api.RegisterApi;
import com.sysavan.smartmark.network.callback.ResponseCallback;
import com.sysavan.smartmark.network.responses.LoginResponse;
import com.sysavan.smartmark.network.responses.ResultResponse;
import com.sysavan.smartmark.ui.widget.ToastHelper;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

@NBSInstrumented
public class RegisterStepThreeFragment extends BaseFragment {

    @BindView(R.id.register_next_step)
    Button registerNextStep;
    @BindView(R.id.skip_step)
    TextView skipStep;
    @BindView(R.id.ns_register_college)
    TextView nsRegisterCollege;
    @BindView(R.id.ns_register_profession)
    TextView nsRegisterProfession;

    @BindView(R.id.et_register_email)
    TextInputEditText etRegisterEmail;


    /**
     * Set in initView by casting getActivity(); the register, skip and login paths all read the
     * registration Bundle from it and finish it.
     */
    private RegisterActivity activity;

    /**
     * Created in initView; initPickers and the load callbacks dereference them, so initView has to
     * run before onCreateView reaches initPickers.
     */
    private OptionsPickerView collegePicker;
    private OptionsPickerView professionPicker;

    /**
     * Zero means nothing has been chosen; submitRegister refuses to send while either id is 0.
     */
    private long collegeId;
    private long professionId;

    /**
     * Index i of collegeNames is the name of colleges.get(i), and the same holds for
     * professionNames and departments; the loaders fill each pair together to keep that match.
     */
    ArrayList<String> collegeNames = new ArrayList<>();
    ArrayList<String> professionNames = new ArrayList<>();

    ArrayList<CollegesModel.College> colleges = new ArrayList<>();
    ArrayList<DepartmentsModel.Department> departments = new ArrayList<>();


    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        activity = (RegisterActivity) getActivity();
        collegePicker = new OptionsPickerView<>(activity);
        professionPicker = new OptionsPickerView<>(activity);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.sm_fragment_register_step3;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding comes first because the picker listeners and load callbacks write to bound
        // views; the college list is then fetched once per view creation.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView != null) {
            ButterKnife.bind(this, rootView);
            initPickers();
            loadColleges();
        }
        return rootView;
    }

    /**
     * The college picker stores the chosen id, starts the department load and shows the name. For
     * example, options1 = 2 reads colleges.get(2).id and collegeNames.get(2). Only the first
     * option index is used by either listener.
     */
    private void initPickers() {
        collegePicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                collegeId = colleges.get(options1).id;
                loadDepartments(collegeId);
                nsRegisterCollege.setText(collegeNames.get(options1));
            }
        });
        professionPicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                professionId = departments.get(options1).id;
                nsRegisterProfession.setText(professionNames.get(options1));
            }
        });
    }


    /**
     * Routes submit, skip and the two picker fields. The trace engine's enter and exit calls
     * bracket the dispatch.
     */
    @OnClick({R.id.register_next_step, R.id.skip_step, R.id.ns_register_college, R.id.ns_register_profession})
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.register_next_step:
                submitRegister();
                break;

            case R.id.skip_step:
                skipRegister();
                break;

            case R.id.ns_register_college:
                // With no colleges loaded, a message is shown instead of opening the picker.
                if (collegeNames == null || collegeNames.size() <= 0) {
                    showMessage("学院列表为空");
                    break;
                }
                collegePicker.d();
                break;

            case R.id.ns_register_profession:
                // With no departments loaded, the message depends on whether the college list
                // itself is empty.
                if (professionNames == null || professionNames.size() <= 0) {
                    if (collegeNames == null || collegeNames.size() == 0) {
                        showMessage("请先选择学院");
                    } else {
                        showMessage("专业列表为空");
                    }
                    break;
                }
                professionPicker.d();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }


    /**
     * The lists are cleared and professionId is reset before the request, so a department of the
     * previously chosen college cannot be submitted while the new list loads.
     */
    private void loadDepartments(long collegeId) {
        departments.clear();
        professionNames.clear();
        professionId = 0;
        DepartmentApi.getDepartments(collegeId, new ResponseCallback(DepartmentsModel.class) {
            @Override
            public void onSuccess(Object result, Call call, Response response) {
                handleDepartments((DepartmentsModel) result, call, response);
            }

            protected void handleDepartments(DepartmentsModel departmentsModel, Call call, Response response) {
                // A null model, null data or empty list counts as no departments.
                if (departmentsModel == null || departmentsModel.data == null || departmentsModel.data.size() < 1) {
                    professionPicker.f();
                } else {
                    for (DepartmentsModel.Department department : departmentsModel.data) {
                        departments.add(department);
                        professionNames.add(department.name);
                    }
                    // The first department becomes the default, so submitting without opening the
                    // department picker sends departments.get(0).id.
                    professionId = departments.get(0).id;
                    professionPicker.setPicker(professionNames);
                    professionPicker.a(false);
                    professionPicker.a(ResourceUtils.getStringById(R.string.profession_hint));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                showMessage("获取专业列表失败");
            }
        });
    }

    /**
     * Clears both college lists before fetching, so a repeated load replaces the entries instead
     * of appending to them.
     */
    private void loadColleges() {
        colleges.clear();
        collegeNames.clear();
        DepartmentApi.getColleges(new ResponseCallback(CollegesModel.class) {
            @Override
            public void onSuccess(Object result, Call call, Response response) {
                handleColleges((CollegesModel) result, call, response);
            }

            protected void handleColleges(CollegesModel collegesModel, Call call, Response response) {
                // A null model, null data or empty list counts as no colleges.
                if (collegesModel == null || collegesModel.data == null || collegesModel.data.size() < 1) {
                    collegePicker.f();
                } else {
                    for (CollegesModel.College college : collegesModel.data) {
                        colleges.add(college);
                        collegeNames.add(college.name);
                    }
                    collegePicker.setPicker(collegeNames);
                    collegePicker.a(ResourceUtils.getStringById(R.string.college_hint));
                    collegePicker.a(false);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                showMessage("获取学院列表失败");
            }
        });
    }


    private void submitRegister() {
        // Nothing is sent without the host activity or its stored Bundle.
        if (activity == null || activity.getRegisterData() == null) {
            return;
        }
        // Missing keys read as "" and the user type defaults to 1, so absent entries are sent as
        // empty strings instead of failing here.
        final String phone = activity.getRegisterData().getString("REGISTER_PHONE_NUMBER", "");
        final String password = activity.getRegisterData().getString("REGISTER_PASSWORD", "");
        final String userName = activity.getRegisterData().getString("REGISTER_USER_NAME", "");
        final String userId = activity.getRegisterData().getString("REGISTER_USER_ID", "");
        // The SMS code and the image code, as step one stored them under their own keys.
        final String phoneCode = activity.getRegisterData().getString("REGISTER_PHONE_CODE", "");
        final String randomNumber = activity.getRegisterData().getString("REGISTER_IMG_CODE", "");
        // The email is not trimmed, so a single space passes the length check below.
        final String email = etRegisterEmail.getText() == null ? "" : etRegisterEmail.getText().toString();
        final int type = activity.getRegisterData().getInt("REGISTER_USER_TYPE", 1);
        // Submitting requires a chosen college, a non-zero department id and a non-empty email;
        // otherwise the user is told to complete the form or skip.
        if (collegeId == 0 || professionId == 0 || email.length() < 1) {
            showMessage("请完善信息或直接跳过!");
            return;
        }
        RegisterApi.register(phone, password, userName, userId, phoneCode, type, collegeId, professionId, email, randomNumber, new ResponseCallback(ResultResponse.class) {
            @Override
            public void onSuccess(Object result, Call call, Response response) {
                handleSubmitResult((ResultResponse) result, call, response);
            }

            protected void handleSubmitResult(ResultResponse result, Call call, Response response) {
                // The response content is not examined; any call that reaches onSuccess leads to
                // the automatic login.
                autoLogin(phone, password);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                showMessage(e.getMessage());
            }
        });
    }

    /**
     * Reads the same Bundle entries as submitRegister but does no validation; it sends -1 for both
     * ids and a null email.
     */
    private void skipRegister() {
        if (activity == null || activity.getRegisterData() == null) {
            return;
        }
        final String phone = activity.getRegisterData().getString("REGISTER_PHONE_NUMBER", "");
        final String password = activity.getRegisterData().getString("REGISTER_PASSWORD", "");
        final String userName = activity.getRegisterData().getString("REGISTER_USER_NAME", "");
        final String userId = activity.getRegisterData().getString("REGISTER_USER_ID", "");
        final String phoneCode = activity.getRegisterData().getString("REGISTER_PHONE_CODE", "");
        final String randomNumber = activity.getRegisterData().getString("REGISTER_IMG_CODE", "");
        final int type = activity.getRegisterData().getInt("REGISTER_USER_TYPE", 1);
        RegisterApi.register(phone, password, userName, userId, phoneCode, type, -1L, -1L, null, randomNumber, new ResponseCallback(ResultResponse.class) {
            @Override
            public void onSuccess(Object result, Call call, Response response) {
                handleSkipResult((ResultResponse) result, call, response);
            }

            protected void handleSkipResult(ResultResponse result, Call call, Response response) {
                autoLogin(phone, password);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                showMessage(e.getMessage());
            }
        });
    }

    /**
     * The phone number is passed in as the login user name. On success, a User is built from the
     * token, type and numeric id (for example 42 becomes "42") and saved before the home screen
     * opens. On failure, a toast is shown and the login screen opens. Either way the register
     * activity is finished, so Back does not return to registration.
     */
    private void autoLogin(final String userName, final String password) {
        RegisterApi.login(userName, password, new ResponseCallback(LoginResponse.class) {
            @Override
            public void onSuccess(Object result, Call call, Response response) {
                handleLoginResult((LoginResponse) result, call, response);
            }

            protected void handleLoginResult(LoginResponse result, Call call, Response response) {
                User user = new User();
                user.token = result.data.token;
                user.userId = result.data.id + "";
                user.type = result.data.type;
                AccountHelper.saveUser(user);
                ActivityHelper.startHomeActivity(activity);
                activity.finish();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastHelper.getInstance().show(R.string.auto_login_fail);
                ActivityHelper.startLoginActivity(activity);
                activity.finish();
            }
        });
    }


    /**
     * Only delegates to the base class; the pickers and lists need no release here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
