package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.sysavan.smartmark.course.model.SentencesModel;
import com.sysavan.smartmark.speaking.adapter.SpeakingMarkRecycleAdapter;
import com.sysavan.smartmark.speaking.model.SpeakingWordModel;

import java.util.List;

/**
 * Draws a sentence row of the speaking list: the numbered sentence with its words coloured by the
 * grade (red mispronounced, green said, grey missed), the translation, and the corrections list,
 * shown while the row is expanded and has red words. Row 0 opens expanded the first time.
 */
public class SpeakingMarkViewController {

    public List<SentencesModel.SentenceBean> data;
    public boolean firstOpen = true;

    public SpeakingMarkViewController(List<SentencesModel.SentenceBean> data) {
        this.data = data;
    }

    public void beforeItemClick(SpeakingMarkRecycleAdapter.SpeakingMarkViewHolder holder, int position) {
        showCorrections(holder, position, false);
    }

    /**
     * After the tap toggled the row: it is the one expanded row, or none is.
     */
    public void afterItemClick(SpeakingMarkRecycleAdapter.SpeakingMarkViewHolder holder, int position) {
        setExpanded(position, holder.markExpandView.getVisibility() == View.VISIBLE);
        showCorrections(holder, position, data.get(position).holderState.isExpandViewVisibility());
    }

    public boolean shouldExpandByDefault(int position) {
        return position == 0 && firstOpen;
    }

    public void expandDefault(SpeakingMarkRecycleAdapter.SpeakingMarkViewHolder holder) {
        firstOpen = false;
        setExpanded(0, true);
    }

    public void refreshItem(SpeakingMarkRecycleAdapter.SpeakingMarkViewHolder holder, int selectPosition, int position, String sentence) {
        SentencesModel.SentenceBean bean = data.get(position);
        String number = (position + 1) + ".";
        SpeakingWordModel model = bean.getSpeakingWordModel();
        if (model != null && model.wordColors != null) {
            holder.sentenceTextView.setText(SpeakingWordColorizer.colorWordSpans(model.wordColors, number,
                    SpeakingWordColorizer.colorDefault, number + sentence, model.keywords));
        } else {
            holder.sentenceTextView.setText(number + sentence);
        }
        holder.sentenceChineseTextView.setVisibility(TextUtils.isEmpty(bean.SentenceTrans) ? View.GONE : View.VISIBLE);
        holder.sentenceChineseTextView.setText(bean.SentenceTrans);
        showCorrections(holder, position, bean.holderState.isExpandViewVisibility());
    }

    private void setExpanded(int position, boolean expanded) {
        for (SentencesModel.SentenceBean bean : data) {
            bean.holderState.setExpandViewVisibility(false);
        }
        data.get(position).holderState.setExpandViewVisibility(expanded);
    }

    /**
     * The corrections list holds the row's red words; it shows only on an expanded row that has some.
     */
    private void showCorrections(SpeakingMarkRecycleAdapter.SpeakingMarkViewHolder holder, int position, boolean expanded) {
        SpeakingWordModel model = data.get(position).getSpeakingWordModel();
        boolean hasCorrections = model != null && !EmptyUtils.isEmptyList(model.symbolPartsList);
        data.get(position).holderState.setHasCorrect(hasCorrections);
        if (hasCorrections) {
            holder.markCorrectView.setData(model);
        }
        holder.markCorrectView.setVisibility(expanded && hasCorrections ? View.VISIBLE : View.GONE);
    }
}
