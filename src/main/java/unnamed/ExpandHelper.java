/*
 * Expander keeps one open position for a whole list. setExpanded opens or closes a tapped row and
 * closes the previously open row if it is still on screen. restoreState, called on bind, shows a
 * recycled row open only when its position is the stored one.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps one row of a list open: opening a row closes the one open before; a rebound row shows the
 * state of its position.
 */
public class ExpandHelper {

    public static class Expander<VH extends RecyclerView.ViewHolder & ExpandViews.ExpandHolder> {
        /**
         * -1 means no row is open.
         */
        public int expandedPosition = -1;

        public void setExpanded(VH holder, boolean expanded) {
            int old = expandedPosition;
            int position = holder.getAdapterPosition();
            if (expanded) {
                expandedPosition = position;
                // Only a previous row still bound to a view is closed here; one scrolled off
                // screen is closed by restoreState when it is rebound.
                if (old != position && holder.itemView.getParent() instanceof RecyclerView) {
                    RecyclerView.ViewHolder other = ((RecyclerView) holder.itemView.getParent()).findViewHolderForAdapterPosition(old);
                    if (other instanceof ExpandViews.ExpandHolder) {
                        ((ExpandViews.ExpandHolder) other).getExpandView().setVisibility(View.GONE);
                    }
                }
            } else if (old == position) {
                // Closing a row that is not the open one leaves the stored position unchanged.
                expandedPosition = -1;
            }
            holder.getExpandView().setVisibility(expanded ? View.VISIBLE : View.GONE);
        }

        public void restoreState(VH holder, int position) {
            holder.getExpandView().setVisibility(position == expandedPosition ? View.VISIBLE : View.GONE);
        }
    }
}
