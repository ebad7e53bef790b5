package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 选题缓存：把可序列化对象按 key 存成缓存目录下的文件
 */
public class ScrollHelper {

    private static ScrollHelper instance;

    private final File dir;

    private ScrollHelper(Context context) {
        dir = new File(context.getApplicationContext().getCacheDir(), "ACache");
        dir.mkdirs();
    }

    public static synchronized ScrollHelper getInstance(Context context) {
        if (instance == null || !instance.dir.exists()) {
            instance = new ScrollHelper(context);
        }
        return instance;
    }

    public void put(String key, Serializable value) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(dir, String.valueOf(key.hashCode()))))) {
            out.writeObject(value);
        } catch (Exception e) {
            LogUtils.logThrowable(e);
        }
    }

    /**
     * 没有缓存或读取失败时返回 null
     */
    public Object getAsObject(String key) {
        File file = new File(dir, String.valueOf(key.hashCode()));
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            LogUtils.logThrowable(e);
            return null;
        }
    }

    public Object get(String key) {
        return getAsObject(key);
    }
}
