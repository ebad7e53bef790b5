/*
 * Static helper over one private SharedPreferences file named "PreferenceHelper", storing strings,
 * booleans and ints. init must run with a Context before any other call, because every method
 * reads the static preferences field. Writes use apply, so they reach disk asynchronously. Every
 * key passes through resolveKey.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper2 {
    /**
     * Null until init runs. A get or put before that throws NullPointerException.
     */
    public static SharedPreferences preferences;

    public static void init(Context context) {
        PreferenceHelper2.preferences = context.getSharedPreferences(
                "PreferenceHelper",
                Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value) {
        getEditor().putString(resolveKey(key), value).apply();
    }

    public static String getString(String key, String defaultValue) {
        return preferences.getString(resolveKey(key), defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        getEditor().putBoolean(resolveKey(key), value).apply();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(resolveKey(key), defaultValue);
    }

    public static void putInt2(String key, int value) {
        getEditor().putInt(resolveKey(key), value).apply();
    }

    /**
     * Same as putInt2; it only forwards the call.
     */
    public static void putInt(String key, int value) {
        putInt2(key, value);
    }

    public static int getInt(String key, int defaultValue) {
        return preferences.getInt(resolveKey(key), defaultValue);
    }

    public static String resolveKey(String key) {
        // A null key maps to one fixed placeholder key, so all null-key calls read and write the
        // same entry.
        return key != null ? key : "NULL_KEY";
    }

    public static SharedPreferences.Editor getEditor() {
        return preferences.edit();
    }

}
