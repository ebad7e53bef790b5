/*
 * Shows one student's exams in one class as a paged list that supports pull-to-refresh and
 * load-more. Factory.newInstance puts the student and class values into the fragment's arguments,
 * and initViews reads them back and wires the RecyclerView and item clicks. refreshData and
 * nextPage query ExamApi for the current page. The results go to setExamData, which replaces the
 * rows, or to appendExamData, which adds them; each then passes the model to the superclass method
 * of the same name. onLoadFinished shows or hides the empty view from the adapter's rows, and
 * views are looked up through a per-id cache that onDestroyView clears.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.classstudent.adapter.ClassStudentExamListAdapter;
import com.sysavan.smartmark.common.activity.UmengActivity;
import com.sysavan.smartmark.common.adapter.BaseRecyclerAdapter;
import com.sysavan.smartmark.common.network.callback.JsonCallback;
import com.sysavan.smartmark.exam.model.ExamListModel;

import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.Ref;
import okhttp3.Call;
import okhttp3.Response;

public final class ExamListFragment extends BaseListFragment<ExamListModel> {
    /**
     * Shared factory; building instances through it keeps the argument keys in step with the
     * strings initViews reads.
     */
    public static final ExamListFragment.Factory Companion = new ExamListFragment.Factory();
    /**
     * Sent unchanged to ExamApi; if the fragment has no arguments, classId stays null.
     */
    public String studentId = "";
    public String classId;
    public final ClassStudentExamListAdapter adapter = new ClassStudentExamListAdapter();
    /**
     * Raw map from boxed view id to View, created lazily on the first lookup.
     */
    public HashMap viewCache;

    public View findViewCached(int viewId) {
        if(this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        // If findViewById found nothing, null is stored, and because get then returns null again,
        // the next call repeats the search.
        View cached = (View)this.viewCache.get(viewId);
        View result;
        if(cached == null) {
            View root = this.getView();
            // Before the view exists or after it is destroyed there is no hierarchy to search, so
            // null is returned and nothing is cached.
            if(root == null) {
                return null;
            }

            result = root.findViewById(viewId);
            this.viewCache.put(viewId, result);
        } else {
            result = cached;
        }

        return result;
    }

    public void onDestroyView() {
        super.onDestroyView();
        // Clearing here stops views of a destroyed hierarchy from being returned once the view is
        // recreated.
        this.clearViewCache();
    }

    public void clearViewCache() {
        if(this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    public boolean isRefreshEnabled() {
        return true;
    }

    public boolean isLoadMoreEnabled() {
        return true;
    }

    public int getContentLayoutId() {
        return R.layout.sm_fragment_common_refresh_list;
    }

    public void initViews(View view, Bundle savedInstanceState) {
        // Ref holders let the click listener read the name and id number, which keep their
        // defaults when there are no arguments.
        final Ref.ObjectRef studentName = new Ref.ObjectRef();
        studentName.element = "";
        final Ref.ObjectRef idNumber = new Ref.ObjectRef();
        idNumber.element = "";
        Bundle arguments = this.getArguments();
        if(arguments != null) {
            this.studentId = arguments.getString("STUDENT_ID", "");
            idNumber.element = arguments.getString("STUDENT_IDNUMBER", "");
            this.classId = arguments.getString("CLASS_ID", "");
            studentName.element = arguments.getString("STUDENT_NAME", "");
        }

        // Both lookups use the same cache entry, so the second returns the view found by the
        // first.
        RecyclerView recyclerView = (RecyclerView)this.findViewCached(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        RecyclerView recyclerViewForAdapter = (RecyclerView)this.findViewCached(R.id.mRecyclerView);
        recyclerViewForAdapter.setAdapter(this.adapter);
        this.adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnRecyclerViewItemClickListener<ExamListModel.DataBean.RowsBean>() {
            @Override
            public final void onItemClick(View itemView, ExamListModel.DataBean.RowsBean bean) {
                // Status 4 with an exam paper opens the report, using the paper and answer-sheet
                // ids. Status 3 shows the marking hint. A null bean or sheet, any other status, or
                // status 4 without examPaper shows the not-submitted hint.
                if(bean != null && bean.answerSheet != null && bean.examPaper != null && bean.answerSheet.status == 4) {
                    IntentNavigator.openExamStudentReport(ExamListFragment.getHostActivity(ExamListFragment.this), (String)studentName.element, (String)idNumber.element, bean.paperId, bean.answerSheet.id);
                } else if(bean != null && bean.answerSheet != null && bean.answerSheet.status == 3) {
                    ToastUtil.getInstance().showToast(TextMeasure.getStringRes(R.string.hint_exam_report_marking));
                } else {
                    ToastUtil.getInstance().showToast(TextMeasure.getStringRes(R.string.hint_exam_report_not_submit));
                }

            }
        });
    }

    public void refreshData() {
        super.refreshData();
        // Requests the current page with getLoadLimit rows; an error still goes through
        // setExamData, with null, which keeps the current rows.
        ExamApi.getExamListByIds(this.getPageNum(), this.getLoadLimit(), this.studentId, this.classId, new JsonCallback<ExamListModel>(ExamListModel.class) {
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ExamListFragment.this.setExamData(null);
            }

            public void onSuccess(ExamListModel model, Call call, Response response) {
                ExamListFragment.this.setExamData(model);
            }
        });
    }

    public void nextPage() {
        super.nextPage();
        // super.nextPage runs before the request reads getPageNum and getPageSize; both outcomes
        // end in appendExamData.
        ExamApi.getExamListByIds(this.getPageNum(), this.getPageSize(), this.studentId, this.classId, new JsonCallback<ExamListModel>(ExamListModel.class) {
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ExamListFragment.this.appendExamData(null);
            }

            public void onSuccess(ExamListModel model, Call call, Response response) {
                ExamListFragment.this.appendExamData(model);
            }
        });
    }

    public void onLoadFinished() {
        // Checked against the adapter's rows after setExamData or appendExamData has updated them,
        // and before the superclass handles the end of the load.
        if(EmptyUtils.isEmptyList(this.adapter.getData())) {
            this.showEmptyView();
        } else {
            this.hideEmptyView();
        }

        super.onLoadFinished();
    }

    public void setExamData(ExamListModel model) {
        // A null model, null data or null rows leave the adapter unchanged, including the null
        // passed on error. Empty rows replace it.
        List<ExamListModel.DataBean.RowsBean> rows = model != null && model.data != null ? model.data.rows : null;
        if(rows != null) {
            this.adapter.setData(rows);
        }

        super.setExamData(model);
    }

    public void appendExamData(ExamListModel model) {
        List<ExamListModel.DataBean.RowsBean> rows = model != null && model.data != null ? model.data.rows : null;
        // Rows are added only when EmptyUtils finds neither the model nor the rows empty;
        // otherwise rollbackPage runs. The null model from the error path also goes through this
        // check.
        if(!EmptyUtils.hasEmptyValue(model, rows)) {
            this.adapter.addData(rows);
        } else {
            this.rollbackPage();
        }

        super.appendExamData(model);
    }

    /**
     * Static accessor the anonymous click listener uses to reach getUmengActivity as the report's
     * host.
     */
    public static final UmengActivity getHostActivity(ExamListFragment fragment) {
        return fragment.getUmengActivity();
    }

    public static final class Factory {
        /**
         * Bundle.getString returns its default when a key maps to null, so a null name or id
         * passed here is read back in initViews as the default value.
         */
        public final ExamListFragment newInstance(String studentId, String idNumber, String classId, String name) {
            Bundle arguments = new Bundle();
            arguments.putString("STUDENT_ID", studentId);
            arguments.putString("STUDENT_IDNUMBER", idNumber);
            arguments.putString("CLASS_ID", classId);
            arguments.putString("STUDENT_NAME", name);
            ExamListFragment fragment = new ExamListFragment();
            fragment.setArguments(arguments);
            return fragment;
        }

        public Factory() {
        }

    }
}
