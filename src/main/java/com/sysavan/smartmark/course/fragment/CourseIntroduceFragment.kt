/*
 * Shows a course introduction from a CourseDetailModel that newInstance stores in the arguments
 * under a fixed key. initView sets the course name and specialties text, then lets HtmlTextHelper
 * render the specialties as rich text in the same TextView. It then inflates one row per teacher
 * into courseTeachersLayout. onDestroyView clears what HtmlTextHelper bound to this fragment.
 */
package com.sysavan.smartmark.course.fragment

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.sysavan.smartmark.R
import com.sysavan.smartmark.common.fragment.RefreshFragment
import com.sysavan.smartmark.common.model.BaseModel
import com.sysavan.smartmark.course.model.CourseDetailModel

import unnamed.HtmlTextHelper
import unnamed.ImageLoadHelper

/**
 * 课程介绍的Fragment
 */
class CourseIntroduceFragment : RefreshFragment<BaseModel>() {

    companion object IntroduceFragmentFactory {

        /**
         * Bundle key for the course model. newInstance and initView both read it through
         * getDataKey, so writer and reader always use the same key.
         */
        private var dataKey: String = "COURSE_INTRODUCE_DATA_KEY"

        private fun getDataKey(): String {

            return dataKey
        }

        fun newInstance(courseIntroduceData: CourseDetailModel): CourseIntroduceFragment {

            val args = Bundle()
            args.putSerializable(getDataKey(), courseIntroduceData)

            val fragment = CourseIntroduceFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getContentLayoutId(): Int {
        return R.layout.sm_fragment_course_introduce
    }

    override fun isRefreshEnabled(): Boolean {
        return false
    }

    override fun isLoadMoreEnabled(): Boolean {
        return false
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {

        // If the arguments or the key are missing, nothing on the screen is filled in.
        val courseIntroduceData = arguments?.get(getDataKey())

        if (null != courseIntroduceData) {

            val courseDetailModel = courseIntroduceData as CourseDetailModel

            // 设置课程名称
            requireView().findViewById<TextView>(R.id.courseNameTextView).text = courseDetailModel.courseName

            // 设置课程简介
            requireView().findViewById<TextView>(R.id.courseSpecialitiesTextView).text = courseDetailModel.courseSpecialities

            // 设置课程简介的HTML富文本视图
            HtmlTextHelper.from(courseDetailModel.courseSpecialities).bind(this).into(requireView().findViewById<TextView>(R.id.courseSpecialitiesTextView))

            // 设置老师详情的视图
            var i = 0
            // i counts teachers so that only the final one is marked last. With three teachers, i
            // is 2 on the third, which equals size - 1. An empty list adds no rows.
            for (teacherInfoBean in courseDetailModel.courseTeachers) {

                // 设置课程老师信息
                addTeacherView(teacherInfoBean, i == courseDetailModel.courseTeachers.size - 1)

                i++
            }
        }
    }


    /**
     * Inflates a teacher row without a parent, fills in the avatar, name and introduction, and
     * appends it to courseTeachersLayout. Calls add rows in list order.
     */
    private fun addTeacherView(teacherInfoBean: CourseDetailModel.ProductBean.TeachersInfoBean, isLastOne: Boolean) {

        val inflater = LayoutInflater.from(hostActivity as Context).inflate(R.layout.sm_item_course_teacher_info, null)

        val planItemLayout = inflater.findViewById<View>(R.id.course_teacher_item_layout) as RelativeLayout
        val avatar = inflater.findViewById<View>(R.id.course_teacher_avatar_iv) as ImageView
        val teacherNameTv = inflater.findViewById<View>(R.id.course_teacher_name_tv) as TextView
        val teacherIntroductionTv = inflater.findViewById<View>(R.id.course_teacher_introduction_tv) as TextView

        // 最后一项使用白色背景
        if (isLastOne) {
            // Earlier rows keep the background set in the item layout.
            planItemLayout.setBackgroundColor(Color.WHITE)
        }

        // The avatar load is given this fragment along with the url and the target view.
        ImageLoadHelper.getInstance().loadImage(this, teacherInfoBean.avatarUrl, avatar)

        teacherNameTv.text = teacherInfoBean.name
        teacherIntroductionTv.text = teacherInfoBean.introduction

        // 添加到课程老师界面
        requireView().findViewById<LinearLayout>(R.id.courseTeachersLayout).addView(inflater)
    }

    /**
     * Releases the HTML rendering that initView bound to this fragment.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        HtmlTextHelper.clear(this)
    }
}
