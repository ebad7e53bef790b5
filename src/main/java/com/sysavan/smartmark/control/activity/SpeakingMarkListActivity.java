/*
 * Lists the sentences of one question so each can be practised and marked; in report mode it fills
 * them with earlier grading results and their recordings. Data arrives through a chain of
 * requests. fetchQuestionData loads the question and strips HTML from its material, and
 * fetchListData posts that text for segmentation into sentences. When type is 1, fetchReportData
 * fetches the reports, initAdapterData pairs them with sentences by index, and downLoadAudioFiles
 * fetches recordings not yet stored locally. mDatas is shared with the adapter, so changes to it
 * are followed by a notify call.
 */
package com.sysavan.smartmark.control.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.cache.CacheMode;
import com.lzy.okhttputils.callback.FileCallback;
import com.lzy.okhttputils.request.GetRequest;
import com.lzy.okhttputils.request.PostRequest;
import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.AccountManager;
import com.sysavan.smartmark.control.adapter.SpeakingMarkRecycleAdapter;
import com.sysavan.smartmark.control.base.AppActivity;
import com.sysavan.smartmark.control.base.BaseFragment;
import com.sysavan.smartmark.media.audio.PlayLocalMusicController;
import com.sysavan.smartmark.model.beans.GradeSpeakingReportListModel;
import com.sysavan.smartmark.model.beans.GradeSpeakingReportModel;
import com.sysavan.smartmark.model.beans.QuestionDetailModel;
import com.sysavan.smartmark.model.beans.SentencesModel;
import com.sysavan.smartmark.network.NetWorkApp;
import com.sysavan.smartmark.network.callback.JsonCallback;
import com.sysavan.smartmark.ui.CustomLayoutManager;
import com.sysavan.smartmark.ui.widget.DialogToast;
import com.sysavan.smartmark.utils.GlobalUtils;
import com.sysavan.smartmark.utils.HtmlToStringUtils;
import com.sysavan.smartmark.utils.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class SpeakingMarkListActivity extends AppActivity {
    @BindView(R.id.mXRecyclerView)
    RecyclerView mXRecyclerView;
    private CustomLayoutManager layoutManager;
    private List<SentencesModel.SentenceBean> mDatas = new ArrayList<>();
    private SpeakingMarkRecycleAdapter mAdapter;
    private String material;
    private List<GradeSpeakingReportModel.Report> mReports;
    /**
     * Read from SPEAKING_MARK_LIST_TYPE. 0 shows plain sentences; any other value opens the
     * progress dialog, but only 1 makes fetchListData go on to fetchReportData.
     */
    private int type;//区分是否是查看批改报告
    private String detail;
    private String id;
    /**
     * Counts recordings that are present locally, either found on disk or finished downloading.
     * Reaching recordList.size() ends the progress dialog with a success message.
     */
    private int recordDownLoaded = 0;
    /**
     * Report recording paths in sentence order, appended by initAdapterData and walked by
     * downLoadAudioFiles.
     */
    private List<String> recordList = new ArrayList<>();
    private String name;

    @Override
    protected BaseFragment getFirstFragment() {
        return null;
    }

    @Override
    protected int getContentView() {
        return R.layout.sm_activity_speaking_mark_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Called before super.onCreate, so the style is set before the base class's onCreate runs.
        setTopBarStyle(1);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        DialogToast.initProgress(this);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            id = bundle.getString("QUESTION_ID", "");
            name = bundle.getString("QUESTION_NAME", "");
            type = bundle.getInt("SPEAKING_MARK_LIST_TYPE");
        }
        setTitle(name);
        // In report mode the progress dialog opens first. The immediate initAdapterData call finds
        // no sentences and no reports, so it returns without closing the dialog, and the real
        // pairing happens after fetchReportData.
        if (type == 0) {
            fetchQuestionData();
        } else {
            //展示批改列表
            DialogToast.showProgress(R.string.loading_record);
            fetchQuestionData();
            initAdapterData();
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        layoutManager.setRecycleChildrenOnDetach(true);
        mXRecyclerView.setLayoutManager(layoutManager);
        // The adapter holds mDatas itself, which is why the callbacks refill that list in place
        // rather than replacing it.
        mAdapter = new SpeakingMarkRecycleAdapter(mXRecyclerView, this, id, mDatas);
        mXRecyclerView.setAdapter(mAdapter);

        if (!StorageUtils.fileIsExists(GlobalUtils.getRecordDirPath())){
            StorageUtils.makeDir(GlobalUtils.getRecordDirPath());
        }

    }

    private void downLoadAudioFiles() {
        // Reset on each call. Recordings already on disk are counted without a request, and only
        // missing ones are downloaded. Example: with three paths of which two exist, the loop
        // leaves the counter at 2 and starts one download, whose onSuccess raises it to 3 and
        // shows the success message. If all three exist, the message is shown inside the loop.
        recordDownLoaded = 0;
        if (recordList != null && recordList.size() > 0) {
            for (String path : recordList) {
                if (StorageUtils.recordFileIsExists(path)) {
                    recordDownLoaded++;
                    if (recordDownLoaded == recordList.size()) {
                        DialogToast.finishSuccessProgress(R.string.download_record_success);
                    }
                    continue;
                }
                downLoadFile(path);
            }
        }
    }

    private void downLoadFile(String path) {
        String urls = StorageUtils.getRecordFileDownLoadPath(path);
        // Each download skips the cache and carries the shared tag TAG_DOWNLOAD_RECORD, so
        // onDestroy can cancel all pending ones at once.
        GetRequest request = (GetRequest) OkHttpUtils.get(urls)
                .cacheMode(CacheMode.NO_CACHE)
                .tag("TAG_DOWNLOAD_RECORD");
        request.execute(new FileCallback() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // A failed download closes the progress dialog. The counter then cannot reach the
                // list size, so no success message follows.
                DialogToast.finishProgress();
            }

            @Override
            public void onSuccess(File file, Call call, Response response) {
                StorageUtils.saveRecordFile(file);
                recordDownLoaded++;
                if (recordDownLoaded == recordList.size()) {
                    DialogToast.finishSuccessProgress(R.string.download_record_success);
                }
            }
        });
    }

    private void fetchQuestionData() {
        String currentApiUrl = NetWorkApp.getNowAreaBaseURL() + "/api/question/" + id;
        OkHttpUtils.get(currentApiUrl).params("token", AccountManager.getAccountToken())
                .tag(this).execute(new JsonCallback<QuestionDetailModel>(QuestionDetailModel.class) {
            @Override
            public void onSuccess(QuestionDetailModel questionDetailModel, Call call, Response response) {
                // material stays null when the question has no material, and fetchListData is
                // still called so its empty check reports the failure and closes the progress
                // dialog.
                if(questionDetailModel.data.material != null){
                    material = HtmlToStringUtils.htmlRemoveTag(questionDetailModel.data.material.text);
                }
                if(questionDetailModel.data.questionName != null){
                    setTitle(questionDetailModel.data.questionName);
                }
                fetchListData(material);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                showErrorSnackBar(e.getMessage());
                DialogToast.finishProgress();
            }
        });
    }

    private void fetchReportData() {
        String currentApiUrl = NetWorkApp.getNowAreaBaseURL() + "/api/report";
        OkHttpUtils.get(currentApiUrl).params("referId", id)
                .params("token", AccountManager.getAccountToken())
                .tag(this).execute(new JsonCallback<GradeSpeakingReportListModel>(GradeSpeakingReportListModel.class) {
            @Override
            public void onSuccess(GradeSpeakingReportListModel gradeSpeakingReportListModel, Call call, Response response) {
                Gson gson = new Gson();
                // The report field is parsed with Gson into a list of Report objects, whose order
                // must match the sentence order for initAdapterData to pair them.
                List<GradeSpeakingReportModel.Report> reports = gson.fromJson(gradeSpeakingReportListModel.data.report, new TypeToken<List<GradeSpeakingReportModel.Report>>() {
                }.getType());
                mReports = reports;
                initAdapterData();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                DialogToast.finishProgress();
                showErrorSnackBar(e.getMessage());
            }
        });
    }

    private void initAdapterData() {
        // Pairing needs sentences, reports and equal counts. Example: 5 sentences with 4 reports
        // returns here after closing the dialog. The early call from onCreate, with no sentences
        // and null reports, returns without closing it while the request chain is still running.
        if (mDatas.size() <= 0 || mReports == null || mReports.size() != mDatas.size()) {
            if (mReports != null || mDatas.size() > 0) {
                DialogToast.finishProgress();
            }
            return;
        }
        // Sentence i gets report i. Its path is queued for download, and its holder state is
        // marked as corrected, with the recording's local path as the voice source.
        for (int i = 0; i < mDatas.size(); i++) {
            if (mReports.get(i) == null || mReports.get(i) == null) {
                continue;
            }
            recordList.add(mReports.get(i).path);
            mDatas.get(i).holderState.setmGradeReport(mReports.get(i));
            mDatas.get(i).holderState.setMark(1);
            mDatas.get(i).holderState.setmVoiceState(1);
            mDatas.get(i).holderState.setmVoiceUrls(StorageUtils.getRecordFileLocalPath(mReports.get(i).path));
            mDatas.get(i).holderState.setHasCorrect(true);
        }
        downLoadAudioFiles();
        mAdapter.setOldDataFalg();
        mAdapter.notifyDataSetChanged();
    }

    private void fetchListData(String material) {
        // Null or empty material ends the chain here with an error snackbar and closes the dialog,
        // since there is nothing to segment.
        if (material == null || material.equals("")) {
            showErrorSnackBar("获取题目失败,请换个题目试试");
            DialogToast.finishProgress();
            return;
        }
        String currentApiUrl = NetWorkApp.getNowAreaBaseURL() + "/api/segmentation";
        OkHttpUtils.post(currentApiUrl)
                .params("passage", material.trim())
                .tag(this).execute(new JsonCallback<SentencesModel>(SentencesModel.class) {
            @Override
            public void onSuccess(SentencesModel sentencesModel, Call call, Response response) {
                mDatas.clear();
                // Clears and refills the shared list in place so the adapter sees the new
                // sentences. Only after that is fetchReportData started, so reports are paired
                // against the freshly loaded sentences.
                mDatas.addAll(RemoveHeader(sentencesModel.data.Sentences));
                mAdapter.notifyDataSetChanged();
                if (type == 1) {
                    fetchReportData();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                showErrorSnackBar("访问服务器失败");
                DialogToast.finishProgress();
            }
        });

    }

    /**
     * Strips HTML tags from each sentence in place, removes those left blank and returns the same
     * list. After a removal, the next item shifts into index i, so i-- makes the loop examine that
     * index again. With three items where the second is blank, the third moves to index 1 and is
     * checked next.
     */
    private List<SentencesModel.SentenceBean> RemoveHeader(List<SentencesModel.SentenceBean> data) {
        for(int i =0; i < data.size(); i++ ){
            data.get(i).Sentence = HtmlToStringUtils.htmlRemoveTag(data.get(i).Sentence);
            if(data.get(i).Sentence.trim().equals("")){
                data.remove(i);
                i--;
            }
        }
        return data;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending recording downloads by their shared tag, then has the adapter and the
        // shared audio player release their resources.
        OkHttpUtils.getInstance().cancelTag("TAG_DOWNLOAD_RECORD");
        mAdapter.onDestroy();
        PlayLocalMusicController.getInstance().releaseMediaPlayer();
    }
}
