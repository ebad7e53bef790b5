/*
 * Lists downloaded courses in an expandable list, with a bottom panel for multi-select deletion
 * and a line showing free and total storage. initView builds the panel, attaches the adapter,
 * wires the panel and adapter callbacks, and then subscribes to downloaded courses. Each delivery
 * drops courses that have no sections, updates the empty state here and in the host
 * CourseDownloadActivity, and refreshes the storage text. Refresh and load more are both disabled,
 * so RefreshFragment never plays the pull animation here. The subscription is replaced on each
 * reload and removed in onDestroyView.
 */
package com.sysavan.smartmark.course.fragment

import android.os.Bundle
import android.view.View
import android.widget.ExpandableListView
import android.widget.TextView
import com.sysavan.smartmark.R
import com.sysavan.smartmark.common.fragment.RefreshFragment
import com.sysavan.smartmark.common.model.BaseModel
import com.sysavan.smartmark.course.activity.CourseDownloadActivity
import com.sysavan.smartmark.course.adapter.CourseDownloadedAdapter
import com.sysavan.smartmark.course.db.entity.CacheCourseTable
import com.sysavan.smartmark.course.db.entity.CacheSectionTable
import unnamed.BottomPanel
import unnamed.ColorUtils
import unnamed.CourseDownloadCallback
import unnamed.CourseDownloadManager
import unnamed.DataCallback
import unnamed.DataUtils
import unnamed.FileUtils
import unnamed.HtmlUtils
import unnamed.InputDialog
import unnamed.ListUtils
import unnamed.Router
import unnamed.RxManager
import unnamed.StorageUtils
import unnamed.StringUtils
import unnamed.Subscription

class CourseDownloadedFragment : RefreshFragment<BaseModel>() {
    /**
     * Live subscription to downloaded courses; only one is kept at a time.
     */
    private var subscription: Subscription? = null
    /**
     * Holds the last delete dialog so that onDestroyView can dismiss it.
     */
    private var dialog: InputDialog? = null

    private var bottomPanel: BottomPanel? = null
    val adapter = CourseDownloadedAdapter()

    /**
     * Declaring these public widens the protected methods of RefreshFragment.
     */
    public override fun getContentLayoutId(): Int {
        return R.layout.sm_fragment_downloaded
    }

    /**
     * Returning false makes setupRefresh and the retry button call refreshData directly instead of
     * autoRefresh.
     */
    public override fun isRefreshEnabled(): Boolean {
        return false
    }

    public override fun isLoadMoreEnabled(): Boolean {
        return false
    }

    override fun initView(view: View, bundle: Bundle?) {
        // If the panel view is absent, bottomPanel stays null and every later panel call is
        // skipped through the safe calls.
        val panel = this.view?.findViewById<View>(R.id.downloadBottomPanel)
        if (panel != null) {
            bottomPanel = BottomPanel(panel, 0)
        }
        // requireView throws if the view has not been created.
        requireView().findViewById<ExpandableListView>(R.id.downloadedListView).setGroupIndicator(null)
        requireView().findViewById<ExpandableListView>(R.id.downloadedListView).setAdapter(adapter)
        setupCallbacks()
        // Callbacks are wired before the subscription starts delivering data.
        loadDownloadedCourses()
    }

    fun loadDownloadedCourses() {
        // Removing the old subscription first keeps a repeated call, such as the one after a
        // delete, from leaving two subscriptions delivering data.
        RxManager.get().remove(subscription)
        subscription = CourseDownloadManager.subscribeDownloadedCourses(object : DataCallback<List<CacheCourseTable>> {
            override fun onData(courses: List<CacheCourseTable>) {
                val courseLists = java.util.ArrayList<CacheCourseTable>()
                for (course in courses) {
                    // Example: of three courses where one has no sections, two reach the adapter
                    // and the empty state is false.
                    if (!DataUtils.isEmpty(course.sections)) {
                        courseLists.add(course)
                    }
                }
                updateEmptyView(DataUtils.isEmpty(courseLists))
                adapter.setData(courseLists)
                updateMemorySize()
            }
        })
    }

    private fun updateEmptyView(empty: Boolean) {
        if (empty) {
            requireView().findViewById<View>(R.id.layoutDownloadEmpty).setVisibility(View.VISIBLE)
        } else {
            requireView().findViewById<View>(R.id.layoutDownloadEmpty).setVisibility(View.GONE)
        }
        // The cast throws if the fragment is hosted by any activity other than
        // CourseDownloadActivity.
        if (hostActivity != null) {
            (hostActivity as CourseDownloadActivity).updateEmptyState(empty)
        }
    }

    private fun setupCallbacks() {
        bottomPanel?.addListener(object : BottomPanel.Listener {
            override fun onClickPause() {
                super.onClickPause()
            }

            override fun onSelectAll(selectAll: Boolean) {
                super.onSelectAll(selectAll)
                adapter.selectAll(selectAll)
            }

            override fun onClickDelete() {
                super.onClickDelete()
                // The selection at the moment delete is tapped is captured by the dialog's confirm
                // handler.
                val sections = adapter.getSelectedSections()
                showDeleteDialog(sections)
            }
        })
        adapter.setCourseDownloadCallBack(object : CourseDownloadCallback<CacheSectionTable> {
            override fun onCheckChanged(fromUser: Boolean, totalSelected: Int) {
                bottomPanel?.updateSelection(fromUser, totalSelected)
            }

            override fun onItemClick(item: CacheSectionTable?) {
                Router.openSection(hostActivity, item?.productId, item?.sectionId)
            }
        })
    }

    fun setMultiSelectMode(multiSelect: Boolean) {
        adapter.enableMultiSelect(multiSelect)
        if (multiSelect) {
            bottomPanel?.setVisibility(View.VISIBLE)
            // The list's bottom padding goes to 42 while the panel shows and back to 21 when it
            // hides.
            ListUtils.animateBottomPadding(view?.findViewById<ExpandableListView>(R.id.downloadedListView), 42)
        } else {
            bottomPanel?.setVisibility(View.GONE)
            ListUtils.animateBottomPadding(view?.findViewById<ExpandableListView>(R.id.downloadedListView), 21)
        }
        // Leaving multi-select clears every selection in the adapter.
        if (!multiSelect) {
            adapter.selectAll(false)
        }
        if (hostActivity != null) {
            (hostActivity as CourseDownloadActivity).updateMultiSelectMode(multiSelect)
        }
    }

    fun updateMemorySize() {
        val available = FileUtils.formatSize(StorageUtils.getAvailableSize())
        val total = FileUtils.formatSize(StorageUtils.getTotalSize())
        val textView = view?.findViewById<TextView>(R.id.memorySizeTv)
        if (textView != null) {
            val memorySizeFormat = StringUtils.getString(R.string.string_memory_size)
            // The format string receives available size first and total size second, and the
            // result is rendered as HTML.
            textView.text = HtmlUtils.fromHtml(String.format(memorySizeFormat, available, total))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops data delivery once the view is gone and closes any open delete dialog.
        RxManager.get().remove(subscription)
        dialog?.dismiss()
    }

    private fun showDeleteDialog(sections: List<CacheSectionTable>) {
        val cancelButton = InputDialog.DialogButton(getString(R.string.cancel), CancelClickListener, true, InputDialog.DialogButton.STYLE_NORMAL)
        val confirmButton = InputDialog.DialogButton(getString(R.string.confirm), object : View.OnClickListener {
            override fun onClick(view: View?) {
                // On confirm, a non-empty selection is deleted and the list reloaded; in every
                // case multi-select mode ends.
                if (!DataUtils.isEmpty(sections)) {
                    CourseDownloadManager.deleteSections(sections)
                    val urls = java.util.ArrayList<String>()
                    for (section in sections) {
                        urls.add(section.url)
                    }
                    loadDownloadedCourses()
                }
                setMultiSelectMode(false)
            }
        }, true, ColorUtils.getColor(R.color.colorPrimary))
        // The dialog is built on the host activity and kept in the dialog field.
        dialog = InputDialog.InputDialogBuilder(hostActivity, false)
                .setLayoutType(InputDialog.LayoutType.LAYOUT_TYPE_VERTICAL_BUTTON)
                .setCancelButton(cancelButton)
                .setConfirmButton(confirmButton)
                .setTitle(getString(R.string.tv_hint), ColorUtils.getColor(R.color.blackStyle1))
                .setMessage(getString(R.string.hint_delete_sections), InputDialog.DialogButton.STYLE_BOLD)
                .build()
        dialog?.show()
    }

    /**
     * Companion named Factory; create returns a new instance without arguments.
     */
    companion object Factory {

        fun create(): CourseDownloadedFragment {
            return CourseDownloadedFragment()
        }
    }
}
