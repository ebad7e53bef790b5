/*
 * Holds integer resource identifiers for card view dimensions, kept as named constants.
 */
package unnamed;

public final class CardViewDimenRes {
    public static final int cardview_compat_inset_shadow = 2131165268;
    public static final int cardview_default_elevation = 2131165269;
    public static final int cardview_default_radius = 2131165270;

}
