package unnamed;

/**
 * The logging of LogUtils under the names the fragments use.
 */
public class ErrorLogger extends LogUtils {

    public static void logError(Throwable throwable) {
        logThrowable(throwable);
    }

    public static void logDebug(String message) {
        logDebugMessage(message);
    }
}
