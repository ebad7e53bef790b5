/*
 * Multimap whose per-key value collections are sets, either plain HashSets or CopyOnWriteArraySets
 * depending on the SetType chosen at construction.
 */
package unnamed;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class SetMultiMap<K, V> extends BaseMultiMap<K, V, Set<V>> {

    public enum SetType {
        REGULAR, THREAD_SAFE
    }

    public final SetType setType;

    public SetMultiMap(Map<K, Set<V>> backingMap, SetType setType) {
        super(backingMap);
        this.setType = setType;
    }

    public static <K, V> SetMultiMap<K, V> create(SetType setType) {
        return new SetMultiMap<K, V>(new HashMap<K, Set<V>>(), setType);
    }

    @Override
    public Set<V> newSet() {
        // A null setType throws NullPointerException at the switch, before default is reached.
        switch (setType) {
            case REGULAR:
                return new HashSet<V>();
            case THREAD_SAFE:
                // A copy-on-write set copies its array on every add, which suits maps that are
                // read far more often than written.
                return new CopyOnWriteArraySet<V>();
            default:
                throw new IllegalStateException("Unknown set type: " + setType);
        }
    }
}
