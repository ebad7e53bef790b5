/*
 * Lets the user change one profile value, chosen by the USER_INFO_TYPE extra in the launching
 * intent, and sends it to the server through NetWorkUser.updateUserInfo. onCreate shows the
 * matching input section and sets canClickNum, the number of ready signals needed before confirm
 * is enabled. The text watchers and the college and department loaders raise or lower nowClickNum
 * and compare it with that threshold each time. For a phone change, an image captcha is loaded
 * first and its session string is kept in IMG_CODE_SESSION; that string goes with both the
 * SMS-code request and the final update, and a one-second Timer counts down before another SMS
 * code can be requested. On confirm, checkStrState copies the inputs into string fields, all of
 * them are passed to the update call, and a successful response closes the screen.
 */
package com.sysavan.smartmark.control.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.AbsCallback;
import com.lzy.okhttputils.request.GetRequest;
import com.sysavan.smartmark.R;
import com.sysavan.smartmark.control.base.AppActivity;
import com.sysavan.smartmark.control.base.BaseFragment;
import com.sysavan.smartmark.model.beans.CollegesModel;
import com.sysavan.smartmark.model.beans.DepartmentsModel;
import com.sysavan.smartmark.network.NetWorkApp;
import com.sysavan.smartmark.network.NetWorkUser;
import com.sysavan.smartmark.network.NetWorkVerificationCode;
import com.sysavan.smartmark.network.callback.JsonCallback;
import com.sysavan.smartmark.network.responses.ResultResponse;
import com.sysavan.smartmark.utils.InputManagerUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

import org.angmarch.views.NiceSpinner;

public class UpdateUserInfoActivity extends AppActivity implements TextWatcher {
    @Override
    protected BaseFragment getFirstFragment() {
        return null;
    }

    @Override
    protected int getContentView() {
        // Layout holding every input section; onCreate makes visible only the one for the chosen
        // type.
        return R.layout.sm_activity_update_user_info;
    }

    /**
     * Decides which section onCreate shows, the title, and how many ready signals enable confirm:
     * 1 for NAME, ID_NUMBER and EMAIL, 2 for COLLEGE, 3 for PHONE.
     */
    public enum USER_INFO_TYPE {
        NAME,
        ID_NUMBER,
        COLLEGE,
        PHONE,
        EMAIL,
    }

    @BindView(R.id.layout_edit_user_college)
    RelativeLayout layoutEditUserCollege;
    @BindView(R.id.layout_edit_user_phone)
    RelativeLayout layoutEditUserPhone;

    @BindView(R.id.et_register_phone)
    TextInputEditText etRegisterPhone;
    @BindView(R.id.et_register_phone_code)
    TextInputEditText etRegisterPhoneCode;
    @BindView(R.id.et_register_code)
    TextInputEditText etRegisterCode;
    @BindView(R.id.img_code)
    ImageView imgCode;
    @BindView(R.id.get_phone_code)
    TextView getPhoneCode;
    @BindView(R.id.et_register_email)
    TextInputEditText etRegisterEmail;
    @BindView(R.id.et_register_idnumber)
    TextInputEditText etRegisterIdnumber;
    @BindView(R.id.et_register_name)
    TextInputEditText etRegisterName;

    @BindView(R.id.phone_layout)
    TextInputLayout phoneLayout;
    @BindView(R.id.phone_code_layout)
    TextInputLayout phoneCodeLayout;
    @BindView(R.id.image_code_layout)
    TextInputLayout imageCodeLayout;
    @BindView(R.id.email_layout)
    TextInputLayout emailLayout;
    @BindView(R.id.idnumber_layout)
    TextInputLayout idnumberLayout;
    @BindView(R.id.name_layout)
    TextInputLayout nameLayout;

    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    /**
     * Read from the UPDATE_USER_INFO_TYPE extra in onCreate; checkStrState also uses it to decide
     * whether to read the spinners.
     */
    USER_INFO_TYPE type = null;
    /**
     * Values sent on confirm. checkStrState assigns each one only when its field has text, so a
     * value set earlier stays after the field is emptied, and fields it never assigns stay null.
     */
    private String phoneStr = null;
    private String captchaStr = null;
    private String emailStr = null;
    private String userNumberStr = null;//用户编号（学号..）
    private String userNameStr = null;
    private String passwordStr = null;//密码
    private String oriPasswordStr = null;//旧密码
    private String collegeIdStr = null;//学院ID
    private String departmentIdStr = null;//专业（部门）Id

    /**
     * Session string cut from the first Set-Cookie header of the captcha response by getImageCode.
     * It is sent with the SMS-code request and as the cookie argument of the final update, and
     * stays null until a captcha has loaded.
     */
    private String IMG_CODE_SESSION = null;
    /**
     * Ids used to preselect spinner entries; they come from the extras (0 when absent) and are
     * overwritten when the user picks a college or department.
     */
    private long collegeId = 0;
    private long departmentId = 0;
    /**
     * Ready signals needed to enable confirm, set per type in onCreate.
     */
    private int canClickNum = 1;
    /**
     * Running count of ready signals: raised or lowered by the text watchers on each change, and
     * raised once by each non-empty college or department load. Confirm is enabled only while this
     * is at least canClickNum.
     */
    private int nowClickNum = 0;

    @BindView(R.id.ns_register_college)
    NiceSpinner nsRegisterCollege;
    @BindView(R.id.ns_register_profession)
    NiceSpinner nsRegisterProfession;
    /**
     * The name lists feed the spinners and the model lists hold the matching entries at the same
     * index, so a spinner position can be turned into an id; each pair is cleared and refilled
     * together.
     */
    List<String> collegeSpinnerData = new ArrayList<>();
    List<String> departmentSpinnerData = new ArrayList<>();
    List<CollegesModel.College> collegeModelData = new ArrayList<>();
    List<DepartmentsModel.Department> departmentModelData = new ArrayList<>();
    /**
     * Kept so onDestroy can release the bound views.
     */
    private Unbinder mBufferKnife;//黄油刀

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before any view is touched below; every @BindView field is null until
        // then.
        mBufferKnife = ButterKnife.bind(this);
        Bundle bundle = getIntent().getExtras();
        // Without extras, collegeId and departmentId stay 0.
        if (bundle != null) {
            type = (USER_INFO_TYPE) bundle.get("UPDATE_USER_INFO_TYPE");
            collegeId = bundle.getLong("UPDATE_USER_COLLEGE_ID", 0);
            departmentId = bundle.getLong("UPDATE_USER_DEPARTMENT_ID", 0);
        }
        // setStateListAnimator exists only from API 21; clearing it removes the button's pressed
        // elevation animation.
        if (Build.VERSION.SDK_INT >= 21) {
            btnConfirm.setStateListAnimator(null);
        }
        // This also disables confirm, so each section starts with the button off until its
        // readiness count is reached.
        addTextsChangedListener();
        switch (type) {
            case NAME: {
                setTitle(R.string.update_name);
                nameLayout.setVisibility(View.VISIBLE);
                InputManagerUtils.openKeyBoard(this);
                etRegisterName.setBackground(null);
                canClickNum = 1;
                break;
            }
            case ID_NUMBER: {
                setTitle(R.string.update_idnumber);
                idnumberLayout.setVisibility(View.VISIBLE);
                etRegisterIdnumber.setBackground(null);
                canClickNum = 1;
                break;
            }
            case COLLEGE: {
                setTitle(R.string.update_college);
                // Listeners are set before the lists load. Colleges and the departments of the
                // incoming collegeId are requested at once, and each non-empty load adds one to
                // nowClickNum, so with a threshold of 2 confirm turns on once both have arrived.
                setSpinnerSelectedListener();
                getCollegesData();
                getDepartmentsData(collegeId);
                layoutEditUserCollege.setVisibility(View.VISIBLE);
                // Only spinners are shown here, so the soft keyboard is kept hidden.
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                canClickNum = 2;
                break;
            }
            case PHONE: {
                setTitle(R.string.update_phone);
                etRegisterPhone.setBackgroundResource(R.drawable.sm_abc_textfield_default_mtrl_alpha);
                etRegisterPhoneCode.setBackground(null);
                etRegisterCode.setBackgroundResource(R.drawable.sm_abc_textfield_default_mtrl_alpha);
                layoutEditUserPhone.setVisibility(View.VISIBLE);
                InputManagerUtils.openKeyBoard(this);
                // An SMS code request needs the typed captcha text and its session, so the captcha
                // image is loaded immediately.
                getImageCode();
                canClickNum = 3;
                break;
            }
            case EMAIL: {
                setTitle(R.string.update_email);
                etRegisterEmail.setBackground(null);
                emailLayout.setVisibility(View.VISIBLE);
                canClickNum = 1;
                break;
            }
            default: {
                setTitle(R.string.app_name);
                showErrorSnackBar("出现未知错误,请重新打开!");
            }
        }
    }

    @OnClick({R.id.img_code, R.id.get_phone_code, R.id.btn_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.get_phone_code:
                getSMSCode(2);
                break;
            // Tapping the image loads a fresh captcha and replaces IMG_CODE_SESSION.
            case R.id.img_code:
                getImageCode();
                break;
            // Inputs are copied into fields first, then every field goes to the update call
            // together with the captcha session.
            case R.id.btn_confirm:
                checkStrState();
                updateUserInfo(UpdateUserInfoActivity.this, phoneStr, captchaStr, emailStr, userNumberStr, passwordStr,
                        oriPasswordStr, collegeIdStr, departmentIdStr, userNameStr, IMG_CODE_SESSION);
                break;
            default:
                break;
        }
    }

    /**
     * Copies each non-empty input into its field; an empty input leaves the previous value in
     * place.
     */
    private void checkStrState() {
        if (etRegisterPhone != null && etRegisterPhone.getText().length() != 0) {
            phoneStr = etRegisterPhone.getText().toString();
        }
        if (etRegisterPhoneCode != null && etRegisterPhoneCode.getText().length() != 0) {
            captchaStr = etRegisterPhoneCode.getText().toString();
        }
        if (etRegisterEmail != null && etRegisterEmail.getText().length() != 0) {
            emailStr = etRegisterEmail.getText().toString();
        }
        if (etRegisterIdnumber != null && etRegisterIdnumber.getText().length() != 0) {
            userNumberStr = etRegisterIdnumber.getText().toString();
        }
        if (etRegisterName != null && etRegisterName.getText().length() != 0) {
            userNameStr = etRegisterName.getText().toString();
        }
        // For COLLEGE, ids come from the selected spinner index looked up in the matching model
        // list, or "0" when that list is empty. For example, selected index 2 in a list whose
        // third college has id 15 gives collegeIdStr "15".
        if (type == USER_INFO_TYPE.COLLEGE) {
            if (collegeModelData.size() > 0) {
                collegeIdStr = collegeModelData.get(nsRegisterCollege.getSelectedIndex()).id + "";
            } else {
                collegeIdStr = "0";
            }
            if (departmentModelData.size() > 0) {
                departmentIdStr = departmentModelData.get(nsRegisterProfession.getSelectedIndex()).id + "";
            } else {
                departmentIdStr = "0";
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Shared by the image-code, SMS-code, email, id-number and name fields. It counts change
     * events rather than fields: each change that leaves text adds one, and each change that
     * leaves the field empty subtracts one. With NAME (threshold 1), typing "a" gives 1 and
     * enables confirm; deleting it gives 0 and disables confirm again.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (s != null && s.length() > 0) {
            nowClickNum++;
        } else {
            nowClickNum--;
        }
        if (nowClickNum < canClickNum) {
            btnConfirm.setEnabled(false);
        } else {
            btnConfirm.setEnabled(true);
        }
    }

    /**
     * Disables confirm first, then attaches the watchers. The phone field has its own watcher,
     * while the other five fields share this activity's afterTextChanged.
     */
    private void addTextsChangedListener() {
        btnConfirm.setEnabled(false);
        etRegisterPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Adds one only when the number is exactly 11 characters long, and subtracts one
                // on any other change.
                if (s != null && s.length() == 11) {
                    nowClickNum++;
                } else {
                    nowClickNum--;
                }
                if (nowClickNum < canClickNum) {
                    btnConfirm.setEnabled(false);
                } else {
                    btnConfirm.setEnabled(true);
                }
            }
        });
        etRegisterCode.addTextChangedListener(this);
        etRegisterPhoneCode.addTextChangedListener(this);
        etRegisterEmail.addTextChangedListener(this);
        etRegisterIdnumber.addTextChangedListener(this);
        etRegisterName.addTextChangedListener(this);
    }

    @Override
    protected void onDestroy() {
        // The countdown is cancelled before teardown so no further ticks are scheduled. Views are
        // unbound after super.onDestroy, and ticks already posted still check getPhoneCode for
        // null.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
        mBufferKnife.unbind();
    }

    /**
     * Downloads a captcha image and records the session from its first Set-Cookie header.
     */
    private void getImageCode() {
        NetWorkVerificationCode.getImgCaptcha(UpdateUserInfoActivity.this).execute(new AbsCallback<Object>() {
            @Override
            public Object parseNetworkResponse(Response response) throws Exception {
                // The body is decoded into a Bitmap, and that Bitmap is the object later handed to
                // onSuccess.
                Bitmap btp = BitmapFactory.decodeStream(response.body().byteStream());
                List<String> cookies = response.headers().values("Set-Cookie");
                if (cookies != null && cookies.size() > 0) {
                    String session = cookies.get(0);
                    // Keeps the header text from index 12 up to, but not including, the first ';'.
                    IMG_CODE_SESSION = session.substring(12,
                            session.indexOf(";"));
                }
                return btp;
            }

            @Override
            public void onSuccess(Object object, Call call, Response response) {
                // The bitmap is null when decoding fails, and imgCode is null once views are
                // unbound; either case skips display.
                if (imgCode != null && object != null) {
                    imgCode.setImageBitmap((Bitmap) object);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });
    }

    /**
     * Requests an SMS code for the trimmed phone number, together with the typed captcha text and
     * IMG_CODE_SESSION; the type argument is passed through unchanged.
     */
    private void getSMSCode(int type) {
        NetWorkVerificationCode.getSMSCode(UpdateUserInfoActivity.this, type,
                etRegisterPhone.getText().toString().trim(), etRegisterCode.getText().toString().trim(),
                IMG_CODE_SESSION)
                .execute(new JsonCallback<ResultResponse>(ResultResponse.class) {
                    @Override
                    public void onSuccess(ResultResponse resultResponse, Call call, Response response) {
                        // Result code 0 starts a 60-second countdown on the button. Any other code
                        // loads a new captcha so the user can retry with fresh text.
                        if (resultResponse.code == 0) {
                            startCodeTimer(60);
                            showSnackBar("验证码发送成功,请注意查收!");
                        } else {
                            getImageCode();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // On failure the captcha is also replaced and the exception message is
                        // shown.
                        getImageCode();
                        showErrorSnackBar(e.getMessage());
                    }
                });
    }

    /**
     * Countdown timer and seconds left; the timer is cancelled in onDestroy and when the count
     * runs out.
     */
    private Timer timer;
    private int timeLen;

    /**
     * Disables the get-code button and counts down once per second. Each tick decrements before it
     * displays, so with time 60 the first tick (after one second) shows 59s and the 60th shows 0s.
     * The 61st tick takes timeLen to -1, cancels the timer, restores the re-get hint and enables
     * the button.
     */
    private void startCodeTimer(int time) {
        timer = new Timer();
        timeLen = time;
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's own thread, so view changes are posted to the UI
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (getPhoneCode != null) {
                            getPhoneCode.setEnabled(false);
                            timeLen--;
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
        // First run after 1000 ms, then every 1000 ms.
        timer.schedule(task, 1 * 1000, 1 * 1000);
    }

    /**
     * Sends every collected field in one request; context is passed on to NetWorkUser.
     */
    private void updateUserInfo(final Context context, String phoneStr, String captchaStr, String emailStr,
                                String userNumberStr, String passwordStr, String oriPasswordStr, String collegeIdStr,
                                String departmentIdStr, String userNameStr, String cookieStr) {
        NetWorkUser.updateUserInfo(context, phoneStr, captchaStr, emailStr, userNumberStr, passwordStr,
                oriPasswordStr, collegeIdStr, departmentIdStr, userNameStr, cookieStr)
                .execute(new JsonCallback<ResultResponse>(ResultResponse.class) {
                    @Override
                    public void onSuccess(ResultResponse res, Call call, Response response) {
                        // A successful response closes this screen.
                        finish();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Failures keep the screen open and show the exception message.
                        showErrorSnackBar(e.getMessage());
                    }
                });
    }

    /**
     * Empties both department lists, then loads the departments of the given college into the
     * profession spinner.
     */
    private void getDepartmentsData(long collegeId) {
        departmentModelData.clear();
        departmentSpinnerData.clear();
        ((GetRequest) OkHttpUtils.get(NetWorkApp.getNowAreaBaseURL() + "/api/departments")
                .params("collegeId", collegeId))
                .execute(new JsonCallback<DepartmentsModel>(DepartmentsModel.class) {
                    @Override
                    public void onSuccess(DepartmentsModel res, Call call, Response response) {
                        // Stops if the views were unbound before the response arrived.
                        if (nsRegisterProfession == null) {
                            return;
                        }
                        // pos stays 0 unless a department's id equals departmentId, so an unknown
                        // or 0 id selects the first entry; if several ids match, the last one
                        // wins.
                        int pos = 0;
                        if (res != null && res.data != null && res.data.size() >= 1) {
                            for (int i = 0; i < res.data.size(); i++) {
                                DepartmentsModel.Department department = res.data.get(i);
                                departmentModelData.add(department);
                                departmentSpinnerData.add(department.name);
                                if (departmentId == department.id) {
                                    pos = i;
                                }
                            }
                            nsRegisterProfession.attachDataSource(departmentSpinnerData);
                            nsRegisterProfession.setSelectedIndex(pos);
                            // Each non-empty load adds one ready signal; empty or failed loads
                            // only recheck the threshold and show an error.
                            nowClickNum++;
                            if (nowClickNum < canClickNum) {
                                btnConfirm.setEnabled(false);
                            } else {
                                btnConfirm.setEnabled(true);
                            }
                        } else {
                            showErrorSnackBar("专业列表为空");
                            if (nowClickNum < canClickNum) {
                                btnConfirm.setEnabled(false);
                            } else {
                                btnConfirm.setEnabled(true);
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        showErrorSnackBar("获取专业列表失败");
                        if (nowClickNum < canClickNum) {
                            btnConfirm.setEnabled(false);
                        } else {
                            btnConfirm.setEnabled(true);
                        }
                    }
                });
    }

    /**
     * Follows the same pattern as getDepartmentsData, for the college spinner and collegeId.
     */
    private void getCollegesData() {
        collegeModelData.clear();
        collegeSpinnerData.clear();
        OkHttpUtils.get(NetWorkApp.getNowAreaBaseURL() + "/api/colleges").execute(new JsonCallback<CollegesModel>(CollegesModel.class) {
            @Override
            public void onSuccess(CollegesModel res, Call call, Response response) {
                if (nsRegisterCollege == null) {
                    return;
                }
                int pos = 0;
                if (res != null && res.data != null && res.data.size() >= 1) {
                    for (int i = 0; i < res.data.size(); i++) {
                        CollegesModel.College college = res.data.get(i);
                        collegeModelData.add(college);
                        collegeSpinnerData.add(college.name);
                        if (collegeId == college.id) {
                            pos = i;
                        }
                    }
                    // When no college id came in, the first college's id is adopted; for example,
                    // a list starting with id 4 sets collegeId to 4.
                    if (collegeId == 0) {
                        collegeId = collegeModelData.get(0).id;
                    }
                    nsRegisterCollege.attachDataSource(collegeSpinnerData);
                    nsRegisterCollege.setSelectedIndex(pos);
                    nowClickNum++;
                    if (nowClickNum < canClickNum) {
                        btnConfirm.setEnabled(false);
                    } else {
                        btnConfirm.setEnabled(true);
                    }
                } else {
                    showErrorSnackBar("学院列表为空");
                    if (nowClickNum < canClickNum) {
                        btnConfirm.setEnabled(false);
                    } else {
                        btnConfirm.setEnabled(true);
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                showErrorSnackBar("获取学院列表失败");
                if (nowClickNum < canClickNum) {
                    btnConfirm.setEnabled(false);
                } else {
                    btnConfirm.setEnabled(true);
                }
            }
        });
    }

    /**
     * Picking a college reloads its departments, and because that load adds another ready signal,
     * nowClickNum grows with each pick. Picking a department only updates departmentId, which
     * later department loads use for preselection.
     */
    private void setSpinnerSelectedListener() {
        nsRegisterCollege.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner position indexes collegeModelData because both lists were filled in
                // the same order.
                collegeId = collegeModelData.get(position).id;
                getDepartmentsData(collegeId);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        nsRegisterProfession.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                departmentId = departmentModelData.get(position).id;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }
}
