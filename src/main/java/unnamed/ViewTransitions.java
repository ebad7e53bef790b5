/*
 * Cross-fades two views: the one to hide fades out and then becomes GONE, and the one to show
 * fades in from transparent. Either view may be null.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * 两个视图互换：前者淡出隐藏，后者淡入显示
 */
public class ViewTransitions {

    public static void swapViewWithGroup(final View hide, View show, long durationMs) {
        if (hide != null) {
            hide.animate().alpha(0f).setDuration(durationMs).withEndAction(new Runnable() {
                @Override
                public void run() {
                    hide.setVisibility(View.GONE);
                    // Alpha is set back to 1 once the view is gone, so a later VISIBLE shows it
                    // opaque.
                    hide.setAlpha(1f);
                }
            }).start();
        }
        if (show != null) {
            show.setAlpha(0f);
            show.setVisibility(View.VISIBLE);
            show.animate().alpha(1f).setDuration(durationMs).start();
        }
    }

    /**
     * The first group comes in over the second, e.g. the search bar over the page header.
     */
    public static void swapGroups(ViewGroup show, ViewGroup hide, long durationMs) {
        // Note that the argument order is the reverse of swapViewWithGroup's: here the group to
        // show comes first.
        swapViewWithGroup(hide, show, durationMs);
    }
}
