package com.yanzhenjie.recyclerview.swipe;

/** Test support: the bridge a swipe menu hands its click listener. */
public final class SwipeBridges {

    private SwipeBridges() {
    }

    public static SwipeMenuBridge of(SwipeMenuRecyclerView recyclerView) {
        return new SwipeMenuBridge(recyclerView);
    }
}
