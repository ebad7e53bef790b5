/*
 * Contract that, given a string, returns a map of header names to values.
 */
package unnamed;

import java.util.Map;

public interface HeaderProvider {
    Map<String, String> addHeaders(String str);
}
