/*
 * Shows the students of one class, or every student when no class id was passed in, by placing a
 * single fragment in the shared fragment container layout. onExtrasReceived stores the class id,
 * and onCreate reads it after super.onCreate to choose the fragment and the title.
 */
package com.sysavan.smartmark.classstudent.activity;

import android.os.Bundle;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.activity.AppActivity;

import com.sysavan.smartmark.classstudent.fragment.ClassStudentHomeWorkListFragment;
import com.sysavan.smartmark.classstudent.fragment.MyClassStudentListFragment;
import unnamed.EmptyUtils;

/**
 * 班级学生列表
 *
 * 没有班级 id 时显示全部学生，否则显示该班级的学生
 * @see ClassStudentHomeWorkListFragment
 * @see MyClassStudentListFragment
 */
public class ClassStudentListActivity extends AppActivity {
    
    /**
     * Holds "" when extras arrive without CLASS_ID, and stays null when no extras arrive at all.
     */
    public String classId;
    
    @Override
    public int getContentLayoutId() {
        return R.layout.activity_fragment_container;
    }
    
    @Override
    public void onExtrasReceived(Bundle extras) {
        super.onExtrasReceived(extras);
        if (extras != null) {
            classId  = extras.getString("CLASS_ID","");
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An empty id leads to the list fragment built with no arguments; any other id is passed
        // to the per-class fragment.
        if (EmptyUtils.isEmptyString(classId)) {
            setTitle(R.string.tv_teacher_class_student);
            showFragment(ClassStudentHomeWorkListFragment.FACTORY.newInstance());
        } else {
            setTitle(R.string.tv_teacher_class_students);
            showFragment(MyClassStudentListFragment.FACTORY.newInstance(classId));
        }
    }
    
    /**
     * Left empty because this activity loads nothing itself; its fragment does the fetching.
     */
    @Override
    public void onRetry() {
    
    }
    
}
