/*
 * Maps readable names to int IDs for string resources, one constant per entry, so code can refer
 * to text by symbol instead of by literal. A caller passes a constant such as ACTION_PLAY to an
 * Android API like Resources.getString or Context.getString. That API looks the ID up in the app's
 * resource table and returns the text for the current configuration. Nothing here holds state or
 * runs logic: callers read the static final ints directly, and the private constructor keeps the
 * class from being instantiated.
 */
package com.calritor.tv;

import androidx.annotation.StringRes;

/**
 * Carries only static members, so it acts as a namespace. Because it is final and its sole
 * constructor is private, code outside the class can neither subclass nor instantiate it. The
 * dollar sign is an ordinary Java identifier character here, so callers must write R$string
 * exactly as spelled.
 */
public final class R$string {
  @StringRes
  public static final int ACTION_PLAY = 2131886080;
  
  /**
   * Each field is a static final int set from a literal, which makes it a compile-time constant:
   * javac copies the number into every class that reads it. If a value here changes, classes
   * compiled against the old one keep using it until they are recompiled too; for AM that would be
   * the old 2131886081.
   */
  @StringRes
  public static final int AM = 2131886081;
  
  /**
   * AToZ is 2131886082 and its counterpart ZToA, further down, is 2131886154. They are independent
   * IDs, so a sort toggle has to pick the constant for the current order by name rather than by
   * adding to or subtracting from the other.
   */
  @StringRes
  public static final int AToZ = 2131886082;
  
  /**
   * Add (2131886083) shares nothing with add_success or add_to_favorite below. Similar names never
   * imply related values, since every field is assigned its own literal.
   */
  @StringRes
  public static final int Add = 2131886083;
  
  @StringRes
  public static final int AddToFavorite = 2131886084;
  
  @StringRes
  public static final int All = 2131886085;
  
  /**
   * App_check_new_version (2131886086) is one of several update-related entries, alongside
   * app_update, app_version_update, detected_new_version and has_update_version further down. Each
   * is looked up on its own, so changing the wording of one update prompt leaves the others
   * untouched.
   */
  @StringRes
  public static final int App_check_new_version = 2131886086;
  
  @StringRes
  public static final int AudioSubtitle = 2131886087;
  
  /**
   * Auto (2131886088) and lowercase auto (2131886208) are separate constants because Java names
   * are case-sensitive. Each resolves to its own resource, so choosing between them decides which
   * entry is shown; it is not a spelling detail.
   */
  @StringRes
  public static final int Auto = 2131886088;
  
  /**
   * Delete (2131886089) and Delete_Icon (2131886090) are adjacent in value yet unrelated as
   * lookups; resolving one never yields the other's text.
   */
  @StringRes
  public static final int Delete = 2131886089;
  
  @StringRes
  public static final int Delete_Icon = 2131886090;
  
  @StringRes
  public static final int Device_ID = 2131886091;
  
  @StringRes
  public static final int Disable = 2131886092;
  
  /**
   * Edit is 2131886093 and edit is 2131886251. Code that compares a resource ID with == must use
   * the same constant it stored, since 2131886093 == 2131886251 is false even if both entries hold
   * the same text.
   */
  @StringRes
  public static final int Edit = 2131886093;
  
  @StringRes
  public static final int Enable = 2131886094;
  
  @StringRes
  public static final int Episode = 2131886095;
  
  @StringRes
  public static final int EpisodeMore = 2131886096;
  
  /**
   * Resources.getString throws Resources.NotFoundException when an ID is absent from the resource
   * table it reads. A number here that does not match the packaged resources, such as a stale
   * inlined copy of Error's 2131886097, therefore fails at lookup time, not at compile time.
   */
  @StringRes
  public static final int Error = 2131886097;
  
  /**
   * Exit (2131886098), exit (2131886266), exit_application and exit_app_asking are four distinct
   * IDs. The compiler treats them as unrelated ints, so the only guard against using the wrong one
   * is the name at the call site.
   */
  @StringRes
  public static final int Exit = 2131886098;
  
  @StringRes
  public static final int Fav = 2131886099;
  
  @StringRes
  public static final int Hidden = 2131886100;
  
  /**
   * Info, info and information hold 2131886101, 2131886312 and 2131886314. Holding one of these
   * ints in memory and resolving it later works within one installed build. The numbers are only
   * meaningful against the resource table they were built with, so persist the name rather than
   * the int if the choice must survive an update.
   */
  @StringRes
  public static final int Info = 2131886101;
  
  @StringRes
  public static final int InvertSelect = 2131886102;
  
  @StringRes
  public static final int LCN_Switch = 2131886103;
  
  @StringRes
  public static final int Lock = 2131886104;
  
  @StringRes
  public static final int Move = 2131886105;
  
  @StringRes
  public static final int Movie = 2131886106;
  
  @StringRes
  public static final int N_A = 2131886107;
  
  @StringRes
  public static final int No = 2131886108;
  
  /**
   * Off (2131886109) and On (2131886110) sit next to each other but are looked up independently. A
   * toggle label should map its boolean to one constant or the other with a conditional, not by
   * adding 1 to Off.
   */
  @StringRes
  public static final int Off = 2131886109;
  
  @StringRes
  public static final int On = 2131886110;
  
  @StringRes
  public static final int PM = 2131886111;
  
  @StringRes
  public static final int Parent_Lock = 2131886112;
  
  @StringRes
  public static final int Picture = 2131886113;
  
  @StringRes
  public static final int Play = 2131886114;
  
  @StringRes
  public static final int PlayFromBeginnng = 2131886115;
  
  @StringRes
  public static final int RelatedList = 2131886116;
  
  @StringRes
  public static final int Rename = 2131886117;
  
  /**
   * Search (2131886118) and search (2131886530) are different entries. search_menu_title,
   * search_not_found and search_result below are further separate IDs, none derived from the
   * others.
   */
  @StringRes
  public static final int Search = 2131886118;
  
  @StringRes
  public static final int Season = 2131886119;
  
  @StringRes
  public static final int SelectAll = 2131886120;
  
  @StringRes
  public static final int Select_Account = 2131886121;
  
  @StringRes
  public static final int Series = 2131886122;
  
  @StringRes
  public static final int Sort = 2131886123;
  
  @StringRes
  public static final int Sort_By = 2131886124;
  
  @StringRes
  public static final int Style = 2131886125;
  
  @StringRes
  public static final int TimeAsc = 2131886126;
  
  @StringRes
  public static final int TimeDesc = 2131886127;
  
  /**
   * The six TrackType_ values run without a gap from 2131886128 to 2131886133. Nothing in the
   * language ties that run to any track-type numbering, so mapping a track type to its label
   * should name each constant explicitly rather than compute TrackType_audio plus an offset.
   */
  @StringRes
  public static final int TrackType_audio = 2131886128;
  
  @StringRes
  public static final int TrackType_metadata = 2131886129;
  
  @StringRes
  public static final int TrackType_subtitle = 2131886130;
  
  @StringRes
  public static final int TrackType_timedtext = 2131886131;
  
  @StringRes
  public static final int TrackType_unknown = 2131886132;
  
  @StringRes
  public static final int TrackType_video = 2131886133;
  
  @StringRes
  public static final int Trailer = 2131886134;
  
  @StringRes
  public static final int Undefine = 2131886135;
  
  /**
   * The six VideoView_ar_ aspect entries run from 2131886136 to 2131886141. As with the track
   * types, pick each by name: duplicate case labels in a switch over them are a compile error,
   * while a wrong offset compiles silently.
   */
  @StringRes
  public static final int VideoView_ar_16_9_fit_parent = 2131886136;
  
  @StringRes
  public static final int VideoView_ar_4_3_fit_parent = 2131886137;
  
  @StringRes
  public static final int VideoView_ar_aspect_fill_parent = 2131886138;
  
  @StringRes
  public static final int VideoView_ar_aspect_fit_parent = 2131886139;
  
  @StringRes
  public static final int VideoView_ar_aspect_wrap_content = 2131886140;
  
  @StringRes
  public static final int VideoView_ar_match_parent = 2131886141;
  
  /**
   * VideoView_error_text_unknown (2131886144, two lines below) is a separate entry from
   * unknown_error (2131886577) and unknown (2131886576) near the end. The three are
   * interchangeable only in type.
   */
  @StringRes
  public static final int VideoView_error_button = 2131886142;
  
  @StringRes
  public static final int VideoView_error_text_invalid_progressive_playback = 2131886143;
  
  @StringRes
  public static final int VideoView_error_text_unknown = 2131886144;
  
  @StringRes
  public static final int VideoView_player_AndroidMediaPlayer = 2131886145;
  
  @StringRes
  public static final int VideoView_player_IjkExoMediaPlayer = 2131886146;
  
  @StringRes
  public static final int VideoView_player_IjkMediaPlayer = 2131886147;
  
  @StringRes
  public static final int VideoView_player_none = 2131886148;
  
  @StringRes
  public static final int VideoView_render_none = 2131886149;
  
  @StringRes
  public static final int VideoView_render_surface_view = 2131886150;
  
  @StringRes
  public static final int VideoView_render_texture_view = 2131886151;
  
  @StringRes
  public static final int Vod = 2131886152;
  
  @StringRes
  public static final int Yes = 2131886153;
  
  /**
   * ZToA (2131886154) is directly followed by a_cache (2131886155), because names starting with an
   * uppercase letter come before those starting with a lowercase one. That matches ASCII order,
   * where 'Z' is 90 and 'a' is 97, so searching the list for a name means checking both the
   * capitalised and the lowercase run.
   */
  @StringRes
  public static final int ZToA = 2131886154;
  
  @StringRes
  public static final int a_cache = 2131886155;
  
  @StringRes
  public static final int abc = 2131886156;
  
  /**
   * The abc_-prefixed fields start here at 2131886157 and end at abc_toolbar_collapse_description,
   * 2131886183: 27 values in a row. The abc field just above, at 2131886156, is a separate field,
   * so a search on the prefix abc without the underscore also matches it.
   */
  @StringRes
  public static final int abc_action_bar_home_description = 2131886157;
  
  @StringRes
  public static final int abc_action_bar_up_description = 2131886158;
  
  @StringRes
  public static final int abc_action_menu_overflow_description = 2131886159;
  
  @StringRes
  public static final int abc_action_mode_done = 2131886160;
  
  @StringRes
  public static final int abc_activity_chooser_view_see_all = 2131886161;
  
  @StringRes
  public static final int abc_activitychooserview_choose_application = 2131886162;
  
  @StringRes
  public static final int abc_capital_off = 2131886163;
  
  @StringRes
  public static final int abc_capital_on = 2131886164;
  
  @StringRes
  public static final int abc_menu_alt_shortcut_label = 2131886165;
  
  @StringRes
  public static final int abc_menu_ctrl_shortcut_label = 2131886166;
  
  @StringRes
  public static final int abc_menu_delete_shortcut_label = 2131886167;
  
  @StringRes
  public static final int abc_menu_enter_shortcut_label = 2131886168;
  
  @StringRes
  public static final int abc_menu_function_shortcut_label = 2131886169;
  
  @StringRes
  public static final int abc_menu_meta_shortcut_label = 2131886170;
  
  @StringRes
  public static final int abc_menu_shift_shortcut_label = 2131886171;
  
  @StringRes
  public static final int abc_menu_space_shortcut_label = 2131886172;
  
  @StringRes
  public static final int abc_menu_sym_shortcut_label = 2131886173;
  
  @StringRes
  public static final int abc_prepend_shortcut_label = 2131886174;
  
  @StringRes
  public static final int abc_search_hint = 2131886175;
  
  @StringRes
  public static final int abc_searchview_description_clear = 2131886176;
  
  @StringRes
  public static final int abc_searchview_description_query = 2131886177;
  
  @StringRes
  public static final int abc_searchview_description_search = 2131886178;
  
  @StringRes
  public static final int abc_searchview_description_submit = 2131886179;
  
  @StringRes
  public static final int abc_searchview_description_voice = 2131886180;
  
  @StringRes
  public static final int abc_shareactionprovider_share_with = 2131886181;
  
  @StringRes
  public static final int abc_shareactionprovider_share_with_application = 2131886182;
  
  @StringRes
  public static final int abc_toolbar_collapse_description = 2131886183;
  
  /**
   * Because each field is a constant expression, it can be a case label in a switch over an int
   * resource ID, for example case account_expired matching 2131886184. Two labels with equal
   * values would be a compile error, so such a switch also confirms that the constants it uses are
   * distinct.
   */
  @StringRes
  public static final int account_expired = 2131886184;
  
  @StringRes
  public static final int account_file_invalid = 2131886185;
  
  @StringRes
  public static final int account_setting = 2131886186;
  
  @StringRes
  public static final int action_cicked = 2131886187;
  
  @StringRes
  public static final int action_load = 2131886188;
  
  @StringRes
  public static final int action_related = 2131886189;
  
  @StringRes
  public static final int action_remove = 2131886190;
  
  @StringRes
  public static final int action_save = 2131886191;
  
  @StringRes
  public static final int action_wishlist = 2131886192;
  
  @StringRes
  public static final int actions = 2131886193;
  
  @StringRes
  public static final int add_success = 2131886194;
  
  @StringRes
  public static final int add_to_favorite = 2131886195;
  
  @StringRes
  public static final int api = 2131886196;
  
  @StringRes
  public static final int app_auth_code = 2131886197;
  
  @StringRes
  public static final int app_name = 2131886198;
  
  @StringRes
  public static final int app_update = 2131886199;
  
  @StringRes
  public static final int app_version_update = 2131886200;
  
  @StringRes
  public static final int appbar_scrolling_view_behavior = 2131886201;
  
  @StringRes
  public static final int are_you_sure_exit = 2131886202;
  
  @StringRes
  public static final int ask_clean_old_account = 2131886203;
  
  @StringRes
  public static final int aspect = 2131886204;
  
  @StringRes
  public static final int audio = 2131886205;
  
  @StringRes
  public static final int audio_language_1st = 2131886206;
  
  @StringRes
  public static final int audio_language_2nd = 2131886207;
  
  @StringRes
  public static final int auto = 2131886208;
  
  @StringRes
  public static final int back_to_live = 2131886209;
  
  @StringRes
  public static final int bit_rate = 2131886210;
  
  @StringRes
  public static final int blue_key = 2131886211;
  
  @StringRes
  public static final int bottom_sheet_behavior = 2131886212;
  
  @StringRes
  public static final int bottomsheet_action_expand_halfway = 2131886213;
  
  /**
   * cancel (2131886214) is not mtrl_picker_cancel (2131886419), and ok (2131886460) is not confirm
   * (2131886234) or mtrl_picker_confirm (2131886420). Dialogs that must show matching button text
   * need the same constant on every path that builds them.
   */
  @StringRes
  public static final int cancel = 2131886214;
  
  @StringRes
  public static final int cast_list = 2131886215;
  
  @StringRes
  public static final int ch_list_focus_epg_auto_display = 2131886216;
  
  @StringRes
  public static final int ch_list_focus_right_button_show = 2131886217;
  
  @StringRes
  public static final int change_password = 2131886218;
  
  @StringRes
  public static final int change_psw_ok = 2131886219;
  
  @StringRes
  public static final int channel_is_exist = 2131886220;
  
  @StringRes
  public static final int channel_list_auto_hidden_group = 2131886221;
  
  @StringRes
  public static final int channel_list_hot_key = 2131886222;
  
  @StringRes
  public static final int channel_list_style = 2131886223;
  
  @StringRes
  public static final int character_counter_content_description = 2131886224;
  
  @StringRes
  public static final int character_counter_overflowed_content_description = 2131886225;
  
  @StringRes
  public static final int character_counter_pattern = 2131886226;
  
  @StringRes
  public static final int check_pin_fail = 2131886227;
  
  @StringRes
  public static final int chip_text = 2131886228;
  
  @StringRes
  public static final int clean_old_account = 2131886229;
  
  @StringRes
  public static final int clear_history = 2131886230;
  
  @StringRes
  public static final int clear_text_end_icon_content_description = 2131886231;
  
  @StringRes
  public static final int close = 2131886232;
  
  @StringRes
  public static final int code_is_invalid = 2131886233;
  
  @StringRes
  public static final int confirm = 2131886234;
  
  @StringRes
  public static final int convert_m3u_to_xtream = 2131886235;
  
  @StringRes
  public static final int convert_m3u_to_xtream_detail = 2131886236;
  
  @StringRes
  public static final int current_event_end = 2131886237;
  
  @StringRes
  public static final int customize = 2131886238;
  
  @StringRes
  public static final int cut_off_msg = 2131886239;
  
  @StringRes
  public static final int default_hot_key = 2131886240;
  
  @StringRes
  public static final int detail_view_title = 2131886241;
  
  @StringRes
  public static final int detected_new_version = 2131886242;
  
  @StringRes
  public static final int device_id = 2131886243;
  
  @StringRes
  public static final int dont_support_operate = 2131886244;
  
  @StringRes
  public static final int dont_support_wait_channels = 2131886245;
  
  @StringRes
  public static final int download_fail = 2131886246;
  
  @StringRes
  public static final int download_start = 2131886247;
  
  @StringRes
  public static final int download_success = 2131886248;
  
  @StringRes
  public static final int downloading = 2131886249;
  
  @StringRes
  public static final int duration = 2131886250;
  
  @StringRes
  public static final int edit = 2131886251;
  
  @StringRes
  public static final int epg = 2131886252;
  
  @StringRes
  public static final int epg_button_jump_to_live = 2131886253;
  
  @StringRes
  public static final int epg_day_today = 2131886254;
  
  @StringRes
  public static final int epg_day_tomorrow = 2131886255;
  
  @StringRes
  public static final int epg_day_yesterday = 2131886256;
  
  @StringRes
  public static final int epg_error_fetching_content = 2131886257;
  
  @StringRes
  public static final int epg_genre_selector_title = 2131886258;
  
  @StringRes
  public static final int epg_is_up_to_date = 2131886259;
  
  @StringRes
  public static final int epg_part_of_day_afternoon = 2131886260;
  
  @StringRes
  public static final int epg_part_of_day_evening = 2131886261;
  
  @StringRes
  public static final int epg_part_of_day_morning = 2131886262;
  
  @StringRes
  public static final int epg_title_no_program = 2131886263;
  
  @StringRes
  public static final int epg_update_fininshed = 2131886264;
  
  @StringRes
  public static final int error_icon_content_description = 2131886265;
  
  @StringRes
  public static final int exit = 2131886266;
  
  @StringRes
  public static final int exit_app_asking = 2131886267;
  
  @StringRes
  public static final int exit_application = 2131886268;
  
  @StringRes
  public static final int exit_epg_play = 2131886269;
  
  @StringRes
  public static final int exit_recording = 2131886270;
  
  @StringRes
  public static final int exit_time_shift = 2131886271;
  
  @StringRes
  public static final int export_data = 2131886272;
  
  @StringRes
  public static final int export_data_success = 2131886273;
  
  @StringRes
  public static final int exposed_dropdown_menu_content_description = 2131886274;
  
  @StringRes
  public static final int extend_setting = 2131886275;
  
  @StringRes
  public static final int external_epg = 2131886276;
  
  @StringRes
  public static final int fab_transformation_scrim_behavior = 2131886277;
  
  @StringRes
  public static final int fab_transformation_sheet_behavior = 2131886278;
  
  @StringRes
  public static final int fast_key_configs = 2131886279;
  
  @StringRes
  public static final int fav_group = 2131886280;
  
  @StringRes
  public static final int favorite = 2131886281;
  
  @StringRes
  public static final int favorite_channels = 2131886282;
  
  @StringRes
  public static final int fifteen_mins = 2131886283;
  
  @StringRes
  public static final int file_item = 2131886284;
  
  @StringRes
  public static final int film_title_person_name = 2131886285;
  
  @StringRes
  public static final int filter = 2131886286;
  
  @StringRes
  public static final int five_mins = 2131886287;
  
  @StringRes
  public static final int folder_item = 2131886288;
  
  @StringRes
  public static final int forever = 2131886289;
  
  @StringRes
  public static final int fps = 2131886290;
  
  @StringRes
  public static final int general_config = 2131886291;
  
  @StringRes
  public static final int genres = 2131886292;
  
  @StringRes
  public static final int go_parent_label = 2131886293;
  
  @StringRes
  public static final int go_to_now = 2131886294;
  
  @StringRes
  public static final int green_key = 2131886295;
  
  @StringRes
  public static final int group = 2131886296;
  
  @StringRes
  public static final int guide = 2131886297;
  
  @StringRes
  public static final int half_an_hour = 2131886298;
  
  @StringRes
  public static final int has_update_version = 2131886299;
  
  @StringRes
  public static final int header_related = 2131886300;
  
  @StringRes
  public static final int header_seasons = 2131886301;
  
  @StringRes
  public static final int hello_blank_fragment = 2131886302;
  
  @StringRes
  public static final int hide_bottom_view_on_scroll_behavior = 2131886303;
  
  @StringRes
  public static final int hot_key = 2131886304;
  
  @StringRes
  public static final int icon_content_description = 2131886305;
  
  @StringRes
  public static final int ignore_this_version = 2131886306;
  
  @StringRes
  public static final int ijkplayer_dummy = 2131886307;
  
  @StringRes
  public static final int image_list = 2131886308;
  
  @StringRes
  public static final int import_from_qrcode = 2131886309;
  
  @StringRes
  public static final int import_from_server = 2131886310;
  
  @StringRes
  public static final int import_from_usb = 2131886311;
  
  @StringRes
  public static final int info = 2131886312;
  
  @StringRes
  public static final int info_bar_timeout = 2131886313;
  
  @StringRes
  public static final int information = 2131886314;
  
  @StringRes
  public static final int installing = 2131886315;
  
  @StringRes
  public static final int invalid_password = 2131886316;
  
  @StringRes
  public static final int invalid_smac = 2131886317;
  
  @StringRes
  public static final int invalid_sname = 2131886318;
  
  @StringRes
  public static final int invalid_surl = 2131886319;
  
  @StringRes
  public static final int invalid_username = 2131886320;
  
  @StringRes
  public static final int item_view_role_description = 2131886321;
  
  /**
   * The text behind an ID is chosen by the locale of the Configuration used for the lookup, so
   * language_setting (2131886322) and the rest can yield different strings after a language
   * change. Code that caches the resolved String instead of the ID keeps showing the old language
   * until it looks the ID up again.
   */
  @StringRes
  public static final int language_setting = 2131886322;
  
  /**
   * The lb_-prefixed entries run from 2131886323 here to lb_search_bar_hint_with_title_speech at
   * 2131886360: 38 values. As with every group in the class, the shared prefix is only a naming
   * convention; the language attaches no grouping to it.
   */
  @StringRes
  public static final int lb_control_display_fast_forward_multiplier = 2131886323;
  
  @StringRes
  public static final int lb_control_display_rewind_multiplier = 2131886324;
  
  @StringRes
  public static final int lb_guidedaction_continue_title = 2131886325;
  
  @StringRes
  public static final int lb_guidedaction_finish_title = 2131886326;
  
  @StringRes
  public static final int lb_media_player_error = 2131886327;
  
  @StringRes
  public static final int lb_navigation_menu_contentDescription = 2131886328;
  
  @StringRes
  public static final int lb_onboarding_accessibility_next = 2131886329;
  
  @StringRes
  public static final int lb_onboarding_get_started = 2131886330;
  
  @StringRes
  public static final int lb_playback_controls_closed_captioning_disable = 2131886331;
  
  @StringRes
  public static final int lb_playback_controls_closed_captioning_enable = 2131886332;
  
  @StringRes
  public static final int lb_playback_controls_fast_forward = 2131886333;
  
  @StringRes
  public static final int lb_playback_controls_fast_forward_multiplier = 2131886334;
  
  @StringRes
  public static final int lb_playback_controls_hidden = 2131886335;
  
  @StringRes
  public static final int lb_playback_controls_high_quality_disable = 2131886336;
  
  @StringRes
  public static final int lb_playback_controls_high_quality_enable = 2131886337;
  
  @StringRes
  public static final int lb_playback_controls_more_actions = 2131886338;
  
  @StringRes
  public static final int lb_playback_controls_pause = 2131886339;
  
  @StringRes
  public static final int lb_playback_controls_picture_in_picture = 2131886340;
  
  @StringRes
  public static final int lb_playback_controls_play = 2131886341;
  
  @StringRes
  public static final int lb_playback_controls_repeat_all = 2131886342;
  
  @StringRes
  public static final int lb_playback_controls_repeat_none = 2131886343;
  
  @StringRes
  public static final int lb_playback_controls_repeat_one = 2131886344;
  
  @StringRes
  public static final int lb_playback_controls_rewind = 2131886345;
  
  @StringRes
  public static final int lb_playback_controls_rewind_multiplier = 2131886346;
  
  @StringRes
  public static final int lb_playback_controls_shown = 2131886347;
  
  @StringRes
  public static final int lb_playback_controls_shuffle_disable = 2131886348;
  
  @StringRes
  public static final int lb_playback_controls_shuffle_enable = 2131886349;
  
  @StringRes
  public static final int lb_playback_controls_skip_next = 2131886350;
  
  @StringRes
  public static final int lb_playback_controls_skip_previous = 2131886351;
  
  @StringRes
  public static final int lb_playback_controls_thumb_down = 2131886352;
  
  @StringRes
  public static final int lb_playback_controls_thumb_down_outline = 2131886353;
  
  @StringRes
  public static final int lb_playback_controls_thumb_up = 2131886354;
  
  @StringRes
  public static final int lb_playback_controls_thumb_up_outline = 2131886355;
  
  @StringRes
  public static final int lb_playback_time_separator = 2131886356;
  
  @StringRes
  public static final int lb_search_bar_hint = 2131886357;
  
  @StringRes
  public static final int lb_search_bar_hint_speech = 2131886358;
  
  @StringRes
  public static final int lb_search_bar_hint_with_title = 2131886359;
  
  @StringRes
  public static final int lb_search_bar_hint_with_title_speech = 2131886360;
  
  @StringRes
  public static final int left_button_show_menu = 2131886361;
  
  @StringRes
  public static final int live = 2131886362;
  
  @StringRes
  public static final int live_smart_group = 2131886363;
  
  @StringRes
  public static final int live_tv = 2131886364;
  
  @StringRes
  public static final int live_vod = 2131886365;
  
  @StringRes
  public static final int load_channel_list_fail = 2131886366;
  
  /**
   * Context.getString(int, Object...) formats the stored text with the given arguments in the
   * manner of String.format. Extra arguments are ignored, but if the text has more placeholders
   * than the arguments supplied, formatting throws MissingFormatArgumentException. The arguments
   * passed with an ID such as load_cost (2131886367) must therefore fit its text in every
   * language.
   */
  @StringRes
  public static final int load_cost = 2131886367;
  
  @StringRes
  public static final int load_fail = 2131886368;
  
  @StringRes
  public static final int load_sucess = 2131886369;
  
  @StringRes
  public static final int loading = 2131886370;
  
  @StringRes
  public static final int lock_setting = 2131886371;
  
  @StringRes
  public static final int login_fail = 2131886372;
  
  @StringRes
  public static final int login_success = 2131886373;
  
  @StringRes
  public static final int long_press_edit = 2131886374;
  
  /**
   * The material_ entries span 2131886375 to material_timepicker_text_input_mode_description at
   * 2131886389: 15 values. material_hour_suffix and material_minute_suffix are distinct IDs from
   * material_hour_selection and material_minute_selection despite the shared stems.
   */
  @StringRes
  public static final int material_clock_display_divider = 2131886375;
  
  @StringRes
  public static final int material_clock_toggle_content_description = 2131886376;
  
  @StringRes
  public static final int material_hour_selection = 2131886377;
  
  @StringRes
  public static final int material_hour_suffix = 2131886378;
  
  @StringRes
  public static final int material_minute_selection = 2131886379;
  
  @StringRes
  public static final int material_minute_suffix = 2131886380;
  
  @StringRes
  public static final int material_slider_range_end = 2131886381;
  
  @StringRes
  public static final int material_slider_range_start = 2131886382;
  
  @StringRes
  public static final int material_timepicker_am = 2131886383;
  
  @StringRes
  public static final int material_timepicker_clock_mode_description = 2131886384;
  
  @StringRes
  public static final int material_timepicker_hour = 2131886385;
  
  @StringRes
  public static final int material_timepicker_minute = 2131886386;
  
  @StringRes
  public static final int material_timepicker_pm = 2131886387;
  
  @StringRes
  public static final int material_timepicker_select_time = 2131886388;
  
  @StringRes
  public static final int material_timepicker_text_input_mode_description = 2131886389;
  
  @StringRes
  public static final int media_information = 2131886390;
  
  @StringRes
  public static final int menu = 2131886391;
  
  /**
   * mi__selected_audio_track, with its double underscore, is its own field at 2131886392. The mi_
   * run continues through mi_type at 2131886408, 17 values in all, and a lookup by name must
   * reproduce the double underscore exactly.
   */
  @StringRes
  public static final int mi__selected_audio_track = 2131886392;
  
  @StringRes
  public static final int mi__selected_subtitle_track = 2131886393;
  
  @StringRes
  public static final int mi__selected_video_track = 2131886394;
  
  @StringRes
  public static final int mi_bit_rate = 2131886395;
  
  @StringRes
  public static final int mi_channels = 2131886396;
  
  @StringRes
  public static final int mi_codec = 2131886397;
  
  @StringRes
  public static final int mi_frame_rate = 2131886398;
  
  @StringRes
  public static final int mi_language = 2131886399;
  
  @StringRes
  public static final int mi_length = 2131886400;
  
  @StringRes
  public static final int mi_media = 2131886401;
  
  @StringRes
  public static final int mi_pixel_format = 2131886402;
  
  @StringRes
  public static final int mi_player = 2131886403;
  
  @StringRes
  public static final int mi_profile_level = 2131886404;
  
  @StringRes
  public static final int mi_resolution = 2131886405;
  
  @StringRes
  public static final int mi_sample_rate = 2131886406;
  
  @StringRes
  public static final int mi_stream_fmt1 = 2131886407;
  
  @StringRes
  public static final int mi_type = 2131886408;
  
  @StringRes
  public static final int more = 2131886409;
  
  @StringRes
  public static final int more_ = 2131886410;
  
  @StringRes
  public static final int more_options = 2131886411;
  
  /**
   * The mtrl_ fields occupy 2131886412 through mtrl_picker_toggle_to_year_selection at 2131886446:
   * 35 values. mtrl_picker_cancel, mtrl_picker_confirm and mtrl_picker_save are separate from
   * cancel, confirm and action_save elsewhere in the class.
   */
  @StringRes
  public static final int mtrl_badge_numberless_content_description = 2131886412;
  
  @StringRes
  public static final int mtrl_chip_close_icon_content_description = 2131886413;
  
  @StringRes
  public static final int mtrl_exceed_max_badge_number_content_description = 2131886414;
  
  @StringRes
  public static final int mtrl_exceed_max_badge_number_suffix = 2131886415;
  
  @StringRes
  public static final int mtrl_picker_a11y_next_month = 2131886416;
  
  @StringRes
  public static final int mtrl_picker_a11y_prev_month = 2131886417;
  
  @StringRes
  public static final int mtrl_picker_announce_current_selection = 2131886418;
  
  @StringRes
  public static final int mtrl_picker_cancel = 2131886419;
  
  @StringRes
  public static final int mtrl_picker_confirm = 2131886420;
  
  @StringRes
  public static final int mtrl_picker_date_header_selected = 2131886421;
  
  @StringRes
  public static final int mtrl_picker_date_header_title = 2131886422;
  
  @StringRes
  public static final int mtrl_picker_date_header_unselected = 2131886423;
  
  @StringRes
  public static final int mtrl_picker_day_of_week_column_header = 2131886424;
  
  @StringRes
  public static final int mtrl_picker_invalid_format = 2131886425;
  
  @StringRes
  public static final int mtrl_picker_invalid_format_example = 2131886426;
  
  @StringRes
  public static final int mtrl_picker_invalid_format_use = 2131886427;
  
  @StringRes
  public static final int mtrl_picker_invalid_range = 2131886428;
  
  @StringRes
  public static final int mtrl_picker_navigate_to_year_description = 2131886429;
  
  @StringRes
  public static final int mtrl_picker_out_of_range = 2131886430;
  
  @StringRes
  public static final int mtrl_picker_range_header_only_end_selected = 2131886431;
  
  @StringRes
  public static final int mtrl_picker_range_header_only_start_selected = 2131886432;
  
  @StringRes
  public static final int mtrl_picker_range_header_selected = 2131886433;
  
  @StringRes
  public static final int mtrl_picker_range_header_title = 2131886434;
  
  @StringRes
  public static final int mtrl_picker_range_header_unselected = 2131886435;
  
  @StringRes
  public static final int mtrl_picker_save = 2131886436;
  
  @StringRes
  public static final int mtrl_picker_text_input_date_hint = 2131886437;
  
  @StringRes
  public static final int mtrl_picker_text_input_date_range_end_hint = 2131886438;
  
  @StringRes
  public static final int mtrl_picker_text_input_date_range_start_hint = 2131886439;
  
  @StringRes
  public static final int mtrl_picker_text_input_day_abbr = 2131886440;
  
  @StringRes
  public static final int mtrl_picker_text_input_month_abbr = 2131886441;
  
  @StringRes
  public static final int mtrl_picker_text_input_year_abbr = 2131886442;
  
  @StringRes
  public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131886443;
  
  @StringRes
  public static final int mtrl_picker_toggle_to_day_selection = 2131886444;
  
  @StringRes
  public static final int mtrl_picker_toggle_to_text_input_mode = 2131886445;
  
  @StringRes
  public static final int mtrl_picker_toggle_to_year_selection = 2131886446;
  
  /**
   * Resources.getText returns a CharSequence that keeps any styling spans stored with the entry,
   * while getString returns a plain String without them. Both accept an ID such as name
   * (2131886447), so the method a caller picks decides whether markup survives.
   */
  @StringRes
  public static final int name = 2131886447;
  
  @StringRes
  public static final int network_connect_fail = 2131886448;
  
  @StringRes
  public static final int next = 2131886449;
  
  @StringRes
  public static final int next_day = 2131886450;
  
  @StringRes
  public static final int next_event_end = 2131886451;
  
  @StringRes
  public static final int no_channels = 2131886452;
  
  @StringRes
  public static final int no_content = 2131886453;
  
  @StringRes
  public static final int no_fav_group = 2131886454;
  
  @StringRes
  public static final int no_films = 2131886455;
  
  @StringRes
  public static final int no_radios = 2131886456;
  
  @StringRes
  public static final int no_series = 2131886457;
  
  /**
   * TextView.setText(int) treats its argument as a string resource ID. Passing an ordinary count
   * such as 5 where number (2131886458) or String.valueOf(5) belongs makes the lookup throw
   * Resources.NotFoundException at run time.
   */
  @StringRes
  public static final int number = 2131886458;
  
  @StringRes
  public static final int number_is_full = 2131886459;
  
  @StringRes
  public static final int ok = 2131886460;
  
  @StringRes
  public static final int one_hour = 2131886461;
  
  @StringRes
  public static final int one_time = 2131886462;
  
  @StringRes
  public static final int or_to_access_website = 2131886463;
  
  @StringRes
  public static final int orb_search_action = 2131886464;
  
  @StringRes
  public static final int password = 2131886465;
  
  @StringRes
  public static final int password_available_time = 2131886466;
  
  @StringRes
  public static final int password_toggle_content_description = 2131886467;
  
  @StringRes
  public static final int path_password_eye = 2131886468;
  
  @StringRes
  public static final int path_password_eye_mask_strike_through = 2131886469;
  
  @StringRes
  public static final int path_password_eye_mask_visible = 2131886470;
  
  @StringRes
  public static final int path_password_strike_through = 2131886471;
  
  @StringRes
  public static final int person_movies = 2131886472;
  
  @StringRes
  public static final int person_profile = 2131886473;
  
  @StringRes
  public static final int person_series = 2131886474;
  
  @StringRes
  public static final int pic_in_bk_epg_list_show_action = 2131886475;
  
  @StringRes
  public static final int picture_in_background = 2131886476;
  
  @StringRes
  public static final int picture_in_graphic = 2131886477;
  
  @StringRes
  public static final int play_setting = 2131886478;
  
  @StringRes
  public static final int playback_error_reconnects_in_3s_1_5 = 2131886479;
  
  @StringRes
  public static final int please_enter_account = 2131886480;
  
  @StringRes
  public static final int please_input_new_password = 2131886481;
  
  @StringRes
  public static final int please_input_password = 2131886482;
  
  @StringRes
  public static final int please_input_pin = 2131886483;
  
  @StringRes
  public static final int please_input_pin_again = 2131886484;
  
  @StringRes
  public static final int please_input_portal_code = 2131886485;
  
  @StringRes
  public static final int please_input_portal_edit_password = 2131886486;
  
  @StringRes
  public static final int please_input_verify_password = 2131886487;
  
  @StringRes
  public static final int please_insert_removable_disk = 2131886488;
  
  @StringRes
  public static final int please_set_pin = 2131886489;
  
  @StringRes
  public static final int please_wait_for_ready = 2131886490;
  
  @StringRes
  public static final int portal = 2131886491;
  
  @StringRes
  public static final int portals = 2131886492;
  
  @StringRes
  public static final int prefer_stream_type_for_timeshift = 2131886493;
  
  @StringRes
  public static final int press_menu_exit_to_enter_portals_setting = 2131886494;
  
  @StringRes
  public static final int prev_day = 2131886495;
  
  @StringRes
  public static final int previous = 2131886496;
  
  @StringRes
  public static final int program_name_prefix_hidden = 2131886497;
  
  @StringRes
  public static final int cyneren_error_fetching_content = 2131886498;
  
  @StringRes
  public static final int cyneren_title_no_program = 2131886499;
  
  @StringRes
  public static final int prompt_mac = 2131886500;
  
  @StringRes
  public static final int prompt_mode = 2131886501;
  
  @StringRes
  public static final int prompt_password = 2131886502;
  
  @StringRes
  public static final int prompt_pricons = 2131886503;
  
  @StringRes
  public static final int prompt_protocol = 2131886504;
  
  @StringRes
  public static final int prompt_sname = 2131886505;
  
  @StringRes
  public static final int prompt_surl = 2131886506;
  
  @StringRes
  public static final int prompt_user = 2131886507;
  
  @StringRes
  public static final int protocol_setting = 2131886508;
  
  @StringRes
  public static final int psw_not_same = 2131886509;
  
  @StringRes
  public static final int pvr = 2131886510;
  
  @StringRes
  public static final int qrCode = 2131886511;
  
  @StringRes
  public static final int radio = 2131886512;
  
  @StringRes
  public static final int recall_list = 2131886513;
  
  @StringRes
  public static final int recall_list_not_exist = 2131886514;
  
  @StringRes
  public static final int recent = 2131886515;
  
  @StringRes
  public static final int recommend_list = 2131886516;
  
  @StringRes
  public static final int record_block_tips = 2131886517;
  
  @StringRes
  public static final int record_time_duration = 2131886518;
  
  @StringRes
  public static final int red_key = 2131886519;
  
  @StringRes
  public static final int related_list = 2131886520;
  
  @StringRes
  public static final int remove_success = 2131886521;
  
  @StringRes
  public static final int representative_work = 2131886522;
  
  @StringRes
  public static final int request_password_error = 2131886523;
  
  @StringRes
  public static final int reset = 2131886524;
  
  @StringRes
  public static final int reset_data = 2131886525;
  
  @StringRes
  public static final int reset_data_confirm = 2131886526;
  
  @StringRes
  public static final int resolution = 2131886527;
  
  @StringRes
  public static final int sample = 2131886528;
  
  @StringRes
  public static final int scan_qrcode_set_account = 2131886529;
  
  @StringRes
  public static final int search = 2131886530;
  
  @StringRes
  public static final int search_menu_title = 2131886531;
  
  @StringRes
  public static final int search_not_found = 2131886532;
  
  @StringRes
  public static final int search_result = 2131886533;
  
  @StringRes
  public static final int seek_cost = 2131886534;
  
  @StringRes
  public static final int seek_load_cost = 2131886535;
  
  @StringRes
  public static final int select_account_file = 2131886536;
  
  @StringRes
  public static final int select_channel_group = 2131886537;
  
  @StringRes
  public static final int select_picture = 2131886538;
  
  @StringRes
  public static final int select_user_agent = 2131886539;
  
  @StringRes
  public static final int server_connect_fail = 2131886540;
  
  @StringRes
  public static final int set_icon = 2131886541;
  
  @StringRes
  public static final int set_to_default = 2131886542;
  
  @StringRes
  public static final int settings = 2131886543;
  
  @StringRes
  public static final int show_info = 2131886544;
  
  @StringRes
  public static final int single_epg = 2131886545;
  
  @StringRes
  public static final int software_version = 2131886546;
  
  @StringRes
  public static final int sorry_play_video_fail = 2131886547;
  
  @StringRes
  public static final int stalker = 2131886548;
  
  @StringRes
  public static final int stalker_engine = 2131886549;
  
  @StringRes
  public static final int status_bar_notification_info_overflow = 2131886550;
  
  /**
   * subtitle (2131886551) differs from TrackType_subtitle (2131886130) and from AudioSubtitle
   * (2131886087). subtitle_language_1st, subtitle_language_2nd and subtitle_switch below are three
   * more independent IDs, so a subtitle menu needs each entry named separately.
   */
  @StringRes
  public static final int subtitle = 2131886551;
  
  @StringRes
  public static final int subtitle_language_1st = 2131886552;
  
  @StringRes
  public static final int subtitle_language_2nd = 2131886553;
  
  @StringRes
  public static final int subtitle_switch = 2131886554;
  
  @StringRes
  public static final int sure_change_account = 2131886555;
  
  @StringRes
  public static final int sure_delete_code = 2131886556;
  
  @StringRes
  public static final int sure_delete_portal = 2131886557;
  
  @StringRes
  public static final int synopsis = 2131886558;
  
  @StringRes
  public static final int tcp_speed = 2131886559;
  
  @StringRes
  public static final int ten_mins = 2131886560;
  
  @StringRes
  public static final int title_activity_categories = 2131886561;
  
  @StringRes
  public static final int title_activity_exit = 2131886562;
  
  @StringRes
  public static final int title_activity_setting = 2131886563;
  
  @StringRes
  public static final int title_activity_web_view = 2131886564;
  
  @StringRes
  public static final int tmdb_actor_or_director = 2131886565;
  
  @StringRes
  public static final int tmdb_movies = 2131886566;
  
  @StringRes
  public static final int tmdb_person_info = 2131886567;
  
  @StringRes
  public static final int tmdb_series = 2131886568;
  
  @StringRes
  public static final int todo = 2131886569;
  
  @StringRes
  public static final int toggle_player = 2131886570;
  
  @StringRes
  public static final int toggle_ratio = 2131886571;
  
  @StringRes
  public static final int toggle_render = 2131886572;
  
  @StringRes
  public static final int total_ = 2131886573;
  
  @StringRes
  public static final int tracks = 2131886574;
  
  @StringRes
  public static final int two_hours = 2131886575;
  
  /**
   * No field in the class holds 0. Resources.getIdentifier returns 0 when it finds no entry for a
   * name, so that result never equals any constant here and can serve as a not-found test before
   * calling getString.
   */
  @StringRes
  public static final int unknown = 2131886576;
  
  @StringRes
  public static final int unknown_error = 2131886577;
  
  @StringRes
  public static final int upgrade_later = 2131886578;
  
  @StringRes
  public static final int upgrade_now = 2131886579;
  
  @StringRes
  public static final int user_agent = 2131886580;
  
  @StringRes
  public static final int username = 2131886581;
  
  @StringRes
  public static final int v_cache = 2131886582;
  
  @StringRes
  public static final int vdec = 2131886583;
  
  @StringRes
  public static final int verify_fail = 2131886584;
  
  @StringRes
  public static final int verify_start = 2131886585;
  
  @StringRes
  public static final int verify_success = 2131886586;
  
  @StringRes
  public static final int verifying = 2131886587;
  
  @StringRes
  public static final int version = 2131886588;
  
  @StringRes
  public static final int video_list = 2131886589;
  
  /**
   * The vod_series_ entries run from 2131886590 to 2131886594: five values. vod_series_auto_play
   * and vod_series_auto_play_without_trailer share a stem but are two separate entries with
   * separate text.
   */
  @StringRes
  public static final int vod_series_auto_hide_group = 2131886590;
  
  @StringRes
  public static final int vod_series_auto_play = 2131886591;
  
  @StringRes
  public static final int vod_series_auto_play_without_trailer = 2131886592;
  
  @StringRes
  public static final int vod_series_exit_action = 2131886593;
  
  @StringRes
  public static final int vod_series_hot_key = 2131886594;
  
  @StringRes
  public static final int watch_history = 2131886595;
  
  @StringRes
  public static final int web_browse = 2131886596;
  
  @StringRes
  public static final int years = 2131886597;
  
  /**
   * yellow_key, at 2131886598, is the highest value. With ACTION_PLAY at 2131886080, the range
   * covers 519 integers, matching the 519 fields. All values are positive and fit in an int, with
   * 15597049 to spare below Integer.MAX_VALUE (2147483647).
   */
  @StringRes
  public static final int yellow_key = 2131886598;
  
  /**
   * Declaring this constructor suppresses the public default one Java would otherwise add. Its
   * body is empty because the class keeps no per-instance state. Reflection with
   * setAccessible(true) could still call it, but the result would be an object with nothing to
   * read beyond the static fields.
   */
  private R$string() {}
}
