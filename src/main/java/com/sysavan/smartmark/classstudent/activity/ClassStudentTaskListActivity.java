/*
 * Shows one student's tasks as two tabs, homework and exams, in a pager. onExtrasReceived copies
 * the student's name, id, id number and class id from the extras. onCreate then builds one
 * fragment per tab from those values, gives the adapter to the pager and binds the tab indicator
 * to the same pager with tabTitles. Views are looked up through findCachedViewById, which
 * remembers each result in viewCache.
 */
package com.sysavan.smartmark.classstudent.activity;

import android.os.Bundle;
import android.view.View;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.activity.AppActivity;
import com.sysavan.smartmark.common.adapter.BaseFragmentStatePagerAdapter;
import com.sysavan.smartmark.common.widget.NoScrollViewPager;

import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

import kotlin.collections.CollectionsKt;
import unnamed.ExamListFragment;
import unnamed.IndicatorBinder;
import unnamed.StudentHomeWorkFragment;

/**
 * 学生任务列表（作业、考试）
 */
public final class ClassStudentTaskListActivity
        extends AppActivity {
    /**
     * The order matters: index 0 titles the homework page and index 1 the exam page, matching the
     * order the fragments are added in onCreate.
     */
    public final List<String> tabTitles = CollectionsKt.listOf("作业列表", "考试列表");
    
    /**
     * Starting at "" means the fragments receive empty strings, not null, when no extras arrive.
     */
    public String studentIdNumber = "";
    public String studentName = "";
    public String classId = "";
    public String studentId = "";
    
    public BaseFragmentStatePagerAdapter pagerAdapter;
    
    /**
     * Maps a view id to the view found for it; created on the first lookup.
     */
    public HashMap viewCache;
    
    @Override
    public int getContentLayoutId() {
        return R.layout.activity_class_student_task_list;
    }
    
    @Override
    public void onRetry() {
    
    }
    
    @Override
    public void onExtrasReceived(Bundle extras) {
        super.onExtrasReceived(extras);
        if (extras != null) {
            studentName = extras.getString("STUDENT_NAME", "");
            studentId = extras.getString("STUDENT_ID", "");
            studentIdNumber = extras.getString("STUDENT_IDNUMBER", "");
            classId = extras.getString("CLASS_ID", "");
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no name passed, the title is just "-任务列表".
        setTitleText(studentName + "-任务列表");
        
        pagerAdapter = new BaseFragmentStatePagerAdapter(getSupportFragmentManager());
        // Page i of the adapter shows title i, so fragments and titles must be added in the same
        // order.
        pagerAdapter.addFragment(StudentHomeWorkFragment.Companion.newInstance(studentId,classId), tabTitles.get(0));
        pagerAdapter.addFragment(ExamListFragment.Companion.newInstance(studentId, studentIdNumber, classId,studentName), tabTitles.get(1));
    
        NoScrollViewPager viewPager = (NoScrollViewPager) findCachedViewById(R.id.viewpager);
        if (viewPager != null) {
            viewPager.setAdapter(pagerAdapter);
        }
        
        // The indicator gets the same cached pager as the adapter above, so the tabs and the pages
        // stay on one instance.
        IndicatorBinder.bind((MagicIndicator) findCachedViewById(R.id.tabIndicator),
                (NoScrollViewPager) findCachedViewById(R.id.viewpager), tabTitles);
        
    }
    
    /**
     * 查找视图并缓存结果
     */
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        // A null result from findViewById is also stored, but get then returns null again, so a
        // missing view is searched for on every call.
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
