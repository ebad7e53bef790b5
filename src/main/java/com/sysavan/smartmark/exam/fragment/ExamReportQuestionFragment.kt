/*
 * Shows one question page of a student's exam report inside a pager. newInstance stores the page
 * index in the arguments. initView reads that index, takes the statistics model from the hosting
 * ExamStudentReportActivity, fills the score table and renders the question for that index. It
 * then registers its view with the activity's WrapContentHeightViewPager at that position. The
 * renderer is stopped when the page becomes invisible and released when the view is destroyed.
 */
package com.sysavan.smartmark.exam.fragment

import android.os.Bundle
import android.view.View

import com.sysavan.smartmark.R
import com.sysavan.smartmark.common.fragment.RefreshFragment
import com.sysavan.smartmark.common.model.BaseModel
import com.sysavan.smartmark.common.widget.WrapContentHeightViewPager
import com.sysavan.smartmark.exam.activity.ExamStudentReportActivity

import kotlinx.android.synthetic.main.sm_fragment_exam_report_question.*

import unnamed.QuestionRenderer

class ExamReportQuestionFragment : RefreshFragment<BaseModel>() {
    /**
     * Remains 0 when no arguments were supplied.
     */
    private var questionIndex = 0
    private val questionRenderer = QuestionRenderer()

    companion object {
        fun newInstance(index: Int): ExamReportQuestionFragment {
            val fragment = ExamReportQuestionFragment()
            val args = Bundle()
            // The "index" key must match the one read in initView.
            args.putInt("index", index)
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId() = R.layout.sm_fragment_exam_report_question

    override fun isRefreshEnabled() = false

    override fun isLoadMoreEnabled() = false

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        val args = arguments
        if (args != null) {
            questionIndex = args.getInt("index")
        }

        holdingActivity?.let {
            val model = (it as ExamStudentReportActivity).getStatisticsModel()
            if (model != null) {
                scoreTable?.setData(model.getQuestionScoreTable(questionIndex))

                questionRenderer.render(questionsLayout, model.getQuestion(questionIndex))
            }

            // This registration runs even when the statistics model is null.
            it.findViewById<WrapContentHeightViewPager>(R.id.viewPager)?.setViewForPosition(view, questionIndex)
        }
    }

    override fun onBecomeInvisible() {
        super.onBecomeInvisible()
        questionRenderer.stop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        questionRenderer.release()
    }
}
