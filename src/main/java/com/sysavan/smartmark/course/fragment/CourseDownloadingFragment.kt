/*
 * Shows the sections that are still downloading, kept current by one subscription to
 * DownloadCacheHelper: each emission fills the adapter, switches the empty layout and refreshes
 * the storage text. Edit mode ties the adapter and the bottom panel together. Panel buttons act on
 * the adapter's selected sections, and adapter selection changes update the panel. The host
 * activity must be a CourseDownloadActivity, which is told about empty-state and edit-mode
 * changes. The subscription is replaced on each subscribeData call, and it and the confirm dialog
 * are released in onDestroyView.
 */
package com.sysavan.smartmark.course.fragment

import android.content.Context
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.sysavan.smartmark.R
import com.sysavan.smartmark.common.fragment.RefreshFragment
import com.sysavan.smartmark.common.model.BaseModel
import com.sysavan.smartmark.course.activity.CourseDownloadActivity
import com.sysavan.smartmark.course.adapter.CourseDownloadingAdapter
import com.sysavan.smartmark.course.db.entity.CacheSectionTable

import unnamed.ColorUtils
import unnamed.CourseDownloadCallBack
import unnamed.DataSubscription
import unnamed.DataUtils
import unnamed.DownloadBottomPanel
import unnamed.DownloadCacheHelper
import unnamed.HtmlUtils
import unnamed.InputDialog
import unnamed.ResultCallback
import unnamed.SectionDownloader
import unnamed.SizeFormatter
import unnamed.StorageUtils
import unnamed.StringUtils
import unnamed.SubscriptionManager
import unnamed.ViewUtils

/**
 * 正在下载界面
 */
class CourseDownloadingFragment : RefreshFragment<BaseModel>() {

    /**
     * Handle of the current downloading-sections subscription. It is unsubscribed before each
     * resubscribe and in onDestroyView, so only one callback at a time writes to the adapter and
     * views.
     */
    private var subscription: DataSubscription? = null
    /**
     * Kept so an open delete dialog can be dismissed when the view is destroyed.
     */
    private var confirmDialog: InputDialog? = null
    /**
     * Stays null when the layout has no downloadBottomPanel view; every use goes through ?. so the
     * fragment still works without it.
     */
    private var bottomPanel: DownloadBottomPanel? = null

    /**
     * 下载的缓存数据
     */
    val adapter: CourseDownloadingAdapter = CourseDownloadingAdapter()


    companion object DownloadingFragmentFactory {

        fun newInstance(): CourseDownloadingFragment {
            return CourseDownloadingFragment()
        }
    }

    override fun getContentLayoutId(): Int {
        return R.layout.sm_fragment_downloading
    }

    /**
     * Refresh and load-more from the base class are both off; the list changes only through the
     * subscription.
     */
    override fun isRefreshEnabled(): Boolean {
        return false
    }

    override fun isLoadMoreEnabled(): Boolean {
        return false
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {

        // The panel is optional in the layout, so it is only built when the view exists.
        if (null != requireView().findViewById<View>(R.id.downloadBottomPanel)) {

            val rootView = requireView().findViewById<View>(R.id.downloadBottomPanel)

            bottomPanel = DownloadBottomPanel(rootView, 1)
        }

        requireView().findViewById<RecyclerView>(R.id.downloadingRecycleView).layoutManager = LinearLayoutManager(hostActivity as Context)
        requireView().findViewById<RecyclerView>(R.id.downloadingRecycleView).adapter = adapter
        // A null item animator turns off RecyclerView item animations, so each setData redraws
        // rows in place without animating.
        requireView().findViewById<RecyclerView>(R.id.downloadingRecycleView).itemAnimator = null

        // 设置监听
        setupListeners()

        // 订阅数据
        subscribeData()
    }

    /**
     * 设置监听
     */
    private fun setupListeners() {

        bottomPanel?.addListener(object : DownloadBottomPanel.Listener {

            // Selects or clears every row in the adapter, according to the panel's select-all
            // state.
            override fun onClickSelectAll(isSelectedAll: Boolean) {
                super.onClickSelectAll(isSelectedAll)

                adapter.selectAll(isSelectedAll)
            }

            // Does not delete at once: the selected sections go to a confirmation dialog, and
            // deletion happens only on confirm.
            override fun onClickDelete() {
                super.onClickDelete()

                val selectSections: MutableList<CacheSectionTable> = adapter.selectedSections

                // 删除
                showDeleteDialog(selectSections)
            }

            // Toggles each selected section's download by its url, then leaves edit mode. Edit
            // mode is left even when nothing was selected.
            override fun onClickPause() {
                super.onClickPause()

                val selectSections = adapter.selectedSections

                // 暂停 / 开始
                if (!DataUtils.isEmpty(selectSections)) {

                    val sectionUrls = ArrayList<String>()
                    for (cacheSectionTable in selectSections) {
                        sectionUrls.add(cacheSectionTable.url)
                    }
                    SectionDownloader.getInstance().toggleDownloads(sectionUrls)
                }

                // 关闭编辑状态
                setEditMode(false)
            }
        })

        adapter.setCourseDownloadCallBack(object : CourseDownloadCallBack<CacheSectionTable> {
            // Forwards the adapter's selection state to the panel so its buttons match the current
            // selection.
            override fun onSelectChanged(selected: Boolean, selectAllCount: Int) {

                bottomPanel?.updateSelection(selected, selectAllCount, selectAllCount)
            }

            // A row's own download button toggles that single section by url; a null section
            // passes a null url.
            override fun onClickDownload(sectionTable: CacheSectionTable?) {

                SectionDownloader.getInstance().toggleDownload(sectionTable?.url)
            }
        })
    }

    /**
     * Calling this again replaces the subscription rather than adding another. Each emission runs
     * three steps in order: set the data, update the empty view, refresh the storage text. A null
     * or empty list counts as empty.
     */
    fun subscribeData() {

        SubscriptionManager.getInstance().unsubscribe(subscription)

        subscription = DownloadCacheHelper.subscribeDownloadingSections(object : ResultCallback<List<CacheSectionTable?>?> {
            override fun onResult(cacheSections: List<CacheSectionTable?>?) {

                adapter.setData(cacheSections)

                updateEmptyView(DataUtils.isEmpty(cacheSections))

                updateMemorySize()
            }
        })
    }


    /**
     * Shows the empty layout with its hint when empty and hides it otherwise. It then notifies the
     * host activity and, when empty, leaves edit mode so the bottom panel never stays open over an
     * empty list.
     */
    private fun updateEmptyView(isEmpty: Boolean) {

        if (isEmpty) {

            requireView().findViewById<View>(R.id.layoutDownloadEmpty).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.downloadEmptyHint1Tv).text = "当前没有正在下载的课程"
            requireView().findViewById<TextView>(R.id.downloadEmptyHint2Tv).visibility = View.GONE
        } else {

            requireView().findViewById<View>(R.id.layoutDownloadEmpty).visibility = View.GONE
        }

        if (null != hostActivity) {

            (hostActivity as CourseDownloadActivity).onDownloadingEmptyChanged(isEmpty)
        }

        if (isEmpty) {

            // 没有内容时自动退出多选模式
            setEditMode(false)
        }
    }

    /**
     * 设置编辑状态
     */
    fun setEditMode(isEditMode: Boolean) {
        // Turns the adapter's multi-select on or off. The list's bottom padding is set to 42 while
        // the panel is shown and to 21 when it is hidden.
        adapter.enableMultiSelect(isEditMode)

        if (isEditMode) {

            bottomPanel?.setVisibility(View.VISIBLE)

            ViewUtils.setPaddingBottom(requireView().findViewById<RecyclerView>(R.id.downloadingRecycleView), 42)
        } else {

            bottomPanel?.setVisibility(View.GONE)

            ViewUtils.setPaddingBottom(requireView().findViewById<RecyclerView>(R.id.downloadingRecycleView), 21)

        }

        // Leaving edit mode clears all selections, so the next time edit mode is entered no rows
        // are selected.
        if (!isEditMode) {

            adapter.selectAll(false)
        }

        if (null != hostActivity) {

            (hostActivity as CourseDownloadActivity).onEditModeChanged(isEditMode)
        }
    }

    /**
     * 更新存储文件大小
     */
    fun updateMemorySize() {

        // The used size and the available size from StorageUtils are formatted and passed to
        // string_memory_size as its first and second arguments. The result is shown as HTML.
        val videoSize: String = SizeFormatter.format(StorageUtils.getUsedSize())
        val otherSize: String = SizeFormatter.format(StorageUtils.getAvailableSize())

        // This uses view? rather than requireView, so a call made while no view exists does
        // nothing instead of throwing.
        val tv = view?.findViewById<TextView>(R.id.memorySizeTv)
        if (null != tv) {
            val text = StringUtils.getString(R.string.string_memory_size)

            val formatText = String.format(text, videoSize, otherSize)

            tv.text = HtmlUtils.fromHtml(formatText)
        }

    }

    /**
     * Unsubscribing stops later emissions from reaching views that no longer exist; any dialog
     * still showing is dismissed.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        SubscriptionManager.getInstance().unsubscribe(subscription)

        confirmDialog?.dismiss()
    }

    /**
     * The cancel button runs EmptyClickListener. Confirm deletes every selected section through
     * DownloadCacheHelper and then leaves edit mode.
     */
    private fun showDeleteDialog(selectSections: List<CacheSectionTable>) {

        val cancelButton = InputDialog.DialogButton(getString(R.string.cancel),
                EmptyClickListener,
                true,
                InputDialog.DialogButton.CANCEL_COLOR)

        val confirmButton = InputDialog.DialogButton(getString(R.string.confirm),
                View.OnClickListener {

                    // With an empty selection, confirm only leaves edit mode and deletes nothing.
                    if (!DataUtils.isEmpty(selectSections)) {

                        val sections = ArrayList<String>()
                        for (cacheSectionTable in selectSections) {
                            sections.add(cacheSectionTable.url)
                        }

                        DownloadCacheHelper.deleteSections(selectSections)
                    }

                    setEditMode(false)
                },
                true,
                ColorUtils.getColor(R.color.colorPrimary))

        confirmDialog = InputDialog.InputDialogBuilder(hostActivity as Context, false)
                .setLayoutType(InputDialog.LayoutType.LAYOUT_TYPE_VERTICAL_BUTTON)
                .setNegativeButton(cancelButton)
                .setPositiveButton(confirmButton)
                .setTitle(getString(R.string.tv_hint),
                        ColorUtils.getColor(R.color.blackStyle1))
                .setMessage(getString(R.string.hint_delete_sections),
                        InputDialog.DialogButton.MESSAGE_COLOR)
                .build()

        // The built dialog is kept in confirmDialog so that onDestroyView can dismiss it.
        confirmDialog?.show()
    }
}
