/*
 * Paged, refreshable list of one student's homework records. Factory.newInstance puts the student
 * and class ids into arguments, which initViews reads; refreshData and nextPage request the base
 * class's page number and feed responses into replaceRows or appendRows, which update the adapter
 * before handing the model to the base class. onLoadFinished toggles the empty view by the
 * adapter's rows, and tapping a row opens a submit dialog with that row's fields.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.classstudent.adapter.StudentHomeWorkHistoryAdapter;
import com.sysavan.smartmark.classstudent.model.StudentHomeWorkListModel;
import com.sysavan.smartmark.common.activity.UmengActivity;
import com.sysavan.smartmark.common.adapter.BaseRecyclerAdapter;
import com.sysavan.smartmark.common.network.callback.JsonCallback;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class StudentHomeWorkFragment
  extends BaseListFragment<StudentHomeWorkListModel>
{
  /**
   * Single shared Factory; fragments made through it receive their ids as arguments.
   */
  public static final Factory Companion = new Factory(null);
  /**
   * Maps view id to found view; filled by findViewCached and emptied in onDestroyView.
   */
  public HashMap _$_findViewCache;
  public StudentHomeWorkHistoryAdapter adapter = new StudentHomeWorkHistoryAdapter();
  /**
   * Empty string unless initViews reads a CLASS_ID argument; sent as is with every request.
   */
  public String classId = "";
  /**
   * Null until initViews reads arguments, then the STUDENT_ID value or an empty string.
   */
  public String studentId;
  
  /**
   * Static accessors used from the row click listener.
   */
  public static final UmengActivity getHostActivity(StudentHomeWorkFragment fragment)
  {
    return fragment.getUmengActivity();
  }
  
  public static final String getStudentId(StudentHomeWorkFragment fragment)
  {
    return fragment.studentId;
  }
  
  @Override
  public boolean isLoadMoreEnabled()
  {
    return true;
  }
  
  @Override
  public boolean isRefreshEnabled()
  {
    return true;
  }
  
  @Override
  public void nextPage()
  {
    // The base call runs first so getPageNum below reads the page the base class has set for this
    // request.
    super.nextPage();
    ApiClient.getStudentHomeWorkList(getPageNum(), studentId, classId, new JsonCallback<StudentHomeWorkListModel>(StudentHomeWorkListModel.class)
    {
      @Override
      public void onError(Call call, Response response, Exception e)
      {
        Intrinsics.checkParameterIsNotNull(e, "e");
        super.onError(call, response, e);
        // Passing null takes the empty path of appendRows, which calls rollbackPage before the
        // base class is told.
        StudentHomeWorkFragment.this.appendRows(null);
      }
      
      @Override
      public void onSuccess(StudentHomeWorkListModel model, Call call, Response response)
      {
        Intrinsics.checkParameterIsNotNull(call, "call");
        Intrinsics.checkParameterIsNotNull(response, "response");
        StudentHomeWorkFragment.this.appendRows(model);
      }
    });
  }
  
  @Override
  public void onLoadFinished()
  {
    // Judged by the adapter's rows, so a failed refresh that left earlier rows does not show the
    // empty view.
    if (EmptyUtils.isEmptyList(adapter.getData())) {
      showEmptyView();
    } else {
      hideEmptyView();
    }
    super.onLoadFinished();
  }
  
  @Override
  public void refreshData()
  {
    super.refreshData();
    ApiClient.getStudentHomeWorkList(getPageNum(), studentId, classId, new JsonCallback<StudentHomeWorkListModel>(StudentHomeWorkListModel.class)
    {
      @Override
      public void onError(Call call, Response response, Exception e)
      {
        Intrinsics.checkParameterIsNotNull(e, "e");
        super.onError(call, response, e);
        // A failed refresh shows the error view and never calls replaceRows, so the adapter keeps
        // its current rows.
        StudentHomeWorkFragment.this.showErrorView();
      }
      
      @Override
      public void onSuccess(StudentHomeWorkListModel model, Call call, Response response)
      {
        Intrinsics.checkParameterIsNotNull(call, "call");
        Intrinsics.checkParameterIsNotNull(response, "response");
        StudentHomeWorkFragment.this.replaceRows(model);
      }
    });
  }
  
  @Override
  public int getContentLayoutId()
  {
    return R.layout.sm_fragment_common_refresh_list;
  }
  
  @Override
  public void initViews(View view, Bundle bundle)
  {
    Bundle arguments = getArguments();
    if (arguments != null)
    {
      // Missing keys default to empty strings; without arguments both ids keep their field
      // defaults.
      studentId = arguments.getString("STUDENT_ID", "");
      String storedClassId = arguments.getString("CLASS_ID", "");
      Intrinsics.checkExpressionValueIsNotNull(storedClassId, "it.getString(CLASS_ID, \"\")");
      classId = storedClassId;
    }
    RecyclerView recyclerView = (RecyclerView)findViewCached(R.id.mRecyclerView);
    Intrinsics.checkExpressionValueIsNotNull(recyclerView, "mRecyclerView");
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    // This second lookup is served from the cache, so it returns the same view.
    recyclerView = (RecyclerView)findViewCached(R.id.mRecyclerView);
    Intrinsics.checkExpressionValueIsNotNull(recyclerView, "mRecyclerView");
    recyclerView.setAdapter(adapter);
    adapter.setOnItemClickListener(
      new BaseRecyclerAdapter.OnRecyclerViewItemClickListener<StudentHomeWorkListModel.DataBean.RowsBean>()
      {
        @Override
        public final void onItemClick(View itemView, StudentHomeWorkListModel.DataBean.RowsBean bean)
        {
          if (bean != null) {
            // Null rows are ignored; otherwise the dialog gets the row's fields, the student id
            // and false as its last argument.
            new HomeWorkSubmitDialog().open(getHostActivity(StudentHomeWorkFragment.this), bean.questionKind, bean.questionId, bean.taskCode, bean.taskName, getStudentId(StudentHomeWorkFragment.this), bean.times, bean.score, bean.reportId, false);
          }
        }
      });
  }
  
  public void replaceRows(StudentHomeWorkListModel model)
  {
    StudentHomeWorkListModel.DataBean data = model != null ? model.data : null;
    List<StudentHomeWorkListModel.DataBean.RowsBean> rows = data != null ? data.rows : null;
    // The adapter is replaced whenever rows are present, even empty ones. Otherwise the old rows
    // stay, but the base class is still told about the load.
    if (rows != null) {
      adapter.setData(rows);
    }
    super.replaceRows(model);
  }
  
  public void appendRows(StudentHomeWorkListModel model)
  {
    StudentHomeWorkListModel.DataBean data = model != null ? model.data : null;
    List<StudentHomeWorkListModel.DataBean.RowsBean> rows = data != null ? data.rows : null;
    // Rows are appended only when model, data and rows all pass the EmptyUtils check; otherwise
    // rollbackPage is called instead.
    if (!EmptyUtils.hasEmptyValue(new Object[] { model, data, rows })) {
      adapter.addData(rows);
    } else {
      rollbackPage();
    }
    // The base class is told in both cases, with the model as received.
    super.appendRows(model);
  }
  
  @Override
  public View findViewCached(int id)
  {
    if (_$_findViewCache == null) {
      _$_findViewCache = new HashMap();
    }
    View view = (View)_$_findViewCache.get(id);
    if (view == null)
    {
      View root = getView();
      // Before the view exists or after it is gone, returns null and caches nothing.
      if (root == null) {
        return null;
      }
      view = root.findViewById(id);
      // A null from findViewById is stored too, but a null hit is looked up again on the next
      // call.
      _$_findViewCache.put(id, view);
    }
    return view;
  }
  
  @Override
  public void onDestroyView()
  {
    super.onDestroyView();
    // Clearing after the base call drops views of the destroyed hierarchy, so a later view is not
    // served stale entries.
    clearFindViewByIdCache();
  }
  
  @Override
  public void clearFindViewByIdCache()
  {
    HashMap cache = _$_findViewCache;
    if (cache != null) {
      cache.clear();
    }
  }
  
  public static final class Factory
  {
    public Factory()
    {
    }
    
    public Factory(DefaultConstructorMarker marker)
    {
      this();
    }
    
    public final StudentHomeWorkFragment newInstance(String studentId)
    {
      // Student-only form; the class id becomes an empty string.
      return newInstance(studentId, "");
    }
    
    public final StudentHomeWorkFragment newInstance(String studentId, String classId)
    {
      // classId must be non-null; studentId is not checked and may be stored as null.
      Intrinsics.checkParameterIsNotNull(classId, "classId");
      Bundle bundle = new Bundle();
      bundle.putString("STUDENT_ID", studentId);
      bundle.putString("CLASS_ID", classId);
      StudentHomeWorkFragment fragment = new StudentHomeWorkFragment();
      fragment.setArguments(bundle);
      return fragment;
    }
  }
}
