/*
 * Keeps one selected index into the sentence list and uses it for every row it draws. bindMark
 * colours a row's words from its grading model, or shows plain text when there is none.
 * shouldExpand and selectItem move the selection. showMark, bindMark and showSelectedMark then
 * show the corrections view only for the selected row. Rows already on screen keep their old state
 * until one of the draw calls runs on them again.
 */
package unnamed;

import android.view.View;

import com.sysavan.smartmark.course.model.SentencesModel;
import com.sysavan.smartmark.speaking.adapter.MultiTalkAnswerHistoryAdapter;
import com.sysavan.smartmark.speaking.model.SpeakingWordModel;

import java.util.List;

/**
 * Draws the chosen role's lines in a dialogue's answer record: each line coloured by its grade
 * (red mispronounced, green said, grey missed); the selected line also shows its corrections list.
 * The first line bound of a role is selected when the role is shown.
 */
public class MultiTalkMarkController {

    public List<SentencesModel.SentenceBean> data;
    public int selected = -1;

    public MultiTalkMarkController(List<SentencesModel.SentenceBean> data) {
        this.data = data;
    }

    /**
     * && binds tighter than ||, so this selects when nothing is selected yet, or when this row has
     * a role that differs from the selected row's role. For example, with roles A, A, B: position
     * 0 selects (true), position 1 keeps 0 (false), and position 2 selects 2 (true). A row with an
     * empty role never takes the selection.
     */
    public boolean shouldExpand(int position) {
        if (selected == -1 || !EmptyUtils.isEmptyString(data.get(position).role)
                && !data.get(position).role.equals(data.get(selected).role)) {
            selected = position;
            return true;
        }
        return false;
    }

    public void showMark(MultiTalkAnswerHistoryAdapter.MultiTalkMarkViewHolder holder) {
        showCorrections(holder, selected, true);
    }

    public void bindMark(MultiTalkAnswerHistoryAdapter.MultiTalkMarkViewHolder holder, int selectPosition, int position, String sentence) {
        SpeakingWordModel model = data.get(position).getSpeakingWordModel();
        if (model != null && model.wordColors != null) {
            holder.sentenceTextView.setText(SpeakingWordColorizer.colorWordSpans(model.wordColors, "",
                    SpeakingWordColorizer.colorDefault, sentence, model.keywords));
        } else {
            holder.sentenceTextView.setText(sentence);
        }
        showCorrections(holder, position, position == selected);
    }

    public void selectItem(MultiTalkAnswerHistoryAdapter.MultiTalkMarkViewHolder holder, int position) {
        selected = position;
    }

    public void showSelectedMark(MultiTalkAnswerHistoryAdapter.MultiTalkMarkViewHolder holder, int position) {
        showCorrections(holder, position, position == selected);
    }

    /**
     * A negative position, such as selected still at -1 in showMark, yields no model, so the view
     * is hidden. The view gets new data only when there are corrections, and it is shown only when
     * shown is true and the list is not empty.
     */
    private void showCorrections(MultiTalkAnswerHistoryAdapter.MultiTalkMarkViewHolder holder, int position, boolean shown) {
        SpeakingWordModel model = position < 0 ? null : data.get(position).getSpeakingWordModel();
        boolean hasCorrections = model != null && !EmptyUtils.isEmptyList(model.symbolPartsList);
        if (hasCorrections) {
            holder.markCorrectView.setData(model);
        }
        holder.markCorrectView.setVisibility(shown && hasCorrections ? View.VISIBLE : View.GONE);
    }
}
