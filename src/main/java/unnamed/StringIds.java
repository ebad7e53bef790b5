/*
 * Integer ids for string resources: mostly the "abc_" action bar, menu shortcut and search view
 * labels, plus a search menu title and a notification overflow string. They are static final int
 * constants, so code that reads them inlines the numbers, and a change here reaches that code only
 * when it is recompiled.
 */
package unnamed;

public final class StringIds {
    /**
     * From here to abc_toolbar_collapse_description, the values rise by one per constant in
     * declaration order.
     */
    public static final int abc_action_bar_home_description = 2131755008;
 public static final int abc_action_bar_up_description = 2131755009;
 public static final int abc_action_menu_overflow_description = 2131755010;
 public static final int abc_action_mode_done = 2131755011;
 public static final int abc_activity_chooser_view_see_all = 2131755012;
 public static final int abc_activitychooserview_choose_application = 2131755013;
 public static final int abc_capital_off = 2131755014;
 public static final int abc_capital_on = 2131755015;
 public static final int abc_menu_alt_shortcut_label = 2131755016;
 public static final int abc_menu_ctrl_shortcut_label = 2131755017;
 public static final int abc_menu_delete_shortcut_label = 2131755018;
 public static final int abc_menu_enter_shortcut_label = 2131755019;
 public static final int abc_menu_function_shortcut_label = 2131755020;
 public static final int abc_menu_meta_shortcut_label = 2131755021;
 public static final int abc_menu_shift_shortcut_label = 2131755022;
 public static final int abc_menu_space_shortcut_label = 2131755023;
 public static final int abc_menu_sym_shortcut_label = 2131755024;
 public static final int abc_prepend_shortcut_label = 2131755025;
 public static final int abc_search_hint = 2131755026;
 public static final int abc_searchview_description_clear = 2131755027;
 public static final int abc_searchview_description_query = 2131755028;
 public static final int abc_searchview_description_search = 2131755029;
 public static final int abc_searchview_description_submit = 2131755030;
 public static final int abc_searchview_description_voice = 2131755031;
 public static final int abc_shareactionprovider_share_with = 2131755032;
 public static final int abc_shareactionprovider_share_with_application = 2131755033;
 public static final int abc_toolbar_collapse_description = 2131755034;
 /**
  * This entry and the next stand apart from that consecutive run.
  */
 public static final int search_menu_title = 2131755327;
 public static final int status_bar_notification_info_overflow = 2131755337;
}
