// Stand-in for VerticalTabLayout's adapter (q.rorbin:VerticalTabLayout, not served by Maven Central):
// what each tab shows. Badge and icon may be null.
package q.rorbin.verticaltablayout.adapter;

import q.rorbin.verticaltablayout.widget.ITabView;

public interface TabAdapter {
    int getCount();

    ITabView.TabBadge getBadge(int position);

    ITabView.TabIcon getIcon(int position);

    ITabView.TabTitle getTitle(int position);

    /** A drawable resource for the tab's background (it may be a selector on the selected state), or 0. */
    int getBackground(int position);
}
