/*
 * Lets the user find and pick a school by typing part of its name, searching a list loaded from
 * the server. onCreate binds the list adapter, installs the listeners and calls onRetry, which
 * fills allSchools from cache or network. Each non-empty edit of the search field runs
 * filterSchools, which rebuilds searchResult and either shows it or shows the empty view. Tapping
 * a result stores the school name, switches the area server URL, opens login and closes this
 * screen.
 */
package com.sysavan.smartmark.user.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import android.widget.TextView
import androidx.core.app.ActivityCompat
import com.sysavan.smartmark.R
import com.sysavan.smartmark.SMApp
import com.sysavan.smartmark.common.activity.AppActivity
import com.sysavan.smartmark.common.network.callback.JsonCallback
import com.sysavan.smartmark.common.widget.ClearEditText
import com.sysavan.smartmark.user.adapter.SchoolAreaAdapter
import com.sysavan.smartmark.user.adapter.SearchSchoolAreaAdapter
import com.sysavan.smartmark.user.model.AreaDataModel
import okhttp3.Call
import okhttp3.Response
import unnamed.EmptyUtils
import unnamed.IntentNavigator
import unnamed.PreferenceHelper2
import unnamed.ServerApi
import unnamed.ServerUrls
import unnamed.ToastUtil

class SearchAreaActivity : AppActivity() {
    private val searchAdapter = SearchSchoolAreaAdapter()
    /**
     * Reused for every search: cleared and refilled on each call to filterSchools.
     */
    private val searchResult = ArrayList<AreaDataModel.SchoolDataBean>()
    /**
     * Stays empty until onRetry's callback delivers data, so searches typed before then find
     * nothing.
     */
    private var allSchools: List<AreaDataModel.SchoolDataBean> = ArrayList()

    override fun getStatusBarMode() = R.layout.title_bar_search
    override fun getContentLayoutId() = R.layout.activity_search_area
    override fun exitPage() = ActivityCompat.finishAfterTransition(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarColor(R.color.white)
        findViewById<ListView>(R.id.areaListView).adapter = searchAdapter
        initListeners()
        onRetry()
        applyKeyboardMode()
    }

    private fun initListeners() {
        findViewById<ClearEditText>(R.id.searchEditText).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Clearing the field does not refilter, so the previous results stay in the list.
                if (s != null && s.isNotEmpty())
                    filterSchools(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        })
        findViewById<ListView>(R.id.areaListView).onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
                try {
                    val holder = view.tag as SchoolAreaAdapter.ViewHolder
                    // The school name is saved before the server URL changes, so the login screen
                    // can read both.
                    PreferenceHelper2.putString("ACCOUNT_SCHOOL_NAME", holder.schoolName)

                    ServerUrls.setAreaServerUrl(holder.url)
                    IntentNavigator.openLogin(this@SearchAreaActivity)
                    finish()
                    val app = SMApp.getInstance()
                    var activities = app.activities
                    // Besides this screen, the first activity in the app's list is also finished,
                    // so back navigation from login does not return to it.
                    activities?.let {
                        activities?.get(0).let {
                            it?.finish()
                        }
                    }
                } catch (e: Exception) {
                    ToastUtil.getInstance().showToast("发生未知错误，请重试~")
                }
            }
        }
        findViewById<TextView>(R.id.cancelTv).setOnClickListener {
            exitPage()
        }
    }

    /**
     * Matching is a case-sensitive substring test: keyword "No" matches "North School" but not
     * "north school".
     */
    fun filterSchools(keyword: String) {
        searchResult.clear()
        allSchools.forEach {
            when (true) {
                it.name.contains(keyword) -> {
                    searchResult.add(it)
                }
                else -> {
                }
            }
        }
        // A non-empty result hides the no-data view and hands the list to the adapter; an empty
        // one shows the no-data view.
        if (!EmptyUtils.isEmptyList(searchResult)) {
            initNoSearchDataView()
            searchAdapter.setData(searchResult)
        } else {
            showNoSearchDataView()
        }
    }

    override fun onRetry() {
        ServerApi.getBuyers(object : JsonCallback<AreaDataModel>(AreaDataModel::class.java) {
            override fun onSuccess(dataModel: AreaDataModel?, call: Call?, response: Response?) {
                // A null response or null data keeps the list already loaded, so a failed refresh
                // does not wipe cached schools.
                allSchools = dataModel?.data ?: allSchools
            }

            override fun onCacheSuccess(dataModel: AreaDataModel?, call: Call?) {
                super.onCacheSuccess(dataModel, call)
                allSchools = dataModel?.data ?: allSchools
            }

            override fun onError(call: Call?, response: Response?, e: Exception) {
                super.onError(call, response, e)
            }
        })
    }
}
