/*
 * Click listener that ignores every click; the shared INSTANCE fills listener slots that need no
 * action, such as dialog buttons.
 */
package unnamed;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    public NoOpClickListener() {
    }

    @Override
    public final void onClick(View view) {
    }
}
