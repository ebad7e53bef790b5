/*
 * Lists sections that are still downloading in a RecyclerView. A tap hands the row's URL to
 * DownloadManager, and multi-select lets the user pause or delete rows. initViews creates the
 * bottom action bar with mode 1, wires its listeners and the adapter callback, then observes
 * downloading sections. Each result refreshes the adapter, the empty hint and the storage line,
 * and an empty result also leaves multi-select. The subscription is cancelled before each
 * re-observe and in onDestroyView, where any open dialog is dismissed too.
 */
package unnamed

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.sysavan.smartmark.R
import com.sysavan.smartmark.common.model.BaseModel
import com.sysavan.smartmark.course.activity.CourseDownloadActivity
import com.sysavan.smartmark.course.adapter.CourseDownloadingAdapter
import com.sysavan.smartmark.course.db.entity.CacheSectionTable
import io.objectbox.reactive.DataSubscription as Cancelable
import kotlinx.android.synthetic.main.fragment_course_downloading.*

/**
 * 下载中
 */
class CourseDownloadingFragment : BaseListFragment<BaseModel>() {
    // Handle of the running observation of downloading sections. It is cancelled before loadData
    // replaces it and again when the view is destroyed.
    private var subscription: Cancelable? = null
    private var dialog: ButtonDialog? = null
    val adapter = CourseDownloadingAdapter()
    private var bottomPanel: BottomActionBar? = null

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_course_downloading
    }

    override fun isRefreshEnabled(): Boolean {
        return false
    }

    override fun isLoadMoreEnabled(): Boolean {
        return false
    }

    override fun initViews(target: View, savedInstanceState: Bundle?) {
        if (downloadBottomPanel != null) {
            // The second BottomActionBar argument is 1 here and 0 in the downloaded tab. A null
            // panel leaves bottomPanel null, so no bottom-bar actions are bound.
            bottomPanel = BottomActionBar(downloadBottomPanel, 1)
        }
        downloadingRecycleView.layoutManager = LinearLayoutManager(umengActivity)
        downloadingRecycleView.adapter = adapter
        // A null item animator turns off RecyclerView's default add, remove and change animations
        // when the adapter's data changes.
        downloadingRecycleView.itemAnimator = null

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

                override fun onClickPause() {
                    super.onClickPause()
                    // Collects the URLs of the selected sections and pauses them in one call. An
                    // empty selection skips the call but still leaves multi-select.
                    val sections = adapter.selectedSections
                    if (!EmptyUtils.isEmptyList(sections)) {
                        val urls = ArrayList<String>()
                        for (section in sections) {
                            urls.add(section.url)
                        }
                        DownloadManager.getInstance().pauseTasks(urls)
                    }
                    //退出选择模式
                    setMultiSelectMode(false)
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
                // The selected count is passed for both count arguments of updateCounts.
                bottomPanel?.updateCounts(selected, selectedCount, selectedCount)
            }

            override fun onItemClick(data: CacheSectionTable?) {
                // Tapping a row pauses or resumes its download by URL. A null row passes a null URL.
                DownloadManager.getInstance().download(data?.url)
            }

        })
    }

    private fun loadData() {
        DatabaseManager.getInstance().cancel(subscription);
        // Each emission goes to the adapter unchanged, even when null. This differs from the
        // downloaded tab, which filters courses and requires non-null data.
        subscription = CacheTableHelper.observeDownloadingSections(object : ResultCallback<List<CacheSectionTable>> {
            override fun onResult(data: List<CacheSectionTable>?) {
                adapter.setData(data)
                setEmptyVisible(EmptyUtils.isEmptyList(data))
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
        // Switching the mode off also clears every selection. Both directions report the mode to
        // the host, which must be a CourseDownloadActivity for the cast to succeed.
        adapter.enableMultiSelect(enabled)
        if (enabled) {
            bottomPanel?.setRootVisibility(View.VISIBLE)
            ListViewHelper.setBottomMargin(downloadingRecycleView, 42)
        } else {
            bottomPanel?.setRootVisibility(View.GONE)
            ListViewHelper.setBottomMargin(downloadingRecycleView, 21)
        }
        if (!enabled) {
            //取消选择
            adapter.selectAll(false)
        }

        if (umengActivity != null) {
            (umengActivity as CourseDownloadActivity).setEditMode(enabled)
        }
    }

    private fun showDeleteDialog(list: List<CacheSectionTable>) {
        // The Cancel button uses the empty click handler declared below.
        val cancelButton = ButtonDialog.DialogButton(getString(R.string.cancel), DownloadingNoOpClickListener, true, ButtonDialog.DialogButton.PRIMARY_TEXT_COLOR)
        // Confirm deletes the selected sections (rows and files) through deleteSections. No reload follows, so
        // changes arrive only through the running observation. Multi-select is left afterwards.
        val confirmButton = ButtonDialog.DialogButton(getString(R.string.delete), View.OnClickListener { v ->
            if (!EmptyUtils.isEmptyList(list)) {
                val urls = ArrayList<String>()
                for (section in list) {
                    urls.add(section.url)
                }
                //更新到数据库
                CacheTableHelper.deleteSections(list)
            }
            //退出选择模式
            setMultiSelectMode(false)
        }, true, ColorUtils.getColor(R.color.color_ff6565))
        // The dialog is kept in a field so onDestroyView can dismiss it if it is still open.
        dialog = ButtonDialog.Builder(umengActivity, false).apply {
            setLayoutType(ButtonDialog.ButtonLayout.LAYOUT_TYPE_VERTICAL_BUTTON)
            setPrimaryButton(cancelButton)
            setSecondaryButton(confirmButton)
            setTitle(getString(R.string.delete_confirm_title), ColorUtils.getColor(R.color.title_level_one))
            setMessage(getString(R.string.delete_confirm_msg), ButtonDialog.DialogButton.SECONDARY_TEXT_COLOR)
        }.create()
        dialog?.show()
    }

    private fun setEmptyVisible(visible: Boolean) {
        if (visible) {
            layoutDownloadEmpty.visibility = View.VISIBLE
            // The empty state replaces the first hint's text and hides the second hint.
            downloadEmptyHint1Tv.text = "当前没有正在下载的课程"
            downloadEmptyHint2Tv.visibility = View.GONE
        } else {
            layoutDownloadEmpty.visibility = View.GONE
        }

        if (umengActivity != null) {
            (umengActivity as CourseDownloadActivity).setDownloadingEmpty(visible)
        }
        // Once the list becomes empty, multi-select is turned off. That also clears selections and
        // resets the host's edit mode after the host has received the empty flag.
        if (visible) {
            setMultiSelectMode(false)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the observation so later results no longer reach this fragment's destroyed views.
        DatabaseManager.getInstance().cancel(subscription)
        dialog?.dismiss()
    }

    // Empty click handler for the Cancel button.
    object DownloadingNoOpClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
        }
    }

    companion object Factory {
        fun newInstance(): CourseDownloadingFragment {
            return CourseDownloadingFragment()
        }
    }
}
