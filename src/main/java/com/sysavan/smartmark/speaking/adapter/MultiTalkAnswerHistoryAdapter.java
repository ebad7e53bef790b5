/*
 * Lists the lines of a role-play as history rows. Lines of the user's role (nowRole) use a user
 * layout with a score, the recorded audio and an expandable mark panel, while lines of other roles
 * use a computer layout that only sets up the reference audio. Each role's index in totalRoles
 * picks the row's colours and images, and mark-panel work is passed to a MultiTalkMarkController
 * that setData builds over the same list. Playback is coordinated through currentAudioView: an
 * audio view stops the current one before it starts and records itself once playing, and pausing,
 * or detaching the selected row, stops it.
 */
package com.sysavan.smartmark.speaking.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.SMApp;
import com.sysavan.smartmark.common.widget.DashLineView;
import com.sysavan.smartmark.course.model.SentencesModel;
import com.sysavan.smartmark.speaking.model.MarkHolderState;
import com.sysavan.smartmark.speaking.model.MultiTalkDataModelKt;
import com.sysavan.smartmark.speaking.ui.BaseSpeakingMarkViewHolder;
import com.sysavan.smartmark.speaking.ui.MultiTalkAudioView;

import java.util.ArrayList;
import java.util.List;

import unnamed.DensityUtil2;
import unnamed.EmptyUtils;
import unnamed.ExpandHelper;
import unnamed.ExpandViews;
import unnamed.MultiTalkMarkController;
import unnamed.PlaybackListener;
import unnamed.RoleStyles;
import unnamed.ScoreBadgeHolder;
import unnamed.ToastUtil;

public class MultiTalkAnswerHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Set by the Playing callbacks together with a tag of "standard" or "user", and cleared by
     * stopAllMedia.
     */
    public MultiTalkAudioView currentAudioView;
    public final static int COMPUTER_TYPE = 0;
    public final static int USER_TYPE = 1;
    public final int padding_10 = DensityUtil2.dp2px(10, SMApp.getContext());
    /**
     * Remains null until setData receives a non-empty list; bind checks for null before using it.
     */
    public MultiTalkMarkController multiTalkMarkViewController;
    /**
     * Empty by default, so a line counts as the user's only if its role equals this value.
     */
    public String nowRole = "";
    /**
     * Position of the row last opened by a click, or 0 when a row expands by itself in bind;
     * onViewDetachedFromWindow compares it to decide whether to stop playback.
     */
    public int selectPosition;
    public ArrayList<String> totalRoles = new ArrayList<>();
    public List<SentencesModel.SentenceBean> mData = new ArrayList<>();
    /**
     * Keeps expand state by position; bind restores each recycled holder's state from it.
     */
    public ExpandHelper.Expander<MultiTalkMarkViewHolder> expandAnimator = new ExpandHelper.Expander<>();

    /**
     * 当前是否用户在说话
     *
     * @return boolean
     */
    private boolean isUserSpeaking(int position) {
        // This single check decides both the view type and whether bind shows the score and mark
        // parts.
        return nowRole.equals(mData.get(position).role);
    }

    /**
     * 停止所有播放
     */
    public void onPause() {
        stopAllMedia();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == USER_TYPE) {
            return new MultiTalkMarkViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.sm_item_multi_talk_history_user, parent, false));
        } else {
            return new MultiTalkMarkViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.sm_item_multi_talk_history_computer, parent, false));
        }
    }

    /**
     * 停止任意媒体播放
     */
    private void stopAllMedia() {
        // The reference is cleared after stopping, so later calls do nothing until another view
        // starts playing.
        if (currentAudioView != null) {
            currentAudioView.stopPlayback();
            currentAudioView = null;
        }
    }

    /**
     * 停止用户播放（如果用户正在播放）
     */
    private void stopUserMedia() {
        // Stops only a playing user recording and leaves reference audio running; unlike
        // stopAllMedia, it keeps the reference.
        if (currentAudioView != null && "user".equals(currentAudioView.getTag())) {
            currentAudioView.stopPlayback();
        }
    }

    /**
     * Stores the caller's list itself, so later changes to that list change the role indexes used
     * in bind.
     */
    public void setTotalRoles(ArrayList<String> totalRoles) {
        this.totalRoles = totalRoles;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MultiTalkMarkViewHolder) {
            ((MultiTalkMarkViewHolder) holder).bind(position);
            // The first row gets 20dp top and bottom padding (twice padding_10) and no side
            // padding; other rows get back the padding captured when their holder was created,
            // which matters because holders are reused across positions.
            if (position == 0) {
                holder.itemView.setPadding(0, padding_10 * 2, 0, padding_10 * 2);
            } else {
                MultiTalkMarkViewHolder markHolder = (MultiTalkMarkViewHolder) holder;
                holder.itemView.setPadding(markHolder.defaultPaddingLeft, markHolder.defaultPaddingTop,
                        markHolder.defaultPaddingRight, markHolder.defaultPaddingBottom);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (isUserSpeaking(position)) {
            return USER_TYPE;
        }
        return COMPUTER_TYPE;
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof MultiTalkMarkViewHolder) {
            // The tag holds the position set in bind; when the row at selectPosition leaves the
            // window, all playback stops.
            int currentPosition = (int) ((MultiTalkMarkViewHolder) holder).markBaseView.getTag();
            if (currentPosition == selectPosition) {
                stopAllMedia();
            }
        }
    }

    /**
     * Appends to the existing data instead of replacing it and builds a new controller over the
     * whole combined list; an empty list changes nothing.
     */
    public void setData(List<SentencesModel.SentenceBean> list) {
        if (!EmptyUtils.isEmptyList(list)) {
            mData.addAll(list);
            multiTalkMarkViewController = new MultiTalkMarkController(mData);
        }
    }

    public void setNowRole(String nowRole) {
        this.nowRole = nowRole;
        // Needs a full refresh, because changing the role can flip the view type of any row.
        notifyDataSetChanged();
    }

    public class MultiTalkMarkViewHolder extends BaseSpeakingMarkViewHolder implements ExpandViews.ExpandHolder {
        public ImageView roleImageView;
        public TextView roleNameTextView;
        public TextView scoreTextView;
        public MultiTalkAudioView standardAudioView;
        public DashLineView dashLineTopView;
        public MultiTalkAudioView userRecordAudioView;
        public DashLineView dashLineBottomView;
        public LinearLayout roleSentenceLayout;
        /**
         * Read from the inflated layout before any bind, so a reused holder can undo the first-row
         * padding.
         */
        private final int defaultPaddingLeft, defaultPaddingTop, defaultPaddingRight, defaultPaddingBottom;

        /**
         * The audio view stops whatever is recorded as playing before it starts, then records
         * itself as current once playback begins, so starting one silences the previous one.
         */
        public PlaybackListener standardPlayerListener = new PlaybackListener() {
            @Override
            public void BeforePlay() {
                stopAllMedia();
            }

            @Override
            public void Error() {
                ToastUtil.getInstance().show("未找到该音频文件");
            }

            @Override
            public void Playing() {
                currentAudioView = standardAudioView;
                currentAudioView.setTag("standard");
            }
        };

        public PlaybackListener userPlayerListener = new PlaybackListener() {
            @Override
            public void BeforePlay() {
                stopAllMedia();
            }

            @Override
            public void Error() {
                ToastUtil.getInstance().show("未找到该音频文件");
            }

            @Override
            public void Playing() {
                currentAudioView = userRecordAudioView;
                currentAudioView.setTag("user");
            }
        };

        /**
         * Playback started from markCorrectView also stops the current audio.
         */
        public SpeakingCorrectionListAdapter.SymbolPlayCallBack symbolPlayCallBack = new SpeakingCorrectionListAdapter.SymbolPlayCallBack() {
            @Override
            public void onPlaying() {
                stopAllMedia();
            }
        };


        /**
         * Padding is captured before binding, and the listeners are attached afterwards because
         * the audio and mark views are only assigned by ButterKnife.bind.
         */
        private MultiTalkMarkViewHolder(View itemView) {
            super(itemView);
            defaultPaddingLeft = itemView.getPaddingLeft();
            defaultPaddingTop = itemView.getPaddingTop();
            defaultPaddingRight = itemView.getPaddingRight();
            defaultPaddingBottom = itemView.getPaddingBottom();
            ButterKnife.bind(this, itemView);
            userRecordAudioView.setOnPlayStateChangeListener(userPlayerListener);
            standardAudioView.setOnPlayStateChangeListener(standardPlayerListener);
            markCorrectView.setSymbolPlayCallBack(symbolPlayCallBack);
        }

        /**
         * Expands this holder's panel and stops a user recording if one is playing; reference
         * audio keeps playing.
         */
        private void onClickItem() {
            expandAnimator.setExpanded(this, true);
            stopUserMedia();
        }

        private void setScoreView(double score) {
            // The level returned by calculateLevel indexes scoreBackgrounds.
            int scoreLevel = ScoreBadgeHolder.calculateLevel((float) score, 100, 1);
            scoreTextView.setBackgroundResource(RoleStyles.scoreBackgrounds[scoreLevel]);
            // Shows the rounded score, e.g. 86.6 appears as 87; a score of 0 or below is replaced
            // by the failure text.
            scoreTextView.setText(Math.round(score) + "");
            if (score <= 0) {
                scoreTextView.setText("失败");
            }
        }

        public void bind(final int position) {
            // The role index picks the image, colours, mark style and backgrounds from RoleStyles.
            int roleIndex = MultiTalkDataModelKt.findRoleIndex(mData.get(position).role, totalRoles);
            roleImageView.setImageResource(RoleStyles.roleImages[roleIndex]);
            roleNameTextView.setTextColor(RoleStyles.textColors[roleIndex]);
            markCorrectView.setStyle(roleIndex);
            roleNameTextView.setText(mData.get(position).role);
            sentenceTextView.setText(mData.get(position).Sentence);
            // User rows, once the controller exists, get the score, the mark panel and the
            // right-hand audio styles; every other row gets the neutral background and the left
            // reference-audio style.
            if (multiTalkMarkViewController != null && isUserSpeaking(position)) {
                if (multiTalkMarkViewController.shouldExpand(position)) {
                    // When the controller asks for this position to open by itself, selectPosition
                    // is reset to 0 before the row expands and shows its mark.
                    selectPosition = 0;
                    onClickItem();
                    multiTalkMarkViewController.showMark(this);
                }
                multiTalkMarkViewController.bindMark(this, selectPosition, position, mData.get(position).Sentence);
                roleSentenceLayout.setBackgroundResource(RoleStyles.sentenceLayoutBackgrounds[roleIndex]);
                roleSentenceLayout.setPadding(0, padding_10, 0, padding_10);
                standardAudioView.applyStyle(MultiTalkAudioView.LayoutStyle.STANDARD_RIGHT, roleIndex);
                userRecordAudioView.applyStyle(MultiTalkAudioView.LayoutStyle.USER_RECORD, roleIndex);

                // Any exception while reading the grade report is shown as score 0, which displays
                // the failure text.
                try{
                    setScoreView(mData.get(position).holderState.getmGradeReport().score);
                } catch (Exception e) {
                    setScoreView(0);
                }

                dashLineTopView.setLineColor(RoleStyles.textColors[roleIndex]);
                dashLineBottomView.setLineColor(RoleStyles.textColors[roleIndex]);
            } else {
                roleSentenceLayout.setBackgroundResource(R.drawable.bg_multi_talk_other_sentence);
                roleSentenceLayout.setPadding(0, padding_10, 0, 0);
                standardAudioView.applyStyle(MultiTalkAudioView.LayoutStyle.STANDARD_LEFT, roleIndex);
            }

            MarkHolderState holderState = mData.get(position).holderState;

            // Audio is set up for every row: the reference clip is limited to its start and end
            // times, and recording URLs are set even on computer rows.
            standardAudioView.playSegment(holderState.getmStandardUrls(), holderState.getStandardStartTime(), holderState.getStandardEndTime());
            userRecordAudioView.setAudioUrl(holderState.getmVoiceUrls());
            // onViewClicked and onViewDetachedFromWindow read this position back, so it has to be
            // set on every bind, before the expand state is restored.
            markBaseView.setTag(position);
            expandAnimator.restoreState(this, position);
        }


        @Override
        public ViewGroup getExpandView() {
            return markExpandView;
        }

        public void onViewClicked() {
            // A click on another role's row still updates selectPosition but opens nothing.
            selectPosition = (int) markBaseView.getTag();
            if (isUserSpeaking(selectPosition)) {
                multiTalkMarkViewController.selectItem(this, selectPosition);
                onClickItem();
                multiTalkMarkViewController.showSelectedMark(this, selectPosition);
            }
        }
    }

}
