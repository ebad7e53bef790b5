/*
 * Builds a practice report by inflating rows and appending them, in order, to one root container,
 * then lets a caller scroll the surrounding ScrollView to a given question. bindReport clears the
 * container and adds a title header, a summary card, a details header and one child per detail
 * item, choosing a question header or a detail card by each item's head flag. It stores the model
 * and whether any head item was seen, and scrollToPosition later reads both to turn a position
 * into a child index. Every audio list built along the way registers its adapter, so pauseAudio
 * and releaseAudio can reach all of them.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.CheckBox
import android.widget.ScrollView
import android.widget.TextView
import com.sysavan.smartmark.R
import com.sysavan.smartmark.common.widget.CustomLayoutManager
import com.sysavan.smartmark.common.widget.NoScrollRecycleView
import com.sysavan.smartmark.practice.model.PracticeReportConversionData
import com.sysavan.smartmark.question.adapter.QuestionAudioRecycleViewAdapter

class PracticeReportRenderer(val rootView: ViewGroup) {

    /**
     * Set by bindReport when any detail item is a head; scrollToPosition counts head items only
     * when this is true.
     */
    var hasHeadSection = false
    /**
     * Last model passed to bindReport; it is null until the first bind, and then
     * scrollToPosition's head counting leaves the index at 0.
     */
    var convertedModel: PracticeReportConversionData? = null
    /**
     * Collects every adapter made by setupAudioList; nothing here clears it, so it also keeps
     * adapters from earlier binds.
     */
    var audioAdapters = ArrayList<QuestionAudioRecycleViewAdapter>()


    /**
     * Inflates one detail card for a non-head item and appends it to rootView; any exception while
     * building it is logged and that card is not added.
     */
    fun addDetailRow(practiceType: Int, detailData: PracticeReportConversionData.PracticeReportDetailData) {
        try {
            val inflater = LayoutInflater.from(rootView.context)
            // Inflated with a null parent, so the row gets its layout params only when addView
            // appends it at the end.
            val detailRow = inflater.inflate(R.layout.list_item_practice_report_detail_datacard, null)

            val tvQuestion = detailRow.findViewById<TextView?>(R.id.tv_practice_report_question)
            val tvYourAnswer = detailRow.findViewById<TextView?>(R.id.tv_practice_report_your_answer)
            val tvRightAnswer = detailRow.findViewById<TextView>(R.id.tv_practice_report_right_answer)
            val cbRightAnswer = detailRow.findViewById<CheckBox>(R.id.practice_report_show_right_answer)
            val tvAnalysis = detailRow.findViewById<TextView>(R.id.tv_practice_report_analysis)
            val stubAudio = detailRow.findViewById<ViewStub>(R.id.stub_audio)

            if (EmptyUtils.isEmptyString(detailData.questionDes)) {
                tvQuestion?.visibility = View.GONE
            } else {
                var questionType = ""
                // The practice type picks the label passed along with the question HTML; types 1
                // and 13 share a label, and any other type passes an empty label.
                when (practiceType) {
                    1, 13 -> questionType = "单选"
                    2 -> questionType = "多选"
                    12 -> questionType = "词汇"
                }
                HtmlTextRenderer.setHtmlWithStyle(tvQuestion, detailData.questionDes, questionType)
            }

            // The user's answer is colored by comparing it with the correct answer, while the
            // correct answer only gets per-letter coloring.
            tvYourAnswer?.text = SpeakingWordColorizer.colorDiffSpans(detailData.userAnswer, detailData.answer)
            tvRightAnswer?.text = SpeakingWordColorizer.colorLetters(detailData.answer)


            // A missing analysis is replaced with a fixed placeholder, and the placeholder is
            // written back into the detail item itself.
            if (EmptyUtils.isEmptyString(detailData.analysis)) {
                detailData.analysis = "暂无解析。"
            }

            HtmlTextRenderer.setHtml(tvAnalysis, detailData.analysis)

            // Toggling the checkbox shows or hides the analysis and swaps the checkbox's end icon
            // between the selected and plain radio drawables; setBounds is needed because
            // setCompoundDrawables draws with the drawable's own bounds.
            cbRightAnswer?.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    tvAnalysis?.visibility = View.VISIBLE
                    val drawable = DrawableUtils.tintResourceWithSelector(R.drawable.ic_radio_button_selected, R.color.color_secondary)
                    drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                    cbRightAnswer.setCompoundDrawables(null, null, drawable, null)
                } else {
                    tvAnalysis?.visibility = View.GONE
                    val drawable = DrawableUtils.tintResourceWithSelector(R.drawable.ic_radio_button,R.color.gray_ffdcdcdc)
                    drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                    cbRightAnswer.setCompoundDrawables(null, null, drawable, null)
                }
            }

            // The audio stub is inflated only when the item has an audio URL, and the list view
            // inside it can be found only after that inflate.
            if (!EmptyUtils.isEmptyString(detailData.audioUrl)) {
                stubAudio.inflate()
                val rvAudio = detailRow.findViewById<NoScrollRecycleView>(R.id.rv_audio_list)
                setupAudioList(rvAudio, listOf(detailData.audioUrl), R.layout.list_item_audio_material)
            }

            rootView.addView(detailRow)
        } catch (e: Exception) {
            LogUtils.logThrowable(e)
        }
    }

    /**
     * Adds the header for a head item, with its trimmed description and, when present, a one-item
     * audio list that uses the larger audio row layout; unlike the other add methods it has no
     * try/catch, so failures reach the caller.
     */
    fun addQuestionHeader(questionDes: String?, audioUrl: String?) {
        val inflater = LayoutInflater.from(rootView.context)
        val header = inflater.inflate(R.layout.list_item_practice_report_question_header,null)

        val tvQuestionDes = header.findViewById<TextView>(R.id.tv_title)
        val stub = header.findViewById<ViewStub>(R.id.stub_audio)

        tvQuestionDes?.text = TextMeasure.trimOrEmpty(questionDes)

        if (!EmptyUtils.isEmptyString(audioUrl)) {
            stub.inflate()
            val rvAudio = header.findViewById<NoScrollRecycleView?>(R.id.rv_audio_list)
            setupAudioList(rvAudio, listOf(audioUrl!!), R.layout.list_item_audio_800)
        }

        rootView.addView(header)
    }

    fun addSectionHeader(title: String?, tag: String?) {
        try {
            val inflater = LayoutInflater.from(rootView.context)
            val header = inflater.inflate(R.layout.list_item_practice_report_section_header, null)

            val tvTitle = header.findViewById<TextView?>(R.id.tv_section_title)
            val tvTag = header.findViewById<TextView?>(R.id.sub_tag)

            tvTitle?.text = title

            // The tag view is changed only for a non-empty tag, so for the details header, whose
            // tag is null, it keeps the visibility the layout gives it.
            if (!EmptyUtils.isEmptyString(tag)) {
                tvTag?.visibility = View.VISIBLE
                tvTag?.text = tag
            }

            rootView.addView(header)

        } catch (e: Exception) {
            LogUtils.logThrowable(e)
        }
    }

    /**
     * Fills the three summary values as given; only the count is converted to text here.
     */
    fun addSummaryRow(totalQuestions: Int, accuracy: String, useTime: String) {
        try {
            val inflater = LayoutInflater.from(rootView.context)
            val summaryRow = inflater.inflate(R.layout.list_item_practice_report_summary_datacard, null)

            val tvQuestionCountValue =
                    summaryRow.findViewById<TextView?>(R.id.practice_report_questions_count_value)
            val tvAccuracyValue =
                    summaryRow.findViewById<TextView?>(R.id.practice_report_questions_accuracy_rate_value)
            val tvUsedTimeValue =
                    summaryRow.findViewById<TextView?>(R.id.practice_report_questions_used_time_value)

            tvQuestionCountValue?.text = totalQuestions.toString()
            tvAccuracyValue?.text = accuracy
            tvUsedTimeValue?.text = useTime

            rootView.addView(summaryRow)

        } catch (e: Exception) {
            LogUtils.logThrowable(e)
        }
    }

    /**
     * Children end up in a fixed order: index 0 is the title header, 1 the summary card, 2 the
     * details header, then one child per detail item in list order; scrollToPosition sums child
     * heights in this same order.
     */
    fun bindReport(title: String?, convertedModel: PracticeReportConversionData) {
        rootView.removeAllViews()
        hasHeadSection = false

        addSectionHeader("试题名称", title)
        addSummaryRow(convertedModel.totalQuestionNumbers, convertedModel.accuracy, convertedModel.timeCost)
        addSectionHeader("报告详情", null)
        convertedModel.reportDetailData?.forEach { detailData ->
            if (detailData.isHead) {
                // hasHeadSection is cleared at the start of each bind, so head counting follows
                // only the current data.
                hasHeadSection = true
                addQuestionHeader(detailData.questionDes, detailData.audioUrl)
            } else {
                addDetailRow(convertedModel.practiceType, detailData)
            }
        }
        this.convertedModel = convertedModel
    }

    /**
     * Turns a position into a child index and smooth-scrolls the parent ScrollView to the summed
     * height of children 0 through that index. Without heads the index is the position itself.
     * With heads it is the number of detail items up to and including the (position + 1)-th head,
     * so items [H, D, D, H, D] with position 1 give index 4. The parent must be a ScrollView; a
     * failed cast or any other exception is logged.
     */
    fun scrollToPosition(position: Int) {
        try {
            val scrollView = rootView.parent as ScrollView
            var index = position
            // With head sections, count the rows up to and including the (position + 1)-th head
            if (hasHeadSection) {
                index = 0
                var headCount = 0
                convertedModel?.reportDetailData?.forEach { detailData ->
                    if (headCount < position + 1) {
                        if (detailData.isHead) {
                            headCount++
                        }
                        index++
                    }
                }
            }
            var height = 0
            val end = rootView.childCount
            // Heights are added for children 0..index, and when i first exceeds index the scroll
            // is posted so it runs after pending layout; for example, index 4 scrolls to the top
            // of child 5.
            for (i in 0..end) {
                if (i > index) {
                    scrollView.post { scrollView.smoothScrollTo(0, height) }
                    break
                }
                height += rootView.getChildAt(i).height
            }
        } catch (e: Exception) {
            LogUtils.logThrowable(e)
        }
    }

    /**
     * Sets up a non-scrolling audio list for the given URLs and registers its adapter; an empty
     * list or a null view returns before anything is changed.
     */
    fun setupAudioList(rvAudioList: NoScrollRecycleView?, list: List<String>, convertViewResId: Int) {
        if (EmptyUtils.isEmptyList(list) || rvAudioList == null) {
            return
        }
        rvAudioList.visibility = View.VISIBLE
        val customLayoutManager = CustomLayoutManager(rootView.context)
        customLayoutManager.setScrollEnabled(false)
        rvAudioList.layoutManager = customLayoutManager
        rvAudioList.itemAnimator = ReportItemAnimator()
        val questionAudioRecycleViewAdapter = QuestionAudioRecycleViewAdapter(rvAudioList, convertViewResId)
        questionAudioRecycleViewAdapter.setData(list)
        audioAdapters.add(questionAudioRecycleViewAdapter)
        rvAudioList.adapter = questionAudioRecycleViewAdapter
    }

    /**
     * Pauses every registered adapter, including adapters from rows that are no longer shown.
     */
    fun pauseAudio(){
        audioAdapters.forEach {
            it.onPause()
        }
    }

    /**
     * Calls onDestroy on every registered adapter; the list is not emptied afterwards, so a later
     * pauseAudio still reaches them.
     */
    fun releaseAudio(){
        audioAdapters.forEach {
            it.onDestroy()
        }
    }

}
