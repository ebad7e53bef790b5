/*
 * Shows the signed-in user's profile and lets each field open the matching edit screen; it also
 * handles logout and a hidden debug-mode switch. onCreateView binds views with ButterKnife, builds
 * five icon-and-text panels in initView and sets up the avatar long-press handler. Each onResume
 * fetches /api/user again and writes the values into the panels and text views; the college and
 * department ids from that reply are kept for the college editor. Logout calls /api/user/logout
 * and, on a success flag, clears the account and opens the guide screen. Requests are tagged with
 * the holding activity, and onDestroy cancels that tag.
 */
package com.sysavan.smartmark.control.fragment;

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

import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.request.GetRequest;
import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.AccountManager;
import com.sysavan.smartmark.common.Intents;
import com.sysavan.smartmark.control.activity.UpdateUserInfoActivity;
import com.sysavan.smartmark.control.base.BaseFragment;
import com.sysavan.smartmark.model.beans.UserInfoModel;
import com.sysavan.smartmark.network.NetWorkApp;
import com.sysavan.smartmark.network.callback.JsonCallback;
import com.sysavan.smartmark.network.responses.ResultResponse;
import com.sysavan.smartmark.ui.ListItemUtils;
import com.sysavan.smartmark.utils.GlobalUtils;
import com.sysavan.smartmark.utils.SPHelper;

import okhttp3.Call;
import okhttp3.Response;

import tyrantgit.explosionfield.ExplosionField;

public class ProfileFragment extends BaseFragment implements View.OnClickListener{
    private static final String TAG="ProfileFragment";

    @BindView(R.id.college_name)
    TextView collegeName;
    @BindView(R.id.logout_btn)
    RelativeLayout logoutBtn;
    @BindView(R.id.avatar)
    ImageView avatar;
    @BindView(R.id.btn_setting)
    ImageView btnSetting;
    @BindView(R.id.name)
    TextView name;
    /**
     * Kept so onDestroy can release the ButterKnife bindings.
     */
    private Unbinder mButterKnife;
    private View collegeItem;
    private View professionItem;
    private View idnumberItem;
    private View emailItem;
    private View phoneItem;
    /**
     * Taken from the last successful user fetch and 0 before one arrives; passed to the college
     * editor.
     */
    private long collegeId;
    private long departmentId;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Each panel is built from its included layout with an icon and a label; the returned view
        // is kept so fetchUserData can later set its value text.
        collegeItem = ListItemUtils.initIconAndTextPanelPanel(view.findViewById(R.id.college_item),
                R.drawable.icon_profile_college,
                R.string.tv_student_profile_college,
                0,
                collegeItemListener);
        // The profession panel reuses collegeItemListener, so it opens the COLLEGE editor with
        // both stored ids.
        professionItem = ListItemUtils.initIconAndTextPanelPanel(view.findViewById(R.id.profession_item),
                R.drawable.icon_profile_profession,
                R.string.tv_student_profile_profession,
                0,
                collegeItemListener);
        idnumberItem = ListItemUtils.initIconAndTextPanelPanel(view.findViewById(R.id.idnumber_item),
                R.drawable.icon_profile_idnumber,
                R.string.tv_student_profile_idnumber,
                0,
                idnumberItemListener);
        emailItem = ListItemUtils.initIconAndTextPanelPanel(view.findViewById(R.id.email_item),
                R.drawable.icon_profile_email,
                R.string.tv_student_profile_email,
                0,
                emailItemListener);
        phoneItem = ListItemUtils.initIconAndTextPanelPanel(view.findViewById(R.id.phone_item),
                R.drawable.icon_profile_phone,
                R.string.tv_student_profile_phone,
                0,
                phoneItemListener);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.sm_fragment_profile;
    }

    /**
     * These listeners are field initialisers, so they already exist when onCreateView calls
     * initView and passes them to the panels.
     */
    public View.OnClickListener idnumberItemListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intents.startUpdateUserInfoActivity(getHoldingActivity(), UpdateUserInfoActivity.USER_INFO_TYPE.ID_NUMBER);
        }
    };
    public View.OnClickListener emailItemListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intents.startUpdateUserInfoActivity(getHoldingActivity(), UpdateUserInfoActivity.USER_INFO_TYPE.EMAIL);
        }
    };
    public View.OnClickListener phoneItemListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intents.startUpdateUserInfoActivity(getHoldingActivity(), UpdateUserInfoActivity.USER_INFO_TYPE.PHONE);
        }
    };
    public View.OnClickListener collegeItemListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intents.startUpdateUserInfoActivity(getHoldingActivity(), UpdateUserInfoActivity.USER_INFO_TYPE.COLLEGE,collegeId,departmentId);
        }
    };
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = super.onCreateView(inflater, container, savedInstanceState);
        mButterKnife= ButterKnife.bind(this, rootView);
        // Runs after binding, so the bound avatar exists before SuperMode adds its long-press
        // handler.
        initView(rootView,savedInstanceState);
        SuperMode();
        return rootView;
    }

    @Override
    @OnClick({2131493225, 2131493235, 2131493226})
    public void onClick(View view) {
        // Only name and logout_btn have cases; any other id leaves the switch with no action.
        switch (view.getId()){
            case R.id.name:
                Intents.startUpdateUserInfoActivity(getHoldingActivity(), UpdateUserInfoActivity.USER_INFO_TYPE.NAME);
                break;
            case R.id.logout_btn:
                logoutAccount();
                break;
        }
    }

    /**
     * 登出帐号
     */
    private void logoutAccount() {
        GetRequest request = OkHttpUtils.get(NetWorkApp.getNowAreaBaseURL() + "/api/user/logout");
        request.params("token",AccountManager.getAccountToken())
                .tag(getHoldingActivity())
                .execute(new JsonCallback<ResultResponse>(ResultResponse.class) {
                    @Override
                    public void onSuccess(ResultResponse resultResponse, Call call, Response response) {
                        // With a null data body nothing happens and no message is shown.
                        if(resultResponse.data!=null){
                            if(resultResponse.data.success){
                                // Clears the stored account, opens the guide screen and finishes
                                // the host activity.
                                AccountManager.clearAccount();
                                Intents.startGuideActivity(getHoldingActivity());
                                getActivity().finish();
                            }else{
                                showSnackBar("退出登录失败,请检查网络!");
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        showSnackBar("退出登录失败!" + e.getMessage());
                    }
                });
    }

    public static BaseFragment newInstance() {
        return new ProfileFragment();
    }

    /**
     * Long-press counter; it is an instance field, so it restarts at 0 whenever the fragment is
     * created anew.
     */
    int superTimes=0;

    // Three long presses on the avatar toggle debug mode
    private void SuperMode(){
        avatar.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                superTimes++;
                // The third long press toggles the mode; both branches reset the count, so the
                // next toggle needs three more presses.
                if(superTimes==3){
                    ExplosionField mExplosionField = ExplosionField.attach2Window(getHoldingActivity());
                    if(!GlobalUtils.APP_DBG){
                        // Saves the flag in preferences and also sets the runtime flag, so it
                        // applies now and after a restart.
                        SPHelper.putBoolean("DEBUG_MODE",true);
                        GlobalUtils.APP_DBG=true;
                        mExplosionField.explode(avatar);
                        showSnackBar("超级权限已开!进入DEBUG模式");
                        superTimes=0;
                    }else{
                        SPHelper.putBoolean("DEBUG_MODE",false);
                        GlobalUtils.APP_DBG=false;
                        showSnackBar("超级权限已关!进入正式模式");
                        mExplosionField.explode(avatar);
                        superTimes=0;
                    }
                    }
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetched again on every resume, so the fields show the latest server values when the user
        // comes back from any other screen.
        fetchUserData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any request still in flight that was tagged with the holding activity, including
        // the user fetch and the logout.
        OkHttpUtils.getInstance().cancelTag(getHoldingActivity());
        // Unbinding happens here, after the requests that touch bound views have been cancelled.
        mButterKnife.unbind();
    }

    /**
     * 获取用户信息
     */
    private void fetchUserData() {
        GetRequest request = OkHttpUtils.get(NetWorkApp.getNowAreaBaseURL() + "/api/user");
        request.params("token",AccountManager.getAccountToken())
                .tag(getHoldingActivity())
                .execute(new JsonCallback<UserInfoModel>(UserInfoModel.class) {
                    @Override
                    public void onSuccess(UserInfoModel userInfoModel, Call call, Response response) {
                        // Only the name view and the school text are null-checked before use.
                        if (name != null) {
                            name.setText(userInfoModel.data.name == null ? "" : userInfoModel.data.name);
                        }
                        // Each panel shows its label followed by the value; a null value leaves
                        // just the label, e.g. no email gives the bare email label.
                        ListItemUtils.setValueText(idnumberItem, getString(R.string.tv_student_profile_idnumber) + (userInfoModel.data.userNumber == null ? "" : userInfoModel.data.userNumber));
                        ListItemUtils.setValueText(emailItem,getString(R.string.tv_student_profile_email) + (userInfoModel.data.email == null ? "" : userInfoModel.data.email));
                        // The mobile number is numeric, so 0 is treated as missing rather than
                        // null.
                        ListItemUtils.setValueText(phoneItem,getString(R.string.tv_student_profile_phone) + (userInfoModel.data.mobile == 0 ? "" : userInfoModel.data.mobile));
                        ListItemUtils.setValueText(professionItem,getString(R.string.tv_student_profile_profession) + (userInfoModel.data.departmentName == null ? "" : userInfoModel.data.departmentName));
                        ListItemUtils.setValueText(collegeItem,getString(R.string.tv_student_profile_college) + (userInfoModel.data.collegeName == null ? "" : userInfoModel.data.collegeName));
                        // Stored for collegeItemListener, which passes them when the college or
                        // profession panel is tapped.
                        collegeId=userInfoModel.data.collegeId;
                        departmentId=userInfoModel.data.departmentId;
                        if (userInfoModel.data.schoolName != null) {
                            // Trimmed before display; a null school name leaves the previous text
                            // in place.
                            collegeName.setText(userInfoModel.data.schoolName.trim());
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // A failed fetch is only logged, so the panels keep whatever text they
                        // showed before.
                        Log.e("ProfileFragment", "获取用户信息失败");
                    }
                });
    }


    /**
     * Bound only to the settings button; it opens settings with the fragment's context.
     */
    @OnClick(R.id.btn_setting)
    public void onClick() {
        Intents.startSettingActivity(getContext());
    }
}
