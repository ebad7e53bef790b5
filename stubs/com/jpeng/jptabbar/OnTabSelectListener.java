// Stand-in for JPTabBar's tab selection listener (com.jpeng:JPTabBar, not served by Maven Central).
package com.jpeng.jptabbar;

public interface OnTabSelectListener {
    /** Called when the user taps the tab at this index. */
    void onTabSelected(int index);
}
