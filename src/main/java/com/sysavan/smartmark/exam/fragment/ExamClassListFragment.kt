package com.sysavan.smartmark.exam.fragment

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import android.view.View

import com.sysavan.smartmark.R
import com.sysavan.smartmark.common.adapter.BaseRecyclerAdapter
import com.sysavan.smartmark.common.fragment.RefreshFragment
import com.sysavan.smartmark.common.network.callback.JsonCallback
import com.sysavan.smartmark.exam.activity.ExamClassListActivity
import com.sysavan.smartmark.exam.adapter.ExamClassAdapter
import com.sysavan.smartmark.exam.model.ExamClassListModel

import kotlinx.android.synthetic.main.sm_fragment_common_refresh_list_with_loading.*

import okhttp3.Call
import okhttp3.Response

import unnamed.ColorUtils
import unnamed.DataUtils
import unnamed.ExamClassListApi
import unnamed.InputDialog
import unnamed.Router
import unnamed.StringUtils

/**
 * Lists the classes of one exam. The exam id and full score are read from the host
 * ExamClassListActivity in initView, so the host must be of that type.
 */
class ExamClassListFragment : RefreshFragment<ExamClassListModel>() {
    private val adapter = ExamClassAdapter()
    private var examId: String? = null//考试Id
    private var className: String? = null//班级名称
    /**
     * Stays 100 when there is no host activity; otherwise it is replaced before the adapter is
     * given it.
     */
    private var fullScore = 100//总分

    fun getExamId() = examId
    fun getClassName() = className

    companion object {
        fun newInstance() = ExamClassListFragment()
    }

    override fun getLayoutId() = R.layout.sm_fragment_common_refresh_list_with_loading

    override fun isRefreshEnabled() = true

    override fun isLoadMoreEnabled() = false

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        // The casts throw if the host is any other activity. With no host, examId stays null and
        // the list is fetched with a null id.
        holdingActivity?.let {
            examId = (it as ExamClassListActivity).getExamId()
            fullScore = (it as ExamClassListActivity).getFullScore()
        }

        mRecyclerView.layoutManager = LinearLayoutManager(context)
        // The full score reaches the adapter before the adapter is attached to the list.
        adapter.setFullScore(fullScore)
        mRecyclerView.adapter = adapter
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnRecyclerViewItemClickListener<ExamClassListModel.DataBean.ClassDataBean> {
            override fun onItemClick(view: View?, data: ExamClassListModel.DataBean.ClassDataBean?) {
                handleItemClick(view, data)
            }
        })
    }

    override fun refreshData() {
        super.refreshData()
        ExamClassListApi.fetchExamClassList(examId, object : JsonCallback<ExamClassListModel>(ExamClassListModel::class.java) {
            override fun onSuccess(response: ExamClassListModel?, call: Call?, response2: Response?) {
                onDataLoaded(response)
            }

            override fun onError(call: Call?, response: Response?, e: java.lang.Exception?) {
                super.onError(call, response, e)
                showErrorView()
            }
        })
    }

    override fun finishRefresh() {
        // The empty view follows what the adapter holds, not the last response, so a failed
        // refresh keeps the older rows visible.
        if (DataUtils.isEmpty(adapter.getData())) {
            showEmptyView()
        } else {
            hideEmptyView()
        }
        super.finishRefresh()
    }

    override fun onDataLoaded(data: ExamClassListModel?) {
        adapter.setData(data?.data?.classData)
        // Kept from the last loaded response and passed on when a class is opened.
        className = data?.data?.name
        super.onDataLoaded(data)
    }

    override fun showErrorView() {
        super.showErrorView()
        // The host is told whether there is data to work with: false while the error view shows,
        // true once it is hidden.
        holdingActivity?.let { (it as ExamClassListActivity).setDataAvailable(false) }

    }

    override fun hideErrorView() {
        super.hideErrorView()
        holdingActivity?.let { (it as ExamClassListActivity).setDataAvailable(true) }
    }

    private var hintDialog: InputDialog? = null

    private fun handleItemClick(view: View?, data: ExamClassListModel.DataBean.ClassDataBean?) {
        if (data == null || holdingActivity == null) {
            return
        }
        // Only a class with at least one submitted student opens its detail page. A count of zero
        // shows a hint instead.
        if (data.submitStudentCount > 0) {
            Router.openExamClassDetail(holdingActivity, examId, className, data.id, data.name)
        } else {
            showHint(StringUtils.getString(R.string.hint_exam_not_submit))
        }
    }

    private fun showHint(hint: String) {
        val activity = holdingActivity
        if (activity != null) {
            val button = InputDialog.DialogButton(getString(R.string.ok),
                    View.OnClickListener { },
                    true,
                    InputDialog.DialogButton.BUTTON_TEXT_STYLE)

            // The dialog cannot be cancelled, so back or an outside touch does not close it.
            hintDialog = InputDialog.InputDialogBuilder(activity, false)
                    .setLayoutType(InputDialog.LayoutType.LAYOUT_TYPE_VERTICAL_BUTTON)
                    .addButton(button)
                    .setCancelable(false)
                    .setTitle(getString(R.string.tv_hint), ColorUtils.getColor(R.color.blackStyle1))
                    .setMessage(hint, InputDialog.DialogButton.MESSAGE_TEXT_STYLE)
                    .build()
            hintDialog?.show()
        }
    }
}
