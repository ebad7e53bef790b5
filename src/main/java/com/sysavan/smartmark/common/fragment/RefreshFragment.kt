/*
 * Base fragment that places a subclass's content layout inside a SmartRefreshLayout with
 * pull-to-refresh, load more, and empty and error overlays. onCreateView inflates the shared shell
 * and adds the content layout to it. onViewCreated then wires the retry button and the refresh and
 * load-more listeners, and starts the first load. Pull-down reaches refreshData and pull-up
 * reaches nextPage. Results come back through onDataLoaded and onMoreDataLoaded, which end the
 * matching animation and show or hide the error view depending on network availability. The page
 * and limit fields track paging across these calls.
 */
package com.sysavan.smartmark.common.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.sysavan.smartmark.R
import unnamed.ErrorLogger
import unnamed.NetworkUtils
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.scwang.smartrefresh.layout.api.RefreshLayout

abstract class RefreshFragment<M> : BaseFragment(), OnRefreshListener {
    val pageSize = 10

    private var refreshLayout: SmartRefreshLayout? = null
    /**
     * Number of items shown so far. It starts at one page and grows by pageSize on each
     * onMoreDataLoaded, and nextPage reads it to resume after page was reset to 1.
     */
    var limit = pageSize // 记录当前的显示size
        private set
    /**
     * Page number starting at 1. refreshData resets it to 1, nextPage advances it, and
     * onLoadMoreFailed steps it back.
     */
    var page = 1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.sm_fragment_refresh_content, container, false)
        // 渲染各自的视图到 content
        val content = rootView?.findViewById<ViewGroup>(R.id.refreshLayoutContent)
        // Because the content is inflated with a null parent, its root's layout_ attributes are
        // not applied, and addView gives it the container's default params.
        content?.addView(View.inflate(activity, getContentLayoutId(), null))
        refreshLayout = rootView?.findViewById(R.id.refreshLayout)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRefresh()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        showLoading()
    }

    private fun setupRefresh() {
        // Retry: when refresh is enabled, autoRefresh plays the pull animation and reaches
        // refreshData through onRefresh; otherwise refreshData is called directly.
        view?.findViewById<Button>(R.id.error_btn)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // 重新刷新数据
                if (isRefreshEnabled()) {
                    autoRefresh()
                } else {
                    refreshData()
                }
            }
        })
        // 是否允许刷新
        refreshLayout?.setEnableRefresh(isRefreshEnabled())
        // 是否允许 LoadingMore
        refreshLayout?.setEnableLoadMore(isLoadMoreEnabled())
        // 设置 LoadMore
        refreshLayout?.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout?) {
                nextPage()
            }
        })
        // 下拉刷新
        refreshLayout?.setOnRefreshListener(this)
        // This assigns a static field, so the text applies to every ClassicsFooter in the process,
        // not only this fragment's footer.
        ClassicsFooter.REFRESH_FOOTER_NOTHING = "别拉了，到底了"
        // Load more may start even when the list does not fill the screen, and with auto load more
        // off it starts only when the user pulls up.
        refreshLayout?.setEnableLoadMoreWhenContentNotFull(true)
        refreshLayout?.setEnableAutoLoadMore(false)
        // The first load takes the same two paths as the retry button, chosen by refresh being
        // enabled and no loading view being ready.
        if (isRefreshEnabled() && !isLoadingViewReady()) {
            autoRefresh()
        } else {
            refreshData()
        }
    }

    /**
     * @return 是否能够刷新
     */
    protected abstract fun isRefreshEnabled(): Boolean

    /**
     * @return 是否能够加载更多
     */
    protected abstract fun isLoadMoreEnabled(): Boolean

    override fun onRefresh(refreshLayout: RefreshLayout?) {
        refreshData()
    }

    open fun nextPage() {
        // Example: if limit is 30 after a refresh, page becomes 30 / 10 = 3 and then 4, so loading
        // resumes after the items already shown; with limit 10 it goes from 1 to 2.
        if (page == 1) {
            page = (limit / pageSize)
        }
        page++
    }

    open fun refreshData() {
        page = 1
        refreshLayout?.setNoMoreData(false)
        // 加载错误情况
        if (!NetworkUtils.isNetworkAvailable(hostActivity)) {
            showErrorView()
        } else {
            hideErrorView()
        }
    }

    open fun autoRefresh() {
        refreshLayout?.autoRefresh()
    }

    /**
     * Stepping page back makes the next pull-up request the same page again, and
     * finishLoadMore(false) ends the footer as failed.
     */
    open fun onLoadMoreFailed() {
        if (page > 1) {
            page--
            refreshLayout?.finishLoadMore(false)
        }
    }

    open fun finishLoadMore() {
        refreshLayout?.finishLoadMore()
        if (!NetworkUtils.isNetworkAvailable(hostActivity)) {
            showErrorView()
        } else {
            hideErrorView()
        }
    }

    open fun finishRefresh() {
        refreshLayout?.finishRefresh()
        hideLoadingImmediately()
        // 加载错误情况
        if (!NetworkUtils.isNetworkAvailable(hostActivity)) {
            showErrorView()
        } else {
            hideErrorView()
        }
    }

    open fun showEmptyView() {
        view?.findViewById<FrameLayout>(R.id.base_empty_view)?.setVisibility(View.VISIBLE)
        view?.findViewById<FrameLayout>(R.id.base_empty_view)?.setOnClickListener(EmptyViewClickListener)
    }

    open fun showEmptyText(resId: Int) {
        try {
            showEmptyView()
            // If either view is missing, the cast throws and the catch logs the exception instead
            // of crashing.
            val emptyTv = view?.findViewById<FrameLayout>(R.id.base_empty_view)?.findViewById<View>(R.id.empty_tv) as TextView
            emptyTv.setText(resId)
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }

    open fun hideEmptyView() {
        view?.findViewById<FrameLayout>(R.id.base_empty_view)?.setVisibility(View.GONE)
    }

    open fun showErrorView() {
        view?.findViewById<RelativeLayout>(R.id.base_error_view)?.setVisibility(View.VISIBLE)
        view?.findViewById<RelativeLayout>(R.id.base_error_view)?.setOnClickListener(ErrorViewClickListener)
        // The error overlay replaces the empty view and stops the refresh and loading indicators,
        // so it is the only state on screen.
        hideEmptyView()
        refreshLayout?.finishRefresh()
        hideLoadingImmediately()
    }

    open fun hideErrorView() {
        view?.findViewById<RelativeLayout>(R.id.base_error_view)?.setVisibility(View.GONE)
    }

    open fun setErrorBackground(resId: Int) {
        view?.findViewById<RelativeLayout>(R.id.base_error_view)?.setBackgroundResource(resId)
    }

    fun setEmptyBackground(resId: Int) {
        view?.findViewById<FrameLayout>(R.id.base_empty_view)?.setBackgroundResource(resId)
    }

    /**
     * The data is not used here; the base only ends the refresh.
     */
    open fun onDataLoaded(data: M) {
        finishRefresh()
    }

    open fun onMoreDataLoaded(data: M) {
        // Example: after the second page, limit goes from 10 to 20.
        limit += pageSize
        finishLoadMore()
    }

    override fun onPause() {
        super.onPause()
        // Pausing ends both animations, so neither keeps spinning while the fragment is paused.
        finishRefresh()
        finishLoadMore()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // The names the subclasses give the two ends: a first page ends the refresh, a further page
    // ends the load more.
    open fun onRefreshData(data: M) = onDataLoaded(data)
    open fun showRefreshData(data: M) = onDataLoaded(data)
    open fun onLoadMoreData(data: M) = onMoreDataLoaded(data)
    open fun onLoadMoreSuccess(data: M) = onMoreDataLoaded(data)
    open fun showMoreData(data: M) = onMoreDataLoaded(data)
    open fun showLoadMoreData(data: M) = onMoreDataLoaded(data)

    open fun clearCachedViews() = clearViewCache()

    /**
     * @return 填充到内容区域的布局 id
     */
    protected open fun getContentLayoutId(): Int = getLayoutId()

    /**
     * The content layout under the name most subclasses give it.
     */
    protected open fun getLayoutId(): Int = 0

}
