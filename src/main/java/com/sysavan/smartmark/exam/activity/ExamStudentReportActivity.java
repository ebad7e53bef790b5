/*
 * Shows one student's exam report in three steps. loadData shows a loading state and requests the
 * answer sheet, the answer sheet's success handler requests the paper's report model, and that
 * handler calls showReport. showReport combines both results into an ExamStatisticsUtilModel,
 * fills the header, chart and score badge, and builds one pager page and tab per question type.
 * The paper id, answer-sheet id, name and id number come from the launch extras and stay empty
 * strings when absent. Views are looked up through findCachedView, which keeps found views in
 * viewCache.
 */
package com.sysavan.smartmark.exam.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.activity.AppActivity;
import com.sysavan.smartmark.common.adapter.BaseFragmentPagerAdapter;
import com.sysavan.smartmark.common.network.callback.JsonCallback;
import com.sysavan.smartmark.common.widget.WrapContentHeightViewPager;
import com.sysavan.smartmark.exam.model.ExamAnswerSheet;
import com.sysavan.smartmark.exam.model.ExamReportModel;
import com.sysavan.smartmark.exam.model.ExamStatisticsUtilModel;

import java.util.HashMap;

import jaygoo.com.chart.ExamHorizontalBarChart;

import net.lucode.hackware.magicindicator.MagicIndicator;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.ExamApi;
import unnamed.ExamReportPageFragment;
import unnamed.IndicatorBinder;
import unnamed.ScoreBadgeHolder;
import unnamed.TextMeasure;

public final class ExamStudentReportActivity extends AppActivity {
   /**
    * Maps a view id to its View and is created on first use. A lookup that returned null is stored
    * as null, so the next call for that id searches again.
    */
   public HashMap<Integer, View> viewCache;
   /**
    * Set only by the answer-sheet success callback; showReport needs it together with reportModel.
    */
   public ExamAnswerSheet answerSheet;
   public ExamReportModel reportModel;
   /**
    * Null until showReport runs, so getStatisticsModel returns null before the report is built.
    */
   public ExamStatisticsUtilModel statisticsModel;
   /**
    * Defaults to an empty string, so a launch without the extra sends an empty id to the server.
    */
   public String answerSheetId = "";
   public String paperId = "";
   public String studentIdNumber = "";
   public String studentName = "";

   // The answer sheet is loaded first, then the exam report, then the page is filled.
   public final void loadAnswerSheet() {
      // The request is asynchronous and the report request starts only from its success callback,
      // so a failure here means the report is never fetched.
      ExamApi.getAnswerSheet(this.answerSheetId, new JsonCallback<ExamAnswerSheet>(ExamAnswerSheet.class) {
         @Override
         public void onSuccess(ExamAnswerSheet sheet, Call call, Response response) {
            ExamStudentReportActivity.this.answerSheet = sheet;
            ExamStudentReportActivity.this.loadExamReport();
         }

         @Override
         public void onError(Call call, Response response, Exception e) {
            // Runs the base error handling first, then calls startLoading and showError; this
            // class makes no retry.
            super.onError(call, response, e);
            ExamStudentReportActivity.this.startLoading();
            ExamStudentReportActivity.this.showError();
         }
      });
   }

   public final void loadExamReport() {
      // Looked up by paperId rather than by anything in the answer sheet, so both ids must be
      // valid for the page to fill.
      ExamApi.getExamQuestions(this.paperId, new JsonCallback<ExamReportModel>(ExamReportModel.class) {
         @Override
         public void onSuccess(ExamReportModel model, Call call, Response response) {
            ExamStudentReportActivity.this.reportModel = model;
            ExamStudentReportActivity.this.showReport();
         }

         @Override
         public void onError(Call call, Response response, Exception e) {
            super.onError(call, response, e);
            ExamStudentReportActivity.this.startLoading();
            ExamStudentReportActivity.this.showError();
         }
      });
   }

   public final ExamStatisticsUtilModel getStatisticsModel() {
      return this.statisticsModel;
   }

   /**
    * Expects answerSheet and reportModel to be set, since both go into the statistics model built
    * below.
    */
   public final void showReport() {
      BaseFragmentPagerAdapter adapter = new BaseFragmentPagerAdapter(this.getSupportFragmentManager());
      TextView nameView = (TextView)this.findCachedView(R.id.studentNameTv);
      // Gives each page fragment its position: with two question types the pages get indexes 0 and
      // 1, in list order.
      int index = 0;
      if (nameView != null) {
         nameView.setText(TextMeasure.formatResString(R.string.exam_student_name_format, new Object[]{this.studentName}));
      }

      TextView idNumberView = (TextView)this.findCachedView(R.id.studentIdNumberTv);
      if (idNumberView != null) {
         idNumberView.setText(TextMeasure.formatResString(R.string.exam_student_id_number_format, new Object[]{this.studentIdNumber}));
      }

      this.statisticsModel = new ExamStatisticsUtilModel(this.answerSheet, this.reportModel);
      ExamStatisticsUtilModel model = this.statisticsModel;
      if (model != null) {
         ((ExamHorizontalBarChart)this.findCachedView(R.id.examHorizontalBarChart)).setChartData(model.getExamChartData());
         TextView titleView = (TextView)this.findCachedView(R.id.examTitleTv);
         if (titleView != null) {
            titleView.setText(model.getExamName());
         }

         TextView submitTimeView = (TextView)this.findCachedView(R.id.submitTimeTv);
         if (submitTimeView != null) {
            submitTimeView.setText(model.getExamSubmitTime());
         }

         (new ScoreBadgeHolder((RelativeLayout)this.findCachedView(R.id.mark_star))).bindScore(2, model.getScore(), model.getFullScoreAsInt(), 1);

         // One fragment per question type, titled with the type string, so page order follows the
         // list order from getExamQuestionType.
         for (Object questionType : model.getExamQuestionType()) {
            adapter.addFragment(ExamReportPageFragment.Companion.newInstance(index), (String)questionType);
            index++;
         }

         ViewPager pager = (WrapContentHeightViewPager)this.findCachedView(R.id.viewPager);
         if (pager != null) {
            // Attached before the adapter is set, so it receives scroll events from the first
            // swipe.
            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
               @Override
               public void onPageScrollStateChanged(int state) {
               }

               @Override
               public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                  WrapContentHeightViewPager viewPager = (WrapContentHeightViewPager)ExamStudentReportActivity.this.findCachedView(R.id.viewPager);
                  if (viewPager != null) {
                     // Resizes the wrap-content pager to the page currently being scrolled, so
                     // pages of different heights are not clipped.
                     viewPager.updateHeight(position);
                  }
               }

               @Override
               public void onPageSelected(int position) {
               }
            });
         }

         ViewPager adapterPager = (WrapContentHeightViewPager)this.findCachedView(R.id.viewPager);
         if (adapterPager != null) {
            adapterPager.setAdapter(adapter);
         }

         // Uses the same question-type list as the adapter, so tab N stays in step with page N.
         IndicatorBinder.bind((MagicIndicator)this.findCachedView(R.id.tabIndicator), (WrapContentHeightViewPager)this.findCachedView(R.id.viewPager), model.getExamQuestionType());
      }

      // Runs even when the statistics block is skipped, ending the sequence that loadData started.
      this.startLoading();
   }

   @Override
   public void loadData() {
      // Shows the loading state before the request chain that ends in showReport or showError.
      this.showLoading();
      this.loadAnswerSheet();
   }

   @Override
   public int getContentLayoutId() {
      return R.layout.activity_exam_student_report;
   }

   @Override
   public void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      this.setTitleText("考试报告");
      this.loadData();
   }

   @Override
   public void onExtrasReceived(Bundle bundle) {
      super.onExtrasReceived(bundle);
      if (bundle != null) {
         // Each key falls back to an empty string rather than null, keeping the fields non-null.
         this.paperId = bundle.getString("PAPER_ID", "");
         this.answerSheetId = bundle.getString("ANSWER_SHEET_ID", "");
         this.studentName = bundle.getString("STUDENT_NAME", "");
         this.studentIdNumber = bundle.getString("STUDENT_IDNUMBER", "");
      }

   }

   /**
    * Each id is searched with findViewById only until a non-null view is found; after that the
    * cached view is returned.
    */
   public View findCachedView(int id) {
      if (this.viewCache == null) {
         this.viewCache = new HashMap<>();
      }

      View view = this.viewCache.get(id);
      if (view == null) {
         view = this.findViewById(id);
         this.viewCache.put(id, view);
      }

      return view;
   }
}
