package unnamed;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Tracks whether a fragment is really shown to the user: resumed, with its user visible hint set,
 * and inside a parent fragment that is shown too. A page made visible while its parent is hidden
 * waits (isLoaded) with its hint cleared, and is shown when the parent becomes visible.
 */
public class FragmentLifecycleHelper {

    public interface LifecycleListener {
        /** Whether the fragment waits for its parent to be shown. */
        boolean isLoaded();

        void setLifecycleFlag(boolean waiting);

        /** Sets the framework's user visible hint only. */
        void setUserVisible(boolean visible);

        /** fromLifecycle is true when resume/pause caused the change, false for the hint. */
        void onVisibilityChanged(boolean visible, boolean fromLifecycle);
    }

    private static final Map<Fragment, WeakReference<FragmentLifecycleHelper>> HELPERS = new WeakHashMap<>();

    private final Fragment fragment;
    private final LifecycleListener listener;
    private boolean waiting;

    public FragmentLifecycleHelper(Fragment fragment, LifecycleListener listener) {
        this.fragment = fragment;
        this.listener = listener;
        HELPERS.put(fragment, new WeakReference<>(this));
    }

    public boolean isLoaded() {
        return waiting;
    }

    public void setLifecycleFlag(boolean waiting) {
        this.waiting = waiting;
    }

    /**
     * Shown to the user now.
     */
    public boolean isStarted() {
        return fragment.isResumed() && fragment.getUserVisibleHint();
    }

    public void onActivityCreated() {
        if (fragment.getUserVisibleHint() && isParentHidden()) {
            listener.setLifecycleFlag(true);
            listener.setUserVisible(false);
        }
    }

    public void onResume() {
        if (fragment.getUserVisibleHint()) {
            listener.onVisibilityChanged(true, true);
        }
    }

    public void onPause() {
        if (fragment.getUserVisibleHint()) {
            listener.onVisibilityChanged(false, true);
        }
    }

    /**
     * Called after the framework's hint was set to visible.
     */
    public void setUserVisibleHint(boolean visible) {
        if (visible && isParentHidden()) {
            listener.setLifecycleFlag(true);
            listener.setUserVisible(false);
            return;
        }
        if (fragment.isResumed()) {
            listener.onVisibilityChanged(visible, false);
        }
        if (!fragment.isAdded()) {
            return;
        }
        // Child pages follow: waiting ones are shown with this fragment, shown ones wait while it
        // is hidden.
        for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
            WeakReference<FragmentLifecycleHelper> ref = HELPERS.get(child);
            FragmentLifecycleHelper helper = ref == null ? null : ref.get();
            if (helper == null) {
                continue;
            }
            if (visible && helper.waiting) {
                helper.listener.setLifecycleFlag(false);
                child.setUserVisibleHint(true);
            } else if (!visible && child.getUserVisibleHint()) {
                child.setUserVisibleHint(false);
                helper.listener.setLifecycleFlag(true);
            }
        }
    }

    private boolean isParentHidden() {
        Fragment parent = fragment.getParentFragment();
        return parent != null && !parent.getUserVisibleHint();
    }
}
