/*
 * Holds int constants under color-style names, most of them in _dark/_light pairs. Entries are
 * listed in name order, and the values rise strictly along that order. They come in runs of
 * consecutive numbers with gaps between runs, so an entry slotted inside a run has no free number.
 * Each is a compile-time constant, so javac copies its value into any class that reads it. A
 * changed value only takes effect there after those classes are recompiled.
 */
package unnamed;

public final class ColorResIds {
  /**
   * First run: 2131099648 through 2131099680, one step per line across these thirty-three entries.
   */
  public static final int abc_background_cache_hint_selector_material_dark=2131099648;
  public static final int abc_background_cache_hint_selector_material_light=2131099649;
  public static final int abc_btn_colored_borderless_text_material=2131099650;
  public static final int abc_btn_colored_text_material=2131099651;
  public static final int abc_color_highlight_material=2131099652;
  public static final int abc_decor_view_status_guard=2131099653;
  public static final int abc_decor_view_status_guard_light=2131099654;
  public static final int abc_hint_foreground_material_dark=2131099655;
  public static final int abc_hint_foreground_material_light=2131099656;
  public static final int abc_primary_text_disable_only_material_dark=2131099657;
  public static final int abc_primary_text_disable_only_material_light=2131099658;
  public static final int abc_primary_text_material_dark=2131099659;
  public static final int abc_primary_text_material_light=2131099660;
  public static final int abc_search_url_text=2131099661;
  public static final int abc_search_url_text_normal=2131099662;
  public static final int abc_search_url_text_pressed=2131099663;
  public static final int abc_search_url_text_selected=2131099664;
  public static final int abc_secondary_text_material_dark=2131099665;
  public static final int abc_secondary_text_material_light=2131099666;
  public static final int abc_tint_btn_checkable=2131099667;
  public static final int abc_tint_default=2131099668;
  public static final int abc_tint_edittext=2131099669;
  public static final int abc_tint_seek_thumb=2131099670;
  public static final int abc_tint_spinner=2131099671;
  public static final int abc_tint_switch_track=2131099672;
  public static final int accent_material_dark=2131099673;
  public static final int accent_material_light=2131099674;
  public static final int androidx_core_ripple_material_light=2131099675;
  public static final int androidx_core_secondary_text_default_material_light=2131099676;
  public static final int background_floating_material_dark=2131099677;
  public static final int background_floating_material_light=2131099678;
  public static final int background_material_dark=2131099679;
  public static final int background_material_light=2131099680;
  /**
   * Jumps by 30 from the previous value and runs consecutively from 2131099710 to 2131099715.
   */
  public static final int bright_foreground_disabled_material_dark=2131099710;
  public static final int bright_foreground_disabled_material_light=2131099711;
  public static final int bright_foreground_inverse_material_dark=2131099712;
  public static final int bright_foreground_inverse_material_light=2131099713;
  public static final int bright_foreground_material_dark=2131099714;
  public static final int bright_foreground_material_light=2131099715;
  /**
   * Skips 2131099716, so this pair takes 2131099717 and 2131099718.
   */
  public static final int button_material_dark=2131099717;
  public static final int button_material_light=2131099718;
  /**
   * This entry and the next five run consecutively from 2131099817 to 2131099822.
   */
  public static final int dim_foreground_disabled_material_dark=2131099817;
  public static final int dim_foreground_disabled_material_light=2131099818;
  public static final int dim_foreground_material_dark=2131099819;
  public static final int dim_foreground_material_light=2131099820;
  public static final int error_color_material_dark=2131099821;
  public static final int error_color_material_light=2131099822;
  /**
   * Skips 2131099823.
   */
  public static final int foreground_material_dark=2131099824;
  public static final int foreground_material_light=2131099825;
  /**
   * Jumps by 47, from 2131099825 to 2131099872.
   */
  public static final int highlighted_text_material_dark=2131099872;
  public static final int highlighted_text_material_light=2131099873;
  /**
   * The material_ entries run consecutively from 2131099885 to 2131099896. They are ordered by
   * name as text rather than by numeric suffix, which places grey_50 after grey_300.
   */
  public static final int material_blue_grey_800=2131099885;
  public static final int material_blue_grey_900=2131099886;
  public static final int material_blue_grey_950=2131099887;
  public static final int material_deep_teal_200=2131099888;
  public static final int material_deep_teal_500=2131099889;
  public static final int material_grey_100=2131099890;
  public static final int material_grey_300=2131099891;
  public static final int material_grey_50=2131099892;
  public static final int material_grey_600=2131099893;
  public static final int material_grey_800=2131099894;
  public static final int material_grey_850=2131099895;
  public static final int material_grey_900=2131099896;
  /**
   * Jumps to 2131099967 and 2131099968.
   */
  public static final int notification_action_color_filter=2131099967;
  public static final int notification_icon_bg_color=2131099968;
  /**
   * Eight consecutive values, 2131099986 to 2131099993, for the primary_ entries.
   */
  public static final int primary_dark_material_dark=2131099986;
  public static final int primary_dark_material_light=2131099987;
  public static final int primary_material_dark=2131099988;
  public static final int primary_material_light=2131099989;
  public static final int primary_text_default_material_dark=2131099990;
  public static final int primary_text_default_material_light=2131099991;
  public static final int primary_text_disabled_material_dark=2131099992;
  public static final int primary_text_disabled_material_light=2131099993;
  /**
   * Continues at 2131100008 and 2131100009, still above every earlier value.
   */
  public static final int ripple_material_dark=2131100008;
  public static final int ripple_material_light=2131100009;
  /**
   * Four consecutive values, 2131100033 to 2131100036.
   */
  public static final int secondary_text_default_material_dark=2131100033;
  public static final int secondary_text_default_material_light=2131100034;
  public static final int secondary_text_disabled_material_dark=2131100035;
  public static final int secondary_text_disabled_material_light=2131100036;
  /**
   * Six consecutive values, 2131100054 to 2131100059, for the switch_thumb_ entries.
   */
  public static final int switch_thumb_disabled_material_dark=2131100054;
  public static final int switch_thumb_disabled_material_light=2131100055;
  public static final int switch_thumb_material_dark=2131100056;
  public static final int switch_thumb_material_light=2131100057;
  public static final int switch_thumb_normal_material_dark=2131100058;
  public static final int switch_thumb_normal_material_light=2131100059;
  /**
   * Last run and highest values: 2131100065 and 2131100066.
   */
  public static final int tooltip_background_dark=2131100065;
  public static final int tooltip_background_light=2131100066;
}
