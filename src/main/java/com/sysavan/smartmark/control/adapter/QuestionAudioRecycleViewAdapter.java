/*
 * Lists the audio recordings of a question, one progress button per row. The list of URLs sits in
 * a static field that is shared by every instance and by the view holders, which read it by the
 * position stored in the button's tag. Each holder owns its own MP3Player. Pressing a button stops
 * any other player held in QuestionDetailActivity.currentMP3Player, then toggles its own player:
 * it stops if it is playing, otherwise it plays the locally cached file or shows a toast.
 * onDestroy clears the context and the static list.
 */
package com.sysavan.smartmark.control.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.control.activity.QuestionDetailActivity;
import com.sysavan.smartmark.media.audio.MP3Player;
import com.sysavan.smartmark.ui.widget.DialogToast;
import com.sysavan.smartmark.ui.widget.progressbutton.ProgressButton;
import com.sysavan.smartmark.utils.SPHelper;
import com.sysavan.smartmark.utils.StorageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 小题详情里面录音们的adapter
 */
public class QuestionAudioRecycleViewAdapter extends RecyclerView.Adapter<QuestionAudioRecycleViewAdapter.ViewHolder>
        implements View.OnClickListener {
    private Context mContext;
    /**
     * 音频器响应的url，要对照着用
     */
    public static List<String> data = null;


    public QuestionAudioRecycleViewAdapter(Context mContext, List<String> data) {
        init();
        this.mContext = mContext;
        // This overwrites the empty list set by init; a null argument leaves data null, which
        // getItemCount reports as zero rows.
        QuestionAudioRecycleViewAdapter.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.sm_item_question_record, parent, false);
        v.setOnClickListener(this);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String url = data.get(position);
        // The click handler reads this position back to look up the URL, so it always follows the
        // latest bind.
        holder.audioButton.setTag(position);
        // The row tag carries the URL for the row click listener.
        holder.itemView.setTag(url);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick(v, (String) v.getTag());
        }
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    private OnRecyclerViewItemClickListener mOnItemClickListener = null;


    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, String url);
    }

    public void onDestroy() {
        mContext = null;
        // After this, getItemCount returns zero.
        data = null;
    }

    private void init() {
        data = new ArrayList<String>();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ProgressButton audioButton;
        /**
         * 本条录音的播放器
         */
        public MP3Player mMP3Player = null;

        public ViewHolder(final View v) {
            super(v);
            audioButton = (ProgressButton) v.findViewById(R.id.question_voice_btn);
            setButtonListener();
        }

        private void setButtonListener() {
            audioButton.setClickListener(new ProgressButton.OnMyClickListener() {
                @Override
                public void onClickListener(View view) {
                    // The tag holds the position last bound to this holder, as an Integer unboxed
                    // here.
                    final int pos = (int) audioButton.getTag();
                    // 先判断是不是自己播放，如果不负责播，则先停止其他播放
                    if (QuestionDetailActivity.currentMP3Player != null &&
                            QuestionDetailActivity.currentMP3Player != mMP3Player &&
                            QuestionDetailActivity.currentMP3Player.isPlaying()) {
                        // Only one recording plays at a time: another holder's player is stopped
                        // and the shared slot cleared before this one claims it.
                        QuestionDetailActivity.currentMP3Player.stop();
                        QuestionDetailActivity.currentMP3Player = null;
                    }
                    if (data.get(pos) != null) {
                        audioButton.setImageBackground(R.drawable.my_voice_btn_play_selector);

                        // A new player is built when there is none or when it no longer holds its
                        // button.
                        if (mMP3Player == null || mMP3Player.getmProgressButton() == null) {
                            mMP3Player = new MP3Player(audioButton);
                        }
                        // Registered as current before the toggle, so the next press on another
                        // row can find it and stop it.
                        QuestionDetailActivity.currentMP3Player = mMP3Player;
                        if (mMP3Player.isPlaying()) {// 停止正在播放状态
                            mMP3Player.stop();
                            // Dropping the player makes the next press build a fresh one bound to
                            // the button.
                            mMP3Player = null;
                        } else {// 播放准备
                            // Only a cached local copy is played; if there is none, the toast text
                            // depends on the ALLOW_4G_LOAD_CACHE preference, which defaults to
                            // true.
                            if (StorageUtils.tempRecordFileIsExists(data.get(pos))) {
                                mMP3Player.playUrl(StorageUtils.getTempRecordFileLocalPath(data.get(pos)));
                            } else {
                                if (SPHelper.getBoolean("ALLOW_4G_LOAD_CACHE", true)) {
                                    DialogToast.showRightToast(R.string.loading_record);
                                } else {
                                    DialogToast.showRightToast(R.string.open_4G_load);
                                }
                            }
                        }
                    }
                }
            });
        }
    }

}
