/*
 * Shows the signed-in user's profile page: a header with avatar, name and school, and a column of
 * tappable rows that open class lists, course history, downloads, settings, or the edit screen for
 * a single field. initViews gives each row its icon, label and listener, and hides rows by role
 * and by account features. onStart then fetches user info once per created view, and bindUserInfo
 * fills the row labels and keeps the college and department ids that the college row passes on.
 * The header views are set by ProfileFragment_ViewBinding, which routes avatar and name taps to
 * onClick.
 */
package com.sysavan.smartmark.user.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.network.callback.JsonCallback;
import com.sysavan.smartmark.user.activity.UpdateUserInfoActivity;
import com.sysavan.smartmark.user.model.UserInfoModel;
import com.sysavan.smartmark.user.utils.AccountManager;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.BaseListFragment;
import unnamed.EmptyUtils;
import unnamed.ImagePreview;
import unnamed.IntentNavigator;
import unnamed.ItemViewBinder;
import unnamed.LoadGuard;
import unnamed.LogUtils;
import unnamed.PreferenceHelper2;
import unnamed.TextMeasure;
import unnamed.ToastUtil;
import unnamed.UserApi;

/**
 * 我的
 */
public class ProfileFragment extends BaseListFragment implements View.OnClickListener {
    /**
     * Set by ProfileFragment_ViewBinding. avatar and name are required there, but collegeName
     * stays null when the layout lacks it, which is why the code below null-checks these fields.
     */
    ImageView avatar;
    TextView name;
    TextView collegeName;


    /**
     * Counts avatar long presses. It only goes back to 0 when it reaches 20, so presses add up for
     * as long as this instance lives.
     */
    private int longPressCount = 0;
    /**
     * Found in initViews. bindUserInfo later rewrites their titles and visibility, so it must not
     * run before initViews.
     */
    private View classesItem, collegeItem, departmentItem, userNumberItem, emailItem, mobileItem, courseServerItemA, courseServerItemB, onlinePracticeItem, teacherItem;
    /**
     * Refilled by bindUserInfo and handed to the student class list when the classes row is
     * tapped.
     */
    private ArrayList<String> classNames = new ArrayList<>();
    /**
     * Ids from the last loaded user info, passed to the college edit screen by both the college
     * and the department row. They stay 0 until a load delivers data.
     */
    private long collegeId;
    private long departmentId;

    @Override
    public boolean isRefreshEnabled() {
        return false;
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return false;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_list_template;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout. Binding and row setup run only when it returns a
        // view.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (view != null) {
            ButterKnife.bind(this, view);
            initViews(view, savedInstanceState);
            // Marks slot 0 pending, so the next onStart fetches user info. onStart clears the
            // mark, so later starts without a new view skip the request.
            LoadGuard.markPending(0);
        }
        // Runs even when view is null; the method returns early if avatar was never bound.
        bindAvatarLongClick();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!LoadGuard.isPending(0)) {
            return;
        }
        loadUserInfo();
        // Cleared right after the request is sent, not when it finishes, so a failed load is not
        // retried on the next start.
        LoadGuard.clearPending(0);
    }

    /**
     * Bound to courseServerItemA in initViews. Avatar taps go through onClick.
     */
    private View.OnClickListener courseHistoryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            IntentNavigator.openCourseLearnHistory(getUmengActivity());
        }
    };

    private View.OnClickListener teacherClassClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            IntentNavigator.openTeacherClassList(getUmengActivity());
        }
    };

    private View.OnClickListener classesClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            IntentNavigator.openStudentClassList(getUmengActivity(), classNames);
        }
    };

    /**
     * Shared by the college and department rows; both open the college edit screen with the
     * current ids.
     */
    private View.OnClickListener collegeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            IntentNavigator.openUpdateUserInfoWithIds(getUmengActivity(), UpdateUserInfoActivity.UpdateType.COLLEGE, collegeId, departmentId);
        }
    };

    private View.OnClickListener userNumberClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            IntentNavigator.openUpdateUserInfoByType(getUmengActivity(), UpdateUserInfoActivity.UpdateType.ID_NUMBER);
        }
    };

    private View.OnClickListener emailClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            IntentNavigator.openUpdateUserInfoByType(getUmengActivity(), UpdateUserInfoActivity.UpdateType.EMAIL);
        }
    };

    private View.OnClickListener phoneClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            IntentNavigator.openUpdateUserInfoByType(getUmengActivity(), UpdateUserInfoActivity.UpdateType.PHONE);
        }
    };

    private View.OnClickListener courseDownloadClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            IntentNavigator.openCourseDownload(getUmengActivity());
        }
    };

    private View.OnClickListener settingsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            IntentNavigator.openSetting(getUmengActivity());
        }
    };

    private View.OnClickListener practiceClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ToastUtil.getInstance().showInfo("我的练习在哪里？");
        }
    };

    private void bindAvatarLongClick() {
        if (avatar == null) {
            return;
        }

        avatar.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                longPressCount++;
                // Equality is enough because the count resets to 0 at 20, so every 20th long press
                // opens the debug screen.
                if (longPressCount == 20) {
                    IntentNavigator.openDebug(getUmengActivity());
                    longPressCount = 0;
                }
                // Returning true marks the long press as consumed.
                return true;
            }
        });
    }

    @Override
    public void initViews(View rootView, Bundle state) {
        courseServerItemA = rootView.findViewById(R.id.v_departmentCourseA_profile);
        ItemViewBinder.bindViewWithClickAndVisibility(courseServerItemA, R.drawable.icon_my_course,
                R.string.tv_my_learn_history, 0, courseHistoryClickListener);

        courseServerItemB = rootView.findViewById(R.id.v_departmentCourseB_profile);
        ItemViewBinder.bindViewWithClickAndVisibility(courseServerItemB, R.drawable.icon_my_download,
                R.string.tv_my_download, 0, courseDownloadClickListener);

        onlinePracticeItem = rootView.findViewById(R.id.v_practice_profile);
        ItemViewBinder.bindViewWithClickAndVisibility(onlinePracticeItem, R.drawable.icon_my_online_practice,
                R.string.tv_my_practice, 0, practiceClickListener);

        teacherItem = rootView.findViewById(R.id.v_myClass_profile);
        ItemViewBinder.bindViewWithClickAndVisibility(teacherItem, R.drawable.icon_my_class,
                R.string.tv_teacher_my_classes, 3, teacherClassClickListener);

        classesItem = rootView.findViewById(R.id.v_classes_profile);
        ItemViewBinder.bindViewWithClickAndVisibility(classesItem, R.drawable.icon_my_class,
                R.string.prefix_courses, 0, classesClickListener);

        collegeItem = rootView.findViewById(R.id.v_classN_modify);
        ItemViewBinder.bindViewWithClickAndVisibility(collegeItem, R.drawable.icon_my_college,
                R.string.prefix_college, 0, collegeClickListener);

        departmentItem = rootView.findViewById(R.id.v_departmentFee_profile);
        ItemViewBinder.bindViewWithClickAndVisibility(departmentItem, R.drawable.icon_my_profession,
                R.string.prefix_department, 0, collegeClickListener);

        userNumberItem = rootView.findViewById(R.id.v_userNumber_modify);
        // The label depends on role: worker id for teachers, student id otherwise. bindUserInfo
        // picks the same prefix when it fills in the value.
        ItemViewBinder.bindViewWithClickAndVisibility(userNumberItem, R.drawable.icon_my_idnumber,
                AccountManager.isTeacher() ? R.string.prefix_worker_id : R.string.prefix_student_id, 0, userNumberClickListener);

        emailItem = rootView.findViewById(R.id.v_email_modify);
        ItemViewBinder.bindViewWithClickAndVisibility(emailItem, R.drawable.icon_my_email,
                R.string.prefix_email, 0, emailClickListener);

        mobileItem = rootView.findViewById(R.id.v_mobile_modify);
        ItemViewBinder.bindViewWithClickAndVisibility(mobileItem, R.drawable.icon_my_phone,
                R.string.prefix_mobile_number, 0, phoneClickListener);

        View settingsItem = rootView.findViewById(R.id.v_settings_profile);
        ItemViewBinder.bindViewWithClickAndVisibility(settingsItem, R.drawable.icon_my_setting,
                R.string.tv_my_setting, 3, settingsClickListener);

        // Both course-server rows are hidden together when the account has no course server.
        if (!AccountManager.checkHasCourseServer()) {
            courseServerItemB.setVisibility(View.GONE);
            courseServerItemA.setVisibility(View.GONE);
        }

        // Teachers see the teacher class row and students see the classes row. bindUserInfo keeps
        // this split when it shows the classes row again.
        if (AccountManager.isTeacher()) {//老师身份
            classesItem.setVisibility(View.GONE);
        } else {
            teacherItem.setVisibility(View.GONE);
        }

        // The practice row shows only when the account has online practice.
        if (onlinePracticeItem != null) onlinePracticeItem.setVisibility(AccountManager.isHavingOnlinePractice() ? View.VISIBLE : View.GONE);
    }

    private void loadUserInfo() {
        // A cached result and a network result both go through bindUserInfo. An error only logs,
        // leaving the current labels as they are.
        UserApi.fetchUserInfo(new JsonCallback<UserInfoModel>(UserInfoModel.class) {
            @Override
            public void onSuccess(UserInfoModel userInfoModel, Call call, Response response) {
                bindUserInfo(userInfoModel);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                LogUtils.logErrorMessage("获取用户信息失败");
            }

            @Override
            public void onCacheSuccess(UserInfoModel userInfoModel, Call call) {
                super.onCacheSuccess(userInfoModel, call);
                bindUserInfo(userInfoModel);
            }
        });
    }
    private void bindUserInfo(UserInfoModel model) {
        // A missing body or data leaves every label unchanged.
        if (model == null || model.data == null) {
            return;
        }
        if (!TextUtils.isEmpty(model.data.name)) {
            // A non-empty name is also stored in AccountManager.
            AccountManager.setUserName(model.data.name);
        }

        // An empty class list hides the row for any role. A non-empty list shows it only for
        // students, so a teacher's row stays hidden.
        if (EmptyUtils.isEmptyList(model.data.classes)) {
            classesItem.setVisibility(View.GONE);
        } else {
            if (!AccountManager.isTeacher()) {
                classesItem.setVisibility(View.VISIBLE);
            }
            classNames.clear();
            for (int i = 0; i < model.data.classes.size(); i++) {
                String name = model.data.classes.get(i).name;
                classNames.add(name);
            }
            // ArrayList.toString gives "[A, B]", and cutting the first and last character leaves
            // "A, B". The list is non-empty in this branch, so the brackets are always there to
            // cut.
            String classes = classNames.toString().substring(1, classNames.toString().length() - 1);

            String prefix = TextMeasure.getStringRes(R.string.prefix_courses);
            ItemViewBinder.setTitleText(classesItem, prefix + classes);
        }
        if (avatar != null) {
            // type 1 picks the bordered avatar drawable; any other value picks the student avatar.
            if(model.data.type == 1){
                avatar.setImageResource(R.drawable.bg_load_avatar_border);
            }else {
                avatar.setImageResource(R.drawable.avatar_student);
            }
        }
        if (name != null) {
            // Only a null name gets the placeholder.
            name.setText(model.data.name == null?"未填写":model.data.name);
        }

        // Each row title is its prefix resource plus the value, or plus the placeholder "未填写" when
        // the value is null or empty. A missing email, for example, shows the email prefix
        // followed by the placeholder.
        ItemViewBinder.setTitleText(userNumberItem, TextMeasure.getStringRes(AccountManager.isTeacher() ? R.string.prefix_worker_id : R.string.prefix_student_id) + (TextUtils.isEmpty(model.data.userNumber) ? "未填写" : model.data.userNumber));
        ItemViewBinder.setTitleText(emailItem, TextMeasure.getStringRes(R.string.prefix_email) + (TextUtils.isEmpty(model.data.email) ? "未填写" : model.data.email));
        ItemViewBinder.setTitleText(mobileItem, TextMeasure.getStringRes(R.string.prefix_mobile_number) + (TextUtils.isEmpty(model.data.mobile) ? "未填写" : model.data.mobile));
        ItemViewBinder.setTitleText(departmentItem, TextMeasure.getStringRes(R.string.prefix_department) + (TextUtils.isEmpty(model.data.departmentName) ? "未填写" : model.data.departmentName));
        ItemViewBinder.setTitleText(collegeItem, TextMeasure.getStringRes(R.string.prefix_college) + (TextUtils.isEmpty(model.data.collegeName) ? "未填写" : model.data.collegeName));
        // Read by collegeClickListener, so the edit screen opens with the ids from the latest
        // load.
        collegeId = model.data.collegeId;
        departmentId = model.data.departmentId;

        // A null school name leaves the header untouched. An empty one shows the placeholder. A
        // non-empty one is shown and saved under ACCOUNT_SCHOOL_NAME.
        if (this.collegeName != null && model.data.schoolName != null) {
            if (!TextUtils.isEmpty(model.data.schoolName)) {
                this.collegeName.setText(model.data.schoolName);
                PreferenceHelper2.putString("ACCOUNT_SCHOOL_NAME", model.data.schoolName);
            } else {
                this.collegeName.setText("未填写");
            }

        }
    }

    @Override
    public void onClick(View v) {
        // Reached through the listeners set in ProfileFragment_ViewBinding: the avatar opens a
        // preview of its own image, and the name opens the name editor.
        switch (v.getId()) {
            case R.id.iv_avatar_avatar_pf://头像
                ImagePreview.show(avatar);
                break;

            case R.id.iv_name_avatar_pf:
                IntentNavigator.openUpdateUserInfoByType(getUmengActivity(), UpdateUserInfoActivity.UpdateType.NAME);
                break;
        }
    }
}
