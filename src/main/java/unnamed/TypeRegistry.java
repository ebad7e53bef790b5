/*
 * Keeps a static, shared map from descriptor class to a caller-supplied registry map; registering
 * the same class again replaces the earlier map. The constructor stores nothing.
 */
package unnamed;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class TypeRegistry implements Serializable {

    public static Map<Class<? extends TypeDescriptor>, Map<?, TypeRegistry>> typeMaps =
            new HashMap<>();

    public TypeRegistry(String name, byte kind, TypeInfo info) {}

    public static void registerTypeMap(Class<? extends TypeDescriptor> type,
                                Map<?, TypeRegistry> map) {
        typeMaps.put(type, map);
    }
}
