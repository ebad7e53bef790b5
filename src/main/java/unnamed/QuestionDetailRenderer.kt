/*
 * Builds a question detail screen by appending one inflated section per field of a
 * QuestionDetailConversionData to rootView in a fixed order, skipping sections that have no
 * content. Picture sections share one lazily created TransfereeView, and audio sections register
 * their adapters so that pauseAudio and release reach all of them. For teacher accounts a
 * HomeworkHelperViewController is attached; its submit callback shows either a toast or a
 * non-cancelable result dialog whose buttons navigate away or close every activity except
 * MainActivity. The companion holds static state shared by all instances: a submit button, a seek
 * bar and the currently selected QuestionAudioPlayer, which switchController uses to stop a
 * playing player.
 */
package unnamed

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.hitomi.tilibrary.transfer.TransfereeView
import com.jaygoo.widget.RangeSeekBar
import com.sysavan.smartmark.R
import com.sysavan.smartmark.SMApp
import com.sysavan.smartmark.common.activity.MainActivity
import com.sysavan.smartmark.common.adapter.PictureGridAdapter
import com.sysavan.smartmark.common.widget.CustomLayoutManager
import com.sysavan.smartmark.common.widget.NoScrollRecycleView
import com.sysavan.smartmark.homework.ui.HomeworkHelperViewController
import com.sysavan.smartmark.question.adapter.QuestionAudioRecycleViewAdapter
import com.sysavan.smartmark.question.model.QuestionDetailConversionData
import com.sysavan.smartmark.user.utils.AccountManager

/**
 * 题目详情渲染器 — 负责将 QuestionDetailConversionData 渲染到 ViewGroup 容器中
 */
class QuestionDetailRenderer(
    private val hostActivity: Activity,
    private val rootView: ViewGroup
) {

    /**
     * Created on the first non-empty picture list and reused by every later one; release frees it.
     */
    private var imageLoader: TransfereeView? = null
    private var helperController: HomeworkHelperViewController? = null
    private var pendingDialog: ButtonDialog? = null
    private var resultDialog: ButtonDialog? = null
    /**
     * Holds every adapter created by showAudioList so pauseAudio and release reach all of them;
     * entries are never removed.
     */
    private val audioAdapters = ArrayList<QuestionAudioRecycleViewAdapter>()

    /**
     * 渲染完整的题目详情内容
     */
    fun renderQuestion(sT: Int, ddlTime: String?, data: QuestionDetailConversionData) {
        // Sections are appended in call order, so this order is the on-screen order; each helper
        // returns without adding anything when its content is empty.
        addTitledTextView("试题类型", data.title, data.type)
        addTextItem("试题满分", data.score.toString() + "分")
        addMixedItem("试题要求", data.question, data.questionPicsList, data.questionAudioList)

        // The roles section is added only when sT is 5.
        if (sT == 5) {
            addTextItem("对话角色", data.roles)
        }

        addMixedItem("试题材料", data.material, data.materialPicsList, data.materialAudioList)
        addMixedItem("试题解析", data.analysis, data.analysisPicsList, data.analysisAudioList)

        // The helper is attached only for teacher accounts.
        if (AccountManager.isTeacher()) {
            startHelper(sT, ddlTime, data)
        }
    }

    /**
     * 启动作业辅助组件
     */
    fun startHelper(sT: Int, ddlTime: String?, data: QuestionDetailConversionData) {
        // Each call makes a new controller and replaces the reference, so the dialog's secondary
        // button acts on the latest one.
        helperController = HomeworkHelperViewController(hostActivity, rootView)
        helperController?.setTaskInfo(sT, ddlTime, data.score)
        helperController?.setOnSubmitCompletedListener(HomeworkHelperViewController.OnSubmitCompletedListener { _, resultMessage, errorMessage ->
            // The first value is the send type (chosen classes or all); no error means assigned.
            if (errorMessage == null) {
                // This path always passes code 1, so the dialog shows the success message with no
                // extra text and no close text.
                showResultDialog(1, resultMessage)
            } else {
                ToastUtil.getInstance().show(errorMessage)
            }
        })
    }

    /**
     * 获取宿主 Activity
     */
    fun getHostActivity(): Activity = hostActivity

    /**
     * 添加带标题的文本项（类型展示）
     */
    fun addTitledTextView(title: String, name: String?, type: String?) {
        try {
            // If either field is empty, the whole row is skipped, not just the empty part.
            if (EmptyUtils.isEmptyString(type) || EmptyUtils.isEmptyString(name)) return

            val inflater = LayoutInflater.from(rootView.getContext())
            // Inflated with a null parent, so the row root's layout_ attributes are dropped;
            // addView comes last, so an exception partway through leaves nothing half-added.
            val viewGroup = inflater.inflate(R.layout.layout_text_view_title, null)
            val tvTitle = viewGroup.findViewById<TextView>(R.id.tv_title)
            val tvText = viewGroup.findViewById<TextView>(R.id.tv_text)
            val tvName = viewGroup.findViewById<TextView>(R.id.tv_submit_name)

            tvName.setText(name)
            tvTitle.setText(title)
            tvText.setText(type)

            rootView.addView(viewGroup)
        } catch (e: Exception) {
            LogUtils.logThrowable(e)
        }
    }

    /**
     * 添加纯文本项
     */
    fun addTextItem(title: String, text: String?) {
        try {
            if (EmptyUtils.isEmptyString(text)) return

            val inflater = LayoutInflater.from(rootView.getContext())
            val viewGroup = inflater.inflate(R.layout.layout_common_item_text_view, null)
            val tvTitle = viewGroup.findViewById<TextView>(R.id.tv_title)
            val tvText = viewGroup.findViewById<TextView>(R.id.tv_text)

            tvTitle.setText(title)
            tvText.setText(text)

            rootView.addView(viewGroup)
        } catch (e: Exception) {
            LogUtils.logThrowable(e)
        }
    }

    /**
     * 添加混合项（文字 + 图片 + 音频）
     */
    fun addMixedItem(title: String, text: String?, pics: List<String>?, audios: List<String>) {
        try {
            // The section is skipped only when text, pictures and audio are all empty; otherwise
            // each missing part is hidden on its own. For example, empty text, two pictures and no
            // audio show only the title and the picture list.
            if (EmptyUtils.isEmptyString(text) && EmptyUtils.isEmptyList(pics) && EmptyUtils.isEmptyList(audios)) return

            val inflater = LayoutInflater.from(rootView.getContext())
            val viewGroup = inflater.inflate(R.layout.layout_common_item_mixed_view, null)
            val tvTitle = viewGroup.findViewById<TextView>(R.id.tv_title)
            val tvText = viewGroup.findViewById<TextView>(R.id.tv_text)
            val recyclerViewPic = viewGroup.findViewById<NoScrollRecycleView>(R.id.recycler_view_pic)
            val recyclerViewAudio = viewGroup.findViewById<NoScrollRecycleView>(R.id.recycler_view_audio)

            tvTitle.setText(title)

            if (EmptyUtils.isEmptyString(text)) {
                tvText.setVisibility(View.GONE)
            } else {
                tvText.setText(text)
            }

            if (EmptyUtils.isEmptyList(pics)) {
                recyclerViewPic.setVisibility(View.GONE)
            } else {
                showPictureList(recyclerViewPic, pics)
            }

            if (EmptyUtils.isEmptyList(audios)) {
                recyclerViewAudio.setVisibility(View.GONE)
            } else {
                showAudioList(recyclerViewAudio, audios)
            }

            rootView.addView(viewGroup)
        } catch (e: Exception) {
            LogUtils.logThrowable(e)
        }
    }

    /**
     * 显示图片列表
     */
    fun showPictureList(recyclerView: NoScrollRecycleView?, picList: List<String>?) {
        if (!EmptyUtils.isEmptyList(picList) && recyclerView != null) {
            // The viewer and its long-press save handling are set up once, on the first call that
            // has pictures.
            if (imageLoader == null) {
                imageLoader = TransfereeView.create(hostActivity)
                val imageSavePresenter = ImageSavePresenter(hostActivity, imageLoader)
                imageSavePresenter.setupLongPress()
            }
            recyclerView.setVisibility(View.VISIBLE)
            // One span, vertical: a single full-width column of pictures.
            val layoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
            recyclerView.setLayoutManager(layoutManager)
            recyclerView.setItemAnimator(ReportItemAnimator())
            // picList is passed for both list arguments.
            val adapter = PictureGridAdapter(
                PictureGridAdapter.GRID_TYPE.WIDE_ONE, imageLoader,
                recyclerView, picList, picList
            )
            recyclerView.setAdapter(adapter)
        }
    }

    /**
     * 显示音频列表
     */
    fun showAudioList(recyclerView: NoScrollRecycleView?, audioList: List<String>) {
        if (!EmptyUtils.isEmptyList(audioList) && recyclerView != null) {
            recyclerView.setVisibility(View.VISIBLE)
            val layoutManager = CustomLayoutManager(rootView.getContext())
            // Scrolling is turned off on the layout manager so the audio list lays out in full
            // inside the page.
            layoutManager.setScrollEnabled(false)
            recyclerView.setLayoutManager(layoutManager)
            recyclerView.setItemAnimator(ReportItemAnimator())
            val adapter = QuestionAudioRecycleViewAdapter(recyclerView)
            adapter.setData(audioList)
            // Registered before use so pauseAudio and release cover it; calling this again for the
            // same view registers another adapter.
            audioAdapters.add(adapter)
            recyclerView.setAdapter(adapter)
        }
    }

    /**
     * 显示布置结果弹窗
     */
    fun showResultDialog(resultCode: Int, resultMessage: String?) {
        // The toast is independent of the dialog and is skipped only for an empty message.
        if (!EmptyUtils.isEmptyString(resultMessage)) {
            ToastUtil.getInstance().show(resultMessage)
        }

        val primary = ButtonDialog.DialogButton(
            TextMeasure.getStringRes(R.string.assigned_back_main),
            View.OnClickListener {
                // Opens the choose-question screen with argument 0, then closes the host activity.
                IntentNavigator.openChooseQuestion(getHostActivity(), 0)
                getHostActivity().finish()
            },
            true,
            ColorUtils.getColor(R.color.theme)
        )

        val secondary = ButtonDialog.DialogButton(
            TextMeasure.getStringRes(R.string.assigned_change),
            View.OnClickListener {
                // Updates the helper's task status, records status 0 and then closes every
                // activity except MainActivity.
                helperController?.updateTaskStatus()
                TaskStatusRecorder.setStatus(0)
                finishActivitiesExceptMain()
            },
            true,
            ColorUtils.getColor(R.color.theme)
        )

        val builder = ButtonDialog.Builder(hostActivity, false)
        builder.setLayoutType(ButtonDialog.ButtonLayout.LAYOUT_TYPE_ASSIGN_HOMEWORK_SUCCESSFUL)
        builder.setPrimaryButton(primary)
        builder.setSecondaryButton(secondary)
        builder.setTitle(TextMeasure.getStringRes(R.string.assigned_tip), -1)
        // Code 1 gives no extra text, no close text and the success message; any other code shows
        // resultMessage as extra text, the draft label as close text and the failure message.
        builder.setExtraText(if (resultCode == 1) "" else resultMessage)
        builder.setCloseText(if (resultCode != 1) TextMeasure.getStringRes(R.string.assigned_draft) else "")
        builder.setMessage(
            if (resultCode == 1) TextMeasure.getStringRes(R.string.assigned_success)
            else TextMeasure.getStringRes(R.string.assigned_failure),
            ColorUtils.getColor(R.color.a2)
        )
        resultDialog = builder.create()
        // Not cancelable, so the dialog closes only through its buttons or through release; the
        // reference is kept so release can dismiss it.
        resultDialog?.setCancelable(false)
        resultDialog?.show()
    }

    /**
     * 关闭除主界面外的所有 Activity
     */
    fun finishActivitiesExceptMain() {
        // The mode is set to 1 before any activity is closed.
        HomeworkState.mode = 1
        HomeworkHelperViewController.noOp()
        val application = SMApp.getInstance()
        val activities = application.getActivities()
        // An index walk from the last entry down stays in bounds even if finishing removes entries
        // during the loop.
        for (i in activities.size - 1 downTo 0) {
            val activity = activities[i]
            if (activity !is MainActivity) {
                activity.finish()
            }
        }
    }

    /**
     * 暂停音频播放
     */
    fun pauseAudio() {
        // Pauses every adapter that showAudioList has registered.
        for (adapter in audioAdapters) {
            adapter.onPause()
        }
    }

    /**
     * 释放资源
     */
    fun release() {
        // Destroys every registered audio adapter, then releases the viewer and dismisses any
        // dialog still held.
        for (adapter in audioAdapters) {
            adapter.onDestroy()
        }
        if (imageLoader != null) imageLoader!!.release()
        if (pendingDialog != null) pendingDialog!!.dismiss()
        if (resultDialog != null) resultDialog!!.dismiss()
    }

    // ---- 共享的按钮、进度条与当前控制器引用 ----

    companion object RendererCompanion {
        /**
         * These fields are static, so one submit button, seek bar and selected player are shared
         * by every renderer instance and stay until the setters replace them.
         */
        private var submitButton: Button? = null
        private var seekBar: RangeSeekBar? = null
        private var selectedController: QuestionAudioPlayer? = null

        fun getSubmitButton(): Button? = submitButton
        fun setSubmitButton(btn: Button?) { submitButton = btn }

        fun getSeekBar(): RangeSeekBar? = seekBar
        fun setSeekBar(bar: RangeSeekBar?) { seekBar = bar }

        fun getController(): QuestionAudioPlayer? = selectedController
        fun setController(controller: QuestionAudioPlayer?) { selectedController = controller }

        /**
         * Acts only when a different controller is requested while the current one is playing: it
         * unselects the submit button, disables the seek bar and stops the player. The new
         * controller is not stored; setController does that. For example, with A playing,
         * switchController(B) stops A, while switchController(A) does nothing.
         */
        fun switchController(controller: QuestionAudioPlayer?) {
            if (getController() == null || getController() == controller) return
            if (getController()!!.isPlaying()) {
                getSubmitButton()?.setSelected(false)
                getSeekBar()?.setEnabled(false)
                getController()?.stop()
            }
        }
    }
}
