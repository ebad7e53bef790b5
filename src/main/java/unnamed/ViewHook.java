/*
 * A base hook whose onViewReady does nothing unless overridden.
 */
package unnamed;

import android.view.View;

public abstract class ViewHook {
    public void onViewReady(View view) {
    }
}
