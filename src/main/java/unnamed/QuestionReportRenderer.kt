/*
 * Renders an exam question report into a container the caller supplies: for each question it
 * appends a numbered header and then one view per question detail, choosing the view by the
 * detail's type. renderQuestions must run first, because it sets the context that every create
 * method inflates with; calling those methods earlier throws on the uninitialized property. Each
 * audio list built for a header or a choice detail registers its adapter, so pauseAudio and
 * releaseAudio act on all audio this renderer created.
 */
package unnamed

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView
import com.sysavan.smartmark.R
import com.sysavan.smartmark.common.widget.CustomLayoutManager
import com.sysavan.smartmark.common.widget.NoScrollRecycleView
import com.sysavan.smartmark.exam.model.ExamReportModel
import com.sysavan.smartmark.question.adapter.QuestionAudioRecycleViewAdapter

class QuestionReportRenderer{

    /**
     * Set from the container in renderQuestions; every inflate and layout manager here reads it.
     */
    lateinit var context: Context
    /**
     * Grows with every setupAudioList call and is never cleared here, even when renderQuestions
     * rebuilds the container.
     */
    var audioAdapters = ArrayList<QuestionAudioRecycleViewAdapter>()

    /**
     * Builds the detail view for types other than 3 and 5: optional audio from the question, HTML
     * detail text, the choice text when non-empty, a correct or wrong icon, and the user's and
     * correct answers.
     */
    fun createChoiceDetailView(bean: ExamReportModel.QuestionDataBean.ContentBean.QuestionDetailBean): View {
        val inflater = LayoutInflater.from(context)
        val rootView = inflater.inflate(R.layout.include_question_report_detail, null)

        val tvDetail = rootView.findViewById<TextView>(R.id.tv_detail)
        val tvChoice = rootView.findViewById<TextView>(R.id.tv_choice)
        val tvUserAnswer = rootView.findViewById<TextView>(R.id.tv_user_answer)
        val tvAnswer = rootView.findViewById<TextView>(R.id.tv_answer)
        val ivIcon = rootView.findViewById<ImageView>(R.id.icon_choice)
        val stubAudio = rootView.findViewById<ViewStub>(R.id.stub_audio)

        bean.question?.audioUrl?.let {
            if (!EmptyUtils.isEmptyString(it)) {
                stubAudio?.inflate()
                val rvAudioList = rootView.findViewById<NoScrollRecycleView>(R.id.rv_audio_list)
                setupAudioList(rvAudioList, listOf(it), R.layout.list_item_audio_material)
            }
        }

        HtmlTextRenderer.setHtmlWithCallback(tvDetail, bean.detailFormatString, null, null)

        // The choice view is made visible only for non-empty text, so an empty choice keeps the
        // layout's own visibility.
        val choiceFormatString = bean.choiceFormatString
        if (!EmptyUtils.isEmptyString(choiceFormatString)) {
            ViewUtils.setViewVisible(tvChoice, true)
            tvChoice?.text = choiceFormatString
        }

        if (bean.isAnswerCorrect) {
            ivIcon?.setImageResource(R.drawable.question_answer_correct_icon)
        } else {
            ivIcon?.setImageResource(R.drawable.question_answer_wrong_icon)
        }

        tvUserAnswer?.text = bean.userAnswerFormatString
        tvAnswer?.text = bean.answerFormatString

        return rootView
    }

    /**
     * Used for type 3; it inflates the same layout as the choice view but skips audio and sets the
     * choice text even when it is empty.
     */
    fun createAnswerView(bean: ExamReportModel.QuestionDataBean.ContentBean.QuestionDetailBean): View {
        val inflater = LayoutInflater.from(context)
        val rootView = inflater.inflate(R.layout.include_question_report_detail, null)

        val tvDetail = rootView.findViewById<TextView>(R.id.tv_detail)
        val tvChoice = rootView.findViewById<TextView>(R.id.tv_choice)
        val tvUserAnswer = rootView.findViewById<TextView>(R.id.tv_user_answer)
        val tvAnswer = rootView.findViewById<TextView>(R.id.tv_answer)
        val ivIcon = rootView.findViewById<ImageView>(R.id.icon_choice)

        HtmlTextRenderer.setHtmlWithCallback(tvDetail, bean.detailFormatString, null, null)
        tvChoice?.text = bean.choiceFormatString

        if (bean.isAnswerCorrect) {
            ivIcon?.setImageResource(R.drawable.question_answer_correct_icon)
        } else {
            ivIcon?.setImageResource(R.drawable.question_answer_wrong_icon)
        }

        tvUserAnswer?.text = bean.userAnswerFormatString
        tvAnswer?.text = bean.answerFormatString

        return rootView
    }

    /**
     * Used for type 5; the detail text comes from the detail item, while the click behavior
     * depends on the enclosing content.
     */
    fun createMaterialView(formatString: String, content: ExamReportModel.QuestionDataBean.ContentBean): View {
        val inflater = LayoutInflater.from(context)
        val rootView = inflater.inflate(R.layout.include_question_report_material, null)

        val tvDetail = rootView.findViewById<TextView>(R.id.tv_detail)
        val tvViewAnswer = rootView.findViewById<TextView>(R.id.tv_view_answer)

        HtmlTextRenderer.setHtmlWithCallback(tvDetail, formatString, null, null)

        // Opens the writing report page for content.reportUrl only when the content has a writing
        // judgement; otherwise it shows a centered toast.
        tvViewAnswer?.setOnClickListener {
            if (content.hasWritingJudge) {
                IntentNavigator.openWritingReportWebViewWithTheme(context, content.reportUrl, R.color.color_secondary)
            } else {
                ToastUtil.getInstance().show("该题当前学生未作答", Gravity.CENTER)
            }
        }

        return rootView
    }

    /**
     * i is the zero-based question index: the first header hides its status bar, and the title
     * shows i + 1, so index 0 is titled with 1.
     */
    fun createQuestionHeader(i: Int, bean: ExamReportModel.QuestionDataBean): View {
        val inflater = LayoutInflater.from(context)
        val rootView = inflater.inflate(R.layout.include_question_report_header, null)

        val tvTitle = rootView.findViewById<TextView?>(R.id.tv_title)
        val statusBar = rootView.findViewById<View?>(R.id.status_bar)
        val stubAudio = rootView.findViewById<ViewStub>(R.id.stub_audio)

        if (i == 0) {
            statusBar?.visibility = View.GONE
        }

        tvTitle?.text = "题目 ${i+1}"

        // The header's audio comes from the question's material through nullable links, so a
        // missing content or material leaves the stub uninflated.
        val audioUrl = bean.content?.material?.audioUrl

        if (audioUrl != null && !EmptyUtils.isEmptyString(audioUrl)){
            stubAudio?.inflate()
            val rvAudioList = rootView.findViewById<NoScrollRecycleView>(R.id.rv_audio_list)
            setupAudioList(rvAudioList, listOf(audioUrl), R.layout.list_item_audio_material)
        }

        return rootView
    }

    /**
     * Works like the practice renderer's audio list but uses the stored context; an empty list or
     * a null view returns before anything is changed.
     */
    fun setupAudioList(rvAudioList: NoScrollRecycleView?, list: List<String>, convertViewResId: Int) {
        if (EmptyUtils.isEmptyList(list) || rvAudioList == null) {
            return
        }
        rvAudioList.visibility = View.VISIBLE
        val customLayoutManager = CustomLayoutManager(context)
        customLayoutManager.setScrollEnabled(false)
        rvAudioList.layoutManager = customLayoutManager
        rvAudioList.itemAnimator = ReportItemAnimator()
        val questionAudioRecycleViewAdapter = QuestionAudioRecycleViewAdapter(rvAudioList, convertViewResId)
        questionAudioRecycleViewAdapter.setData(list)
        audioAdapters.add(questionAudioRecycleViewAdapter)
        rvAudioList.adapter = questionAudioRecycleViewAdapter
    }

    /**
     * Clears the container, then appends each question's header followed by its detail views in
     * list order; a question without content gets only its header.
     */
    fun renderQuestions(rootView: ViewGroup, questions: List<ExamReportModel.QuestionDataBean>) {
        context = rootView.context
        rootView.removeAllViews()
        questions.forEachIndexed { index, it ->
            createQuestionHeader(index, it)?.let { rootView.addView(it) }
            it.content?.let { contentBean ->
                contentBean.question_detail?.forEach { questionDetailBean ->
                    when (questionDetailBean.type) {
                        3 ->
                            createAnswerView(questionDetailBean)?.also { rootView.addView(it) }
                        5 ->
                            createMaterialView(questionDetailBean.detailFormatString, contentBean)?.also { rootView.addView(it) }
                        else -> createChoiceDetailView(questionDetailBean)?.also { rootView.addView(it) }
                    }
                }
            }
        }
    }

    fun pauseAudio(){
        audioAdapters.forEach {
            it.onPause()
        }
    }

    /**
     * Calls onDestroy on every adapter registered since this renderer was created.
     */
    fun releaseAudio(){
        audioAdapters.forEach {
            it.onDestroy()
        }
    }
}
