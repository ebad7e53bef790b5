/*
 * Shows one speaking question as a list of sentences that the user records and has graded one by
 * one, then submits all grades as a single report and opens the report page. onRetry fetches the
 * question detail and hands it to SpeakingMarkDataUtilModel, whose result fills the adapter on the
 * UI thread. If no earlier reports exist, the standard audio is downloaded, or kind 2 finishes
 * loading at once. If reports exist, uploadMarkedVoices first restores them onto the items. The
 * adapter callback sends each recording to gradeSentence and the submit button to submitReport2.
 * questionId, referId and studentId, which onRetry and submitReport2 read, are filled by
 * onExtrasReceived.
 */
package com.sysavan.smartmark.speaking.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.activity.AppActivity;
import com.sysavan.smartmark.common.network.callback.JsonCallback;
import com.sysavan.smartmark.common.network.responses.SubmitReportResponse;
import com.sysavan.smartmark.course.model.SentencesModel;
import com.sysavan.smartmark.question.model.QuestionDetailModel;
import com.sysavan.smartmark.speaking.adapter.SpeakingMarkRecycleAdapter;
import com.sysavan.smartmark.speaking.model.GradeSpeakingReportModel;
import com.sysavan.smartmark.speaking.model.SpeakingMarkConversionData;
import com.sysavan.smartmark.speaking.model.SpeakingMarkDataUtilModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.AppEnvironment;
import unnamed.ApiClient;
import unnamed.EmptyUtils;
import unnamed.ExamApi2;
import unnamed.FileUtils;
import com.google.gson.GsonBuilder;
import unnamed.HomeWorkSubmitDialog;
import unnamed.HttpClient;
import unnamed.IntentNavigator;
import unnamed.LoadingDialog;
import unnamed.AudioPlayer;
import unnamed.ToastUtil;
import unnamed.UrlDownloader;
import com.google.gson.Gson;

public class SpeakingMarkListActivity extends AppActivity {
    @BindView(R.id.recycler_view)
    public RecyclerView mXRecyclerView;

    /**
     * Item positions whose buttons the adapter hides; onRetry adds 1 when referId and questionId
     * fail HomeWorkSubmitDialog.equalsNonNull, and adds 0 for kind 2.
     */
    public List<Integer> positionList = new ArrayList<>();
    public SpeakingMarkRecycleAdapter adapter;
    /**
     * question id
     */
    public String questionId;

    /**
     * When non-null, the report is submitted against this id with type 1 instead of against
     * questionId with type 2.
     */
    public String referId;
    public String studentId;

    /**
     * question kind
     */
    public int questionKind = 2;
    /**
     * Downloads the standard audio and any restored recordings; its listener drives the loading
     * hint and the end of loading.
     */
    public UrlDownloader voiceManager = new UrlDownloader();
    public LoadingDialog loadingDialog;
    public String audioUrl;
    /**
     * Earlier reports, matched to adapter items by index; uploadMarkedVoices requires both lists
     * to have the same length.
     */
    public List<GradeSpeakingReportModel.Report> reports;
    /**
     * Id of the latest report: set from the converted data and replaced after each successful
     * submit; it builds the report page URL.
     */
    public String reportId;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_speaking_mark_list;
    }

    @Override
    public int getStatusBarMode() {
        return 1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        loadingDialog = new LoadingDialog(this);
        //创建根目录
        if (!FileUtils.exists(AppEnvironment.getDirectory())) {
            FileUtils.createDirectory(AppEnvironment.getDirectory());
        }
        voiceManager.setOnDownLoadListener(downloadListener);
        // onRetry starts before the adapter is created below, and its success path uses adapter,
        // so the adapter must be assigned before that callback runs.
        onRetry();
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mLayoutManager.setRecycleChildrenOnDetach(true);
        mXRecyclerView.setLayoutManager(mLayoutManager);
        if (mXRecyclerView.getItemAnimator() != null) {
            mXRecyclerView.getItemAnimator().setChangeDuration(0);
        }
        adapter = new SpeakingMarkRecycleAdapter();
        adapter.setSpeakingMarkCallBack(adapterCallback);
        mXRecyclerView.setAdapter(adapter);

    }

    /**
     * For non-kind-2 questions without reports, loading ends here, once the download completes,
     * rather than directly in onRetry.
     */
    public UrlDownloader.DownloadListener downloadListener = new UrlDownloader.DownloadListener() {
        @Override
        public void onStart() {
            playFirstLoadingHintAnimation();
        }

        @Override
        public void onComplete() {
            startLoading();
        }
    };


    @Override
    public void onDestroy() {
        super.onDestroy();
        adapter.onDestroy();
        // Stops the dialog, pending downloads, requests tagged "COMMON" and audio playback, so no
        // callback reaches this activity after it is destroyed.
        if (loadingDialog != null) loadingDialog.dismiss();
        if (voiceManager != null) {
            voiceManager.cancelRequests();
        }
        HttpClient.getInstance().cancelTag("COMMON");
        AudioPlayer.getInstance().clear();
    }

    @Override
    public void onPause() {
        super.onPause();
        adapter.onPause();
    }

    @Override
    public void onRetry() {
        showLoading();
        ExamApi2.getQuestionDetail(questionId, new JsonCallback<QuestionDetailModel>(QuestionDetailModel.class) {
            @Override
            public void onSuccess(QuestionDetailModel model, Call call, Response response) {

                SpeakingMarkDataUtilModel speakingDataModel = new SpeakingMarkDataUtilModel();
                speakingDataModel.setOnCompleteListener(new SpeakingMarkDataUtilModel.OnCompleteListener() {
                    @Override
                    public void onComplete(final SpeakingMarkConversionData conversionData) {
                        // The conversion listener reports back through a callback, so all view and
                        // adapter work is moved onto the UI thread here.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A null result means conversion failed, and it is handled like a
                                // network error.
                                if (conversionData == null) {
                                    startLoading();
                                    showRetryError();
                                    return;
                                }
                                //记录题型
                                questionKind = conversionData.questionKind;
                                //设置标题
                                if (conversionData.title != null)
                                    setTitleText(conversionData.title);

                                if (!HomeWorkSubmitDialog.equalsNonNull(referId, questionId)) {
                                    positionList.add(1);
                                }

                                if (conversionData.questionKind == 2) {
                                    positionList.add(0);
                                    adapter.setHideBtnPositionList(positionList);
                                    List<SentencesModel.SentenceBean> beanList = new ArrayList<>();
                                    // Kind 2 items carry only the sentence text, with no
                                    // translation or timing.
                                    for (int i = 0; i < conversionData.sentences.size(); i++) {
                                        SentencesModel.SentenceBean bean = new SentencesModel.SentenceBean();
                                        bean.Sentence = conversionData.sentences.get(i);
                                        beanList.add(bean);
                                    }
                                    adapter.setData(beanList);
                                } else {
                                    adapter.setHideBtnPositionList(positionList);
                                    audioUrl = conversionData.audioUrl;

                                    // sentencesTrans, startTime and endTime are read with the same
                                    // index as sentences, so each must be at least as long as
                                    // sentences. Entries whose sentence is null are dropped, so
                                    // later items shift down by one.
                                    List<SentencesModel.SentenceBean> beanList = new ArrayList<>();
                                    if (!EmptyUtils.isEmptyList(conversionData.sentences)) {
                                        for (int i = 0; i < conversionData.sentences.size(); i++) {
                                            SentencesModel.SentenceBean bean = new SentencesModel.SentenceBean();
                                            bean.Sentence = conversionData.sentences.get(i);
                                            bean.SentenceTrans = conversionData.sentencesTrans.get(i);
                                            bean.holderState.setStandardStartTime(conversionData.startTime.get(i));
                                            bean.holderState.setStandardEndTime(conversionData.endTime.get(i));
                                            bean.holderState.setmStandardUrls(conversionData.audioUrl);
                                            if (bean.Sentence != null)
                                                beanList.add(bean);
                                        }
                                        adapter.setData(beanList);
                                    }
                                }
                                reports = conversionData.reports;
                                reportId = conversionData.reportId;
                                //判断是否有已经报告
                                if (EmptyUtils.isEmptyList(reports)) {
                                    if (conversionData.questionKind == 2) {
                                        startLoading();
                                    } else {
                                        if (voiceManager != null) {
                                            voiceManager.start(audioUrl, null, conversionData.questionKind);
                                        }
                                    }
                                } else {
                                    //有 恢复已有报告
                                    uploadMarkedVoices();
                                }
                            }
                        });
                    }
                });
                speakingDataModel.initData(model.data, referId, studentId);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                startLoading();
                showRetryError();
            }
        });
    }

    /**
     * 恢复已有报告的评分状态
     */
    public final void uploadMarkedVoices() {

        // Restores each item from the report at the same index as graded and marked, points its
        // playback at the stored recording, and collects the recording paths so voiceManager
        // fetches them with the standard audio. setOldDataFlag lets submitReport2 skip
        // resubmitting when nothing changes. If counts differ, it shows the error state. Example:
        // five sentences with one null are kept as four items, so five reports fail the size
        // check.
        List<String> markedFileUrlList = new ArrayList<>();
        if (adapter.getData().size() > 0 && reports != null && reports.size() == adapter.getData().size()) {
            for (int i = 0; i < adapter.getData().size(); i++) {
                // 跳过空报告
                if (reports.get(i) == null || reports.get(i) == null) {
                    continue;
                }
                markedFileUrlList.add(reports.get(i).path);

                adapter.getItemData(i).holderState.setmGradeReport(reports.get(i));
                adapter.getItemData(i).holderState.setMark(1);
                adapter.getItemData(i).holderState.setmVoiceUrls(FileUtils.getVoiceUrls(reports.get(i).path));
                adapter.getItemData(i).holderState.setHasCorrect(true);
                adapter.getItemData(i).setSpeakingWordModel(reports.get(i));
            }
            if (voiceManager != null) {
                voiceManager.start(audioUrl, markedFileUrlList, questionKind);
            }
            adapter.setOldDataFlag();
        } else {
            ToastUtil.getInstance().show("加载失败，题目数据为空！");
            startLoading();
            showRetryError();
        }
    }

    public SpeakingMarkRecycleAdapter.SpeakingMarkCallBack adapterCallback = new SpeakingMarkRecycleAdapter.SpeakingMarkCallBack() {
        @Override
        public void markSentence(int position, String url, File file) {
            gradeSentence(position, url, file);
        }

        @Override
        public void submitReport() {
            submitReport2();
        }
    };

    /**
     * Handles submit in three steps: it refuses until every item has a mark; for restored data
     * with no item changed it opens the existing report; otherwise it averages the scores,
     * serialises the reports and recording paths, and posts them.
     */
    public final void submitReport2() {

        //check whether user mark all sentences
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (adapter.getItemData(i).holderState.getMark() == 0) {
                //not speaking mark all
                ToastUtil.getInstance().showResource(R.string.str_speaking_mark_all);
                return;
            }
        }

        //如果是老数据 如果没有变动 跳到报告页，如果有变动 重新提交
        if (adapter.isOldDataFlag()) {
            // Any item regraded since restore, flagged by gradeSentence, forces a new submission.
            boolean changeFlag = false;
            for (int i = 0; i < adapter.getData().size(); i++) {
                if (adapter.getItemData(i).holderState.isChanged()) {
                    changeFlag = true;
                    break;
                }
            }
            if (!changeFlag) {
                if (reportId != null) {
                    IntentNavigator.openSpeakingMarkReportWebView(SpeakingMarkListActivity.this, ExamApi2.getReportUrl(reportId));
                } else {
                    ToastUtil.getInstance().showError("报告ID为空！");
                }
                return;
            }
        }

        List<GradeSpeakingReportModel.Report> reportList = new ArrayList<>();
        List<String> pathList = new ArrayList<>();

        // Average over the items that have a report. Example: scores 80, 95 and 82 sum to 257, and
        // 257/3 is about 85.67, which the int cast below sends as 85.
        float totalScore = 0;
        String path;
        for (int i = 0; i < adapter.getData().size(); i++) {
            GradeSpeakingReportModel.Report report = adapter.getItemData(i).holderState.getmGradeReport();
            if (report != null) {
                path = report.path;
                totalScore += report.score;
                reportList.add(report);
                if (path != null) {
                    pathList.add(path);
                }
            }
        }
        //求平均成绩
        totalScore /= reportList.size();
        GsonBuilder factory = new GsonBuilder();
        // Keeps characters such as < > & in sentence text literal in the JSON rather than escaped
        // as unicode sequences.
        factory.disableHtmlEscaping();
        Gson gson = factory.create();
        String reportJson = gson.toJson(reportList);
        String pathListJson = gson.toJson(pathList);
        int type = 2;
        if (referId != null) type = 1;
        String id;
        if (referId != null) {
            id = referId;
        } else {
            id = questionId;
        }
        ApiClient.submitReport(pathListJson, reportJson, 1, type, (int) totalScore, id, 1)
                .enqueue(new JsonCallback<SubmitReportResponse>(SubmitReportResponse.class) {
                    @Override
                    public void onSuccess(SubmitReportResponse model, Call call,
                                          Response response) {
                        // Clears the changed flags that the restored-data check in submitReport2
                        // reads.
                        for (int i = 0; i < adapter.getData().size(); i++) {
                            adapter.getItemData(i).holderState.setChanged(false);
                        }
                        // A response without data leaves reportId null, and that null is still
                        // passed to getReportUrl.
                        reportId = model.data != null ? model.data.reportId : null;
                        IntentNavigator.openSpeakingMarkReportWebView(SpeakingMarkListActivity.this, ExamApi2.getReportUrl(reportId));
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ToastUtil.getInstance().showError("上传报告失败，请重试");
                    }
                });
    }

    @Override
    public void onExtrasReceived(Bundle extras) {
        super.onExtrasReceived(extras);
        if (extras != null) {
            // questionId defaults to an empty string, while studentId and referId stay null when
            // absent; a null referId selects type 2 on submit.
            questionId = extras.getString("QUESTION_ID", "");
            studentId = extras.getString("STUDENT_ID", null);
            referId = extras.getString("REFER_ID", null);
        }
    }

    /**
     * Shows the grading dialog, then on a background thread waits 500 ms and sends the recording
     * for grading. The request runs in finally, so it is sent even when the sleep is interrupted.
     * On success the item gets the server path as its voice, the report, mark 1 and the changed
     * flag, which makes submitReport2 resubmit restored data.
     */
    public void gradeSentence(final int position, final String url, final File file) {
        loadingDialog.show(R.string.full_report);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    ExamApi2.gradeSpeaking(url, file, new JsonCallback<GradeSpeakingReportModel>(GradeSpeakingReportModel.class) {
                        @Override
                        public void onSuccess(GradeSpeakingReportModel model, Call call, Response response) {
                            adapter.getItemData(position).holderState.setmVoiceUrls(model.data.path);
                            adapter.getItemData(position).holderState.setmGradeReport(model.data);
                            adapter.getItemData(position).holderState.setMark(1);
                            adapter.getItemData(position).holderState.setChanged(true);
                            adapter.getItemData(position).setSpeakingWordModel(model.data);

                            if (adapter != null)
                                adapter.notifyItemChanged(position);
                            loadingDialog.dismiss();
                            // The graded recording (RECORD_TEMP_MP3.mp3 in the app directory) is kept
                            // as the file of its server path, which "my voice" plays.
                            FileUtils.mapLocalFile(model.data.path, AppEnvironment.getDirectory() + "/RECORD_TEMP_MP3.mp3");
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            e.printStackTrace();

                            // The item keeps its previous state, so the user can record and grade
                            // it again.
                            loadingDialog.showError(R.string.report_error);
                        }
                    });
                }
            }
        }).start();
    }
}
