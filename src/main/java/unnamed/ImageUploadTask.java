/*
 * Uploads a list of image files through UploadManager, then creates a notice carrying the returned
 * image ids. startUpload registers this object with the scheduler, clears old state and queues one
 * task per file; each response callback writes its id into results at that file's index. submit(),
 * the TaskEndListener method registered through addOnAllTaskEndListener, either only unregisters
 * if any upload failed, or sends the ids as JSON to NoticeApi.createNotice, then reports the
 * outcome and unregisters. The failed flag and the results list are shared by all callbacks of one
 * run.
 */
package unnamed;

import com.sysavan.smartmark.common.network.callback.JsonCallback;
import com.sysavan.smartmark.common.network.responses.BaseMsgResponse;
import com.sysavan.smartmark.common.network.responses.IdResultResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ImageUploadTask implements TaskScheduler.TaskEndListener {
    public String imageIds;
    public String sessionId;
    public String fileType;
    public String title;
    public boolean failed;
    public Object tag;
    public UploadListener listener;

    public ArrayList<String> results = new ArrayList<>();
    public UploadManager uploadManager;

    public ImageUploadTask() {
        // uploadManager is always null while the constructor runs, so every new instance fetches
        // it and sets its scheduler's core pool size to 5.
        if (uploadManager == null) {
            uploadManager = UploadManager.getInstance();
            uploadManager.getScheduler().setCorePoolSize(5);
        }
    }

    public final void reset() {
        results.clear();
        sessionId = null;
        fileType = null;
        title = null;
        imageIds = null;
        failed = false;
    }

    public Object getTag() {
        // With no tag set, the first call stores a timestamp in ms, so later calls return the same value.
        if (this.tag == null) {
            this.tag = System.currentTimeMillis();
        }
        return tag;
    }

    public void startUpload(String sessionId, String fileType, String title, List<String> imagePaths) {
        // The listener is registered before the tasks are queued; reset() then clears any previous
        // run, including the failed flag.
        uploadManager.getScheduler().addOnAllTaskEndListener(this);
        reset();
        this.sessionId = sessionId;
        this.fileType = fileType;
        this.title = title;
        //1张图片都没有的时候直接发送
        if (imagePaths == null || imagePaths.size() == 0) {
            submit();
            return;
        }
        try {
            for (int i = 0; i < imagePaths.size(); i++) {
                // A placeholder per path lets the callback write by index. With three paths,
                // results starts as three empty strings and the second file's id goes to index 1,
                // whatever order the uploads finish in.
                results.add("");
                File file = new File(imagePaths.get(i));
                UploadCallback requestCallback = new UploadCallback();
                requestCallback.setUserTag(i);
                // The task key is the File's hash code as text, and every upload carries the same
                // tag from getTag(), so one cancelTag call covers all uploads of this run.
                uploadManager.addTask("" + file.hashCode(), ServerUrls.uploadFile(file, getTag()), requestCallback);
            }
        } catch (Exception e) {
            LogUtils.logThrowable(e);
            if (listener != null) {
                listener.onUploadFailed("图片文件不存在");
            }
            HttpClient.getInstance().cancelTag(getTag());
            failed = true;
        }
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void setListener(UploadListener listener) {
        this.listener = listener;
    }

    public void clearListener() {
        listener = null;
    }

    public final void removeTaskListener() {
        uploadManager.getScheduler().removeOnAllTaskEndListener(this);
    }

    public class UploadCallback extends RequestCallback<String> {
        @Override
        public void onStart(PostRequest request) {
        }

        @Override
        public String parseResponse(Response response) {
            try {
                BaseMsgResponse result = JsonUtils.fromJson(response.body()
                                                             .string(), BaseMsgResponse.class);
                // userTag is the index set in startUpload. parseResponse always returns null and
                // onSuccess does nothing, so the id reaches results only here.
                results.set((Integer) getUserTag(), result.data);
            } catch (Exception e) {
                LogUtils.logThrowable(e);
                HttpClient.getInstance().cancelTag(getTag());
                if (listener != null) {
                    listener.onUploadFailed("图片文件不存在");
                }
                failed = true;
            }
            return null;
        }

        @Override
        public void onSuccess(String response) {
        }

        /**
         * Each failing upload calls onUploadFailed, so one run can report failure more than once.
         */
        @Override
        public void onFailure(PostRequest request, String result, Exception e) {
            HttpClient.getInstance().cancelTag(getTag());
            if (listener != null) {
                listener.onUploadFailed("图片文件不存在");
            }
            failed = true;
        }
    }

    @Override
    public void submit() {
        if (failed) {
            removeTaskListener();
            return;
        }
        //获取图片string
        if (results.size() >= 1) {
            imageIds = JsonUtils.toJson(results);
        }
        NoticeApi.createNotice(sessionId, fileType, imageIds, title, new JsonCallback<IdResultResponse>(IdResultResponse.class) {
            @Override
            public void onSuccess(IdResultResponse result, Call call, Response response) {
                if (listener != null) {
                    listener.onUploadSuccess();
                }
                removeTaskListener();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                failed = true;
                if (listener != null) {
                    listener.onUploadFailed(e.getMessage());
                }
                removeTaskListener();
            }
        });
    }
}
