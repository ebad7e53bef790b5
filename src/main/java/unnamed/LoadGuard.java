package unnamed;

import java.util.HashSet;
import java.util.Set;

/**
 * Loads waiting to run, by key: a screen marks its key when its view is made and clears it when
 * the load starts.
 */
public class LoadGuard {

    private static final Set<Integer> PENDING = new HashSet<>();

    public static synchronized void markPending(int key) {
        PENDING.add(key);
    }

    public static synchronized boolean isPending(int key) {
        return PENDING.contains(key);
    }

    public static synchronized void clearPending(int key) {
        PENDING.remove(key);
    }
}
