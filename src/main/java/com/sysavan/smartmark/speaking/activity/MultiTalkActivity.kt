/*
 * Runs a multi-person dialogue practice: for each line it either plays the reference audio or
 * records the user, as the adapter's isShouldUserTalk decides, then sends the recordings for
 * scoring and opens a report. Intent extras are turned into MultiTalkModel rows held by the
 * adapter. advanceTalk is the central step and is reached from the countdown, the role-switch
 * panel, the end of playback, a finished recording and the continue button. On each call it either
 * waits a second and plays or records the current line, switches to the next selected role, or
 * ends with the transition animation and commitMark. The shared flags paused and dialogOpen stop
 * automatic advance and decide whether the in-page pause panel or a dialog is shown.
 */
package com.sysavan.smartmark.speaking.activity

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.sysavan.smartmark.R
import com.sysavan.smartmark.SMApp
import com.sysavan.smartmark.common.activity.AppActivity
import com.sysavan.smartmark.common.media.audio.Mp3PlayerButton
import com.sysavan.smartmark.common.media.audio.WaveMp3Recorder
import com.sysavan.smartmark.common.widget.CustomLayoutManager
import com.sysavan.smartmark.question.activity.QuestionDetailActivity
import com.sysavan.smartmark.reports.MultiTalkReportWebViewActivity
import com.sysavan.smartmark.speaking.adapter.MultiTalkAdapter
import com.sysavan.smartmark.speaking.model.MultiTalkModel
import com.sysavan.smartmark.speaking.model.SpeakingMarkConversionData

import java.io.File
import java.util.ArrayList

import unnamed.ButtonDialog
import unnamed.ClickThrottle
import unnamed.ColorUtils
import unnamed.CountDownAnimator
import unnamed.EmptyUtils
import unnamed.ExamApi2
import unnamed.FadeItemAnimator
import unnamed.IntentNavigator
import unnamed.LogUtils
import unnamed.MainHandler
import unnamed.Mp3RecorderListener
import unnamed.MultiTalkMarkTask
import unnamed.PlaybackListener
import unnamed.RoleSwitchView
import unnamed.StorageUtils
import unnamed.TransitionAnimation

class MultiTalkActivity : AppActivity(), View.OnClickListener {
    /**
     * Number of lines spoken by the selected roles, counted by buildTalkModels. For roles [A, B,
     * A, C] with only A selected it ends at 2. It is only ever added to.
     */
    private var selectedLineCount: Int = 0
    private var playerButton: Mp3PlayerButton? = null// mp3 player

    private var markTask: MultiTalkMarkTask? = null// 话剧评分任务
    private var countDownAnimator: CountDownAnimator? = null// 倒计时动画
    private var changeRolesAnimator: RoleSwitchView? = null// 换角色动画
    private var animationView: TransitionAnimation? = null//转入报告动画
    private var interruptDialog: ButtonDialog? = null// 中断弹窗
    private var errorDialog: ButtonDialog? = null// 评分异常弹窗

    private var studentId: String? = null
    private var referId: String? = null
    private var reportId: String? = null

    /**
     * While true, neither the end of playback nor the start of a recording moves the dialogue
     * forward. pauseTalk sets it and hidePausePanel clears it.
     */
    private var paused: Boolean = false
    /**
     * Once true, pauseTalk leaves the in-page pause panel hidden. exitPage, showPauseDialog and
     * showTransitionAnimation set it, and nothing here sets it back to false.
     */
    private var dialogOpen: Boolean = false
    /**
     * Index into selectedRoles of the role being performed. beginFirstRole uses element 0 and
     * nextRoleName moves it forward.
     */
    private var roleIndex: Int = 0
    private var questionId: String = ""
    private var selectedRoles: ArrayList<String> = ArrayList()
    private var talkAdapter: MultiTalkAdapter = MultiTalkAdapter()

    /**
     * Holds the one-second delayed step posted by advanceTalk; pauseTalk and onPause drop it with
     * removeCallbacksAndMessages(null).
     */
    private val scheduler = MainHandler()
    private val clickGuard = ClickThrottle(SMApp.getInstance(), null, 1000)//多次点击防护

    private var playStateListener: PlaybackListener = object : PlaybackListener() {
        // When a reference line finishes, the adapter moves to the next line and the dialogue
        // advances. This is skipped when the stop came from pauseTalk, because pauseTalk sets
        // paused before stopping playback.
        override fun Stop() {
            super.Stop()
            if (!paused) {
                talkAdapter.next()
                advanceTalk()
            }
        }

        override fun Error() {
            super.Error()
        }
    }

    private var recorderListener: Mp3RecorderListener = object : Mp3RecorderListener {
        // A recording that starts while paused is stopped again at once with stopRecord(false)
        // instead of showing the recording hint.
        override fun onStartRecord() {
            if (paused) {
                findViewById<WaveMp3Recorder>(R.id.waveMp3Recorder)?.stopRecord(false)
                return
            }

            findViewById<ImageView>(R.id.iconWaitRecord).visibility = View.GONE
            findViewById<TextView>(R.id.stopRecordHintTextView).visibility = View.VISIBLE
        }

        override fun onStopRecord(mp3File: File, validate: Boolean) {
            findViewById<ImageView>(R.id.iconWaitRecord).visibility = View.VISIBLE
            findViewById<TextView>(R.id.stopRecordHintTextView).visibility = View.GONE

            // Only a validated recording is kept. It is renamed to the current epoch milliseconds
            // plus .mp3, so successive lines get distinct files.
            if (validate) {
                val newMp3File = StorageUtils.renameFile(mp3File, "${System.currentTimeMillis()}.mp3")
                // The worker waits 500 ms, submits the recording for the current line, and only
                // then moves the adapter on the UI thread; submitting after next() would attach
                // the file to the following line. The finally block runs the submit and advance
                // even if the sleep is interrupted.
                Thread(Runnable {
                    try {
                        Thread.sleep(500)
                    } catch (e: InterruptedException) {
                        LogUtils.logThrowable(e)
                    } finally {
                        notifyRecordedTalk(newMp3File)
                        runOnUiThread({
                            talkAdapter.next()
                            advanceTalk()
                        })
                    }
                }).start()
            }
        }
    }

    val markTaskListener: MultiTalkMarkTask.OnMarkTaskListener = object : MultiTalkMarkTask.OnMarkTaskListener {
        // openReport builds the report URL from reportId, so the id is stored here before the
        // transition animation is stopped.
        override fun onReportReady(reportId: String) {
            this@MultiTalkActivity.reportId = reportId
            animationView?.stop()
        }

        override fun onInterrupted() {
            showPauseDialog()
        }

        override fun onMarkFailed() {
            showErrorDialog()
        }
    }

    /**
     * Finishes every QuestionDetailActivity in the app's activity list, scanning from the last
     * index down to 0, then finishes this page. dialogOpen is set first, so a pause during
     * teardown keeps the pause panel hidden.
     */
    override fun exitPage() {
        dialogOpen = true

        val mApp = SMApp.getInstance()

        for (i in mApp.activities.size - 1 downTo 0) {
            val act = mApp.activities[i]
            if (act is QuestionDetailActivity) {
                act.finish()
            }
        }
        finish()
    }

    /**
     * Moves to the following selected role and returns its name, or null once roleIndex reaches
     * the list size. With roles [A, B], the first call gives B and the second gives null.
     */
    private fun nextRoleName(): String? {
        ++roleIndex

        return if (!EmptyUtils.isEmptyList(selectedRoles) && selectedRoles.size > roleIndex) {
            selectedRoles[roleIndex]
        } else null

    }

    /**
     * When the current role's lines are done, it asks the adapter to take the next role. On
     * success the role-switch panel is shown, and its onPanelsHidden calls back here. Otherwise
     * the session ends with the transition animation and commitMark. If the role still has lines,
     * it updates the progress bar and after 1000 ms records the user or plays the current line.
     */
    private fun advanceTalk() {
        if (talkAdapter.isNowRoleTalkOver) {
            val nowRoleName = nextRoleName()

            if (talkAdapter.setRoleName(nowRoleName)) {
                //显示换角色信息
                changeRolesAnimator?.show(talkAdapter.findRoleIndex(nowRoleName), nowRoleName)
            } else {
                //显示报告动画
                showTransitionAnimation()
                markTask?.commitMark()
            }
        } else {
            findViewById<ProgressBar>(R.id.multiTalkProgressBar)?.progress = talkAdapter.progress

            // The delay is posted on scheduler so that pauseTalk can cancel it before it starts
            // playback or recording.
            scheduler.postDelayed(Runnable {
                if (talkAdapter.isShouldUserTalk) {
                    resumeRecording()
                } else {
                    playCurrentTalk()
                }
            }, 1000)
        }
    }

    /**
     * With no selected roles or no dialogue rows, it shows the content view with a fixed title and
     * hides the back button.
     */
    private fun validateTalkData() {
        if (EmptyUtils.isEmptyList(selectedRoles)
                || EmptyUtils.isEmptyList(talkAdapter.multiTalkData)) {
            showContentView()
            setTitleText("多人对话")
            setBackButtonVisible(false)
        }
    }

    /**
     * The recorder is disabled so it cannot be tapped while reference audio plays. Only the
     * current line's startTime to endTime range of its standard audio is played, and the end of
     * playback reaches playStateListener.Stop.
     */
    private fun playCurrentTalk() {
        findViewById<WaveMp3Recorder>(R.id.waveMp3Recorder)?.isEnabled = false
        playerButton?.playRange(talkAdapter.getNowTalkData()?.mStandardUrls,
                talkAdapter.getNowTalkData()!!.startTime,
                talkAdapter.getNowTalkData()!!.endTime)
        playerButton?.startPlayback()
    }

    /**
     * 打开报告
     */
    private fun openReport() {
        // Finishes any report page already open so only the new one remains, then opens the report
        // URL for reportId and closes this page.
        val mApp = SMApp.getInstance()

        for (i in mApp.activities.size - 1 downTo 0) {
            val act = mApp.activities[i]
            if (act is MultiTalkReportWebViewActivity) {
                act.finish()
            }
        }

        IntentNavigator.openMultiTalkReportWebView(
                this,
                ExamApi2.getReportUrl(reportId),
                questionId,
                referId,
                studentId)
        finish()
    }

    /**
     * Clearing paused lets the end of playback and new recordings advance the dialogue again.
     */
    private fun hidePausePanel() {
        findViewById<RelativeLayout>(R.id.layoutPauseMultiTalkPanel).visibility = View.GONE
        paused = false
    }

    /**
     * Sets the adapter to the first selected role and runs the countdown, whose end calls
     * advanceTalk; with an empty role list nothing starts. roleIndex is not changed here, so the
     * again button resets it before calling.
     */
    private fun beginFirstRole() {
        if (!EmptyUtils.isEmptyList(selectedRoles)) {
            talkAdapter.setRoleName(selectedRoles[0])
            countDownAnimator?.start()
        }
    }

    private fun setupViews() {
        // Both animators report back through advanceTalk, so the first line starts after the
        // countdown and each new role starts after the role-switch panel hides.
        countDownAnimator = CountDownAnimator(getContentLayout())
        countDownAnimator?.setCountDownAnimatorListener(object : CountDownAnimator.CountDownListener {
            override fun onCountDownFinished() {
                advanceTalk()
            }
        })

        changeRolesAnimator = RoleSwitchView(getContentLayout())
        changeRolesAnimator?.setChangeRolesAnimatorListener(object : RoleSwitchView.ChangeRolesListener {
            override fun onPanelsHidden() {
                advanceTalk()
            }
        })

        val layoutManager = CustomLayoutManager(this)
        layoutManager.setScrollEnabled(false)
        findViewById<RecyclerView>(R.id.mMultiTalkRecycleView).layoutManager = layoutManager

        findViewById<RecyclerView>(R.id.mMultiTalkRecycleView).adapter = talkAdapter

        val animator = FadeItemAnimator()
        animator.setAddDuration(500)
        animator.setRemoveDuration(400)
        animator.setMoveDuration(400)
        animator.setInterpolator(AccelerateDecelerateInterpolator())
        findViewById<RecyclerView>(R.id.mMultiTalkRecycleView).itemAnimator = animator

        // prepare player
        playerButton = Mp3PlayerButton(this@MultiTalkActivity)
        // Playback state changes go to playStateListener, which chains each finished reference
        // line into the next step.
        playerButton?.setOnPlayStateChangeListener(playStateListener)

        findViewById<WaveMp3Recorder?>(R.id.waveMp3Recorder)
                ?.setOnMp3RecorderListener(recorderListener)

        // beginFirstRole reads selectedRoles, so the extras must already be parsed when setupViews
        // runs.
        beginFirstRole()
    }

    private fun bindListeners() {
        findViewById<Button>(R.id.exitBtn).setOnClickListener(this)
        findViewById<ImageView>(R.id.pauseBtn).setOnClickListener(this)
        findViewById<Button>(R.id.againBtn).setOnClickListener(this)
        findViewById<Button>(R.id.continueBtn).setOnClickListener(this)
        findViewById<WaveMp3Recorder>(R.id.waveMp3Recorder).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.layoutPauseMultiTalkPanel).setOnClickListener(this)
        // selectedLineCount must already hold the count from buildTalkModels when the task is
        // created.
        markTask = MultiTalkMarkTask(selectedLineCount, questionId, referId)
        // The task's callbacks store the report id, or open the pause or error dialog.
        markTask?.setOnMarkTaskListener(markTaskListener)
    }

    /**
     * 评分异常弹窗
     */
    private fun showErrorDialog() {
        // The error dialog is not shown while the interrupt dialog is up. Its retry button calls
        // commitMark again on the same task.
        if (interruptDialog != null && interruptDialog!!.isShowing) return
        val cancelButton = ButtonDialog.DialogButton(getString(R.string.cancel_btn_text), View.OnClickListener { exitPage() }, true, ButtonDialog.DialogButton.DEFAULT_BUTTON_COLOR)
        val confirmButton = ButtonDialog.DialogButton(getString(R.string.retry_btn_text), View.OnClickListener {
            markTask?.commitMark()
        }, true, ColorUtils.getColor(R.color.color_text_blue))

        val builder = ButtonDialog.Builder(this, false)
        builder.setLayoutType(ButtonDialog.ButtonLayout.LAYOUT_TYPE_VERTICAL_BUTTON)
                .setPrimaryButton(cancelButton)
                .setSecondaryButton(confirmButton)
                .setInputEnabled(true)
                .setTitle(getString(R.string.fail_mark_title), ColorUtils.getColor(R.color.color_text_hint))
                .setBackgroundRes(R.mipmap.img_technology)
                .setMessage(getString(R.string.fail_mark_msg), ButtonDialog.DialogButton.DEFAULT_MESSAGE_COLOR)

        errorDialog = builder.create()
        errorDialog?.show()
    }

    private fun showPauseDialog() {
        // The interrupt dialog is likewise not shown while the error dialog is up. dialogOpen is
        // set before pauseTalk so the in-page pause panel stays hidden behind the dialog.
        if (errorDialog != null && errorDialog!!.isShowing) return
        val cancelButton = ButtonDialog.DialogButton(getString(R.string.multi_talk_exit_btn_text), View.OnClickListener { exitPage() }, true, ColorUtils.getColor(R.color.color_text_blue))

        val builder = ButtonDialog.Builder(this, false)
        builder.setLayoutType(ButtonDialog.ButtonLayout.LAYOUT_TYPE_VERTICAL_BUTTON)
                .setPrimaryButton(cancelButton)
                .setInputEnabled(true)
                .setTitle(getString(R.string.multi_talk_pause_title_text), ColorUtils.getColor(R.color.color_text_hint))
                .setBackgroundRes(R.mipmap.img_book)
                .setMessage(getString(R.string.multi_talk_pause_sub_title_text), ButtonDialog.DialogButton.DEFAULT_MESSAGE_COLOR)

        interruptDialog = builder.create()
        interruptDialog?.show()

        dialogOpen = true
        pauseTalk()
    }

    private fun pauseTalk() {
        paused = true
        if (!dialogOpen) {
            findViewById<RelativeLayout>(R.id.layoutPauseMultiTalkPanel).visibility = View.VISIBLE
        }

        // Because paused is already set, stopping playback does not advance the dialogue. The
        // pending delayed step is removed and any recording is cancelled, so nothing resumes on
        // its own.
        scheduler.removeCallbacksAndMessages(null)
        playerButton?.stopPlayback()
        findViewById<WaveMp3Recorder?>(R.id.waveMp3Recorder)?.cancelRecord()
    }

    private fun showTransitionAnimation() {
        // Setting dialogOpen keeps a later pause, for example from onPause, from showing the pause
        // panel over the animation.
        dialogOpen = true

        if (animationView == null) {
            animationView = TransitionAnimation(findViewById<ViewGroup>(android.R.id.content))
        }

        animationView?.start()

        // The listener removes itself after the first end, so openReport runs once for each
        // listener set here.
        animationView?.setOnAnimationListener(object : TransitionAnimation.OnAnimationListener {
            override fun onAnimationEnd() {
                openReport()
                animationView?.setOnAnimationListener(null)
            }
        })
    }

    private fun resumeRecording() {
        findViewById<WaveMp3Recorder?>(R.id.waveMp3Recorder)?.isEnabled = true
        findViewById<WaveMp3Recorder?>(R.id.waveMp3Recorder)?.startRecord()
    }

    override fun onClick(v: View?) {
        val vId = v?.id
        // Tapping the recorder ends the user's line with stopRecord(true). Taps that clickGuard
        // reports as fast are ignored.
        if (vId == R.id.waveMp3Recorder) {
            if (clickGuard.isFastClick()) {
                return
            }

            findViewById<WaveMp3Recorder>(R.id.waveMp3Recorder).stopRecord(true)
        } else if (vId == R.id.pauseBtn) {
            pauseTalk()
        } else if (vId == R.id.continueBtn) {
            // Continue calls advanceTalk for the current line, whose recording or playback
            // pauseTalk had stopped, so that line starts over.
            hidePausePanel()
            advanceTalk()
        } else if (vId == R.id.againBtn) {
            // Again resets the marking task and the role index, then restarts from the first
            // selected role with a new countdown.
            markTask?.reset()
            roleIndex = 0
            hidePausePanel()
            beginFirstRole()
        } else if (vId == R.id.exitBtn) {
            exitPage()
        }
    }

    override fun onCreate(state: Bundle?) {
        setImmersionEnabled(false)
        super.onCreate(state)

        setupViews()
        validateTalkData()
        bindListeners()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The recorder is cancelled and released, the animation stopped and both dialogs
        // dismissed, so none of them is left running after the page is destroyed.
        findViewById<WaveMp3Recorder?>(R.id.waveMp3Recorder)?.cancelRecord()
        findViewById<WaveMp3Recorder?>(R.id.waveMp3Recorder)?.release()
        animationView?.stop()
        interruptDialog?.dismiss()
        errorDialog?.dismiss()
    }

    override fun onRetry() {

    }

    override fun onPause() {
        super.onPause()
        // Leaving the page pauses the dialogue. onResume only resumes the recorder, so the
        // dialogue stays paused until continue or again is pressed.
        pauseTalk()
        findViewById<WaveMp3Recorder?>(R.id.waveMp3Recorder)?.onPause()
        scheduler.removeCallbacksAndMessages(null)
    }

    override fun onResume() {
        super.onResume()
        findViewById<WaveMp3Recorder?>(R.id.waveMp3Recorder)?.onResume()
    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_multi_talk
    }

    override fun getStatusBarMode(): Int {
        return -1
    }

    override fun onExtrasReceived(extras: Bundle) {
        super.onExtrasReceived(extras)

        // QUESTION_ID defaults to an empty string, while STUDENT_ID and REFER_ID may stay null.
        questionId = extras.getString("QUESTION_ID", "")
        studentId = extras.getString("STUDENT_ID", null)
        referId = extras.getString("REFER_ID", null)
        // The selected-roles extra is required: a missing list fails the non-null cast.
        selectedRoles = extras.getStringArrayList("MULTI_SELECTED_ROLES") as ArrayList<String>

        var questionData = SpeakingMarkConversionData()

        try {
            // Falls back to an empty SpeakingMarkConversionData if the extra is missing or has the wrong type.
            questionData = extras.get("MULTI_QUESTION_DATA") as SpeakingMarkConversionData
        } catch (e: RuntimeException) {
            LogUtils.logThrowable(e)
        }

        // buildTalkModels also adds to selectedLineCount as it builds the rows.
        val talkData = buildTalkModels(questionData, selectedRoles)
        talkAdapter.setData(talkData)
    }

    /**
     * Builds one model per entry in roles, reading sentences, startTime, endTime and both
     * second-time arrays at the same index, so those arrays must be at least as long as roles.
     * Every model gets the same local file path derived from audioUrl. A null roles list yields an
     * empty result.
     */
    private fun buildTalkModels(mData: SpeakingMarkConversionData, selectedRoles: ArrayList<String>): List<MultiTalkModel> {
        val result = ArrayList<MultiTalkModel>()

        mData.roles?.forEachIndexed { index, role ->
            val sentence = mData.sentences[index]
            val mp3Name = StorageUtils.getRecordFilePath(mData.audioUrl)
            val startTime = mData.startTime[index]
            val endTime = mData.endTime[index]
            val startSecondTime = mData.startSencondTime[index]
            val endSecondTime = mData.endSencondTime[index]
            val model = MultiTalkModel(
                    sentence,
                    role,
                    mp3Name,
                    startTime,
                    endTime,
                    startSecondTime,
                    endSecondTime)
            result.add(model)

            if (selectedRoles.contains(role)) {
                selectedLineCount += 1
            }
        }

        return result
    }

    /**
     * Runs on the recording worker thread before the adapter moves on, so nowTalkIndexOfTotal and
     * the sentence belong to the line just recorded. A null current line throws.
     */
    private fun notifyRecordedTalk(recordedMp3File: File) {
        val nowTalkModel = talkAdapter.getNowTalkData()
        markTask?.submitRecord(
                talkAdapter.nowTalkIndexOfTotal,
                nowTalkModel!!.Sentence,
                nowTalkModel.secondStartTime,
                nowTalkModel.role,
                recordedMp3File)
    }
}
