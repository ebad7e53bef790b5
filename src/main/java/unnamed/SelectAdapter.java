/*
 * The checked state is a boolean array, sized once from the item list and indexed by adapter
 * position. Each row binds a CheckBox to it. Every toggle, and also selectAll and deselectAll,
 * calls dispatchChange, which rebuilds the ascending list of checked positions for both listeners.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Multi-select list of names, one check box a row. Every change reports the checked positions in
 * list order and whether all are checked.
 */
public class SelectAdapter extends RecyclerView.Adapter<SelectAdapter.ViewHolder> {

    public interface OnSelectChangeListener {
        void onSelectChange(ArrayList<Integer> selectedPositions, int selectedNumber);
    }

    public interface OnSelectAllListener {
        void onSelectAll(boolean isAllSelected);
    }

    private final ArrayList<String> items;
    private final boolean[] checked;
    private OnSelectChangeListener selectChangeListener;
    private OnSelectAllListener selectAllListener;

    public SelectAdapter(ArrayList<String> items) {
        this.items = items != null ? items : new ArrayList<String>();
        // The checked array is sized once here and uses the same positions as items.
        this.checked = new boolean[this.items.size()];
    }

    public void setOnSelectChangeListener(OnSelectChangeListener listener) {
        selectChangeListener = listener;
    }

    public void setOnSelectAllListener(OnSelectAllListener listener) {
        selectAllListener = listener;
    }

    public void selectAll() {
        setAll(true);
    }

    public void deselectAll() {
        setAll(false);
    }

    private void setAll(boolean value) {
        for (int i = 0; i < checked.length; i++) {
            checked[i] = value;
        }
        // Rebinding after notifyDataSetChanged sets the boxes while their listeners are detached,
        // so the bulk change is reported once, by the dispatchChange below.
        notifyDataSetChanged();
        dispatchChange();
    }

    private void dispatchChange() {
        ArrayList<Integer> positions = new ArrayList<>();
        for (int i = 0; i < checked.length; i++) {
            if (checked[i]) {
                positions.add(i);
            }
        }
        if (selectChangeListener != null) {
            selectChangeListener.onSelectChange(positions, positions.size());
        }
        if (selectAllListener != null) {
            // All-checked is false for an empty list (0 of 0 rows); 3 of 3 checked gives true.
            selectAllListener.onSelectAll(checked.length > 0 && positions.size() == checked.length);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CheckBox box = new CheckBox(parent.getContext());
        box.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(box);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The listener is cleared before setChecked so that restoring a recycled box's state does
        // not fire a change for the new row.
        holder.box.setOnCheckedChangeListener(null);
        holder.box.setText(items.get(position));
        holder.box.setChecked(checked[position]);
        holder.box.setOnCheckedChangeListener((button, isChecked) -> {
            // The holder's position is read when the box is toggled, not taken from the bind,
            // because the row may have moved since then.
            checked[holder.getAdapterPosition()] = isChecked;
            dispatchChange();
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final CheckBox box;

        ViewHolder(CheckBox box) {
            super(box);
            this.box = box;
        }
    }
}
