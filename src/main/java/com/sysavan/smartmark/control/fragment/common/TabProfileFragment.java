/*
 * Shows the signed-in user's profile on a tab and sends taps to editing screens, settings and
 * logout. onCreateView binds the views, builds the five detail rows and sets refresh flag 0.
 * onStart calls loadUserInfo only while that flag is set, then clears it. loadUserInfo fills the
 * rows through showUserInfo from a cached reply and again from the network reply; showUserInfo
 * also keeps collegeId and departmentId for the college editor. Long-pressing the avatar ten times
 * toggles a stored debug mode, and logout asks for confirmation first.
 */
package com.sysavan.smartmark.control.fragment.common;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sysavan.smartmark.R;
import com.sysavan.smartmark.helper.AccountHelper;
import com.sysavan.smartmark.helper.ActivityHelper;
import com.sysavan.smartmark.helper.RefreshFlagStore;
import com.sysavan.smartmark.control.activity.common.UpdateUserInfoActivity;
import com.sysavan.smartmark.control.base.BaseFragment;
import com.sysavan.smartmark.model.beans.UserInfoModel;
import com.sysavan.smartmark.network.api.RegisterApi;
import com.sysavan.smartmark.network.callback.ResponseCallback;
import com.sysavan.smartmark.ui.ItemViewHelper;
import com.sysavan.smartmark.ui.animation.ViewAnimationUtils;
import com.sysavan.smartmark.ui.widget.simpledialog.SimpleDialog;
import com.sysavan.smartmark.util.ColorUtils;
import com.sysavan.smartmark.util.MessageUtil;
import com.sysavan.smartmark.util.PreferenceUtil;
import com.sysavan.smartmark.util.ResourceUtils;

import okhttp3.Call;
import okhttp3.Response;

import tyrantgit.explosionfield.ExplosionField;

/**
 * 个人信息
 */
@NBSInstrumented
public class TabProfileFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.avatar)
    ImageView avatar;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.college_name)
    TextView collegeName;
    @BindView(R.id.logout_btn)
    RelativeLayout logoutBtn;
    /**
     * Row views returned by ItemViewHelper in initViews; showUserInfo writes label-plus-value text
     * into them.
     */
    private View professionItemView;
    private View collegeItemView;
    private View idNumberItemView;
    private View emailItemView;
    private View phoneItemView;
    @BindView(R.id.btn_setting)
    ImageView btnSetting;

    /**
     * Copied from the last shown user info and passed to the college editor; both stay 0 until a
     * reply with data has been shown.
     */
    private long collegeId, departmentId;
    private Unbinder unbinder;
    //头像被长按的次数
    private int avatarClickCount = 0;

    public static TabProfileFragment newInstance() {
        return new TabProfileFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.sm_fragment_profile;
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {

        // The college and profession rows share collegeClickListener, so tapping either one opens
        // the college editor with the stored collegeId and departmentId.
        collegeItemView = ItemViewHelper.createItemView(view.findViewById(R.id.college_item),
                R.drawable.icon_profile_college, R.string.tv_student_profile_college, 0,
                collegeClickListener);
        professionItemView = ItemViewHelper.createItemView(view.findViewById(R.id.profession_item),
                R.drawable.icon_profile_profession, R.string.tv_student_profile_profession, 0,
                collegeClickListener);
        // The ID row label depends on whether the account is a teacher; showUserInfo picks the
        // same string so the prefix matches after data arrives.
        idNumberItemView = ItemViewHelper.createItemView(view.findViewById(R.id.idnumber_item),
                R.drawable.icon_profile_idnumber, AccountHelper.isTeacher() ? R.string.tv_teacher_profile_idnumber :
                        R.string.tv_student_profile_idnumber, 0, idNumberClickListener);
        emailItemView = ItemViewHelper.createItemView(view.findViewById(R.id.email_item),
                R.drawable.icon_profile_email, R.string.tv_student_profile_email, 0, emailClickListener);
        phoneItemView = ItemViewHelper.createItemView(view.findViewById(R.id.phone_item),
                R.drawable.icon_profile_phone, R.string.tv_student_profile_phone, 0, phoneClickListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (view != null) {
            // Binding must run before initViews and before setupAvatarLongClick, which reads the
            // bound avatar field.
            unbinder = ButterKnife.bind(this, view);
            initViews(view, savedInstanceState);
            // Marks flag 0 so the next onStart fetches user info for this freshly built view.
            RefreshFlagStore.setFlags(new int[]{0});
        }
        setupAvatarLongClick();
        return view;
    }

    private void logout() {
        //注销登录的时候取消所有
        RegisterApi.cancelAll();
        AccountHelper.clearAccount();
        ActivityHelper.startLogin(getHostActivity());
        getActivity().finish();
    }

    private void loadUserInfo() {
        // Up to two replies can each update the screen, the cached one and the network one, both
        // through showUserInfo; a failure only logs and leaves the current text in place.
        RegisterApi.getUserInfo(new ResponseCallback<UserInfoModel>(UserInfoModel.class) {
            @Override
            public void onCacheSuccess(UserInfoModel userInfoModel, Call call) {
                handleCacheSuccess(userInfoModel, call);
            }

            @Override
            public void onSuccess(UserInfoModel userInfoModel, Call call, Response response) {
                handleSuccess(userInfoModel, call, response);
            }

            public void handleSuccess(UserInfoModel userInfoModel, Call call, Response response) {
                showUserInfo(userInfoModel);
            }

            public void handleCacheSuccess(UserInfoModel userInfoModel, Call call) {
                // Keeps the base class's cache handling before updating the views.
                super.onCacheSuccess(userInfoModel, call);
                showUserInfo(userInfoModel);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                Log.e("TabProfileFragment", "获取用户信息失败");
            }
        });
    }

    private void showUserInfo(UserInfoModel userInfoModel) {
        // Returns without touching any view or the stored ids when the reply or its data is
        // missing.
        if (userInfoModel == null || userInfoModel.data == null) {
            return;
        }
        // name and collegeName become null once unbind runs, so these checks let a reply that
        // arrives after onDestroy skip them.
        if (name != null) {
            name.setText(userInfoModel.data.name == null ? "" : userInfoModel.data.name);
        }
        // Each row shows its label followed by the value; a null value leaves just the label.
        ItemViewHelper.setItemText(idNumberItemView, ResourceUtils.getString(AccountHelper.isTeacher() ?
                R.string.tv_teacher_profile_idnumber : R.string.tv_student_profile_idnumber)
                + (userInfoModel.data.userNumber == null ? "" : userInfoModel.data.userNumber));
        ItemViewHelper.setItemText(emailItemView, ResourceUtils.getString(R.string.tv_student_profile_email)
                + (userInfoModel.data.email == null ? "" : userInfoModel.data.email));
        // mobile is numeric, so 0 stands for no number: mobile 0 shows only the phone label, while
        // a nonzero value is appended after it as its digits.
        ItemViewHelper.setItemText(phoneItemView, ResourceUtils.getString(R.string.tv_student_profile_phone)
                + (userInfoModel.data.mobile == 0 ? "" : userInfoModel.data.mobile));
        ItemViewHelper.setItemText(professionItemView, ResourceUtils.getString(R.string.tv_student_profile_profession)
                + (userInfoModel.data.departmentName == null ? "" : userInfoModel.data.departmentName));
        ItemViewHelper.setItemText(collegeItemView, ResourceUtils.getString(R.string.tv_student_profile_college)
                + (userInfoModel.data.collegeName == null ? "" : userInfoModel.data.collegeName));

        collegeId = userInfoModel.data.collegeId;
        departmentId = userInfoModel.data.departmentId;
        // The header under the name shows the school name, not the college, and keeps its previous
        // text when schoolName is null.
        if (collegeName != null && userInfoModel.data.schoolName != null) {
            collegeName.setText(userInfoModel.data.schoolName);
        }
    }

    @Override
    @OnClick({R.id.name, R.id.logout_btn, R.id.avatar})
    public void onClick(View v) {
        // Reached for the avatar, name and logout views through the generated binding; the
        // settings button goes to the no-argument onClick instead.
        switch (v.getId()) {
            case R.id.avatar:
                // A short tap only shakes the avatar; the debug toggle is on long press.
                ViewAnimationUtils.shake(avatar);
                break;
            case R.id.name:
                ActivityHelper.startUpdateInfo(getHostActivity(), UpdateUserInfoActivity.InfoType.NAME);
                break;
            case R.id.logout_btn:
                showLogoutDialog();
                break;
            default:
                break;
        }
    }

    public View.OnClickListener collegeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ActivityHelper.startUpdateInfo(getHostActivity(), UpdateUserInfoActivity.InfoType.COLLEGE, collegeId, departmentId);
        }
    };

    public View.OnClickListener idNumberClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ActivityHelper.startUpdateInfo(getHostActivity(), UpdateUserInfoActivity.InfoType.ID_NUMBER);
        }
    };

    public View.OnClickListener emailClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ActivityHelper.startUpdateInfo(getHostActivity(), UpdateUserInfoActivity.InfoType.EMAIL);
        }
    };

    public View.OnClickListener phoneClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ActivityHelper.startUpdateInfo(getHostActivity(), UpdateUserInfoActivity.InfoType.PHONE);
        }
    };

    private void setupAvatarLongClick() {
        avatar.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Counts long presses. On the tenth, debug mode flips and the count restarts at 0,
                // so every further ten presses flip it again.
                avatarClickCount++;
                if (avatarClickCount == 10) {
                    ExplosionField mExplosionField = ExplosionField.a(getHostActivity());
                    if (!MessageUtil.debugMode) {
                        // The DEBUG_MODE preference and the static MessageUtil.debugMode are
                        // always written together so they agree.
                        PreferenceUtil.putBoolean("DEBUG_MODE", true);
                        MessageUtil.debugMode = true;
                        mExplosionField.explode(avatar);
                        showToast("超级权限已开!进入DEBUG模式");
                        avatarClickCount = 0;
                    } else {
                        PreferenceUtil.putBoolean("DEBUG_MODE", false);
                        MessageUtil.debugMode = false;
                        showToast("超级权限已关!进入正式模式");
                        mExplosionField.explode(avatar);
                        avatarClickCount = 0;
                    }
                }
                // Returning true consumes the long press, so the release does not also deliver a
                // click that would shake the avatar.
                return true;
            }
        });

    }

    @Override
    public void onStart() {
        super.onStart();
        // Loads only while flag 0 is set and clears it right after starting the request, so later
        // restarts of the same view keep what is already shown.
        if (RefreshFlagStore.isFlagSet(0)) {
            loadUserInfo();
            RefreshFlagStore.clearFlag(0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulls the bound view fields and detaches their click listeners; the binding throws if
        // this runs twice.
        unbinder.unbind();
    }

    @OnClick(R.id.btn_setting)
    public void onClick() {
        ActivityHelper.startSettings(getContext());
    }

    public void showLogoutDialog() {
        // The cancel listener is empty, so pressing cancel does nothing beyond what the dialog
        // itself does on a button press.
        SimpleDialog.Button cancelButton = new SimpleDialog.Button(ResourceUtils.getString(R.string.cancel),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }, true, Color.GRAY);
        SimpleDialog.Button confirmButton = new SimpleDialog.Button(ResourceUtils.getString(R.string.confirm),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        logout();
                    }
                }, true, ColorUtils.getColor(R.color.greenStyle2));

        // Cancel sits on the left and confirm, which runs logout, on the right;
        // setCancelable(true) also lets the user dismiss it without choosing either.
        SimpleDialog dialog = new SimpleDialog.Builder(getHostActivity(), false).setLayoutType(SimpleDialog.LayoutType.LAYOUT_TYPE_VERTICAL_BUTTON)
                .setLeftButton(cancelButton).setRightButton(confirmButton)
                .setTitle(ResourceUtils.getString(R.string.tv_hint), Color.BLACK)
                .setMessage(ResourceUtils.getString(R.string.login_out_hint), Color.BLACK)
                .build();
        dialog.setCancelable(true);
        dialog.show();
    }
}
