/*
 * Static wrapper over one private SharedPreferences file for boolean flags. init must run first,
 * because every other method uses the field it sets. Null keys map to one fixed key, so they all
 * share a single entry.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {
    public static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getSharedPreferences("SmartPlayerPreferenceHelper", Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor edit() {
        return preferences.edit();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(keyOrDefault(key), defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        edit().putBoolean(keyOrDefault(key), value).apply();
    }

    public static String keyOrDefault(String key) {
        return key == null ? "NULL_KEY" : key;
    }
}
