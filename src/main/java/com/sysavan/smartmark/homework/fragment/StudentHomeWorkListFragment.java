/*
 * Shows a student's homework rows in a single-column list, filtered by a status string read from
 * the fragment arguments. initViews binds the views, reads the status (default "2"), stores the
 * host activity and then sets up the RecyclerView and its tap handling. refreshData and nextPage
 * both call ApiClient.fetchStudentHomeworkList with the status and page number: refresh results
 * replace the adapter rows through onPageRefreshed, while load-more results are appended through
 * onDataLoaded. onLoadFinished switches the empty view from the adapter's current contents. A tap
 * branches on the status and the row's time window to show a hint, open the submit dialog or open
 * the question detail.
 */
package com.sysavan.smartmark.homework.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.ButterKnife;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.classstudent.model.StudentHomeWorkListModel;
import com.sysavan.smartmark.common.adapter.BaseRecyclerAdapter;
import com.sysavan.smartmark.common.network.callback.JsonCallback;
import com.sysavan.smartmark.homework.adapter.StudentHomeWorkListAdapter;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.ApiClient;
import unnamed.BaseListFragment;
import unnamed.ButtonDialog;
import unnamed.ColorUtils;
import unnamed.EmptyUtils;
import unnamed.EventTracker;
import unnamed.HomeWorkSubmitDialog;
import unnamed.IntentNavigator;
import unnamed.ReportItemAnimator;
import unnamed.TextMeasure;
import unnamed.TimeUtils;

/**
 * <p><b>Package</b>:com.sysavan.smartmark.homework.fragment </p>
 * <p><b>Class</b>: StudentHomeWorkListFragment </p>
 * 学生作业列表fragment
 */

public class StudentHomeWorkListFragment extends BaseListFragment<StudentHomeWorkListModel> {

    /**
     * Filled by StudentHomeWorkListFragment_ViewBinding during ButterKnife.bind in initViews, and
     * stays null until then.
     */
    public RecyclerView mXRecyclerView;
    /**
     * Sent with every list request, given to the adapter and tested in the click handler. "3" and
     * "2" have their own branches, and any other value takes the last one.
     */
    public String status;
    public StudentHomeWorkListAdapter adapter = new StudentHomeWorkListAdapter();
    /**
     * Set in initViews. It is null before that, so getFragmentActivity returns null and
     * showMessage does nothing.
     */
    public Activity hostActivity;

    public static String getStatus(StudentHomeWorkListFragment fragment) {
        return fragment.status;
    }

    public static Activity getFragmentActivity(StudentHomeWorkListFragment fragment) {
        return fragment.hostActivity;
    }

    /**
     * The status is stored under "status", the key initViews reads back. Bundle.getString with a
     * default returns "2" if the stored value is null.
     */
    public static StudentHomeWorkListFragment newInstance(String status) {
        StudentHomeWorkListFragment fragment = new StudentHomeWorkListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("status", status);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static void showMessage(StudentHomeWorkListFragment fragment, String message) {
        fragment.showMessage(message);
    }

    @Override
    public void nextPage() {
        super.nextPage();
        //加载更多
        ApiClient.fetchStudentHomeworkList(status, getPageNum(), getPageSize(), new JsonCallback<StudentHomeWorkListModel>(StudentHomeWorkListModel.class) {
            @Override
            public void onSuccess(StudentHomeWorkListModel studentHomeWorkListModel, Call call, Response response) {
                onDataLoaded(studentHomeWorkListModel);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // On error the page is rolled back and the loading state is finished; rows already shown stay.
                rollbackPage();
                finishRefreshing();
            }
        });
    }

    @Override
    public void onLoadFinished() {
        // Decided from the adapter's rows, not from the last response. An empty or failed
        // load-more therefore leaves earlier rows visible without the empty view.
        if (EmptyUtils.isEmptyList(adapter.getData())) {
            showEmptyView();
        } else {
            hideEmptyView();
        }
        super.onLoadFinished();
    }

    @Override
    public boolean isRefreshEnabled() {
        return true;
    }

    @Override
    public void refreshData() {
        super.refreshData();
        //刷新
        ApiClient.fetchStudentHomeworkList(status, getPageNum(), getLoadLimit(), new JsonCallback<StudentHomeWorkListModel>(StudentHomeWorkListModel.class) {
            @Override
            public void onSuccess(StudentHomeWorkListModel studentHomeWorkListModel, Call call, Response response) {
                // A successful refresh goes through onPageRefreshed, which replaces the adapter
                // rows rather than appending them.
                onPageRefreshed(studentHomeWorkListModel);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // A refresh error shows the error view and leaves the page number and the adapter
                // rows untouched.
                showErrorView();
            }
        });
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.student_home_work_list_fragment;
    }

    public final void initRecyclerView() {
        // Returns without any setup when the view has not been bound yet.
        if (mXRecyclerView == null) {
            return;
        }
        // One span in a vertical staggered grid gives a plain single-column list.
        mXRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        mXRecyclerView.setItemAnimator(new ReportItemAnimator());
        // The adapter gets the same status before it is attached.
        adapter.setStatus(status);
        mXRecyclerView.setAdapter(adapter);

        //设置item点击事件
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnRecyclerViewItemClickListener<StudentHomeWorkListModel.DataBean.RowsBean>() {
            @Override
            public void onItemClick(View view, StudentHomeWorkListModel.DataBean.RowsBean data) {
                if (data == null) {
                    return;
                }

                // Status "3" always shows the desc2 hint, whatever the row holds.
                if("3".equals(status)) {
                    showMessage(TextMeasure.getStringRes(R.string.home_work_submit_hint_desc2));
                }
                else if("2".equals(status)) {
                    // Status "2": a row is open only when startTime <= now <= endTime, and both
                    // ends count. With startTime 100 and endTime 200, now = 150 is open, but now =
                    // 201 gives the desc1 hint.
                    if(data.startTime <= TimeUtils.getCurrentTime() && data.endTime >= TimeUtils.getCurrentTime()) {
                        //可以做题
                        if(data.score == -3) {
                            // A score of -3 opens the submit dialog with a final argument of true.
                            // Any other score opens the question detail for questionId and
                            // taskCode.
                            HomeWorkSubmitDialog dialog = new HomeWorkSubmitDialog();
                            dialog.show(getFragmentActivity(StudentHomeWorkListFragment.this), data.questionKind, data.questionId, data.taskCode, data.taskName, null,
                                    data.times, data.score, data.reportId, true);
                        }
                        else {
                            IntentNavigator.openQuestionDetail(getFragmentActivity(StudentHomeWorkListFragment.this), data.questionId, data.taskCode);
                        }
                    }
                    else {
                        //显示不能做题的提示
                        showMessage(TextMeasure.getStringRes(R.string.home_work_submit_hint_desc1));
                    }
                }
                else {
                    // Any other status opens the dialog with a final argument of false. Event 5 is
                    // tracked only when the row's endTime has already passed.
                    HomeWorkSubmitDialog dialog = new HomeWorkSubmitDialog();
                    dialog.show(getFragmentActivity(StudentHomeWorkListFragment.this), data.questionKind, data.questionId, data.taskCode, data.taskName, null,
                            data.times, data.score, data.reportId, false);

                    if (data.endTime < TimeUtils.getCurrentTime()) {
                        //埋点
                        EventTracker.track(5);
                    }
                }
            }
        });
    }

    @Override
    public void onDataStale() {
        super.onDataStale();
        refreshData();
    }

    /**
     * Builds a one-button dialog on hostActivity. It needs initViews to have stored the activity
     * first, or nothing is shown.
     */
    public final void showMessage(String message) {
        //显示提示弹框
        if(hostActivity == null) {
            return;
        }

        ButtonDialog.DialogButton confirmBtn = new ButtonDialog.DialogButton(getString(R.string.sure),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //关闭弹框
                    }
                }
                , true
                , ButtonDialog.DialogButton.PRIMARY_TEXT_COLOR
        );

        ButtonDialog.Builder builder = new ButtonDialog.Builder(hostActivity, false);
        builder.setLayoutType(ButtonDialog.ButtonLayout.LAYOUT_TYPE_VERTICAL_BUTTON);
        builder.setPrimaryButton(confirmBtn);
        // The dialog cannot be cancelled, so its confirm button is the way out.
        builder.setCancelable(false);
        builder.setTitle(getString(R.string.tips), ColorUtils.getColor(R.color.c_f3f3f3));
        builder.setMessage(message, ButtonDialog.DialogButton.SECONDARY_TEXT_COLOR);
        ButtonDialog buttonDialog = builder.create();

        buttonDialog.show();
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        if (view != null) {
            ButterKnife.bind(this, view);

            Bundle bundle = getArguments();
            if (bundle != null) {
                // Falls back to "2" when the key is missing. If there are no arguments at all,
                // status stays null.
                status = bundle.getString("status", "2");
            }

            // Stored before initRecyclerView so that the click handlers and showMessage have an
            // activity to use.
            hostActivity = getActivity();

            // Called after bind, so mXRecyclerView is set by this point.
            initRecyclerView();
        }
    }

    @Override
    public void onDataLoaded(StudentHomeWorkListModel loadedResult) {
        try {
            // When rows are empty or null, rollbackPage is called instead of appending. A null
            // result or data field throws here and is caught below, which also rolls the page
            // back. super.onDataLoaded runs in every case.
            if(!EmptyUtils.isEmptyList(loadedResult.data.rows)) {
                adapter.addData(loadedResult.data.rows);
            }
            else {
                rollbackPage();
            }
        } catch (Exception e) {
            rollbackPage();
        }
        super.onDataLoaded(loadedResult);
    }

    @Override
    public void onPageRefreshed(StudentHomeWorkListModel loadedResult) {
        try {
            // If the result or its data is null, the exception is ignored and the previous rows
            // stay. The superclass is still told that the refresh happened.
            adapter.setData(loadedResult.data.rows);
        } catch (Exception ignored) {
        }
        super.onPageRefreshed(loadedResult);
    }
}
