/*
 * Maps string resource names to int identifiers, one constant per string, for Android calls that
 * load text by identifier. Like the layout holder beside it, the class keeps no state, and each
 * field is a compile-time constant that is inlined into the code that reads it.
 */
package com.calritor.scanview.library;

public final class R$string {
  /**
   * From this entry through the toolbar collapse description, each value is exactly one above the
   * previous one, running from 0x004d to 0x0067.
   */
  public static final int abc_action_bar_home_description = 0x7f12004d;

  public static final int abc_action_bar_up_description = 0x7f12004e;

  public static final int abc_action_menu_overflow_description = 0x7f12004f;

  public static final int abc_action_mode_done = 0x7f120050;

  public static final int abc_activity_chooser_view_see_all = 0x7f120051;

  public static final int abc_activitychooserview_choose_application = 0x7f120052;

  public static final int abc_capital_off = 0x7f120053;

  public static final int abc_capital_on = 0x7f120054;

  public static final int abc_menu_alt_shortcut_label = 0x7f120055;

  public static final int abc_menu_ctrl_shortcut_label = 0x7f120056;

  public static final int abc_menu_delete_shortcut_label = 0x7f120057;

  public static final int abc_menu_enter_shortcut_label = 0x7f120058;

  public static final int abc_menu_function_shortcut_label = 0x7f120059;

  public static final int abc_menu_meta_shortcut_label = 0x7f12005a;

  public static final int abc_menu_shift_shortcut_label = 0x7f12005b;

  public static final int abc_menu_space_shortcut_label = 0x7f12005c;

  public static final int abc_menu_sym_shortcut_label = 0x7f12005d;

  public static final int abc_prepend_shortcut_label = 0x7f12005e;

  public static final int abc_search_hint = 0x7f12005f;

  public static final int abc_searchview_description_clear = 0x7f120060;

  public static final int abc_searchview_description_query = 0x7f120061;

  public static final int abc_searchview_description_search = 0x7f120062;

  public static final int abc_searchview_description_submit = 0x7f120063;

  public static final int abc_searchview_description_voice = 0x7f120064;

  public static final int abc_shareactionprovider_share_with = 0x7f120065;

  public static final int abc_shareactionprovider_share_with_application = 0x7f120066;

  public static final int abc_toolbar_collapse_description = 0x7f120067;

  /**
   * The low part jumps here from 0x0067 to 0x01c3, so the values are unique but not dense, and no
   * identifier can be computed from another.
   */
  public static final int search_menu_title = 0x7f1201c3;

  /**
   * This last string constant sits at 0x01d6, again after a gap from the search menu title entry.
   */
  public static final int status_bar_notification_info_overflow = 0x7f1201d6;

  /**
   * The private constructor stops instances from being created, leaving the class as a holder of
   * names only.
   */
  private R$string() {
  }
}
