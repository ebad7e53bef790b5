/*
 * Shows a student's messages in a swipe-menu RecyclerView and reports taps on rows. Rows live in
 * the data list: setData replaces it and addData extends it, each followed by a full refresh.
 * onBindViewHolder picks the icon and content by message type, shows the red dot for unread rows,
 * and stores the position in the row's tag. onClick reads that tag back to call the item click
 * listener, and notifyMessageIsRead lets the caller mark a row read afterwards.
 */
package com.sysavan.smartmark.message.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.adapter.DataAdapterImpl;
import com.sysavan.smartmark.message.model.MessageListModel;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import java.util.ArrayList;
import java.util.List;

import unnamed.EmptyUtils;
import unnamed.LogUtils;
import unnamed.TextMeasure;
import unnamed.ViewUtils;

/**
 * 消息列表adapter
 */
public class StudentMessageListAdapter extends SwipeMenuAdapter<StudentMessageListAdapter.MessageViewHolder> implements View.OnClickListener, DataAdapterImpl<MessageListModel.DataBean.RowsBean> {

    /**
     * Created once and cleared in place by setData rather than replaced; binding, clicks and
     * getItemCount all read this list.
     */
    public List<MessageListModel.DataBean.RowsBean> data = new ArrayList<>();

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_student_message, parent, false);
    }

    public class MessageViewHolder extends RecyclerView.ViewHolder {

        public View dragRedPoint;

        public ImageView ivMessageType;

        public TextView tvMessageTime;

        public TextView tvMessageTitle;

        public TextView tvMessageText;

        public TextView tvMessageDetail;

        public MessageViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    @Override
    public MessageViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return new MessageViewHolder(realContentView);
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(int position, MessageListModel.DataBean.RowsBean rowsBean, String messageType);
    }

    public OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Marks a row read only once. For a row with isRead 0 it sets 1, redraws that row so the red
     * dot is updated, and returns true. An empty list, an out-of-range position or a row already
     * read returns false. Example: two calls for the same unread row return true, then false.
     */
    public boolean notifyMessageIsRead(int position) {
        if (!EmptyUtils.isEmptyList(data)) {
            if (position < data.size() && data.get(position).isRead == 0) {
                data.get(position).isRead = 1;
                notifyItemChanged(position);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // The position was stored by onBindViewHolder; the size check ignores a tap whose
            // position no longer exists after the list shrank.
            final int position = (int) v.getTag(R.id.tag_data);
            if (position < data.size()) {
                mOnItemClickListener.onItemClick(position, data.get(position), data.get(position).messageType);
            }
        }
    }

    @Override
    public void onBindViewHolder(MessageViewHolder holder, int position) {
        // Only NullPointerException is caught and logged. A message without its task, course, exam
        // or notice is still bound in full, with no content or teacher name.
        try {
            final String messageType = data.get(position).messageType;
            final String formatTime = data.get(position).getFormatTime();
            String textTitle;
            int iconType;
            String content;
            String name;
            // Unknown message types, including null, fall through to the notice branch, because
            // equals is called on the constant.
            if (MessageListModel.MESSAGE_TYPE_HOMEWORK.equals(messageType)) {
                textTitle = TextMeasure.getStringRes(R.string.message_title_homework);
                iconType = R.drawable.ic_message_homework;
                // A missing task leaves content and name null, and both are still passed on to
                // setText and getMessageSchema.
                content = data.get(position).task != null ? data.get(position).task.getFormatName() : null;
                name = data.get(position).task != null ? data.get(position).task.teacherName : null;
            } else if (MessageListModel.MESSAGE_TYPE_COURSE.equals(messageType)) {
                textTitle = TextMeasure.getStringRes(R.string.message_title_homework);
                iconType = R.drawable.ic_message_course;
                content = data.get(position).course != null ? data.get(position).course.getFormatName() : null;
                name = data.get(position).course != null ? data.get(position).course.teacherName : null;
            } else if (MessageListModel.MESSAGE_TYPE_EXAM.equals(messageType)) {
                textTitle = TextMeasure.getStringRes(R.string.message_title_homework);
                iconType = R.drawable.ic_message_exam;
                content = data.get(position).exam != null ? data.get(position).exam.getFormatName() : null;
                name = data.get(position).exam != null ? data.get(position).exam.teacherName : null;
            } else {
                textTitle = TextMeasure.getStringRes(R.string.message_title_homework);
                iconType = R.drawable.ic_message_notice;
                content = data.get(position).notice != null ? data.get(position).notice.getFormatName() : null;
                name = data.get(position).notice != null ? data.get(position).notice.teacherName : null;
            }
            final String msg = data.get(position).getMessageSchema(name);
            holder.tvMessageTitle.setText(textTitle);
            holder.ivMessageType.setBackgroundResource(iconType);
            holder.tvMessageText.setText(content);
            holder.tvMessageTime.setText(formatTime);
            holder.tvMessageDetail.setText(msg);
            // Passes isRead == 0 to setViewVisible, so only rows still marked 0 request the dot.
            ViewUtils.setViewVisible(holder.dragRedPoint, data.get(position).isRead == 0);
            // Tagging the position on every bind keeps a recycled row view pointing at its current
            // row when onClick runs.
            holder.itemView.setTag(R.id.tag_data, position);
            holder.itemView.setOnClickListener(this);
        } catch (NullPointerException e) {
            LogUtils.logThrowable(e);
        }
    }

    @Override
    public int getItemCount() {
        // Counts the same list that onBindViewHolder indexes, read through getData.
        return getData() == null ? 0 : getData().size();
    }

    @Override
    public void setData(List<MessageListModel.DataBean.RowsBean> dataList) {
        // Because it clears the list first and then calls addData, setData(null) or an empty list
        // leaves no rows and still refreshes the view.
        data.clear();
        addData(dataList);
    }

    @Override
    public void addData(List<MessageListModel.DataBean.RowsBean> dataList) {
        // Null or empty input adds nothing, but notifyDataSetChanged runs either way.
        if (!EmptyUtils.isEmptyList(dataList)) {
            data.addAll(dataList);
        }
        notifyDataSetChanged();
    }

    @Override
    public List<MessageListModel.DataBean.RowsBean> getData() {
        return data;
    }
}
