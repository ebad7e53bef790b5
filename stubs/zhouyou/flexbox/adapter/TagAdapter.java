// Stand-in for the flexbox tag library's adapter (see zhouyou.flexbox.widget.TagFlowLayout). The
// subclass makes a tag view per item and says when an item is empty or matches a view; this class
// puts the tags in the layout, keeps the selection (one item, or several in multi mode) and reports
// it after each tap. The tags' colours come from the protected fields.
package zhouyou.flexbox.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import zhouyou.flexbox.interfaces.OnSubscribeListener;
import zhouyou.flexbox.widget.BaseTagView;

public abstract class TagAdapter<V extends BaseTagView<T>, T> {
    private final Context context;
    private final List<T> source;
    private final List<T> preSelected;
    private final List<V> tagViews = new ArrayList<>();
    private OnSubscribeListener<T> onSubscribeListener;
    private boolean multiChoice;

    protected Drawable itemDefaultDrawable;
    protected Drawable itemSelectDrawable;
    protected int itemDefaultTextColor = 0xFF555555;
    protected int itemSelectTextColor = 0xFFFFFFFF;

    public TagAdapter(Context context, List<T> source) {
        this(context, source, null);
    }

    public TagAdapter(Context context, List<T> source, List<T> selected) {
        this.context = context;
        this.source = source != null ? source : new ArrayList<T>();
        this.preSelected = selected != null ? selected : new ArrayList<T>();
        float radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, context.getResources().getDisplayMetrics());
        GradientDrawable normal = new GradientDrawable();
        normal.setColor(0xFFF2F2F2);
        normal.setCornerRadius(radius);
        GradientDrawable chosen = new GradientDrawable();
        chosen.setColor(0xFF1FAF6E);
        chosen.setCornerRadius(radius);
        itemDefaultDrawable = normal;
        itemSelectDrawable = chosen;
    }

    public abstract BaseTagView<T> addTag(T item);

    public abstract boolean checkIsItemNull(T item);

    public abstract boolean checkIsItemSame(V view, T item);

    public Context getContext() {
        return context;
    }

    public void setOnSubscribeListener(OnSubscribeListener<T> listener) {
        onSubscribeListener = listener;
    }

    /** Fills the layout with one tag per non-empty item, pre-selecting the items given at creation. */
    @SuppressWarnings("unchecked")
    public void bindTo(ViewGroup layout, boolean multiChoice) {
        this.multiChoice = multiChoice;
        layout.removeAllViews();
        tagViews.clear();
        for (T item : source) {
            if (checkIsItemNull(item)) {
                continue;
            }
            final V view = (V) addTag(item);
            for (T selected : preSelected) {
                if (checkIsItemSame(view, selected)) {
                    view.setItemSelected(true);
                }
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTagClicked(view);
                }
            });
            tagViews.add(view);
            layout.addView(view);
        }
    }

    private void onTagClicked(V view) {
        boolean select = !view.isItemSelected();
        if (select && !multiChoice) {
            for (V other : tagViews) {
                other.setItemSelected(false);
            }
        }
        view.setItemSelected(select);
        if (onSubscribeListener != null) {
            onSubscribeListener.onSubscribe(getSelectedItems());
        }
    }

    private List<T> getSelectedItems() {
        List<T> selected = new ArrayList<>();
        for (V view : tagViews) {
            if (view.isItemSelected()) {
                selected.add(view.getItem());
            }
        }
        return selected;
    }
}
