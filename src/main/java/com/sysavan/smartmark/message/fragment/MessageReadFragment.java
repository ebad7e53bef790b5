/*
 * Shows a non-paged list of students handed in through showStudents, with refresh and load-more
 * switched off and an empty view when the list has no rows. The adapter exists from construction,
 * initViews attaches it to the bound RecyclerView, and a click on a student opens that user's
 * profile.
 */
package com.sysavan.smartmark.message.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.adapter.BaseRecyclerAdapter;
import com.sysavan.smartmark.message.adapter.MessageReadAdapter;
import com.sysavan.smartmark.message.model.MessageReadModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseListFragment;
import unnamed.EmptyUtils;
import unnamed.IntentNavigator;
import unnamed.ReportItemAnimator;

/**
 * 已读未读列表展示
 */

public class MessageReadFragment extends BaseListFragment {
    public RecyclerView mRecyclerView;

    public MessageReadAdapter adapter = new MessageReadAdapter();

    public MessageReadFragment() {
        new ArrayList<>();
    }

    /**
     * Stores type in the arguments Bundle under the key "type", which survives fragment
     * re-creation unlike a constructor parameter.
     */
    public static MessageReadFragment newInstance(int type) {
        MessageReadFragment fragment = new MessageReadFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initViews(View baseView, Bundle savedInstanceState) {
        // With a null baseView nothing is bound and mRecyclerView stays null.
        if (baseView != null) {
            ButterKnife.bind(this, baseView);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            mRecyclerView.setItemAnimator(new ReportItemAnimator());
            mRecyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnRecyclerViewItemClickListener<MessageReadModel.DataBean.StudentsBean>() {
                @Override
                public void onItemClick(View view, MessageReadModel.DataBean.StudentsBean data) {
                    if (data != null) {
                        // userNumber is converted to its String form by concatenation before being
                        // passed.
                        IntentNavigator.openUserInfo(getContext(),""+data.userNumber,data.userName);
                    }
                }
            });
        }
    }

    /**
     * Emptiness is judged on what the adapter holds after setData, and onLoadFinished runs before
     * the empty view is shown or hidden.
     */
    public void showStudents(List<MessageReadModel.DataBean.StudentsBean> students) {
        adapter.setData(students);
        onLoadFinished();
        if (EmptyUtils.isEmptyList(adapter.getData())) {
            showEmptyView();
        }else {
            hideEmptyView();
        }

    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_message_read_list;
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return false;
    }

    @Override
    public boolean isRefreshEnabled() {
        return false;
    }
}
