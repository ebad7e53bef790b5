/*
 * Shows a course introduction built from a CourseDetailModel passed as a serializable argument:
 * the name, the specialities text decorated by TextTag, and one inflated card per teacher.
 * newInstance is the way to supply that argument; without it, initViews leaves the views
 * untouched. TextTag is bound to this fragment's lifecycle in initViews and unbound in
 * onDestroyView.
 */
package unnamed

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.sysavan.smartmark.R
import com.sysavan.smartmark.common.model.BaseModel
import com.sysavan.smartmark.course.model.CourseDetailModel
import kotlinx.android.synthetic.main.fragment_course_introduce.*

class CourseIntroduceFragment : BaseListFragment<BaseModel>() {


    override fun getContentLayoutId(): Int {
        return R.layout.fragment_course_introduce
    }

    override fun isRefreshEnabled(): Boolean {
        return false
    }

    override fun isLoadMoreEnabled(): Boolean {
        return false
    }

    override fun initViews(target: View, savedInstanceState: Bundle?) {
        // A missing argument skips all binding, and an argument that is not a CourseDetailModel
        // throws at the cast.
        val data = arguments?.get(DATA_KEY)
        if (data != null) {
            val courseDetailModel = data as CourseDetailModel
            courseNameTextView.text = courseDetailModel.courseName
            courseSpecialitiesTextView.text = courseDetailModel.courseSpecialities
            // The plain text is set first, then TextTag renders the same specialities string into
            // the same view.
            val textTag = TextTag.with(courseDetailModel.courseSpecialities)
            textTag.bindLifecycle(this)
            textTag.into(courseSpecialitiesTextView)
            var index = 0
            // index only marks the last teacher. For example, with 3 teachers only the third one
            // (index 2) gets islast = true.
            for (teacher: CourseDetailModel.ProductBean.TeachersInfoBean in courseDetailModel.courseTeachers) {
                addTeacherView(teacher, index == courseDetailModel.courseTeachers.size - 1)
                index ++
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        TextTag.unbind(this)
    }

    fun addTeacherView(teacherInfo: CourseDetailModel.ProductBean.TeachersInfoBean, islast: Boolean) {
        // Inflating with a null parent drops the item root's own layout params, so addView gives
        // the card courseTeachersLayout's default params.
        val view = LayoutInflater.from(umengActivity).inflate(R.layout.adapter_course_teacher_introduce_item, null)
        val layout = view.findViewById<View>(R.id.layout) as RelativeLayout
        val imageView = view.findViewById<View>(R.id.imageView) as ImageView
        val teacherNameText = view.findViewById<View>(R.id.teacherNameText) as TextView
        val teacherIntroduceText = view.findViewById<View>(R.id.teacherIntroduceText) as TextView
        // Only the last card gets a white background; the earlier cards keep the background from
        // their layout.
        if (islast) {
            layout.setBackgroundColor(Color.WHITE)
        }
        ImageLoader.getInstance().loadImageWithFragment(this, teacherInfo.avatarUrl, imageView)
        teacherNameText.text = teacherInfo.name
        teacherIntroduceText.text = teacherInfo.introduction
        courseTeachersLayout.addView(view)
    }

    companion object Factory {
        /**
         * Bundle key shared by newInstance and initViews.
         */
        private val DATA_KEY = "COURSE_INTRODUCE_DATA_KEY"


        fun newInstance(courseDetailModel: CourseDetailModel): CourseIntroduceFragment {
            val fragment = CourseIntroduceFragment()
            val bundle = Bundle()
            bundle.putSerializable(DATA_KEY, courseDetailModel)
            fragment.arguments = bundle
            return fragment
        }
    }
}
