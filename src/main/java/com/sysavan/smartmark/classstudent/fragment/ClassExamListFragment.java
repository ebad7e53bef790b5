/*
 * Shows one student's exams in a class as a list that supports pull-to-refresh and load-more, and
 * opens a report or shows a hint when a row is tapped. Factory.newInstance stores the student id,
 * id number, class id and name as arguments, and initView reads them back before wiring the
 * RecyclerView to the adapter. refreshData and nextPage both call ExamApi.getExamList with
 * studentId and classId. Their results go to onDataLoaded, which replaces the rows, or to
 * onMoreDataLoaded, which appends them, and both then hand over to RefreshFragment. View lookups
 * are memoized in viewCache until onDestroyView clears it.
 */
package com.sysavan.smartmark.classstudent.fragment;

import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.classstudent.adapter.ClassStudentExamListAdapter;
import com.sysavan.smartmark.common.adapter.BaseRecyclerAdapter;
import com.sysavan.smartmark.common.fragment.RefreshFragment;
import com.sysavan.smartmark.common.network.callback.JsonCallback;
import com.sysavan.smartmark.exam.model.ExamListModel;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.ExamApi;
import unnamed.DataUtils;
import kotlin.jvm.internal.Intrinsics;
import unnamed.ToastUtils;
import unnamed.ResourceUtils;
import unnamed.ResponseCallback;
import kotlin.jvm.internal.Ref;
import unnamed.Router;

public final class ClassExamListFragment extends RefreshFragment<ExamListModel> {
   public static final ClassExamListFragment.Factory FACTORY = new ClassExamListFragment.Factory((DefaultConstructorMarker)null);
   /**
    * Starts as an empty string, so the exam request gets a non-null id even when the fragment has
    * no arguments.
    */
   private String studentId = "";
   /**
    * Stays null only when there is no arguments bundle, because Bundle.getString with a default
    * returns "" for a missing or null entry.
    */
   private String classId;
   private final ClassStudentExamListAdapter adapter;
   /**
    * Created lazily by findCachedView and keyed by boxed view id.
    */
   private HashMap viewCache;

   @Override
   protected int getLayoutId() {
      return R.layout.sm_fragment_common_refresh_list;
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
   protected void initView(View rootView, Bundle savedInstanceState) {
      // The name and id number live in Ref holders so the click listener below can read the values
      // taken from the arguments.
      final Ref.ObjectRef studentName = new Ref.ObjectRef();
      studentName.element = "";
      final Ref.ObjectRef studentIdNumber = new Ref.ObjectRef();
      studentIdNumber.element = "";
      Bundle arguments = this.getArguments();
      if (arguments != null) {
         Bundle it = arguments;
         String value = it.getString("STUDENT_ID", "");
         Intrinsics.checkNotNullExpressionValue(value, "it.getString(STUDENT_ID, \"\")");
         this.studentId = value;
         value = it.getString("STUDENT_IDNUMBER", "");
         Intrinsics.checkNotNullExpressionValue(value, "it.getString(STUDENT_IDNUMBER, \"\")");
         studentIdNumber.element = value;
         this.classId = it.getString("CLASS_ID", "");
         value = it.getString("STUDENT_NAME", "");
         Intrinsics.checkNotNullExpressionValue(value, "it.getString(STUDENT_NAME,\"\")");
         studentName.element = value;
      }

      // findCachedView returns null when the fragment has no view yet, and the following check
      // would then throw.
      RecyclerView recyclerView = (RecyclerView)this.findCachedView(R.id.mRecyclerView);
      Intrinsics.checkNotNullExpressionValue(recyclerView, "mRecyclerView");
      recyclerView.setLayoutManager((RecyclerView.LayoutManager)(new LinearLayoutManager(this.getContext())));
      // This second lookup is served from viewCache.
      recyclerView = (RecyclerView)this.findCachedView(R.id.mRecyclerView);
      Intrinsics.checkNotNullExpressionValue(recyclerView, "mRecyclerView");
      recyclerView.setAdapter((RecyclerView.Adapter)this.adapter);
      this.adapter.setOnItemClickListener((BaseRecyclerAdapter.OnRecyclerViewItemClickListener)(new BaseRecyclerAdapter.OnRecyclerViewItemClickListener() {
         @Override
         public void onItemClick(View view, Object model) {
            this.onExamClick(view, (ExamListModel.DataBean.RowsBean)model);
         }

         public final void onExamClick(View view, ExamListModel.DataBean.RowsBean bean) {
            // Answer sheet status 4 opens the report, status 3 means it is still being marked
            if ((bean != null ? bean.examPaper : null) != null && bean.answerSheet != null && bean.answerSheet.status == 4) {
               // The report opens only if examPaper is also present, and it gets the paper id and
               // the answer sheet id.
               Router.openExamReport((Context)ClassExamListFragment.this.getHostActivity(), (String)studentName.element, (String)studentIdNumber.element, bean.paperId, bean.answerSheet.id);
            } else if (bean != null && bean.answerSheet != null && bean.answerSheet.status == 3) {
               ToastUtils.getInstance().showToast(ResourceUtils.getString(R.string.hint_exam_report_marking));
            } else {
               // Covers a null row, a row without an answer sheet, and any other status. For
               // example, status 4 with a null examPaper fails the first test, is not 3, and ends
               // here.
               ToastUtils.getInstance().showToast(ResourceUtils.getString(R.string.hint_exam_report_not_submit));
            }
         }
      }));
   }

   @Override
   public void nextPage() {
      super.nextPage();
      // getPage() is read after super.nextPage(), so any page change made there is part of the
      // request.
      ExamApi.getExamList(this.getPage(), this.getPageSize(), this.studentId, this.classId, (ResponseCallback)(new JsonCallback(ExamListModel.class) {
         @Override
         public void onSuccess(Object result, Call call, Response response) {
            this.handleSuccess((ExamListModel)result, call, response);
         }

         public void handleSuccess(ExamListModel model, Call call, Response response) {
            ClassExamListFragment.this.onMoreDataLoaded(model);
         }

         @Override
         public void onError(Call call, Response response, Exception e) {
            super.onError(call, response, e);
            // Passing null makes onMoreDataLoaded take its onLoadMoreFailed branch, and the
            // superclass is still told the load ended.
            ClassExamListFragment.this.onMoreDataLoaded((ExamListModel)null);
         }
      }));
   }

   @Override
   public void refreshData() {
      super.refreshData();
      // Refresh sends getLimit() as the size, while nextPage sends getPageSize().
      ExamApi.getExamList(this.getPage(), this.getLimit(), this.studentId, this.classId, (ResponseCallback)(new JsonCallback(ExamListModel.class) {
         @Override
         public void onSuccess(Object result, Call call, Response response) {
            this.handleSuccess((ExamListModel)result, call, response);
         }

         public void handleSuccess(ExamListModel model, Call call, Response response) {
            ClassExamListFragment.this.onDataLoaded(model);
         }

         @Override
         public void onError(Call call, Response response, Exception e) {
            super.onError(call, response, e);
            // With a null model, onDataLoaded leaves the adapter's rows untouched and only the
            // superclass handler runs.
            ClassExamListFragment.this.onDataLoaded((ExamListModel)null);
         }
      }));
   }

   @Override
   public void finishRefresh() {
      // The empty view is chosen from the adapter's rows before the superclass finishes the
      // refresh.
      if (DataUtils.isEmpty(this.adapter.getData())) {
         this.showEmptyView();
      } else {
         this.hideEmptyView();
      }

      super.finishRefresh();
   }

   @Override
   public void onDataLoaded(ExamListModel model) {
      List list = null;
      // isAllNull over [model, rows] is true only when model is null, because a null model also
      // makes rows null. For example, a model whose data is null gives [model, null], which is not
      // all null, so setData receives null.
      Object[] values = new Object[2];
      values[0] = model;
      ExamListModel.DataBean data;
      List rows;
      if (model != null && (data = model.data) != null) {
         rows = data.rows;
      } else {
         rows = null;
      }

      values[1] = rows;
      if (!DataUtils.isAllNull((Object[])values)) {
         ClassStudentExamListAdapter listAdapter = this.adapter;
         if (model != null) {
            ExamListModel.DataBean modelData = model.data;
            if (modelData != null) {
               list = modelData.rows;
            }
         }

         listAdapter.setData(list);
      }

      super.onDataLoaded(model);
   }

   @Override
   public void onMoreDataLoaded(ExamListModel model) {
      List list = null;
      Object[] values = new Object[2];
      values[0] = model;
      ExamListModel.DataBean data;
      List rows;
      if (model != null && (data = model.data) != null) {
         rows = data.rows;
      } else {
         rows = null;
      }

      values[1] = rows;
      // Only a null model reaches onLoadMoreFailed. A model with null data still calls
      // addData(null).
      if (!DataUtils.isAllNull((Object[])values)) {
         ClassStudentExamListAdapter listAdapter = this.adapter;
         if (model != null) {
            ExamListModel.DataBean modelData = model.data;
            if (modelData != null) {
               list = modelData.rows;
            }
         }

         listAdapter.addData(list);
      } else {
         this.onLoadMoreFailed();
      }

      super.onMoreDataLoaded(model);
   }

   // Looks up a view of the fragment by id and caches it
   @Override
   public View findCachedView(int viewId) {
      // If the root view is missing, the method returns null without caching. A null result from
      // findViewById is stored, but it is looked up again on the next call because get returns
      // null.
      if (this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View view = (View)this.viewCache.get(viewId);
      if (view == null) {
         View rootView = this.getView();
         if (rootView == null) {
            return null;
         }

         view = rootView.findViewById(viewId);
         this.viewCache.put(viewId, view);
      }

      return view;
   }

   @Override
   public void clearViewCache() {
      if (this.viewCache != null) {
         this.viewCache.clear();
      }

   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // The cache is cleared after the view is destroyed, so a recreated view is never served
      // stale View objects.
      this.clearViewCache();
   }

   public ClassExamListFragment() {
      // The adapter is created once per fragment instance and is reattached whenever initView
      // runs.
      this.adapter = new ClassStudentExamListAdapter();
   }

   public static final class Factory {
      /**
       * Null values are accepted here, and initView reads them back as "" through its getString
       * defaults.
       */
      public final ClassExamListFragment newInstance(String studentId, String studentIdNumber, String classId, String studentName) {
         Bundle bundle = new Bundle();
         bundle.putString("STUDENT_ID", studentId);
         bundle.putString("STUDENT_IDNUMBER", studentIdNumber);
         bundle.putString("CLASS_ID", classId);
         bundle.putString("STUDENT_NAME", studentName);
         ClassExamListFragment fragment = new ClassExamListFragment();
         fragment.setArguments(bundle);
         return fragment;
      }

      private Factory() {
      }

      public Factory(DefaultConstructorMarker marker) {
         this();
      }
   }
}
