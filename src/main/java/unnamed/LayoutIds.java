/*
 * Holds integer IDs for layouts as public static final fields, so code can refer to each layout by
 * name. Some fields are initialised where declared, and the rest are blank finals assigned once in
 * the static block; either way each value is fixed after class initialisation. Values rise with
 * the order of the names, e.g. abc_action_bar_title_item is 2131492864 and the next field is
 * 2131492865, though later groups skip ranges.
 */
package unnamed;

public final class LayoutIds {

   
    public static final int abc_action_bar_title_item;
    /**
     * Fields with an inline value are compile-time constants: they are copied into callers when
     * those compile and can be used as switch case labels.
     */
    public static final int abc_action_bar_up_container = 2131492865;
    public static final int abc_action_menu_item_layout;
    public static final int abc_action_menu_layout;
    public static final int abc_action_mode_bar = 2131492868;
    public static final int abc_action_mode_close_item_material;
    public static final int abc_activity_chooser_view;
    public static final int abc_activity_chooser_view_list_item;
    public static final int abc_alert_dialog_button_bar_material = 2131492872;
    public static final int abc_alert_dialog_material = 2131492873;

    public static final int abc_alert_dialog_title_material = 2131492874;
    public static final int abc_cascading_menu_item_layout;
    public static final int abc_dialog_title_material;
    public static final int abc_expanded_menu_layout;
    public static final int abc_list_menu_item_checkbox;
    public static final int abc_list_menu_item_icon;
    public static final int abc_list_menu_item_layout;
    public static final int abc_list_menu_item_radio;
    public static final int abc_popup_menu_header_item_layout;
    public static final int abc_popup_menu_item_layout;
    public static final int abc_screen_content_include = 2131492884;
    public static final int abc_screen_simple;
    public static final int abc_screen_simple_overlay_action_mode;
    public static final int abc_screen_toolbar;
    public static final int abc_search_dropdown_item_icons_2line;
    public static final int abc_search_view;
    public static final int abc_select_dialog_material = 2131492890;
    public static final int abc_tooltip;
    /**
     * custom_dialog sits in the same sequence, one past abc_tooltip's 2131492891.
     */
    public static final int custom_dialog = 2131492892;

    public static final int notification_action = 2131492954;

    public static final int notification_action_tombstone = 2131492955;
    public static final int notification_template_custom_big = 2131492962;
    public static final int notification_template_icon_group = 2131492963;
    public static final int notification_template_part_chronometer = 2131492967;
    public static final int notification_template_part_time = 2131492968;

    public static final int select_dialog_item_material = 2131492988;

    public static final int select_dialog_multichoice_material = 2131492989;

    public static final int select_dialog_singlechoice_material = 2131492990;

    public static final int support_simple_spinner_dropdown_item;
    static {
        abc_action_bar_title_item = 2131492864;

        abc_action_menu_item_layout = 2131492866;

        abc_action_menu_layout = 2131492867;

        abc_action_mode_close_item_material = 2131492869;

        abc_activity_chooser_view = 2131492870;

        abc_activity_chooser_view_list_item = 2131492871;

        abc_cascading_menu_item_layout = 2131492875;

        abc_dialog_title_material = 2131492876;

        abc_expanded_menu_layout = 2131492877;

        abc_list_menu_item_checkbox = 2131492878;

        abc_list_menu_item_icon = 2131492879;

        abc_list_menu_item_layout = 2131492880;

        abc_list_menu_item_radio = 2131492881;

        abc_popup_menu_header_item_layout = 2131492882;

        abc_popup_menu_item_layout = 2131492883;

        abc_screen_simple = 2131492885;

        abc_screen_simple_overlay_action_mode = 2131492886;

        abc_screen_toolbar = 2131492887;

        abc_search_dropdown_item_icons_2line = 2131492888;

        abc_search_view = 2131492889;

        abc_tooltip = 2131492891;

        // This value is far above the rest, past the notification and select_dialog entries.
        support_simple_spinner_dropdown_item = 2131493222;
    }
}
