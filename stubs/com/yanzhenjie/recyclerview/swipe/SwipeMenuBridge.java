// Stand-in for the handle given with a menu click (see SwipeMenuRecyclerView): closes the menu.
package com.yanzhenjie.recyclerview.swipe;

public class SwipeMenuBridge {
    private final SwipeMenuRecyclerView recyclerView;

    SwipeMenuBridge(SwipeMenuRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void closeMenu() {
        recyclerView.smoothCloseMenu();
    }
}
