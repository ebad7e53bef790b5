/*
 * Renders one page of a student's exam report, chosen by the index argument: its score table and
 * its questions with answers. Both come from the statisticsModel of the hosting
 * ExamStudentReportActivity. After rendering, the page asks the activity's ViewPager to size
 * itself to this page. Audio played by the rendered questions is paused when the page becomes
 * invisible and released when its view is destroyed.
 */
package unnamed

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import com.sysavan.smartmark.R
import com.sysavan.smartmark.common.model.BaseModel
import com.sysavan.smartmark.common.widget.WrapContentHeightViewPager
import com.sysavan.smartmark.exam.activity.ExamStudentReportActivity
import com.sysavan.smartmark.exam.ui.ExamScoreTable.ExamScoreTableLayout

class ExamReportPageFragment : BaseListFragment<BaseModel>()
    {

    /**
     * Page position read from the arguments; it stays 0 when no arguments were set, as with a
     * fragment not created through newInstance.
     */
    private var index = 0

    private val questionRenderer = QuestionReportRenderer()

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_exam_report_page
    }

    override fun isRefreshEnabled(): Boolean {
        return false
    }

    override fun isLoadMoreEnabled(): Boolean {
        return false
    }

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        val args = arguments
        if (args != null) {
            index = args.getInt("index")
        }

        if (holdingActivity != null) {
            val studentReportActivity = holdingActivity as ExamStudentReportActivity
            val statisticsUtil = studentReportActivity.statisticsModel
            // Without a statistics model nothing is rendered, but the ViewPager height is still
            // updated below.
            if (statisticsUtil != null) {

                // 分数对照表
                val scoreTableLayout = requireView().findViewById<ExamScoreTableLayout>(R.id.scoreTable)
                if (scoreTableLayout != null) {
                    scoreTableLayout.setData(statisticsUtil.getQuestionScoreTable(index))
                }

                // 题目及答案
                val questionsLayout = requireView().findViewById<LinearLayout>(R.id.questionsLayout)
                questionRenderer.renderQuestions(questionsLayout!!, statisticsUtil.getQuestion(index))
            }

            // 指定viewPager的高度
            val viewPager = studentReportActivity
                    .findViewById<WrapContentHeightViewPager>(R.id.viewPager)
            // Passes the page index so the pager can take this page's height from its root view.
            viewPager?.updateHeight(rootView,index)
        }
    }

    override fun onInvisible() {
        super.onInvisible()
        questionRenderer.pauseAudio()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        questionRenderer.releaseAudio()
    }

    companion object {

        /**
         * Stores the index under "index", the key that initViews reads back.
         */
        fun newInstance(index: Int): ExamReportPageFragment {
            val fragment = ExamReportPageFragment()
            val args = Bundle()
            args.putInt("index", index)
            fragment.arguments = args
            return fragment
        }
    }
}
