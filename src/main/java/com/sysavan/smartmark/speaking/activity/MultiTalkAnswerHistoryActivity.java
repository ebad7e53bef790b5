/*
 * Shows a student's recorded answers to a multi-role speaking question as a scrolling list, with a
 * role selector panel at the bottom. onCreate registers the download listener and calls onRetry.
 * onRetry fetches the question detail and converts it with SpeakingMarkDataUtilModel, using the
 * ids read in onExtrasReceived. It then fills the answer adapter and the speaking roles and starts
 * downloading the audio. Only a completed download runs initHistoryViews, which wires the list,
 * the role tags and the bottom panel helper. After that, picking a role tag changes the adapter's
 * current role and scrolls the list to the top, and scrolling hides or shows the role panel.
 */
package com.sysavan.smartmark.speaking.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.activity.AppActivity;
import com.sysavan.smartmark.common.network.callback.JsonCallback;
import com.sysavan.smartmark.question.model.QuestionDetailModel;
import com.sysavan.smartmark.speaking.adapter.MultiTalkAnswerHistoryAdapter;
import com.sysavan.smartmark.speaking.adapter.RolesTagAdapter;
import com.sysavan.smartmark.speaking.model.MultiTalkDataModelKt;
import com.sysavan.smartmark.speaking.model.MultiTalkHistoryData;
import com.sysavan.smartmark.speaking.model.SpeakingMarkConversionData;
import com.sysavan.smartmark.speaking.model.SpeakingMarkDataUtilModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import kotlin.collections.CollectionsKt;
import unnamed.EmptyUtils;
import unnamed.ExamApi2;
import unnamed.LogUtils;
import unnamed.RoleBottomHelper;
import unnamed.ScrollListener;
import unnamed.ToastUtil;
import unnamed.UrlDownloader;

import zhouyou.flexbox.interfaces.OnSubscribeListener;
import zhouyou.flexbox.widget.TagFlowLayout;

public final class MultiTalkAnswerHistoryActivity extends AppActivity {
    /**
     * Created on first use and maps a view id to the view found for it.
     */
    public HashMap _$_findViewCache;

    /**
     * Created up front so the conversion callback can give it data and total roles before the list
     * view exists.
     */
    public MultiTalkAnswerHistoryAdapter answerAdapter = new MultiTalkAnswerHistoryAdapter();

    /**
     * Its listener is set in onCreate, and it is started from the conversion callback in onRetry.
     */
    public final UrlDownloader audioHelper = new UrlDownloader();

    /**
     * The views are built only after the audio download completes. A failed download shows the
     * load error, and initHistoryViews never runs.
     */
    public final UrlDownloader.DownloadListener audioListener = new UrlDownloader.DownloadListener() {
        @Override
        public void onDownloadFailed() {
            MultiTalkAnswerHistoryActivity.this.showLoadError();
        }

        @Override
        public void onComplete() {
            MultiTalkAnswerHistoryActivity.this.startLoading();
            // initHistoryViews relies on speakRoles and totalRoles, which the conversion callback in
            // onRetry has already set by this point.
            MultiTalkAnswerHistoryActivity.access$initViews(MultiTalkAnswerHistoryActivity.this);
        }
    };

    public SpeakingMarkConversionData conversionData;
    /**
     * referId and studentId stay null when the extras omit them, and they are passed to initData
     * unchanged.
     */
    public String referId;

    /**
     * Null until initHistoryViews builds it from the roles adapter's tag views and the bottom
     * panel.
     */
    public RoleBottomHelper roleBottomHelper;

    public final OnSubscribeListener<String> roleSelectListener = new OnSubscribeListener<String>() {
        @Override
        public final void onSubscribe(List<String> list) {
            // The roles adapter and the bottom helper are null until initHistoryViews runs, hence the
            // null checks.
            RolesTagAdapter rolesTagAdapter = MultiTalkAnswerHistoryActivity.access$getRolesAdapter$p(MultiTalkAnswerHistoryActivity.this);
            if (rolesTagAdapter != null) {
                rolesTagAdapter.updateSelectedState(list);
            }
            // Expects a non-empty selection, because the first selected role becomes the adapter's
            // current role.
            MultiTalkAnswerHistoryActivity.access$getAnswerAdapter$p(MultiTalkAnswerHistoryActivity.this).setNowRole(list.get(0));
            ((RecyclerView) MultiTalkAnswerHistoryActivity.this._$_findCachedViewById(R.id.multiTalkHistoryRecycleView)).smoothScrollToPosition(0);
        }
    };

    public RolesTagAdapter rolesAdapter;

    /**
     * Scrolling hides or shows the role panel. Before initHistoryViews there is no helper, so scroll
     * events have no effect.
     */
    public final ScrollListener scrollListener = new ScrollListener() {
        @Override
        public void onHide() {
            RoleBottomHelper helper = MultiTalkAnswerHistoryActivity.access$getRoleBottomHelper$p(MultiTalkAnswerHistoryActivity.this);
            if (helper != null) {
                helper.hidePanel();
            }
        }

        @Override
        public void onShow() {
            RoleBottomHelper helper = MultiTalkAnswerHistoryActivity.access$getRoleBottomHelper$p(MultiTalkAnswerHistoryActivity.this);
            if (helper != null) {
                helper.showPanel();
            }
        }

        @Override
        public void onTopReached() {}

        @Override
        public void onBottomReached() {}
    };

    /**
     * The conversion callback replaces this whole list rather than adding to it, and
     * initHistoryViews reads it afterwards.
     */
    public ArrayList<String> speakRoles = new ArrayList<>();
    public String studentId;
    public String questionId = "";
    /**
     * Replaced with the conversion result's totalRoles before history data is built, and later
     * passed to the roles adapter.
     */
    public ArrayList<String> totalRoles = new ArrayList<>();

    /**
     * Static accessors through which the anonymous listeners and callbacks read and write this
     * activity's state.
     */
    public static final MultiTalkAnswerHistoryAdapter access$getAnswerAdapter$p(MultiTalkAnswerHistoryActivity $this) {
        return $this.answerAdapter;
    }

    public static final UrlDownloader access$getAudioHelper$p(MultiTalkAnswerHistoryActivity $this) {
        return $this.audioHelper;
    }

    public static final RolesTagAdapter access$getRolesAdapter$p(MultiTalkAnswerHistoryActivity $this) {
        return $this.rolesAdapter;
    }

    public static final String access$getReferId$p(MultiTalkAnswerHistoryActivity $this) {
        return $this.referId;
    }

    public static final RoleBottomHelper access$getRoleBottomHelper$p(MultiTalkAnswerHistoryActivity $this) {
        return $this.roleBottomHelper;
    }

    public static final String access$getStudentId$p(MultiTalkAnswerHistoryActivity $this) {
        return $this.studentId;
    }

    public static final void access$initViews(MultiTalkAnswerHistoryActivity $this) {
        $this.initHistoryViews();
    }

    public static final void access$setConversionData$p(MultiTalkAnswerHistoryActivity $this, SpeakingMarkConversionData x1) {
        $this.conversionData = x1;
    }

    public static final void access$setSpeakRoles$p(MultiTalkAnswerHistoryActivity $this, ArrayList x1) {
        $this.speakRoles = x1;
    }

    public static final void access$setTotalRoles$p(MultiTalkAnswerHistoryActivity $this, ArrayList x1) {
        $this.totalRoles = x1;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.sm_activity_multi_talk_answer_history;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("答题记录");
        // Registered before onRetry runs, so that a download started from onRetry's callback
        // reports to audioListener.
        this.audioHelper.setOnDownLoadListener(this.audioListener);
        onRetry();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Passes the pause on to the answer adapter so it can react when the activity leaves the
        // foreground.
        this.answerAdapter.onPause();
    }

    @Override
    public void onExtrasReceived(Bundle bundle) {
        super.onExtrasReceived(bundle);
        // Only questionId has a non-null default (empty), so a missing QUESTION_ID still reaches
        // getQuestionDetail as a string.
        this.questionId = bundle.getString("QUESTION_ID", "");
        this.referId = bundle.getString("REFER_ID", null);
        this.studentId = bundle.getString("STUDENT_ID", null);
    }

    /**
     * Builds the list and role UI from the speakRoles, totalRoles and adapter data that onRetry's
     * callback has already set. It is reached only through audioListener.onComplete.
     */
    public final void initHistoryViews() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // When the list is detached, its children are recycled instead of held by the layout
        // manager.
        linearLayoutManager.setRecycleChildrenOnDetach(true);
        RecyclerView historyList = (RecyclerView) _$_findCachedViewById(R.id.multiTalkHistoryRecycleView);
        historyList.setLayoutManager(linearLayoutManager);
        if (historyList.getItemAnimator() != null) {
            // A zero change duration makes changed items redraw at once instead of cross-fading.
            historyList.getItemAnimator().setChangeDuration(0);
        }
        historyList.setAdapter(this.answerAdapter);
        historyList.addOnScrollListener(this.scrollListener);
        TagFlowLayout historyRolesTagFlowLayout = (TagFlowLayout) _$_findCachedViewById(R.id.historyRolesTagFlowLayout);
        // The tag adapter shows the speaking roles; totalRoles is set on it separately, just
        // below.
        this.rolesAdapter = new RolesTagAdapter(getApplicationContext(), this.speakRoles, R.layout.item_multi_talk_role_selection2);
        RolesTagAdapter rolesTagAdapter = this.rolesAdapter;
        if (rolesTagAdapter != null) {
            rolesTagAdapter.setTotalRoles(this.totalRoles);
        }
        historyRolesTagFlowLayout.setAdapter(this.rolesAdapter);
        RolesTagAdapter rolesTagAdapter2 = this.rolesAdapter;
        if (rolesTagAdapter2 != null) {
            rolesTagAdapter2.setOnSubscribeListener(this.roleSelectListener);
        }
        // rolesAdapter was just assigned a new object, so the helper always receives the adapter's
        // avatar and name views together with the panel it hides and shows.
        this.roleBottomHelper = new RoleBottomHelper(this.rolesAdapter != null ? this.rolesAdapter.getTagAvatarImageViews() : null, this.rolesAdapter != null ? this.rolesAdapter.getTagNameTextViews() : null, _$_findCachedViewById(R.id.roleBottomPanel));
        // With at least one speaking role, the first one becomes current in both the list and the
        // tags. For example, speakRoles [A, B] makes A the adapter's role and the only selected
        // tag.
        if (!EmptyUtils.isEmptyList(this.speakRoles)) {
            this.answerAdapter.setNowRole(this.speakRoles.get(0));
            RolesTagAdapter rolesTagAdapter3 = this.rolesAdapter;
            if (rolesTagAdapter3 != null) {
                rolesTagAdapter3.updateSelectedState(CollectionsKt.listOf(new String[]{this.speakRoles.get(0)}));
                return;
            }
            return;
        }
        // With no speaking roles, the panel is hidden. The scroll listener is
        // also marked not visible, so later scrolling does not bring the panel back.
        ScrollListener scrollListener = this.scrollListener;
        if (scrollListener != null) {
            scrollListener.setPanelVisible(false);
        }
        View roleBottomPanel = _$_findCachedViewById(R.id.roleBottomPanel);
        if (roleBottomPanel != null) {
            roleBottomPanel.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRetry() {
        // Every failure path below ends in showRetryError, which makes onRetry the method that
        // reloads from scratch.
        showLoading();
        ExamApi2.getQuestionDetail(this.questionId, new JsonCallback<QuestionDetailModel>(QuestionDetailModel.class) {
            @Override
            public void onSuccess(QuestionDetailModel questionDetailModel, Call call, Response response) {
                // The conversion result arrives through the listener set next, so that listener
                // must be in place before initData is called.
                final SpeakingMarkDataUtilModel dataUtilModel = new SpeakingMarkDataUtilModel();
                dataUtilModel.setOnCompleteListener(new SpeakingMarkDataUtilModel.OnCompleteListener() {
                    @Override
                    public final void onComplete(SpeakingMarkConversionData speakingMarkConversionData) {
                        // A null conversion ends the load with the retry error, and roles, adapter
                        // data and download are all left unchanged.
                        if (speakingMarkConversionData == null) {
                            MultiTalkAnswerHistoryActivity.this.startLoading();
                            MultiTalkAnswerHistoryActivity.this.showRetryError();
                            return;
                        }
                        // totalRoles and conversionData are stored before the history conversion,
                        // so they are set even when that conversion yields null.
                        MultiTalkAnswerHistoryActivity.access$setTotalRoles$p(MultiTalkAnswerHistoryActivity.this, speakingMarkConversionData.totalRoles);
                        MultiTalkAnswerHistoryActivity.access$setConversionData$p(MultiTalkAnswerHistoryActivity.this, speakingMarkConversionData);
                        MultiTalkHistoryData historyData = MultiTalkDataModelKt.convertToMultiTalkHistoryData(speakingMarkConversionData);
                        // If the data cannot be converted, the user sees a toast and the retry
                        // error. No download starts, so initHistoryViews does not run.
                        if (historyData != null) {
                            MultiTalkAnswerHistoryActivity.access$getAnswerAdapter$p(MultiTalkAnswerHistoryActivity.this).setData(historyData.getAdapterData());
                            // speakRoles must be set before the download starts, because its
                            // completion runs initHistoryViews, which reads it.
                            MultiTalkAnswerHistoryActivity.access$setSpeakRoles$p(MultiTalkAnswerHistoryActivity.this, historyData.getSpeakRolesList());
                            UrlDownloader audioHelper = MultiTalkAnswerHistoryActivity.access$getAudioHelper$p(MultiTalkAnswerHistoryActivity.this);
                            if (audioHelper != null) {
                                // Downloads the question audio together with the recordings, and
                                // audioListener then shows the load error or builds the views.
                                audioHelper.start(speakingMarkConversionData.audioUrl, historyData.getRecordList(), 5);
                            }
                        } else {
                            ToastUtil.getInstance().show("加载失败，题目数据为空！");
                            MultiTalkAnswerHistoryActivity.this.showRetryError();
                        }
                        // This runs after both branches, so the adapter receives the total roles
                        // even when the history data was null.
                        MultiTalkAnswerHistoryActivity.access$getAnswerAdapter$p(MultiTalkAnswerHistoryActivity.this).setTotalRoles(speakingMarkConversionData.totalRoles);
                    }
                });
                // Sends the question data plus the refer and student ids, either of which may be
                // null, and the result comes back through the listener above.
                dataUtilModel.initData(questionDetailModel.data,
                        MultiTalkAnswerHistoryActivity.access$getReferId$p(MultiTalkAnswerHistoryActivity.this),
                        MultiTalkAnswerHistoryActivity.access$getStudentId$p(MultiTalkAnswerHistoryActivity.this));
            }

            @Override
            public void onError(Call call, Response response, Exception exception) {
                // A network or parse failure is logged and then shown with the same retry error as
                // a failed conversion.
                LogUtils.logThrowable(exception);
                MultiTalkAnswerHistoryActivity.this.startLoading();
                MultiTalkAnswerHistoryActivity.this.showRetryError();
            }
        });
    }

    // Looks up a view by id once and caches it for later calls.
    public View _$_findCachedViewById(int id) {
        // The map is created on first lookup rather than at construction.
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        // A stored null counts as a miss here, so an id whose findViewById returned null is
        // searched again on each call.
        View view = (View) this._$_findViewCache.get(id);
        if (view != null) {
            return view;
        }
        // On a miss, the view is fetched from the activity and stored, so later calls for the same
        // id skip findViewById.
        View findViewById = findViewById(id);
        this._$_findViewCache.put(id, findViewById);
        return findViewById;
    }
}
