/*
 * Stores app settings in one private SharedPreferences file through static helpers. init must run
 * first, because every other method reads the static preferences field and would throw
 * NullPointerException while it is null. Every key passes through normalizeKey, and writes are
 * committed with apply.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class M3u8Preferences {
    public static SharedPreferences preferences;
    public static void init(Context context) {
        String PREFERENCE_NAME = "M3U8PreferenceHelper";
        preferences = context.getSharedPreferences(PREFERENCE_NAME,
                Context.MODE_PRIVATE);
    }

    public static void putBoolean(String key, boolean value) {
        getEditor().putBoolean(normalizeKey(key), value).apply();
    }

    public static SharedPreferences.Editor getEditor() {
        return preferences.edit();
    }

    public static void putString(String key, String value) {
        getEditor().putString(normalizeKey(key), value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(normalizeKey(key), defValue);
    }

    public static int getInt(String key, int defValue) {
        return preferences.getInt(normalizeKey(key), defValue);
    }

    public static String getString(String key, String defValue) {
        return preferences.getString(normalizeKey(key), defValue);
    }

    /**
     * A null key maps to one fixed placeholder, so all null-key reads and writes share a single
     * entry and overwrite each other.
     */
    public static String normalizeKey(String key) {
        return key != null ? key : "NULL_KEY";
    }
}
