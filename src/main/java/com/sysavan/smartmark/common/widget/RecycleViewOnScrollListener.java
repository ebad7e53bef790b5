/*
 * Turns RecyclerView scroll events into four subclass callbacks: top reached, bottom reached, and
 * one-shot scroll-down and scroll-up events. The collapsed flag lets each direction fire once
 * until the other direction is seen. setEnabled(false) stops both the callbacks and the position
 * tracking.
 */
package com.sysavan.smartmark.common.widget;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecycleViewOnScrollListener extends RecyclerView.OnScrollListener {

	private boolean enabled = true;
	private int lastFirstVisibleItem = 0;
	private boolean collapsed = false;

	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		super.onScrollStateChanged(recyclerView, newState);
	}

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		super.onScrolled(recyclerView, dx, dy);
		// Needs a LinearLayoutManager; any other layout manager fails this cast.
		int firstVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
		int offset = firstVisibleItem - lastFirstVisibleItem;
		if (enabled) {
			if (!recyclerView.canScrollVertically(-1)) {
				onTop();
			} else if (!recyclerView.canScrollVertically(1)) {
				onBottom();
			} else if (!collapsed && offset > 0) {
				onScrollDown();
				collapsed = true;
			} else if (collapsed && offset < 0) {
				collapsed = false;
				onScrollUp();
			}
            // Tracking only runs while enabled, so after re-enabling, the offset is measured
            // against the position from before the listener was disabled.
            lastFirstVisibleItem = firstVisibleItem;
		}
	}

	public abstract void onBottom();

	public abstract void onTop();

	public abstract void onScrollUp();

	public abstract void onScrollDown();

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
