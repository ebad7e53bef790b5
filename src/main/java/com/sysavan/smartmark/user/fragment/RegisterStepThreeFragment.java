/*
 * Runs the third registration step. The user picks a college and then a department from two
 * pickers filled by server lists, types an email, and registers with these choices or skips them.
 * initViews builds the pickers, sets their listeners and starts the college request. Choosing a
 * college sets collegeId and loads its departments, and choosing a department sets departmentId.
 * register() and skipRegistration() read the earlier steps' values from the activity's shared
 * bundle, call UserApi.register, and on success call login(), which saves the account and opens
 * the main screen.
 */
package com.sysavan.smartmark.user.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.network.callback.JsonCallback;
import com.sysavan.smartmark.common.network.responses.LoginResponse;
import com.sysavan.smartmark.common.network.responses.SuccessResultResponse;
import com.sysavan.smartmark.common.widget.ClearEditText;
import com.sysavan.smartmark.user.activity.RegisterActivity;
import com.sysavan.smartmark.user.model.CollegesModel;
import com.sysavan.smartmark.user.model.DepartmentsModel;
import com.sysavan.smartmark.user.model.User;
import com.sysavan.smartmark.user.utils.AccountManager;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.ServerApi;
import unnamed.ToastUtil;
import unnamed.BaseListFragment;
import unnamed.UserApi;
import unnamed.LogUtils;
import unnamed.TextMeasure;
import unnamed.OptionsPicker;
import unnamed.IntentNavigator;

/**
 * Extends BaseListFragment, but both isRefreshEnabled and isLoadMoreEnabled return false, so the
 * pull-to-refresh and load-more features stay off.
 */
public class RegisterStepThreeFragment extends BaseListFragment {


    public ClearEditText etRegisterEmail;
    public Button registerNextStep;
    public TextView skipStep;

    //选项选择器
    public OptionsPicker collegePicker;
    public OptionsPicker professionPicker;

    /**
     * The name lists are what the pickers display. Each must stay index-aligned with its model
     * list, because a picker index is used to read both the name and the id.
     */
    public ArrayList<String> collegeNames = new ArrayList<>();
    public ArrayList<String> departmentNames = new ArrayList<>();

    public ArrayList<CollegesModel.College> colleges = new ArrayList<>();
    public ArrayList<DepartmentsModel.Department> departments = new ArrayList<>();

    /**
     * 0 means nothing has been chosen yet. register() refuses to proceed while either id is 0.
     */
    public long collegeId, departmentId;

    /**
     * Set in initViews by casting getActivity(), so this fragment must be hosted by a
     * RegisterActivity.
     */
    public RegisterActivity registerActivity;
    public TextView nsRegisterCollege;
    public TextView nsRegisterProfession;

    @Override
    public void initViews(View contentView, Bundle savedInstanceState) {
        // Must run first, because the picker listeners write to nsRegisterCollege and
        // nsRegisterProfession, which are only filled in by this binding.
        ButterKnife.bind(this, contentView);
        //赋值Activity对象
        registerActivity = ((RegisterActivity) getActivity());
        //初始化选择器
        collegePicker = new OptionsPicker(registerActivity);
        // Both pickers have to exist before setPickerListeners() attaches listeners to them.
        professionPicker = new OptionsPicker(registerActivity);
        //设置选择器监听器
        setPickerListeners();
        //加载学院列表
        loadColleges();
    }

    /**
     * 加载学院列表
     */
    public final void loadColleges() {
        // Clearing first keeps a repeated call from appending a second copy of the colleges.
        colleges.clear();
        collegeNames.clear();
        ServerApi.getColleges(new JsonCallback<CollegesModel>(CollegesModel.class) {

            @Override
            public void onSuccess(CollegesModel collegesModel, Call call, Response response) {
                // At least one college is needed to fill the picker. Otherwise collegeNames stays
                // empty, and onClick shows a toast instead of opening the picker.
                if (collegesModel != null && collegesModel.data != null && collegesModel.data.size() >= 1) {
                    for (CollegesModel.College college : collegesModel.data) {
                        colleges.add(college);
                        collegeNames.add(college.name);
                    }
                    // A failure while configuring the picker is only logged. The lists stay filled
                    // either way.
                    try {
                        collegePicker.setOptions(collegeNames);
                        collegePicker.setTitle(TextMeasure.getStringRes(R.string.college));
                        collegePicker.setCyclic(false);
                    } catch (Exception e) {
                        LogUtils.logThrowable(e);
                    }
                } else {
                    collegePicker.showEmptyState();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // On failure the lists stay as cleared above, so the college label keeps reporting
                // an empty list.
                showToast("获取学院列表失败");
            }

        });
    }

    /**
     * 加载专业列表
     *
     * @param collegeId 学院ID
     */
    public final void loadDepartments(final long collegeId) {
        // departmentId is reset here. It stays 0 until a non-empty response replaces it.
        departmentId = 0;
        // Clearing right away means a department from the previous college can't be picked while
        // the new request is still running.
        departments.clear();
        departmentNames.clear();
        ServerApi.getDepartments(collegeId, new JsonCallback<DepartmentsModel>(DepartmentsModel.class) {

            @Override
            public void onSuccess(DepartmentsModel departmentsModel, Call call, Response response) {
                // Drops stale responses. For example, if the user picks college 3 and then college
                // 5 before 3's response arrives, that response carries collegeId 3 while the field
                // now holds 5, so it is ignored.
                if (collegeId != RegisterStepThreeFragment.this.collegeId) {
                    return;
                }
                // The lists are cleared again because two requests for the same college both pass
                // the check above, and without this the second response would append duplicates.
                departments.clear();
                departmentNames.clear();
                if (departmentsModel != null && departmentsModel.data != null && departmentsModel.data.size() >= 1) {
                    for (DepartmentsModel.Department department : departmentsModel.data) {
                        departments.add(department);
                        departmentNames.add(department.name);
                    }
                    //默认赋值
                    departmentId = departments.get(0).id;
                    try {
                        professionPicker.setOptions(departmentNames);
                        professionPicker.setCyclic(false);
                        professionPicker.setTitle(TextMeasure.getStringRes(R.string.department));
                    } catch (Exception e) {
                        LogUtils.logThrowable(e);
                    }
                } else {
                    // On an empty result departmentId stays 0, so register() keeps asking for more
                    // information.
                    professionPicker.showEmptyState();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                showToast("获取专业列表失败");
            }

        });
    }

    /**
     * 设置picker监听器
     */
    public final void setPickerListeners() {
        collegePicker.setOnoptionsSelectListener(new OptionsPicker.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // options1 indexes both colleges and collegeNames, which stay aligned because they
                // are filled together in loadColleges.
                collegeId = colleges.get(options1).id;
                //点击后后触发加载对应学院下面的专业列表
                loadDepartments(collegeId);
                //展示点击的学院
                nsRegisterCollege.setText(collegeNames.get(options1));
            }
        });

        professionPicker.setOnoptionsSelectListener(new OptionsPicker.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // This is the same index alignment as the college picker, using departments and
                // departmentNames.
                departmentId = departments.get(options1).id;
                //展示点击的专业名称
                nsRegisterProfession.setText(departmentNames.get(options1));
            }
        });
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_register_step_three;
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
     * 执行注册
     */
    public final void register() {
        // If the activity or its shared bundle is missing, the method returns without any message.
        if (registerActivity != null && registerActivity.getSharedBundle() != null) {
            // A missing key becomes an empty string and is sent as is. The account type falls back
            // to 1.
            final String phoneNumber = registerActivity.getSharedBundle().getString("REGISTER_PHONE_NUMBER", "");
            final String password = registerActivity.getSharedBundle().getString("REGISTER_PASSWORD", "");
            final String userName = registerActivity.getSharedBundle().getString("REGISTER_USER_NAME", "");
            final String userId = registerActivity.getSharedBundle().getString("REGISTER_USER_ID", "");
            final String phoneCode = registerActivity.getSharedBundle().getString("REGISTER_PHONE_CODE", "");
            final String randomCode = registerActivity.getSharedBundle().getString("REGISTER_IMG_CODE", "");

            String email = "";
            // email is never null after this block, so the null test below has no effect and only
            // the length check matters.
            if (etRegisterEmail.getText() != null) {
                email = etRegisterEmail.getText().toString();
            }
            final int type = registerActivity.getSharedBundle().getInt("REGISTER_USER_TYPE", 1);
            // For example, with a college chosen, departmentId defaulted to the first department
            // and the email left blank, length 0 triggers the toast and nothing is sent.
            if (collegeId == 0 || departmentId == 0 || (email != null && email.length() < 1)) {
                showToast("请完善信息或直接跳过!");
                return;
            }

            // The arguments are passed in this order: phone, password, name, ID, SMS code, type,
            // college, department, email, image code.
            UserApi.register(phoneNumber, password, userName, userId, phoneCode, type, collegeId, departmentId, email, randomCode, new JsonCallback<SuccessResultResponse>(SuccessResultResponse.class) {
                @Override
                public void onSuccess(SuccessResultResponse successResultResponse, Call call, Response response) {
                    //注册成功后自动尝试登录
                    login(phoneNumber, password);
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    // Shows the exception's own message as the toast text.
                    showToast(e.getMessage());
                }
            });
        }
    }

    /**
     * 登录
     */
    public final void login(String phoneNumber, final String password) {
        UserApi.login(phoneNumber, password, new JsonCallback<LoginResponse>(LoginResponse.class) {
            @Override
            public void onSuccess(LoginResponse loginResponse, Call call, Response response) {
                // A null loginResponse or data throws a NullPointerException, which is caught here
                // and shown as a "user does not exist" toast instead of crashing.
                try {
                    User me = new User();
                    me.token = loginResponse.data.token;
                    // Concatenating with "" converts the numeric id to a String.
                    me.userId = loginResponse.data.id + "";
                    me.userName = loginResponse.data.name;
                    me.type = loginResponse.data.type;
                    AccountManager.saveAccount(me);
                    IntentNavigator.openMain(registerActivity);
                    // Finishing after openMain keeps the back button from returning to the
                    // registration screens.
                    registerActivity.finish();
                } catch (NullPointerException e) {
                    LogUtils.logThrowable(e);
                    ToastUtil.getInstance().showToast("用户不存在！");
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtil.getInstance().showToastRes(R.string.login_failed);
                // When login fails after registration succeeded, the user is sent to the login
                // screen and registration is closed.
                IntentNavigator.openLogin(registerActivity);
                registerActivity.finish();
            }
        });
    }

    /**
     * 忽略注册
     */
    public final void skipRegistration() {
        if (registerActivity != null && registerActivity.getSharedBundle() != null) {
            final String phoneNumber = registerActivity.getSharedBundle().getString("REGISTER_PHONE_NUMBER", "");
            final String password = registerActivity.getSharedBundle().getString("REGISTER_PASSWORD", "");
            final String userName = registerActivity.getSharedBundle().getString("REGISTER_USER_NAME", "");
            final String userId = registerActivity.getSharedBundle().getString("REGISTER_USER_ID", "");
            final String phoneCode = registerActivity.getSharedBundle().getString("REGISTER_PHONE_CODE", "");
            final String randomCode = registerActivity.getSharedBundle().getString("REGISTER_IMG_CODE", "");
            final int type = registerActivity.getSharedBundle().getInt("REGISTER_USER_TYPE", 1);
            //不带入学院、专业、邮箱信息
            UserApi.register(phoneNumber, password, userName, userId, phoneCode, type, -1L, -1L, null, randomCode, new JsonCallback<SuccessResultResponse>(SuccessResultResponse.class) {
                @Override
                public void onSuccess(SuccessResultResponse successResultResponse, Call call, Response response) {
                    //注册成功后自动尝试登录
                    login(phoneNumber, password);
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    // This is the same error handling as in register(). No login is attempted.
                    showToast(e.getMessage());
                }
            });
        }
    }

    /**
     * This is the shared click target for all four views bound by
     * RegisterStepThreeFragment_ViewBinding. It dispatches by view id.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ns_register_college:
                if (collegeNames != null && collegeNames.size() > 0) {
                    collegePicker.show();
                } else {
                    showToast("学院列表为空");
                }

                break;
            case R.id.ns_register_profession:
                if (departmentNames != null && departmentNames.size() > 0) {
                    professionPicker.show();
                } else if (collegeNames == null || collegeNames.size() == 0) {
                    showToast("请先选择学院");
                } else {
                    showToast("专业列表为空");
                }
                break;
            case R.id.skip_step:
                skipRegistration();
                break;
            case R.id.register_next_step:
                register();
                break;
            default:
                break;
        }
    }
}
