/*
 * Shows a sentence list as expandable rows, followed by a footer whose submit button reports
 * through `SpeakingMarkCallBack`. Each row has a standard-audio player, a recorder and a
 * user-voice player. The adapter keeps the button that is currently playing and the one recording,
 * so starting one source stops the others. Media also stops when the selected row detaches, or on
 * `onPause` or `onDestroy`. `setData` must run before rows bind, because it creates the expand
 * controller `keepOne` and the row view controller that `refreshData` and `clickItem` use. A
 * finished recording goes to `markSentence` with the selected position, the sentence text and the
 * file.
 */
package com.sysavan.smartmark.speaking.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.adapter.BaseRecyclerAdapter;
import com.sysavan.smartmark.common.media.audio.Mp3PlayerButton;
import com.sysavan.smartmark.common.media.audio.Mp3RecordButton;
import com.sysavan.smartmark.course.model.SentencesModel;
import com.sysavan.smartmark.speaking.model.GradeSpeakingReportModel;
import com.sysavan.smartmark.speaking.ui.BaseSpeakingMarkViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.ExpandAnimator;
import unnamed.Mp3RecorderListener;
import unnamed.PlaybackListener;
import unnamed.ScoreBadgeHolder;
import unnamed.SpeakingMarkViewController;
import unnamed.ToastUtil;

public class SpeakingMarkRecycleAdapter extends BaseRecyclerAdapter<SentencesModel.SentenceBean, BaseRecyclerAdapter.BaseViewHolder> {

    public interface SpeakingMarkCallBack {
        void submitReport();

        void markSentence(int position, String vocalUrl, File voiceFile);
    }

    /**
     * Passed to every `keepOne` toggle and bind call. `setHideBtnPositionList` only appends to it.
     */
    public List<Integer> hidePosList = new ArrayList<>();
    public ExpandAnimator.ExpandController<SpeakingMarkViewHolder> keepOne;
    public SpeakingMarkViewController speakingMarkViewController;
    /**
     * -1 after `init` means no row is selected. A row click sets it to that row's position, and
     * default expansion sets it to 0.
     */
    public int selectPosition;
    /**
     * Set by a player's `Playing` callback, and cleared when `stopMp3Player` stops it.
     */
    public Mp3PlayerButton currentMp3PlayerBtn;
    /**
     * Set when recording starts, and kept after `stopMp3Recorder` runs.
     */
    public Mp3RecordButton currentMp3RecordBtn;
    public boolean oldDataFlag;
    public SpeakingMarkCallBack speakingMarkCallBack;

    /**
     * Runs on every `setData`: it resets the selection and the expand state and adds the footer
     * layout again.
     */
    private void init() {
        selectPosition = -1;
        keepOne = new ExpandAnimator.ExpandController<>();
        oldDataFlag = false;
        addFooterView(R.layout.footer_speaking_mark_layout);
    }

    @Override
    public int setViewHolderDefaultLayoutId() {
        return R.layout.item_speaking_report;
    }

    @Override
    public BaseViewHolder createBaseViewHolder(View view, int viewType) {
        switch (viewType) {
            // The footer view type gets the footer holder, and every other type a sentence row.
            case FOOTER_VIEW_TYPE:
                return new FooterViewHolder(view);
            default:
                return new SpeakingMarkViewHolder(view);
        }
    }

    public boolean isOldDataFlag() {
        return oldDataFlag;
    }


    /**
     * `keepOne` is nulled here, so no row may bind after this point: `refreshData` calls
     * `keepOne.bindItem`.
     */
    public void onDestroy() {
        onPause();
        keepOne = null;
    }

    public void onPause() {
        stopAllMedia();
    }

    @Override
    public void setData(List<SentencesModel.SentenceBean> data) {
        super.setData(data);
        init();
        // Built from the list just stored, so a new `setData` replaces the old controller.
        speakingMarkViewController = new SpeakingMarkViewController(getData());
    }

    public void setHideBtnPositionList(List<Integer> data) {
        if (data != null && data.size() > 0) {
            // Null or empty input is ignored. Positions are added without removing duplicates or
            // earlier entries.
            hidePosList.addAll(data);
        }
    }

    public void setOldDataFlag() {
        this.oldDataFlag = true;
    }

    public void setSpeakingMarkCallBack(SpeakingMarkCallBack speakingMarkCallBack) {
        this.speakingMarkCallBack = speakingMarkCallBack;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        int itemType = getItemViewType(position);
        switch (itemType) {
            case FOOTER_VIEW_TYPE:
                ((FooterViewHolder) holder).showFooter();
                break;
            default:
                if (holder instanceof SpeakingMarkViewHolder) {
                    ((SpeakingMarkViewHolder) holder).bind(position, getItemData(position).Sentence);
                }
                break;
        }
    }

    @Override
    public void onViewDetachedFromWindow(BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof SpeakingMarkViewHolder) {
            SpeakingMarkViewHolder viewHolder = (SpeakingMarkViewHolder) holder;
            // `bind` set this tag to the row position. Only detaching the selected row stops
            // playback and recording; other rows are left alone.
            int pos = (int) viewHolder.markBaseView.getTag();
            if (pos == selectPosition) {
                stopAllMedia();
            }
        }
    }

    private void stopAllMedia() {
        stopMp3Player();
        stopMp3Recorder();
    }

    private void stopMp3Player() {
        if (currentMp3PlayerBtn != null) {
            // The reference is dropped after stopping, so the next `stopAllMedia` does nothing for
            // players until one plays again.
            currentMp3PlayerBtn.stopPlayback();
            currentMp3PlayerBtn = null;
        }
    }

    public class FooterViewHolder extends BaseViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
            // The footer layout may lack the button. A click with no callback set does nothing.
            Button submit_btn = (Button) itemView.findViewById(R.id.submit_btn);
            if (null != submit_btn) {
                submit_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (speakingMarkCallBack != null) {
                            speakingMarkCallBack.submitReport();
                        }
                    }
                });
            }
        }

        public void showFooter() {
            itemView.setVisibility(View.VISIBLE);
        }
    }

    private void stopMp3Recorder() {
        if (currentMp3RecordBtn != null) {
            // `stopRecording` is called only while the button reports that it is recording,
            // because the reference is kept after a stop.
            if (currentMp3RecordBtn.isRecording()) {
                currentMp3RecordBtn.stopRecording();
            }
        }
    }

    public class SpeakingMarkViewHolder extends BaseSpeakingMarkViewHolder implements View.OnClickListener, ExpandAnimator.ExpandHolder, ExpandAnimator.SecondaryExpandHolder {
        public RelativeLayout markStarView;
        public Mp3PlayerButton standardBtn;
        public Mp3RecordButton recordBtn;
        public Mp3PlayerButton userVoiceBtn;
        public TextView sentenceChineseTextView;
        public ScoreBadgeHolder mScoreStarViewController;

        /**
         * `BeforePlay` stops everything so only one source plays. `Playing` then records this
         * button so that later stops reach it.
         */
        public PlaybackListener mStandardPlayerListener = new PlaybackListener() {
            @Override
            public void BeforePlay() {
                stopAllMedia();
            }

            @Override
            public void Playing() {
                getOuterAdapter().currentMp3PlayerBtn = standardBtn;
            }

            @Override
            public void Error() {
                ToastUtil.getInstance().showMessage("未找到该音频文件");
            }
        };

        public PlaybackListener mUserVoicePlayerListener = new PlaybackListener() {
            @Override
            public void BeforePlay() {
                stopAllMedia();
            }

            @Override
            public void Playing() {
                getOuterAdapter().currentMp3PlayerBtn = userVoiceBtn;
            }

            @Override
            public void Error() {
                ToastUtil.getInstance().showMessage("未找到该音频文件");
            }
        };

        /**
         * Starting a recording makes this button the current recorder and stops any player, but it
         * does not stop another recording.
         */
        public Mp3RecorderListener mRecordListener = new Mp3RecorderListener() {
            @Override
            public void onStartRecord() {
                getOuterAdapter().currentMp3RecordBtn = recordBtn;
                stopMp3Player();
            }

            @Override
            public void onStopRecord(File file, boolean haveResult) {
                if (haveResult && speakingMarkCallBack != null) {
                    // Sends the adapter-wide `selectPosition`, not this holder's own position,
                    // together with the sentence text that `bind` stored on `itemView`.
                    speakingMarkCallBack.markSentence(selectPosition, (String) itemView.getTag(), file);
                }
            }
        };

        /**
         * Playing a word in this row's correction list stops the row's players and recorder.
         */
        public SpeakingCorrectionListAdapter.SymbolPlayCallBack symbolPlayCallBack = new SpeakingCorrectionListAdapter.SymbolPlayCallBack() {
            @Override
            public void onPlaying() {
                stopAllMedia();
            }
        };

        public SpeakingMarkViewHolder(View v) {
            super(v);
            // The fields must be bound here, before `setButtonGroupListener` and
            // `ScoreBadgeHolder` use them.
            ButterKnife.bind(this, v);
            markBaseView.setOnClickListener(this);
            setButtonGroupListener();
            mScoreStarViewController = new ScoreBadgeHolder(markStarView);
        }

        private void setButtonGroupListener() {
            userVoiceBtn.setOnPlayStateChangeListener(mUserVoicePlayerListener);
            standardBtn.setOnPlayStateChangeListener(mStandardPlayerListener);
            recordBtn.setOnMp3RecorderListener(mRecordListener);
            markCorrectView.setSymbolPlayCallBack(symbolPlayCallBack);
        }

        public void bind(int pos, String sentence) {
            // The sentence tag is later read by the recorder listener and `refreshItem`. The
            // position tag is read by `clickItem` and on detach.
            itemView.setTag(sentence);
            markBaseView.setTag(pos);
            refreshData(pos);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.markBaseView:
                    clickItem(this);
            }
        }

        private void clickItem(SpeakingMarkViewHolder holder) {
            // Order: record the selection, stop all media, call the controller's before hook,
            // toggle expansion through `keepOne`, then call the after hook.
            selectPosition = (int) markBaseView.getTag();
            stopAllMedia();
            speakingMarkViewController.beforeItemClick(holder, selectPosition);
            keepOne.toggle(holder, true, hidePosList);
            speakingMarkViewController.afterItemClick(holder, selectPosition);
        }

        private void refreshData(int itemPosition) {
            GradeSpeakingReportModel.Report report = getItemData(itemPosition).holderState.getmGradeReport();
            if (report == null) {
                // With no report yet, the badge is bound with score 0.0 and last argument 0; with
                // a report, it gets `report.score` and 1.
                mScoreStarViewController.bindScore(2, 0.0f, 100, 0);
            } else {
                mScoreStarViewController.bindScore(2, report.score, 100, 1);
            }
            keepOne.bindItem(this, itemPosition, hidePosList);
            userVoiceBtn.setAudioUrl(getItemData(itemPosition).holderState.getmVoiceUrls());
            standardBtn.playRange(getItemData(itemPosition).holderState.getmStandardUrls(), getItemData(itemPosition).holderState.getStandardStartTime(), getItemData(itemPosition).holderState.getStandardEndTime());
            // When the controller asks for default expansion, `selectPosition` becomes 0 whatever
            // `itemPosition` is, and the toggle is passed `false` where a click passes `true`.
            if (speakingMarkViewController.shouldExpandByDefault(itemPosition)) {
                selectPosition = 0;
                keepOne.toggle(this, false, hidePosList);
                speakingMarkViewController.expandDefault(this);
            }
            // Uses whatever `selectPosition` holds after the default-expansion step, with the
            // sentence that `bind` stored.
            speakingMarkViewController.refreshItem(this, selectPosition, itemPosition, (String) itemView.getTag());
        }

        @Override
        public ViewGroup getExpandView() {
            return markExpandView;
        }

        @Override
        public ViewGroup getExpandView2() {
            return markCorrectView;
        }

        /**
         * Lets the listener objects assign the enclosing adapter's current-player and
         * current-recorder fields.
         */
        final SpeakingMarkRecycleAdapter getOuterAdapter() {
            return SpeakingMarkRecycleAdapter.this;
        }
    }
}
