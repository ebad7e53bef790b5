/*
 * Shows the course list for the selected course type, under two tabs that display its category
 * name and course name. initContent puts the CourseListFragment into fragment_container and calls
 * updateTabs. updateTabs rebuilds the tabs from SelectedCourseTypeInfo and asks the fragment to
 * reload. The same refresh runs whenever the switch pop-up window confirms a changed selection.
 * Both back presses and pausing act on that pop-up first.
 */
package com.sysavan.smartmark.course.activity

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import com.sysavan.smartmark.R
import com.sysavan.smartmark.common.activity.AppActivity
import com.sysavan.smartmark.common.widget.BaseSwitchPopWindow
import com.sysavan.smartmark.course.model.SelectedCourseTypeInfo
import kotlinx.android.synthetic.main.activity_choose_course_list.*
import unnamed.CourseListFragment

class ChooseCourseListActivity : AppActivity() {
    /**
     * A single instance is created with the activity and kept. updateTabs therefore reloads the
     * same fragment that showFragment put on screen.
     */
    private val courseListFragment = CourseListFragment.newInstance()

    override fun getContentLayoutId(): Int {
        return R.layout.activity_choose_course_list
    }

    override fun getContainerId(): Int {
        return R.id.fragment_container
    }

    override fun onRetry() {
    }

    private fun updateTabs() {
        val info = SelectedCourseTypeInfo.getSelectedTypeInfo()
        tabLayout.removeAllTabs()
        tabLayout.addTab(tabLayout.newTab().apply {
            setText(info?.courseCategoryName)
        })
        tabLayout.addTab(tabLayout.newTab().apply {
            setText(info?.courseName)
        })
        // The tabs only display the current selection, so they must not react to clicks
        val view = tabLayout.getChildAt(0) as LinearLayout
        val cn = view.childCount
        for (i in 0 until cn) {
            view.getChildAt(i)?.isClickable = false
        }
        // Runs after the tabs are rebuilt, so the list matches the category and course named in
        // them.
        courseListFragment.reloadSelectedType()
    }

    private fun initContent() {
        setTitleText("课程列表")
        showFragment(courseListFragment)
        updateTabs()
        icon_plus_imageView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                switchCoursePopWindow?.dismiss()
            }
        })
        switchCoursePopWindow.setOnConfirmListener(object : BaseSwitchPopWindow.OnConfirmListener {
            override fun onConfirm(changed: Boolean) {
                // Only a changed selection rebuilds the tabs and reloads the list. Confirming an
                // unchanged selection leaves both as they are.
                if (changed) {
                    updateTabs()
                }
            }
        })
    }

    override fun onBackPressed() {
        // A back press first closes the pop-up if it is showing. The activity handles back
        // normally only when dismissIfShowing does not return true, which includes a null window.
        if (switchCoursePopWindow?.dismissIfShowing() != true) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initContent()
    }

    override fun onPause() {
        super.onPause()
        switchCoursePopWindow?.setPopupShown(false)
    }
}
