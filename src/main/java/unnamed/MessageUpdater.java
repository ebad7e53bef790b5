/*
 * Writes a new send state onto a local notice row, and does nothing when the row, its notice or
 * its extra is missing.
 */
package unnamed;

import com.sysavan.smartmark.message.model.MessageListModel;

/**
 * 更新本地待发送通知的发送状态
 */
public class MessageUpdater {

    public static void setSendState(MessageListModel.DataBean.RowsBean row, int sendState) {
        if (row != null && row.notice != null && row.notice.extra != null) {
            row.notice.extra.sendState = sendState;
        }
    }
}
