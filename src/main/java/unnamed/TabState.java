package unnamed;

/**
 * The main screen's tab to show on its next resume (-1: keep the current one) and the page its
 * toolbar action opens.
 */
public class TabState {

    public static int selectedIndex = -1;

    public static int actionPage;
}
