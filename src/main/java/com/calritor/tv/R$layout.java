/*
 * Maps the names of 297 layout resources to their int IDs. Every ID has the form 0x7f0eEEEE: 0x7f
 * is the app's own package, 0x0e is the layout type that every field here shares, and EEEE is the
 * entry index, running from 0 to 0x128 with no gaps or repeats. Calls such as
 * Activity.setContentView, LayoutInflater.inflate or View.inflate take one of these IDs and
 * resolve it against the packaged resources to build a view tree. The class has no state and no
 * methods of its own; it is a table of constants.
 */
package com.calritor.tv;

/**
 * Java inlines static final int constants into every class that reads them, so a class built
 * against older values keeps its old numbers until rebuilt. Because no two values repeat, any set
 * of these IDs can serve as distinct case labels in one switch.
 */
public final class R$layout {
  /**
   * Decoded example: 0x7f0e0000 is package 0x7f, type 0x0e, entry 0, or 2131623936 as a decimal
   * int; every ID here is positive because the top byte 0x7f is below 0x80.
   */
  public static final int abc_action_bar_title_item = 0x7f0e0000;
  public static final int abc_action_bar_up_container = 0x7f0e0001;
  public static final int abc_action_menu_item_layout = 0x7f0e0002;
  public static final int abc_action_menu_layout = 0x7f0e0003;
  public static final int abc_action_mode_bar = 0x7f0e0004;
  public static final int abc_action_mode_close_item_material = 0x7f0e0005;
  public static final int abc_activity_chooser_view = 0x7f0e0006;
  public static final int abc_activity_chooser_view_list_item = 0x7f0e0007;
  public static final int abc_alert_dialog_button_bar_material = 0x7f0e0008;
  public static final int abc_alert_dialog_material = 0x7f0e0009;
  public static final int abc_alert_dialog_title_material = 0x7f0e000a;
  public static final int abc_cascading_menu_item_layout = 0x7f0e000b;
  public static final int abc_dialog_title_material = 0x7f0e000c;
  public static final int abc_expanded_menu_layout = 0x7f0e000d;
  public static final int abc_list_menu_item_checkbox = 0x7f0e000e;
  public static final int abc_list_menu_item_icon = 0x7f0e000f;
  public static final int abc_list_menu_item_layout = 0x7f0e0010;
  public static final int abc_list_menu_item_radio = 0x7f0e0011;
  public static final int abc_popup_menu_header_item_layout = 0x7f0e0012;
  public static final int abc_popup_menu_item_layout = 0x7f0e0013;
  public static final int abc_screen_content_include = 0x7f0e0014;
  public static final int abc_screen_simple = 0x7f0e0015;
  public static final int abc_screen_simple_overlay_action_mode = 0x7f0e0016;
  public static final int abc_screen_toolbar = 0x7f0e0017;
  public static final int abc_search_dropdown_item_icons_2line = 0x7f0e0018;
  public static final int abc_search_view = 0x7f0e0019;
  public static final int abc_select_dialog_material = 0x7f0e001a;
  public static final int abc_tooltip = 0x7f0e001b;
  /**
   * The activity_ IDs run from entry 0x1c to 0x2c, that is 28 to 44, seventeen layouts in all;
   * activity_main, for instance, is entry 0x23, or 35.
   */
  public static final int activity_app = 0x7f0e001c;
  public static final int activity_detail = 0x7f0e001d;
  public static final int activity_epg = 0x7f0e001e;
  public static final int activity_exit = 0x7f0e001f;
  public static final int activity_live = 0x7f0e0020;
  public static final int activity_local_play = 0x7f0e0021;
  public static final int activity_login = 0x7f0e0022;
  public static final int activity_main = 0x7f0e0023;
  public static final int activity_manage_space = 0x7f0e0024;
  public static final int activity_portal_content = 0x7f0e0025;
  public static final int activity_portals = 0x7f0e0026;
  public static final int activity_pvr = 0x7f0e0027;
  public static final int activity_radio = 0x7f0e0028;
  public static final int activity_setting = 0x7f0e0029;
  public static final int activity_upgrade = 0x7f0e002a;
  public static final int activity_vod = 0x7f0e002b;
  public static final int activity_vod_play = 0x7f0e002c;
  public static final int custom_dialog = 0x7f0e002d;
  public static final int design_bottom_navigation_item = 0x7f0e002e;
  public static final int design_bottom_sheet_dialog = 0x7f0e002f;
  public static final int design_layout_snackbar = 0x7f0e0030;
  public static final int design_layout_snackbar_include = 0x7f0e0031;
  public static final int design_layout_tab_icon = 0x7f0e0032;
  public static final int design_layout_tab_text = 0x7f0e0033;
  public static final int design_menu_item_action_area = 0x7f0e0034;
  public static final int design_navigation_item = 0x7f0e0035;
  public static final int design_navigation_item_header = 0x7f0e0036;
  public static final int design_navigation_item_separator = 0x7f0e0037;
  public static final int design_navigation_item_subheader = 0x7f0e0038;
  public static final int design_navigation_menu = 0x7f0e0039;
  public static final int design_navigation_menu_item = 0x7f0e003a;
  public static final int design_text_input_end_icon = 0x7f0e003b;
  public static final int design_text_input_start_icon = 0x7f0e003c;
  public static final int directory_item = 0x7f0e003d;
  public static final int edit_box_item = 0x7f0e003e;
  public static final int empty_control_video = 0x7f0e003f;
  /**
   * The epg_item_ layouts and the cyneren_item_ layouts further down are separate resources
   * with separate IDs, so editing one group does not change the other.
   */
  public static final int epg_item_channel = 0x7f0e0040;
  /**
   * epg_item_channel through epg_item_time_indicator take entries 0x40 to 0x44, that is 64 to 68.
   */
  public static final int epg_item_filter = 0x7f0e0041;
  public static final int epg_item_program = 0x7f0e0042;
  public static final int epg_item_time = 0x7f0e0043;
  public static final int epg_item_time_indicator = 0x7f0e0044;
  /**
   * The fragment_ IDs take entries 0x45 to 0x61, that is 69 to 97, twenty-nine layouts in all.
   */
  public static final int fragment_action = 0x7f0e0045;
  public static final int fragment_app = 0x7f0e0046;
  public static final int fragment_catogeries = 0x7f0e0047;
  public static final int fragment_change_ico = 0x7f0e0048;
  public static final int fragment_files_browse = 0x7f0e0049;
  public static final int fragment_grid = 0x7f0e004a;
  public static final int fragment_live = 0x7f0e004b;
  public static final int fragment_live_info = 0x7f0e004c;
  public static final int fragment_live_search = 0x7f0e004d;
  public static final int fragment_play_next = 0x7f0e004e;
  public static final int fragment_pop_list = 0x7f0e004f;
  public static final int fragment_portal_content = 0x7f0e0050;
  public static final int fragment_portal_menu = 0x7f0e0051;
  public static final int fragment_portals = 0x7f0e0052;
  public static final int fragment_pvr_list = 0x7f0e0053;
  public static final int fragment_qr_code = 0x7f0e0054;
  public static final int fragment_radio = 0x7f0e0055;
  public static final int fragment_radio_info = 0x7f0e0056;
  public static final int fragment_recall_list = 0x7f0e0057;
  public static final int fragment_record_info = 0x7f0e0058;
  public static final int fragment_record_time = 0x7f0e0059;
  public static final int fragment_timeshift_info = 0x7f0e005a;
  public static final int fragment_tmdb_name_search = 0x7f0e005b;
  public static final int fragment_tmdb_person = 0x7f0e005c;
  public static final int fragment_upgrade_ask = 0x7f0e005d;
  public static final int fragment_video_detial = 0x7f0e005e;
  public static final int fragment_vod = 0x7f0e005f;
  public static final int fragment_vod_info = 0x7f0e0060;
  public static final int fragment_vod_search = 0x7f0e0061;
  public static final int item_simple = 0x7f0e0062;
  public static final int item_v = 0x7f0e0063;
  /**
   * The lb_ IDs cover entries 0x64 to 0x9f, 100 to 159, sixty layouts. An ID from another table,
   * such as the integer ID 0x7f0c0014, differs in the type byte and names an integer resource, so
   * it cannot be inflated as a layout.
   */
  public static final int lb_action_1_line = 0x7f0e0064;
  public static final int lb_action_2_lines = 0x7f0e0065;
  public static final int lb_background_window = 0x7f0e0066;
  public static final int lb_browse_fragment = 0x7f0e0067;
  public static final int lb_browse_title = 0x7f0e0068;
  public static final int lb_control_bar = 0x7f0e0069;
  public static final int lb_control_button_primary = 0x7f0e006a;
  public static final int lb_control_button_secondary = 0x7f0e006b;
  public static final int lb_details_description = 0x7f0e006c;
  public static final int lb_details_fragment = 0x7f0e006d;
  public static final int lb_details_overview = 0x7f0e006e;
  public static final int lb_divider = 0x7f0e006f;
  public static final int lb_error_fragment = 0x7f0e0070;
  public static final int lb_fullwidth_details_overview = 0x7f0e0071;
  public static final int lb_fullwidth_details_overview_logo = 0x7f0e0072;
  public static final int lb_guidance = 0x7f0e0073;
  public static final int lb_guidedactions = 0x7f0e0074;
  public static final int lb_guidedactions_datepicker_item = 0x7f0e0075;
  public static final int lb_guidedactions_item = 0x7f0e0076;
  public static final int lb_guidedbuttonactions = 0x7f0e0077;
  public static final int lb_guidedstep_background = 0x7f0e0078;
  public static final int lb_guidedstep_fragment = 0x7f0e0079;
  public static final int lb_header = 0x7f0e007a;
  public static final int lb_headers_fragment = 0x7f0e007b;
  public static final int lb_image_card_view = 0x7f0e007c;
  public static final int lb_image_card_view_themed_badge_left = 0x7f0e007d;
  public static final int lb_image_card_view_themed_badge_right = 0x7f0e007e;
  public static final int lb_image_card_view_themed_content = 0x7f0e007f;
  public static final int lb_image_card_view_themed_title = 0x7f0e0080;
  public static final int lb_list_row = 0x7f0e0081;
  public static final int lb_list_row_hovercard = 0x7f0e0082;
  public static final int lb_media_item_number_view_flipper = 0x7f0e0083;
  public static final int lb_media_list_header = 0x7f0e0084;
  public static final int lb_onboarding_fragment = 0x7f0e0085;
  public static final int lb_picker = 0x7f0e0086;
  public static final int lb_picker_column = 0x7f0e0087;
  public static final int lb_picker_item = 0x7f0e0088;
  public static final int lb_picker_separator = 0x7f0e0089;
  public static final int lb_pinpicker_item = 0x7f0e008a;
  public static final int lb_playback_controls = 0x7f0e008b;
  public static final int lb_playback_controls_row = 0x7f0e008c;
  public static final int lb_playback_fragment = 0x7f0e008d;
  public static final int lb_playback_now_playing_bars = 0x7f0e008e;
  public static final int lb_playback_transport_controls = 0x7f0e008f;
  public static final int lb_playback_transport_controls_row = 0x7f0e0090;
  public static final int lb_row_container = 0x7f0e0091;
  public static final int lb_row_header = 0x7f0e0092;
  public static final int lb_row_media_item = 0x7f0e0093;
  public static final int lb_row_media_item_action = 0x7f0e0094;
  public static final int lb_rows_fragment = 0x7f0e0095;
  public static final int lb_search_bar = 0x7f0e0096;
  public static final int lb_search_fragment = 0x7f0e0097;
  public static final int lb_search_orb = 0x7f0e0098;
  public static final int lb_section_header = 0x7f0e0099;
  public static final int lb_shadow = 0x7f0e009a;
  public static final int lb_speech_orb = 0x7f0e009b;
  public static final int lb_title_view = 0x7f0e009c;
  public static final int lb_vertical_grid = 0x7f0e009d;
  public static final int lb_vertical_grid_fragment = 0x7f0e009e;
  public static final int lb_video_surface = 0x7f0e009f;
  /**
   * material_ IDs take entries 0xa0 to 0xad, 160 to 173, and mtrl_ IDs take 0xaf to 0xca, 175 to
   * 202, with mode_item at 0xae between the two groups.
   */
  public static final int material_chip_input_combo = 0x7f0e00a0;
  public static final int material_clock_display = 0x7f0e00a1;
  public static final int material_clock_display_divider = 0x7f0e00a2;
  public static final int material_clock_period_toggle = 0x7f0e00a3;
  public static final int material_clock_period_toggle_land = 0x7f0e00a4;
  public static final int material_clockface_textview = 0x7f0e00a5;
  public static final int material_clockface_view = 0x7f0e00a6;
  public static final int material_radial_view_group = 0x7f0e00a7;
  public static final int material_textinput_timepicker = 0x7f0e00a8;
  public static final int material_time_chip = 0x7f0e00a9;
  public static final int material_time_input = 0x7f0e00aa;
  public static final int material_timepicker = 0x7f0e00ab;
  public static final int material_timepicker_dialog = 0x7f0e00ac;
  public static final int material_timepicker_textinput_display = 0x7f0e00ad;
  public static final int mode_item = 0x7f0e00ae;
  public static final int mtrl_alert_dialog = 0x7f0e00af;
  public static final int mtrl_alert_dialog_actions = 0x7f0e00b0;
  public static final int mtrl_alert_dialog_title = 0x7f0e00b1;
  public static final int mtrl_alert_select_dialog_item = 0x7f0e00b2;
  public static final int mtrl_alert_select_dialog_multichoice = 0x7f0e00b3;
  public static final int mtrl_alert_select_dialog_singlechoice = 0x7f0e00b4;
  public static final int mtrl_calendar_day = 0x7f0e00b5;
  public static final int mtrl_calendar_day_of_week = 0x7f0e00b6;
  public static final int mtrl_calendar_days_of_week = 0x7f0e00b7;
  public static final int mtrl_calendar_horizontal = 0x7f0e00b8;
  public static final int mtrl_calendar_month = 0x7f0e00b9;
  public static final int mtrl_calendar_month_labeled = 0x7f0e00ba;
  public static final int mtrl_calendar_month_navigation = 0x7f0e00bb;
  public static final int mtrl_calendar_months = 0x7f0e00bc;
  public static final int mtrl_calendar_vertical = 0x7f0e00bd;
  public static final int mtrl_calendar_year = 0x7f0e00be;
  public static final int mtrl_layout_snackbar = 0x7f0e00bf;
  public static final int mtrl_layout_snackbar_include = 0x7f0e00c0;
  public static final int mtrl_picker_actions = 0x7f0e00c1;
  public static final int mtrl_picker_dialog = 0x7f0e00c2;
  public static final int mtrl_picker_fullscreen = 0x7f0e00c3;
  public static final int mtrl_picker_header_dialog = 0x7f0e00c4;
  public static final int mtrl_picker_header_fullscreen = 0x7f0e00c5;
  public static final int mtrl_picker_header_selection_text = 0x7f0e00c6;
  public static final int mtrl_picker_header_title_text = 0x7f0e00c7;
  public static final int mtrl_picker_header_toggle = 0x7f0e00c8;
  public static final int mtrl_picker_text_input_date = 0x7f0e00c9;
  public static final int mtrl_picker_text_input_date_range = 0x7f0e00ca;
  /**
   * notification_ IDs run from 0xcb to 0xd9, 203 to 217. If such an ID is handed to RemoteViews,
   * the number itself is what gets sent, and the process that draws the view resolves it against
   * the package named in that RemoteViews, so it has to be a layout of that package.
   */
  public static final int notification_action = 0x7f0e00cb;
  public static final int notification_action_tombstone = 0x7f0e00cc;
  public static final int notification_media_action = 0x7f0e00cd;
  public static final int notification_media_cancel_action = 0x7f0e00ce;
  public static final int notification_template_big_media = 0x7f0e00cf;
  public static final int notification_template_big_media_custom = 0x7f0e00d0;
  public static final int notification_template_big_media_narrow = 0x7f0e00d1;
  public static final int notification_template_big_media_narrow_custom = 0x7f0e00d2;
  public static final int notification_template_custom_big = 0x7f0e00d3;
  public static final int notification_template_icon_group = 0x7f0e00d4;
  public static final int notification_template_lines_media = 0x7f0e00d5;
  public static final int notification_template_media = 0x7f0e00d6;
  public static final int notification_template_media_custom = 0x7f0e00d7;
  public static final int notification_template_part_chronometer = 0x7f0e00d8;
  public static final int notification_template_part_time = 0x7f0e00d9;
  public static final int portal_card = 0x7f0e00da;
  public static final int portal_card_add = 0x7f0e00db;
  /**
   * cyneren_fragment is entry 0xdc, 220, the first of eight cyneren_ layouts, which end with
   * cyneren_item_time_indicator at 0xe3, 227.
   */
  public static final int cyneren_fragment = 0x7f0e00dc;
  public static final int cyneren_item_channel = 0x7f0e00dd;
  public static final int cyneren_item_program = 0x7f0e00de;
  public static final int cyneren_item_program_container = 0x7f0e00df;
  public static final int cyneren_item_row = 0x7f0e00e0;
  public static final int cyneren_item_time = 0x7f0e00e1;
  /**
   * cyneren_item_time2 is its own layout with entry 0xe2, separate from
   * cyneren_item_time; the digit is simply part of the name.
   */
  public static final int cyneren_item_time2 = 0x7f0e00e2;
  public static final int cyneren_item_time_indicator = 0x7f0e00e3;
  public static final int pvr_video_cardview = 0x7f0e00e4;
  /**
   * The row_ IDs start here at 0xe5, 229, and end with row_vod_genre at 0x102, 258: thirty
   * layouts.
   */
  public static final int row_action_item = 0x7f0e00e5;
  public static final int row_action_main_item = 0x7f0e00e6;
  public static final int row_app = 0x7f0e00e7;
  public static final int row_app_small = 0x7f0e00e8;
  public static final int row_category = 0x7f0e00e9;
  public static final int row_divider = 0x7f0e00ea;
  public static final int row_help = 0x7f0e00eb;
  public static final int row_live_channel = 0x7f0e00ec;
  public static final int row_live_channel_expend = 0x7f0e00ed;
  public static final int row_live_channel_expend_small = 0x7f0e00ee;
  public static final int row_live_day = 0x7f0e00ef;
  public static final int row_live_day_expend = 0x7f0e00f0;
  public static final int row_live_empty = 0x7f0e00f1;
  public static final int row_live_epg = 0x7f0e00f2;
  public static final int row_live_epg_expend = 0x7f0e00f3;
  public static final int row_live_genre = 0x7f0e00f4;
  public static final int row_live_genre_smart_child = 0x7f0e00f5;
  public static final int row_live_genre_smart_group = 0x7f0e00f6;
  public static final int row_menu = 0x7f0e00f7;
  public static final int row_menu_type1 = 0x7f0e00f8;
  public static final int row_picture = 0x7f0e00f9;
  public static final int row_portal_button = 0x7f0e00fa;
  public static final int row_portal_checkbox = 0x7f0e00fb;
  public static final int row_portal_edit = 0x7f0e00fc;
  public static final int row_portal_edit_time = 0x7f0e00fd;
  public static final int row_portal_radiobox = 0x7f0e00fe;
  /**
   * row_portal_rcv is entry 0xff and the next field is 0x100. The entry index is a 16-bit field,
   * so going past 255 does not spill into the type byte, which stays 0x0e; one type can hold up to
   * 65536 entries.
   */
  public static final int row_portal_rcv = 0x7f0e00ff;
  public static final int row_portal_textview = 0x7f0e0100;
  public static final int row_portal_title = 0x7f0e0101;
  public static final int row_vod_genre = 0x7f0e0102;
  /**
   * The select_dialog_ IDs are entries 0x103 to 0x105, that is 259 to 261.
   */
  public static final int select_dialog_item_material = 0x7f0e0103;
  public static final int select_dialog_multichoice_material = 0x7f0e0104;
  public static final int select_dialog_singlechoice_material = 0x7f0e0105;
  public static final int setting_item = 0x7f0e0106;
  public static final int spinner_dropdown_item = 0x7f0e0107;
  public static final int spinner_item = 0x7f0e0108;
  /**
   * The stalker_ dialog layouts are entries 0x109 to 0x10d, that is 265 to 269.
   */
  public static final int stalker_active_code_dialog = 0x7f0e0109;
  public static final int stalker_fullscreen_dialog = 0x7f0e010a;
  public static final int stalker_info_dialog = 0x7f0e010b;
  public static final int stalker_password_dialog = 0x7f0e010c;
  public static final int stalker_user_password_dialog = 0x7f0e010d;
  public static final int support_simple_spinner_dropdown_item = 0x7f0e010e;
  /**
   * The test_ IDs occupy entries 0x10f to 0x117, 271 to 279, nine layouts.
   */
  public static final int test_action_chip = 0x7f0e010f;
  public static final int test_chip_zero_corner_radius = 0x7f0e0110;
  public static final int test_design_checkbox = 0x7f0e0111;
  public static final int test_design_radiobutton = 0x7f0e0112;
  public static final int test_reflow_chipgroup = 0x7f0e0113;
  public static final int test_toolbar = 0x7f0e0114;
  public static final int test_toolbar_custom_background = 0x7f0e0115;
  public static final int test_toolbar_elevation = 0x7f0e0116;
  public static final int test_toolbar_surface = 0x7f0e0117;
  /**
   * The text_view_ IDs take entries 0x118 to 0x11c, that is 280 to 284.
   */
  public static final int text_view_with_line_height_from_appearance = 0x7f0e0118;
  public static final int text_view_with_line_height_from_layout = 0x7f0e0119;
  public static final int text_view_with_line_height_from_style = 0x7f0e011a;
  public static final int text_view_with_theme_line_height = 0x7f0e011b;
  public static final int text_view_without_line_height = 0x7f0e011c;
  public static final int time_shift_card = 0x7f0e011d;
  /**
   * The tmdb_ IDs run from 0x11e to 0x123, that is 286 to 291.
   */
  public static final int tmdb_cast = 0x7f0e011e;
  public static final int tmdb_film = 0x7f0e011f;
  public static final int tmdb_image = 0x7f0e0120;
  public static final int tmdb_search_film = 0x7f0e0121;
  public static final int tmdb_search_state = 0x7f0e0122;
  public static final int tmdb_video = 0x7f0e0123;
  public static final int video_detial_item = 0x7f0e0124;
  public static final int video_surface_fragment = 0x7f0e0125;
  public static final int vod_film_cardview = 0x7f0e0126;
  public static final int vod_film_item = 0x7f0e0127;
  /**
   * web_view_activity is the last entry, 0x128 or 296, which with entry 0 first gives the 297
   * layouts in the table; its decimal ID is 2131624232.
   */
  public static final int web_view_activity = 0x7f0e0128;

  /**
   * The private constructor blocks instantiation, so the static fields are the only way to use the
   * class.
   */
  private R$layout() {
  }
}
