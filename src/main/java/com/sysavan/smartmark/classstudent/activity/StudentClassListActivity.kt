/*
 * Shows a list of class names handed in through the launching extras: onExtrasReceived stores the
 * "CLASSES" string list, and onCreate gives it to a StudentClassAdapter on a vertical
 * LinearLayoutManager list.
 */
package com.sysavan.smartmark.classstudent.activity

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.sysavan.smartmark.R
import com.sysavan.smartmark.classstudent.adapter.StudentClassAdapter
import com.sysavan.smartmark.common.activity.AppActivity
import kotlinx.android.synthetic.main.activity_student_class_list.*

class StudentClassListActivity : AppActivity() {
    private val adapter = StudentClassAdapter()
    // Starts empty. If onExtrasReceived has not replaced it before onCreate runs, the adapter
    // receives this empty list.
    private var classNames = ArrayList<String>()
    override fun onExtrasReceived(extras: Bundle?) {
        super.onExtrasReceived(extras)
        classNames = extras?.getStringArrayList("CLASSES") as ArrayList<String>
    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_student_class_list
    }

    // Left empty: the only data comes from the extras, so there is nothing to reload.
    override fun onRetry() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText("班级")
        mRecyclerView.layoutManager = LinearLayoutManager(applicationContext)
        mRecyclerView.adapter = adapter
        adapter.setData(classNames)
    }
}
