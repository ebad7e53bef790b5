/*
 * Shows a paged list of students, and tapping a student opens that student's homework history.
 * There are no arguments, so Factory.newInstance only constructs the fragment. refreshData and
 * nextPage both call TeacherRequests.fetchStudentList with getPageNum() and -1. A refresh result
 * goes to onPageRefreshed, which replaces the adapter rows. A next-page result goes to
 * onDataLoaded, which appends rows or rolls the page back. onLoadFinished switches the empty view
 * according to whether the adapter has rows.
 */
package com.sysavan.smartmark.classstudent.fragment;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.classstudent.adapter.StudentListAdapter;
import com.sysavan.smartmark.classstudent.model.StudentListModel;
import com.sysavan.smartmark.common.adapter.BaseRecyclerAdapter;
import unnamed.BaseListFragment;
import com.sysavan.smartmark.common.network.callback.JsonCallback;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.Navigator;
import unnamed.TeacherRequests;
import unnamed.DataUtils;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ClassStudentHomeWorkListFragment extends BaseListFragment<StudentListModel> {
   public static final ClassStudentHomeWorkListFragment.Factory FACTORY = new ClassStudentHomeWorkListFragment.Factory((DefaultConstructorMarker)null);
   /**
    * One adapter per fragment instance, reattached in initViews and filled by the two load
    * handlers.
    */
   private StudentListAdapter adapter = new StudentListAdapter();
   private HashMap viewCache;

   @Override
   public int getContentLayoutId() {
      return R.layout.fragment_recycler_list;
   }

   @Override
   public boolean isRefreshEnabled() {
      return true;
   }

   @Override
   public boolean isLoadMoreEnabled() {
      return true;
   }

   @Override
   public void initViews(View rootView, Bundle savedInstanceState) {
      RecyclerView recyclerView = (RecyclerView)this.findCachedView(R.id.mRecyclerView);
      Intrinsics.checkNotNullExpressionValue(recyclerView, "mRecyclerView");
      recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
      recyclerView = (RecyclerView)this.findCachedView(R.id.mRecyclerView);
      Intrinsics.checkNotNullExpressionValue(recyclerView, "mRecyclerView");
      recyclerView.setAdapter(this.adapter);
      this.adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnRecyclerViewItemClickListener() {
         @Override
         public void onItemClick(View view, Object model) {
            StudentListModel.DataBean.RowsBean data = (StudentListModel.DataBean.RowsBean)model;
            if (data != null) {
               // Concatenating with "" turns the numeric id into the string the navigator takes.
               // Null rows are ignored.
               Navigator.openStudentHomeWorkHistoryList(ClassStudentHomeWorkListFragment.this.getUmengActivity(), "" + data.id, data.name);
            }
         }
      });
   }

   @Override
   public void nextPage() {
      super.nextPage();
      // getPageNum() is read after super.nextPage(), so any page change made there is part of the
      // request.
      TeacherRequests.fetchStudentList(this.getPageNum(), -1, new JsonCallback(StudentListModel.class) {
         @Override
         public void onSuccess(Object result, Call call, Response response) {
            this.handleSuccess((StudentListModel)result, call, response);
         }

         public void handleSuccess(StudentListModel model, Call call, Response response) {
            Intrinsics.checkNotNullParameter(call, "call");
            Intrinsics.checkNotNullParameter(response, "response");
            ClassStudentHomeWorkListFragment.this.onDataLoaded(model);
         }

         @Override
         public void onError(Call call, Response response, Exception e) {
            Intrinsics.checkNotNullParameter(e, "e");
            super.onError(call, response, e);
            // Passing null sends onDataLoaded into its rollbackPage branch.
            ClassStudentHomeWorkListFragment.this.onDataLoaded((StudentListModel)null);
         }
      });
   }

   @Override
   public void refreshData() {
      super.refreshData();
      TeacherRequests.fetchStudentList(this.getPageNum(), -1, new JsonCallback(StudentListModel.class) {
         @Override
         public void onSuccess(Object result, Call call, Response response) {
            this.handleSuccess((StudentListModel)result, call, response);
         }

         public void handleSuccess(StudentListModel model, Call call, Response response) {
            Intrinsics.checkNotNullParameter(call, "call");
            Intrinsics.checkNotNullParameter(response, "response");
            ClassStudentHomeWorkListFragment.this.onPageRefreshed(model);
         }

         @Override
         public void onError(Call call, Response response, Exception e) {
            Intrinsics.checkNotNullParameter(e, "e");
            super.onError(call, response, e);
            // Unlike a failed nextPage, a failed refresh never calls onPageRefreshed. The adapter
            // keeps its rows and the error view is shown instead.
            ClassStudentHomeWorkListFragment.this.showErrorView();
         }
      });
   }

   @Override
   public void onPageRefreshed(StudentListModel model) {
      List list = null;
      // The array is all null only when the model is null, since data and rows are then null too.
      // A model with null data gives [model, null, null], so setData receives null.
      Object[] values = new Object[3];
      values[0] = model;
      values[1] = model != null ? model.data : null;
      StudentListModel.DataBean data;
      List rows;
      if (model != null && (data = model.data) != null) {
         rows = data.rows;
      } else {
         rows = null;
      }

      values[2] = rows;
      if (!DataUtils.isAllNull(values)) {
         StudentListAdapter listAdapter = this.adapter;
         if (model != null) {
            StudentListModel.DataBean modelData = model.data;
            if (modelData != null) {
               list = modelData.rows;
            }
         }

         listAdapter.setData(list);
      }

      super.onPageRefreshed(model);
   }

   @Override
   public void onDataLoaded(StudentListModel model) {
      List list = null;
      Object[] values = new Object[3];
      values[0] = model;
      values[1] = model != null ? model.data : null;
      StudentListModel.DataBean data;
      List rows;
      if (model != null && (data = model.data) != null) {
         rows = data.rows;
      } else {
         rows = null;
      }

      values[2] = rows;
      // As in onPageRefreshed, only a null model skips addData, and it triggers rollbackPage
      // instead.
      if (!DataUtils.isAllNull(values)) {
         StudentListAdapter listAdapter = this.adapter;
         if (model != null) {
            StudentListModel.DataBean modelData = model.data;
            if (modelData != null) {
               list = modelData.rows;
            }
         }

         listAdapter.addData(list);
      } else {
         // Runs before super.onDataLoaded, as in the refresh path.
         this.rollbackPage();
      }

      super.onDataLoaded(model);
   }

   @Override
   public void onLoadFinished() {
      // The empty view depends on the adapter's current rows, so an error that keeps old rows does
      // not show it.
      if (DataUtils.isEmpty(this.adapter.getData())) {
         this.showEmptyView();
      } else {
         this.hideEmptyView();
      }

      super.onLoadFinished();
   }

   // Looks up a view of the fragment by id and caches it
   public View findCachedView(int viewId) {
      // A missing root view returns null uncached. Views found by id are stored under their id and
      // reused until clearViewCache.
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
      // Clearing after super.onDestroyView keeps View objects from a destroyed layout out of later
      // lookups.
      this.clearViewCache();
   }

   public static final class Factory {
      public final ClassStudentHomeWorkListFragment newInstance() {
         return new ClassStudentHomeWorkListFragment();
      }

      private Factory() {
      }

      public Factory(DefaultConstructorMarker marker) {
         this();
      }
   }
}
