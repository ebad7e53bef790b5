/*
 * Wires up a bottom action bar inside rootView. The constructor looks up the delete, pause and
 * select-all views and their count labels, and shows the pause item only in mode 1. Callers push
 * state with updateSelection or updateCounts, which set the select-all label, show or hide the
 * count badges and enable or disable the delete and pause controls. After addListener registers
 * this object on the three clickable views, onClick sends each click to the ActionListener. The
 * select-all direction is read back from the label that updateSelection last wrote.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.sysavan.smartmark.R;
import kotlin.jvm.internal.Intrinsics;

public class BottomActionBar implements View.OnClickListener {

    public final View rootView;
    public View deleteItem;
    public View pauseItem;
    public View deleteText;
    public View pauseText;
    public TextView selectAllButton;
    public TextView deleteNumberText;
    public TextView pauseNumberText;
    public ActionListener listener;

    /**
     * Read only in the constructor to decide pause visibility; assigning it later does not show or
     * hide the pause item.
     */
    public int mode;

    /**
     * Every callback has a default that forwards to a no-op in ActionListenerDefaults, so an
     * implementer overrides only the actions it handles.
     */
    public interface ActionListener {
        default void onClickDelete() {
            ActionListenerDefaults.onClickDelete(this);
        }

        default void onClickPause() {
            ActionListenerDefaults.onClickPause(this);
        }

        default void onSelectAll(boolean isSelectAll) {
            ActionListenerDefaults.onClickSelectAll(this, isSelectAll);
        }


        final class ActionListenerDefaults {

            public static void onClickSelectAll(ActionListener listener, boolean isSelectAll) {
                return;
            }

            public static void onClickDelete(ActionListener listener) {
                return;
            }

            public static void onClickPause(ActionListener listener) {
                return;
            }

        }

    }

    /**
     * Each lookup goes through Intrinsics, which throws if the layout lacks that id; the
     * select-all and two number views are cast to TextView, so the layout must declare them as
     * TextViews.
     */
    public BottomActionBar(View rootView, int mode) {
        Intrinsics.checkParameterIsNotNull(rootView, "rootView");
        this.rootView = rootView;
        this.mode = mode;

        View deleteItemView = rootView.findViewById(R.id.deleteItem);
        Intrinsics.checkExpressionValueIsNotNull(deleteItemView, "rootView.findViewById(R.id.deleteItem)");
        this.deleteItem = deleteItemView;

        View pauseItemView = rootView.findViewById(R.id.pauseItem);
        Intrinsics.checkExpressionValueIsNotNull(pauseItemView, "rootView.findViewById(R.id.pauseItem)");
        this.pauseItem = pauseItemView;

        View deleteTextView = rootView.findViewById(R.id.deleteTv);
        Intrinsics.checkExpressionValueIsNotNull(deleteTextView, "rootView.findViewById(R.id.deleteTv)");
        this.deleteText = deleteTextView;

        View pauseTextView = rootView.findViewById(R.id.pauseTv);
        Intrinsics.checkExpressionValueIsNotNull(pauseTextView, "rootView.findViewById(R.id.pauseTv)");
        this.pauseText = pauseTextView;

        View selectAllView = rootView.findViewById(R.id.selectAllBtn);
        Intrinsics.checkExpressionValueIsNotNull(selectAllView, "rootView.findViewById(R.id.selectAllBtn)");
        this.selectAllButton = (TextView) selectAllView;

        View deleteNumberView = rootView.findViewById(R.id.deleteNumberTv);
        Intrinsics.checkExpressionValueIsNotNull(deleteNumberView, "rootView.findViewById(R.id.deleteNumberTv)");
        this.deleteNumberText = (TextView) deleteNumberView;

        View pauseNumberView = rootView.findViewById(R.id.pauseBtnNumberTv);
        Intrinsics.checkExpressionValueIsNotNull(pauseNumberView, "rootView.findViewById(R.id.pauseBtnNumberTv)");
        this.pauseNumberText = (TextView) pauseNumberView;


        // the pause item is only shown in mode 1
        if (this.mode == 1) {
            this.pauseItem.setVisibility(View.VISIBLE);
        } else {
            this.pauseItem.setVisibility(View.GONE);
        }


    }

    /**
     * The label doubles as state, because onClick compares it with "全选" to pick the select-all
     * direction. For example, updateSelection(false, 3) writes "全选", shows "3" and enables delete,
     * so the next select-all click sends onSelectAll(true).
     */
    public final void updateSelection(boolean isSelectAll, int selectCount) {
        if (isSelectAll) {
            selectAllButton.setText("取消全选");
        } else {
            selectAllButton.setText("全选");
        }
        if (selectCount > 0) {
            deleteNumberText.setVisibility(View.VISIBLE);
            deleteNumberText.setText(String.valueOf(selectCount));
            deleteItem.setEnabled(true);
            deleteText.setEnabled(true);

        } else {
            // A count of zero or less disables the delete item and its text and hides the badge.
            deleteItem.setEnabled(false);
            deleteText.setEnabled(false);
            deleteNumberText.setVisibility(View.GONE);

        }
    }

    /**
     * Until this runs, none of the three views forwards clicks to this object; setListener alone
     * only swaps the target. The listener must be non-null here or the Intrinsics check throws.
     */
    public final void addListener(ActionListener listener) {
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        selectAllButton.setOnClickListener(this);
        deleteItem.setOnClickListener(this);
        pauseItem.setOnClickListener(this);

        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // Boxed so that a null view maps to a null id, which matches none of the branches.
        Integer viewId;
        if (view != null) {
            viewId = view.getId();
        } else {
            viewId = null;
        }
        // Dispatch order is the select-all button, then the delete item, then the pause item; any
        // other id is ignored, and so is every click while listener is null.
        if (viewId == null || viewId != R.id.selectAllBtn) {
            if (viewId == null || viewId != R.id.deleteItem) {
                if (viewId != null && viewId == R.id.pauseItem) {
                    ActionListener actionListener = this.listener;
                    if (actionListener != null) {
                        actionListener.onClickPause();
                    }
                }
            } else {
                ActionListener actionListener = this.listener;
                if (actionListener != null) {
                    actionListener.onClickDelete();
                }
            }
        } else {
            // A label equal to "全选" makes the click ask to select all; any other label asks to
            // clear the selection.
            if (Intrinsics.areEqual("全选", selectAllButton.getText())) {
                ActionListener actionListener = this.listener;
                if (actionListener != null) {
                    actionListener.onSelectAll(true);
                }
            } else {
                ActionListener actionListener = this.listener;
                if (actionListener != null) {
                    actionListener.onSelectAll(false);
                }
            }
        }
    }

    /**
     * Accepts null, which silences callbacks without removing the click registrations.
     */
    public final void setListener(ActionListener listener) {
        this.listener = listener;
    }

    /**
     * Applies the selection state first, then the pause badge by the same rule as delete: for
     * pauseCount 2 the badge reads "2" and pause is enabled, and for 0 the badge is hidden and
     * pause is disabled.
     */
    public final void updateCounts(boolean isSelectAll, int selectCount, int pauseCount) {
        updateSelection(isSelectAll, selectCount);
        if (pauseCount > 0) {
            pauseNumberText.setVisibility(View.VISIBLE);
            pauseNumberText.setText(String.valueOf(pauseCount));
            pauseItem.setEnabled(true);
            pauseText.setEnabled(true);
        } else {
            pauseText.setEnabled(false);
            pauseItem.setEnabled(false);
            pauseNumberText.setVisibility(View.GONE);
        }

    }

    public final void setRootVisibility(int visibility) {
        rootView.setVisibility(visibility);
    }


}
