/*
 * Shows one row per word, with the word text, its phonetic symbol coloured part by part, and a
 * play button. Binding a row checks for a cached audio file named after the lowercased word plus
 * "1.mp3". If the file is missing, a download is started with the play button; if it exists, the
 * button is made visible. Pressing play goes through the shared PlayLocalMusicController, and the
 * button stays selected until playback completes or fails. Other clicks go to the registered
 * listener with the view's tag. setData replaces the whole list and refreshes it.
 */
package com.sysavan.smartmark.control.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.media.audio.PlayLocalMusicController;
import com.sysavan.smartmark.model.beans.SymbolParts;
import com.sysavan.smartmark.network.DownLoadTask;
import com.sysavan.smartmark.ui.widget.DialogToast;
import com.sysavan.smartmark.utils.KeywordUtil;
import com.sysavan.smartmark.utils.StorageUtils;

import java.util.ArrayList;
import java.util.List;

public class SpeakingCorrectionListAdapter extends RecyclerView.Adapter<SpeakingCorrectionListAdapter.ViewHolder> implements View.OnClickListener {

    private Context mContext;
    /**
     * 所有单词
     */
    List<SymbolParts> mData = new ArrayList<>();

    public SpeakingCorrectionListAdapter(Context context) {
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.sm_item_speaking_correct, parent, false);
        v.setOnClickListener(this);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (mData.size() > 0 && mData != null) {
            holder.correctWord.setText(mData.get(position).word == null ? "" : mData.get(position).word);
            initSymbolColor(mData.get(position), holder.phoneStats);
        }

        // The adapter itself handles the play button and tells it apart from row clicks by view id
        // in onClick.
        holder.play.setOnClickListener(this);
        // The tag holds the raw word; onClick rebuilds the file name from it.
        holder.play.setTag(mData.get(position).word);
        // Row clicks therefore pass an empty string to the item listener.
        holder.itemView.setTag("");
        //是否已经下载
        String s_symbol = toLowerCaseWord(mData.get(position).word);
        // For the word "Apple" the file checked, and downloaded when missing, is "apple1.mp3".
        if (!StorageUtils.tempRecordFileIsExists(s_symbol + "1.mp3")) {
            DownLoadTask.downloadTempRecord("http://media.example/word/audios/" + s_symbol + "1.mp3", holder.play);
        } else {
            holder.play.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置强调变色
     */
    private void initSymbolColor(SymbolParts symbols, TextView symbolsTv) {
        // A word with no parts keeps whatever symbol text the recycled view already had.
        if (symbols.parts.size() > 0) {

            // color and position are parallel: index k holds the colour and name of part k, and
            // both are passed with the symbol string to build the coloured text.
            int[] color = new int[symbols.parts.size()];
            ArrayList<String> position = new ArrayList<String>();

            for (int i = 0; i < color.length; i++) {
                color[i] = symbols.parts.get(i).color;
            }

            for (int k = 0; k < symbols.parts.size(); k++) {
                position.add(symbols.parts.get(k).name);
            }

            symbolsTv.setText(KeywordUtil.matcherTextsByPosition(color, symbols.symbol, position));
        }

    }

    /**
     * Shifts only ASCII A to Z down by 32 to a to z and keeps every other character, so "Hello
     * World" becomes "hello world"; a null word gives "".
     */
    private String toLowerCaseWord(String word) {
        String temp = "";
        if (word != null) {
            for (int i = 0; i < word.length(); i++) {
                char c = word.charAt(i);
                if (c >= 'A' && c <= 'Z') temp += (char) (c + 32);
                else temp += c;
            }
        }
        return temp;
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public void setData(List<SymbolParts> data) {
        // Clearing first means the list holds exactly the new rows, with nothing left from an
        // earlier call.
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_play_right://播放
                // A press while something is playing is ignored rather than interrupting playback.
                if (!PlayLocalMusicController.getInstance().isPlaying()) {
                    String word_path = StorageUtils.getTempRecordFileLocalPath(toLowerCaseWord((String) v.getTag()) + "1.mp3");
                    // The file is checked again at press time, since the download started at bind
                    // time may not have finished.
                    if (!StorageUtils.tempRecordFileIsExists(toLowerCaseWord((String) v.getTag()) + "1.mp3")) {
                        DialogToast.showErrorToast(R.string.word_mp3_play_fail);
                    } else {
                        // Selected marks the button as playing; both the completion and error
                        // callbacks clear it.
                        v.setSelected(true);
                        PlayLocalMusicController.getInstance().playMusic(word_path, new PlayLocalMusicController.PlayMusicCompleteListener() {
                            @Override
                            public void playMusicComplete() {
                                v.setSelected(false);
                            }
                        }, new PlayLocalMusicController.PlayMusicErrorListener() {
                            @Override
                            public void playMusicError() {
                                v.setSelected(false);
                            }
                        });
                    }
                }
                break;
            // Any view other than the play button, such as a row, sends its tag to the listener if
            // one is set.
            default://跳转
                if (mOnItemClickListener != null) {
                    //注意这里使用getTag方法获取数据
                    mOnItemClickListener.onItemClick(v, (String) v.getTag());
                }
                break;

        }

    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    private OnRecyclerViewItemClickListener mOnItemClickListener = null;


    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, String data);
    }

    private PlayLocalMusicController.PlayMusicCompleteListener playMusicCompleteListener;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView correctWord, phoneStats;
        public Button play;

        public ViewHolder(View v) {
            super(v);
            correctWord = (TextView) v.findViewById(R.id.correct_word);
            phoneStats = (TextView) v.findViewById(R.id.correct_phoneStats);
            play = (Button) v.findViewById(R.id.btn_play_right);
        }
    }
}
