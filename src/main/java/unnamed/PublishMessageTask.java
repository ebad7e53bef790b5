/*
 * create fills a new notice row from the teacher's input, marked as sent and read by the sender.
 * run then puts that same row object into the local message cache and hands it to the upload
 * queue.
 */
package unnamed;

import com.sysavan.smartmark.message.model.MessageListModel;
import com.sysavan.smartmark.user.utils.AccountManager;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 发布通知的任务：先作为本地待发送消息显示在老师的消息列表中，再上传图片并创建通知
 */
public class PublishMessageTask implements Runnable {

    public final MessageListModel.DataBean.RowsBean row;

    public PublishMessageTask(MessageListModel.DataBean.RowsBean row) {
        this.row = row;
    }

    public static PublishMessageTask create(String title, String text, String classIds, List<String> picturePaths) {
        MessageListModel.DataBean.RowsBean row = new MessageListModel.DataBean.RowsBean();
        row.messageType = MessageListModel.MESSAGE_TYPE_NOTICE;
        row.isSender = 1;
        row.isRead = 1;
        // Times are in seconds; the create, update and publish times all get this one value.
        row.createTime = System.currentTimeMillis() / 1000;
        row.updateTime = row.createTime;
        row.notice = new MessageListModel.DataBean.RowsBean.NoticeBean();
        row.notice.title = title;
        row.notice.content = text;
        row.notice.teacherName = AccountManager.getUserName();
        row.notice.publishTime = row.createTime;
        row.notice.extra = new MessageListModel.DataBean.RowsBean.Extra();
        // A random key gives each pending notice its own identity, even when two notices share a
        // title, text and classes.
        row.notice.extra.key = UUID.randomUUID().toString();
        row.notice.extra.classIds = classIds;
        // Copied, so later changes to the caller's list do not reach the row; a null list throws
        // here.
        row.notice.extra.pics = new ArrayList<>(picturePaths);
        return new PublishMessageTask(row);
    }

    @Override
    public void run() {
        // The row is added to the local cache before it is queued for upload.
        LocalMessageCache.addLocalMessage(row);
        UploadManager.getInstance().enqueue(row);
    }
}
