/*
 * Shows a profile screen for either a teacher or a student, chosen by the IS_TEACHER extra.
 * onCreate binds the views, labels the five info rows, then calls onRetry, which sets the title
 * and avatar and starts one network load for that role. The teacher load fetches a UserInfoModel
 * and copies it into a StudentInfoModel, so both roles end in showStudentInfo, which fills the
 * name, the rows and the school name. The fields isTeacher, userNumber and studentName come from
 * the extras and are read by the row labels, the student request and the display. A failed load
 * stops the loading indicator and shows a retry error.
 */
package com.sysavan.smartmark.user.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.activity.AppActivity;
import com.sysavan.smartmark.common.network.callback.JsonCallback;
import com.sysavan.smartmark.user.model.StudentInfoModel;
import com.sysavan.smartmark.user.model.UserInfoModel;
import com.sysavan.smartmark.user.utils.AccountManager;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.ImagePreview;
import unnamed.ItemViewBinder;
import unnamed.LogUtils;
import unnamed.TeacherRequests;
import unnamed.TextMeasure;
import unnamed.UserApi;

public class UserInfoActivity extends AppActivity {

    public ImageView avatar;
    public TextView name;
    public TextView collegeName;

    /**
     * Comes from the STUDENT_NAME extra; showStudentInfo puts this value, not a name from the
     * loaded model, into the name view.
     */
    public String studentName;
    /**
     * Comes from the USER_NUMBER extra, with "123456" when the key is absent; it is the student
     * lookup key and the number row's value for both roles.
     */
    public String userNumber;
    /**
     * Chooses the title, avatar, request and number-row label; stays false when no extras arrive.
     */
    public boolean isTeacher;
    public View numberRow;
    public View emailRow;
    public View phoneRow;
    public View departmentRow;
    public View collegeRow;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    public void onExtrasReceived(Bundle bundle) {
        super.onExtrasReceived(bundle);
        // With a null bundle the fields keep their defaults: null strings and false.
        if (null != bundle) {
            this.userNumber = bundle.getString("USER_NUMBER", "123456");
            this.studentName = bundle.getString("STUDENT_NAME", "");
            this.isTeacher = bundle.getBoolean("IS_TEACHER", false);
        }
    }

    /**
     * Reads isTeacher on every call and starts exactly one request for that role.
     */
    @Override
    public void onRetry() {
        if (isTeacher) {
            setTitleText("老师信息");
            avatar.setImageResource(R.drawable.icon_teacher);
            loadTeacherInfo();
        } else {
            setTitleText("学生信息");
            loadStudentInfo();
            avatar.setImageResource(R.drawable.icon_my_student_default);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onRetry: it sets avatar, name and collegeName, which onRetry and
        // showStudentInfo use.
        ButterKnife.bind(this);
        // Labels the rows first so the later load can overwrite their text with values.
        bindRows();
        onRetry();
    }

    /**
     * Gives each of the five rows an icon and label, all visible. The number row's label depends
     * on isTeacher, so it is correct only if the extras were read before this runs.
     */
    public final void bindRows() {
        collegeRow = findViewById(R.id.college_row);
        ItemViewBinder.bindViewWithVisibility(collegeRow, R.drawable.ic_user_college, R.string.user_info_item_college, View.VISIBLE);
        departmentRow = findViewById(R.id.department_row);
        ItemViewBinder.bindViewWithVisibility(departmentRow, R.drawable.ic_user_department, R.string.user_info_item_department, View.VISIBLE);
        numberRow = findViewById(R.id.number_row);
        ItemViewBinder.bindViewWithVisibility(numberRow, R.drawable.ic_user_number, isTeacher ? R.string.user_info_item_teacher_number : R.string.user_info_item_number, View.VISIBLE);
        emailRow = findViewById(R.id.email_row);
        ItemViewBinder.bindViewWithVisibility(emailRow, R.drawable.ic_user_email, R.string.user_info_item_email, View.VISIBLE);
        phoneRow = findViewById(R.id.phone_row);
        ItemViewBinder.bindViewWithVisibility(phoneRow, R.drawable.ic_user_phone, R.string.user_info_item_phone, View.VISIBLE);
    }

    /**
     * Both the network result and a cached result go through fillStudentModel, which stops the
     * loading indicator itself, so onSuccess does not call stopLoading.
     */
    public final void loadTeacherInfo() {
        startLoading();
        UserApi.fetchUserInfo(new JsonCallback<UserInfoModel>(UserInfoModel.class) {
            @Override
            public void onSuccess(UserInfoModel userInfoModel, Call call, Response response) {
                bindUserInfo(UserInfoActivity.this, userInfoModel);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                stopLoading();
                showRetryError();
            }

            @Override
            public void onCacheSuccess(UserInfoModel userInfoModel, Call call) {
                super.onCacheSuccess(userInfoModel, call);
                bindUserInfo(UserInfoActivity.this, userInfoModel);
            }

        });
    }

    /**
     * A static bridge used by the anonymous callback to pass the teacher model to
     * fillStudentModel.
     */
    public static void bindUserInfo(UserInfoActivity activity, UserInfoModel userInfoModel) {
        activity.fillStudentModel(userInfoModel);
    }

    /**
     * Looks up the student by userNumber. On success the rows are filled before the loading
     * indicator stops.
     */
    public final void loadStudentInfo() {
        startLoading();
        TeacherRequests.fetchStudentByNumber(userNumber, new JsonCallback<StudentInfoModel>(StudentInfoModel.class) {
            @Override
            public void onSuccess(StudentInfoModel studentInfoModel, Call call, Response response) {
                bindStudentInfo(UserInfoActivity.this, studentInfoModel);
                stopLoading();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                stopLoading();
                showRetryError();
            }
        });
    }

    public static void bindStudentInfo(UserInfoActivity activity, StudentInfoModel studentInfoModel) {
        activity.showStudentInfo(studentInfoModel);
    }

    /**
     * Copies the teacher's fields into a StudentInfoModel so both roles share showStudentInfo. A
     * null model or model.data throws before anything is shown; the exception is logged and the
     * retry error is shown.
     */
    public final void fillStudentModel(UserInfoModel model) {
        try {
            StudentInfoModel studentInfoModel = new StudentInfoModel();
            studentInfoModel.data = new StudentInfoModel.DataBean();
            studentInfoModel.data.user = new StudentInfoModel.DataBean.UserBean();

            studentInfoModel.data.user.phone = model.data.mobile;
            studentInfoModel.data.user.collegeName = model.data.collegeName;
            studentInfoModel.data.user.number = model.data.userNumber;
            studentInfoModel.data.user.departmentName = model.data.departmentName;
            studentInfoModel.data.user.email = model.data.email;
            studentInfoModel.data.user.name = model.data.name;

            showStudentInfo(studentInfoModel);
            stopLoading();
        } catch (NullPointerException e) {
            LogUtils.logThrowable(e);
            stopLoading();
            showRetryError();
        }
    }

    /**
     * Returns without changes for a null model or null data. A null user shows only the name with
     * the "(未注册)" (unregistered) suffix and leaves the rows with their labels from bindRows.
     */
    public final void showStudentInfo(StudentInfoModel model) {
        if (null == model || null == model.data) {
            return;
        }

        if (null == model.data.user) {
            if (null != name) {
                name.setText(new StringBuilder(studentName).append("(未注册)"));
            }
            return;
        }

        if (null != name) {
            name.setText(studentName);
        }


        // Each row's text is its label followed directly by the value, or by "未填写" (not filled in)
        // when the value is null or empty. For example, an empty email gives the email label
        // followed by "未填写".
        ItemViewBinder.setTitleText(numberRow, new StringBuilder()
                .append(TextMeasure.getStringRes(isTeacher ? R.string.user_info_item_teacher_number : R.string.user_info_item_number))
                .append(TextUtils.isEmpty(userNumber) ? "未填写" : userNumber).toString());

        ItemViewBinder.setTitleText(emailRow, new StringBuilder()
                .append(TextMeasure.getStringRes(R.string.user_info_item_email))
                .append(TextUtils.isEmpty(model.data.user.email) ? "未填写" : model.data.user.email).toString());

        ItemViewBinder.setTitleText(phoneRow, new StringBuilder()
                .append(TextMeasure.getStringRes(R.string.user_info_item_phone))
                .append(TextUtils.isEmpty(model.data.user.phone) ? "未填写" : model.data.user.phone).toString());
        ItemViewBinder.setTitleText(departmentRow, new StringBuilder()
                .append(TextMeasure.getStringRes(R.string.user_info_item_department))
                .append(TextUtils.isEmpty(model.data.user.departmentName) ? "未填写" : model.data.user.departmentName).toString());
        ItemViewBinder.setTitleText(collegeRow, new StringBuilder()
                .append(TextMeasure.getStringRes(R.string.user_info_item_college))
                .append(TextUtils.isEmpty(model.data.user.collegeName) ? "未填写" : model.data.user.collegeName).toString());

        // The school name comes from AccountManager, not from the loaded model, and falls back to
        // the same placeholder.
        if (null != collegeName) {
            collegeName.setText(TextUtils.isEmpty(AccountManager.getSchoolName()) ? "未填写" : AccountManager.getSchoolName());
        }
    }

    /**
     * Connected to avatar clicks by the view binding; opens a preview of the avatar image.
     */
    public void onViewClicked() {
        ImagePreview.show(avatar);
    }

}
