/*
 * Builds the practice detail screen inside rootView from a PracticeDetailConversionData. Each
 * show* entry point clears rootView, removes any audio header through restoreScrollView, then
 * inflates section, choice, blank or result views chosen by practiceType. The answer views share
 * the userAnswers array with their click and text listeners, so showAnswers must run before
 * getUserAnswers, isAllAnswered or buildAnswerString read it. showQuestions instead renders
 * read-only results from an array passed in by the caller. Picture viewers and audio adapters
 * created along the way are kept in lists that pauseAudioPlayers and releaseResources walk, so the
 * host should call releaseResources when the screen goes away.
 */
package unnamed

import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.ScrollView
import android.widget.TextView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.hitomi.tilibrary.transfer.TransfereeView
import com.sysavan.smartmark.R
import com.sysavan.smartmark.common.adapter.PictureGridAdapter
import com.sysavan.smartmark.common.widget.CustomLayoutManager
import com.sysavan.smartmark.common.widget.NoScrollListView
import com.sysavan.smartmark.common.widget.NoScrollRecycleView
import com.sysavan.smartmark.practice.adapter.PracticeChoiceAdapter
import com.sysavan.smartmark.practice.model.PracticeAnswerModel
import com.sysavan.smartmark.practice.model.PracticeDetailConversionData
import com.sysavan.smartmark.practice.model.PracticeQuestionDetail
import com.sysavan.smartmark.practice.model.PracticeQuestionModel
import com.sysavan.smartmark.question.adapter.QuestionAudioRecycleViewAdapter
import java.util.Locale

/**
 * 练题详情页 UI 渲染器。
 * <p>
 * 负责：展示题目内容、渲染选择/判断/填空/解析视图。
 */
class PracticeDetailRenderer(
    private val activity: Activity,
    private val rootView: ViewGroup,
    private val convertedModel: PracticeDetailConversionData
) {

    /**
     * Every audio adapter built by setupAudioList is appended here and never removed, so
     * pauseAudioPlayers and releaseResources also reach adapters whose views an earlier
     * removeAllViews already discarded.
     */
    private val audioAdapters = ArrayList<QuestionAudioRecycleViewAdapter>()
    /**
     * Holds only the viewer from the latest showPictures call; transferees keeps all of them.
     */
    private var pictureViewer: TransfereeView? = null
    private val transferees = ArrayList<TransfereeView>()
    /**
     * Non-null only while the audio header inserted by addAudioContainer sits above the hidden
     * ScrollView; restoreScrollView uses it to undo that layout change.
     */
    private var audioHeader: View? = null

    /** 用户答案缓存（选择/判断/填空） */
    private var userAnswers: Array<String> = Array(1) { "" }

    // ------------------------------------------------------------------
    // 入口：根据题型展示内容
    // ------------------------------------------------------------------

    /** 展示引言 & 材料 */
    fun showIntroduction() {
        // Clearing first means calling any show* method again replaces the screen instead of
        // stacking sections.
        rootView.removeAllViews()
        restoreScrollView()
        // addSectionView returns without adding anything when the text, picture list and audio
        // list are all empty, so either section may be missing.
        addSectionView("题目要求", convertedModel.introduction, convertedModel.introducePicsList,
            convertedModel.introduceAudioList)
        addSectionView("题目详情", convertedModel.material, convertedModel.materialPicsList,
            convertedModel.materialAudioList)
    }

    /** 展示原文 */
    fun showOriginalText() {
        rootView.removeAllViews()
        restoreScrollView()
        // Type 13 shows additionMaterial and every other type shows material, falling back to a
        // placeholder when the chosen field is empty; the empty title hides the divider line and
        // no audio list is passed.
        val originalText: String = if (convertedModel.practiceType == 13) {
            if (!EmptyUtils.isEmptyString(convertedModel.additionMaterial))
                convertedModel.additionMaterial!!
            else "暂无原文"
        } else {
            if (!EmptyUtils.isEmptyString(convertedModel.material))
                convertedModel.material!!
            else "暂无原文"
        }
        addSectionView("", originalText, convertedModel.materialPicsList, null)
    }

    /** 获取用户答案（外部读取） */
    fun getUserAnswers(): Array<String> = userAnswers

    /** 检查是否全部已作答 */
    fun isAllAnswered(): Boolean {
        // Returns false at the first empty entry. An empty array gives true. The initial
        // one-element array gives false until showAnswers or a listener fills it.
        userAnswers.forEach { if (EmptyUtils.isEmptyString(it)) return false }
        return true
    }

    // ------------------------------------------------------------------
    // 展示作答结果
    // ------------------------------------------------------------------

    fun showQuestions(results: Array<String?>?) {
        rootView.removeAllViews()
        restoreScrollView()
        val detailList = convertedModel.questions
        for (i in detailList.indices) {
            val detail = detailList[i]
            // Only types 3, 1, 2, 12 and 13 produce result views; any other type leaves rootView
            // empty.
            when (convertedModel.practiceType) {
                3 -> {
                    // For type 3 every question gets its own result view, and each one shows the
                    // whole results array rather than a slice for that question.
                    val blankList = detail.convertChoicesToBlankChoiceList()
                    addBlankResultView(blankList, results, detail.answer_analysis)
                }
                1, 2, 12, 13 -> {
                    var selectIndex: Int
                    try {
                        // A null results array, or one shorter than the question list, throws
                        // here; the catch turns that into -1 so the result view shows "-" for this
                        // question.
                        selectIndex = TextMeasure.parseIntSafe(results!![i])
                    } catch (ignored: Exception) {
                        selectIndex = -1
                    }
                    var analysis = ""
                    val qc = detail.answer_analysis
                    if (qc != null) {
                        val ar = qc.text
                        if (ar != null && !EmptyUtils.isEmptyList(ar))
                            // Only the first text entry of the analysis is used; a null raw value
                            // throws and escapes the loop, ending showQuestions early.
                            analysis = ar[0].raw!!
                    }
                    val correctIdx = detail.answer
                    // The correct answer is passed as the raw string and parsed inside
                    // addChoiceResultView.
                    addChoiceResultView(i, selectIndex, correctIdx, analysis)
                }
                else -> {}
            }
        }
    }

    // ------------------------------------------------------------------
    // 展示图片
    // ------------------------------------------------------------------

    fun showPictures(view: NoScrollRecycleView?, arrayList: List<String>?) {
        // Returns without creating a viewer when there are no URLs, so transferees only grows for
        // lists that are shown.
        if (EmptyUtils.isEmptyList(arrayList) || view == null) return
        val transferee = TransfereeView.create(activity)
        // Each call replaces pictureViewer; every TransfereeView is also kept so that
        // releaseResources releases all of them.
        this.pictureViewer = transferee
        transferees.add(transferee)
        // Long-press handling is attached through ImageSavePresenter to the viewer created for
        // this list.
        val imageSavePresenter = ImageSavePresenter(activity, transferee)
        imageSavePresenter.setupLongPress()
        view.visibility = View.VISIBLE
        // A staggered grid with a span count of one lays the pictures out in a single vertical
        // column.
        view.layoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
        view.itemAnimator = ReportItemAnimator()
        // The same list is passed for both URL arguments of the adapter.
        view.adapter = PictureGridAdapter(PictureGridAdapter.GRID_TYPE.WIDE_ONE, transferee, view, arrayList!!, arrayList)
    }

    // ------------------------------------------------------------------
    // 展示作答视图并恢复已有答案
    // ------------------------------------------------------------------

    fun showAnswers(model: PracticeAnswerModel?) {
        rootView.removeAllViews()
        restoreScrollView()
        // Types 1 and 12 take the same path. Type 2 and any type other than 1, 3, 12 and 13 build
        // no answer views and leave userAnswers unchanged.
        when (convertedModel.practiceType) {
            1 -> {
                val choices = model?.data?.convertChoiceAnswers()
                val count = convertedModel.questions.size
                // The array is sized to the question count before any view is added, because
                // addChoiceView indexes userAnswers by question position.
                userAnswers = Array(count) { "" }
                val detailList = convertedModel.questions
                for (i in detailList.indices) {
                    try {
                        // Restores the saved answer for question i. A null model, a shorter answer
                        // list or a null answer throws and is swallowed, leaving "" so no option
                        // is pre-checked.
                        userAnswers[i] = choices!![i].answer!!
                    } catch (ignored: Exception) {}
                    val detail = detailList[i]
                    var qText: String? = ""
                    val question = detail.question
                    if (question != null) {
                        val qr = question.text
                        if (qr != null && !EmptyUtils.isEmptyList(qr))
                            // HTML tags are stripped from the question text, and addChoiceView
                            // renders it again with the "单选" label style.
                            qText = HtmlHelper.removeHtmlTags(qr[0].raw)
                    }
                    // The flag false gives single-choice mode, so a tap replaces the stored answer
                    // instead of adding to it.
                    addChoiceView(i, false, "单选", qText, detail.convertChoicesToStringList())
                }
            }
            12 -> {
                val count = convertedModel.questions.size
                userAnswers = Array(count) { "" }
                val choices = model?.data?.convertChoiceAnswers()
                val detailList = convertedModel.questions
                for (i in detailList.indices) {
                    try {
                        userAnswers[i] = choices!![i].answer!!
                    } catch (ignored: Exception) {}
                    val detail = detailList[i]
                    var qText: String? = ""
                    val question = detail.question
                    if (question != null) {
                        val qr = question.text
                        if (qr != null && !EmptyUtils.isEmptyList(qr))
                            qText = HtmlHelper.removeHtmlTags(qr[0].raw)
                    }
                    addChoiceView(i, false, "单选", qText, detail.convertChoicesToStringList())
                }
            }
            3 -> {
                // Saved blank answers are read only from the first inner list, indexed by blank
                // position.
                val blanks = model?.data?.convertBlankAnswers()
                addLabelView("填空")
                for (detail in convertedModel.questions.orEmpty()) {
                    var content = ""
                    val question = detail.question
                    if (question != null) {
                        val qr = question.text
                        if (qr != null && !EmptyUtils.isEmptyList(qr))
                            content = qr[0].raw!!
                    }
                    // The question HTML is split into segments, and each segment becomes one
                    // labelled input whose index is its position in that question.
                    val parts = HtmlTextParser.splitInputSegments(content)
                    // userAnswers is resized to the part count of each question in turn, so after
                    // the loop it holds only the last question's blanks. A null parts result
                    // throws here and is caught by nothing in showAnswers.
                    userAnswers = Array(parts!!.size) { "" }
                    for (i in parts.indices) {
                        try {
                            // For example, with three parts and saved answers ["A","B"], entries 0
                            // and 1 are restored and entry 2 stays "".
                            userAnswers[i] = blanks!![0][i].answer!!
                        } catch (ignored: Exception) {}
                        addBlankView(parts[i].text, i)
                    }
                }
            }
            13 -> {
                val choices = model?.data?.convertChoiceAnswers()
                // Builds a header above the hidden ScrollView and returns its inner container; the
                // question views for this type go into that container instead of rootView.
                val container = addAudioContainer(convertedModel.materialAudioList)
                val count = convertedModel.questions.size
                userAnswers = Array(count) { "" }
                val detailList = convertedModel.questions
                for (i in detailList.indices) {
                    try {
                        userAnswers[i] = choices!![i].answer!!
                    } catch (ignored: Exception) {}
                    val detail = detailList[i]
                    val audioList = ArrayList<String>()
                    val question = detail.question
                    val audioSrc = question?.audio
                    if (!EmptyUtils.isEmptyString(audioSrc))
                        // A non-empty audio field on the question is turned into a full URL
                        // through ServerUrls.getApiCdnUrl and shown as that question's own audio
                        // list.
                        audioList.add(ServerUrls.getApiCdnUrl(detail.question.audio))
                    var qText: String? = ""
                    val question2 = detail.question
                    if (question2 != null) {
                        val qr = question2.text
                        if (qr != null && !EmptyUtils.isEmptyList(qr))
                            qText = HtmlHelper.removeHtmlTags(qr[0].raw)
                    }
                    // A null container makes addChoiceWithAudioView throw inside its try block and
                    // return null, so the question is not shown.
                    addChoiceWithAudioView(container, i, qText, detail.convertChoicesToStringList(), audioList)
                }
            }
            else -> {}
        }
    }

    // ------------------------------------------------------------------
    // 构建最终答案字符串
    // ------------------------------------------------------------------

    fun buildAnswerString(data: PracticeDetailConversionData): String =
        PracticeAnswerModel.answerCreator(data, userAnswers)

    // ------------------------------------------------------------------
    // 视图构建
    // ------------------------------------------------------------------

    fun addLabelView(title: String) {
        try {
            // Inflating with a null parent means the layout's root layout parameters are not
            // applied until addView supplies defaults.
            val view = LayoutInflater.from(rootView.context)
                .inflate(R.layout.vh_answer_label_txt, null)
            val tvTitle = view.findViewById<TextView>(R.id.tv_title)
            // An empty title hides the label. Otherwise the title is rendered as HTML with an
            // empty prefix.
            if (EmptyUtils.isEmptyString(title)) tvTitle.visibility = View.GONE
            else HtmlTextRenderer.setHtmlWithCallback(tvTitle, "", title, null)
            rootView.addView(view)
        } catch (e: Exception) { LogUtils.logThrowable(e) }
    }

    fun addSectionView(title: String?, material: String?, picUrls: List<String>?, audioUrls: List<String>?) {
        try {
            // allEmpty receives the text and both lists, so a section with only pictures or only
            // audio is still built.
            if (EmptyUtils.allEmpty(material, picUrls, audioUrls)) return
            val view = LayoutInflater.from(rootView.context)
                .inflate(R.layout.vh_practice_answer_block, null)
            val tvParts = view.findViewById<TextView>(R.id.tv_parts)
            val tvMaterial = view.findViewById<TextView>(R.id.tv_material)
            val vLine = view.findViewById<View>(R.id.v_line)
            val lvPics = view.findViewById<NoScrollRecycleView>(R.id.lv_pics)
            val lvAudios = view.findViewById<NoScrollRecycleView>(R.id.lv_audios)
            // A missing title hides only the divider line; tvParts keeps its layout text.
            if (EmptyUtils.isEmptyString(title)) vLine.visibility = View.GONE
            else tvParts.text = title
            if (EmptyUtils.isEmptyString(material)) tvMaterial.visibility = View.GONE
            else { tvMaterial.visibility = View.VISIBLE; HtmlTextRenderer.setHtml(tvMaterial, material!!) }
            if (EmptyUtils.isEmptyList(picUrls)) lvPics.visibility = View.GONE
            else showPictures(lvPics, picUrls)
            if (EmptyUtils.isEmptyList(audioUrls)) lvAudios.visibility = View.GONE
            else showAudioList(lvAudios, audioUrls!!)
            rootView.addView(view)
        } catch (e: Exception) { LogUtils.logThrowable(e) }
    }

    fun addChoiceView(index: Int, isMultiSelect: Boolean, label: String?, question: String?, options: List<String>?): NoScrollListView? {
        try {
            // Returns null without adding a view when both the question text and the options are
            // empty. A non-empty question with a null label throws at label!! and also returns
            // null.
            if (EmptyUtils.allEmpty(question, options)) return null
            val view = LayoutInflater.from(rootView.context)
                .inflate(R.layout.vh_answer_choice_question, null)
            val tvQuestion = view.findViewById<TextView>(R.id.tv_question)
            val lvOptions = view.findViewById<NoScrollListView>(R.id.lv_options)
            if (EmptyUtils.isEmptyString(question)) tvQuestion.visibility = View.GONE
            else HtmlTextRenderer.setHtmlWithStyle(tvQuestion, question!!, label!!)
            // Choice mode is set before the adapter and the restored check, so setItemChecked
            // follows single or multiple selection rules.
            lvOptions.choiceMode = if (isMultiSelect) ListView.CHOICE_MODE_MULTIPLE else ListView.CHOICE_MODE_SINGLE
            val adapter = PracticeChoiceAdapter()
            adapter.setData(options)
            lvOptions.adapter = adapter
            // The tapped row position is stored as a decimal string, for example a tap on the
            // third option stores "2". An index outside userAnswers throws inside the listener,
            // which this try block does not cover.
            lvOptions.setOnItemClickListener { _, _, position, _ -> userAnswers[index] = position.toString() }
            // Restores the earlier choice: "2" checks the third row. The adapter must already be
            // set, and an empty or unparseable entry skips the check only if parseIntSafe returns
            // a negative value.
            val restored = TextMeasure.parseIntSafe(userAnswers[index])
            if (restored >= 0) lvOptions.setItemChecked(restored, true)
            rootView.addView(view)
            return lvOptions
        } catch (e: Exception) { LogUtils.logThrowable(e); return null }
    }

    fun addAudioContainer(audioUrls: List<String>?): ViewGroup? {
        try {
            if (EmptyUtils.isEmptyList(audioUrls)) return null
            // Assumes rootView sits directly in a ScrollView that itself has a ViewGroup parent; a
            // failed cast is caught and the method returns null.
            val scrollView = rootView.parent as ScrollView
            // The ScrollView stays hidden until restoreScrollView runs, which every show* entry
            // point does first.
            scrollView.visibility = View.GONE
            val parent = scrollView.parent as ViewGroup
            val header = LayoutInflater.from(parent.context)
                .inflate(R.layout.vh_answer_audio_block, null)
            val lvAudios = header.findViewById<NoScrollRecycleView>(R.id.lv_header_audios)
            val container = header.findViewById<ViewGroup>(R.id.ll_container)
            if (EmptyUtils.isEmptyList(audioUrls)) lvAudios.visibility = View.GONE
            else setupAudioList(lvAudios, audioUrls!!, R.layout.item_audio_vertical_no_slide)
            // Index 0 places the header above the hidden ScrollView in the same parent.
            parent.addView(header, 0)
            // Recorded so restoreScrollView can detach exactly this header later.
            audioHeader = header
            return container
        } catch (e: Exception) { LogUtils.logThrowable(e); return null }
    }

    fun addChoiceWithAudioView(container: ViewGroup?, index: Int, question: String?, options: List<String>, audioUrls: List<String>?): NoScrollListView? {
        try {
            // container!! throws when addAudioContainer returned null, and the catch then returns
            // null with nothing added.
            if (EmptyUtils.allEmpty(question, options, audioUrls)) return null
            val view = LayoutInflater.from(container!!.context)
                .inflate(R.layout.vh_answer_choice_question, null)
            val tvQuestion = view.findViewById<TextView>(R.id.tv_question)
            val lvOptions = view.findViewById<NoScrollListView>(R.id.lv_options)
            val lvAudios = view.findViewById<NoScrollRecycleView>(R.id.lv_question_audios)
            if (EmptyUtils.isEmptyString(question)) tvQuestion.visibility = View.GONE
            else HtmlTextRenderer.setHtmlWithStyle(tvQuestion, question!!, "单选")
            if (EmptyUtils.isEmptyList(audioUrls)) lvAudios.visibility = View.GONE
            else showAudioList(lvAudios, audioUrls!!)
            // This view always uses single-choice mode and the "单选" label, unlike addChoiceView,
            // which takes both as arguments.
            lvOptions.choiceMode = ListView.CHOICE_MODE_SINGLE
            val adapter = PracticeChoiceAdapter()
            adapter.setData(options)
            lvOptions.adapter = adapter
            lvOptions.setOnItemClickListener { _, _, position, _ -> userAnswers[index] = position.toString() }
            // Restores the stored option the same way as addChoiceView; the view is added to the
            // audio header's container, not to rootView.
            val restored = TextMeasure.parseIntSafe(userAnswers[index])
            if (restored >= 0) lvOptions.setItemChecked(restored, true)
            container.addView(view)
            return lvOptions
        } catch (e: Exception) { LogUtils.logThrowable(e); return null }
    }

    fun addBlankView(title: String?, index: Int) {
        try {
            val view = LayoutInflater.from(rootView.context)
                .inflate(R.layout.vh_answer_blank_question, null)
            val tvTitle = view.findViewById<TextView>(R.id.tv_blank_answer)
            val etInput = view.findViewById<EditText>(R.id.et_blank_input)
            if (EmptyUtils.isEmptyString(title)) tvTitle.visibility = View.GONE
            else HtmlTextRenderer.setHtml(tvTitle, title!!)
            // 输入内容统一转为大写
            etInput.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    if (s != null) {
                        // The listener is removed before setText, because setText fires
                        // onTextChanged again and would otherwise recurse without end.
                        etInput.removeTextChangedListener(this)
                        etInput.setText(s.toString().uppercase(Locale.getDefault()))
                        // setText moves the cursor to the start; this puts it back after the
                        // changed characters so typing continues where it was.
                        etInput.setSelection(minOf(start + count, etInput.text.length))
                        // Re-adding the listener here keeps later keystrokes uppercased.
                        etInput.addTextChangedListener(this)
                    }
                }
                // Stores the uppercased text, so userAnswers holds the same form the field shows.
                override fun afterTextChanged(s: Editable?) { if (s != null) userAnswers[index] = s.toString().uppercase(Locale.getDefault()) }
            })
            // Runs after the watcher is attached, so a restored answer passes through the
            // uppercase conversion and is written back to userAnswers.
            if (!EmptyUtils.isEmptyString(userAnswers[index])) etInput.setText(userAnswers[index])
            rootView.addView(view)
        } catch (e: Exception) { LogUtils.logThrowable(e) }
    }

    fun addBlankResultView(blankChoices: List<PracticeQuestionDetail.BlankChoice>?, results: Array<String?>?, analysis: PracticeQuestionModel.PracticeQuestionDataBean.PracticeQuestionContent.QuestionContentObject?) {
        try {
            val view = LayoutInflater.from(rootView.context)
                .inflate(R.layout.vh_answer_blank_result, null)
            val tvChoice = view.findViewById<TextView>(R.id.tv_choice)
            val tvAnswer = view.findViewById<TextView>(R.id.tv_answer)
            val tvAnalysis = view.findViewById<TextView>(R.id.tv_analysis)
            if (results != null) {
                val sb = StringBuilder()
                for (s in results) {
                    // Empty results show as "-", for example ["a", null, "c"] becomes "a - c "
                    // with a trailing space.
                    val label: String = if (EmptyUtils.isEmptyString(s)) "-" else s!!
                    sb.append(label).append(" ")
                }
                tvChoice.text = sb.toString()
            }
            if (!EmptyUtils.isEmptyList(blankChoices)) {
                val sb = StringBuilder()
                if (blankChoices != null) {
                    for (bc in blankChoices) {
                        var content = "-"
                        // Each blank shows the first entry of its content; a missing entry or a
                        // non-String entry keeps "-".
                        try { content = bc.content[0] as String } catch (ignored: Exception) {}
                        sb.append(content).append(" ")
                    }
                }
                tvAnswer.text = sb.toString()
            }
            var analysisText: String? = ""
            // Any null or empty link in the analysis chain leaves the text empty, which selects
            // the placeholder on the next line.
            try { analysisText = analysis!!.text[0].raw!! } catch (ignored: Exception) {}
            HtmlTextRenderer.setHtml(tvAnalysis, if (EmptyUtils.isEmptyString(analysisText)) "暂无答案解析。" else analysisText!!)
            rootView.addView(view)
        } catch (e: Exception) { LogUtils.logThrowable(e) }
    }

    fun addChoiceResultView(index: Int, myAnswer: Int, rightAnswer: String?, analysis: String?) {
        try {
            val view = LayoutInflater.from(rootView.context)
                .inflate(R.layout.vh_answer_choice_result, null)
            val tvChoice = view.findViewById<TextView>(R.id.tv_choice)
            val tvAnswer = view.findViewById<TextView>(R.id.tv_answer)
            var tvTitle: TextView? = view.findViewById(R.id.tv_answer_title)
            val tvAnalysis = view.findViewById<TextView>(R.id.tv_analysis)
            // Defaults are set first so that any field the later checks skip still shows a
            // placeholder.
            tvChoice.text = "-"
            tvAnswer.text = "-"
            tvAnalysis.text = "暂无解析"
            // The title is numbered from one, for example index 0 gives "1. 我的答案：".
            if (tvTitle != null) tvTitle.text = (index + 1).toString() + ". 我的答案："
            // -1 marks no answer, matching the fallback chosen in showQuestions.
            if (myAnswer != -1) tvChoice.text = TextMeasure.indexToLetter(myAnswer)
            // The correct answer is parsed twice: once to test it against -1 and once to convert
            // it with indexToLetter.
            if (TextMeasure.parseIntSafe(rightAnswer) != -1)
                tvAnswer.text = TextMeasure.indexToLetter(TextMeasure.parseIntSafe(rightAnswer!!))
            if (!EmptyUtils.isEmptyString(analysis)) HtmlTextRenderer.setHtml(tvAnalysis, analysis!!)
            rootView.addView(view)
        } catch (e: Exception) { LogUtils.logThrowable(e) }
    }

    fun showAudioList(lvAudios: NoScrollRecycleView, audioList: List<String>) =
        setupAudioList(lvAudios, audioList, 0)

    fun setupAudioList(lvAudios: NoScrollRecycleView?, audioList: List<String>?, layoutRes: Int) {
        if (EmptyUtils.isEmptyList(audioList) || lvAudios == null) return
        lvAudios.visibility = View.VISIBLE
        // The custom manager has scrolling turned off, so the list sizes to its items inside the
        // outer scroll view.
        val rm = CustomLayoutManager(rootView.context)
        rm.setScrollEnabled(false)
        lvAudios.layoutManager = rm
        lvAudios.itemAnimator = ReportItemAnimator()
        val adapter = QuestionAudioRecycleViewAdapter(lvAudios, layoutRes)
        adapter.setData(audioList!!)
        // The adapter is tracked before being attached, so pause and destroy reach it even if a
        // later step fails.
        audioAdapters.add(adapter)
        lvAudios.adapter = adapter
    }

    // ------------------------------------------------------------------
    // 生命周期
    // ------------------------------------------------------------------

    fun pauseAudioPlayers() { audioAdapters.forEach { it.onPause() } }

    private fun restoreScrollView() {
        // Nothing to undo when no audio header is present, so the ScrollView visibility is left as
        // it is.
        val header = audioHeader ?: return
        (header.parent as? ViewGroup)?.removeView(header)
        // Clearing the reference lets a later addAudioContainer insert a fresh header without
        // leaving a stale one behind.
        audioHeader = null
        (rootView.parent as? ScrollView)?.visibility = View.VISIBLE
    }
    /**
     * Stops every tracked audio adapter, then releases every picture viewer that was created.
     */
    fun releaseResources() {
        // Neither list is cleared afterwards, so calling this twice repeats onDestroy and release
        // on the same objects.
        audioAdapters.forEach { it.onDestroy() }
        transferees.forEach { it.release() }
    }
}
