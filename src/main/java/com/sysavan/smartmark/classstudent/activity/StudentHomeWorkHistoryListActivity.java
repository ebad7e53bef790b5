/*
 * Shows one student's homework in a single fragment placed in the layout's container. The student
 * id and name are read straight from the launching intent's extras in onCreate, and they set the
 * fragment's argument and the title.
 */
package com.sysavan.smartmark.classstudent.activity;

import android.content.Intent;
import android.os.Bundle;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.activity.AppActivity;

import unnamed.StudentHomeWorkFragment;

public final class StudentHomeWorkHistoryListActivity
        extends AppActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        String studentId = null;
        // Without extras the id stays null and the name falls back to "学生", so the title becomes
        // "学生的作业".
        String studentName = "学生";
        if (bundle != null) {
            studentId = bundle.getString("STUDENT_ID", null);
            studentName = bundle.getString("STUDENT_NAME", "学生");
        }
        showFragment(StudentHomeWorkFragment.Companion.newInstance(studentId));
        setTitleText(studentName + "的作业");
    }
    
    /**
     * Fragments shown by this activity go into the layout's container.
     */
    @Override
    public int getContainerId() {
        return R.id.container;
    }
    
    @Override
    public int getContentLayoutId() {
        return R.layout.activity_fragment_container;
    }
    
    /**
     * Left empty; the fragment does its own loading.
     */
    @Override
    public void onRetry() {
    
    }
}
