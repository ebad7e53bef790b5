package unnamed;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;

/**
 * Base adapter that builds items for a container and tells registered DataSetObservers when its
 * data changes.
 */
public abstract class ViewSourceAdapter {
    public final DataSetObservable observable = new DataSetObservable();

    /**
     * Returns the number of list items in this adapter.
     *
     * @return The number of list items in this adapter.
     */
    public abstract int getCount();

    /**
     * Creates the item for the dropdown.
     *
     * @param context The context that can be used to render this item.
     * @return The item to show in the dropdown list.
     */
    public abstract PageChangeListener createDropDownItem(final Context context);

    /**
     * Returns the width of a specified item in this adapter; 1 by default.
     *
     * @param position The position of the item in this adapter to measure.
     * @return The width of this item.
     */
    public float getItemWidth(final Context context, final int position) {
        return 1;
    }

    /**
     * Creates an {@link SourceItem} for showing in a view.
     *
     * @param context  The context that can be used to render this item.
     * @param position The position of the item in this adapter to show.
     * @return An {@link SourceItem} to show in the container.
     */
    public abstract SourceItem createItem(final Context context, final int position);

    /**
     * DataSetObservable rejects null observers and observers that are already registered, both by
     * throwing.
     */
    public final void registerObserver(final DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    /**
     * Unregistering an observer that was never registered throws.
     */
    public final void unregisterObserver(final DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }

    /**
     * onChanged runs on every registered observer, synchronously on the calling thread.
     */
    public final void notifyDataSetChanged() {
        observable.notifyChanged();
    }
}
