package unnamed;

import android.view.ViewGroup;

/**
 * A list row with a part that opens and closes (see ExpandHelper).
 */
public class ExpandViews {

    public interface ExpandHolder {
        ViewGroup getExpandView();
    }
}
