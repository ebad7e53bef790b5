/*
 * Adapts FragmentLifecycleHelper to a Callback that a fragment implements. The constructor hands
 * the base a LifecycleListener whose four methods each forward to one Callback method, and the
 * public methods below call base methods under other names.
 */
package unnamed;

import androidx.fragment.app.Fragment;

/**
 * FragmentLifecycleHelper under the names of the common fragment base.
 */
public class LazyVisibilityHelper extends FragmentLifecycleHelper {

    /**
     * Implemented by the fragment; its methods are called only through the listener built in the
     * constructor.
     */
    public interface Callback {
        /** Whether the fragment waits for its parent to be shown. */
        boolean isVisibleToUser();

        void setLazyVisible(boolean waiting);

        void setUserVisibleHintCompat(boolean visible);

        void onVisibilityChanged(boolean visible, boolean fromLifecycle);
    }

    public LazyVisibilityHelper(Fragment fragment, final Callback callback) {
        // The mapping is isLoaded to isVisibleToUser, setLifecycleFlag to setLazyVisible,
        // setUserVisible to setUserVisibleHintCompat, and onVisibilityChanged unchanged.
        super(fragment, new LifecycleListener() {
            @Override
            public boolean isLoaded() {
                return callback.isVisibleToUser();
            }

            @Override
            public void setLifecycleFlag(boolean waiting) {
                callback.setLazyVisible(waiting);
            }

            @Override
            public void setUserVisible(boolean visible) {
                callback.setUserVisibleHintCompat(visible);
            }

            @Override
            public void onVisibilityChanged(boolean visible, boolean fromLifecycle) {
                callback.onVisibilityChanged(visible, fromLifecycle);
            }
        });
    }

    /**
     * Each of these methods calls exactly one base method: onCreated calls onActivityCreated,
     * onResumed calls onResume, onPaused calls onPause, and onUserVisibleChanged calls
     * setUserVisibleHint.
     */
    public void onCreated() {
        onActivityCreated();
    }

    public void onResumed() {
        onResume();
    }

    public void onPaused() {
        onPause();
    }

    public void onUserVisibleChanged(boolean visible) {
        setUserVisibleHint(visible);
    }

    public boolean isVisibleState() {
        return isLoaded();
    }

    public void setLazyVisibility(boolean waiting) {
        setLifecycleFlag(waiting);
    }

    /**
     * This reports the base's isStarted, not isLoaded; isVisibleState is the one that returns
     * isLoaded.
     */
    public boolean isFragmentVisibleState() {
        return isStarted();
    }
}
