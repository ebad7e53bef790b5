package unnamed;

/**
 * Called when a free-talk report page returns to the main screen: 1 after a self test, 0 after
 * homework. The lists load again when shown, so there is no state to mark here.
 */
public class ReportHelper {

    public static void markReferState(int state) {
    }
}
