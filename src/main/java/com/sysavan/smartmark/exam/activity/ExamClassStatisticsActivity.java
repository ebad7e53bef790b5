/*
 * Shows score statistics for one class in one exam. onExtrasReceived takes the exam and class ids
 * and names, and onCreate fills the name headers, starts the request through onRetry and wires the
 * button that opens the submission list. The response fills seven charts through findCachedView
 * and may update fullScore. The button reads fullScore only when clicked, so it passes 100 until a
 * load has returned score data.
 */
package com.sysavan.smartmark.exam.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.activity.AppActivity;
import com.sysavan.smartmark.common.network.callback.JsonCallback;
import com.sysavan.smartmark.exam.model.ExamStatisticsModel;

import java.util.Arrays;
import java.util.HashMap;

import jaygoo.com.chart.ExamBarChart;
import jaygoo.com.chart.ExamPieChart;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.ExamApi;
import unnamed.HtmlHelper;
import unnamed.Navigator;
import unnamed.StringUtils;

/**
 * 考试班级统计
 */
public final class ExamClassStatisticsActivity extends AppActivity {

    /**
     * Sent with classId to ExamApi.getExamStatistics; null when the extras lack it.
     */
    public String examId;

    public String classId;

    public String examName;

    public String className;

    /**
     * Default 100 until a response carries a data block, then holds data.score.
     */
    public int fullScore = 100;

    @Override
    public void onRetry() {
        // Called from onCreate and as the retry action; each call issues a new request, and both
        // callback paths end with startLoading.
        this.showLoading();
        ExamApi.getExamStatistics(this.examId, this.classId, new JsonCallback<ExamStatisticsModel>(ExamStatisticsModel.class) {
            @Override
            public void onSuccess(ExamStatisticsModel statistics, Call call, Response response) {
                // The retry error is shown first and hidden only when a body arrived, so a null
                // result leaves the error layout in place.
                ExamClassStatisticsActivity.this.showRetryError();
                if (statistics != null) {
                    ExamClassStatisticsActivity.this.hideErrorLayout();
                    // Each chart is fetched by id, skipped if absent, and given the matching data
                    // set from the model: five bar charts plus two pie charts for the class and
                    // exam pass rates.
                    ExamBarChart barChart = (ExamBarChart) ExamClassStatisticsActivity.this.findCachedView(R.id.submitStatisticsChart);
                    if (barChart != null) {
                        barChart.setChartData(statistics.getSubmitStatisticsChartData());
                    }

                    ExamPieChart pieChart = (ExamPieChart) ExamClassStatisticsActivity.this.findCachedView(R.id.classPassRatePieChart);
                    if (pieChart != null) {
                        pieChart.setChartData(statistics.getClassPassRateChartData());
                    }

                    pieChart = (ExamPieChart) ExamClassStatisticsActivity.this.findCachedView(R.id.examPassRatePieChart);
                    if (pieChart != null) {
                        pieChart.setChartData(statistics.getExamPassRateChartData());
                    }

                    barChart = (ExamBarChart) ExamClassStatisticsActivity.this.findCachedView(R.id.maximumStatisticsChart);
                    if (barChart != null) {
                        barChart.setChartData(statistics.getMaximumStatisticsChartData());
                    }

                    barChart = (ExamBarChart) ExamClassStatisticsActivity.this.findCachedView(R.id.averageStatisticsChart);
                    if (barChart != null) {
                        barChart.setChartData(statistics.getAverageStatisticsChartData());
                    }

                    barChart = (ExamBarChart) ExamClassStatisticsActivity.this.findCachedView(R.id.classDistributionChart);
                    if (barChart != null) {
                        barChart.setChartData(statistics.getClassDistributionChartData());
                    }

                    barChart = (ExamBarChart) ExamClassStatisticsActivity.this.findCachedView(R.id.examDistributionChart);
                    if (barChart != null) {
                        barChart.setChartData(statistics.getExamDistributionChartData());
                    }

                    // Only a present data block changes fullScore; otherwise the earlier value,
                    // initially 100, is kept for the button.
                    if (statistics.data != null) {
                        fullScore = statistics.data.score;
                    }
                }

                ExamClassStatisticsActivity.this.startLoading();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // On failure startLoading runs before the retry error is shown, the reverse of the
                // order in onSuccess.
                ExamClassStatisticsActivity.this.startLoading();
                ExamClassStatisticsActivity.this.showRetryError();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setTitleText("成绩统计");
        // A header is filled only when the extras carried its name; the name goes through a string
        // resource template and HtmlHelper.fromHtml, so markup in the template is rendered.
        if (this.examName != null) {
            TextView examNameTv = (TextView) this.findCachedView(R.id.examNameTv);
            if (examNameTv != null) {
                String template = StringUtils.getString(R.string.exam_name_format);
                Object[] args = new Object[]{this.examName};
                String text = String.format(template, Arrays.copyOf(args, args.length));
                examNameTv.setText(HtmlHelper.fromHtml(text));
            }
        }

        if (this.className != null) {
            TextView classNameTv = (TextView) this.findCachedView(R.id.examClassNameTv);
            if (classNameTv != null) {
                String template = StringUtils.getString(R.string.exam_class_name_format);
                Object[] args = new Object[]{this.className};
                String text = String.format(template, Arrays.copyOf(args, args.length));
                classNameTv.setText(HtmlHelper.fromHtml(text));
         }
        }

        // The request starts before the button listener is set, and it finishes in a callback, so
        // fullScore is read at click time, not here.
        this.onRetry();
        Button submitBtn = (Button) this.findCachedView(R.id.studentExamSubmitBtn);
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Forwards the ids and names from the extras plus the latest fullScore.
                Navigator.openExamClassSubmitList(ExamClassStatisticsActivity.this, examId, examName, classId, className, fullScore);
            }
        });
    }

    public HashMap viewCache;


    @Override
    public void onExtrasReceived(Bundle extras) {
        super.onExtrasReceived(extras);
        // No defaults here: a missing key or null extras leaves the field null, which skips the
        // matching header in onCreate.
        this.examId = extras != null ? extras.getString("EXAM_ID") : null;
        this.classId = extras != null ? extras.getString("CLASS_ID") : null;
        this.examName = extras != null ? extras.getString("EXAM_NAME") : null;
        this.className = extras != null ? extras.getString("CLASS_NAME") : null;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_exam_class_statistics;
    }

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


}
