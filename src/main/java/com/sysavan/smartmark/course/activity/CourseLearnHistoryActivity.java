/*
 * Hosts the course learning-history fragment in the flLearnedCourse container of its layout, under
 * its title; retry does nothing.
 */
package com.sysavan.smartmark.course.activity;

import android.os.Bundle;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.activity.AppActivity;

import unnamed.CourseLearnHistoryFragment;

public final class CourseLearnHistoryActivity extends AppActivity {

    /**
     * Created together with the activity and shown by initContent once onCreate's super call has
     * run.
     */
    public final CourseLearnHistoryFragment learnHistoryFragment = CourseLearnHistoryFragment.Companion.newInstance();

    public final void initContent() {
        setTitleText("我的课程");
        showFragment(learnHistoryFragment);
    }


    @Override
    public int getContentLayoutId() {
        return R.layout.activity_course_learn_history;
    }

    @Override
    public int getContainerId() {
        return R.id.flLearnedCourse;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContent();
    }

    @Override
    public void onRetry() {

    }
}
