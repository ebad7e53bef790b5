/*
 * Wraps the orhanobut Logger behind a switch that isLogEnabled fixes to false, so initLogger
 * registers no adapter and every log method returns at its first check.
 */
package unnamed;

import android.text.TextUtils;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;

/**
 * 日志工具，当前关闭
 */

public class LogUtils {

    public static boolean isLogEnabled() {
        return false;
    }


    /**
     * 初始化日志
     */
    public static void initLogger() {
        if (isLogEnabled()) {
            PrettyFormatStrategy.Builder builder = PrettyFormatStrategy.newBuilder();
            // Each entry prints thread info and three stack lines, tagged LogUtils unless a
            // one-shot Logger.t tag replaces it.
            builder.showThreadInfo(true);
            builder.methodCount(3);
            builder.methodOffset(7);
            builder.tag("LogUtils");
            PrettyFormatStrategy formatStrategy = builder.build();
            Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy));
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
        if (value == null) {
            return;
        }
        Logger.d(value);
    }

    public static void log(Object value) {
        logObject(value);
    }

    public static void log(Throwable throwable) {
        logThrowable(throwable);
    }

    /**
     * @param throwable
     */
    public static void logThrowable(Throwable throwable) {
        if (!isLogEnabled()) {
            return;
        }
        // Only the message is logged, never the stack trace, and a throwable with a null message
        // is dropped.
        if (throwable != null && throwable.getMessage() != null) {
            // Logger.t sets the tag for the next log call only, so it must come right before
            // Logger.e.
            Logger.t("ERROR");
            Logger.e(throwable.getMessage(), new Object[0]);
        }
    }

    /**
     * @param message
     */
    public static void logErrorMessage(String message) {
        if (!isLogEnabled()) {
            return;
        }
        if (!TextUtils.isEmpty(message)) {
            Logger.t("ERROR");
            Logger.e(message, new Object[0]);
        }
    }


    /**
     * @param message
     */
    public static void logDebugMessage(String message) {
        if (!isLogEnabled()) {
            return;
        }
        if (!TextUtils.isEmpty(message)) {
            Logger.t("fuck");
            // The message goes through Logger.json, which formats it as JSON rather than as plain
            // text.
            Logger.json(message);
        }
    }
}
