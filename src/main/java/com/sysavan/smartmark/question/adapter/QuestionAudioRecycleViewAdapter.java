/*
 * Shows a list of audio clip URLs, one row each. Each row has a play button, a seek bar, a
 * download progress view and time labels. A ViewHolder starts downloads for clips not yet stored,
 * and its button calls onClickPlay. One QuestionAudioPlayer is shared by all rows, and the adapter
 * keeps the views of the row that last started playing in the mCurrent* fields. On prepare,
 * mSeekBarTask starts a 150 ms loop that moves that seek bar and updates the time labels. The
 * touch and range listeners pause, seek and resume. onPause pauses playback, and onDestroy cancels
 * downloads, stops the player and drops the references.
 */
package com.sysavan.smartmark.question.adapter;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaygoo.widget.RangeSeekBar;
import com.rey.material.widget.ProgressView;
import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.adapter.BaseRecyclerAdapter;

import java.io.File;
import java.util.Calendar;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.EmptyUtils;
import unnamed.FileCallback2;
import unnamed.DownloadRecords;
import unnamed.FileUtils;
import unnamed.LogUtils;
import unnamed.QuestionDetailRenderer;
import unnamed.QuestionAudioPlayer;
import unnamed.TextMeasure;
import unnamed.TimeUtils;
import unnamed.ViewUtils;

public class QuestionAudioRecycleViewAdapter extends BaseRecyclerAdapter<String, QuestionAudioRecycleViewAdapter.ViewHolder> {
    public RecyclerView mRecyclerView;
    /**
     * Offset in milliseconds picked by the last seek-bar change. It is passed as the start
     * position the next time play is tapped on the same clip.
     */
    public int seekDragPos;
    /**
     * Set to true while the user drags the thumb. mSeekBarTask skips its updates while it is set,
     * so the thumb is not pulled back to the playback position.
     */
    public boolean isDraging;
    /**
     * Clip duration in ms, refreshed on each mSeekBarTask tick. onRangeChanged multiplies it by
     * the thumb value to get a position.
     */
    public int totalTime;
    /**
     * Created lazily by onClickPlay and set back to null by onDestroy, so the next play after
     * onDestroy creates a new player.
     */
    public QuestionAudioPlayer mMP3Player = null;
    /**
     * The seek bar of the row that last started playback. Its tag holds the local path of that
     * row's clip, which onClickPlay uses to decide whether to resume.
     */
    public RangeSeekBar mCurrentSeekBar = null;
    public Button mCurrentButton = null;
    public TextView mCurrentPlayTimeTv = null;
    public TextView mTotalPlayTimeTv = null;
        /**
         * The no-argument Handler uses the Looper of the thread that builds the adapter, and
         * mSeekBarTask runs on it.
         */
        public Handler mHandler = new Handler();
    public int layoutId;

    /**
     * Shared by every ms-to-text conversion. setTimeInMillis(x) followed by getTime().getTime()
     * gives back x unchanged.
     */
    public Calendar calendar = Calendar.getInstance();

    public QuestionAudioRecycleViewAdapter(RecyclerView mRecyclerView) {

        this.mRecyclerView = mRecyclerView;

    }

    /**
     * A layoutId of 0 makes setViewHolderDefaultLayoutId fall back to item_question_list_audio.
     */
    public QuestionAudioRecycleViewAdapter(RecyclerView mRecyclerView, int layoutId) {
        this.layoutId = layoutId;
        this.mRecyclerView = mRecyclerView;
    }

    public class ViewHolder extends BaseRecyclerAdapter.BaseViewHolder {

        public Button audioButton;

        public RangeSeekBar mSeekBar;

        public ProgressView mProgress;

        public TextView currentTimeTv;

        public TextView totalTimeTv;

        /**
         * The seek bar stays disabled until playback prepares. Creating a holder starts the
         * download pass and attaches the play click listener.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ViewUtils.setViewEnabled(mSeekBar, false);
            downLoadAudioFiles();
            setButtonListener();
        }
        private void downLoadAudioFiles() {
            // Walks every item in the adapter's data, not only this row's, and shows download
            // state in this holder's views.
            for (int i = 0; i < getData().size(); i++) {
                if (!FileUtils.isAudioDownloaded(getItemData(i))) {
                    if (mProgress != null) {
                        ViewUtils.setViewVisible(mProgress, true);
                        // Shows a small non-zero progress before the first downloadProgress
                        // callback arrives.
                        mProgress.setProgress(0.1f);
                    }

                    DownloadRecords.createRecordRequest(getItemData(i))
                            .download(new FileCallback2() {
                                @Override
                                public void downloadProgress(long currentSize, long totalSize,
                                                             float downloadProgress, long downloadSpeed) {
                                    super.downloadProgress(currentSize, totalSize, downloadProgress, downloadSpeed);
                                    if (mProgress != null) {
                                        mProgress.setProgress(downloadProgress);
                                    }
                                }

                                @Override
                                public void onError(Call call, Response response, Exception e) {
                                    // After a failed download the progress view is hidden and
                                    // the play button shown.
                                    super.onError(call, response, e);
                                    LogUtils.logThrowable(e);
                                    ViewUtils.setViewVisible(mProgress, false);
                                    ViewUtils.setViewVisible(audioButton, true);
                                }

                                @Override
                                public void onSuccess(File targetFile, Call call, Response response) {
                                    // The button becomes visible on both success and error, so the
                                    // row can always be tapped after the request ends.
                                    FileUtils.handleDownloadedFile(targetFile);
                                    ViewUtils.setViewVisible(mProgress, false);
                                    ViewUtils.setViewVisible(audioButton, true);
                                }
                            });
                } else {
                    // A clip already on disk needs no request: the progress view is hidden and the
                    // button shown at once.
                    ViewUtils.setViewVisible(mProgress, false);
                    ViewUtils.setViewVisible(audioButton, true);
                }
            }

        }

        private void setButtonListener() {
            if (audioButton != null) {
                audioButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Passes the adapter's seekDragPos as it stands at click time. onClickPlay
                        // uses it only when the same clip is tapped again.
                        onClickPlay(audioButton, mSeekBar, currentTimeTv, totalTimeTv, seekDragPos);
                    }
                });
            }
        }


    }

    /**
     * 当前进度条的触摸与拖动监听
     */
    private void initListener() {
        // Touch down pauses playback for the drag. Release or cancel seeks to the dragged spot
        // and resumes. Returning false lets the seek bar handle the event itself.
        mCurrentSeekBar.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent ev) {
                int action = ev.getAction();
                // The pause on touch-down happens only while playing. The position at that moment
                // becomes the seek target, unless onRangeChanged later replaces it.
                if (action == MotionEvent.ACTION_DOWN) {
                    if (mMP3Player != null && mMP3Player.isPlaying()) {
                        isDraging = true;
                        seekDragPos = mMP3Player.getCurrentPosition();
                        mMP3Player.pause();
                        mCurrentButton.setSelected(false);
                        return false;
                    }
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    // isDraging may also have been set by onRangeChanged, so a drag that began
                    // while paused still seeks on release.
                    if (isDraging) {
                        calendar.setTimeInMillis(seekDragPos);
                        setTimeView(TimeUtils.formatDuration(calendar.getTime().getTime()));
                        mMP3Player.seekTo(seekDragPos);
                        mCurrentButton.setSelected(true);
                        isDraging = false;
                    }
                }
                return false;
            }
        });

        mCurrentSeekBar.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar rangeSeekBar, float leftValue, float rightValue, boolean isFromUser) {
                // When isFromUser is true the change is handled as a drag. The labels follow the
                // thumb, and isDraging stops the refresh task from moving it back.
                if (isFromUser) {

                    // Example: totalTime 60000 and leftValue 0.25 give 15000 ms, which is shown as
                    // the thumb label and the current time.
                    calendar.setTimeInMillis((int) (totalTime * leftValue));
                    String curtime = TimeUtils.formatDuration(calendar.getTime().getTime());
                    mCurrentSeekBar.setProgressDescription(curtime);
                    setTimeView(curtime);
                    isDraging = true;

                } else {
                    isDraging = false;
                }
                // Runs in both branches, so every change this listener reports becomes the
                // position the next release or play tap uses.
                seekDragPos = ((int) (totalTime * leftValue));
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar rangeSeekBar, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar rangeSeekBar, boolean isLeft) {

            }
        });

    }


    private void onClickPlay(Button audioBtn, RangeSeekBar mSeekBar, TextView currentTimeTv, TextView totalTimeTv, int seekDragPos) {
        // The tag is the adapter position set in onBindViewHolder.
        int position = (int) audioBtn.getTag();
        if (getItemData(position) == null)
            return;

        //需要在activity的生命周期结束方法中对Media进行处理，否则Media会占用系统资源
        QuestionDetailRenderer.RendererCompanion.switchController(mMP3Player);
        if (mMP3Player == null)
            mMP3Player = new QuestionAudioPlayer();

        // When the player is idle, this starts playback of the tapped row. If it is playing, a tap
        // on any row pauses the current row through the else branch.
        if (mMP3Player != null && !mMP3Player.isPlaying()) {
            Object lastPath = mCurrentSeekBar != null ? mCurrentSeekBar.getTag() : null;
            // Resumes only when the current seek bar's tag equals this clip's path. Example: clip
            // A is paused at 12000 ms; tapping A again starts at 12000, while tapping B starts at
            // 0.
            final int startPos = lastPath != null && lastPath.equals(FileUtils.getAudioFilePath(getItemData(position))) ? seekDragPos : 0;
            mCurrentSeekBar = mSeekBar;
            mCurrentButton = audioBtn;
            mCurrentPlayTimeTv = currentTimeTv;
            mTotalPlayTimeTv = totalTimeTv;
            QuestionDetailRenderer.RendererCompanion.setController(mMP3Player);
            QuestionDetailRenderer.RendererCompanion.setSubmitButton(mCurrentButton);
            QuestionDetailRenderer.RendererCompanion.setSeekBar(mCurrentSeekBar);

            // A clip not yet on disk is not played: the view is reset and the player stopped.
            if (FileUtils.isAudioDownloaded(getItemData(position))) {
                mCurrentButton.setSelected(true);
                mMP3Player.play(FileUtils.getAudioFilePath(getItemData(position)), startPos);
                // Records which clip this seek bar now plays, for the resume check on the next
                // tap.
                mCurrentSeekBar.setTag(FileUtils.getAudioFilePath(getItemData(position)));
                mMP3Player.setOnPrepareCompleteListener(new QuestionAudioPlayer.PrepareCompleteListener() {
                    @Override
                    public void playMusicPrepareComplete() {
                        mCurrentSeekBar.setVisibility(View.VISIBLE);
                        mCurrentSeekBar.setEnabled(true);
                        calendar.setTimeInMillis(mMP3Player.getDuration());
                        // The formatted duration is kept as the tag of the current-time view,
                        // where setTimeView reads it. A zero duration stores "", and then
                        // setTimeView never writes any text.
                        String totalTime = mMP3Player.getDuration() != 0 ? TimeUtils.formatDuration(calendar.getTime().getTime()) : "";
                        mCurrentPlayTimeTv.setTag(totalTime);
                        setTimeView(TimeUtils.formatDuration(startPos));
                        // Calling run() directly makes its first postDelayed, which starts the
                        // repeating refresh.
                        mSeekBarTask.run(); //开始定时刷新进度
                        // Attaches the drag listeners to the seek bar of the row that is now
                        // playing.
                        initListener();

                    }
                });
                mMP3Player.setCompleteListener(new QuestionAudioPlayer.PlayCompleteListener() {
                    @Override
                    public void playMusicComplete() {
                        resetPlayView(mCurrentButton, mCurrentSeekBar, mCurrentPlayTimeTv, mMP3Player);
                    }
                });

            } else {
                resetPlayView(mCurrentButton, mCurrentSeekBar, mCurrentPlayTimeTv, mMP3Player);
            }

        } else {
            setPauseView(mCurrentButton, mCurrentSeekBar, mCurrentPlayTimeTv, mMP3Player);
        }
    }

    private void setTimeView(String currentTime) {
        if (mCurrentPlayTimeTv != null) {

            // The total comes from the tag set at prepare, so before the first prepare this is
            // null and the method returns.
            String totalTime = (String) mCurrentPlayTimeTv.getTag();
            // An empty current time, such as resetPlayView's "", returns early and leaves the
            // labels as they were.
            if (EmptyUtils.isEmptyString(currentTime) || EmptyUtils.isEmptyString(totalTime)) {
                return;
            }
            if (mTotalPlayTimeTv != null) {
                mCurrentPlayTimeTv.setText(TextMeasure.trimOrEmpty(currentTime));
                mTotalPlayTimeTv.setText(TextMeasure.trimOrEmpty(totalTime));
            } else {//没有总时长视图时合并显示
                mCurrentPlayTimeTv.setText(TextMeasure.trimOrEmpty(currentTime) + "/" + TextMeasure.trimOrEmpty(totalTime));
            }
        }
    }

    public Runnable mSeekBarTask = new Runnable() {

        public void run() {

            // Reposts before the checks, so the loop keeps running while paused or dragging. Only
            // removeCallbacks in onDestroy ends it.
            mHandler.postDelayed(mSeekBarTask, 150);

            if (mMP3Player == null || !mMP3Player.isPlaying()
                    || isDraging)
                return;
            int time = mMP3Player.getCurrentPosition();

            totalTime = mMP3Player.getDuration();

            // Example: 15000 ms into a 60000 ms clip gives 0.25 for the seek bar value.
            float per = time * 1.0f / totalTime;
            mCurrentSeekBar.setValue(per);

            calendar.setTimeInMillis(time);
            setTimeView(TimeUtils.formatDuration(calendar.getTime().getTime()));

        }
    };

    private void resetPlayView(Button audioBtn, RangeSeekBar seekBar, TextView currentTimeTv, QuestionAudioPlayer player) {
        // Returns and does nothing when any of the four is null, for example before any clip has
        // played.
        if (audioBtn == null || seekBar == null || currentTimeTv == null || player == null)
            return;

        audioBtn.setSelected(false);
        seekBar.setValue(0);
        seekBar.setEnabled(false);
        setTimeView("");
        player.stop();
    }

    /**
     * Unlike resetPlayView, this keeps the seek bar value and the labels, so playback can resume
     * from the same spot.
     */
    private void setPauseView(Button audioBtn, RangeSeekBar seekBar, TextView currentTimeTv, QuestionAudioPlayer player) {
        if (audioBtn == null || seekBar == null || currentTimeTv == null || player == null)
            return;
        audioBtn.setSelected(false);
        seekBar.setEnabled(false);
        player.pause();
    }

    /**
     * 暂停当前播放
     */
    public void onPause() {
        setPauseView(mCurrentButton, mCurrentSeekBar, mCurrentPlayTimeTv, mMP3Player);
    }

    public void onDestroy() {

        // Downloads are cancelled first, then the player is stopped while the mCurrent* references
        // still point at its views, then the refresh loop is removed before the references are
        // cleared.
        DownloadRecords.cancelRecordRequests();
        resetPlayView(mCurrentButton, mCurrentSeekBar, mCurrentPlayTimeTv, mMP3Player);

        if (mSeekBarTask != null && mHandler != null) {
            mHandler.removeCallbacks(mSeekBarTask);
        }

        mMP3Player = null;
        mCurrentPlayTimeTv = null;
        mTotalPlayTimeTv = null;
        mCurrentButton = null;
        mCurrentSeekBar = null;


    }

    @Override
    public int setViewHolderDefaultLayoutId() {
        return layoutId == 0 ? R.layout.item_question_list_audio : layoutId;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        String urlStr = getItemData(position);

        // Read back by onClickPlay to find the clip for this button.
        holder.audioButton.setTag(position);
        holder.itemView.setTag(urlStr);
    }


}
