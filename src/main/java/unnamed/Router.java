package unnamed;

/**
 * The pages of Navigator.
 */
public class Router extends Navigator {
}
