package unnamed;

import com.sysavan.smartmark.message.model.MessageListModel;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 上传管理：在任务线程池中上传文件；发送（或重发）本地待发送的通知，并把发送状态按列表位置通知给消息列表
 */
public class UploadManager {

    private static UploadManager instance;

    public final TaskScheduler scheduler = new TaskScheduler();
    /**
     * extra.key of a pending notice → its row's position in the teacher's list, as last bound.
     */
    public final Map<String, Integer> positions = new HashMap<>();

    public static synchronized UploadManager getInstance() {
        if (instance == null) {
            instance = new UploadManager();
        }
        return instance;
    }

    public TaskScheduler getScheduler() {
        return scheduler;
    }

    /**
     * Runs the upload on the pool; the task ends when its reply has been handed to the listener.
     */
    public <T> void addTask(String key, final PostRequest request, final RequestCallback<T> listener) {
        scheduler.execute(new Runnable() {
            @Override
            public void run() {
                final Object done = new Object();
                final boolean[] finished = new boolean[1];
                listener.onStart(request);
                request.execute(new ResponseCallback<T>() {
                    @Override
                    public T parseNetworkResponse(Response response) {
                        return listener.parseResponse(response);
                    }

                    @Override
                    public void onSuccess(T t, Call call, Response response) {
                        listener.onSuccess(t);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        listener.onFailure(request, e != null ? e.getMessage() : null, e);
                    }

                    @Override
                    public void onAfter(T t, Exception e) {
                        synchronized (done) {
                            finished[0] = true;
                            done.notifyAll();
                        }
                    }
                });
                // A cancelled request (ImageUploadTask cancels the others once one fails) delivers
                // nothing, so the wait gives up after a minute.
                long deadline = System.currentTimeMillis() + 60000;
                synchronized (done) {
                    while (!finished[0] && System.currentTimeMillis() < deadline) {
                        try {
                            done.wait(1000);
                        } catch (InterruptedException e) {
                            return;
                        }
                    }
                }
            }
        });
    }

    public synchronized void setPosition(String key, int position) {
        positions.put(key, position);
    }

    /**
     * Uploads the pending notice's pictures and creates it; success drops it from the local
     * cache, failure keeps it with its error for a retry.
     */
    public void enqueue(final MessageListModel.DataBean.RowsBean row) {
        final MessageListModel.DataBean.RowsBean.Extra extra = row.notice.extra;
        ImageUploadTask task = new ImageUploadTask();
        task.setTag(extra.key);
        task.setListener(new UploadListener() {
            @Override
            public void onUploadSuccess() {
                MessageUpdater.setSendState(row, MessageListModel.STATE_MESSAGE_SEND_SUCCESS);
                LocalMessageCache.deleteLocalMessage(row);
                notifyState(extra.key, MessageListModel.STATE_MESSAGE_SEND_SUCCESS);
            }

            @Override
            public void onUploadFailed(String message) {
                extra.errorMsg = message;
                MessageUpdater.setSendState(row, MessageListModel.STATE_MESSAGE_SEND_FAIL);
                notifyState(extra.key, MessageListModel.STATE_MESSAGE_SEND_FAIL);
            }
        });
        task.startUpload(row.notice.title, row.notice.content, extra.classIds, extra.pics);
    }

    /**
     * Range(position, state) sets the row's state in the list; without a known position the list
     * refreshes (Range(-1)).
     */
    private void notifyState(String key, int state) {
        Integer position;
        synchronized (this) {
            position = positions.remove(key);
        }
        EventBusUtils.post(position != null ? new Range(position, state) : new Range(-1));
    }
}
