/*
 * Keeps one process-wide ObjectBox BoxStore in static state and hands out boxes from it for the
 * course cache tables. init must run first: until it has stored a built store, getStore returns
 * null and the instance methods act on that null. The singleton DatabaseManager holds no state of
 * its own, and every instance method reads the store through DatabaseHolder.
 */
package unnamed;

import android.content.Context;

import com.sysavan.smartmark.course.db.entity.CacheCourseTable;
import com.sysavan.smartmark.course.db.entity.CacheSectionTable;
import com.sysavan.smartmark.course.db.entity.MyObjectBox;

import io.objectbox.Box;
import io.objectbox.BoxStore;
import io.objectbox.reactive.DataSubscription;

public class DatabaseManager {
    /**
     * Holds the singleton and the shared store; the instance is created when this holder class is
     * first initialized.
     */
    public static class DatabaseHolder {
        public static DatabaseManager instance = new DatabaseManager();


        public static BoxStore store;

        public static BoxStore getStore() {
            return store;
        }

        public static BoxStore setStore(BoxStore store) {
            DatabaseHolder.store = store;
            return store;
        }

        public static DatabaseManager getInstance() {
            return instance;
        }

    }

    public static void init(Context context) {

        BoxStore store = DatabaseHolder.getStore();
        // Builds only when no store is set yet, so repeat calls reuse the first store; after a
        // failed build the null is stored and the next init tries again.
        if (store == null) {
            try {
                store = MyObjectBox.builder().androidContext(context).build();
            } catch (LinkageError e) {
                // ObjectBox's native library has no build for this machine (e.g. Linux on Arm):
                // the app runs without the download cache, whose calls then log and give null.
                LogUtils.logThrowable(e);
            }
            DatabaseHolder.setStore(store);
        }
    }

    /**
     * 获取单例引用
     */
    public static DatabaseManager getInstance() {
        return DatabaseHolder.getInstance();
    }


    public BoxStore getStore() {
        return DatabaseHolder.getStore();
    }


    /**
     * Empties both cache tables. A null store raises NullPointerException here, which is caught,
     * so the result is false rather than a crash; a failure after the first removeAll leaves the
     * course table already emptied.
     */
    public boolean clearAll() {
        try {
            getStore().boxFor(CacheCourseTable.class).removeAll();
            getStore().boxFor(CacheSectionTable.class).removeAll();
        } catch (Exception e) {
            LogUtils.logThrowable(e);
            return false;
        }
        return true;
    }


    public void cancel(DataSubscription disposable) {
        if (disposable != null) {
            disposable.cancel();
        }
    }

    public <T> Box<T> boxFor(Class<T> clazz) {
        return getStore().boxFor(clazz);
    }

    /**
     * Unlike boxFor, which lets an exception from a missing store propagate to the caller, this
     * logs it and returns null.
     */
    public <T> Box<T> getBox(Class<T> clazz) {
        Box<T> box = null;
        try {
            box = getStore().boxFor(clazz);
        } catch (Exception e) {
            LogUtils.logThrowable(e);
        }
        return box;
    }



}
