package unnamed;

/**
 * Failure counts for the analytics service (not part of this build): nothing is sent.
 */
public class ErrorReporter {

    public static void report() {
    }
}
