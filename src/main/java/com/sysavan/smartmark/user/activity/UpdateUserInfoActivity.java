/*
 * Lets the user change one profile field, chosen by the UPDATE_USER_INFO_TYPE extra that onCreate
 * reads; only the layout for that field is made visible. For COLLEGE, the pickers share collegeId
 * and departmentId with loadColleges and loadDepartments: picking a college resets departmentId to
 * 0 and reloads the departments, and each load selects the entry whose id matches the current
 * value. On confirm, readInputs copies the non-empty fields into String fields and submitUserInfo
 * sends them all in one update, then closes the screen on success. The PHONE flow chains an image
 * captcha, an SMS request and a Timer countdown that onDestroy cancels.
 */
package com.sysavan.smartmark.user.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputLayout;
import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.activity.AppActivity;
import com.sysavan.smartmark.common.network.callback.JsonCallback;
import com.sysavan.smartmark.common.network.responses.SuccessResultResponse;
import com.sysavan.smartmark.common.widget.ClearEditText;
import com.sysavan.smartmark.user.model.CollegesModel;
import com.sysavan.smartmark.user.model.DepartmentsModel;
import com.sysavan.smartmark.user.utils.AccountManager;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.ServerApi;
import unnamed.ToastUtil;
import unnamed.UserApi;
import unnamed.SoftInputUtils;
import unnamed.CaptchaRequests;
import unnamed.LogUtils;
import unnamed.HttpClient;
import unnamed.OptionsPicker;
import unnamed.ResponseCallback;
import unnamed.RefreshNotifier;

public class UpdateUserInfoActivity extends AppActivity {

    /**
     * Ids of the chosen college and department, where 0 means none chosen yet. They start from the
     * intent extras and are then changed by the loads and the picker listeners.
     */
    public long collegeId = 0;
    public long departmentId = 0;
    /**
     * Seconds shown on the SMS button; the task in startCountdown lowers it by one on each tick.
     */
    public int countdown;
    /**
     * A new Timer is created by each startCountdown call. It is cancelled once the count drops
     * below zero, or in onDestroy.
     */
    public Timer countdownTimer;

    /**
     * View fields filled by UpdateUserInfoActivity_ViewBinding when onCreate calls
     * ButterKnife.bind. All of them come from the same layout, and onCreate makes only the group
     * for updateType visible.
     */
    public ClearEditText etRegisterPhone;
    public TextInputLayout phoneLayout;
    public ClearEditText etRegisterCode;
    public TextInputLayout imageCodeLayout;
    public ImageView imgCode;
    public ClearEditText etRegisterPhoneCode;
    public TextInputLayout phoneCodeLayout;
    public TextView getPhoneCode;
    public RelativeLayout layoutEditUserPhone;
    public ClearEditText etRegisterName;
    public TextInputLayout nameLayout;
    public ClearEditText etRegisterIdnumber;
    public TextInputLayout idnumberLayout;
    public ClearEditText etRegisterEmail;
    public TextInputLayout emailLayout;
    public TextView nsRegisterCollege;
    public TextView nsRegisterProfession;
    public RelativeLayout layoutEditUserCollege;
    public Button btnConfirm;

    /**
     * Created in onCreate before the switch. Their select listeners are set only by setupPickers,
     * which runs only in the COLLEGE case.
     */
    public OptionsPicker collegePicker;
    public OptionsPicker departmentPicker;
    public UpdateType updateType = null;

    /**
     * Values passed to submitUserInfo. readInputs sets the text ones only from non-empty fields,
     * so clearing a field keeps the earlier value (null at first). Nothing in this class assigns
     * gender, nation or politicalStatus, so they stay null unless set from outside.
     */
    public String phone = null;
    public String phoneCode = null;
    public String email = null;
    public String idNumber = null;
    public String name = null;
    public String gender = null;
    public String nation = null;
    public String collegeIdText = null;
    public String departmentIdText = null;
    public String politicalStatus = null;


    /**
     * Parallel lists: collegeNames.get(i) is the name of colleges.get(i), and the department lists
     * pair up the same way. A single picker index therefore yields both the label and the id. Each
     * load clears its pair before sending its request.
     */
    public ArrayList<String> collegeNames = new ArrayList<>();
    public ArrayList<String> departmentNames = new ArrayList<>();
    public ArrayList<CollegesModel.College> colleges = new ArrayList<>();
    public ArrayList<DepartmentsModel.Department> departments = new ArrayList<>();


    /**
     * The single field this screen edits. onCreate casts it from the extras, so the caller must
     * put an UpdateType under UPDATE_USER_INFO_TYPE.
     */
    public enum UpdateType {
        NAME, ID_NUMBER, COLLEGE, PHONE, EMAIL
    }


    /**
     * Skips null views and empty text, so an untouched field leaves its String field as it was.
     * For COLLEGE, the ids become text, and "0" is sent when the matching list is empty. For
     * example, if the department request failed, departmentIdText is "0" even when departmentId
     * still holds the id from the extras.
     */
    public final void readInputs() {
        if (etRegisterPhone != null)
            if (etRegisterPhone.getText().length() != 0)
                phone = etRegisterPhone.getText().toString();
        if (etRegisterPhoneCode != null)
            if (etRegisterPhoneCode.getText().length() != 0)
                phoneCode = etRegisterPhoneCode.getText().toString();
        if (etRegisterEmail != null)
            if (etRegisterEmail.getText().length() != 0)
                email = etRegisterEmail.getText().toString();
        if (etRegisterIdnumber != null)
            if (etRegisterIdnumber.getText().length() != 0)
                idNumber = etRegisterIdnumber.getText().toString();
        if (etRegisterName != null)
            if (etRegisterName.getText().length() != 0)
                name = etRegisterName.getText().toString();

        if (updateType == UpdateType.COLLEGE) {
            if (colleges.size() > 0)
                collegeIdText = collegeId + "";
            else
                collegeIdText = "0";
            if (departments.size() > 0)
                departmentIdText = departmentId + "";
            else
                departmentIdText = "0";
        }
    }


    /**
     * Clears the college lists and requests them again. A reply with at least one college fills
     * both lists in server order and finds the index of collegeId. The index stays 0 when no id
     * matches. A null or empty reply leaves the lists empty.
     */
    public final void loadColleges() {
        colleges.clear();
        collegeNames.clear();
        ServerApi.getColleges(new JsonCallback<CollegesModel>(CollegesModel.class) {
            @Override
            public void onSuccess(CollegesModel collegesModel, Call call, Response response) {
                if (collegesModel != null) {
                    if (collegesModel.data != null && collegesModel.data.size() >= 1) {
                        int position = 0;
                        for (int i = 0; i < collegesModel.data.size(); i++) {
                            CollegesModel.College college = collegesModel.data.get(i);
                            colleges.add(college);
                            collegeNames.add(college.name);
                            if (collegeId == college.id)
                                position = i;
                        }
                        // With no college chosen yet, the first college is chosen and its
                        // departments are loaded. For example, colleges with ids 7 and 9 and
                        // collegeId 0 give position 0, collegeId 7 and a department request for 7.
                        if (collegeId == 0) {
                            collegeId = colleges.get(0).id;
                            loadDepartments(collegeId);
                        }


                        // Any exception from the picker or label setup is logged and does not
                        // leave the callback.
                        try {
                            collegePicker.setPicker(collegeNames);
                            collegePicker.setSelectOptions(position);
                            collegePicker.setTitle(getString(R.string.college));
                            collegePicker.setCyclic(false);
                            nsRegisterCollege.setText(collegeNames.get(position));
                        } catch (Exception e) {
                            LogUtils.logThrowable(e);
                        }
                    }
                }
            }

            // After the base handling, shows an error toast. The lists stay as cleared, so tapping
            // the college field then reports an empty list.
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtil.getInstance().showError("获取学院列表失败");
            }
        });
    }

    /**
     * The request uses the collegeId parameter, which hides the field of the same name. The
     * departmentId field is used to pick the selected index. An empty reply leaves the department
     * lists empty.
     */
    public final void loadDepartments(final long collegeId) {
        departments.clear();
        departmentNames.clear();
        ServerApi.getDepartments(collegeId,
                new JsonCallback<DepartmentsModel>(DepartmentsModel.class) {
                    @Override
                    public void onSuccess(DepartmentsModel departmentsModel, Call call, Response response) {
                        if (departmentsModel != null) {
                            if (departmentsModel.data != null && departmentsModel.data.size() >= 1) {
                                int position = 0;
                                for (int i = 0; i < departmentsModel.data.size(); i++) {
                                    DepartmentsModel.Department department = departmentsModel.data.get(i);
                                    departments.add(department);
                                    departmentNames.add(department.name);
                                    if (departmentId == department.id)
                                        position = i;
                                }
                                // With no department chosen, the first one is taken. position is
                                // also 0 in that case, so the label and the id name the same
                                // department.
                                if (departmentId == 0)
                                    departmentId = departmentsModel.data.get(0).id;
                                try {
                                    departmentPicker.setPicker(departmentNames);
                                    departmentPicker.setSelectOptions(position);
                                    departmentPicker.setCyclic(false);
                                    departmentPicker.setTitle(getString(R.string.profession));
                                    nsRegisterProfession.setText(departmentNames.get(position));
                                } catch (Exception e) {
                                    LogUtils.logThrowable(e);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ToastUtil.getInstance().showError("获取专业列表失败");
                    }
                });
    }

    /**
     * Requests an image captcha. parseNetworkResponse decodes the response body stream into a
     * Bitmap. onSuccess shows it only if imgCode is still bound and decoding returned a bitmap.
     */
    public final void loadImageCode() {
        CaptchaRequests.fetchImgCaptcha(new ResponseCallback<Object>() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }

            @Override
            public Object parseNetworkResponse(Response response) {
                InputStream inputStream = response.body().byteStream();
                return BitmapFactory.decodeStream(inputStream);
            }

            @Override
            public void onSuccess(Object o, Call call, Response response) {
                if (imgCode != null && o != null)
                    imgCode.setImageBitmap((Bitmap) o);
            }
        });
    }

    /**
     * The button is disabled first so it cannot be pressed again while the request is pending.
     * Only showPhoneCodeError or the end of the countdown enable it again. The phone and image
     * captcha are sent trimmed. A reply code of 0 starts a 60-second countdown; any other code, or
     * a failure, goes to showPhoneCodeError.
     */
    public final void sendPhoneCode(final int captchaType) {
        getPhoneCode.setEnabled(false);
        CaptchaRequests.requestSmsCaptcha(captchaType, etRegisterPhone.getText().toString().trim(),
                etRegisterCode.getText().toString().trim(),
                new JsonCallback<SuccessResultResponse>(SuccessResultResponse.class) {
                    @Override
                    public void onSuccess(SuccessResultResponse successResultResponse, Call call, Response response) {
                        if (successResultResponse.code == 0) {
                            startCountdown(60);
                            ToastUtil.getInstance().showSuccess("验证码发送成功,请注意查收!");
                        } else {
                            showPhoneCodeError("验证码错误");
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        showPhoneCodeError(e.getMessage());
                    }
                });
    }


    /**
     * Fetches a new image captcha and clears the typed one, so the next attempt starts from a
     * fresh captcha. It then shows the message and lets the user press the button again.
     */
    public final void showPhoneCodeError(String message) {
        loadImageCode();
        etRegisterCode.setText("");
        ToastUtil.getInstance().showError(message);
        getPhoneCode.setEnabled(true);
    }

    /**
     * Ticks once per second after a one-second delay, on the Timer thread. Each tick moves to the
     * UI thread before touching views. With 60, the label runs from 59s down to 0s. On the 61st
     * tick countdown becomes -1, and the same tick stops the timer, shows the resend text and
     * enables the button.
     */
    public final void startCountdown(final int countdownSec) {
        countdownTimer = new Timer();
        countdown = countdownSec;
        TimerTask countdownTimerTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Skips the update once getPhoneCode has been cleared, for example by the
                        // binding's unbind.
                        if (getPhoneCode != null) {
                            getPhoneCode.setEnabled(false);
                            --countdown;
                            getPhoneCode.setText(countdown + "s");
                            if (countdown < 0) {
                                countdownTimer.cancel();
                                getPhoneCode.setText(R.string.resend_phone_code);
                                getPhoneCode.setEnabled(true);
                            }
                        }
                    }
                });
            }
        };
        countdownTimer.schedule(countdownTimerTask, 1000, 1000);
    }

    /**
     * Picking a college sets its label and id and resets departmentId to 0. The department reload
     * then selects and shows the first department of that college. Picking a department changes
     * only its own id and label. The first argument indexes the parallel lists.
     */
    public final void setupPickers() {
        collegePicker.setOnoptionsSelectListener(new OptionsPicker.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int optionsOnel, int options2, int options3) {
                nsRegisterCollege.setText(collegeNames.get(optionsOnel));
                collegeId = colleges.get(optionsOnel).id;
                departmentId = 0;
                loadDepartments(collegeId);
            }
        });

        departmentPicker.setOnoptionsSelectListener(new OptionsPicker.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int optionsOnel, int options2, int options3) {
                departmentId = departments.get(optionsOnel).id;
                nsRegisterProfession.setText(departmentNames.get(optionsOnel));
            }
        });
    }

    /**
     * Every clickable view in the binding forwards here, and the view id selects the action.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_code:
                loadImageCode();
                break;
            case R.id.getPhoneCode:
                sendPhoneCode(2);
                break;
            case R.id.ns_register_college:
                if (collegeNames == null || collegeNames.size() <= 0) {
                    ToastUtil.getInstance().showError("学院列表为空");
                } else {
                    collegePicker.show();
                }
                break;
            case R.id.ns_register_profession:
                if (departmentNames == null || departmentNames.size() <= 0) {
                    ToastUtil.getInstance().showError("专业列表为空");
                } else {
                    departmentPicker.show();
                }
                break;
            // readInputs must run first, because submitUserInfo takes the String fields and not
            // the views.
            case R.id.btn_confirm:
                readInputs();
                submitUserInfo(phone, phoneCode, email,
                        idNumber, gender, nation,
                        collegeIdText, departmentIdText,
                        name, politicalStatus);
                break;
        }
    }


    /**
     * Sends all ten values in one update, whatever updateType is. Success posts a refresh with 0
     * and finishes the activity. Failure shows the exception's message and keeps the screen open
     * for another try.
     */
    public final void submitUserInfo(
            String mobile,
            String sms_captcha,
            String email,
            String id_number,
            String gender,
            String national,
            String college,
            String department,
            String name,
            String politics) {

        UserApi.updateUser(mobile,
                sms_captcha,
                email,
                id_number,
                gender,
                national,
                college,
                department,
                name,
                politics,
                new JsonCallback<SuccessResultResponse>(SuccessResultResponse.class) {
                    @Override
                    public void onSuccess(SuccessResultResponse userInfoModel, Call call, Response response) {
                        RefreshNotifier.post(0);
                        finish();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ToastUtil.getInstance().showError(e.getMessage());
                    }
                });
    }


    @Override
    public int getContentLayoutId() {
        return R.layout.activity_update_user_info;
    }

    @Override
    public void initData() {

    }

    /**
     * Views are bound before anything touches them. Missing id extras default to 0, which makes
     * the college loads choose the first entries.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            updateType = (UpdateType) bundle.get("UPDATE_USER_INFO_TYPE");
            collegeId = bundle.getLong("UPDATE_USER_COLLEGE_ID", 0l);
            departmentId = bundle.getLong("UPDATE_USER_DEPARTMENT_ID", 0l);
        }

        //初始化选择器
        collegePicker = new OptionsPicker<>(this);
        // Both pickers must exist before the switch, because setupPickers and the load callbacks
        // call methods on them.
        departmentPicker = new OptionsPicker<>(this);

        switch (updateType) {

            case NAME:
                setTitle(R.string.update_name);
                nameLayout.setVisibility(View.VISIBLE);
                applyKeyboardMode();
                etRegisterName.setBackground(null);
                etRegisterName.setHint(AccountManager.isTeacher() ?
                        R.string.hint_teacher_name : R.string.student_name);
                break;

            case ID_NUMBER:
                applyKeyboardMode();
                setTitle(AccountManager.isTeacher() ?
                        R.string.update_teacher_id : R.string.update_student_id);
                etRegisterIdnumber.setHint(AccountManager.isTeacher() ?
                        R.string.hint_teacher_idnumber : R.string.student_idnumber);
                idnumberLayout.setVisibility(View.VISIBLE);
                etRegisterIdnumber.setBackground(null);
                break;

            case COLLEGE:
                setTitle(R.string.update_college);
                setupPickers();
                // With a college id in the extras both requests run at once. Without one,
                // loadColleges loads the departments of the college it chooses.
                loadColleges();
                if (collegeId != 0)
                    loadDepartments(collegeId);
                layoutEditUserCollege.setVisibility(View.VISIBLE);
                // The college edit uses only the pickers, so the keyboard is kept hidden.
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                break;

            case PHONE:
                applyKeyboardMode();
                setTitle(R.string.update_phone);
                etRegisterPhone.setBackgroundResource(R.drawable.shape_edit_underline);
                etRegisterPhoneCode.setBackground(null);
                etRegisterCode.setBackgroundResource(R.drawable.shape_edit_underline);
                layoutEditUserPhone.setVisibility(View.VISIBLE);
                // Shows the keyboard for typing the phone, and loads the first image captcha that
                // the SMS request needs.
                SoftInputUtils.showSoftInput(this);
                loadImageCode();
                break;

            case EMAIL:
                applyKeyboardMode();
                setTitle(R.string.update_email);
                etRegisterEmail.setBackground(null);
                emailLayout.setVisibility(View.VISIBLE);
                break;

            default:
                setTitle(R.string.app_name);
                ToastUtil.getInstance().showError("出现未知错误,请重新打开!");
                break;
        }
    }


    /**
     * Cancels the HTTP requests tagged "COMMON". It also stops the countdown timer if one was
     * started, so it no longer ticks after the activity is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        HttpClient.getInstance().cancelTag("COMMON");
        if (countdownTimer != null)
            countdownTimer.cancel();
    }
}
