package unnamed;

/**
 * Called when a report page closes its answer screens, with the kinds of list (homework, self
 * tests...) whose data the new answer changes. The list screens load their data again each time
 * they are shown, so nothing is kept here that would need clearing.
 */
public class ActivityRouter {

    public static void clearStack(int... listTypes) {
    }

    public static void clearCache(int[] listTypes) {
    }
}
