// Stand-in for VerticalTabLayout's tab (see q.rorbin.verticaltablayout.VerticalTabLayout): a title
// that switches colour, and background state, when selected.
package q.rorbin.verticaltablayout.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TabView extends FrameLayout {
    private final TextView titleView;
    private ITabView.TabTitle title;

    public TabView(Context context) {
        super(context);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        titleView.setPadding(padding, padding, padding, padding);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setTitle(ITabView.TabTitle title) {
        this.title = title;
        titleView.setText(title != null ? title.content : "");
        refresh();
    }

    public void setChecked(boolean checked) {
        setSelected(checked);
        refresh();
    }

    private void refresh() {
        if (title != null) {
            titleView.setTextColor(isSelected() ? title.selectedColor : title.normalColor);
        }
    }
}
