/*
 * One page of a practice session: it shows one question, chosen by id, and saves the student's
 * answers. refreshData loads the question detail through PracticeQuestionDetailUtilModel, then
 * fetches any stored answer, and showDetail builds a PracticeDetailRenderer from both; the
 * question is still shown if the answer request fails. submitAnswer sends the renderer's answers
 * with the elapsed time, share id and exercise id from the hosting PracticeDoAnswerActivity. It
 * runs by itself with isSubmit 0 when the page is left or its view is destroyed. The requesting
 * flag allows only one submit in flight at a time.
 */
package unnamed

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import com.sysavan.smartmark.R
import com.sysavan.smartmark.common.network.callback.JsonCallback
import com.sysavan.smartmark.practice.activity.PracticeDoAnswerActivity
import com.sysavan.smartmark.practice.model.PracticeAnswerModel
import com.sysavan.smartmark.practice.model.PracticeDetailConversionData
import com.sysavan.smartmark.practice.model.PracticeQuestionDetailUtilModel
import com.sysavan.smartmark.practice.model.SubmitPracticeAnswerResult
import okhttp3.Call
import okhttp3.Response

class PracticeAnswerFragment : BaseListFragment<PracticeAnswerModel>() {

    companion object {
        const val QUESTION_ID_KEY = "QUESTION_ID_KEY"

        fun newInstance(questionId: String): PracticeAnswerFragment {
            val args = Bundle()
            args.putString(QUESTION_ID_KEY, questionId)
            val fragment = PracticeAnswerFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * While true, submitAnswer returns without sending. It is set when a submit goes out and
     * cleared when its response arrives, in initViews and whenever the page is shown again.
     */
    private var requesting: Boolean = false
    private var questionId: String? = null
    /**
     * Set in initViews from the hosting activity; the cast fails for any other host.
     */
    private var practiceActivity: PracticeDoAnswerActivity? = null
    private var conversionData: PracticeDetailConversionData? = null
    /**
     * Stays null until showDetail runs, so before then answerList is null and submitAnswer sends
     * null answers.
     */
    var detailView: PracticeDetailRenderer? = null
        private set
    private var detailModel = PracticeQuestionDetailUtilModel()

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_practice_answer
    }

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        // Read on every initViews, so a recreated view picks up the same question id from the
        // arguments.
        questionId = arguments?.getString(QUESTION_ID_KEY)
        requesting = false
        practiceActivity = umengActivity as PracticeDoAnswerActivity
    }

    override fun refreshData() {
        super.refreshData()
        showLoading()
        detailModel.fetchData(questionId)
        // On success the answer request follows, so the detail waits for both calls; on failure
        // the error view is shown and no answer is fetched.
        detailModel.setOnCompleteListener(object : PracticeQuestionDetailUtilModel.OnCompleteListener{
            override fun onComplete(resultData: PracticeDetailConversionData) {
                requestAnswer(resultData)
                // practice type 12 needs extra handling by the hosting activity
                if (resultData.practiceType == 12) {
                    (umengActivity as PracticeDoAnswerActivity)?.hideArticleButton()
                }
            }

            override fun onError() {
                showErrorView()
            }
        })
    }

    val answerList: Array<String>?
        get() = detailView?.getUserAnswers()

    // A page shown again sends its answers again when it is left
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        if (isVisibleToUser) requesting = false
        super.setUserVisibleHint(isVisibleToUser)
    }

    // 离开本fragment
    override fun onInvisible() {
        super.onInvisible()
        // Sends the answers with isSubmit 0 and no callback. The requesting flag keeps this and
        // the call in onDestroyView from both sending while one is in flight.
        submitAnswer(0, null)
        detailView?.pauseAudioPlayers()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        submitAnswer(0, null)
        detailView?.releaseResources()
    }

    override fun onPause() {
        super.onPause()
        detailView?.pauseAudioPlayers()
    }

    private fun requestAnswer(resultData: PracticeDetailConversionData) {
        // Success and error both lead to showDetail, so a missing or failed answer still shows the
        // question, only without earlier answers.
        HttpRequester.getPracticeAnswer(questionId, practiceActivity?.exerciseId, object : JsonCallback<PracticeAnswerModel>(PracticeAnswerModel::class.java) {
            override fun onSuccess(data: PracticeAnswerModel?, call: Call, response: Response) {
                showDetail(resultData, data)
            }

            override fun onError(call: Call?, response: Response?, e: Exception?) {
                super.onError(call, response, e)
                showDetail(resultData, null)
            }

        })
    }

    private fun showDetail(resultData: PracticeDetailConversionData, answerData: PracticeAnswerModel?) {
        try {
            conversionData = resultData
            // 初始化布局
            detailView = PracticeDetailRenderer(umengActivity, requireView().findViewById<LinearLayout>(R.id.practiceDetailGroupLayout), resultData)
            detailView?.showAnswers(answerData)
        } catch (e: Exception) {
            LogUtils.logThrowable(e)
        } finally {
            // Called in finally, so it runs after every attempt, including one where building the
            // renderer throws.
            startLoading()
        }
    }

    fun submitAnswer(isSubmit: Int, callback: JsonCallback<SubmitPracticeAnswerResult>?) {
        if (requesting) {
            return
        }
        // A null or empty question id sends nothing and leaves requesting unchanged.
        if (EmptyUtils.isEmptyString(questionId)) {
            return
        }
        requesting = true
        var duration: Long = 0
        if (practiceActivity != null) {
            // The timer value is divided by 1000 with truncation, for example 90500 gives 90;
            // without an activity, 0 is sent.
            duration = practiceActivity!!.getTimer().elapsedTime / 1000
        }
        val shareId = practiceActivity?.getPackageId()
        val exerciseId = practiceActivity?.exerciseId
        val answersJson = detailView?.buildAnswerString(conversionData!!)
        // Clears requesting on success and on error, so the next submit can go out, then passes
        // the result to the caller's callback if there is one.
        val wrapped = object : JsonCallback<SubmitPracticeAnswerResult>(SubmitPracticeAnswerResult::class.java) {
            override fun onSuccess(data: SubmitPracticeAnswerResult?, call: Call, response: Response) {
                requesting = false
                callback?.onSuccess(data, call, response)
            }

            override fun onError(call: Call?, response: Response?, e: Exception?) {
                requesting = false
                callback?.onError(call, response, e)
            }
        }
        HttpRequester.submitPracticeAnswer(shareId, exerciseId, duration, answersJson, isSubmit, wrapped)

    }

    override fun isRefreshEnabled(): Boolean {
        return false
    }

    override fun isLoadMoreEnabled(): Boolean {
        return false
    }

}
