/*
 * Int constants under drawable-style names. As static final ints, they are inlined into
 * referencing classes at compile time, so a changed value needs those classes rebuilt.
 */
package unnamed;

public final class DrawableResIds {
  public static final int abc_vector_test=2131230811;
  /**
   * From here the values run consecutively from 2131231233 to 2131231244, well above the lone
   * first entry.
   */
  public static final int notification_action_background=2131231233;
  public static final int notification_bg=2131231234;
  public static final int notification_bg_low=2131231235;
  public static final int notification_bg_low_normal=2131231236;
  public static final int notification_bg_low_pressed=2131231237;
  public static final int notification_bg_normal=2131231238;
  public static final int notification_bg_normal_pressed=2131231239;
  public static final int notification_icon_background=2131231240;
  public static final int notification_template_icon_bg=2131231241;
  public static final int notification_template_icon_low_bg=2131231242;
  public static final int notification_tile_bg=2131231243;
  public static final int notify_panel_notification_icon_bg=2131231244;
}
