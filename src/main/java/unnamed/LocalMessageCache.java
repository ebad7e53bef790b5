/*
 * Keeps the locally created notices that are still sending or failed in an in-memory list, in the
 * order they were added. Every access method synchronizes on the class, and getLocalMessages
 * returns a copy that callers can iterate while rows are added or removed.
 */
package unnamed;

import com.sysavan.smartmark.message.model.MessageListModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地待发送的通知（发送中或发送失败），按加入的先后保存在内存中
 */
public class LocalMessageCache {

    public static final List<MessageListModel.DataBean.RowsBean> messages = new ArrayList<>();

    public static synchronized List<MessageListModel.DataBean.RowsBean> getLocalMessages() {
        return new ArrayList<>(messages);
    }

    public static synchronized void addLocalMessage(MessageListModel.DataBean.RowsBean row) {
        messages.add(row);
    }

    public static synchronized void deleteLocalMessage(MessageListModel.DataBean.RowsBean row) {
        // remove drops only the first row that equals the given one.
        messages.remove(row);
    }
}
