/*
 * Makes up to six SelectView items act as a single-choice group. A constructor stores the views
 * and background drawables, then its init method tags each view with its index, binds it and
 * installs a click listener. A click clears the selection across every fragment's group when the
 * group spans several pages, then selects the tapped view and deselects the rest here.
 */
package com.sysavan.smartmark.ui.widget.selectview;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.control.activity.ChooseQuestionActivity;
import com.sysavan.smartmark.control.base.BaseFragment;
import com.sysavan.smartmark.control.fragment.ChooseObjectFragment;

import java.util.ArrayList;
import java.util.List;

public class SelectViewGroupManager {
    /**
     * objectType picks one of three drawable orderings; values outside 0 to 2 fall back to the
     * first.
     */
    public SelectViewGroupManager(Activity context, List<SelectView> selectViews, List<String> textData, boolean onePage, int objectType) {
        this.textData = textData;
        this.selectViews = selectViews;
        this.mContext = context;
        this.onePage = onePage;
        switch (objectType) {
            case 0:
                defaultBg = defaultBg0;
                break;
            case 1:
                defaultBg = defaultBg1;
                break;
            case 2:
                defaultBg = defaultBg2;
                break;
            default:
                defaultBg = defaultBg0;
                break;
        }
        initViews();
    }

    /**
     * Binds drawables with no labels; onePage is set after binding, which still works because the
     * listeners read it only on click.
     */
    public SelectViewGroupManager(Activity context, List<SelectView> selectViews, int[] defaultBg, boolean onePage) {
        this.defaultBg = defaultBg;
        this.selectViews = selectViews;
        this.mContext = context;
        initDrawableViews();
        this.onePage = onePage;
    }

    private void initDrawableViews() {
        if (defaultBg == null)
            return;
        if (selectViews == null)
            return;
        // Caps the group at six; for example eight drawables give groupSize 6, binding only views
        // 0 to 5.
        groupSize = defaultBg.length > 6 ? 6 : defaultBg.length;
        for (int i = 0; i < groupSize; i++) {
            // The tag stores the index that the shared click handler reads back.
            selectViews.get(i).view.setTag(i);
            // Type 0 views reuse their default drawable when selected; other types get the shared
            // selection background.
            if (selectViews.get(i).getType() == 0) {
                selectBg = defaultBg[i];
            } else {
                selectBg = R.drawable.select_view_select_bg;
            }
            selectViews.get(i).bind(selectViews.get(i), mContext, defaultBg[i], selectBg, null);
        }
        setSelectListener();
    }

    private void initViews() {
        if (textData == null)
            return;
        if (selectViews == null)
            return;
        // defaultBg always has six entries on this path, so each index below groupSize is in
        // range.
        groupSize = textData.size() > 6 ? 6 : textData.size();
        for (int i = 0; i < groupSize; i++) {
            selectViews.get(i).view.setTag(i);
            if (selectViews.get(i).getType() == 0) {
                selectBg = defaultBg[i];
            } else {
                selectBg = R.drawable.select_view_select_bg;
            }
            selectViews.get(i).bind(selectViews.get(i), mContext, defaultBg[i], selectBg, textData.get(i).toString());
        }
        setSelectListener();
    }

    private void setSelectListener() {
        for (int i = 0; i < groupSize; i++) {
            selectViews.get(i).view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Across pages, mContext must be a ChooseQuestionActivity; clearing every
                    // fragment's group keeps one selection overall.
                    if (!onePage) {
                        ChooseQuestionActivity chooseQuestionActivity = (ChooseQuestionActivity) mContext;
                        clearFragmentAllSelectState(chooseQuestionActivity.getFragments());
                    }
                    selectPostion = (int) view.getTag();
                    // Runs after the cross-page clear, so the tapped view ends up selected.
                    clearSelectStateExp(selectPostion);

                }
            });
        }
    }

    /**
     * Returns false only for a null list and true otherwise, even when it is empty; fragments
     * without a manager are skipped.
     */
    public boolean clearFragmentAllSelectState(List<BaseFragment> baseFragments) {
        boolean result = false;
        if (baseFragments != null) {
            for (int i = 0; i < baseFragments.size(); i++) {
                if (((ChooseObjectFragment) baseFragments.get(i)).getSelectViewGroupManager() == null)
                    continue;
                ((ChooseObjectFragment) baseFragments.get(i)).getSelectViewGroupManager().clearAllSelectState();
            }
            result = true;
            Log.i("fuck", "clearFragmentAllSelectState: ");
        }

        return result;
    }

    /**
     * With groupSize 4 and i 2, views 0, 1 and 3 are deselected and view 2 is selected; -1
     * deselects all.
     */
    private void clearSelectStateExp(int i) {
        for (int j = 0; j < groupSize; j++) {
            if (j != i) {
                selectViews.get(j).setSelected(false);
                continue;
            }
            selectViews.get(i).setSelected(true);
        }
    }

    public void clearAllSelectState() {
        clearSelectStateExp(-1);
    }

    /**
     * Counts the whole list, which can exceed groupSize.
     */
    public int getChildCount() {
        return selectViews.size();
    }

    /**
     * Returns the first bound view whose defaultBg member reports selected, caching it in
     * selectPostion, or -1 if none.
     */
    public int getSelectPosition() {
        for (int i = 0; i < groupSize; i++) {
            if (selectViews.get(i).defaultBg.isSelected()) {
                selectPostion = i;
                return i;
            }
        }
        return -1;
    }

    /**
     * SubView count Size
     */
    int groupSize;
    /**
     * SubView Default background Src
     */
    int defaultBg0[] = {R.drawable.choose_blue_bg, R.drawable.choose_orange_bg, R.drawable.choose_yellow_bg,
            R.drawable.choose_green_bg, R.drawable.choose_purple_bg, R.drawable.choose_deepblue_bg};
    int defaultBg1[] = {R.drawable.choose_green_bg, R.drawable.choose_orange_bg, R.drawable.choose_blue_bg,
            R.drawable.choose_yellow_bg, R.drawable.choose_deepblue_bg, R.drawable.choose_purple_bg};
    int defaultBg2[] = {R.drawable.choose_deepblue_bg, R.drawable.choose_green_bg, R.drawable.choose_purple_bg,
            R.drawable.choose_orange_bg, R.drawable.choose_blue_bg, R.drawable.choose_yellow_bg};
    int selectBg = R.drawable.select_view_select_bg;
    int[] defaultBg = null;
    boolean onePage;
    /**
     * SelectPosition
     */
    private int selectPostion;
    /**
     * Subview data
     */
    List<String> textData;
    /**
     * Subviews
     */
    List<SelectView> selectViews = new ArrayList<>();
    /**
     * SubViews Context
     */
    Activity mContext;
}
