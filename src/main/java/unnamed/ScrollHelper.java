/*
 * Each key is hashed with MD5 into a 32-hex-digit file name under cache/object_cache. put writes
 * an expiry timestamp followed by the serialized value. get reads the timestamp first and deletes
 * the file when that time has passed or when reading fails. One instance is shared, and it is
 * rebuilt only when the app's cache folder differs from the one it was built with.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * Object cache on disk: each key's Serializable value in a file of the app's cache folder, with an
 * optional lifetime in seconds. get/getCache/getAsObject are one read, returning null for a
 * missing, expired or unreadable entry.
 */
public class ScrollHelper {

    private static ScrollHelper instance;
    private final File dir;

    private ScrollHelper(Context context) {
        dir = new File(context.getApplicationContext().getCacheDir(), "object_cache");
    }

    public static synchronized ScrollHelper getInstance(Context context) {
        // The parent of dir is the cache folder the instance was built from, so a different cache
        // folder yields a new instance.
        if (instance == null || !instance.dir.getParentFile().equals(context.getApplicationContext().getCacheDir())) {
            instance = new ScrollHelper(context);
        }
        return instance;
    }

    public static ScrollHelper get(Context context) {
        return getInstance(context);
    }

    /** Kept until replaced. */
    public void put(String key, Object value) {
        put(key, value, -1);
    }

    /** Kept for the given seconds; a negative lifetime keeps it until replaced. */
    public void put(String key, Object value, int seconds) {
        File file = file(key);
        // Values that are not Serializable, and keys that cannot be hashed, are dropped without
        // writing anything.
        if (file == null || !(value instanceof Serializable)) {
            return;
        }
        dir.mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            // The expiry is in epoch milliseconds: e.g. 60 seconds written at time t gives t +
            // 60000. A negative lifetime gives Long.MAX_VALUE, which is never passed.
            out.writeLong(seconds < 0 ? Long.MAX_VALUE : System.currentTimeMillis() + seconds * 1000L);
            out.writeObject(value);
        } catch (Exception e) {
            LogUtils.logThrowable(e);
            // A partly written file is removed, so a later get cannot read a broken entry.
            file.delete();
        }
    }

    public Object get(String key) {
        File file = file(key);
        if (file == null || !file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            if (in.readLong() < System.currentTimeMillis()) {
                file.delete();
                return null;
            }
            return in.readObject();
        } catch (Exception e) {
            file.delete();
            return null;
        }
    }

    public Object getCache(String key) {
        return get(key);
    }

    public Object getAsObject(String key) {
        return get(key);
    }

    private File file(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
            // Unsigned hex padded to 32 digits keeps leading zeros, so every key maps to a name of
            // the same length.
            return new File(dir, String.format("%032x", new BigInteger(1, digest)));
        } catch (Exception e) {
            return null;
        }
    }
}
