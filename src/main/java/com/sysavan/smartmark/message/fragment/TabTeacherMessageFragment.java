/*
 * Shows a teacher's sent messages in a paged list. Each row is either a locally cached message or
 * a server message, and all rows are held in the one messages list the adapter is built with.
 * refreshData and nextPage fetch pages through MessageApi: setData rebuilds messages from
 * LocalMessageCache plus the first page, and appendData adds later pages. Swiping a teacher-notice
 * row offers recall and delete, other rows only delete. Tapping a row opens the notice detail or
 * the read list. Range events either update one row's send state in place or, with a negative
 * start, reload the list.
 */
package com.sysavan.smartmark.message.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.ButterKnife;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.SMApp;
import com.sysavan.smartmark.common.network.callback.JsonCallback;
import com.sysavan.smartmark.common.network.responses.SuccessResultResponse;
import com.sysavan.smartmark.message.adapter.TeacherMessageListAdapter;
import com.sysavan.smartmark.message.model.MessageListModel;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.BaseListFragment;
import unnamed.ColorUtils;
import unnamed.DensityUtil2;
import unnamed.EmptyUtils;
import unnamed.EventBusUtils;
import unnamed.IntentNavigator;
import unnamed.LocalMessageCache;
import unnamed.LogUtils;
import unnamed.MessageApi;
import unnamed.NoticeApi;
import unnamed.Range;
import unnamed.ReportItemAnimator;
import org.greenrobot.eventbus.Subscribe;

public class TabTeacherMessageFragment extends BaseListFragment<MessageListModel> {

    public SwipeMenuRecyclerView mRecyclerView;

    public TeacherMessageListAdapter adapter;
    /**
     * Snapshot taken from LocalMessageCache on each setData and copied into messages in reverse
     * order.
     */
    public List<MessageListModel.DataBean.RowsBean> localMessages = new ArrayList<>();
    /**
     * The list given to the adapter's constructor; setData, appendData and the swipe handler all
     * change this list in place and then notify the adapter, instead of assigning a new list.
     */
    public List<MessageListModel.DataBean.RowsBean> messages = new ArrayList<>();

    public static TabTeacherMessageFragment newInstance() {
        return new TabTeacherMessageFragment();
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
            try {
                // For teacher-notice rows, recall sits at menu position 0 and delete at 1; other
                // rows have only delete, at position 0.
                if (MessageListModel.MESSAGE_TYPE_NOTICE.equals(messages.get(adapterPosition).messageType)) {
                    if (menuPosition == 0) {

                        // A notice with extra set is handled as a local message: recall drops it
                        // from LocalMessageCache and from the list without any server call.
                        if (messages.get(adapterPosition).notice.extra != null) {
                            LocalMessageCache.deleteLocalMessage(messages.get(adapterPosition));
                            messages.remove(adapterPosition);
                            adapter.notifyItemRemoved(adapterPosition);
                        } else {
                            final MessageListModel.DataBean.RowsBean recalledMessage = messages.get(adapterPosition);
                            // On a server recall, the row is removed only after the call succeeds.
                            // It is found again with indexOf because the list may have changed in
                            // the meantime; if the row is already gone, indexOf gives -1 and
                            // nothing is removed.
                            NoticeApi.deleteNotice(recalledMessage.messageTargetId, new JsonCallback<SuccessResultResponse>(SuccessResultResponse.class) {
                                @Override
                                public void onSuccess(SuccessResultResponse successResultResponse, Call call, Response response) {
                                    int position = messages.indexOf(recalledMessage);
                                    if (position >= 0) {
                                        messages.remove(position);
                                        adapter.notifyItemRemoved(position);
                                    }
                                }
                            });
                        }
                    } else {
                        // Delete removes the row right away, deleting it from the local cache when
                        // extra is set and on the server otherwise.
                        if (messages.get(adapterPosition).notice.extra != null) {
                            LocalMessageCache.deleteLocalMessage(messages.get(adapterPosition));
                        } else {
                            MessageApi.deleteMessage(messages.get(adapterPosition).id);
                        }
                        messages.remove(adapterPosition);
                        adapter.notifyItemRemoved(adapterPosition);


                    }
                } else {
                    // remove returns the row, and its id is then used for the server delete.
                    MessageListModel.DataBean.RowsBean removedMessage = messages.remove(adapterPosition);
                    adapter.notifyItemRemoved(adapterPosition);
                    MessageApi.deleteMessage(removedMessage.id);
                }
                menuBridge.closeMenu();// 关闭菜单
            } catch (RuntimeException e) {
                LogUtils.logThrowable(e);
            }


        }
    };

    public TeacherMessageListAdapter.OnRecyclerViewItemClickListener itemClickListener = new TeacherMessageListAdapter.OnRecyclerViewItemClickListener() {

        @Override
        public void onItemClick(View view, MessageListModel.DataBean.RowsBean rowsBean, String messageType) {
            try {
                // A null messageType throws NullPointerException here, which is only logged.
                if (messageType.equals(MessageListModel.MESSAGE_TYPE_NOTICE)) {
                    IntentNavigator.openNoticeDetail(getContext(), rowsBean.messageTargetId + "");
                } else {
                    IntentNavigator.openMessageReadList(getContext(), rowsBean.messageType, rowsBean.messageTargetId + "");
                }
            } catch (NullPointerException e) {
                LogUtils.logThrowable(e);
            }
        }
    };

    @Override
    public void refreshData() {
        // Unlike the student tab, this calls super.refreshData before closing the menu and
        // loading.
        super.refreshData();
        if (mRecyclerView != null) {
            mRecyclerView.smoothCloseMenu();
        }
        loadMessages();
    }

    @Override
    public void nextPage() {
        super.nextPage();
        if (mRecyclerView != null) {
            mRecyclerView.smoothCloseMenu();
        }
        loadMoreMessages();
    }

    public final void loadMessages() {
        MessageApi.getMessageList(getPageNum(), getLoadLimit(), new JsonCallback<MessageListModel>(MessageListModel.class) {
            @Override
            public void onSuccess(MessageListModel messageListModel, Call call, Response response) {
                setData(messageListModel);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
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
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        mRecyclerView.setItemAnimator(new ReportItemAnimator());
        // The adapter is built with messages itself, so it shows later changes to that list once
        // it is notified.
        adapter = new TeacherMessageListAdapter(messages);
        mRecyclerView.setAdapter(adapter);
        SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
                // Only rows of the teacher-notice view type get the orange recall item. It is
                // added before delete, so it takes menu position 0.
                if (viewType == TeacherMessageListAdapter.VIEW_TYPE_TEACHER_NOTICE) {
                    SwipeMenuItem recallItem = new SwipeMenuItem(SMApp.appContext);
                    recallItem.setBackground(R.drawable.selector_red);
                    recallItem.setImage(R.drawable.ic_recall_white);
                    recallItem.setText("撤回");
                    recallItem.setTextColor(ColorUtils.getColor(R.color.new_orange));
                    recallItem.setWidth(DensityUtil2.dp2px(80.0F, SMApp.getContext()));
                    recallItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                    swipeRightMenu.addMenuItem(recallItem);
                }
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
        mRecyclerView.setLongPressDragEnabled(false);
        mRecyclerView.setSwipeMenuItemClickListener(swipeMenuItemClickListener);
        adapter.setOnItemClickListener(itemClickListener);
    }

    public final void loadMoreMessages() {
        // The page number is read after super.nextPage has run; the result goes to appendData.
        MessageApi.getMessageList(getPageNum(), getPageSize(), new JsonCallback<MessageListModel>(MessageListModel.class) {
            @Override
            public void onSuccess(MessageListModel messageListModel, Call call, Response response) {
                appendData(messageListModel);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // A failed page is rolled back so it can be asked for again, and finishRefreshing
                // ends the loading state and updates the empty view.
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

    @Override
    public int getContentLayoutId() {
        // Uses the same layout as the student tab, which holds the recyclerview that the binding
        // looks up.
        return R.layout.fragment_tabstudentmessage;
    }

    @Override
    public void finishRefreshing() {
        super.finishRefreshing();
        // The empty view follows messages when a refresh ends; a null list hides the empty view.
        if (messages != null && messages.size() < 1) {
            setEmptyText(R.string.it_is_empty_here);
        } else {
            hideEmptyView();
        }
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        if (view != null) {
            ButterKnife.bind(this, view);
            setupRecyclerView();
        }
        setImmersionEnabled(true);
        EventBusUtils.register(this);
    }


    @Override
    public void onDataStale() {
        super.onDataStale();
        refreshData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageUpateEvent(Range range) {
        // A Range with start >= 0 is a row index into messages, and end is the new sendState for
        // that row's notice. For example, start 2 and end 1 set messages[2].notice.extra.sendState
        // to 1 and redraw row 2. Any negative start reloads the list if the fragment is started.
        if (null != range) {
            if (range.start >= 0) {
                try {
                    messages.get(range.start).notice.extra.sendState = range.end;
                    adapter.notifyItemChanged(range.start);
                } catch (Exception e) {
                    LogUtils.logThrowable(e);
                }
            } else if (isStarted()) {
                refreshData();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusUtils.unregister(this);
    }

    public void setData(MessageListModel messageListModel) {
        try {
            // Both branches empty messages first, so the result is always the cached messages in
            // reverse order followed by this page's rows. For example, cache [a, b, c] and rows
            // [x, y] give [c, b, a, x, y].
            localMessages = LocalMessageCache.getLocalMessages();
            if (localMessages != null && localMessages.size() > 0) {
                messages.clear();
            }
            if (localMessages != null) {
                for (int i = localMessages.size() - 1; i >= 0; i--) {
                    messages.add(localMessages.get(i));
                }
            }
            if (localMessages == null || localMessages.size() == 0) {
                messages.clear();
            }
            // A response without data or rows throws here after the local messages were already
            // added, so the catch still notifies the adapter to show them.
            if (messageListModel.data.rows.size() > 0) {
                messages.addAll(messageListModel.data.rows);
            }
            adapter.notifyDataSetChanged();
        } catch (NullPointerException e) {
            // response without rows
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        // Runs on both paths, so the base list finishes its load either way.
        super.setData(messageListModel);
    }

    @Override
    public void onLoadFinished() {
        if (EmptyUtils.isEmptyList(messages)) {
            setEmptyText(R.string.it_is_empty_here);
        } else {
            hideEmptyView();
        }
        super.onLoadFinished();
    }

    public void appendData(MessageListModel messageListModel) {
        try {
            // Checks the model, its data and its rows. A null model throws while the arguments are
            // built and is caught the same way as empty values: the page is rolled back and
            // nothing is added.
            if (!EmptyUtils.hasEmptyValue(messageListModel, messageListModel.data, messageListModel.data.rows)) {
                messages.addAll(messageListModel.data.rows);
                adapter.notifyDataSetChanged();
            } else {
                rollbackPage();
            }
        } catch (NullPointerException e) {
            rollbackPage();
        }
        // Runs whether or not rows were added, after any rollback.
        super.appendData(messageListModel);
    }
}
