/*
 * Loads the question list of one practice package, shows it as an always-expanded grouped list,
 * and opens the question detail screen when a child row is tapped. The package id and name arrive
 * through onExtrasReceived and must be set before onCreate uses them. onCreate then calls onRetry,
 * whose callback feeds bindData, and every failure path ends in showLoadFailure.
 */
package com.sysavan.smartmark.practice.activity

import android.os.Bundle
import android.widget.ExpandableListView

import com.sysavan.smartmark.R
import com.sysavan.smartmark.common.activity.AppActivity
import com.sysavan.smartmark.common.network.callback.JsonCallback
import com.sysavan.smartmark.practice.adapter.PracticePackageQuestionAdapter
import com.sysavan.smartmark.practice.model.PracticePackageQuestionListModel

import kotlinx.android.synthetic.main.fragment_practice_question_detail.*

import okhttp3.Call
import okhttp3.Response

import unnamed.EmptyUtils
import unnamed.HttpRequester
import unnamed.Navigator
import unnamed.PracticeSession
import unnamed.TextMeasure

class PracticePackageQuestionListActivity : AppActivity() {
    private var packageId: String? = null
    private var packageName: String? = null

    /**
     * A successful bindData also calls startLoading, so both outcomes of onRetry pass through it.
     * Here showRetryError follows it.
     */
    private fun showLoadFailure() {
        startLoading()
        showRetryError()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // packageName is filled only by onExtrasReceived, so the title stays blank unless the
        // extras were delivered before this line.
        setTitleText(TextMeasure.trimOrEmpty(packageName))
        onRetry()
    }

    override fun onExtrasReceived(extras: Bundle?) {
        super.onExtrasReceived(extras)
        packageName = extras?.getString("PRACTICE_PACKAGE_NAME")
        // With null extras both fields stay null, and the request in onRetry is sent with a null
        // packageId.
        packageId = extras?.getString("PRACTICE_PACKAGE_ID")
    }

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_practice_question_detail
    }

    override fun getStatusBarMode(): Int {
        return 1
    }

    override fun onRetry() {
        showLoading()
        // A cached reply and the network reply both reach bindData, so the list can be bound
        // twice, each time with a new adapter.
        HttpRequester.getPracticePackageQuestionList(packageId, object : JsonCallback<PracticePackageQuestionListModel>(PracticePackageQuestionListModel::class.java) {
            override fun onSuccess(model: PracticePackageQuestionListModel?, call: Call?, response: Response?) {
                bindData(model)
            }

            override fun onError(call: Call?, response: Response?, e: Exception?) {
                super.onError(call, response, e)
                showLoadFailure()
            }

            override fun onCacheSuccess(model: PracticePackageQuestionListModel?, call: Call?) {
                super.onCacheSuccess(model, call)
                bindData(model)
            }
        })
    }

    private fun bindData(model: PracticePackageQuestionListModel?) {
        // A null model or an empty subjects list is treated like a network error and shows the
        // retry screen.
        if (model == null || EmptyUtils.isEmptyList(model.data?.subjects)) {
            showLoadFailure()
            return
        }
        val adapter = PracticePackageQuestionAdapter()
        adapter.setData(model.data?.subjects)
        packageQuestionListView.setGroupIndicator(null)
        packageQuestionListView.setAdapter(adapter)
        try {
            val cnt = model.data?.subjects?.size!!
            // Each group is collapsed and then expanded, so with three subjects groups 0, 1 and 2
            // all open. A failure here is swallowed and the list stays as bound.
            for (i in 0 until cnt) {
                packageQuestionListView.collapseGroup(i)
                packageQuestionListView.expandGroup(i)
            }
        } catch (e: Exception) {
        }

        // groups always stay expanded
        packageQuestionListView.setOnGroupClickListener(ExpandableListView.OnGroupClickListener { _, _, _, _ -> true })

        // Reads the row bean stored on the tapped view under R.id.tag_data and records its
        // exerciseId in PracticeSession before navigating. Returning true marks the click as
        // handled.
        packageQuestionListView.setOnChildClickListener(ExpandableListView.OnChildClickListener { _, v, _, _, _ ->
            val bean = v.getTag(R.id.tag_data) as PracticePackageQuestionListModel.DataBean.SubjectsBean.PracticeListBean
            if (bean != null) {
                PracticeSession.exerciseId = bean.exerciseId
                unnamed.Navigator.openPracticeQuestionDetail(this@PracticePackageQuestionListActivity, bean.name, bean.id, bean.questionIds)
            }
            true
        })
        startLoading()
    }
}
