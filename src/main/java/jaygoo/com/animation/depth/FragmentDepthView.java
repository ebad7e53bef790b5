/*
 * A FrameLayout subclass whose only constructor passes a null context upward.
 */
package jaygoo.com.animation.depth;

import android.widget.FrameLayout;

public class FragmentDepthView extends FrameLayout {

    protected FragmentDepthView() {
        super(null);
    }
}
