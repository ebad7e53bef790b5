/*
 * Requests the practice report for a package and turns it into a PracticeReportConversionData
 * holding time cost, right and wrong counts, a per-question answerState array, a flat list of
 * detail rows and an accuracy percentage. Each question adds a header row, followed by either one
 * combined row built from blank answers when practiceType is 3, or one row per sub-question.
 * Unlike the detail model, a null model reports onError, and only the network reply is converted.
 */
package com.sysavan.smartmark.practice.model

import com.sysavan.smartmark.common.network.callback.JsonCallback
import com.sysavan.smartmark.practice.adapter.PracticeDoAnswerProgressGridAdapter

import java.math.BigDecimal
import java.math.RoundingMode

import okhttp3.Call
import okhttp3.Response

import unnamed.EmptyUtils
import unnamed.HtmlHelper
import unnamed.HtmlTextParser
import unnamed.HttpRequester
import unnamed.LogUtils
import unnamed.ServerUrls
import unnamed.TextMeasure
import unnamed.TimeUtils
import unnamed.ToastUtil

class PracticeReportDataUtilModel {
    private var mCompleteListener: OnCompleteListener? = null

    interface OnCompleteListener {

        fun onComplete(practiceReportData: PracticeReportConversionData)

        fun onError()
    }

    private fun convertData(data: PracticeReportModel?) {
        val practiceReportData = PracticeReportConversionData()
        if (data == null) {
            mCompleteListener?.onError()
            return
        }
        try {
            // timeCost is multiplied by 1000 as a Long before formatting, so 75 becomes 75000.
            practiceReportData.timeCost = TimeUtils.formatDuration(data.data.timeCost * 1000L)
            practiceReportData.totalQuestionNumbers = data.data.reportList.size
            if (practiceReportData.totalQuestionNumbers > 0) {
                // The array is sized from the same reportList the loop walks, so
                // answerState[index] stays in range. With zero entries it is not allocated and the
                // loop never touches it.
                practiceReportData.answerState = IntArray(practiceReportData.totalQuestionNumbers)
            }
        } catch (e: Exception) {
            ToastUtil.getInstance().show(e.message)
            // After onError the method stops and does not call onComplete.
            mCompleteListener?.onError()
            return
        }
        data.data?.reportList?.forEachIndexed { index, bean ->
            val reportDetailData = PracticeReportConversionData.PracticeReportDetailData()
            // Each report entry counts once as right or wrong, so rightQuestionNumber plus
            // errorQuestionNumber equals totalQuestionNumbers.
            if (bean.isCorrect) {
                practiceReportData.rightQuestionNumber++
                practiceReportData.answerState[index] = PracticeDoAnswerProgressGridAdapter.AnswerState.RIGHT
            } else {
                practiceReportData.errorQuestionNumber++
                practiceReportData.answerState[index] = PracticeDoAnswerProgressGridAdapter.AnswerState.WRONG
            }
            //若当前题目有听力原文音频，则标题需要额外处理下
            reportDetailData.questionDes = "题目 " + (index + 1)
            reportDetailData.isHead = true
            // The title switches whenever the audio field is non-null, even if it is empty. The
            // URL is set only for a non-empty value.
            bean.content?.material?.audio?.let {
                if (!EmptyUtils.isEmptyString(it)) {
                    reportDetailData.audioUrl = ServerUrls.getApiCdnUrl(it)
                }
                reportDetailData.questionDes = "听力原文 " + (index + 1)
            }
            practiceReportData.reportDetailData.add(reportDetailData)
            // Overwritten for every entry, so after the loop it holds the last entry's category.
            practiceReportData.practiceType = bean.category
            // All blank answers of the question go into one row. For each input segment k, it
            // appends " k. " plus the correct choice text to answer, and the user's letter in
            // upper case, or "-" if empty, to userAnswer. Two blanks with correct texts apple and
            // pear and user answers b and empty add " 1. apple 2. pear" and " 1. B 2. -".
            if (practiceReportData.practiceType == 3) {
                try {
                    val blankAnswersData = PracticeReportConversionData.PracticeReportDetailData()
                    blankAnswersData.isHead = false
                    val answer = bean.content.question_detail[0].answer_analysis.text[0].raw
                    val nodes = HtmlTextParser.splitInputSegments(bean.content.question_detail[0].question.text[0].raw)
                    blankAnswersData.analysis = answer
                    var secondIndex = 0
                    nodes.forEach { htmlInputBean ->
                        val letterString = " " + (secondIndex + 1) + ". "
                        blankAnswersData.answer += letterString + bean.content.question_detail[0].convertChoicesToBlankChoiceList()[secondIndex].content[0]
                        var choiceIndex = bean.convertBlankAnswers()[0][secondIndex].answer
                        if (EmptyUtils.isEmptyString(choiceIndex)) {
                            choiceIndex = "-"
                        }
                        blankAnswersData.userAnswer += letterString + choiceIndex.toUpperCase()
                        secondIndex++
                    }
                    practiceReportData.reportDetailData.add(blankAnswersData)
                } catch (e: Exception) {
                    // The header row was added already, so a failure leaves the question with a
                    // header only.
                    LogUtils.logThrowable(e)
                }
            } else {
                // Adds one row per sub-question, matched by index to convertChoiceAnswers(). A
                // failure mid-way is logged, and the partially filled row is still added.
                bean.content?.question_detail?.forEachIndexed { secondIndex, questionDetail ->
                    val subQuestionData = PracticeReportConversionData.PracticeReportDetailData()
                    try {
                        subQuestionData.questionDes = HtmlHelper.toPlainText(questionDetail.question.text[0].raw)
                        if (!EmptyUtils.isEmptyString(questionDetail.question.audio)) {
                            subQuestionData.audioUrl = ServerUrls.getApiCdnUrl(questionDetail.question.audio)
                        }
                        subQuestionData.isHead = false
                        subQuestionData.answer = TextMeasure.trimOrEmpty(TextMeasure.parseLetter(questionDetail.answer))
                        var answer = TextMeasure.trimOrEmpty(TextMeasure.parseLetter(bean.convertChoiceAnswers()[secondIndex].answer))
                        if (EmptyUtils.isEmptyString(answer)) {
                            answer = "-"
                        }
                        subQuestionData.userAnswer = answer
                        subQuestionData.isCorrect = bean.convertChoiceAnswers()[secondIndex].isCorrect
                        subQuestionData.analysis = questionDetail.answer_analysis.text[0].raw
                    } catch (e: Exception) {
                        LogUtils.logThrowable(e)
                    }
                    practiceReportData.reportDetailData.add(subQuestionData)
                }
            }
        }
        if (practiceReportData.totalQuestionNumbers > 0) {
            // Rounded half up to a whole percent: 2 right of 3 gives 66.67, which becomes "67%".
            // With no questions, accuracy is left unset.
            practiceReportData.accuracy =
                    (BigDecimal(practiceReportData.rightQuestionNumber.toDouble() * 100 / practiceReportData.totalQuestionNumbers.toDouble()).setScale(0, RoundingMode.HALF_UP).toInt()).toString() + "%"
        }
        mCompleteListener?.onComplete(practiceReportData)
    }

    fun fetchReport(packageId: String) {
        // This callback does not override onCacheSuccess, so no cached reply reaches convertData.
        HttpRequester.getPracticeReport(packageId, object : JsonCallback<PracticeReportModel>(PracticeReportModel::class.java) {
            override fun onError(call: Call?, response: Response?, e: Exception?) {
                super.onError(call, response, e)
                mCompleteListener?.onError()
            }

            override fun onSuccess(model: PracticeReportModel?, call: Call?, response: Response?) {
                convertData(model)
            }
        })
    }

    /**
     * A null listener is ignored, keeping any listener set before.
     */
    fun setOnCompleteListener(listener: OnCompleteListener?) {
        if (listener != null) {
            mCompleteListener = listener
        }
    }
}
