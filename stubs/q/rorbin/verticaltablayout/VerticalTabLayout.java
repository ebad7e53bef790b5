// Stand-in for VerticalTabLayout (q.rorbin:VerticalTabLayout), which Maven Central does not serve:
// a scrolling column of tabs from a TabAdapter. A tap selects the tab and tells the listeners; a tap
// on the selected tab reports a reselection.
package q.rorbin.verticaltablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

import q.rorbin.verticaltablayout.adapter.TabAdapter;
import q.rorbin.verticaltablayout.widget.TabView;

public class VerticalTabLayout extends ScrollView {

    public interface OnTabSelectedListener {
        void onTabSelected(TabView tab, int position);

        void onTabReselected(TabView tab, int position);
    }

    private final LinearLayout tabContainer;
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    private int selectedPosition;

    public VerticalTabLayout(Context context) {
        this(context, null);
    }

    public VerticalTabLayout(Context context, AttributeSet attrs) {
        // No attributes are read and no indicator is drawn, whereas VerticalTabLayout takes
        // indicator colour, width and tab height from XML and draws the indicator.
        super(context, attrs);
        setFillViewport(true);
        setVerticalScrollBarEnabled(false);
        tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(LinearLayout.VERTICAL);
        addView(tabContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    /** Rebuilds the tabs and selects the first, without telling the listeners. */
    public void setTabAdapter(TabAdapter adapter) {
        tabContainer.removeAllViews();
        selectedPosition = 0;
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            final TabView tab = new TabView(getContext());
            int background = adapter.getBackground(i);
            if (background != 0) {
                tab.setBackgroundResource(background);
            }
            // The adapter's badge and icon are never read here, while VerticalTabLayout's tabs
            // show them.
            tab.setTitle(adapter.getTitle(i));
            final int position = i;
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setTabSelected(position);
                }
            });
            tabContainer.addView(tab, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            tab.setChecked(i == 0);
        }
    }

    public void setTabSelected(int position) {
        if (position < 0 || position >= tabContainer.getChildCount()) {
            return;
        }
        TabView tab = (TabView) tabContainer.getChildAt(position);
        boolean reselected = position == selectedPosition;
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            ((TabView) tabContainer.getChildAt(i)).setChecked(i == position);
        }
        selectedPosition = position;
        for (OnTabSelectedListener listener : new ArrayList<>(listeners)) {
            if (reselected) {
                listener.onTabReselected(tab, position);
            } else {
                listener.onTabSelected(tab, position);
            }
        }
    }

    public int getSelectedTabPosition() {
        return selectedPosition;
    }
}
