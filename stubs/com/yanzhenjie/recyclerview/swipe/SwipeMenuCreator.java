// Stand-in for the swipe menu factory (see SwipeMenuRecyclerView): fills the left and right menus
// for rows of a view type.
package com.yanzhenjie.recyclerview.swipe;

public interface SwipeMenuCreator {
    void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType);
}
