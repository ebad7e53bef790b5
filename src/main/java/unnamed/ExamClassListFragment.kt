/*
 * Shows the classes of one exam in a pull-to-refresh list and opens a class's statistics screen
 * when it is tapped. initViews reads the exam id and full score from the hosting
 * ExamClassListActivity, and refreshData fetches the exam detail through ExamApi. onDataLoaded
 * puts the returned class list into the adapter and keeps the exam name for later navigation. A
 * failed request shows the error view, which also hides the activity's homework name until the
 * error view is hidden again. A class with no submitted students opens a hint dialog instead of
 * the statistics screen.
 */
package unnamed

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sysavan.smartmark.R
import com.sysavan.smartmark.common.adapter.BaseRecyclerAdapter
import com.sysavan.smartmark.common.network.callback.JsonCallback
import com.sysavan.smartmark.exam.activity.ExamClassListActivity
import com.sysavan.smartmark.exam.adapter.ExamClassAdapter
import com.sysavan.smartmark.exam.model.ExamClassListModel
import okhttp3.Call
import okhttp3.Response

class ExamClassListFragment : BaseListFragment<ExamClassListModel>() {

    private val adapter = ExamClassAdapter()
    private var hintDialog: ButtonDialog? = null
    /**
     * Default used when there is no hosting activity; otherwise initViews replaces it before
     * handing it to the adapter.
     */
    private var fullScore = 100
    internal var examId: String? = null
        private set
    /**
     * Set only from loaded data, so it stays null until the first successful load, and a tap
     * before then passes null on.
     */
    internal var examName: String? = null
        private set

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_exam_class_list
    }

    override fun onLoadFinished() {
        // Runs after each load; an empty or null class list switches to the empty view.
        if (EmptyUtils.isEmptyList(adapter.data)) {
            showEmptyView()
        } else {
            hideEmptyView()
        }
        super.onLoadFinished()
    }

    override fun showErrorView() {
        super.showErrorView()
        // The cast assumes the host is an ExamClassListActivity; any other host throws
        // ClassCastException.
        if (holdingActivity != null) {
            (holdingActivity as ExamClassListActivity).setHomeworkNameVisible(false)
        }
    }

    override fun hideErrorView() {
        super.hideErrorView()
        if (holdingActivity != null) {
            (holdingActivity as ExamClassListActivity).setHomeworkNameVisible(true)
        }
    }

    override fun refreshData() {
        super.refreshData()
        // Load-more is disabled, so each refresh replaces the whole list with the classes in the
        // response.
        ExamApi.getExamDetail(examId,object : JsonCallback<ExamClassListModel>(ExamClassListModel::class.java) {
            override fun onSuccess(data: ExamClassListModel?, call: Call?, response: Response?) {
                onDataLoaded(data)
            }

            override fun onError(call: Call?, response: Response?, e: Exception?) {
                super.onError(call, response, e)
                showErrorView()
            }
        })
    }

    override fun isRefreshEnabled(): Boolean {
        return true
    }

    override fun isLoadMoreEnabled(): Boolean {
        return false
    }

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        if (holdingActivity != null) {
            examId = (holdingActivity as ExamClassListActivity).examId
            fullScore = (holdingActivity as ExamClassListActivity).questionFullScore
        }
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView)!!.layoutManager = LinearLayoutManager(context)
        // Set before the adapter is attached, so the first bind already uses the exam's full
        // score.
        adapter.setFullScore(fullScore)
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView)!!.adapter = adapter
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnRecyclerViewItemClickListener<ExamClassListModel.DataBean.ClassDataBean> {
            override fun onItemClick(v: View, data: ExamClassListModel.DataBean.ClassDataBean?) {
                if (data != null && holdingActivity != null) {
                    // Statistics open only when at least one student has submitted; a count of
                    // zero shows the not-submitted hint instead.
                    if (data.submitStudentCount > 0) {
                        IntentNavigator.openExamClassStatistics(holdingActivity, examId,examName,
                                data.id, data.name)
                    } else {
                        val msg = StringUtils.getString(R.string.hint_exam_not_submit)
                        showHintDialog(msg)
                    }
                }
            }

        })
    }

    private fun showHintDialog(msg: String) {
        if (holdingActivity == null) {
            return
        }

        val button = ButtonDialog.DialogButton(getString(R.string.get_it), NoOpClickListener, true, ButtonDialog.DialogButton.PRIMARY_TEXT_COLOR)
        val builder = ButtonDialog.Builder(holdingActivity, false)
        builder.setLayoutType(ButtonDialog.ButtonLayout.LAYOUT_TYPE_VERTICAL_BUTTON)
        builder.setPrimaryButton(button)
        builder.setInputEnabled(false)
        builder.setTitle(getString(R.string.msg_tip),
                ColorUtils.getColor(R.color.dialog_text_color_2nd))
        builder.setMessage(msg, ButtonDialog.DialogButton.SECONDARY_TEXT_COLOR)
        hintDialog = builder.create()
        hintDialog?.show()
    }

    /**
     * Null data or a null data field passes null to the adapter, which onLoadFinished then treats
     * as an empty list.
     */
    override fun onDataLoaded(data: ExamClassListModel?) {
        val classList = data?.data?.classData
        adapter.setData(classList)
        examName = data?.data?.name
        super.notifyDataLoaded(data)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        /**
         * Returns a new fragment on every read, not a shared one.
         */
        val instance: ExamClassListFragment
            get() = ExamClassListFragment()
    }


}
