/*
 * Shows practice history as a paged list with refresh and load-more enabled. refreshData requests
 * the current page and replaces the adapter's rows with the cached or network result. nextPage
 * requests the next page and appends it, and onLoadFinished switches the empty view according to
 * the adapter's data. Tapping a row opens a practice, exercise or record screen depending on its
 * type, except rows whose name contains certain keywords, which show a not-supported dialog. Views
 * are found through a lazy id cache that is cleared when the view is destroyed.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.network.callback.JsonCallback;
import com.sysavan.smartmark.practice.adapter.MyPracticeHistoryAdapter;
import com.sysavan.smartmark.practice.model.PracticeHistoryModel;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PracticeHistoryFragment extends BaseListFragment<PracticeHistoryModel> {

    /**
     * Holds the rows: setHistoryData replaces them and appendHistoryData adds to them.
     */
    public MyPracticeHistoryAdapter adapter = new MyPracticeHistoryAdapter();

    /**
     * The last dialog built by showClearDialog; each call replaces it.
     */
    public ButtonDialog dialog;

    @Override
    public boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    public boolean isRefreshEnabled() {
        return true;
    }


    /**
     * super.nextPage runs before getPageNum is read. A successful reply is appended, and a failed
     * one calls rollbackPage after the default error handling.
     */
    @Override
    public void nextPage() {
        super.nextPage();

        //继续请求 历史记录
        HttpRequester.requestPracticeHistory(getPageNum(), new JsonCallback<PracticeHistoryModel>(PracticeHistoryModel.class) {
            @Override
            public void onSuccess(PracticeHistoryModel practiceHistoryModel, Call call, Response response) {
                appendHistoryData(practiceHistoryModel);
            }

            @Override
            public void onError(Call call, Response response, Exception error) {
                super.onError(call, response, error);
                rollbackPage();
            }

        });
    }


    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_practice_history;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {

        // Both lookups go through findViewCached, so the second returns the cached RecyclerView;
        // getView must be non-null here or the Intrinsics check throws.
        RecyclerView mRecyclerView = (RecyclerView) findViewCached(R.id.mRecyclerView);
        Intrinsics.checkExpressionValueIsNotNull(mRecyclerView, "mRecyclerView");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getUmengActivity()));

        RecyclerView mRecyclerView2 = (RecyclerView) findViewCached(R.id.mRecyclerView);
        Intrinsics.checkExpressionValueIsNotNull(mRecyclerView2, "mRecyclerView");
        mRecyclerView2.setAdapter(adapter);

        //点击 数据 进入 具体页面
        adapter.setOnPracticeItemClickListener(new MyPracticeHistoryAdapter.OnPracticeItemClickListener() {
            @Override
            public final void onItemClick(int type, final PracticeHistoryModel.DataBean.PracticeHistoryBean bean) {
                // The keyword checks run only when EmptyUtils.isEmptyString reports a name. A
                // match on any of the three keywords shows the dialog and returns, so no screen
                // opens.
                if (!EmptyUtils.isEmptyString(bean.name)) {
                    String nameOne = bean.name;
                    Intrinsics.checkExpressionValueIsNotNull(nameOne, "data.name");
                    if (nameOne.contains("写作")) {
                        showClearDialog();
                        return;
                    }
                    String nameTwo = bean.name;
                    Intrinsics.checkExpressionValueIsNotNull(nameTwo, "data.name");
                    if (nameTwo.contains("翻译")) {
                        showClearDialog();
                        return;
                    }
                    String nameThree = bean.name;
                    Intrinsics.checkExpressionValueIsNotNull(nameThree, "data.name");
                    if (nameThree.contains("作文")) {
                        showClearDialog();
                        return;
                    }
                }
                // Type 0 opens the practice with id, exercise id, name and time cost, type 1 opens
                // the exercise, and any other type opens the practice record with two null
                // arguments.
                switch(type) {
                    case 0:
                        IntentNavigator.openPractice(getUmengActivity(), bean.id, bean.exerciseId, bean.name, bean.timeCost);
                        break;
                    case 1:
                        IntentNavigator.openExercise(getUmengActivity(), bean.exerciseId, bean.name);
                        break;
                    default:
                        IntentNavigator.openPracticeRecord(getUmengActivity(), bean.id, null, bean.name, null);
                }
            }
        });
    }

    /**
     * The single button in the vertical layout uses NoOpClickListener, so tapping it runs no extra
     * code; the title and message come from string resources.
     */
    public final void showClearDialog() {
        ButtonDialog.DialogButton knowButton = new ButtonDialog.DialogButton(
                 getString(R.string.know),
                NoOpClickListener.INSTANCE, true, ColorUtils.getColor(R.color.btn_text_clickable));
        ButtonDialog.Builder builder = new ButtonDialog.Builder(getUmengActivity(), false);
        builder.setLayoutType(ButtonDialog.ButtonLayout.LAYOUT_TYPE_VERTICAL_BUTTON);
        builder.setPrimaryButton(knowButton);
        builder.setTitle(this.getString(R.string.tip), ColorUtils.getColor(R.color.common_black));
        builder.setMessage(this.getString(R.string.app_not_support_tips), ButtonDialog.DialogButton.SECONDARY_TEXT_COLOR);
        dialog = builder.create();
        if (dialog != null) {
            dialog.show();
        }
    }

    @Override
    public void refreshData() {
        super.refreshData();

        // Cached and network results both call setHistoryData, so a cached list can appear first
        // and be replaced when the network reply arrives; a failure shows the error view.
        HttpRequester.requestPracticeHistory(getPageNum(), new JsonCallback<PracticeHistoryModel>(PracticeHistoryModel.class) {
            @Override
            public void onCacheSuccess(PracticeHistoryModel practiceHistoryModel, Call call) {
                super.onCacheSuccess(practiceHistoryModel, call);
                setHistoryData(practiceHistoryModel);
            }

            @Override
            public void onError(Call call, Response response, Exception error) {
                super.onError(call, response, error);
                showErrorView();
            }

            @Override
            public void onSuccess(PracticeHistoryModel practiceHistoryModel, Call call, Response response) {
                setHistoryData(practiceHistoryModel);
            }
        });
    }

    @Override
    public void onLoadFinished() {
        super.onLoadFinished();

        // Chooses between the empty view and the content from the adapter's data, whatever the
        // last request returned.
        if (EmptyUtils.isEmptyList(this.adapter.getData())) {
            this.showEmptyView();
        } else {
            this.hideEmptyView();
        }
    }

    @Override
    public void onDataStale() {
        super.onDataStale();

        // Stale data triggers a full refresh using the current page number.
        this.refreshData();
    }

    public void setHistoryData(PracticeHistoryModel model) {

        // The list is replaced whenever model, data and rows are present, even with no rows;
        // otherwise the old rows stay. super is called either way.
        if (model != null && model.data != null && model.data.rows != null) {
            MyPracticeHistoryAdapter historyAdapter = this.adapter;
            List rows;
            PracticeHistoryModel.DataBean data;
            if (model != null && (data = model.data) != null) {
                rows = data.rows;
            } else {
                rows = null;
            }
            historyAdapter.setData(rows);
        }

        // super receives the model even when it is null or has no rows.
        super.setHistoryData(model);
    }

    public void appendHistoryData(PracticeHistoryModel model) {


        // Rows are appended only when EmptyUtils.hasEmptyValue finds neither the model nor its
        // data empty; otherwise rollbackPage runs. In both cases super receives the model
        // afterwards.
        if (!EmptyUtils.hasEmptyValue((new Object[]{model, (model != null ? model.data : null)}))) {
            MyPracticeHistoryAdapter historyAdapter = this.adapter;
            List rows;
            PracticeHistoryModel.DataBean data;
            if (model != null && (data = model.data) != null) {
                rows = data.rows;
            } else {
                rows = null;
            }
            historyAdapter.addData(rows);

        } else {
            rollbackPage();
        }
        super.appendHistoryData(model);
    }

    /**
     * Maps a view id to the view found under getView; the map is created on first use.
     */
    public HashMap viewCache;

    @Override
    public View findViewCached(final int id) {
        if(viewCache == null){
            viewCache = new HashMap();
        }
        View view = (View)viewCache.get(id);
        // Before the view exists, getView is null and the call returns null without caching
        // anything. A null result from findViewById is stored, but it reads as a miss and is
        // looked up again on the next call.
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptied so that views from the destroyed hierarchy are not returned after the view is
        // recreated.
        clearViewCache();
    }

    @Override
    public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    /**
     * The Companion's newInstance only constructs the fragment, and the DefaultConstructorMarker
     * constructor delegates to the no-argument one.
     */
    public static final PracticeHistoryFragment.Companion Companion = new PracticeHistoryFragment.Companion(null);



    public static final class Companion {
        public final PracticeHistoryFragment newInstance() {
            return new PracticeHistoryFragment();
        }

        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
