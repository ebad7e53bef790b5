// Stand-in for the flexbox tag library's tag view (see zhouyou.flexbox.widget.TagFlowLayout): a
// label holding one item, drawn with the default or the selected background and text colour.
package zhouyou.flexbox.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class BaseTagView<T> extends FrameLayout {
    private final TextView textView;
    private T item;
    private boolean checked;
    private Drawable itemDefaultDrawable;
    private Drawable itemSelectDrawable;
    private int itemDefaultTextColor = 0xFF555555;
    private int itemSelectTextColor = 0xFFFFFFFF;

    public BaseTagView(Context context) {
        super(context);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        refresh();
    }

    public TextView getTextView() {
        return textView;
    }

    public void setItem(T item) {
        this.item = item;
        textView.setText(item == null ? "" : String.valueOf(item));
    }

    public T getItem() {
        return item;
    }

    public void setItemDefaultDrawable(Drawable drawable) {
        itemDefaultDrawable = drawable;
        refresh();
    }

    public void setItemSelectDrawable(Drawable drawable) {
        itemSelectDrawable = drawable;
        refresh();
    }

    public void setItemDefaultTextColor(int color) {
        itemDefaultTextColor = color;
        refresh();
    }

    public void setItemSelectTextColor(int color) {
        itemSelectTextColor = color;
        refresh();
    }

    public boolean isItemSelected() {
        return checked;
    }

    public void setItemSelected(boolean selected) {
        checked = selected;
        setSelected(selected);
        refresh();
    }

    private void refresh() {
        Drawable drawable = checked ? itemSelectDrawable : itemDefaultDrawable;
        // Each tag gets its own copy, so tags sharing one drawable don't share its bounds.
        setBackground(drawable == null || drawable.getConstantState() == null ? drawable
                : drawable.getConstantState().newDrawable().mutate());
        textView.setTextColor(checked ? itemSelectTextColor : itemDefaultTextColor);
    }
}
