/*
 * Shows a student's messages in a paged list with pull-to-refresh, load-more and a swipe-out
 * delete button. refreshData and nextPage close any open swipe menu and fetch a page through
 * MessageApi. The JSON callbacks send network or cache results to setData, which replaces the
 * list, or to appendData, which adds to it; a failed next page is rolled back. Tapping a row marks
 * it read when the adapter reports a change. It then opens a notice, course or question screen, or
 * explains in a dialog why the item can't be opened. A Range event with start -1 reloads the list
 * while the fragment is started.
 */
package com.sysavan.smartmark.message.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.ButterKnife;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.SMApp;
import com.sysavan.smartmark.common.network.callback.JsonCallback;
import com.sysavan.smartmark.message.adapter.StudentMessageListAdapter;
import com.sysavan.smartmark.message.model.MessageListModel;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ButtonDialog;
import unnamed.BaseListFragment;
import unnamed.ColorUtils;
import unnamed.DensityUtil2;
import unnamed.EmptyUtils;
import unnamed.EventBusUtils;
import unnamed.IntentNavigator;
import unnamed.LogUtils;
import unnamed.MessageApi;
import unnamed.MessageReadEvent;
import unnamed.ReportItemAnimator;
import unnamed.Range;
import unnamed.TextMeasure;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtil;

/**
 * Row data lives in the adapter's own list, reached through adapter.getData(); unlike the teacher
 * tab, no separate list is kept here.
 */
public class TabStudentMessageFragment extends BaseListFragment<MessageListModel> {

    /**
     * Filled by ButterKnife.bind in initViews through the generated binding and set back to null
     * by unbind, hence the null checks in refreshData and nextPage.
     */
    public SwipeMenuRecyclerView mRecyclerView;
    public StudentMessageListAdapter adapter;

    public FragmentActivity hostActivity;

    /**
     * Last dialog built by showDialog, kept so onDestroyView can dismiss it; each showDialog call
     * replaces the reference.
     */
    public ButtonDialog dialog;

    public static TabStudentMessageFragment newInstance() {
        return new TabStudentMessageFragment();
    }

    @Override
    public boolean isRefreshEnabled() {
        return true;
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return true;
    }

    /**
     * 滑动从右边出现的菜单监听器
     */
    public SwipeMenuItemClickListener swipeMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onMenuItemClick(SwipeMenuBridge menuBridge, final int adapterPosition, int menuPosition, int direction) {
            // Every row has a single right-menu item (delete), so menuPosition and direction are
            // not checked.
            try {
                MessageListModel.DataBean.RowsBean rowsBean
                        = adapter.getData().get(adapterPosition);
                // An unread row is reported as read before it disappears, so subscribers to
                // MessageReadEvent stop counting it; a row with isRead other than 0 posts nothing.
                if (rowsBean.isRead == 0) {
                    EventBusUtils.post(new MessageReadEvent(rowsBean.messageType, rowsBean.messageTargetId + ""));
                }
                // The row is taken out of the adapter's list and animated away before the server
                // delete is sent; the delete's result is not awaited, so the row stays gone even
                // if that call fails.
                adapter.getData().remove(adapterPosition);
                adapter.notifyItemRemoved(adapterPosition);
                MessageApi.deleteMessage(rowsBean.id);
                menuBridge.closeMenu();// 关闭菜单
            } catch (RuntimeException e) {
                LogUtils.logThrowable(e);
            }


        }
    };

    public StudentMessageListAdapter.OnRecyclerViewItemClickListener itemClickListener = new StudentMessageListAdapter.OnRecyclerViewItemClickListener() {

        @Override
        public void onItemClick(int position, MessageListModel.DataBean.RowsBean rowsBean, String messageType) {
            try {
                // The read mark and (but for a notice) the read event go out only when
                // notifyMessageIsRead returns true.
                if (adapter.notifyMessageIsRead(position)) {
                    MessageApi.markMessageRead(messageType, rowsBean.messageTargetId + "");
                    // An opened notice posts its own read event (NoticeDetailActivity), so the
                    // badge drops once.
                    if (!MessageListModel.MESSAGE_TYPE_NOTICE.equals(messageType)) {
                        EventBusUtils.post(new MessageReadEvent(messageType, rowsBean.messageTargetId + ""));
                    }
                }
                if (MessageListModel.MESSAGE_TYPE_NOTICE.equals(messageType)) {
                    IntentNavigator.openNoticeDetail(getContext(), rowsBean.messageTargetId + "");
                } else if (MessageListModel.MESSAGE_TYPE_COURSE.equals(messageType)) {
                    // Task status codes: 1 opens the course, 2 means not started, 3 means
                    // finished; any other value, for example 0, is treated as a deleted course.
                    switch (rowsBean.course.getTaskStatus()) {
                        case 1:
                            IntentNavigator.openCourseDetail(getContext(), rowsBean.course.productId);
                            break;
                        case 2:
                            showDialog(TextMeasure.getStringRes(R.string.not_start_course));
                            break;
                        case 3:
                            showDialog(TextMeasure.getStringRes(R.string.has_finished_course));
                            break;
                        default:
                            showDialog(TextMeasure.getStringRes(R.string.deleted_course));
                            break;
                    }
                } else if (MessageListModel.MESSAGE_TYPE_HOMEWORK.equals(messageType)) {
                    // Same status codes as for courses; status 1 opens the question using the
                    // task's questionId and code.
                    switch (rowsBean.task.getTaskStatus()) {
                        case 1:
                            IntentNavigator.openQuestionDetail(getContext(), rowsBean.task.questionId + "", rowsBean.task.code);
                            break;
                        case 2:
                            showDialog(TextMeasure.getStringRes(R.string.not_start_exam));
                            break;
                        case 3:
                            showDialog(TextMeasure.getStringRes(R.string.has_finished_exam));
                            break;
                        default:
                            showDialog(TextMeasure.getStringRes(R.string.deleted_exam));
                            break;
                    }
                } else {
                    // Any type that is neither notice, course nor homework is handled as an exam,
                    // and even status 1 only shows a dialog instead of opening a screen.
                    switch (rowsBean.exam.getTaskStatus()) {
                        case 1:
                            showDialog(TextMeasure.getStringRes(R.string.message_exam_in_system));
                            break;
                        case 2:
                            showDialog(TextMeasure.getStringRes(R.string.not_start_paper));
                            break;
                        case 3:
                            showDialog(TextMeasure.getStringRes(R.string.has_finished_paper));
                            break;
                        default:
                            showDialog(TextMeasure.getStringRes(R.string.deleted_paper));
                            break;
                    }
                }
            } catch (NullPointerException e) {
                LogUtils.logThrowable(e);
                ToastUtil.getInstance().showToast("访问服务器失败！");
            }
        }
    };

    @Override
    public void refreshData() {
        // Always restarts at page 1; the result goes through loadMessages to setData, which
        // replaces the whole list.
        setPageNum(1);
        if (mRecyclerView != null) {
            mRecyclerView.smoothCloseMenu();
        }
        loadMessages();
    }

    @Override
    public void nextPage() {
        // super.nextPage runs first, so loadMoreMessages reads the page number it leaves.
        super.nextPage();
        if (mRecyclerView != null) {
            mRecyclerView.smoothCloseMenu();
        }
        loadMoreMessages();
    }

    public final void loadMessages() {
        // The first page is sized by getLoadLimit, while later pages use getPageSize. Both a
        // cached result and a network result lead to setData, so the list can be filled from cache
        // and then again from the network.
        MessageApi.getMessageList(getPageNum(), getLoadLimit(), new JsonCallback<MessageListModel>(MessageListModel.class) {
            @Override
            public void onSuccess(MessageListModel messageListModel, Call call, Response response) {
                setData(messageListModel);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // A failed first load shows the error view instead of the list; there is no page
                // to roll back.
                showErrorView();
            }

            @Override
            public void onCacheSuccess(MessageListModel messageListModel, Call call) {
                super.onCacheSuccess(messageListModel, call);
                setData(messageListModel);
            }
        });
    }

    public final void setupRecyclerView() {
        // A staggered grid with one column lays rows out as a plain vertical list.
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        mRecyclerView.setItemAnimator(new ReportItemAnimator());
        adapter = new StudentMessageListAdapter();
        mRecyclerView.setAdapter(adapter);
        // Every row, whatever its view type, gets the same red delete item, 80 dp wide and as tall
        // as the row.
        SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(SMApp.appContext);
                deleteItem.setBackground(R.drawable.selector_red);
                deleteItem.setImage(R.drawable.ic_delete_white);
                deleteItem.setText("删除");
                deleteItem.setTextColor(ColorUtils.getColor(R.color.alert));
                deleteItem.setWidth(DensityUtil2.dp2px(80.0F, SMApp.getContext()));
                deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                swipeRightMenu.addMenuItem(deleteItem);
            }
        };
        mRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
        // Long-press drag is off so a long press cannot reorder messages.
        mRecyclerView.setLongPressDragEnabled(false);
        mRecyclerView.setSwipeMenuItemClickListener(swipeMenuItemClickListener);
        adapter.setOnItemClickListener(itemClickListener);
    }


    public final void loadMoreMessages() {
        MessageApi.getMessageList(getPageNum(), getPageSize(), new JsonCallback<MessageListModel>(MessageListModel.class) {
            @Override
            public void onSuccess(MessageListModel messageListModel, Call call, Response response) {
                appendData(messageListModel);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // A failed next page is rolled back with rollbackPage, so the next scroll asks for
                // the same page again, and finishRefreshing ends the loading state.
                rollbackPage();
                finishRefreshing();
            }

            @Override
            public void onCacheSuccess(MessageListModel messageListModel, Call call) {
                super.onCacheSuccess(messageListModel, call);
                appendData(messageListModel);
            }
        });
    }

    public void setData(MessageListModel messageListModel) {
        try {
            // A null model, data or rows is logged instead of thrown, so super.setData still runs
            // and the base list still finishes its load.
            adapter.setData(messageListModel.data.rows);
        } catch (Exception e) {
            LogUtils.logThrowable(e);
        }
        super.setData(messageListModel);
    }

    @Override
    public void onLoadFinished() {
        // The empty text is chosen from the adapter's list after loading, so a load that left no
        // rows shows R.string.it_is_empty_here.
        if (EmptyUtils.isEmptyList(adapter.getData())) {
            setEmptyText(R.string.it_is_empty_here);
        } else {
            hideEmptyView();
        }
        super.onLoadFinished();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_tabstudentmessage;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        if (view != null) {
            // Binding has to come before setupRecyclerView, which dereferences mRecyclerView.
            ButterKnife.bind(this, view);
            // showDialog returns without showing anything while hostActivity is null.
            hostActivity = getUmengActivity();
            setupRecyclerView();
        }
        setImmersionEnabled(true);
        // Registration runs even when view is null and is paired with the unregister in
        // onDestroyView.
        EventBusUtils.register(this);
    }


    @Override
    public void onDataStale() {
        super.onDataStale();
        refreshData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageUpateEvent(Range range) {
        // Only start == -1 is a reload signal for this tab; any other Range is ignored. The
        // isStarted check keeps a fragment that is not started from fetching.
        if (null != range && range.start == -1) {
            if (isStarted()) {
                refreshData();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (dialog != null) {
            // Dismisses the last dialog so it does not outlive the fragment's view.
            dialog.dismiss();
        }
        EventBusUtils.unregister(this);
    }

    public final void showDialog(String message) {
        if (hostActivity == null) {
            return;
        }
        ButtonDialog.DialogButton closeButton = new ButtonDialog.DialogButton(getString(R.string.close_), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        }, true, ButtonDialog.DialogButton.PRIMARY_TEXT_COLOR);
        ButtonDialog.Builder builder = new ButtonDialog.Builder(hostActivity, false);
        builder.setLayoutType(ButtonDialog.ButtonLayout.LAYOUT_TYPE_VERTICAL_BUTTON);
        builder.setPrimaryButton(closeButton);
        builder.setInputEnabled(false);
        builder.setTitle(getString(R.string.hint_input), ColorUtils.getColor(R.color.black_dialog_title));
        builder.setMessage(message, ButtonDialog.DialogButton.SECONDARY_TEXT_COLOR);
        dialog = builder.create();
        // The new dialog is shown only if create returned one.
        ButtonDialog dialogForShow = dialog;
        if (dialogForShow != null) {
            dialogForShow.show();
        }

    }

    public void appendData(MessageListModel messageListModel) {
        try {
            // The model and its rows are checked through EmptyUtils. If the model or its data is
            // null, building these arguments throws, and the catch handles that the same way: the
            // page is rolled back and nothing is added.
            if (!EmptyUtils.hasEmptyValue(messageListModel, messageListModel.data.rows)) {
                adapter.addData(messageListModel.data.rows);
            } else {
                rollbackPage();
            }
        } catch (Exception e) {
            rollbackPage();
        }
        // Runs whether or not rows were added, after any rollback.
        super.appendData(messageListModel);
    }
}
