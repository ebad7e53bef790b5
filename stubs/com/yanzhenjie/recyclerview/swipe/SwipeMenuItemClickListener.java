// Stand-in for the swipe menu click listener (see SwipeMenuRecyclerView). direction is
// SwipeMenuRecyclerView.RIGHT_DIRECTION for the menu revealed by swiping left.
package com.yanzhenjie.recyclerview.swipe;

public interface SwipeMenuItemClickListener {
    void onMenuItemClick(SwipeMenuBridge menuBridge, int adapterPosition, int menuPosition, int direction);
}
