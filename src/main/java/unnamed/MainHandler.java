package unnamed;

/**
 * The same main-thread handler as UiHandler.
 */
public class MainHandler extends UiHandler {
}
