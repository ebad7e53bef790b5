package unnamed;

/**
 * Usage statistics (the app reports them to its analytics service, which is not part of this
 * build): nothing is recorded.
 */
public class StatisticsTracker {

    public static void recordEvent(int module, int type, int action, int target) {
    }
}
