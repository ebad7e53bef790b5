/*
 * Shows every student of one class as a list that can only be refreshed, because load-more is
 * disabled. Factory.newInstance stores the class id as an argument, and initViews copies it into
 * classId before wiring the RecyclerView. refreshData requests the class's students with
 * TeacherRequests.fetchClassStudents. A successful result goes to onPageRefreshed, which replaces
 * the rows. Tapping a student opens that student's task list for this class.
 */
package com.sysavan.smartmark.classstudent.fragment;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.classstudent.adapter.MyClassStudentListAdapter;
import com.sysavan.smartmark.classstudent.model.ClassStudentListModel;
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

public final class MyClassStudentListFragment extends BaseListFragment<ClassStudentListModel> {
   public static final MyClassStudentListFragment.Factory FACTORY = new MyClassStudentListFragment.Factory((DefaultConstructorMarker)null);
   /**
    * Keeps "" unless the arguments hold a non-null CLASS_ID.
    */
   private String classId = "";
   /**
    * Created with the fragment and attached to the RecyclerView in initViews.
    */
   private MyClassStudentListAdapter adapter = new MyClassStudentListAdapter();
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
      // The request takes no page number, so one refresh returns the whole list.
      return false;
   }

   @Override
   public void initViews(View rootView, Bundle savedInstanceState) {
      Bundle arguments = this.getArguments();
      if (arguments != null) {
         String value = arguments.getString("CLASS_ID");
         if (value != null) {
            this.classId = value;
         }
      }

      RecyclerView recyclerView = (RecyclerView)this.findCachedView(R.id.mRecyclerView);
      Intrinsics.checkNotNullExpressionValue(recyclerView, "mRecyclerView");
      recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
      recyclerView = (RecyclerView)this.findCachedView(R.id.mRecyclerView);
      Intrinsics.checkNotNullExpressionValue(recyclerView, "mRecyclerView");
      recyclerView.setAdapter(this.adapter);
      this.adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnRecyclerViewItemClickListener() {
         @Override
         public void onItemClick(View view, Object model) {
            ClassStudentListModel.DataBean.RowsBean data = (ClassStudentListModel.DataBean.RowsBean)model;
            if (data != null) {
               // The current classId is sent along with the student's name, number and id, so the
               // next screen is scoped to this class.
               Navigator.openClassStudentTaskList(MyClassStudentListFragment.this.getUmengActivity(), data.name, data.number, data.id, MyClassStudentListFragment.this.classId);
            }
         }
      });
   }

   @Override
   public void refreshData() {
      super.refreshData();
      // classId is read when the request is made, so it holds whatever initViews last set. Before
      // initViews has run it is "".
      TeacherRequests.fetchClassStudents(this.classId, new JsonCallback(ClassStudentListModel.class) {
         @Override
         public void onSuccess(Object result, Call call, Response response) {
            this.handleSuccess((ClassStudentListModel)result, call, response);
         }

         public void handleSuccess(ClassStudentListModel model, Call call, Response response) {
            Intrinsics.checkNotNullParameter(call, "call");
            Intrinsics.checkNotNullParameter(response, "response");
            MyClassStudentListFragment.this.onPageRefreshed(model);
         }

         @Override
         public void onError(Call call, Response response, Exception e) {
            Intrinsics.checkNotNullParameter(e, "e");
            super.onError(call, response, e);
            // On error the adapter keeps its previous rows and onPageRefreshed is not called.
            MyClassStudentListFragment.this.showErrorView();
         }
      });
   }

   @Override
   public void onPageRefreshed(ClassStudentListModel model) {
      List list = null;
      // The array is all null only for a null model. A model with null data still calls
      // setData(null). Only the success callback reaches this method.
      Object[] values = new Object[3];
      values[0] = model;
      values[1] = model != null ? model.data : null;
      ClassStudentListModel.DataBean data;
      List rows;
      if (model != null && (data = model.data) != null) {
         rows = data.rows;
      } else {
         rows = null;
      }

      values[2] = rows;
      if (!DataUtils.isAllNull(values)) {
         MyClassStudentListAdapter listAdapter = this.adapter;
         if (model != null) {
            ClassStudentListModel.DataBean modelData = model.data;
            if (modelData != null) {
               list = modelData.rows;
            }
         }

         listAdapter.setData(list);
      }

      super.onPageRefreshed(model);
   }

   // Looks up a view of the fragment by id and caches it
   public View findCachedView(int viewId) {
      // A missing root view returns null without caching. Otherwise the looked-up view is stored
      // under its id for later calls.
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
      // Clearing after the view is destroyed stops later lookups from returning views of the old
      // layout.
      this.clearViewCache();
   }

   public static final class Factory {
      public final MyClassStudentListFragment newInstance(String classId) {
         // Throws on a null class id, so the argument is always present for initViews.
         Intrinsics.checkNotNullParameter(classId, "classId");
         Bundle bundle = new Bundle();
         bundle.putString("CLASS_ID", classId);
         MyClassStudentListFragment fragment = new MyClassStudentListFragment();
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
