/*
 * Shows downloaded courses in an expandable list, keeping only courses that have sections, and
 * lets the user delete selected sections or open one for local playback. initViews builds the
 * bottom action bar with mode 0, wires its listeners and the adapter callback, then starts
 * observing cached courses. Each result refreshes the adapter, the empty state and the free/total
 * storage line. The subscription is cancelled before each re-observe and in onDestroyView, which
 * also dismisses any open delete dialog. Multi-select is switched from outside through
 * setMultiSelectMode, which also informs the hosting CourseDownloadActivity.
 */
package unnamed

import android.os.Bundle
import android.view.View

import com.sysavan.smartmark.R
import com.sysavan.smartmark.common.model.BaseModel
import com.sysavan.smartmark.course.activity.CourseDownloadActivity
import com.sysavan.smartmark.course.adapter.CourseDownloadedAdapter
import com.sysavan.smartmark.course.db.entity.CacheCourseTable
import com.sysavan.smartmark.course.db.entity.CacheSectionTable
import io.objectbox.reactive.DataSubscription as Cancelable
import kotlinx.android.synthetic.main.fragment_course_downloaded.*

/**
 * 已完成下载
 */
class CourseDownloadedFragment : BaseListFragment<BaseModel>() {
    // Handle of the running course observation. It is cancelled before loadData replaces it and
    // again when the view is destroyed.
    private var subscription: Cancelable? = null
    private var dialog: ButtonDialog? = null
    val adapter = CourseDownloadedAdapter()
    private var bottomPanel: BottomActionBar? = null

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_course_downloaded
    }

    override fun isRefreshEnabled(): Boolean {
        return false
    }

    override fun isLoadMoreEnabled(): Boolean {
        return false
    }

    override fun initViews(target: View, savedInstanceState: Bundle?) {
        // When the synthetic downloadBottomPanel view is null, bottomPanel stays null and every ?.
        // call on it below does nothing.
        if (downloadBottomPanel != null) {
            bottomPanel = BottomActionBar(downloadBottomPanel, 0)
        }
        // Removes the expand/collapse arrow that ExpandableListView draws for each group.
        downloadedListView.setGroupIndicator(null)
        downloadedListView.setAdapter(adapter)
        bindActionListeners()
        loadData()
    }

    private fun bindActionListeners() {
        bottomPanel?.let {
            it.addListener(object : BottomActionBar.ActionListener {
                override fun onSelectAll(selected: Boolean) {
                    super.onSelectAll(selected)
                    adapter.selectAll(selected)
                }

                // Pause does nothing beyond the default handler in this tab.
                override fun onClickPause() {
                    super.onClickPause()
                }

                override fun onClickDelete() {
                    super.onClickDelete()
                    val sections = adapter.selectedSections
                    showDeleteDialog(sections)
                }
            })
        }
        adapter.setCourseDownloadCallBack(object : DownloadCallback<CacheSectionTable> {
            override fun onItemSelected(selected: Boolean, selectedCount: Int) {
                bottomPanel?.updateSelection(selected, selectedCount)
            }

            override fun onItemClick(data: CacheSectionTable?) {
                IntentNavigator.openLocalVideo(umengActivity, data?.productId, data?.sectionId)
            }

        })
    }

    private fun loadData() {
        DatabaseManager.getInstance().cancel(subscription)
        subscription = CacheTableHelper.observeCourses(object : ResultCallback<List<CacheCourseTable>> {
            override fun onResult(data: List<CacheCourseTable>?) {
                val validData = ArrayList<CacheCourseTable>()
                // data!! throws if the callback delivers null. Courses whose section list is empty
                // are dropped, so a course with 0 sections never appears as a group.
                for (course: CacheCourseTable in data!!) {
                    if (!EmptyUtils.isEmptyList(course.sections)) {
                        validData.add(course)
                    }
                }
                setEmptyVisible(EmptyUtils.isEmptyList(validData))
                adapter.setData(validData)
                updateMemorySize()
            }

        })
    }

    private fun updateMemorySize() {
        // Storage figures are read again on every data result and filled into the
        // string_memory_size template, free value first.
        val free = DataFetcher2.formatFileSize(FileUtils.getAvailableSize())
        val total = DataFetcher2.formatFileSize(FileUtils.getTotalSize())
        memorySizeTv?.text = HtmlHelper.toHtml(String.format(TextMeasure.getString(R.string.string_memory_size), free, total))
    }

    //多选模式
    fun setMultiSelectMode(enabled: Boolean) {
        adapter.enableMultiSelect(enabled)
        if (enabled) {
            bottomPanel?.setRootVisibility(View.VISIBLE)
            ListViewHelper.setBottomMargin(downloadedListView, 42)
        } else {
            bottomPanel?.setRootVisibility(View.GONE)
            ListViewHelper.setBottomMargin(downloadedListView, 21)
        }
        if (!enabled) {
            //取消选择
            adapter.selectAll(false)
        }

        // The cast requires the host to be a CourseDownloadActivity; any other host throws
        // ClassCastException.
        if (umengActivity != null) {
            (umengActivity as CourseDownloadActivity).setEditMode(enabled)
        }
    }

    private fun showDeleteDialog(list: List<CacheSectionTable>) {
        // The Cancel button uses the empty click handler declared below.
        val cancelButton = ButtonDialog.DialogButton(getString(R.string.cancel), DownloadedNoOpClickListener, true, ButtonDialog.DialogButton.PRIMARY_TEXT_COLOR)
        // Confirm deletes the selected sections (rows and files) through deleteSections and reloads. Multi-select is
        // left whether or not anything was selected.
        val confirmButton = ButtonDialog.DialogButton(getString(R.string.delete), View.OnClickListener { v ->
            if (!EmptyUtils.isEmptyList(list)) {
                //更新到数据库
                CacheTableHelper.deleteSections(list)
                val urls = ArrayList<String>()
                for (table in list) {
                    urls.add(table.url)
                }
                // Re-observing right after the delete refreshes the list with the remaining
                // sections.
                loadData()
            }
            //退出选择模式
            setMultiSelectMode(false)
        }, true, ColorUtils.getColor(R.color.color_ff6565))
        // Cancel is the primary button and the red Delete the secondary one. The dialog is kept in
        // a field so onDestroyView can dismiss it.
        dialog = ButtonDialog.Builder(umengActivity, false).apply {
            setLayoutType(ButtonDialog.ButtonLayout.LAYOUT_TYPE_VERTICAL_BUTTON)
            setPrimaryButton(cancelButton)
            setSecondaryButton(confirmButton)
            setTitle(getString(R.string.delete_confirm_title), ColorUtils.getColor(R.color.title_level_one))
            setMessage(getString(R.string.delete_confirm_msg), ButtonDialog.DialogButton.SECONDARY_TEXT_COLOR)
        }.create()
        dialog?.show()
    }

    // Toggles the empty placeholder and reports the same flag to the host activity, using the same
    // cast as setMultiSelectMode.
    private fun setEmptyVisible(visible: Boolean) {
        if (visible) {
            layoutDownloadEmpty.visibility = View.VISIBLE
        } else {
            layoutDownloadEmpty.visibility = View.GONE
        }
        //更新界面
        if (umengActivity != null) {
            (umengActivity as CourseDownloadActivity).setDownloadedEmpty(visible)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the observation so later results no longer reach this fragment's destroyed views.
        DatabaseManager.getInstance().cancel(subscription)
        dialog?.dismiss()
    }

    // Empty click handler for the Cancel button.
    object DownloadedNoOpClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
        }

    }

    companion object Factory {
        fun newInstance(): CourseDownloadedFragment {
            return CourseDownloadedFragment()
        }
    }
}
