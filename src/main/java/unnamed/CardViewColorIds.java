/*
 * Holds four color resource ids for card backgrounds and shadow ends, assigned in a static block
 * so they are not compile-time constants and are read at run time.
 */
package unnamed;

public final class CardViewColorIds {
    public static final int cardview_dark_background;
    public static final int cardview_light_background;
    public static final int cardview_shadow_end_color;
    public static final int cardview_shadow_start_color;

    static {
        cardview_dark_background = 2131099719;
        cardview_light_background = 2131099720;
        cardview_shadow_end_color = 2131099721;
        cardview_shadow_start_color = 2131099722;
    }
}
