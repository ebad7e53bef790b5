/*
 * Shows one practice question with the learner's saved answer and submits the answer when the page
 * is left. refreshData asks PracticeQuestionDetailUtilModel for the question detail. On
 * completion, loadAnswer fetches the saved answer for the activity's record id, and both success
 * and failure end in renderAnswer. renderAnswer builds a PracticeDetailRenderer over the converted
 * detail. That renderer and conversionData are shared with submitAnswer, which sends the answer
 * built by the renderer together with the elapsed seconds from the activity's timer. Leaving the
 * page or destroying its view triggers a submit with source 0 and no callback. getDetailRenderer
 * and getSelectedAnswers return null until rendering has run.
 */
package com.sysavan.smartmark.practice.fragment

import android.os.Bundle
import android.view.View

import com.sysavan.smartmark.R
import com.sysavan.smartmark.common.fragment.RefreshFragment
import com.sysavan.smartmark.common.network.callback.JsonCallback
import com.sysavan.smartmark.practice.activity.PracticeDoAnswerActivity
import com.sysavan.smartmark.practice.model.PracticeAnswerModel
import com.sysavan.smartmark.practice.model.PracticeDetailConversionData
import com.sysavan.smartmark.practice.model.PracticeQuestionDetailUtilModel
import com.sysavan.smartmark.practice.model.SubmitPracticeAnswerResult

import kotlinx.android.synthetic.main.sm_fragment_practice_question_detail.*

import okhttp3.Call
import okhttp3.Response

import unnamed.DataUtils
import unnamed.ErrorLogger
import unnamed.ExamApi
import unnamed.PracticeDetailRenderer

/**
 * 作答界面
 */
class PracticeAnswerFragment : RefreshFragment<PracticeAnswerModel>() {
    companion object {
        /**
         * Bundle key written by newInstance and read back in initView.
         */
        private const val QUESTION_ID_KEY = "QUESTION_ID_KEY"

        fun newInstance(questionId: String): PracticeAnswerFragment {
            return PracticeAnswerFragment().also {
                val bundle = Bundle()
                bundle.putString(QUESTION_ID_KEY, questionId)
                it.arguments = bundle
            }
        }
    }

    /**
     * Null when the arguments lack the key; submitAnswer then returns without sending anything.
     */
    private var questionId: String? = null
    //是否提交中
    private var isSubmitting = false

    private var doAnswerActivity: PracticeDoAnswerActivity? = null

    /**
     * The same detail model is reused across refreshes.
     */
    private var detailModel = PracticeQuestionDetailUtilModel()

    //题目解析数据
    private var conversionData: PracticeDetailConversionData? = null

    private var detailRenderer: PracticeDetailRenderer? = null

    fun getDetailRenderer() = detailRenderer

    override fun getLayoutId() = R.layout.sm_fragment_practice_question_detail

    override fun isRefreshEnabled() = false

    override fun isLoadMoreEnabled() = false

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        questionId = arguments?.getString(QUESTION_ID_KEY)
        // Resetting the flag on each initView lets a recreated view submit once more.
        isSubmitting = false
        // The `as` cast throws if the host is any other activity type.
        doAnswerActivity = holdingActivity as PracticeDoAnswerActivity
    }

    override fun refreshData() {
        super.refreshData()
        showLoading()
        detailModel.fetchData(questionId)
        detailModel.setOnCompleteListener(object : PracticeQuestionDetailUtilModel.OnCompleteListener {
            override fun onComplete(data: PracticeDetailConversionData) {
                loadAnswer(data)
                // Only a practiceType of exactly 12 makes the host activity adjust itself.
                if (data.practiceType == 12) {
                    (holdingActivity as PracticeDoAnswerActivity).adjustForPracticeType()
                }
            }

            override fun onError() {
                showErrorView()
            }
        })
    }

    private fun loadAnswer(data: PracticeDetailConversionData) {
        ExamApi.fetchPracticeAnswer(questionId, doAnswerActivity?.getRecordId(), object : JsonCallback<PracticeAnswerModel>(PracticeAnswerModel::class.java) {
            override fun onSuccess(response: PracticeAnswerModel?, call: Call?, resp: Response?) {
                renderAnswer(data, response)
            }

            override fun onError(call: Call?, resp: Response?, e: java.lang.Exception?) {
                super.onError(call, resp, e)
                // A failed answer fetch still builds the renderer, passing null to showAnswer.
                renderAnswer(data, null)
            }
        })
    }

    private fun renderAnswer(data: PracticeDetailConversionData, result: PracticeAnswerModel?) {
        try {
            // conversionData is stored before the renderer is constructed, so submitAnswer can use
            // it even if construction throws.
            conversionData = data
            detailRenderer = PracticeDetailRenderer(holdingActivity,
                    practiceDetailGroupLayout, data)

            detailRenderer?.showAnswer(result)
        } catch (e: Exception) {
            // Any exception during rendering is only logged, and the finally block dismisses the
            // loading shown in refreshData on this path.
            ErrorLogger.log(e)
        } finally {
            dismissLoading()
        }
    }

    override fun onBecomeInvisible() {
        super.onBecomeInvisible()
        // The answer is submitted before the renderer is paused.
        submitAnswer(0, null)
        detailRenderer?.pause()
    }

    override fun onPause() {
        super.onPause()
        // Pausing here does not submit; only becoming invisible and destroying the view do.
        detailRenderer?.pause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // If onBecomeInvisible already submitted, this call returns early because the flag is
        // still set.
        submitAnswer(0, null)
        detailRenderer?.release()
    }

    fun getSelectedAnswers(): Array<String>? {
        return detailRenderer?.getAnswers()
    }

    /**
     * 提交考试／练习答案
     */
    fun submitAnswer(source: Int, callback: JsonCallback<SubmitPracticeAnswerResult>?) {
        // The flag is set on the first call and is not cleared here, so every later call without
        // a callback returns at once.
        if (isSubmitting && callback == null) {
            return
        }
        if (DataUtils.isEmpty(questionId)) {
            return
        }
        isSubmitting = true

        var examTime = 0L
        if (doAnswerActivity != null) {
            // Elapsed time is converted to whole seconds by integer division, for example 95400 ms
            // becomes 95; without an activity it stays 0.
            examTime = doAnswerActivity!!.getTimer().getElapsedMillis() / 1000
        }
        // Missing practice id, record id or built answer are passed on as null.
        ExamApi.submitPracticeAnswer(doAnswerActivity?.getPracticeId(), doAnswerActivity?.getRecordId(), examTime, detailRenderer?.buildSubmitAnswer(conversionData), source, callback)
    }

}
