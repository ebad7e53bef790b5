package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Tells when a list scrolls far enough down (hide the panel) or up (show it), and when it reaches
 * its top or bottom. While the panel is set not visible, hide and show are not told.
 */
public abstract class ScrollListener extends RecyclerView.OnScrollListener {

    private static final int THRESHOLD = 20;

    private int scrolled;
    private boolean panelShown = true;
    private boolean panelVisible = true;

    public abstract void onHide();

    public abstract void onShow();

    public abstract void onTopReached();

    public abstract void onBottomReached();

    public void setPanelVisible(boolean visible) {
        panelVisible = visible;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (!recyclerView.canScrollVertically(-1)) {
            onTopReached();
        } else if (!recyclerView.canScrollVertically(1)) {
            onBottomReached();
        }
        if ((dy > 0) != (scrolled > 0)) {
            scrolled = 0;
        }
        scrolled += dy;
        if (!panelVisible) {
            return;
        }
        if (panelShown && scrolled > THRESHOLD) {
            panelShown = false;
            onHide();
        } else if (!panelShown && scrolled < -THRESHOLD) {
            panelShown = true;
            onShow();
        }
    }
}
