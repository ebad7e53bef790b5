/*
 * Lets the user pick roles for a multi-person speaking question before the talk starts. onCreate
 * wires the complete button and calls onRetry, which fetches the question detail and converts it
 * with SpeakingMarkDataUtilModel into data holding all roles and an audio URL, then downloads that
 * audio. Only when the download completes is the role tag list built and its avatars animated.
 * Each selection change replaces selectedRoles and enables the complete button only for a
 * non-empty selection. Completing opens the multi-talk screen with the selection intersected with
 * allRoles, then finishes this screen.
 */
package com.sysavan.smartmark.speaking.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.activity.AppActivity;
import com.sysavan.smartmark.common.network.callback.JsonCallback;
import com.sysavan.smartmark.question.model.QuestionDetailModel;
import com.sysavan.smartmark.speaking.adapter.RolesTagAdapter;
import com.sysavan.smartmark.speaking.model.SpeakingMarkConversionData;
import com.sysavan.smartmark.speaking.model.SpeakingMarkDataUtilModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.EmptyUtils;
import unnamed.ExamApi2;
import unnamed.IntentNavigator;
import unnamed.RoleAvatarAnimator;
import unnamed.UrlDownloader;

import zhouyou.flexbox.adapter.TagAdapter;
import zhouyou.flexbox.interfaces.OnSubscribeListener;
import zhouyou.flexbox.widget.TagFlowLayout;

/**
 * 多人情景口语, 获取添加角色
 */
public final class ChooseMultiRolesActivity extends AppActivity {
    /**
     * Lazily created map from view id to the view found for it, read and filled only by
     * findViewCached.
     */
    public HashMap viewCache;

    /**
     * 问题id
     */
    public String questionId = "";

    /**
     * referId
     */
    public String referId;

    /**
     * 口语答案数据转换
     */
    public SpeakingMarkConversionData conversionData;

    /**
     * 所有的角色
     */
    public ArrayList<String> allRoles = new ArrayList();

    /**
     * 选中的角色
     */
    public ArrayList<String> selectedRoles = new ArrayList();

    /**
     * 角色adapter
     */
    public RolesTagAdapter rolesAdapter;

    /**
     * 角色头像加载动画
     */
    public RoleAvatarAnimator roleAvatarAnimator;

    /**
     * 问题音频下载器
     */
    public final UrlDownloader audioDownloader = new UrlDownloader();

    /**
     * 角色选择的回调
     */
    public final OnSubscribeListener<String> roleSelectListener = new OnSubscribeListener<String>() {
        @Override
        public final void onSubscribe(java.util.List<String> roles) {
            RolesTagAdapter adapter = ChooseMultiRolesActivity.this.rolesAdapter;
            if (adapter != null) {
                adapter.updateSelectedState(roles);
            }

            // The list passed in is copied into selectedRoles with clear and addAll, so the field
            // keeps its own list object.
            ChooseMultiRolesActivity.this.selectedRoles.clear();
            ChooseMultiRolesActivity.this.selectedRoles.addAll(roles);
            ((Button) ChooseMultiRolesActivity.this.findViewCached(R.id.chooseRoleCompleteBtn)).setEnabled(!EmptyUtils.isEmptyList(roles));
        }
    };

    /**
     * 音频下载监听器
     */
    public final UrlDownloader.DownloadListener downloadListener = new UrlDownloader.DownloadListener() {
        @Override
        public void onStart() {
            playFirstLoadingHintAnimation();
        }


        @Override
        public void onComplete() {
            // The role list is built only after the question audio has downloaded, and allRoles
            // was already set from the conversion data before the download started.
            startLoading();
            setupRoleList();
        }
    };

    @Override
    public int getContentLayoutId() {
        return R.layout.sm_activity_choose_multi_roles;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentBackgroundColor(R.color.multi_talk_background);
        setStatusBarColor(R.color.multi_talk_background);

        // Attached before onRetry runs, which is the only place here that starts a download.
        audioDownloader.setOnDownLoadListener(downloadListener);

        ((Button) findViewCached(R.id.chooseRoleCompleteBtn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                IntentNavigator.openMultiTalk(ChooseMultiRolesActivity.this,
                        ChooseMultiRolesActivity.this.questionId,
                        ChooseMultiRolesActivity.this.referId,
                        ChooseMultiRolesActivity.this.filterRoles(ChooseMultiRolesActivity.this.selectedRoles),
                        ChooseMultiRolesActivity.this.conversionData);

                ChooseMultiRolesActivity.this.finish();
            }
        });

        // onRetry also serves as the first load of the question and its roles.
        onRetry();
    }

    @Override
    public void onExtrasReceived(Bundle bundle) {
        super.onExtrasReceived(bundle);
        questionId = bundle.getString("QUESTION_ID", "");
        referId = bundle.getString("REFER_ID", null);
    }

    @Override
    public void onRetry() {
        showLoading();
        ExamApi2.getQuestionDetail(questionId, new JsonCallback<QuestionDetailModel>(QuestionDetailModel.class) {


            @Override
            public void onSuccess(QuestionDetailModel questionDetailModel, Call call, Response response) {
                final SpeakingMarkDataUtilModel model = new SpeakingMarkDataUtilModel();
                model.setOnCompleteListener(new SpeakingMarkDataUtilModel.OnCompleteListener() {
                    @Override
                    public final void onComplete(final SpeakingMarkConversionData resultData) {
                        // A null conversion result is handled the same way as a failed detail
                        // request: loading ends and a retry error is shown.
                        if (resultData == null) {
                            startLoading();
                            showRetryError();
                        } else {
                            conversionData = resultData;
                            allRoles = resultData.totalRoles;
                            // The start callback plays the loading hint animation and the
                            // completion callback builds the role list.
                            audioDownloader.start(resultData.audioUrl, null, 5);
                        }
                    }
                });
                model.initData(questionDetailModel.data, referId, null);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                startLoading();
                showRetryError();
            }
        });
    }

    /**
     * 根据AS所给的角色, 和题目所给角色进行交集筛选
     */
    public final ArrayList<String> filterRoles(ArrayList<String> asRoles) {
        // Keeps the order of allRoles rather than the selection's, and drops selected roles
        // missing from allRoles; e.g. allRoles [A, B, C] with selection [C, A, D] gives [A, C]. An
        // empty selection gives an empty list.
        ArrayList<String> filteredRoles = new ArrayList();
        Iterator it = allRoles.iterator();
        while (it.hasNext()) {
            String role = (String) it.next();
            if (asRoles.contains(role)) filteredRoles.add(role);
        }
        return filteredRoles;
    }

    /**
     * 初始化角色列表
     */
    public final void setupRoleList() {
        ((Button) findViewCached(R.id.chooseRoleCompleteBtn)).setEnabled(false);
        // The complete button is disabled first because the new adapter has no selection yet;
        // roleSelectListener enables it once a role is chosen.
        rolesAdapter = new RolesTagAdapter(getApplicationContext(), allRoles);
        ((TagFlowLayout) findViewCached(R.id.rolesTagFlowLayout)).setAdapter(rolesAdapter);

        TagAdapter adapter = rolesAdapter;
        if (adapter != null) {
            adapter.setOnSubscribeListener(roleSelectListener);
        }

        // The animator receives the adapter's avatar image views and name text views and is
        // started right away.
        roleAvatarAnimator = new RoleAvatarAnimator(rolesAdapter != null ? rolesAdapter.getTagAvatarImageViews() : null,
                rolesAdapter != null ? rolesAdapter.getTagNameTextViews() : null);
        RoleAvatarAnimator animator = roleAvatarAnimator;
        if (animator != null) {
            animator.start();
        }

    }

    public View findViewCached(int viewId) {
        if (viewCache == null) {
            viewCache = new HashMap<> ();
        }

        // Whatever findViewById returns, null included, is stored; a stored null is looked up
        // again on the next call because get then returns null.
        View view = (View) viewCache.get(viewId);
        if (view == null) {
            view = findViewById(viewId);
            viewCache.put(viewId, view);
        }
        return view;
    }
}
