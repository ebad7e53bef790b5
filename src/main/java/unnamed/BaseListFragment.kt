/*
 * Base fragment for paged lists that wraps a subclass layout in a shared shell holding a
 * SmartRefreshLayout, an empty overlay and an error overlay, and tracks paging in pageNum and
 * loadLimit. A pull-to-refresh resets pageNum to 1 through refreshData, and a pull-up advances it
 * through nextPage; both are open, so overrides start the actual loads. Results come back through
 * onPageRefreshed, which ends the header refresh, or onDataLoaded, which ends the footer load and
 * grows loadLimit, or through one of the aliases that forward to them. After each of these ends,
 * connectivity is checked again and the error overlay is shown or hidden.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener as LoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener as RefreshListener
import com.sysavan.smartmark.R

/**
 * M is the result type handed to the callbacks; this class only forwards it and never reads it.
 */
abstract class BaseListFragment<M> : BaseFragment(), RefreshListener {

    abstract fun getContentLayoutId(): Int
    abstract fun isLoadMoreEnabled(): Boolean
    abstract fun isRefreshEnabled(): Boolean
    /**
     * Set in onCreateView and null until then or if the shell layout lacks it, so every use here
     * is null-safe.
     */
    private var refreshLayout: SmartRefreshLayout? = null
    val pageSize = 10
    var pageNum = 1
    /**
     * Starts at one page (10), grows by pageSize on each onDataLoaded and is never reset here, not
     * even by refreshData.
     */
    var loadLimit = pageSize
        private set

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The fragment lifecycle runs this after onViewCreated, so the loading indicator is shown
        // after bindListeners has already started the first load.
        showLoading()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val baseView: View? = inflater.inflate(R.layout.fragment_base_list, container, false)
        val baseViewFrameLayout = baseView?.findViewById<ViewGroup>(R.id.base_content)
        // The subclass content is inflated with no parent, so the layout_ attributes on its root
        // are ignored and base_content's default params apply.
        baseViewFrameLayout?.addView(View.inflate(activity, getContentLayoutId(), null))
        // Must be cached here, because onViewCreated calls bindListeners, which configures this
        // layout.
        refreshLayout = baseView?.findViewById(R.id.base_refresh_layout)
        return baseView
    }

    override fun onPause() {
        super.onPause()
        // Ends both the header refresh and the footer load so neither animation keeps running
        // while the fragment is paused.
        onLoadFinished()
        finishRefreshing()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindListeners()
    }

    override fun onRefresh(refreshLayout: RefreshLayout?) {
        refreshData()
    }

    fun bindListeners() {
        // With refresh enabled the retry button goes through loadMore, whose autoRefresh fires
        // onRefresh and then refreshData; otherwise it calls refreshData directly.
        view?.findViewById<Button>(R.id.error_btn)?.setOnClickListener {
            if (isRefreshEnabled()) {
                loadMore()
            } else {
                refreshData()
            }
        }
        refreshLayout?.setEnableRefresh(isRefreshEnabled())
        refreshLayout?.setEnableLoadMore(isLoadMoreEnabled())
        refreshLayout?.setOnLoadMoreListener(object : LoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout?) {
                nextPage()
            }
        })
        refreshLayout?.setOnRefreshListener(this)
        // REFRESH_FOOTER_NOTHING is a static field, so this no-more-data text applies to every
        // ClassicsFooter in the app, not just this fragment's.
        ClassicsFooter.REFRESH_FOOTER_NOTHING = "别拉了，到底了"
        // Load more may trigger even when the rows do not fill the screen, but only by an explicit
        // pull-up, not automatically on reaching the bottom.
        refreshLayout?.setEnableLoadMoreWhenContentNotFull(true)
        refreshLayout?.setEnableAutoLoadMore(false)
        // First load: with refresh enabled and no content views yet, it runs through the animated
        // header; otherwise refreshData is called with no header animation.
        if (isRefreshEnabled() && !hasContentViews()) {
            loadMore()
        } else {
            refreshData()
        }
    }

    open fun loadMore() {
        refreshLayout?.autoRefresh()
    }

    /**
     * Example: after two onDataLoaded calls loadLimit is 30, so the first nextPage sets pageNum to
     * 3 and then 4; with no successful loads, 10 / 10 gives 1 and then 2.
     */
    open fun nextPage() {
        // On the first page turn, continue from the number of items already loaded
        pageNum = if (pageNum == 1) loadLimit / pageSize else pageNum
        pageNum++
    }

    /**
     * Undoes a nextPage after a failed page and marks the footer load as failed; at page 1 nothing
     * changes and the footer is not finished.
     */
    open fun rollbackPage() {
        if (pageNum > 1) {
            pageNum--
            refreshLayout?.finishLoadMore(false)
        }
    }

    /**
     * Returns to page 1 and clears the no-more-data state set by onNoMoreData; loadLimit keeps its
     * value, so the next nextPage resumes at loadLimit / pageSize + 1.
     */
    open fun refreshData() {
        pageNum = 1
        refreshLayout?.setNoMoreData(false)
        if (!NetworkUtils.isConnected(umengActivity)) {
            showErrorView()
        } else {
            hideErrorView()
        }
    }

    /**
     * Ends the footer load (finishLoadMore), whereas onLoadFinished ends the header refresh.
     */
    open fun finishRefreshing() {
        refreshLayout?.finishLoadMore()
        if (!NetworkUtils.isConnected(umengActivity)) {
            showErrorView()
        } else {
            hideErrorView()
        }
    }

    /**
     * Ends the header refresh and the full-screen loading indicator, then checks connectivity
     * again.
     */
    open fun onLoadFinished() {
        refreshLayout?.finishRefresh()
        stopLoading()
        if (!NetworkUtils.isConnected(umengActivity)) {
            showErrorView()
        } else {
            hideErrorView()
        }
    }

    open fun onDataLoaded(data: M?) {
        // Only successful loads advance loadLimit. onPageRefreshed leaves it unchanged.
        loadLimit += pageSize
        finishRefreshing()
    }

    open fun onPageRefreshed(data: M?) {
        onLoadFinished()
    }

    // The names the list screens give these two ends: a first page that replaces the rows ends the
    // refresh like onPageRefreshed, an appended page ends the load more like onDataLoaded.
    open fun setRefreshedData(data: M?) = onPageRefreshed(data)
    open fun setHistoryData(data: M?) = onPageRefreshed(data)
    open fun setExamData(data: M?) = onPageRefreshed(data)
    open fun replaceRows(data: M?) = onPageRefreshed(data)
    open fun onRefreshSuccess(data: M?) = onPageRefreshed(data)
    open fun notifyDataLoaded(data: M?) = onPageRefreshed(data)
    open fun appendData(data: M?) = onDataLoaded(data)
    open fun appendHistoryData(data: M?) = onDataLoaded(data)
    open fun appendExamData(data: M?) = onDataLoaded(data)
    open fun appendRows(data: M?) = onDataLoaded(data)
    open fun onLoadMoreSuccess(data: M?) = onDataLoaded(data)
    open fun refreshData(data: M?) = onPageRefreshed(data)
    open fun setData(data: M?) = onPageRefreshed(data)
    open fun onDataRefreshed(data: M?) = onPageRefreshed(data)
    open fun onRefreshFailed() = onLoadFinished()
    open fun hideLoading() = stopLoading()

    // A page came back empty: the footer says there is nothing more, until the next refresh.
    open fun onNoMoreData() {
        refreshLayout?.setNoMoreData(true)
    }

    /**
     * text is a string resource id. The overlay is shown first, and a missing empty view or
     * text_view makes the cast throw, which is logged rather than propagated.
     */
    open fun setEmptyText(text: Int) {
        try {
            showEmptyView()
            val emptyView = view?.findViewById<FrameLayout>(R.id.base_empty_view)
            val textView = emptyView?.findViewById<TextView>(R.id.text_view) as TextView
            textView.setText(text)
        } catch (e: Exception) {
            LogUtils.logThrowable(e)
        }
    }

    fun setEmptyBackground(id: Int) {
        view?.findViewById<FrameLayout>(R.id.base_empty_view)?.setBackgroundResource(id)
    }

    open fun setErrorBackground(id: Int) {
        view?.findViewById<RelativeLayout>(R.id.base_error_view)?.setBackgroundResource(id)
    }

    open fun showEmptyView() {
        view?.findViewById<FrameLayout>(R.id.base_empty_view)?.visibility = View.VISIBLE
        view?.findViewById<FrameLayout>(R.id.base_empty_view)?.setOnClickListener(NoOpEmptyClickListener)
    }

    /**
     * Besides showing the overlay, it hides the empty overlay and ends the header refresh and the
     * loading indicator, so no spinner keeps running under the error view.
     */
    open fun showErrorView() {
        view?.findViewById<RelativeLayout>(R.id.base_error_view)?.visibility = View.VISIBLE
        view?.findViewById<RelativeLayout>(R.id.base_error_view)?.setOnClickListener(NoOpErrorClickListener)
        hideEmptyView()
        refreshLayout?.finishRefresh()
        stopLoading()
    }

    open fun hideEmptyView() {
        view?.findViewById<FrameLayout>(R.id.base_empty_view)?.visibility = View.GONE
    }

    open fun hideErrorView() {
        view?.findViewById<RelativeLayout>(R.id.base_error_view)?.visibility = View.GONE
    }

    // Consumes clicks on the overlay so they do not reach the views underneath
    object NoOpEmptyClickListener : View.OnClickListener {
        override fun onClick(v: View?) {}
    }

    object NoOpErrorClickListener : View.OnClickListener {
        override fun onClick(v: View?) {}
    }
}
