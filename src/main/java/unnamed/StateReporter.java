package unnamed;

/**
 * Reports a homework's state (1 running, 2 ended, 3 not started) to analytics; nothing is
 * collected in this build.
 */
public class StateReporter {

    public static void report(int state) {
    }
}
