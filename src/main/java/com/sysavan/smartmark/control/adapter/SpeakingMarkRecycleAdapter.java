/*
 * Drives a RecyclerView list of sentences the student reads aloud, plus one footer row that
 * submits the whole attempt. Each row can be expanded (only one at a time) to record the sentence
 * as MP3, upload it for grading, replay the student's own recording and show a star level and
 * per-word colouring from the returned report. The recorder, the player, the selected row, the
 * sentence list and the progress handler are static, so every holder and callback shares one set
 * of them, and the constructor and onDestroy reset them. The footer button averages the
 * per-sentence scores, posts the report and opens the report page.
 */
package com.sysavan.smartmark.control.adapter;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.czt.mp3recorder.MP3Recorder;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.AccountManager;
import com.sysavan.smartmark.common.Intents;
import com.sysavan.smartmark.common.ResourceConst;
import com.sysavan.smartmark.media.audio.MP3Player;
import com.sysavan.smartmark.model.beans.GradeSpeakingReportModel;
import com.sysavan.smartmark.model.beans.PhoneticSymbol;
import com.sysavan.smartmark.model.beans.SentencesModel;
import com.sysavan.smartmark.model.beans.SymbolParts;
import com.sysavan.smartmark.network.NetWorkApp;
import com.sysavan.smartmark.network.callback.JsonCallback;
import com.sysavan.smartmark.ui.animtor.ExpandableViewHoldersUtil;
import com.sysavan.smartmark.ui.widget.DialogToast;
import com.sysavan.smartmark.ui.widget.progressbutton.ProgressButton;
import com.sysavan.smartmark.utils.GlobalUtils;
import com.sysavan.smartmark.utils.InputVerifyUtils;
import com.sysavan.smartmark.utils.KeywordUtil;
import com.sysavan.smartmark.utils.StorageUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class SpeakingMarkRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Sentence rows shared by the adapter and all holders; each entry's holderState keeps that
     * row's recording, grading and expansion state, so it survives view recycling.
     */
    private static List<SentencesModel.SentenceBean> mDatas;

    /**
     * Created lazily by the first startRecord and then reused, always writing to the same
     * temporary MP3 file.
     */
    public static MP3Recorder mRecorder;           //录音
    /**
     * Record button of the row being recorded; updateRecordProgress and stopRecord act on it.
     */
    private static ProgressButton nowRecordBtn;     //正在录音  进度条ProgressButton对象

    /**
     * Single player shared by all rows; it is stopped and set to null before recording, on row
     * change or when its row scrolls away, so at most one clip plays.
     */
    public static MP3Player currentMP3Player;    //播放音频对象
    /**
     * Created by init with the no-argument Handler constructor, so it posts to the looper of the
     * thread that built the adapter.
     */
    private static Handler mRecordHandler;

    private RecyclerView mXRecyclerView;


    private static Activity mContext;
    public static final int ITEM_TYPE_CONTENT = 1;
    public static final int ITEM_TYPE_BOTTOM = 2;
    private int mBottomCount = 1;//底部View个数
    /**
     * Adapter position of the expanded row, or -1 after init when none is selected.
     */
    public static int selectPosition;
    private View footerView = null;

    private static ExpandableViewHoldersUtil.KeepOneH<SpeakingMarkRecycleAdapter.SpeakingMarkViewHolder> keepOne;
    /**
     * True until row 0 has been bound once, so the first row is opened automatically only on first
     * display.
     */
    public static boolean firstOpen;
    private static String question_ID;    //题目ID
    private boolean isBinded = false;
    /**
     * Set by setOldDataFalg when the sentences come with earlier results; uploadReport then skips
     * the upload when nothing was re-recorded.
     */
    private static boolean oldDataFlag = false;
    /**
     * Volume poll: each run updates the current record button and posts itself again 200 ms later;
     * stopRecord and updateRecordProgress end the loop by clearing the handler's queue.
     */
    private static Runnable mRecordTask = new Runnable() {
        @Override
        public void run() {
            updateRecordProgress(nowRecordBtn);
            mRecordHandler.postDelayed(mRecordTask, 200);
        }
    };

    /**
     * init runs first so static state left by an earlier adapter is cleared before this instance's
     * context, list and question id are stored in the shared fields.
     */
    public SpeakingMarkRecycleAdapter(RecyclerView mXRecyclerView, Activity context, String id, List<SentencesModel.SentenceBean> datas) {
        init();
        this.mContext = context;
        this.mDatas = datas;
        this.question_ID = id;
        this.mXRecyclerView = mXRecyclerView;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SpeakingMarkViewHolder) {
            SpeakingMarkViewHolder viewHolder = (SpeakingMarkViewHolder) holder;
            // The trimmed sentence text is passed in; bind keeps it in the item's tag for grading
            // and colouring.
            viewHolder.bind(position, mDatas.get(position).Sentence.trim());
            isBinded = true;
        }

        // Position size() is the footer slot; it is made visible only after at least one sentence
        // row has been bound.
        if(position == mDatas.size() && isBinded ){
            SpeakingMarkRecycleAdapter.FooterViewHolder footerViewHolder = (SpeakingMarkRecycleAdapter.FooterViewHolder) holder;
            footerViewHolder.showFooter();
        }

    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof SpeakingMarkViewHolder) {
            SpeakingMarkViewHolder mHolder = (SpeakingMarkViewHolder) holder;
            // The base view's tag holds the row position set in bind, which tells whether this is
            // the selected row.
            if ((Integer) mHolder.baseView.getTag() == selectPosition) {
                if (currentMP3Player != null && currentMP3Player.isPlaying()) {
                    currentMP3Player.stop();
                    currentMP3Player = null;
                    // Voice state 1 marks a recording that exists but is not playing; refreshData
                    // then shows the play icon.
                    mDatas.get(selectPosition).holderState.setmVoiceState(1);
                }

                if (mRecorder != null && mRecorder.isRecording()) {
                    mHolder.stopRecord(nowRecordBtn);
                    mHolder.uploadToMark();
                }
            }
        }
    }

    /**
     * Footer action: checks that every sentence is graded, then either opens the existing report
     * or posts a new one and opens it after success.
     */
    private static void uploadReport() {

        int i;
        for (i = 0; i < mDatas.size(); i++) {
            // Mark 1 is set only by a successful grading upload, so a single ungraded row stops
            // the whole submit.
            if (mDatas.get(i).holderState.getMark() == 0) {                         //至少有一条纪录没有完成随便录的不算
                DialogToast.showErrorToast(R.string.speaking_sentence_not_complete);
                return;
            }
        }
        boolean newFlag = false;
        // With earlier results loaded and no row re-graded since, the stored report is shown
        // directly instead of being posted again.
        if (oldDataFlag) {
            for (i = 0; i < mDatas.size(); i++) {
                if (mDatas.get(i).holderState.isChanged()) {
                    newFlag = true;
                    break;
                }
            }
            if (!newFlag) {
                String url = NetWorkApp.getNowAreaBaseURL() + "/report" + "?referId=" + question_ID + "&m=" + 1 + "&token=" + AccountManager.getAccountToken();
                Intents.startSpeakingMarkReportWebViewActivity(mContext, url);
                return;
            }
        }

        // The score is the integer average of each graded row's analysis score, e.g. 80, 90 and 75
        // give 245 / 3 = 81 after integer division.
        int score = 0;
        List<GradeSpeakingReportModel.Report> reports = new ArrayList<>();
        List<String> answers = new ArrayList<>();
        for (i = 0; i < mDatas.size(); i++) {
            GradeSpeakingReportModel.Report grm = mDatas.get(i).holderState.getmGradeReport();
            // The grader's stored file path doubles as the row's answer; rows without a report add
            // nothing to either list.
            String answer = grm == null ? null : grm.path;
            if (grm != null && grm.analysis != null)
                score += (int) grm.analysis.score;
            if (grm != null)
                reports.add(grm);
            if (answer != null)
                answers.add(answer);
        }
        score /= mDatas.size();
        // HTML escaping is turned off so characters such as < and > in the JSON are sent as they
        // are.
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String reportJson = gson.toJson(reports);
        String answerJson = gson.toJson(answers);
        OkHttpUtils.post(NetWorkApp.getNowAreaBaseURL() + "/api/student/task")
                .params("token", AccountManager.getAccountToken())
                .params("report", reportJson)
                .params("answer", answerJson)
                .params("score", score)
                .params("status", 1)
                .params("type", 2)
                .params("referId", question_ID)
                .params("questionType", 1)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // After a successful submit no row counts as changed, so a second tap with
                        // oldDataFlag set only reopens the report.
                        for (int i = 0; i < mDatas.size(); i++){
                            mDatas.get(i).holderState.setChanged(false);
                        }
                        String url = NetWorkApp.getNowAreaBaseURL() + "/report" + "?referId=" + question_ID + "&m=" + 1 + "&token=" + AccountManager.getAccountToken();
                        Intents.startSpeakingMarkReportWebViewActivity(mContext, url);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // The exception message from the request failure is shown to the user as
                        // it is.
                        DialogToast.showErrorToast(e.getMessage());
                    }
                });


    }

    /**
     * Turns the recorder volume into a 0–99 progress value on the record button, and stops the
     * polling loop once the recorder is no longer recording.
     */
    private static void updateRecordProgress(ProgressButton record_btn) {
        if (record_btn != null && record_btn.isSelected()) {
            int mVoice = mRecorder.getVolume();
            // volume to decibels
            mVoice = (int) (Math.log10(mVoice) * 20);
            // ProgressButton receives at most 99, so readings of 100 or more are held at 99.
            if (mVoice >= 100){
                mVoice = 99;
            }
            if (mVoice >= 0) {
                record_btn.setCurrentProgress(mVoice, true);
            }
            // Clearing all callbacks on the handler removes the pending mRecordTask, which ends
            // the 200 ms loop.
            if (mRecordTask != null && !mRecorder.isRecording()) {
                mRecordHandler.removeCallbacksAndMessages(null);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type comes from getItemViewType: the footer layout for ITEM_TYPE_BOTTOM and the
        // sentence layout for ITEM_TYPE_CONTENT.
        if (viewType == ITEM_TYPE_BOTTOM) {
            return new FooterViewHolder((ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.sm_item_foot_show_speaking_mark_report, parent, false));
        } else if (viewType == ITEM_TYPE_CONTENT) {
            return new SpeakingMarkViewHolder((ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.sm_item_speaking_mark_list, parent, false));
        }
        return null;
    }

    public boolean isFooterView(int position) {
        // Positions from the number of sentences upward belong to the footer while mBottomCount is
        // not zero.
        return mBottomCount != 0 && position >= getContentItemCount();
    }

    public int getContentItemCount() {
        return mDatas.size();
    }

    @Override
    public int getItemViewType(int position) {
        int position1 = getContentItemCount();
        return mBottomCount != 0 && position >= position1 ? ITEM_TYPE_BOTTOM : ITEM_TYPE_CONTENT;
    }


    @Override
    public int getItemCount() {
        // One extra slot for the footer, e.g. 5 sentences give 6 items with the footer at position
        // 5; a null list gives 0.
        return mDatas == null ? 0 : mDatas.size() + mBottomCount;
    }

    public void setOldDataFalg() {
        oldDataFlag = true;
    }

    /**
     * Stops recording, the polling loop and playback, then resets the static state and drops the
     * activity and list references so they are not held after the screen closes.
     */
    public void onDestroy() {
        if (mRecorder != null && mRecorder.isRecording()) {
            mRecorder.stop();
        }
        if (mRecordHandler != null && mRecordTask != null) {
            mRecordHandler.removeCallbacks(mRecordTask);
        }

        if (currentMP3Player != null && currentMP3Player.isPlaying()) {
            currentMP3Player.stop();
            currentMP3Player = null;
        }
        // init refills the static fields with fresh objects and the lines below then set some of
        // them to null, so this adapter must not be used after onDestroy.
        init();
        mContext = null;
        keepOne = null;
        mDatas = null;
        mRecordHandler = null;
    }

    private void init() {
        // Resets every static field shared by the adapter and holders to its starting value.
        selectPosition = -1;
        keepOne = new ExpandableViewHoldersUtil.KeepOneH<SpeakingMarkRecycleAdapter.SpeakingMarkViewHolder>();
        mDatas = new ArrayList<>();
        mRecordHandler = new Handler();
        firstOpen = true;
        currentMP3Player = null;
        mRecorder = null;
        nowRecordBtn = null;
        oldDataFlag = false;
    }

    /**
     * Footer row whose only job is to hold the submit button, which calls uploadReport.
     */
    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(final View itemView) {
            super(itemView);
            if (itemView != null) {
                final Button submitReport = (Button) itemView.findViewById(R.id.btn_show_report);
                if (submitReport != null){
                    submitReport.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            uploadReport();
                        }
                    });
                }
            }
        }

        public void showFooter(){
            itemView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * One sentence row: sentence text and score in the base view, the record, standard-audio and
     * own-voice buttons in the expandable area, and the list of wrongly pronounced words in a
     * second expandable area.
     */
    public static class SpeakingMarkViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, ExpandableViewHoldersUtil.Expandable, ExpandableViewHoldersUtil.Expandable2 {

        public TextView markScore = null;                   //分数
        public TextView sentenceText = null;                //录音文字内容
        public ProgressButton standard_btn = null;               //原音
        public ProgressButton record_btn = null;             //随便录一下
        public ProgressButton my_voice_btn = null;           //听听自己的声音按钮
        public RelativeLayout markStars = null;             //星星背景图
        public RelativeLayout baseView = null;
        public RelativeLayout expandView = null;                //展开的详情布局
        public RelativeLayout correctView = null;           //有问题的单词布局
        public RecyclerView correctListView = null;           //有问题的单词列表
        public SpeakingCorrectionListAdapter mCorrectionListAdapter;
        private MP3Player mStandardMP3Player = null;
        /**
         * Counts failed grading uploads for this holder; it is never reset, so every failure after
         * the first shows the second error message.
         */
        int uploadErrorTimes = 0;

        /**
         * Colours are read once per holder from resources and used by getWordColor and the text
         * spans.
         */
        int Red;
        int Yellow;
        int Black;
        int Green;

        public SpeakingMarkViewHolder(ViewGroup itemView) {
            super(itemView);
            markScore = (TextView) itemView.findViewById(R.id.mark_score);
            sentenceText = (TextView) itemView.findViewById(R.id.sentenceText);
            standard_btn = (ProgressButton) itemView.findViewById(R.id.standard_btn);
            record_btn = (ProgressButton) itemView.findViewById(R.id.record_btn);
            my_voice_btn = (ProgressButton) itemView.findViewById(R.id.my_voice_btn);
            markStars = (RelativeLayout) itemView.findViewById(R.id.mark_star);
            baseView = (RelativeLayout) itemView.findViewById(R.id.mark_base_view);
            expandView = (RelativeLayout) itemView.findViewById(R.id.mark_expand_view);
            correctView = (RelativeLayout) itemView.findViewById(R.id.mark_correct_view);
            correctListView = (RecyclerView) itemView.findViewById(R.id.correct_listView);
            // The correction list uses the application context, which lives as long as the app
            // rather than the activity.
            mCorrectionListAdapter = new SpeakingCorrectionListAdapter(mContext.getApplicationContext());
            correctListView.setLayoutManager(new LinearLayoutManager(mContext.getApplicationContext()));
            correctListView.setItemAnimator(new DefaultItemAnimator());
            correctListView.setAdapter(mCorrectionListAdapter);

            baseView.setOnClickListener(this);
            setButtonGroupListener();
            Red = mContext.getResources().getColor(R.color.mark_text_red);
            Yellow = mContext.getResources().getColor(R.color.mark_text_yellow);
            Black = mContext.getResources().getColor(R.color.mark_text_black);
            Green = mContext.getResources().getColor(R.color.mark_text_green);
        }

        /**
         * Fills the row for position pos and restores its expanded state from holderState, since
         * holders are recycled between rows.
         */
        public void bind(final int pos, String text) {
            sentenceText.setText((pos + 1) + "." + text);
            // The item tag holds the bare sentence; uploadToMark sends it as the grading question
            // and initTextData rebuilds the numbered text from it.
            itemView.setTag(text);
            // The base view tag holds the row position, read later by clicks, uploads and
            // getWordColor.
            baseView.setTag(pos);
            correctView.setVisibility(View.GONE);
            refreshData(pos);

            keepOne.bind(this, pos);

            if (selectPosition == pos) {

                if (mDatas.get(pos).holderState.getMark() == 1 && mDatas.get(pos).holderState.isHasCorrect()
                        && mDatas.get(pos).holderState.isExpandViewVisibility()) {
                    correctView.setVisibility(View.VISIBLE);
                } else {
                    correctView.setVisibility(View.GONE);
                }
                // Restores the record button's selected look when the selected row is rebound
                // while it is recording.
                record_btn.setSelected(mDatas.get(pos).holderState.ismRecordIsSelect());

            }

            // On first display row 0 is selected and expanded, and it is marked as the only
            // expanded row in the data.
            if (pos == 0 && firstOpen) {
                selectPosition = 0;
                keepOne.toggle(this, false);
                for (int i = 0; i < mDatas.size(); i++) {
                    mDatas.get(i).holderState.setExpandViewVisibility(false);
                }
                mDatas.get(selectPosition).holderState.setExpandViewVisibility(true);
                expandView.setVisibility(View.VISIBLE);
                if (!mDatas.get(selectPosition).holderState.isExpandViewVisibility()) {
                    if (1 == mDatas.get(selectPosition).holderState.getMark() && mDatas.get(selectPosition).holderState.isHasCorrect()) {
                        correctView.setVisibility(View.VISIBLE);
                    } else {
                        correctView.setVisibility(View.GONE);
                    }
                }
                firstOpen = false;
            }
        }

        /**
         * Row tap: stops playback and recording, makes this row the selected one, toggles its
         * expansion through keepOne and records the new expanded state.
         */
        public void clickItem(SpeakingMarkViewHolder VH) {
            if (currentMP3Player != null && currentMP3Player.isPlaying()) {
                currentMP3Player.stop();
                currentMP3Player = null;
            }

            if (mRecorder != null && mRecorder.isRecording()) {
                // stopRecord acts on nowRecordBtn, which can belong to another row, so a recording
                // elsewhere is stopped before the selection moves.
                stopRecord(nowRecordBtn);          //停止录音
            }
            // selectPosition must change before holderState is read below, because the correction
            // view's state is taken from the newly tapped row.
            selectPosition = (Integer) baseView.getTag();

            if (!mDatas.get(selectPosition).holderState.isExpandViewVisibility()) {
                if (1 == mDatas.get(selectPosition).holderState.getMark() && mDatas.get(selectPosition).holderState.isHasCorrect()) {
                    correctView.setVisibility(View.VISIBLE);
                } else {
                    correctView.setVisibility(View.GONE);
                }
            }
            markStars.setTag(true);
            keepOne.toggle(VH, true);

            // keepOne.toggle has already updated expandView, so its visibility tells whether the
            // tap opened or closed the row; only one row keeps the flag when open.
            if (expandView.getVisibility() == View.VISIBLE) {
                for (int i = 0; i < mDatas.size(); i++) {
                    mDatas.get(i).holderState.setExpandViewVisibility(false);
                }
                mDatas.get(selectPosition).holderState.setExpandViewVisibility(true);
            } else {
                mDatas.get(selectPosition).holderState.setExpandViewVisibility(false);
            }

        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.mark_base_view:
                    clickItem(this);
                    break;
                default:
                    break;
            }

        }

        /**
         * Stops the shared recorder and resets the buttons; the own-voice button becomes selected
         * and the selected row's state is set to recording present and not recording.
         */
        private void stopRecord(ProgressButton record_btn) {
            if (record_btn != null) {
                mRecorder.stop();
                record_btn.setSelected(false);
                my_voice_btn.setSelected(true);
                record_btn.resetProgress();
                mDatas.get(selectPosition).holderState.setmVoiceState(1);
                mDatas.get(selectPosition).holderState.setmRecordIsSelect(false);
                // Ends the volume polling loop by clearing the handler's queue.
                mRecordHandler.removeCallbacksAndMessages(null);
            }
        }

        /**
         * Starts recording into the fixed temporary MP3, stopping any playback first, and starts
         * the volume polling task.
         */
        private void startRecord() {
            try {
                File recordFile = new File(GlobalUtils.getRecordDirPath(), "RECORD_TEMP_MP3.mp3");
                if (mRecorder == null) {
                    mRecorder = new MP3Recorder(recordFile);
                }
                if (currentMP3Player != null && currentMP3Player.isPlaying()) {
                    currentMP3Player.stop();
                    currentMP3Player = null;
                }
                record_btn.resetProgress();
                record_btn.setSelected(true);
                mRecorder.start();
                // The first run of mRecordTask happens on this new thread; every later run happens
                // through mRecordHandler's postDelayed.
                Thread t = new Thread(mRecordTask);
                t.setPriority(Thread.MAX_PRIORITY);
                t.start();
                // nowRecordBtn is assigned after the thread starts, so the first poll can still
                // see the previous value; the next polls, 200 ms apart, read this button.
                nowRecordBtn = record_btn;
                // A new recording makes the old correction list out of date until the next grading
                // result arrives.
                mDatas.get(selectPosition).holderState.setHasCorrect(false);
                t.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                    @Override
                    public void uncaughtException(Thread t, Throwable e) {
                        e.printStackTrace();
                    }
                });

                mDatas.get(selectPosition).holderState.setmRecordIsSelect(true);
            } catch (IOException e) {
                // If the recorder cannot start, the button goes back to its idle look and the row
                // state is left as it was.
                record_btn.setSelected(false);
                record_btn.resetProgress();
                e.printStackTrace();
            }
        }

        private void setButtonGroupListener() {

            // Own-voice button: ignored while recording and when the row has no graded recording;
            // otherwise each tap plays or stops that recording.
            my_voice_btn.setClickListener(new ProgressButton.OnMyClickListener() {
                @Override
                public void onClickListener(View view) {
                    if (mRecorder == null || !mRecorder.isRecording()) {
                        int pos = (Integer) baseView.getTag();
                        if (mDatas.get(pos).holderState.getmVoiceUrls() != null) {
                            my_voice_btn.setImageBackground(R.drawable.my_voice_btn_play_selector);
                            // A new player is bound to this row's button when none exists or the
                            // current one no longer has a progress button.
                            if (currentMP3Player == null || currentMP3Player.getmProgressButton() == null) {
                                currentMP3Player = new MP3Player(my_voice_btn);
                            }
                            if (!currentMP3Player.isPlaying()) {
                                // The recording is played from the local copy that uploadToMark
                                // saved with StorageUtils.
                                currentMP3Player.playUrl(StorageUtils.getRecordFileLocalPath(mDatas.get(pos).holderState.getmVoiceUrls()));
                                // Voice state 2 marks playing and 1 marks stopped; refreshData
                                // uses both to show the play icon.
                                mDatas.get(selectPosition).holderState.setmVoiceState(2);
                            } else {
                                currentMP3Player.stop();
                                mDatas.get(selectPosition).holderState.setmVoiceState(1);
                                currentMP3Player = null;
                            }
                        }
                    }
                }
            });

            // Record button: the first tap starts recording, the next stops it, shows a progress
            // dialog and uploads; uploadToMark's callbacks close the dialog.
            record_btn.setClickListener(new ProgressButton.OnMyClickListener() {
                @Override
                public void onClickListener(View view) {
                    if (!record_btn.isSelected()) {
                        startRecord();
                    } else {
                        DialogToast.showProgress(R.string.marking_speaking_hint);
                        stopRecord(record_btn);
                        uploadToMark();
                    }
                }
            });

            standard_btn.setClickListener(new ProgressButton.OnMyClickListener() {
                @Override
                public void onClickListener(View view) {
                    DialogToast.showToast("暂时没有原音哦~");
                }
            });


        }

        /**
         * Shows the row's score and stars from its grading report, sets the own-voice icon and
         * then colours the sentence text.
         */
        private void refreshData(int position) {
            int mScore;
            int mStar;
            GradeSpeakingReportModel.Report mReport = mDatas.get(position).holderState.getmGradeReport();
            if (mReport == null || mReport.analysis == null) {
                mScore = 0;
                // With no report or analysis the score shows 0 and the star index is 0.
                mStar = getStarLevel(-1);
            } else {
                // The displayed score comes from the report's score, while uploadReport averages
                // analysis.score.
                mScore = (int) (mReport.score);
                mStar = getStarLevel(mScore);
            }
            markScore.setText(mScore + "");
            // getStarLevel returns 0 to 3, e.g. a score of 75 gives 2, used as the index into
            // ResourceConst.starRes.
            markStars.setBackgroundResource(ResourceConst.starRes[mStar]);

            // Voice state 0 means no recording exists yet, so the default icon is shown; any other
            // state gives the play icon in its unselected look.
            if (mDatas.get(position).holderState.getmVoiceState() == 0) {
                my_voice_btn.setImageBackground(R.drawable.my_voice_btn_deafault_selector);
            } else {
                my_voice_btn.setImageBackground(R.drawable.my_voice_btn_play_selector);
                my_voice_btn.setSelected(false);
            }

            initTextData(position);
        }

        /**
         * Spans cover indices 0 to 2 in Black and the rest of the current text in the given
         * colour.
         */
        private void setDefaultTextColor(int color) {
            if (sentenceText != null && sentenceText.getText() != null) {
                String str = sentenceText.getText().toString();
                SpannableString s = new SpannableString(str);
                s.setSpan(new ForegroundColorSpan(Black), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                s.setSpan(new ForegroundColorSpan(color), 2, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                sentenceText.setText(s);
            }
        }

        /**
         * Colours each sentence word from the grading analysis and decides whether the correction
         * list is shown; with no usable analysis the text stays black.
         */
        private void initTextData(int position) {
            List<String> keywords = null;
            int[] colors = null;
            List<GradeSpeakingReportModel.Report.PhoneStats> mPhoneStats = null;
            GradeSpeakingReportModel.Report mReport = mDatas.get(position).holderState.getmGradeReport();

            // The text is reset to black first so a recycled holder never keeps the colours of
            // another row.
            setDefaultTextColor(Black);

            if (mReport == null || mReport.analysis == null || mReport.analysis.transcribedWords == null || mReport.analysis.phoneStats == null) {
                return;
            }

            if (mDatas.get(position).holderState.getMark() == 1) {
                // A graded row whose analysis has no words or no phones has nothing to correct, so
                // the correction area is hidden and the flag cleared.
                if (!(mReport.analysis.transcribedWords.size() > 0 && mReport.analysis.phoneStats.size() > 0)) {
                    setDefaultTextColor(Black);
                    correctView.setVisibility(View.GONE);
                    mDatas.get(position).holderState.setHasCorrect(false);
                    return;
                }
            }

            if (mReport.analysis.transcribedWords.size() > 0) {
                keywords = mReport.analysis.transcribedWords;
            }

            if (keywords == null || keywords.size() <= 0) {
                setDefaultTextColor(Black);
                correctView.setVisibility(View.GONE);
                mDatas.get(position).holderState.setHasCorrect(false);
                return;
            }

            mPhoneStats = mReport.analysis.phoneStats;
            if (mPhoneStats.size() > 0) {
                colors = getWordColor(keywords, mPhoneStats);
            }

            try {
                // The numbered prefix, the full numbered sentence, the word colours and the words
                // are passed to KeywordUtil; an exception there leaves the text black and shows an
                // analysis error toast.
                sentenceText.setText(KeywordUtil.matcherTextsByPositionWithNo(colors, (position + 1) + ".", Black,
                        (position + 1) + "." + (String) itemView.getTag(), keywords));
            } catch (Exception e) {
                e.printStackTrace();
                DialogToast.showErrorToast(R.string.analysis_fail);
            }

        }

        /**
         * Score ranges: 0–60 gives 1, 61–80 gives 2, 81–100 gives 3, and anything else, including
         * the -1 used for no report, gives 0.
         */
        private int getStarLevel(int score) {
            if (score >= 0 && score <= 60)
                return 1;
            else if (score > 60 && score <= 80)
                return 2;
            else if (score > 80 && score <= 100)
                return 3;
            else
                return 0;
        }

        /**
         * Walks the phone list and the transcribed word list together to give each word a colour,
         * and fills the correction list with words that have rejected phones.
         */
        private int[] getWordColor(List<String> keywords, List<GradeSpeakingReportModel.Report.PhoneStats> mPhoneStats) {
            // The row position comes from the base view tag, so this must run after bind has set
            // it.
            int pos = (int) baseView.getTag();
            int index = 0;
            int spIndex = 0;
            // One symbol record and one parts record per word; spIndex always moves with index, so
            // both arrays are indexed by the same word.
            PhoneticSymbol tempPS[] = new PhoneticSymbol[keywords.size()];
            SymbolParts tempSP[] = new SymbolParts[keywords.size()];
            int i = 0;
            for (i = 0; i < keywords.size(); i++) {
                tempPS[i] = new PhoneticSymbol();
            }
            for (i = 0; i < keywords.size(); i++) {
                tempSP[i] = new SymbolParts();
            }
            int color[] = new int[keywords.size()];
            for (i = 0; i < mPhoneStats.size(); i++) {
                if (index < keywords.size()) {
                    // A phone belongs to the current word when its word is equal to it or equal to
                    // it wrapped in <m> and </m>.
                    if (keywords.get(index).equals(mPhoneStats.get(i).word) || keywords.get(index).equals("<m>" + mPhoneStats.get(i).word + "</m>")) {
                        // A rejected phone turns its word red unless the word was already marked
                        // black; its phone name is added to the word's symbol and listed as a red
                        // part.
                        if (mPhoneStats.get(i).isRejected && Black != color[index]) {
                            color[index] = Red;
                            tempPS[index].isRed = true;
                            tempPS[index].word = mPhoneStats.get(i).word;
                            tempPS[index].symbol += mPhoneStats.get(i).name;
                            tempPS[index].wordPhoneStats.add(mPhoneStats.get(i));
                            SymbolParts.Part part = new SymbolParts.Part();
                            part.name = mPhoneStats.get(i).name;
                            part.color = Red;
                            tempSP[spIndex].parts.add(part);
                        } else if (mPhoneStats.get(i).word.contains("<m>")) {
                            color[index] = Green;
                            tempPS[index].symbol += mPhoneStats.get(i).name;
                            tempPS[index].wordPhoneStats.add(mPhoneStats.get(i));
                            SymbolParts.Part part = new SymbolParts.Part();
                            part.name = mPhoneStats.get(i).name;
                            part.color = Black;
                            tempSP[spIndex].parts.add(part);
                        } else {
                            // Once a word is red, its other phones are added in black and the word
                            // stays red; otherwise the word becomes green.
                            if (Red == color[index] || Black == color[index]) {
                                tempPS[index].symbol += mPhoneStats.get(i).name;
                                tempPS[index].wordPhoneStats.add(mPhoneStats.get(i));
                                SymbolParts.Part part = new SymbolParts.Part();
                                part.name = mPhoneStats.get(i).name;
                                part.color = Black;
                                tempSP[spIndex].parts.add(part);
                            } else {
                                color[index] = Green;
                                tempPS[index].symbol += mPhoneStats.get(i).name;
                                tempPS[index].wordPhoneStats.add(mPhoneStats.get(i));
                                SymbolParts.Part part = new SymbolParts.Part();
                                part.name = mPhoneStats.get(i).name;
                                part.color = Black;
                                tempSP[spIndex].parts.add(part);
                            }
                        }
                        // A phone with position 2 or 3 closes its word, so the next phone is
                        // matched against the next word.
                        if (mPhoneStats.get(i).position == 2 || mPhoneStats.get(i).position == 3) {
                            index++;
                            spIndex++;
                        }
                    } else {
                        // No match: the word is left black and skipped, and i is decremented so
                        // the same phone is tried against the next word, e.g. words "a", "cat"
                        // with first phone from "cat" mark "a" black and then match "cat".
                        color[index] = Black;
                        index++;
                        spIndex++;
                        i--;
                    }
                }
            }

            List<SymbolParts> symbolPartsData = new ArrayList<SymbolParts>();
            symbolPartsData.clear();
            for (i = 0; i < color.length; i++) {
                // Words never reached by the loop still have colour 0 and are set to black.
                if (color[i] == 0) {
                    color[i] = Black;
                }
                tempPS[i].word = keywords.get(i);
                // Only words that contain a rejected phone, other than "--", go to the correction
                // list, with punctuation removed from the word.
                if (tempPS[i].isRed && !tempPS[i].word.equals("--")) {    //去除--问题
                    tempSP[i].symbol = tempPS[i].symbol;
                    tempSP[i].word = tempPS[i].word.replaceAll(InputVerifyUtils.PUNCTUATION_EXP, "");
                    symbolPartsData.add(tempSP[i]);
                }
            }
            // The correction area is shown only while the row is expanded; with corrections on a
            // collapsed row its visibility and flag stay unchanged.
            if (symbolPartsData.size() > 0 && mDatas.get(pos).holderState.isExpandViewVisibility()) {
                correctView.setVisibility(View.VISIBLE);
                mDatas.get(pos).holderState.setHasCorrect(true);
            } else if (symbolPartsData.size() == 0) {
                correctView.setVisibility(View.GONE);
                mDatas.get(pos).holderState.setHasCorrect(false);
            }
            mCorrectionListAdapter.setData(symbolPartsData);
            return color;
        }

        /**
         * Uploads the temporary MP3 for this row's sentence to the grading service and stores the
         * returned report in the row's state.
         */
        public void uploadToMark() {
            final int markPos = (Integer) baseView.getTag();
            // The sentence from the item tag is URI-encoded so spaces and punctuation survive in
            // the query string.
            String postUrl = NetWorkApp.getNowAreaBaseURL() + "/speaking/grade/?question=" + Uri.encode((String) itemView.getTag());
            OkHttpUtils.post(postUrl).params("Filedata", new File(GlobalUtils.getRecordDirPath(), "RECORD_TEMP_MP3.mp3"))
                    .execute(new JsonCallback<GradeSpeakingReportModel>(GradeSpeakingReportModel.class) {
                        @Override
                        public void onSuccess(GradeSpeakingReportModel gradeSpeakingReportModel, Call call, Response response) {
                            // The row is read from the tag when the upload starts. Mark 1 is
                            // what uploadReport requires, and changed forces a fresh submit.
                            int pos = markPos;
                            mDatas.get(pos).holderState.setmVoiceUrls(gradeSpeakingReportModel.data.path);
                            mDatas.get(pos).holderState.setmGradeReport(gradeSpeakingReportModel.data);
                            mDatas.get(pos).holderState.setMark(1);
                            mDatas.get(pos).holderState.setChanged(true);
                            // The holder may have been recycled for another row while the upload
                            // ran, so the view is refreshed only if it still shows this row.
                            if ((Integer) baseView.getTag() == pos)
                                refreshData(pos);
                            DialogToast.finishProgress();
                            // A local copy of the graded recording is kept under the server path
                            // so the own-voice button can play it.
                            StorageUtils.saveRecordFile(gradeSpeakingReportModel.data.path);
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            e.printStackTrace();
                            DialogToast.finishProgress();
                            // The first failure on this holder shows record_fail1 and each later
                            // one record_fail2.
                            int errorID = R.string.record_fail1;
                            uploadErrorTimes ++;
                            if (uploadErrorTimes > 1){
                                errorID = R.string.record_fail2;
                            }else {
                                errorID = R.string.record_fail1;
                            }
                            DialogToast.showErrorToast(errorID);
                        }
                    });
        }

        @Override
        public ViewGroup getExpandView() {
            return expandView;
        }

        @Override
        public ViewGroup getExpandView2() {
            return correctView;
        }
    }
}
