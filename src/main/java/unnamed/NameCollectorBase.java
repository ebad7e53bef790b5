package unnamed;

import java.util.HashSet;

public abstract class NameCollectorBase extends TextFilter {
    /**
     * Copied from TextFilter.sharedDefault when each instance is created.
     */
    public int mFlags = TextFilter.sharedDefault;

    @Override
    public void collectNames(HashSet<String> names) {
        // Base implementation does nothing - subclasses may override
    }
}
