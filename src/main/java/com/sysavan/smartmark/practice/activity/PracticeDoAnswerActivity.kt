/*
 * Runs a timed practice session in which each question of a package is answered on its own
 * PracticeAnswerFragment page in a ViewPager. onCreate calls onRetry. onRetry fetches the question
 * ids when the extras gave none, then fetches the exercise id if it is missing, and finally
 * setupPager builds the pages, the title counter and the count-up timer. answerStates keeps 1 or 0
 * per page for whether that page was fully answered; it is updated as pages are left and checked
 * by allAnswered before submitting. Submitting goes through the last page's fragment, and success
 * closes this screen and opens the practice report.
 */
package com.sysavan.smartmark.practice.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.sysavan.smartmark.R
import com.sysavan.smartmark.common.activity.AppActivity
import com.sysavan.smartmark.common.adapter.BaseFragmentPagerAdapter
import com.sysavan.smartmark.common.network.callback.JsonCallback
import com.sysavan.smartmark.practice.model.PracticeExerciseModel
import com.sysavan.smartmark.practice.model.PracticeModel
import com.sysavan.smartmark.practice.model.SubmitPracticeAnswerResult
import kotlinx.android.synthetic.main.activity_practice_do_answer.*
import okhttp3.Call
import okhttp3.Response
import unnamed.ButtonDialog
import unnamed.CountUpTimer
import unnamed.EmptyUtils
import unnamed.GuideHelper
import unnamed.IntentNavigator
import unnamed.HttpRequester
import unnamed.PracticeAnswerFragment
import unnamed.ToastUtil
import unnamed.ColorUtils
import unnamed.ExamPrefUtil
import unnamed.StringUtils
import unnamed.TimeUtils

class PracticeDoAnswerActivity : AppActivity() {

    /**
     * Comes from the extras, or from the exercise request in loadExercise when the extras left it
     * empty. It is passed to the report screen after a successful submit.
     */
    var exerciseId: String? = null

    private var packageId: String? = null

    private var questionName: String? = null

    /**
     * Filled from the extras or from the practice request. Its order sets the page order, and an
     * empty list makes setupPager show the retry error.
     */
    val questionIds = ArrayList<Int>()

    private var timer = CountUpTimer()

    /**
     * Seconds already spent, read from the extras. It is multiplied by 1000 when the timer starts,
     * so 90 starts the count at 90000 ms.
     */
    var timeLimit: Long = 0

    var pagerAdapter: BaseFragmentPagerAdapter? = null

    /**
     * Replaced in setupPager by an array sized to the question count, so index i matches page i.
     */
    var answerStates = IntArray(100)

    private var currentQuestionId = 0

    /**
     * Set from the current page on each button release and forwarded to the article or answer
     * screen. If reading the fragment fails, the previous value is kept.
     */
    var answers: Array<String>? = null

    var dialog: ButtonDialog? = null

    override fun getStatusBarMode(): Int {
        // layout resource id
        return R.layout.sm_header_practice_do_answer
    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_practice_do_answer
    }

    /**
     * The right text takes the submit path (1) of showExitOrSubmitDialog, while exitPage takes the
     * exit path (0).
     */
    override fun onRightTextClicked() {
        super.onRightTextClicked()
        showExitOrSubmitDialog(1)
    }

    override fun exitPage() {
        showExitOrSubmitDialog(0)
    }

    private fun setupPager() {
        if (EmptyUtils.isEmptyList(questionIds)) {
            showRetryError()
            return
        }
        // The submit text is usable only on the last page. With one question, the first page is
        // also the last; onPageSelected keeps this rule as pages change.
        getRightText()?.isEnabled = (questionIds.size == 1)
        answerStates = IntArray(questionIds.size)
        setTitleText("答题1/${questionIds.size}")
        pagerAdapter = BaseFragmentPagerAdapter(supportFragmentManager)
        pagerAdapter?.removeAllFragment()
        questionIds.forEach {
            pagerAdapter?.addFragment(PracticeAnswerFragment.newInstance("" + it))
        }
        // Tracks the id of the visible page, which is used when opening the article or answer
        // view.
        currentQuestionId = questionIds[0]
        practiceAnswerViewPager.adapter = pagerAdapter
        practiceAnswerViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                getRightText()?.isEnabled = position == questionIds.size - 1
                // The counter is 1-based: position 2 of 5 questions reads 3/5.
                setTitleText("答题${position + 1}/${questionIds.size}")
                questionIds[position].also {
                    currentQuestionId = it
                }
                // record whether the page just left was fully answered
                updateAnswerState(position - 1)
            }
        })
        initTimerAndTouch()
        GuideHelper().apply {
            showDoAnswerGuide(this@PracticeDoAnswerActivity)
        }
    }

    private fun initTimerAndTouch() {
        timer.setOnTimerListener(object : CountUpTimer.OnTimerListener {
            override fun onTick(time: Long) {
                runOnUiThread {
                    practiceTimerBtn.text = TimeUtils.formatDuration(time)
                }
            }
        })
        timer.startMillis(timeLimit * 1000)

        practiceArticleBtn.setOnTouchListener (object : View.OnTouchListener {
            @SuppressLint("ClickableViewAccessibility")
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                // Returning true consumes every event, so the button never gets an ordinary click
                // and handleTouch alone decides what happens.
                handleTouch(v, event, PracticeSeeArticleAndAnswerActivity.COMPANION.viewArticleType)
                return true
            }
        })
        practiceAnswerBtn.setOnTouchListener (object : View.OnTouchListener {
            @SuppressLint("ClickableViewAccessibility")
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                handleTouch(v, event, PracticeSeeArticleAndAnswerActivity.COMPANION.peekAnswerType)
                return true
            }
        })
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun handleTouch(v: View, event: MotionEvent, type: Int) {
        // A press dims the button to 60% opacity; a release or cancel restores it, and only a
        // release opens the article or answer view.
        if (event.action == MotionEvent.ACTION_DOWN) {
            v.alpha = 0.6f
        } else if (event.action != MotionEvent.ACTION_MOVE) {
            v.alpha = 1.0f
            if (event.action != MotionEvent.ACTION_UP) {
                return
            }

            // If the adapter is null or the current item is not a PracticeAnswerFragment, the
            // exception is swallowed and the earlier answers are sent.
            try {
                val fragment = (pagerAdapter?.getItem(practiceAnswerViewPager.currentItem)
                        as PracticeAnswerFragment)
                answers = fragment.answerList
            } catch (e: Exception) {

            }

            IntentNavigator.openPracticeSeeArticleAndAnswer(this,
                    currentQuestionId.toString(), type, answers)
        }
    }

    private fun showExitOrSubmitDialog(exitOrSubmit: Int) {
        // When every page is answered, submitting goes straight to submitAnswers with no dialog.
        // Otherwise a dialog is built for the chosen path.
        if (allAnswered() && 1 == exitOrSubmit) {
            submitAnswers()
            return
        }

        val title: String
        val msg: String
        val positiveBtnText: String
        val negativeBtnText: String
        if (0 == exitOrSubmit) {
            title = StringUtils.getString(R.string.hint_practice_exit_title)
            msg = StringUtils.getString(R.string.hint_practice_exit)
            positiveBtnText = StringUtils.getString(R.string.confirm)
            negativeBtnText = StringUtils.getString(R.string.cancel)
            // When the preference says no confirmation is needed, leaving finishes at once without
            // a dialog.
            if (!ExamPrefUtil.isDoAnswerShouldExit(this)) {
                finish()
                return
            }
        } else {
            title = StringUtils.getString(R.string.tv_hint)
            msg = StringUtils.getString(R.string.hint_practice_not_all_answer)
            positiveBtnText = StringUtils.getString(R.string.hint_practice_continue)
            negativeBtnText = StringUtils.getString(R.string.hint_practice_submit)
        }

        // On the exit path the primary button finishes the activity. On the submit path it does
        // nothing more, so the user goes on answering.
        val positiveBtn = ButtonDialog.DialogButton(positiveBtnText, View.OnClickListener {
            if (0 == exitOrSubmit) {
                finish()
            }
        }, true, ButtonDialog.DialogButton.PRIMARY_TEXT_COLOR)

        // The secondary button submits only on the submit path. On the exit path it acts as
        // cancel.
        val negativeBtn = ButtonDialog.DialogButton(negativeBtnText, View.OnClickListener {
            if (1 == exitOrSubmit) {
                submitAnswers()
            }
        }, true, ColorUtils.getColor(R.color.COLOR_FF6649))

        val builder = ButtonDialog.Builder(this, false)

        builder.setLayoutType(ButtonDialog.ButtonLayout.LAYOUT_TYPE_VERTICAL_BUTTON)
        builder.setPrimaryButton(positiveBtn)
        builder.setSecondaryButton(negativeBtn)

        builder.setTitle(title, ColorUtils.getColor(R.color.COLOR_202020))
        builder.setMessage(msg, ButtonDialog.DialogButton.SECONDARY_TEXT_COLOR)
        dialog = builder.create()
        dialog?.show()
    }

    private fun submitAnswers() {
        try {
            // The request goes through the last page's fragment. If getting it fails, the
            // exception is swallowed and nothing is submitted.
            val fragment = (pagerAdapter!!.getItem(pagerAdapter!!.count - 1)
                    as PracticeAnswerFragment)
            fragment.submitAnswer(1, object : JsonCallback<SubmitPracticeAnswerResult>(
                    SubmitPracticeAnswerResult::class.java) {
                override fun onSuccess(result: SubmitPracticeAnswerResult?, call: Call?, response: Response?) {
                    // Finishing first means that leaving the report does not return to this
                    // answering screen.
                    finish()
                    IntentNavigator.openPracticeReport(this@PracticeDoAnswerActivity, exerciseId, questionName)
                }

                override fun onError(call: Call?, response: Response?, e: Exception?) {
                    super.onError(call, response, e)
                    ToastUtil.getInstance().showShort("提交报告失败, 请重试")
                }
            })
        } catch (e: Exception) {
        }
    }

    /**
     * Stores 1 when the page's detail view reports all questions answered, and 0 otherwise. Any
     * exception while getting the fragment or its view counts as not done. A negative position,
     * such as -1 when page 0 is selected, is ignored.
     */
    fun updateAnswerState(position: Int) {
        if (position < 0) {
            return
        }
        var isDone = false
        try {
            val fragment = (pagerAdapter!!.getItem(position) as PracticeAnswerFragment)
            isDone = fragment.detailView!!.isAllAnswered()
        } catch (e: Exception) {
        }
        if (isDone) {
            answerStates[position] = 1
        } else {
            answerStates[position] = 0
        }
    }

    private fun allAnswered(): Boolean {
        // The page in view is refreshed first, because onPageSelected only records the page that
        // was left. Without this, the current page would keep a stale value.
        updateAnswerState(practiceAnswerViewPager.currentItem)
        var ret = true
        // Any 0 makes the result false. For example, states [1, 0, 1] give false.
        for (i in answerStates.indices) {
            if (answerStates[i] == 0) {
                ret = false
                break
            }
        }
        return ret
    }

    fun getPackageId(): String? {
        return packageId
    }

    override fun onExtrasReceived(extras: Bundle?) {
        super.onExtrasReceived(extras)
        packageId = extras?.getString("PRACTICE_PACKAGE_ID")
        exerciseId = extras?.getString("PRACTICE_EXERCISE_ID")
        questionName = extras?.getString("PRACTICE_QUESTION_NAME")
        // getLong falls back to 0 when the key is absent, so the timer then starts from zero.
        timeLimit = extras?.getLong("PRACTICE_TIME_COST", 0L)!!

        // The ids are appended in the order given, which becomes the page order.
        extras?.getIntegerArrayList("PRACTICE_PACKAGE_QUESTION_IDS")?.forEach {
            questionIds.add(it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarColor(R.color.white)
        // The first load goes through the same path as a retry after an error.
        onRetry()
    }

    override fun onRetry() {
        // When the ids are already known, the practice request is skipped.
        if (EmptyUtils.isEmptyList(questionIds)) {
            loadQuestionIds()
        } else {
            loadExercise()
        }
    }

    private fun loadQuestionIds() {
        HttpRequester.getPractice(packageId, object : JsonCallback<PracticeModel>(
                PracticeModel::class.java) {
            // A cached result builds the pager right away from the cached ids.
            override fun onCacheSuccess(model: PracticeModel?, call: Call?) {
                super.onCacheSuccess(model, call)
                model?.data?.questionIds?.forEach {
                    questionIds.add(it)
                }
                loadExercise()
            }

            override fun onCacheError(call: Call?, e: Exception?) {
                super.onCacheError(call, e)
                // With no cached result, the loading state is shown while the network request
                // continues.
                showLoading()
            }

            override fun onSuccess(model: PracticeModel?, call: Call?, response: Response?) {
                model?.data?.questionIds?.forEach {
                    questionIds.add(it)
                }
                loadExercise()
            }

            override fun onError(call: Call?, response: Response?, e: Exception?) {
                super.onError(call, response, e)
                this@PracticeDoAnswerActivity.finishLoading()
                // Shows the retry error, which lets the user call onRetry again.
                showRetryError()
            }
        })
    }

    private fun loadExercise() {
        // When no exercise id was given, it is fetched by packageId before the pager is built;
        // otherwise the pager is built directly.
        if (EmptyUtils.isEmptyString(exerciseId)) {
            HttpRequester.getPracticeExercise(packageId, object : JsonCallback<PracticeExerciseModel>(
                    PracticeExerciseModel::class.java) {
                override fun onSuccess(model: PracticeExerciseModel?, call: Call?, response: Response?) {
                    exerciseId = model?.data?.id
                    // The pager is built before loading finishes, so the pages are in place when
                    // the loading state ends.
                    setupPager()
                    finishLoading()
                }

                override fun onError(call: Call?, response: Response?, e: Exception?) {
                    super.onError(call, response, e)
                    finishLoading()
                    showRetryError()
                }
            })
        } else {
            setupPager()
            finishLoading()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The timer is cancelled and any open dialog dismissed so that neither outlives the
        // activity.
        timer.cancelTimer()
        dialog?.dismiss()
    }

    override fun onPause() {
        super.onPause()
        // The count stops while the activity is paused, so time spent away is not added to the
        // display.
        timer.pause()
    }

    override fun onResume() {
        super.onResume()
        timer.resume()
    }

    /**
     * Exposes the running timer to other code; the activity keeps owning its lifecycle.
     */
    fun getTimer(): CountUpTimer {
        return timer
    }

    fun hideArticleButton() {
        practiceArticleBtn.visibility = View.GONE
    }
}
