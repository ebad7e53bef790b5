/*
 * Lists the signed-in teacher's classes above a styled total-count line. onCreate runs initView,
 * which sets up the recycler, the adapter and the row click. It then runs onRetry, which shows
 * loading and requests the list through ApiClient. Both cached and network results go through
 * applyClassList into showClassList, which updates the count line, the adapter data and the
 * loading, empty and error views. Tapping a row opens that class's students by its id and name.
 */
package com.sysavan.smartmark.classstudent.activity;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.classstudent.adapter.TeacherClassAdapter;
import com.sysavan.smartmark.classstudent.model.TeacherClassModel;
import com.sysavan.smartmark.common.activity.AppActivity;
import com.sysavan.smartmark.common.adapter.BaseRecyclerAdapter;
import com.sysavan.smartmark.common.network.callback.JsonCallback;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.ApiClient;
import unnamed.EmptyUtils;
import unnamed.IntentNavigator;

public final class TeacherClassListActivity extends AppActivity {
    
    /**
     * Maps a view id to the view found for it; created on the first lookup.
     */
    public HashMap viewCache;
    
    /**
     * One adapter for the life of the activity, so initView and later results share the same
     * instance.
     */
    public final TeacherClassAdapter adapter = new TeacherClassAdapter();
    
    @Override
    public int getContentLayoutId() {
        return R.layout.activity_teacher_class_list;
    }
    
    /**
     * Runs before onRetry in onCreate, so the recycler already has its layout manager and adapter
     * when the first result is applied.
     */
    public final void initView() {
        setTitleText("我的班级");
        RecyclerView mRecyclerView = (RecyclerView) findCachedViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnRecyclerViewItemClickListener<TeacherClassModel.DataBean.TeacherClassBean>() {
            @Override
            public void onItemClick(View view, TeacherClassModel.DataBean.TeacherClassBean data) {
                // Rows without data are ignored; otherwise navigation receives the class id and
                // class name.
                if (data != null) {
                    IntentNavigator.openClassStudentsByClass(TeacherClassListActivity.this, data.classId, data.className);
                }
            }
        });
        
    }
    
    @Override
    public void onRetry() {
        showLoading();
        // This request is repeated each time onRetry runs, for example from the retry error view.
        ApiClient.fetchTeacherClassList(new JsonCallback<TeacherClassModel>(TeacherClassModel.class) {
            @Override
            public void onSuccess(TeacherClassModel teacherClassModel, Call call, Response response) {
                // A null model or null data gives null rows instead of dereferencing further.
                applyClassList(TeacherClassListActivity.this,
                        teacherClassModel != null && teacherClassModel.data != null ? teacherClassModel.data.rows : null);
            }
            
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                TeacherClassListActivity.this.startLoading();
                TeacherClassListActivity.this.showRetryError();
            }
            
            @Override
            public void onCacheSuccess(TeacherClassModel teacherClassModel, Call call) {
                // A cached response takes the same path as a network one, with the same null
                // guards.
                super.onCacheSuccess(teacherClassModel, call);
                applyClassList(TeacherClassListActivity.this,
                        teacherClassModel != null && teacherClassModel.data != null ? teacherClassModel.data.rows : null);
            }
        });
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        onRetry();
    }
    
    /**
     * Takes the activity explicitly and only forwards to showClassList.
     */
    public static final void applyClassList(TeacherClassListActivity activity, List<TeacherClassModel.DataBean.TeacherClassBean> classList) {
        activity.showClassList(classList);
    }
    
    /**
     * For 12 the text is "共创建了 12 个班级" (11 chars): span [0,4) styles "共创建了", [5,7) styles "12",
     * and [8,11) styles "个班级". The spaces at 4 and 7 stay unstyled, and the offsets move with the
     * count's digit length.
     */
    public final void showTotalClassCount(int classCount) {
        String countStr = String.valueOf(classCount);
        String textStr = "共创建了 " + countStr + " 个班级";
        SpannableString spanText = new SpannableString(textStr);
        spanText.setSpan(new TextAppearanceSpan(this, R.style.TeacherClassCountText), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanText.setSpan(new TextAppearanceSpan(this, R.style.TeacherClassCountNumber), 5,
                5 + countStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanText.setSpan(new TextAppearanceSpan(this, R.style.TeacherClassCountText), 6 + countStr.length(),
                textStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView totalClassTextView = (TextView) findCachedViewById(R.id.totalClassTextView);
        totalClassTextView.setText(spanText);
    }
    
    public final void showClassList(List<? extends TeacherClassModel.DataBean.TeacherClassBean> classList) {
        // The empty path hides the count line and shows the empty layout; the other path shows the
        // line with the list size.
        if (EmptyUtils.isEmptyList(classList)) {
            TextView totalClassTextView = (TextView) findCachedViewById(R.id.totalClassTextView);
            totalClassTextView.setVisibility(View.GONE);
            showEmptyLayout();
        } else {
            findCachedViewById(R.id.totalClassTextView).setVisibility(View.VISIBLE);
            showTotalClassCount(classList.size());
        }
        // The adapter receives the list in both branches, including an empty or null one, before
        // the loading and error views are updated.
        adapter.setData((List<TeacherClassModel.DataBean.TeacherClassBean>) classList);
        startLoading();
        hideErrorLayout();
    }
    
    /**
     * 查找视图并缓存结果
     */
    public View findCachedViewById(int id) {
        // A null result from findViewById is also stored, but get then returns null again, so a
        // missing view is searched for again next time.
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
    
}
