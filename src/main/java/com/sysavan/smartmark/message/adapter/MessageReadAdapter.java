/*
 * Lists the students of a message as RecyclerView rows in two layouts. Each student's isRead flag
 * picks the read or unread view type, and the base adapter maps that type to the layout registered
 * in the constructor. onBindViewHolder then fills in the name, and it adds the formatted read time
 * only on read rows.
 */
package com.sysavan.smartmark.message.adapter;

import android.view.View;
import android.widget.TextView;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.adapter.BaseRecyclerAdapter;
import com.sysavan.smartmark.message.model.MessageReadModel;

import unnamed.TextMeasure;
import unnamed.TimeUtils;
import unnamed.ViewUtils;

public class MessageReadAdapter extends BaseRecyclerAdapter<MessageReadModel.DataBean.StudentsBean, MessageReadAdapter.ViewHolder> implements View.OnClickListener {
    /**
     * View type ids registered with addMultipleType in the constructor; getMultipleViewType
     * returns one of them for each row.
     */
    public final int UNREAD_TYPE = 1;
    public final int READ_TYPE = 2;

    @Override
    public int setViewHolderDefaultLayoutId() {
        return R.layout.item_message_read;
    }

    public MessageReadAdapter() {
        addMultipleType(UNREAD_TYPE, R.layout.item_message_unread);
        addMultipleType(READ_TYPE, R.layout.item_message_read);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Only read rows set tvReadTime; unread rows, which use item_message_unread, get the
        // student name alone.
        if (READ_TYPE == getItemViewType(position)) {
            ViewUtils.setTextIfNotEmpty(holder.tvReadTime, TextMeasure.formatText("访问时间：%s", TimeUtils.formatReadTime(getItemData(position).readTime)));
            ViewUtils.setTextIfNotEmpty(holder.tvStudentName, getItemData(position).userName);
        } else {
            ViewUtils.setTextIfNotEmpty(holder.tvStudentName, getItemData(position).userName);
        }
    }

    @Override
    public int getMultipleViewType(int position) {
        // Example: isRead true gives READ_TYPE (2), and false gives UNREAD_TYPE (1).
        return getItemData(position).isRead == true ? READ_TYPE : UNREAD_TYPE;
    }

    public class ViewHolder extends BaseViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }

        public TextView tvStudentName;

        public TextView tvReadTime;
    }
}
