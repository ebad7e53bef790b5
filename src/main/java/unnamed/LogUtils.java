package unnamed;

import android.text.TextUtils;

/**
 * 日志工具，当前关闭
 */

public class LogUtils {

    /**
     * This is hard-wired to false, so every method below returns at once and initLogger installs
     * nothing.
     */
    public static boolean isLogEnabled() {
        return false;
    }


    /**
     * 初始化日志
     */
    public static void initLogger() {
        if (isLogEnabled()) {
            bv0.b builder = bv0.a();
            builder.a(true);
            builder.a(3);
            builder.b(7);
            builder.a("LogUtils");
            bv0 formatStrategy = builder.a();
            zu0.a(new uu0(formatStrategy));
        }
    }

    /**
     * 打印Object，格式化的类型
     * @param value
     */
    public static void logObject(Object value) {
        if (!isLogEnabled()) {
            return;
        }
        // Null values are skipped.
        if (value == null) {
            return;
        }
        zu0.a(value);
    }

    /**
     * @param throwable
     */
    public static void logThrowable(Throwable throwable) {
        if (!isLogEnabled()) {
            return;
        }
        // A throwable with no message is dropped. Only the message text is logged, not the stack
        // trace.
        if (throwable != null && throwable.getMessage() != null) {
            zu0.a("ERROR");
            zu0.a(throwable.getMessage(), new Object[0]);
        }
    }

    /**
     * @param message
     */
    public static void logErrorMessage(String message) {
        if (!isLogEnabled()) {
            return;
        }
        // Null or empty messages are ignored.
        if (!TextUtils.isEmpty(message)) {
            zu0.a("ERROR");
            zu0.a(message, new Object[0]);
        }
    }


    /**
     * @param message
     */
    public static void logDebugMessage(String message) {
        if (!isLogEnabled()) {
            return;
        }
        // Null or empty messages are ignored.
        if (!TextUtils.isEmpty(message)) {
            zu0.a("fuck");
            zu0.b(message);
        }
    }
}
