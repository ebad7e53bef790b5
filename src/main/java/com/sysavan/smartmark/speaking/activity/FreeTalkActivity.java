/*
 * Runs a free-talk speaking question: it shows the question, lets the user record an answer of up
 * to five minutes, and submits it for marking. onCreate binds views, reads the question, refer and
 * student ids, sets up the recorder and player, then onRetry loads the question detail and, once
 * it is shown, loadReport fetches any earlier report and its recording. Submitting goes
 * uploadRecording, then submitReport, then navigateToMarking, each step starting the next only on
 * success. recordFilePath and the voice button's audio are set by the recorder callback, the
 * report load and the upload, and whichever ran last decides what plays.
 */
package com.sysavan.smartmark.speaking.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.SMApp;
import com.sysavan.smartmark.common.activity.AppActivity;
import com.sysavan.smartmark.common.media.audio.Mp3PlayerButton;
import com.sysavan.smartmark.common.media.audio.Mp3RecordButton;
import com.sysavan.smartmark.common.network.callback.JsonCallback;
import com.sysavan.smartmark.common.network.responses.SubmitReportResponse;
import com.sysavan.smartmark.question.model.QuestionDetailConversionData;
import com.sysavan.smartmark.question.model.QuestionDetailModel;
import com.sysavan.smartmark.question.model.QuestionDetailUtilModel;
import com.sysavan.smartmark.reports.FreeTalkWebViewActivity;
import com.sysavan.smartmark.speaking.model.FreeTalkReportModel;
import com.sysavan.smartmark.speaking.model.GradeSpeakingReportListModel;
import com.sysavan.smartmark.user.utils.AccountManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.ApiClient;
import unnamed.AppEnvironment;
import unnamed.ExamApi2;
import unnamed.FileCallback2;
import unnamed.FileUtils;
import com.google.gson.GsonBuilder;
import unnamed.HttpClient;
import unnamed.IntentNavigator;
import com.google.gson.Gson;
import unnamed.LoadingDialog;
import unnamed.PlaybackListener;
import unnamed.DownloadRecords;
import unnamed.Mp3RecorderListener;
import unnamed.ToastUtil;
import com.google.gson.reflect.TypeToken;

public class FreeTalkActivity extends AppActivity {
    @BindView(R.id.mScrollView)
    public ScrollView mScrollView;
    @BindView(R.id.question_detail)
    public TextView questionDetail;
    @BindView(R.id.question_description)
    public TextView questionDescription;
    @BindView(R.id.question_bottom_layout)
    public RelativeLayout question_bottom_layout;
    @BindView(R.id.activity_question_detail)
    public RelativeLayout activityQuestionDetail;
    @BindView(R.id.submit_btn)
    public Button submitBtn;
    @BindView(R.id.tv_answer)
    public TextView tvAnswer;
    @BindView(R.id.question_answer)
    public TextView questionAnswer;
    @BindView(R.id.tv_detail)
    public TextView tvDetail;
    // 问题
    @BindView(R.id.tv_description)
    public TextView tvDescription;
    //录音button
    @BindView(R.id.record_btn)
    public Mp3RecordButton mp3RecorderButton;
    //播放 my voice
    @BindView(R.id.my_voice_btn)
    public Mp3PlayerButton myVoiceBtn;

    /**
     * Returned by ButterKnife.bind in bindViews and released in onDestroy.
     */
    public Unbinder butterKnifeUnbinder;

    public String questionId, referId;
    public String studentId;
    /**
     * Set when a recording stops successfully or when an earlier report with at least one item is
     * loaded.
     */
    public boolean hasRecording;

    /**
     * Replaced by the parsed list in loadReport; only the first item's path is used.
     */
    public List<FreeTalkReportModel.Data> reportItems = new ArrayList<>();
    public String recordFilePath;// 录音文件地址

    public String questionTitle; // 题目标题，跳转到批改页时传递
    /**
     * 上传进度对话框
     */
    public LoadingDialog loadingHelper;

    @Override
    public int getContentLayoutId() {
        return R.layout.sm_activity_freetalk;
    }

    @Override
    public int getStatusBarMode() {
        return 1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before setupRecorder attaches listeners to them, and the ids must be
        // read before onRetry requests the question.
        bindViews();
        readIntentExtras();
        setupRecorder();
        onRetry();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (butterKnifeUnbinder != null) {
            butterKnifeUnbinder.unbind();
        }
        // Cancels pending HTTP requests under the COMMON tag as the screen goes away.
        HttpClient.getInstance().cancelTag("COMMON");
        stopPlaybackOnDestroy();
    }

    /**
     * Called from onDestroy after the base cleanup and request cancellation.
     */
    public final void stopPlaybackOnDestroy() {
        stopPlayback();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen stops both recording and playback.
        stopPlayback();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * 加载题目详情，之后加载报告
     * 提交逻辑： uploadRecording()  submitReport()  navigateToMarking()
     */
    @Override
    public void onRetry() {
        showLoading();
        ExamApi2.getQuestionDetail(questionId, new JsonCallback<QuestionDetailModel>(QuestionDetailModel.class) {



            @Override
            public void onSuccess(QuestionDetailModel questionDetailModel, Call call, Response response) {

                QuestionDetailUtilModel utilModel = new QuestionDetailUtilModel();
                utilModel.setOnCompleteListener(new QuestionDetailUtilModel.OnCompleteListener() {



                    @Override
                    public void onComplete(final QuestionDetailConversionData data) {

                        // Views are updated through runOnUiThread so this works whichever thread
                        // onComplete is called on.
                        FreeTalkActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (data.title != null) {
                                    setTitleText(data.title); // 标题
                                    // The question title is passed as the last argument when
                                    // opening the marking view.
                                    questionTitle = data.title;
                                }
                                // Material and question texts, with their labels, are only shown
                                // when non-empty; otherwise those views keep their layout state.
                                if (data.material != null && data.material.length() > 0) { // 材料
                                    setTextOrHide(questionDetail, data.material);
                                    if (tvDetail != null) tvDetail.setVisibility(View.VISIBLE);
                                }
                                // 题目
                                if (data.question != null && data.question.length() > 0) {
                                    if (tvDescription != null)
                                        tvDescription.setVisibility(View.VISIBLE);
                                    setTextOrHide(questionDescription, data.question);
                                }
                                // The analysis is shown only to teachers.
                                if (AccountManager.isTeacher()) {

                                    if (data.analysis != null && data.analysis.length() > 0) {
                                        tvAnswer.setVisibility(View.VISIBLE);
                                        setTextOrHide(questionAnswer, data.analysis);
                                    }
                                }

                                // The report is requested only after the question has been shown,
                                // so loading spans both requests.
                                loadReport();
                            }
                        });
                    }

                });
                utilModel.initData(questionDetailModel.data, false);
            }


            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);

                // A failed detail request ends loading without fetching the report.
                startLoading();
            }
        });

    }

    /**
     * 读取intent参数
     */
    public final void readIntentExtras() {
        final Bundle extras = getIntent().getExtras();
        if (extras != null) {
            questionId = extras.getString("QUESTION_ID", "");
            referId = extras.getString("REFER_ID", null);
            // The student whose answer is shown (null: the user's own), as Navigator.openFreeTalk puts it.
            studentId = extras.getString("STUDENT_ID", null);
        }
    }

    /**
     * 绑定view
     */
    public final void bindViews() {
        butterKnifeUnbinder = ButterKnife.bind(this);
        loadingHelper = new LoadingDialog(this);
        // 5 × 60 × 1000 = 300000 ms, the five-minute limit.
        mp3RecorderButton.setMaxRecordTime(5 * 60 * 1000);//5分钟
    }

    /**
     * 停止播放和录音
     */
    public final void stopPlayback() {
        if (mp3RecorderButton != null) {
            mp3RecorderButton.stopRecord();
        }
        if (myVoiceBtn != null) {
            myVoiceBtn.stopPlayback();
        }
    }

    /**
     * 当点击按钮的时候
     *
     * @param v 点击的view
     */
    @OnClick({R.id.submit_btn})
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.submit_btn) {
            uploadRecording();
        }
    }

    /**
     * 初始化录音
     */
    public final void setupRecorder() {
        mp3RecorderButton.setOnMp3RecorderListener(new Mp3RecorderListener() {
            @Override
            public void onStartRecord() {
                // Recording and playback are kept exclusive: starting to record stops playback,
                // and BeforePlay below stops recording.
                if (myVoiceBtn != null && myVoiceBtn.isPlaying()) {
                    myVoiceBtn.stopPlayback();
                }
                // Submit stays disabled during recording and is enabled again only by a successful
                // stop.
                submitBtn.setEnabled(false);
            }

            @Override
            public void onStopRecord(File outputFile, boolean isSuccess) {
                if (isSuccess) {
                    hasRecording = true;
                    myVoiceBtn.setVisibility(View.VISIBLE);
                    myVoiceBtn.setEnabled(true);
                    submitBtn.setEnabled(true);
                    // When no output file is given, the previous recordFilePath is kept and
                    // checked instead.
                    if (outputFile != null) {
                        recordFilePath = outputFile.getPath();
                    }
                    // The player is pointed at the local path only when that file exists.
                    if (FileUtils.isLocalFileExists(recordFilePath)) {
                        myVoiceBtn.setAudioUrl(FileUtils.getLocalPath(recordFilePath));
                    }
                }
            }
        });

        myVoiceBtn.setOnPlayStateChangeListener(new PlaybackListener() {

            @Override
            public void BeforePlay() {
                if (mp3RecorderButton.isRecording()) {
                    mp3RecorderButton.stopRecord();
                }
            }

            @Override
            public void Error() {
                // Shows a toast saying the audio file does not exist.
                ToastUtil.getInstance().showToast("音频文件不存在");
            }
        });
    }

    public final void loadReport() {
        // Without a refer id the question id identifies the report, the same choice submitReport
        // makes.
        String referenceReferId = referId == null ? questionId : referId;
        ApiClient.getReportList(referenceReferId, studentId, new JsonCallback<GradeSpeakingReportListModel>(GradeSpeakingReportListModel.class) {
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                startLoading();
            }

            @Override
            public void onSuccess(GradeSpeakingReportListModel bean, Call call, Response response) {

                // The report field holds a JSON array of report items that is parsed here into a
                // list.
                List<FreeTalkReportModel.Data> reportList = new Gson().fromJson(bean.data.report, new TypeToken <List <FreeTalkReportModel.Data>> () {
                }.getType());


                // Every branch ends with startLoading, either directly or from the download
                // callbacks.
                if (reportList != null && reportList.size() > 0) {
                    reportItems = reportList;
                    hasRecording = true;
                    // Only the first report item's recording is used.
                    recordFilePath = reportItems.get(0).path;
                    if (myVoiceBtn != null) {
                        myVoiceBtn.setAudioUrl(FileUtils.getLocalPath(recordFilePath));
                        myVoiceBtn.setVisibility(View.VISIBLE);
                    }

                    // When the recording is not stored locally it is downloaded and registered; if
                    // the download fails the voice button is hidden.
                    if (!FileUtils.isLocalFileExists(reportItems.get(0).path)) {
                        DownloadRecords.download(reportItems.get(0).path, new FileCallback2() {



                            @Override
                            public void onSuccess(File file, Call call, Response response) {
                                FileUtils.registerFile(file);
                                startLoading();

                            }


                            @Override
                            public void onError(Call call, Response response, Exception e) {
                                super.onError(call, response, e);
                                startLoading();
                                if (myVoiceBtn != null) {
                                    myVoiceBtn.setVisibility(View.GONE);
                                }

                            }
                        });
                    } else {
                        startLoading();
                    }
                } else {
                    if (myVoiceBtn != null) {
                        myVoiceBtn.setVisibility(View.GONE);
                    }
                    startLoading();
                }
            }
        });
    }

    public final void navigateToMarking() {

        // Any FreeTalkWebViewActivity still open is finished before a new one is opened in MARKING
        // state.
        List<Activity> activities = SMApp.getInstance().getActivities();
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (activity instanceof FreeTalkWebViewActivity) {
                activity.finish();
            }
        }
        // questionTitle stays null here if the question detail had no title.
        IntentNavigator.openFreeTalkWebView(this, FreeTalkWebViewActivity.FreeTalkState.MARKING, null, questionId, referId, questionTitle);
        finish();
    }

    public final void uploadRecording() {
        loadingHelper.showProgress(R.string.uploading_record);
        // Uploads RECORD_TEMP_MP3.mp3 from the record directory; the same local path is mapped to
        // the returned server path below.
        File file = new File(AppEnvironment.getRecordDir(), "RECORD_TEMP_MP3.mp3");
        ExamApi2.uploadFreeTalk(file, new JsonCallback<FreeTalkReportModel>(FreeTalkReportModel.class) {
            @Override
            public void onSuccess(FreeTalkReportModel reportModel, Call call, Response response) {
                //提交报告到服务器
                submitReport(reportModel);
                // Maps the returned server path to the local temporary file, and the voice button
                // is then given getLocalPath of that server path.
                FileUtils.mapLocalFile(reportModel.data.path, AppEnvironment.getRecordDir() + "/RECORD_TEMP_MP3.mp3");
                recordFilePath = reportModel.data.path;
                if (myVoiceBtn != null) {
                    myVoiceBtn.setAudioUrl(FileUtils.getLocalPath(recordFilePath));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                loadingHelper.showFailure(R.string.uploading_record_fail);
                // On failure the progress dialog shows an error and requests under this callback's
                // tag are cancelled.
                HttpClient.getInstance().cancelTag(this);
            }
        });
    }

    public final void submitReport(FreeTalkReportModel reportModel) {
        // Both payloads are single-element JSON arrays: items holds the uploaded path and reports
        // holds the uploaded report data. HTML escaping is turned off, so characters such as < and
        // & stay literal in the JSON.
        List<String> items = new ArrayList<>();
        items.add(reportModel.data.path);
        GsonBuilder factory = new GsonBuilder();
        factory.disableHtmlEscaping();
        Gson gson = factory.create();
        List<FreeTalkReportModel.Data> reports = new ArrayList<>();
        reports.add(reportModel.data);
        String reportsStr = gson.toJson(reports);
        String itemsStr = gson.toJson(items);
        // The refer type is 1 when a refer id exists and 2 otherwise, in which case the question
        // id is sent as the refer id; e.g. referId null with questionId q sends type 2 and id q.
        int refereType = referId == null ? 2 : 1;
        String referenceReferId = referId == null ? questionId : referId;
        ApiClient.submitReport(itemsStr, reportsStr, 1, refereType, 0, referenceReferId, 1)
                .execute(new JsonCallback<SubmitReportResponse>(SubmitReportResponse.class) {
                    @Override
                    public void onSuccess(SubmitReportResponse reportIdResponse, Call call, Response response) {
                        // The screen moves to marking only after the report has been stored.
                        loadingHelper.dismiss();
                        navigateToMarking();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        loadingHelper.showFailure(R.string.uploading_record_fail);
                        HttpClient.getInstance().cancelTag(this);
                    }
                });
    }


    public final void setTextOrHide(TextView view, String text) {
        // Null views are ignored; null or empty text hides the view instead of showing it blank.
        if (view != null) {
            if (!TextUtils.isEmpty(text)) {
                view.setVisibility(View.VISIBLE);
                view.setText(text);
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }

}
