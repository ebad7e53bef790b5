package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The exam session: set up by SMApp with the environment in use, it keeps the exam-taking state in
 * its own preferences file, which clearSession empties when an exam is reset or refreshed.
 */
public class ExamSessionManager {

    private static ExamSessionManager instance;

    private final SharedPreferences session;
    private boolean debugMode;
    private int environment;

    private ExamSessionManager(Context context) {
        session = context.getApplicationContext().getSharedPreferences("ExamSession", Context.MODE_PRIVATE);
    }

    public static synchronized ExamSessionManager with(Context context) {
        if (instance == null) {
            instance = new ExamSessionManager(context);
        }
        return instance;
    }

    public ExamSessionManager setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
        return this;
    }

    public ExamSessionManager setEnvironment(int environment) {
        this.environment = environment;
        return this;
    }

    public static void clearSession() {
        if (instance != null) {
            instance.session.edit().clear().apply();
        }
    }
}
