/*
 * Runs one free-talk speaking task: it loads the question text and any earlier report for the
 * question id from the extras, records an MP3 answer and plays it back. It then uploads the
 * recording for marking and submits the result as a student task. recordBtn toggles between
 * startRecord and stopRecord; while recording, mRecordTask updates the button's volume progress
 * every 200 ms and stops the recording at MAX_RECORD_TIME. filePath and canPlay are shared by the
 * recording, upload and report-fetch paths and decide what myVoiceBtn plays. Every network request
 * is tagged with the activity so a failure or onDestroy can cancel them together.
 */
package com.sysavan.smartmark.control.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.czt.mp3recorder.MP3Recorder;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.request.GetRequest;
import com.lzy.okhttputils.request.PostRequest;
import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.AccountManager;
import com.sysavan.smartmark.common.Keys;
import com.sysavan.smartmark.control.SMApp;
import com.sysavan.smartmark.control.base.AppActivity;
import com.sysavan.smartmark.control.base.BaseFragment;
import com.sysavan.smartmark.control.fragment.HomeWorkTabFragment;
import com.sysavan.smartmark.media.audio.MP3Player;
import com.sysavan.smartmark.model.beans.FreeTalkReportModel;
import com.sysavan.smartmark.model.beans.GradeSpeakingReportListModel;
import com.sysavan.smartmark.model.beans.QuestionDetailModel;
import com.sysavan.smartmark.network.DownLoadTask;
import com.sysavan.smartmark.network.NetWorkApp;
import com.sysavan.smartmark.network.callback.JsonCallback;
import com.sysavan.smartmark.network.responses.SubmitReportResponse;
import com.sysavan.smartmark.ui.widget.DialogToast;
import com.sysavan.smartmark.ui.widget.progressbutton.ProgressButton;
import com.sysavan.smartmark.utils.GlobalUtils;
import com.sysavan.smartmark.utils.HtmlToStringUtils;
import com.sysavan.smartmark.utils.StorageUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class FreeTalkActivity extends AppActivity {
    /**
     * Five minutes in milliseconds; compared against recordTime, which grows by 200 on each tick.
     */
    private static final int MAX_RECORD_TIME = 1000 * 60 * 5;

    @BindView(R.id.question_bottom_layout)
    RelativeLayout question_bottom_layout;
    @BindView(R.id.activity_question_detail)
    RelativeLayout activityQuestionDetail;
    @BindView(R.id.mScrollView)
    ScrollView mScrollView;
    @BindView(R.id.tv_detail)
    TextView tvDetail;
    @BindView(R.id.question_detail)
    TextView questionDetail;
    @BindView(R.id.tv_description)
    TextView tvDescription;
    @BindView(R.id.question_description)
    TextView questionDescription;
    @BindView(R.id.record_btn)
    ProgressButton recordBtn;
    @BindView(R.id.submit_btn)
    Button submitBtn;
    @BindView(R.id.my_voice_btn)
    ProgressButton myVoiceBtn;
    @BindView(R.id.goto_mytest_btn)
    Button gotoMytestBtn;
    @BindView(R.id.layout_marking)
    RelativeLayout layoutMarking;

    private MP3Recorder mRecorder = null;
    private MP3Player mMP3Player = null;
    private Handler mRecordHandler = new Handler();
    private Unbinder mBufferKnife;
    /**
     * filePath names the recording that myVoiceBtn plays: the local temp name after a recording,
     * or a server path after an upload or report fetch.
     */
    private String id, name, filePath;
    /**
     * Set only by stopRecord or a non-empty report fetch; playback is refused until then.
     */
    private boolean canPlay;
    /**
     * Holds the reports parsed from the last successful fetch; only the first entry is used.
     */
    private List<FreeTalkReportModel.Data> mReports = new ArrayList<>();
    /**
     * Milliseconds recorded so far; stopRecord resets it to 0 so each recording gets the full
     * limit.
     */
    private int recordTime = 0;
    /**
     * Ticks every 200 ms. recordTime counts the elapsed milliseconds, so the limit is reached
     * after 300000 / 200 = 1500 ticks. The first tick is posted by the thread started in startRecord.
     * Later ticks are posted to mRecordHandler, which is bound to the thread that constructed this
     * activity.
     */
    private Runnable mRecordTask = new Runnable() {

        @Override
        public void run() {
            if (recordTime >= MAX_RECORD_TIME) {
                stopRecord(recordBtn);
            } else {
                updateRecordProgress(recordBtn);
                // 每200毫秒刷新一次录音进度，达到最长录音时间后自动停止
                mRecordHandler.postDelayed(mRecordTask, 200);
                recordTime += 200;
            }
        }
    };

    @Override
    protected BaseFragment getFirstFragment() {
        return null;
    }

    @Override
    protected int getContentView() {
        return R.layout.sm_activity_freetalk;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setTopBarStyle is called before super.onCreate, so the style is already set when the
        // base class builds the layout.
        setTopBarStyle(1);
        super.onCreate(savedInstanceState);
        DialogToast.initProgress(this);
        mBufferKnife = ButterKnife.bind(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Missing keys default to empty strings; with no extras at all, id and name stay null
            // and are still used in the requests below.
            this.id = bundle.getString("QUESTION_ID", "");
            this.name = bundle.getString("QUESTION_NAME", "");
        }
        setTitle(this.name);
        initViews();
        // The question and report requests are started together and are not ordered; each callback
        // updates only its own views.
        getQuestionData();
        fetchReportData();
    }

    /**
     * Maps the recorder volume to decibels, clamped to 0..99: a volume of 1000 gives 20 * 3 = 60,
     * and anything from 100000 up is shown as 99. A volume of 0 gives log10 = -Infinity, which
     * casts to Integer.MIN_VALUE and is skipped by the >= 0 check. If the recorder has already
     * stopped, every pending tick is removed, which ends the loop.
     */
    private void updateRecordProgress(ProgressButton record_btn) {
        if (record_btn != null && record_btn.isSelected()) {
            int mVoice = mRecorder.getVolume();
            mVoice = (int) (20 * Math.log10(mVoice));
            if (mVoice >= 100) {
                mVoice = 99;
            }
            if (mVoice >= 0) {
                record_btn.setCurrentProgress(mVoice, true);
            }
            if (mRecordTask != null && !mRecorder.isRecording()) {
                mRecordHandler.removeCallbacksAndMessages(null);
            }
        }
    }

    /**
     * The recorder is created once and then reused, always writing the same temp file, so each new
     * recording replaces the previous one. Playback is stopped first so the player and the
     * recorder never run at the same time. An IOException from start is only printed.
     */
    private void startRecord() {
        try {
            File recordFile = new File(GlobalUtils.getRecordDirPath(), "RECORD_TEMP_MP3.mp3");
            if (mRecorder == null) {
                mRecorder = new MP3Recorder(recordFile);
            }

            if (mMP3Player != null && mMP3Player.isPlaying()) {
                mMP3Player.stop();
            }
            recordBtn.resetProgress();
            recordBtn.setSelected(true);
            mRecorder.start();
            Thread t = new Thread(new Runnable() {

                @Override
                public void run() {
                    mRecordHandler.post(mRecordTask);
                }
            });
            t.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {

                @Override
                public void uncaughtException(Thread t, Throwable e) {
                    e.printStackTrace();
                }
            });
            t.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Assumes mRecorder exists, which holds because every caller runs only after startRecord
     * created it. It shows the play-state voice button and re-enables submit. It also points
     * filePath at the temp file, so the next playback plays the recording that just ended.
     */
    private void stopRecord(ProgressButton record_btn) {
        recordTime = 0;
        mRecorder.stop();
        canPlay = true;
        record_btn.setSelected(false);
        myVoiceBtn.setVisibility(View.VISIBLE);
        myVoiceBtn.setImageBackground(R.drawable.my_voice_btn_play_selector);
        myVoiceBtn.setSelected(false);
        record_btn.resetProgress();
        submitBtn.setEnabled(true);
        filePath = "RECORD_TEMP_MP3.mp3";
        // Pending ticks of the progress loop are dropped.
        if (mRecordHandler != null) {
            mRecordHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * The voice button starts with the default background; it switches to the play background only
     * once a recording or report exists.
     */
    private void initViews() {
        myVoiceBtn.setImageBackground(R.drawable.my_voice_btn_deafault_selector);
        myVoiceBtn.setClickListener(new ProgressButton.OnMyClickListener() {
            @Override
            public void onClickListener(View view) {
                // Taps are ignored while recording. Otherwise they play the file named by filePath
                // if it exists locally and canPlay is set, or pause it if it is already playing.
                if (mRecorder == null || (!mRecorder.isRecording())) {
                    if (StorageUtils.recordFileIsExists(filePath) && canPlay) {
                        // A new player is built when none exists or when the old one no longer
                        // holds a button, for example after destoryMedia set mMP3Player to null.
                        if (mMP3Player == null || mMP3Player.getmProgressButton() == null) {
                            mMP3Player = new MP3Player(myVoiceBtn);
                        }
                        if (!mMP3Player.isPlaying()) {
                            mMP3Player.playUrl(StorageUtils.getRecordFileLocalPath(filePath));
                        } else {
                            mMP3Player.pause();
                        }
                    }
                }
            }
        });
        recordBtn.setClickListener(new ProgressButton.OnMyClickListener() {
            @Override
            public void onClickListener(View view) {
                // The button's selected state is the recording flag, so submit stays disabled for
                // as long as a recording runs.
                if (!recordBtn.isSelected()) {
                    startRecord();
                    submitBtn.setEnabled(false);
                } else {
                    stopRecord(recordBtn);
                    submitBtn.setEnabled(true);
                    filePath = "RECORD_TEMP_MP3.mp3";
                }
            }
        });
    }

    /**
     * Posts the temp MP3 as the Filedata field. On success the marking result is passed straight
     * to uploadReport, the file is saved under the returned path, and filePath switches to that
     * path. On error, every request tagged with this activity is cancelled.
     */
    private void uploadToMark() {
        DialogToast.showProgress(R.string.uploading_record);
        String URL = NetWorkApp.getNowAreaBaseURL() + "/api/speaking/freeTalk/";
        PostRequest postRequest = OkHttpUtils.post(URL)
                .params("Filedata", new File(GlobalUtils.getRecordDirPath(), "RECORD_TEMP_MP3.mp3"))
                .tag(this);
        postRequest.execute(new JsonCallback<FreeTalkReportModel>(FreeTalkReportModel.class) {
            @Override
            public void onSuccess(FreeTalkReportModel freeTalkReportModel, Call call, Response response) {
                uploadReport(freeTalkReportModel);
                StorageUtils.saveRecordFile(freeTalkReportModel.data.path);
                filePath = freeTalkReportModel.data.path;
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                e.printStackTrace();
                DialogToast.finishErrorProgress(R.string.uploading_record_fail);
                OkHttpUtils.getInstance().cancelTag(FreeTalkActivity.this);
            }
        });
    }

    /**
     * Wraps the single report and its audio path in JSON arrays and posts them with the question
     * id as referId and a fixed score of 0. HTML escaping is disabled so characters in the report
     * text are kept as they are. On success the marking layout is shown and media is released.
     */
    private void uploadReport(FreeTalkReportModel freeTalkReportModel) {
        int score = 0;
        List<String> answers = new ArrayList<>();
        answers.add(freeTalkReportModel.data.path);
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        List<FreeTalkReportModel.Data> reports = new ArrayList<>();
        reports.add(freeTalkReportModel.data);
        String reportJson = gson.toJson(reports);
        String answersJson = gson.toJson(answers);
        String URL = NetWorkApp.getNowAreaBaseURL() + "/api/student/task";
        PostRequest postRequest = OkHttpUtils.post(URL)
                .params("token", AccountManager.getAccountToken())
                .params("report", reportJson)
                .params("answer", answersJson)
                .params("score", score)
                .params("status", 1)
                .params("type", 2)
                .params("referId", id)
                .params("questionType", 1)
                .tag(this);
        postRequest.execute(new JsonCallback<SubmitReportResponse>(SubmitReportResponse.class) {
            @Override
            public void onSuccess(SubmitReportResponse submitReportResponse, Call call, Response response) {
                DialogToast.finishErrorProgress(R.string.uploading_record_success);
                layoutMarking.setVisibility(View.VISIBLE);
                destoryMedia();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                DialogToast.finishErrorProgress(R.string.uploading_record_fail);
                OkHttpUtils.getInstance().cancelTag(FreeTalkActivity.this);
            }
        });
    }

    /**
     * The server's report field is itself a JSON string, so it is parsed a second time into a list
     * of reports. If the list is non-empty, the first report's audio becomes playable: it is
     * downloaded when StorageUtils does not find it locally. If the list is empty or null, the
     * voice button is hidden.
     */
    private void fetchReportData() {
        String url = NetWorkApp.getNowAreaBaseURL() + "/api/report";
        GetRequest getRequest = OkHttpUtils.get(url)
                .params("referId", id)
                .params("token", AccountManager.getAccountToken())
                .tag(this);
        getRequest.execute(new JsonCallback<GradeSpeakingReportListModel>(GradeSpeakingReportListModel.class) {
            @Override
            public void onSuccess(GradeSpeakingReportListModel gradeSpeakingReportListModel, Call call, Response response) {
                Gson gson = new Gson();
                List<FreeTalkReportModel.Data> reports = gson.fromJson(gradeSpeakingReportListModel.data.report, new TypeToken<List<FreeTalkReportModel.Data>>() { }.getType());
                if (reports != null && reports.size() > 0) {
                    mReports = reports;
                    canPlay = true;
                    myVoiceBtn.setVisibility(View.VISIBLE);
                    myVoiceBtn.setImageBackground(R.drawable.my_voice_btn_play_selector);
                    myVoiceBtn.setSelected(false);
                    filePath = mReports.get(0).path;
                    if (!StorageUtils.recordFileIsExists(mReports.get(0).path)) {
                        DownLoadTask.downloadRecord(mReports.get(0).path);
                    }
                } else {
                    myVoiceBtn.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                DialogToast.finishErrorProgress(R.string.uploading_record_fail);
            }
        });
    }

    /**
     * Each section's label is shown only when its text is non-blank after trimming, and HTML tags
     * are stripped before the text is set.
     */
    private void getQuestionData() {
        String url = NetWorkApp.getNowAreaBaseURL() + "/api/question/" + id;
        GetRequest getRequest = OkHttpUtils.get(url)
                .params("token", AccountManager.getAccountToken())
                .tag(this);
        getRequest.execute(new JsonCallback<QuestionDetailModel>(QuestionDetailModel.class) {

            @Override
            public void onSuccess(QuestionDetailModel questionDetailModel, Call call, Response response) {
                if (questionDetailModel.data.material != null && questionDetailModel.data.material.text != null && questionDetailModel.data.material.text.trim().length() > 0) {
                    tvDetail.setVisibility(View.VISIBLE);
                    if (questionDetail != null) {
                        questionDetail.setText(HtmlToStringUtils.htmlRemoveTag(questionDetailModel.data.material.text));
                    }
                }
                if (questionDetailModel.data.question != null && questionDetailModel.data.question.text != null && questionDetailModel.data.question.text.trim().length() > 0) {
                    tvDescription.setVisibility(View.VISIBLE);
                    if (questionDescription != null) {
                        questionDescription.setText(HtmlToStringUtils.htmlRemoveTag(questionDetailModel.data.question.text));
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mBufferKnife.unbind();
        OkHttpUtils.getInstance().cancelTag(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        destoryMedia();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Ticks are removed first; then an active recording is finalised through stopRecord, which
     * also updates the buttons. The player is stopped and dropped, so the next tap on the voice
     * button builds a fresh one.
     */
    private void destoryMedia() {
        // Pending ticks are removed first.
        if (mRecordHandler != null && mRecordTask != null) {
            mRecordHandler.removeCallbacks(mRecordTask);
        }
        if (mRecorder != null && mRecorder.isRecording()) {
            stopRecord(recordBtn);
        }
        if (mMP3Player != null) {
            mMP3Player.stop();
            mMP3Player = null;
        }
        if (mMP3Player != null && mMP3Player.isPreparing) {
            mMP3Player.stop();
            mMP3Player = null;
        }
    }

    @OnClick({R.id.submit_btn, R.id.goto_mytest_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submit_btn:
                uploadToMark();
                break;
            case R.id.goto_mytest_btn:
                goToMyTestFragment();
                break;
        }
    }

    /**
     * Walks the activity list from the second-to-last entry down to the first, leaving the last
     * entry untouched. It finishes every entry that is not a MainActivity and keeps the
     * lowest-indexed MainActivity it finds. That MainActivity is switched to the homework tab and
     * the question-choice cache flags are reset; this screen then finishes.
     */
    private void goToMyTestFragment() {
        MainActivity tempActivity = null;

        List<Activity> activityList = SMApp.getInstance().getActivityList();
        for (int i = activityList.size() - 2; i >= 0; i--) {
            Activity activity = activityList.get(i);
            if (activity instanceof MainActivity) {
                tempActivity = (MainActivity) activity;
            } else {
                activity.finish();
            }
        }

        if (tempActivity != null) {
            tempActivity.GoToPager(1, 1,
                    HomeWorkTabFragment.Type.HOMEWORK, null);
            Keys.Cache.CHOOSE_QUESTION_BACK = -1;
            Keys.Cache.IS_CHOOSE_QUESTION = false;
        }

        finish();
    }
}
