/*
 * Lists the students of one class in one exam and lets the user sort them by id number, submit
 * time or score. onExtrasReceived stores the ids and names and gives the adapter its full score.
 * onCreate first wires the headers, the RecyclerView, the item click and the three sort tabs in
 * initListViews, then calls onRetry to fetch the exam detail. The response supplies the paper id
 * used for student reports and the students of the class whose id matches classId, which are then
 * sorted by submit time. Each sort column keeps its own state field, and applySortIndicator turns
 * a state into the icon beside its tab.
 */
package com.sysavan.smartmark.exam.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.activity.AppActivity;
import com.sysavan.smartmark.common.adapter.BaseRecyclerAdapter;
import com.sysavan.smartmark.common.network.callback.JsonCallback;
import com.sysavan.smartmark.common.widget.DrawableCenterTextView;
import com.sysavan.smartmark.exam.adapter.ExamStudentSubmitAdapter;
import com.sysavan.smartmark.exam.model.ExamClassListModel;

import java.util.Arrays;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.ColorUtil;
import unnamed.DensityUtil2;
import unnamed.EmptyUtils;
import unnamed.ExamApi;
import unnamed.HtmlHelper;
import unnamed.Navigator;
import unnamed.StringUtils;

/**
 * 班级考试提交列表
 */
public final class ExamClassSubmitListActivity extends AppActivity {

    /**
     * Sort state for each column as handed to and returned by the adapter's toggle methods;
     * applySortIndicator shows -1 as down, 1 as up and any other value as neutral. The three start
     * at 1, -1 and 1.
     */
    public int idNumberSortState = 1;

    /**
     * Starts at -1 and is passed through toggleSortSubmitTime on each successful load before its
     * tab shows it.
     */
    public int submitTimeSortState = -1;

    public int scoreSortState = 1;

    /**
     * The same instance is attached to the RecyclerView, sorted by the tab handlers and given the
     * full score from the extras.
     */
    public final ExamStudentSubmitAdapter adapter = new ExamStudentSubmitAdapter();

    public String classId = "";

    public String examId = "";

    public String examName = "";

    public String className = "";

    /**
     * Empty until getExamDetail succeeds; the item click reads it at tap time, so a tap before
     * that passes an empty paper id.
     */
    public String paperId = "";

    @Override
    public void onRetry() {
        // Loads the whole exam detail by examId, not just one class, and picks the class out of
        // classData below. Called from onCreate and as the retry action.
        this.showLoading();
        ExamApi.getExamDetail(this.examId, new JsonCallback<ExamClassListModel>(ExamClassListModel.class) {
            @Override
            public void onSuccess(ExamClassListModel model, Call call, Response response) {
                if (model != null) {
                    ExamClassListModel.DataBean data = model.data;
                    if (data != null) {
                        // Stored even when no class matches, so student reports still get the
                        // paper id.
                        ExamClassSubmitListActivity.this.paperId = data.paperId;
                    }
                }
                if (model != null) {
                    ExamClassListModel.DataBean data = model.data;
                    Iterable<ExamClassListModel.DataBean.ClassDataBean> classData = data != null ? data.classData : null;
                    // With an empty classId or no class data nothing is loaded into the adapter,
                    // and the list keeps whatever it showed before.
                    if (classData != null && !EmptyUtils.isEmptyString(ExamClassSubmitListActivity.this.classId)) {
                        // The loop does not stop at a match, so each class whose id equals classId
                        // replaces the data and runs the submit-time sort again.
                        for (ExamClassListModel.DataBean.ClassDataBean classBean : classData) {
                            if (EmptyUtils.equalsNonNull(classBean.id, ExamClassSubmitListActivity.this.classId)) {
                                ExamClassSubmitListActivity.this.adapter.setData(classBean.students);
                                // Sorts by submit time from the current state and keeps whatever
                                // the adapter returns; the other two tabs get the neutral icon
                                // through 0, while their own state fields are left unchanged.
                                ExamClassSubmitListActivity.this.submitTimeSortState = ExamClassSubmitListActivity.this.adapter.toggleSortSubmitTime(ExamClassSubmitListActivity.this.submitTimeSortState);
                                ExamClassSubmitListActivity activity = ExamClassSubmitListActivity.this;
                                TextView tab = (DrawableCenterTextView) ExamClassSubmitListActivity.this.findCachedView(R.id.idNumberTab);
                                activity.applySortIndicator(tab, 0);
                                tab = (DrawableCenterTextView) ExamClassSubmitListActivity.this.findCachedView(R.id.submitTimeTab);
                                activity.applySortIndicator(tab, ExamClassSubmitListActivity.this.submitTimeSortState);
                                tab = (DrawableCenterTextView) ExamClassSubmitListActivity.this.findCachedView(R.id.scoreTab);
                                activity.applySortIndicator(tab, 0);
                            }
                        }
                    }
                }

                // Reached whether or not a class matched; this path leaves the error layout as it
                // is.
                ExamClassSubmitListActivity.this.startLoading();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ExamClassSubmitListActivity.this.showRetryError();
                ExamClassSubmitListActivity.this.startLoading();
            }
        });
    }

    /**
     * Attaches the layout manager and adapter and sets every listener before any data arrives. The
     * headers use examName and className, which are empty strings when no extras were received.
     */
    public final void initListViews() {
        TextView nameTv = (TextView) this.findCachedView(R.id.examNameTv);
        if (nameTv != null) {
            String template = StringUtils.getString(R.string.exam_name_format);
            Object[] args = new Object[]{this.examName};
            String text = String.format(template, Arrays.copyOf(args, args.length));
            nameTv.setText(HtmlHelper.fromHtml(text));
        }

        nameTv = (TextView) this.findCachedView(R.id.examClassNameTv);
        if (nameTv != null) {
            String template = StringUtils.getString(R.string.exam_class_name_format);
            Object[] args = new Object[]{this.className};
            String text = String.format(template, Arrays.copyOf(args, args.length));
            nameTv.setText(HtmlHelper.fromHtml(text));
        }

        RecyclerView recyclerView = (RecyclerView) this.findCachedView(R.id.examSubmitRecyclerView);
        // A default LinearLayoutManager stacks the rows vertically, one student per row.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView = (RecyclerView) this.findCachedView(R.id.examSubmitRecyclerView);
        recyclerView.setAdapter(this.adapter);
        this.adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnRecyclerViewItemClickListener<ExamClassListModel.DataBean.ClassDataBean.StudentsBean>() {

            @Override
            public final void onItemClick(View view, ExamClassListModel.DataBean.ClassDataBean.StudentsBean bean) {
                // Opens the tapped student's report with the paperId as it is at tap time.
                if (bean != null) {
                    Navigator.openExamStudentReport(ExamClassSubmitListActivity.this, bean.name, bean.userNumber, paperId, bean.answerSheetId);
                }
            }
        });
        TextView idNumberTab = (DrawableCenterTextView) this.findCachedView(R.id.idNumberTab);
        if (idNumberTab != null) {
            idNumberTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // Toggles from this column's remembered state, shows the result on its own tab
                    // and the neutral icon on the other two. The other columns' states are not
                    // reset, so going back to one of them continues from its last state.
                    ExamClassSubmitListActivity.this.idNumberSortState = ExamClassSubmitListActivity.this.adapter.toggleSortIdNumber(ExamClassSubmitListActivity.this.idNumberSortState);
                    ExamClassSubmitListActivity.this.applySortIndicator((DrawableCenterTextView) ExamClassSubmitListActivity.this.findCachedView(R.id.idNumberTab), ExamClassSubmitListActivity.this.idNumberSortState);
                    ExamClassSubmitListActivity.this.applySortIndicator((DrawableCenterTextView) ExamClassSubmitListActivity.this.findCachedView(R.id.submitTimeTab), 0);
                    ExamClassSubmitListActivity.this.applySortIndicator((DrawableCenterTextView) ExamClassSubmitListActivity.this.findCachedView(R.id.scoreTab), 0);
                }
            });
        }

        DrawableCenterTextView sortTab = (DrawableCenterTextView) this.findCachedView(R.id.submitTimeTab);
        if (sortTab != null) {
            sortTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // Same pattern for submit time, whose state is shared with the sort applied
                    // after each load.
                    ExamClassSubmitListActivity.this.submitTimeSortState = ExamClassSubmitListActivity.this.adapter.toggleSortSubmitTime(ExamClassSubmitListActivity.this.submitTimeSortState);
                    ExamClassSubmitListActivity.this.applySortIndicator((DrawableCenterTextView) ExamClassSubmitListActivity.this.findCachedView(R.id.idNumberTab), 0);
                    ExamClassSubmitListActivity.this.applySortIndicator((DrawableCenterTextView) ExamClassSubmitListActivity.this.findCachedView(R.id.submitTimeTab), ExamClassSubmitListActivity.this.submitTimeSortState);
                    ExamClassSubmitListActivity.this.applySortIndicator((DrawableCenterTextView) ExamClassSubmitListActivity.this.findCachedView(R.id.scoreTab), 0);
                }
            });
        }

        sortTab = (DrawableCenterTextView) this.findCachedView(R.id.scoreTab);
        if (sortTab != null) {
            sortTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // Same pattern for score.
                    ExamClassSubmitListActivity.this.scoreSortState = ExamClassSubmitListActivity.this.adapter.toggleSortScore(ExamClassSubmitListActivity.this.scoreSortState);
                    ExamClassSubmitListActivity.this.applySortIndicator((DrawableCenterTextView) ExamClassSubmitListActivity.this.findCachedView(R.id.idNumberTab), 0);
                    ExamClassSubmitListActivity.this.applySortIndicator((DrawableCenterTextView) ExamClassSubmitListActivity.this.findCachedView(R.id.submitTimeTab), 0);
                    ExamClassSubmitListActivity.this.applySortIndicator((DrawableCenterTextView) ExamClassSubmitListActivity.this.findCachedView(R.id.scoreTab), ExamClassSubmitListActivity.this.scoreSortState);
                }
            });
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setTitleText("提交列表");
        // initListViews runs before onRetry so the adapter and the tabs are ready when the
        // asynchronous response arrives.
        this.initListViews();
        this.onRetry();
    }

    public HashMap viewCache;

    /**
     * Calls findViewById once per id and caches the result keyed by the boxed id; a null result is
     * cached but still counts as a miss, so it is searched again.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }


    @Override
    public void onExtrasReceived(Bundle extras) {
        super.onExtrasReceived(extras);
        // Only present extras change the fields; without them the fields stay empty strings and
        // setFullScore is never called. The full score falls back to 100 when its key is missing.
        if (extras != null) {
            this.classId = extras.getString("CLASS_ID", "");
            this.examId = extras.getString("EXAM_ID", "");
            this.examName = extras.getString("EXAM_NAME", "");
            this.className = extras.getString("CLASS_NAME", "");
            ExamStudentSubmitAdapter submitAdapter = this.adapter;
            int fullScore = extras.getInt("QUESTION_FULL_SCORE", 100);
            submitAdapter.setFullScore(fullScore);
        }
    }

    /**
     * 根据排序状态（-1、1 或其它）在标签右侧显示对应的排序图标
     */
    public final void applySortIndicator(TextView view, int sign) {
        if (view != null) {
            int drawableId;
            Drawable drawable;
            switch(sign) {
                case -1:
                    drawableId = R.drawable.ic_sort_down;
                    break;
                case 1:
                    drawableId = R.drawable.ic_sort_up;
                    break;
                default:
                    drawableId = R.drawable.ic_sort_normal;
            }

            // ColorUtil loads the drawable for the chosen id; a null result clears the right-hand
            // drawable.
            drawable = ColorUtil.getDrawable(view.getContext(), drawableId);
            if (drawable != null) {
                // setCompoundDrawables draws a drawable with the bounds it already has, so a fixed
                // box 6 dp wide and 10 dp high is set here; without bounds the icon would have no
                // size.
                drawable.setBounds(0, 0, DensityUtil2.dp2px(6.0F), DensityUtil2.dp2px(10.0F));
            }

            view.setCompoundDrawablePadding(DensityUtil2.dp2px(4.0F));
            // The icon takes the right slot; the left, top and bottom slots are cleared.
            view.setCompoundDrawables(null, null, drawable, null);
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_exam_class_submit_list;
    }
}
