/*
 * Holds fixed int view ids, one constant per name. Read top to bottom the values strictly ascend
 * while the names follow character order, so each value is distinct. They are compile-time
 * constants, so code using them has the numbers inlined and must be rebuilt if any value changes;
 * nothing here computes or checks them.
 */
package unnamed;

public final class ViewIds2 {
  /**
   * Names sort as strings, not as numbers: accessibility_custom_action_1 is 2131296302 and _10 is
   * 2131296303, while _2 comes only after _19.
   */
  public static final int accessibility_action_clickable_span = 2131296300;
  
  public static final int accessibility_custom_action_0 = 2131296301;
  
  public static final int accessibility_custom_action_1 = 2131296302;
  
  public static final int accessibility_custom_action_10 = 2131296303;
  
  public static final int accessibility_custom_action_11 = 2131296304;
  
  public static final int accessibility_custom_action_12 = 2131296305;
  
  public static final int accessibility_custom_action_13 = 2131296306;
  
  public static final int accessibility_custom_action_14 = 2131296307;
  
  public static final int accessibility_custom_action_15 = 2131296308;
  
  public static final int accessibility_custom_action_16 = 2131296309;
  
  public static final int accessibility_custom_action_17 = 2131296310;
  
  public static final int accessibility_custom_action_18 = 2131296311;
  
  public static final int accessibility_custom_action_19 = 2131296312;
  
  /**
   * Because _2 follows _19 in string order, its value 2131296313 is eleven above that of _1 rather
   * than one.
   */
  public static final int accessibility_custom_action_2 = 2131296313;
  
  public static final int accessibility_custom_action_20 = 2131296314;
  
  public static final int accessibility_custom_action_21 = 2131296315;
  
  public static final int accessibility_custom_action_22 = 2131296316;
  
  public static final int accessibility_custom_action_23 = 2131296317;
  
  public static final int accessibility_custom_action_24 = 2131296318;
  
  public static final int accessibility_custom_action_25 = 2131296319;
  
  public static final int accessibility_custom_action_26 = 2131296320;
  
  public static final int accessibility_custom_action_27 = 2131296321;
  
  public static final int accessibility_custom_action_28 = 2131296322;
  
  public static final int accessibility_custom_action_29 = 2131296323;
  
  public static final int accessibility_custom_action_3 = 2131296324;
  
  public static final int accessibility_custom_action_30 = 2131296325;
  
  public static final int accessibility_custom_action_31 = 2131296326;
  
  public static final int accessibility_custom_action_4 = 2131296327;
  
  public static final int accessibility_custom_action_5 = 2131296328;
  
  public static final int accessibility_custom_action_6 = 2131296329;
  
  public static final int accessibility_custom_action_7 = 2131296330;
  
  public static final int accessibility_custom_action_8 = 2131296331;
  
  /**
   * This closes the run of 32 custom action ids, 0 to 31, which fill 2131296301 to 2131296332 with
   * no gaps.
   */
  public static final int accessibility_custom_action_9 = 2131296332;
  
  /**
   * From here the values still ascend but are no longer consecutive; for example action_bar is
   * 2131296334 while the entry before it is 2131296332.
   */
  public static final int action_bar = 2131296334;
  
  public static final int action_bar_activity_content = 2131296335;
  
  public static final int action_bar_container = 2131296336;
  
  public static final int action_bar_root = 2131296337;
  
  public static final int action_bar_spinner = 2131296338;
  
  public static final int action_bar_subtitle = 2131296339;
  
  public static final int action_bar_title = 2131296340;
  
  public static final int action_container = 2131296341;
  
  public static final int action_context_bar = 2131296342;
  
  public static final int action_divider = 2131296343;
  
  public static final int action_image = 2131296344;
  
  public static final int action_menu_divider = 2131296345;
  
  public static final int action_menu_presenter = 2131296346;
  
  public static final int action_mode_bar = 2131296347;
  
  public static final int action_mode_bar_stub = 2131296348;
  
  public static final int action_mode_close_button = 2131296349;
  
  public static final int action_text = 2131296350;
  
  public static final int actions = 2131296351;
  
  public static final int activity_chooser_view_content = 2131296352;
  
  public static final int add = 2131296354;
  
  /**
   * Uppercase letters order before lowercase ones, yet alertTitle still precedes async because the
   * second letters l and s decide.
   */
  public static final int alertTitle = 2131296357;
  
  public static final int async = 2131296381;
  
  public static final int blocking = 2131296419;
  
  public static final int buttonPanel = 2131296436;
  
  public static final int checkbox = 2131296463;
  
  public static final int checked = 2131296464;
  
  public static final int chronometer = 2131296483;
  
  public static final int content = 2131296517;
  
  public static final int contentPanel = 2131296518;
  
  public static final int custom = 2131296565;
  
  public static final int customPanel = 2131296567;
  
  public static final int decor_content_parent = 2131296583;
  
  public static final int default_activity_button = 2131296585;
  
  public static final int dialog_button = 2131296600;
  
  public static final int edit_query = 2131296644;
  
  public static final int expand_activities_button = 2131296689;
  
  public static final int expanded_menu = 2131296690;
  
  public static final int forever = 2131296716;
  
  public static final int group_divider = 2131296735;
  
  public static final int home = 2131296758;
  
  public static final int icon = 2131296774;
  
  public static final int icon_group = 2131296778;
  
  public static final int image = 2131296789;
  
  public static final int info = 2131296799;
  
  public static final int italic = 2131296805;
  
  public static final int line1 = 2131296883;
  
  public static final int line3 = 2131296884;
  
  public static final int listMode = 2131296892;
  
  public static final int list_item = 2131296893;
  
  public static final int message = 2131296935;
  
  public static final int multiply = 2131296977;
  
  public static final int none = 2131296992;
  
  public static final int normal = 2131296993;
  
  public static final int notification_background = 2131296994;
  
  public static final int notification_main_column = 2131296995;
  
  public static final int notification_main_column_container = 2131296996;
  
  public static final int off = 2131297003;
  
  public static final int on = 2131297004;
  
  public static final int parentPanel = 2131297028;
  
  public static final int progress_circular = 2131297110;
  
  public static final int progress_horizontal = 2131297111;
  
  public static final int radio = 2131297138;
  
  public static final int right_icon = 2131297176;
  
  public static final int right_side = 2131297179;
  
  public static final int screen = 2131297219;
  
  /**
   * scrollIndicatorDown and scrollIndicatorUp sort before scrollView because D and U come before
   * V, matching 2131297221 and 2131297222 below 2131297223.
   */
  public static final int scrollIndicatorDown = 2131297221;
  
  public static final int scrollIndicatorUp = 2131297222;
  
  public static final int scrollView = 2131297223;
  
  public static final int search_badge = 2131297230;
  
  public static final int search_bar = 2131297231;
  
  public static final int search_button = 2131297232;
  
  public static final int search_close_btn = 2131297233;
  
  public static final int search_edit_frame = 2131297235;
  
  public static final int search_go_btn = 2131297236;
  
  public static final int search_mag_icon = 2131297238;
  
  public static final int search_plate = 2131297239;
  
  public static final int search_src_text = 2131297240;
  
  public static final int search_voice_btn = 2131297242;
  
  public static final int select_dialog_listview = 2131297255;
  
  public static final int shortcut = 2131297272;
  
  public static final int spacer = 2131297300;
  
  public static final int split_action_bar = 2131297303;
  
  /**
   * src_atop, src_in and src_over take three consecutive values, 2131297308 to 2131297310.
   */
  public static final int src_atop = 2131297308;
  
  public static final int src_in = 2131297309;
  
  public static final int src_over = 2131297310;
  
  public static final int submenuarrow = 2131297340;
  
  public static final int submit_area = 2131297344;
  
  public static final int tabMode = 2131297364;
  
  /**
   * The tag_ ids sort together under one prefix; being distinct from every other value here, any
   * one can serve as a key without clashing with another constant in this class.
   */
  public static final int tag_accessibility_actions = 2131297378;
  
  public static final int tag_accessibility_clickable_spans = 2131297379;
  
  public static final int tag_accessibility_heading = 2131297380;
  
  public static final int tag_accessibility_pane_title = 2131297381;
  
  public static final int tag_screen_reader_focusable = 2131297385;
  
  public static final int tag_transition_group = 2131297386;
  
  public static final int tag_unhandled_key_event_manager = 2131297388;
  
  public static final int tag_unhandled_key_listeners = 2131297389;
  
  public static final int text = 2131297397;
  
  public static final int text2 = 2131297398;
  
  public static final int textSpacerNoButtons = 2131297400;
  
  public static final int textSpacerNoTitle = 2131297401;
  
  public static final int time = 2131297419;
  
  public static final int title = 2131297425;
  
  /**
   * titleDividerNoCustom sorts before title_template because uppercase letters come before the
   * underscore in character order, matching 2131297427 below 2131297431.
   */
  public static final int titleDividerNoCustom = 2131297427;
  
  public static final int title_template = 2131297431;
  
  public static final int topPanel = 2131297442;
  
  public static final int unchecked = 2131297518;
  
  public static final int uniform = 2131297519;
  
  public static final int up = 2131297522;
  
  /**
   * Last entry and largest value in the class, 2131297552.
   */
  public static final int wrap_content = 2131297552;
}
