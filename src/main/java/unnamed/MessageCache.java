package unnamed;

import com.sysavan.smartmark.message.model.MessageListModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages this run of the app has loaded, kept in memory until the main screen closes. Empty
 * at a fresh start, which is when the splash marks the notices left sending as failed.
 */
public class MessageCache {

    private static final MessageCache instance = new MessageCache();

    private final List<MessageListModel.DataBean.RowsBean> messages = new ArrayList<>();

    public static MessageCache getInstance() {
        return instance;
    }

    public synchronized boolean hasData() {
        return !messages.isEmpty();
    }

    public synchronized void clear() {
        messages.clear();
    }
}
