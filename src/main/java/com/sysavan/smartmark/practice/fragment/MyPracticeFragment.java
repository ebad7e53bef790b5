/*
 * Shows the practice history as a paged list with pull-to-refresh and load-more. refreshData and
 * nextPage each send the base class's current page to ExamApi.getPracticeHistory. Replies go
 * through onDataLoaded, which hands the rows to adapter.setData, or onMoreDataLoaded, which
 * appends them, and both then pass the reply to the base class. The adapter's click callback
 * either shows a notice dialog for practices whose name marks them as unsupported, or routes to
 * the history or exercise screen by mode. Views are found through an id cache that is emptied when
 * the view is destroyed, and the list reloads each time the fragment becomes visible again.
 */
package com.sysavan.smartmark.practice.fragment;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.fragment.RefreshFragment;
import com.sysavan.smartmark.common.network.callback.JsonCallback;
import com.sysavan.smartmark.practice.adapter.MyPracticeHistoryAdapter;
import com.sysavan.smartmark.practice.model.PracticeHistoryModel;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.Router;
import unnamed.ExamApi;
import unnamed.ColorUtils;
import unnamed.DataUtils;
import unnamed.InputDialog;
import unnamed.Strings;

public final class MyPracticeFragment extends RefreshFragment<PracticeHistoryModel> {

    /**
     * Holds the list rows; onDataLoaded, onMoreDataLoaded and finishRefresh's empty check all work
     * on its data.
     */
    private MyPracticeHistoryAdapter adapter = new MyPracticeHistoryAdapter();
    /**
     * Overwritten by each showNotSupportedDialog call, so only the newest dialog is referenced.
     */
    private InputDialog dialog;
    /**
     * Created lazily by findCachedView and emptied in onDestroyView.
     */
    private HashMap<Integer, View> viewCache;

    /**
     * The private constructor leaves the static factory field as the only instance.
     */
    public static final class Factory {
        private Factory() {
        }

        /**
         * Returns a fragment with no arguments; nothing else is needed before it is shown.
         */
        public final MyPracticeFragment create() {
            return new MyPracticeFragment();
        }
    }

    @Override
    protected int getContentLayoutId() {
        // This layout must contain mRecyclerView, which initView looks up.
        return R.layout.fragment_recycler_list;
    }

    @Override
    protected boolean isRefreshEnabled() {
        return true;
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        ((RecyclerView) findCachedView(R.id.mRecyclerView)).setLayoutManager(new LinearLayoutManager(getHostActivity()));
        ((RecyclerView) findCachedView(R.id.mRecyclerView)).setAdapter(adapter);
        // The name check runs before the mode switch. A matching practice only gets the notice
        // dialog and never navigates, whatever the mode. An empty name skips the check.
        adapter.setOnPracticeItemClickListener(new MyPracticeHistoryAdapter.OnPracticeItemClickListener() {
            @Override
            public void onItemClick(int mode, PracticeHistoryModel.DataBean.PracticeHistoryBean data) {
                // 写作、翻译、作文类练习不支持打开，弹出提示
                if (!DataUtils.isEmpty(data.name)) {
                    // Each keyword check ends the handler when it matches, so a name containing
                    // several keywords still shows only one dialog.
                    if (Strings.contains((CharSequence) data.name, (CharSequence) "写作", false, 2, (Object) null)) {
                        MyPracticeFragment.this.showNotSupportedDialog();
                        return;
                    } else if (Strings.contains((CharSequence) data.name, (CharSequence) "翻译", false, 2, (Object) null)) {
                        MyPracticeFragment.this.showNotSupportedDialog();
                        return;
                    } else if (Strings.contains((CharSequence) data.name, (CharSequence) "作文", false, 2, (Object) null)) {
                        MyPracticeFragment.this.showNotSupportedDialog();
                        return;
                    }
                }
                // Mode 0 opens the history with exerciseId and timeCost. Mode 1 opens the
                // exercise. Any other value opens the history with a null exercise id and null
                // time cost.
                switch (mode) {
                    case 0:
                        Router.openPracticeHistory(MyPracticeFragment.this.getHostActivity(), data.id, data.exerciseId, data.name, data.timeCost);
                        return;
                    case 1:
                        Router.openExercise(MyPracticeFragment.this.getHostActivity(), data.exerciseId, data.name);
                        return;
                    default:
                        Router.openPracticeHistory(MyPracticeFragment.this.getHostActivity(), data.id, (String) null, data.name, (List) null);
                        return;
                }
            }
        });
    }

    @Override
    public void refreshData() {
        // The base call runs before getPage() is read, so any page change it makes applies to this
        // request.
        super.refreshData();
        // Both a cached reply and a network reply go to onDataLoaded, so if both arrive the later
        // one's rows are the ones left in the adapter.
        ExamApi.getPracticeHistory(getPage(), new JsonCallback<PracticeHistoryModel>(PracticeHistoryModel.class) {

            @Override
            public void onSuccess(PracticeHistoryModel response, Call call, Response rawResponse) {
                MyPracticeFragment.this.onDataLoaded(response);
            }

            @Override
            public void onError(Call call, Response rawResponse, Exception e) {
                super.onError(call, rawResponse, e);
                // A failed refresh leaves the adapter's current rows in place and shows the error
                // view.
                MyPracticeFragment.this.showErrorView();
            }

            @Override
            public void onCacheSuccess(PracticeHistoryModel response, Call call) {
                super.onCacheSuccess(response, call);
                MyPracticeFragment.this.onDataLoaded(response);
            }
        });
    }

    @Override
    public void nextPage() {
        // As in refreshData, the base call comes first so getPage() reflects its effect.
        super.nextPage();
        // On error, onMoreDataLoaded is called with null, so the failure handling below runs.
        ExamApi.getPracticeHistory(getPage(), new JsonCallback<PracticeHistoryModel>(PracticeHistoryModel.class) {
            @Override
            public void onSuccess(PracticeHistoryModel response, Call call, Response rawResponse) {
                MyPracticeFragment.this.onMoreDataLoaded(response);
            }

            @Override
            public void onError(Call call, Response rawResponse, Exception e) {
                super.onError(call, rawResponse, e);
                MyPracticeFragment.this.onMoreDataLoaded(null);
            }
        });
    }

    @Override
    public void onDataLoaded(PracticeHistoryModel practiceModel) {
        // The null-guarded expressions are needed because every argument is evaluated before
        // hasNull runs. Only when model, data and rows are all non-null is the adapter updated;
        // otherwise it keeps its previous rows.
        if (!DataUtils.hasNull(practiceModel, practiceModel == null ? null : practiceModel.data,
                practiceModel == null || practiceModel.data == null ? null : practiceModel.data.rows)) {
            adapter.setData(practiceModel == null || practiceModel.data == null ? null : practiceModel.data.rows);
        }
        // Called after the adapter update, so whatever the base class does next sees the new rows.
        super.onDataLoaded(practiceModel);
    }

    @Override
    public void onMoreDataLoaded(PracticeHistoryModel data) {
        // Only the model and its data are checked; a null in either, including the null sent by
        // nextPage's onError, counts as a failed load-more.
        if (!DataUtils.hasNull(data, data == null ? null : data.data)) {
            adapter.addData(data == null ? null : data.data.rows);
        } else {
            onLoadMoreFailed();
        }
        // Runs on success and on failure alike, after onLoadMoreFailed in the failure case.
        super.onMoreDataLoaded(data);
    }

    private final void showNotSupportedDialog() {
        // The single button uses the no-op listener, so tapping it runs no action of its own.
        dialog = new InputDialog.InputDialogBuilder(getHostActivity(), false).
                setLayoutType(InputDialog.LayoutType.LAYOUT_TYPE_VERTICAL_BUTTON).
                addButton(new InputDialog.DialogButton(getString(R.string.ok_know_it),
                        EmptyClickListener.INSTANCE,
                        true, ColorUtils.getColor(R.color.colorPrimary))).
                setTitle(getString(R.string.tv_hint), ColorUtils.getColor(R.color.blackStyle1)).
                setMessage(getString(R.string.practice_type_not_support), InputDialog.DialogButton.DEFAULT).
                build();
        if (dialog != null) {
            dialog.show();
        }
    }

    @Override
    public void finishRefresh() {
        super.finishRefresh();
        // Decided from the adapter after the base finishes, so a failed refresh that left earlier
        // rows still hides the empty view.
        if (DataUtils.isEmpty(adapter.getData())) {
            showEmptyView();
        } else {
            hideEmptyView();
        }
    }

    @Override
    protected void onVisibleResumed() {
        super.onVisibleResumed();
        // Reloads the list every time the fragment becomes visible and resumed.
        refreshData();
    }

    @Override
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing after the view is destroyed keeps views from the old hierarchy from being
        // returned, and the next lookup searches the new root.
        clearViewCache();
    }

    /**
     * Shared entry point for creating the fragment through Factory.create.
     */
    public static final Factory factory = new Factory();
}
