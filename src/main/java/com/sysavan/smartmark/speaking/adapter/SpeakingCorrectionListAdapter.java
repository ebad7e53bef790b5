/*
 * Lists mispronounced words, each row showing the word, its phonetic symbol coloured part by part,
 * and a play button for the word's audio. Binding builds the audio URL and local file name from
 * the word lowercased in ASCII, and downloads the file when it is not stored locally. Tapping play
 * rebuilds the same file name from the word stored on the button, plays the file through the
 * shared player and notifies an optional callback. The style colour tints the play button's
 * selected background.
 */
package com.sysavan.smartmark.speaking.adapter;

import android.content.res.ColorStateList;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.adapter.BaseRecyclerAdapter;
import com.sysavan.smartmark.speaking.model.SymbolParts;

import java.net.URLEncoder;
import java.util.ArrayList;

import unnamed.ColorUtils;
import unnamed.DownloadRecords;
import unnamed.DrawableUtils;
import unnamed.FileUtils;
import unnamed.LogUtils;
import unnamed.AudioPlayer;
import unnamed.ServerUrls;
import unnamed.SpeakingWordColorizer;
import unnamed.ToastUtil;
import unnamed.ViewUtils;

/**
 * 发音纠正列表适配器
 */
public class SpeakingCorrectionListAdapter extends BaseRecyclerAdapter<SymbolParts, SpeakingCorrectionListAdapter.ViewHolder> {
    /**
     * Applied to each row at bind time, so a `setStyle` call reaches rows only as they are
     * rebound.
     */
    public int mStyleColor = ColorUtils.getColor(R.color.colorPrimary);
    public SymbolPlayCallBack symbolPlayCallBack;

    @Override
    public int setViewHolderDefaultLayoutId() {
        return R.layout.speaking_correction_item_layout;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        try {
            // Only the word and phonetic text are inside the try. A `NullPointerException` there
            // is logged, and binding still goes on to set up the play button.
            if (getData().size() > 0) {
                ViewUtils.setTextIfNotEmpty(holder.correctWord, getItemData(position).word == null ? "" : getItemData(position).word);
                initSymbolColor(getItemData(position), holder.phoneStats);
            }
        } catch (NullPointerException e) {
            LogUtils.logThrowable(e);
        }
        holder.setColorByStyle(mStyleColor);
        holder.play.setOnClickListener(this);
        // `onClick` reads this word back to rebuild the audio file name.
        holder.play.setTag(getItemData(position).word);
        holder.itemView.setTag("");
        // For "Apple" the file name is "apple1.mp3" and the URL is the CDN base for "word/audios/"
        // plus the URL-encoded "apple" plus "1.mp3".
        String securityWord = toLowerAscii(getItemData(position).word);
        String url = ServerUrls.getApiCdnUrl("word/audios/") + URLEncoder.encode(securityWord) + "1.mp3";
        // A missing local file is downloaded and `DownloadRecords` handles the button's
        // visibility; an existing file makes the button visible straight away.
        if (!FileUtils.fileExists(securityWord + "1.mp3")) {
            DownloadRecords.downloadAndToggleView(url, holder.play);
        } else {
            ViewUtils.setViewVisible(holder.play, true);
        }
    }

    /**
     * Only 'A' to 'Z' (65 to 90) are shifted by 32 to lowercase; every other character is kept.
     * For example, "Hi É" becomes "hi É", and null becomes "".
     */
    private String toLowerAscii(String input) {
        String result = "";
        if (input != null) {
            int ch = 0;
            for (int j = 0; j < input.length(); j++) {
                ch = input.charAt(j);
                if (ch >= 65 && ch <= 90) {
                    result += (char) (ch + 32);
                } else {
                    result += (char) ch;
                }
            }
        }
        return result;
    }

    private void initSymbolColor(SymbolParts part, TextView correctSentence) {
        // With no parts the text view is left untouched, so a recycled row keeps the text it had
        // before.
        if (part.parts.size() <= 0) {
            return;
        }
        // `color[i]` and `symbolParts[i]` come from the same part i, so the colouriser receives
        // matching colour and name lists along with the whole symbol.
        int[] color = new int[part.parts.size()];
        ArrayList<String> symbolParts = new ArrayList<>();
        for (int i = 0; i < color.length; i++) {
            color[i] = part.parts.get(i).color;
        }
        for (int i = 0; i < part.parts.size(); i++) {
            symbolParts.add(part.parts.get(i).name);
        }
        CharSequence partsString = SpeakingWordColorizer.colorPhonetic(color, part.symbol, symbolParts);
        correctSentence.setText(partsString);
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.play:
                // Taps are ignored while the player reports playing. Nothing is queued.
                if (!AudioPlayer.getInstance().isPlaying()) {
                    String filePath = FileUtils.getFilePath(toLowerAscii((String) v.getTag()) + "1.mp3");
                    // Without the local file a toast is shown and nothing is played or selected.
                    if (!FileUtils.fileExists(toLowerAscii((String) v.getTag()) + "1.mp3")) {
                        ToastUtil.getInstance().showMessageRes(R.string.wrong_voice_file);
                        return;
                    }
                    // The selected state marks the button as playing. The completion and error
                    // listeners both clear it.
                    v.setSelected(true);
                    AudioPlayer.getInstance().play(filePath, new AudioPlayer.OnPlayCompleteListener() {
                        @Override
                        public void playMusicComplete() {
                            v.setSelected(false);
                        }
                    }, new AudioPlayer.OnPlayErrorListener() {
                        @Override
                        public void playMusicError() {
                            v.setSelected(false);
                        }
                    });
                    // Fired right after playback is requested, so the host can stop its own media.
                    if (symbolPlayCallBack != null) {
                        symbolPlayCallBack.onPlaying();
                    }
                }
                break;
            default:
                // Clicks from any other view go to the base adapter's handling.
                super.onClick(v);
        }
    }

    public void setStyle(int mStyleColor) {
        this.mStyleColor = mStyleColor;
    }

    public void setSymbolPlayCallBack(SymbolPlayCallBack symbolPlayCallBack) {
        this.symbolPlayCallBack = symbolPlayCallBack;
    }

    public interface SymbolPlayCallBack {
        void onPlaying();
    }

    public class ViewHolder extends BaseViewHolder {

        public TextView correctWord;
        public TextView phoneStats;
        public ImageView play;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Selected state uses the selected background tinted with the style colour, and the normal
         * state uses the plain background. If no selector is built, the existing background stays.
         */
        public void setColorByStyle(int color) {
            StateListDrawable drawable = DrawableUtils.createSelector(
                    DrawableUtils.tintResource(R.drawable.play_sentence_preview_bg_selected, ColorStateList.valueOf(color)),
                    DrawableUtils.getDrawable(R.drawable.play_sentence_preview_bg_normal));
            if (drawable != null) {
                play.setBackground(drawable);
            }
        }
    }
}
