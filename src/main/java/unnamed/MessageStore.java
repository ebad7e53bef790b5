package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sysavan.smartmark.message.model.MessageListModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The teacher's notices not yet confirmed by the server (rows whose notice carries an extra with
 * its send state), kept in the preferences as JSON so they outlive the app.
 */
public class MessageStore {

    private static final String KEY = "LOCAL_MESSAGES";

    private static List<MessageListModel.DataBean.RowsBean> load() {
        List<MessageListModel.DataBean.RowsBean> rows = new Gson().fromJson(PreferenceHelper2.getString(KEY, "[]"),
                new TypeToken<List<MessageListModel.DataBean.RowsBean>>() {
                }.getType());
        return rows == null ? new ArrayList<MessageListModel.DataBean.RowsBean>() : rows;
    }

    /** The stored notices still in the sending state. */
    public static synchronized List<MessageListModel.DataBean.RowsBean> getPendingMessages() {
        List<MessageListModel.DataBean.RowsBean> pending = new ArrayList<>();
        for (MessageListModel.DataBean.RowsBean row : load()) {
            if (row.notice != null && row.notice.extra != null
                    && row.notice.extra.sendState == MessageListModel.STATE_MESSAGE_SENDING) {
                pending.add(row);
            }
        }
        return pending;
    }

    /** Sets the send state of the stored notice with this key. */
    public static synchronized void updateMessageStatus(MessageListModel.DataBean.RowsBean message, int state) {
        List<MessageListModel.DataBean.RowsBean> rows = load();
        for (MessageListModel.DataBean.RowsBean row : rows) {
            if (row.notice != null && row.notice.extra != null && message.notice != null && message.notice.extra != null
                    && EmptyUtils.equalsNonNull(row.notice.extra.key, message.notice.extra.key)) {
                row.notice.extra.sendState = state;
            }
        }
        PreferenceHelper2.putString(KEY, new Gson().toJson(rows));
    }
}
