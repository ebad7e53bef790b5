package unnamed;

/**
 * The pages of Navigator.
 */
public class IntentNavigator extends Navigator {
}
