/*
 * Shared click listener instance whose onClick does nothing with the clicked view.
 */
package unnamed;

import android.view.View;

public final class NoopClickListener implements View.OnClickListener {
    public static final NoopClickListener instance = new NoopClickListener();

    @Override
    public final void onClick(View it) {
    }
}
