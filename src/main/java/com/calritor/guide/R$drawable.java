/*
 * Maps each drawable name to a fixed int identifier through public constants, so other code can
 * name a drawable by field instead of by a raw number. The class holds no state and has no
 * methods, and every member is a compile-time constant that javac copies into each class that
 * reads it. Values rise with the alphabetical order of the names, not with the order of
 * declaration here. Code that depends on these numbers must therefore be compiled against this
 * same set.
 */
package com.calritor.guide;

/**
 * Declared final with a private constructor, so it can be neither subclassed nor instantiated; its
 * fields are read statically.
 */
public final class R$drawable {
	/**
	 * Listed first but carries the largest value in the class; tooltip_frame_dark, declared
	 * further down, is one lower at 2131231161 because dark sorts before light.
	 */
	public static final int tooltip_frame_light = 2131231162;
	/**
	 * Names with the abc_ prefix occupy the lowest run, from 2131230745 for
	 * abc_ab_share_pack_mtrl_alpha to 2131230830 for abc_vector_test; this one falls at
	 * 2131230764, between abc_control_background_material (2131230763) and abc_edit_text_material
	 * (2131230765).
	 */
	public static final int abc_dialog_material_background = 2131230764;
	/**
	 * The lb_ names form their own run from 2131231025 (lb_action_bg) to 2131231074
	 * (lb_text_dot_two_small); lb_action_bg_focused sorts right after lb_action_bg and so takes
	 * the next number.
	 */
	public static final int lb_action_bg_focused = 2131231026;
	public static final int abc_list_selector_holo_light = 2131230798;
	public static final int abc_textfield_search_activated_mtrl_alpha = 2131230827;
	public static final int lb_ic_actions_right_arrow = 2131231034;
	public static final int lb_selectable_item_rounded_rect = 2131231069;
	public static final int abc_ic_ab_back_material = 2131230766;
	/**
	 * The cyneren_ names take nine consecutive values, 2131231131 through 2131231139, in
	 * alphabetical order: button_background first, channel_item_background next at 2131231132, and
	 * tile_placeholder last at 2131231139.
	 */
	public static final int cyneren_button_background = 2131231131;
	public static final int cyneren_channel_item_background = 2131231132;
	public static final int lb_search_orb = 2131231068;
	public static final int abc_ic_arrow_drop_right_black_24dp = 2131230767;
	public static final int tooltip_frame_dark = 2131231161;
	public static final int abc_list_selector_background_transition_holo_light = 2131230794;
	public static final int lb_onboarding_start_button_background = 2131231065;
	public static final int abc_control_background_material = 2131230763;
	/**
	 * The btn_ entries span 2131230841 to 2131230848, with checkbox names before radio names and
	 * each state name before its transition name, as with btn_checkbox_unchecked_mtrl (2131230843)
	 * before btn_checkbox_unchecked_to_checked_mtrl_animation (2131230844).
	 */
	public static final int btn_checkbox_unchecked_mtrl = 2131230843;
	public static final int abc_textfield_default_mtrl_alpha = 2131230826;
	public static final int lb_background = 2131231027;
	public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230842;
	public static final int lb_in_app_search_shadow_focused = 2131231063;
	public static final int lb_ic_stop = 2131231057;
	public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230799;
	public static final int abc_list_longpressed_holo = 2131230790;
	public static final int lb_ic_fast_rewind = 2131231037;
	public static final int btn_radio_off_to_on_mtrl_animation = 2131230846;
	public static final int abc_text_select_handle_right_mtrl_light = 2131230824;
	public static final int btn_radio_on_mtrl = 2131230847;
	public static final int abc_ic_search_api_material = 2131230777;
	public static final int abc_scrubber_track_mtrl_alpha = 2131230808;
	public static final int lb_ic_in_app_search = 2131231040;
	/**
	 * Numeric suffixes are ordered as text, so abc_btn_radio_to_on_mtrl_000 is 2131230756 and this
	 * _015 variant is 2131230757; the _000/_015 check pair and the _00001/_00012 switch pair
	 * follow the same rule.
	 */
	public static final int abc_btn_radio_to_on_mtrl_015 = 2131230757;
	public static final int lb_ic_playback_loop = 2131231049;
	public static final int cyneren_gap_item_background = 2131231135;
	public static final int abc_list_focused_holo = 2131230789;
	public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230844;
	public static final int abc_textfield_search_default_mtrl_alpha = 2131230828;
	public static final int abc_cab_background_top_material = 2131230761;
	public static final int lb_card_foreground = 2131231028;
	public static final int lb_playback_progress_bar = 2131231067;
	public static final int abc_textfield_activated_mtrl_alpha = 2131230825;
	public static final int btn_radio_on_to_off_mtrl_animation = 2131230848;
	public static final int abc_vector_test = 2131230830;
	public static final int abc_ic_star_half_black_16dp = 2131230781;
	public static final int abc_btn_colored_material = 2131230752;
	public static final int abc_cab_background_top_mtrl_alpha = 2131230762;
	/**
	 * The notification_ names run from 2131231097 (notification_action_background) to 2131231107
	 * (notification_tile_bg), and notify_panel_notification_icon_bg follows at 2131231108 because
	 * notify_ sorts after notification_.
	 */
	public static final int notification_template_icon_bg = 2131231105;
	public static final int notify_panel_notification_icon_bg = 2131231108;
	public static final int notification_action_background = 2131231097;
	public static final int abc_text_select_handle_left_mtrl_light = 2131230820;
	public static final int notification_bg_normal = 2131231102;
	public static final int abc_ic_star_half_black_48dp = 2131230783;
	public static final int abc_ratingbar_material = 2131230802;
	public static final int abc_seekbar_track_material = 2131230811;
	public static final int notification_bg = 2131231098;
	public static final int abc_btn_borderless_material = 2131230747;
	public static final int abc_ab_share_pack_mtrl_alpha = 2131230745;
	public static final int lb_card_shadow_normal = 2131231030;
	public static final int abc_btn_check_material_anim = 2131230749;
	public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230805;
	public static final int abc_scrubber_control_off_mtrl_alpha = 2131230804;
	public static final int lb_in_app_search_bg = 2131231062;
	public static final int abc_seekbar_tick_mark_material = 2131230810;
	public static final int abc_switch_track_mtrl_alpha = 2131230815;
	public static final int abc_edit_text_material = 2131230765;
	public static final int cyneren_filter_spinner_background = 2131231134;
	public static final int abc_text_cursor_material = 2131230818;
	public static final int lb_headers_right_fading = 2131231033;
	/**
	 * At 2131231138 this sits between cyneren_icon_placeholder (2131231137) and
	 * cyneren_tile_placeholder (2131231139), the same order the names take alphabetically.
	 */
	public static final int cyneren_item_program_background =  2131231138;
	public static final int notification_tile_bg = 2131231107;
	public static final int lb_ic_sad_cloud = 2131231051;
	public static final int abc_cab_background_internal_bg = 2131230760;
	public static final int btn_checkbox_checked_mtrl = 2131230841;
	public static final int cyneren_current_time_indicator_triangle = 2131231133;
	public static final int abc_ic_star_black_36dp = 2131230779;
	public static final int lb_ic_replay = 2131231050;
	public static final int lb_ic_nav_arrow = 2131231044;
	public static final int lb_ic_thumb_up = 2131231060;
	public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230806;
	public static final int abc_ic_clear_material = 2131230768;
	public static final int lb_action_bg = 2131231025;
	public static final int lb_playback_now_playing_bar = 2131231066;
	public static final int abc_list_selector_disabled_holo_light = 2131230796;
	public static final int cyneren_tile_placeholder = 2131231139;
	public static final int abc_seekbar_thumb_material = 2131230809;
	public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230771;
	public static final int lb_ic_thumb_down = 2131231058;
	public static final int abc_text_select_handle_middle_mtrl_dark = 2131230821;
	public static final int notification_icon_background = 2131231104;
	public static final int abc_ic_menu_overflow_material = 2131230773;
	public static final int lb_text_dot_two_small = 2131231074;
	public static final int lb_speech_orb = 2131231070;
	public static final int abc_ic_star_black_16dp = 2131230778;
	public static final int abc_ic_menu_share_mtrl_alpha = 2131230776;
	public static final int abc_text_select_handle_middle_mtrl_light = 2131230822;
	public static final int abc_btn_radio_to_on_mtrl_000 = 2131230756;
	public static final int lb_card_shadow_focused = 2131231029;
	public static final int abc_item_background_holo_light = 2131230786;
	public static final int btn_radio_off_mtrl = 2131230845;
	public static final int abc_list_selector_holo_dark = 2131230797;
	public static final int notification_bg_low_pressed = 2131231101;
	public static final int lb_ic_more = 2131231043;
	public static final int abc_item_background_holo_dark = 2131230785;
	public static final int lb_ic_thumb_down_outline = 2131231059;
	public static final int abc_scrubber_primary_mtrl_alpha = 2131230807;
	public static final int lb_ic_search_mic_out = 2131231053;
	public static final int abc_ic_star_half_black_36dp = 2131230782;
	public static final int abc_list_divider_mtrl_alpha = 2131230788;
	public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230775;
	public static final int abc_list_selector_disabled_holo_dark = 2131230795;
	public static final int abc_text_select_handle_left_mtrl_dark = 2131230819;
	public static final int lb_text_dot_two = 2131231073;
	public static final int abc_list_divider_material = 2131230787;
	public static final int abc_btn_check_material = 2131230748;
	public static final int abc_spinner_textfield_background_material = 2131230813;
	public static final int abc_tab_indicator_mtrl_alpha = 2131230817;
	public static final int lb_ic_play = 2131231047;
	public static final int abc_tab_indicator_material = 2131230816;
	public static final int lb_in_app_search_shadow_normal = 2131231064;
	public static final int lb_text_dot_one = 2131231071;
	public static final int abc_list_pressed_holo_dark = 2131230791;
	public static final int lb_ic_cc = 2131231035;
	public static final int abc_text_select_handle_right_mtrl_dark = 2131230823;
	public static final int notification_template_icon_low_bg = 2131231106;
	public static final int abc_spinner_mtrl_am_alpha = 2131230812;
	public static final int lb_ic_guidedactions_item_chevron = 2131231038;
	public static final int lb_ic_fast_forward = 2131231036;
	public static final int lb_ic_play_fit = 2131231048;
	public static final int lb_ic_shuffle = 2131231054;
	public static final int abc_textfield_search_material = 2131230829;
	public static final int abc_btn_check_to_on_mtrl_000 = 2131230750;
	public static final int lb_ic_pip = 2131231046;
	public static final int lb_ic_hq = 2131231039;
	public static final int abc_btn_radio_material = 2131230754;
	public static final int notification_bg_normal_pressed = 2131231103;
	public static final int lb_ic_thumb_up_outline = 2131231061;
	public static final int abc_btn_default_mtrl_shape = 2131230753;
	public static final int lb_ic_pause = 2131231045;
	public static final int abc_ic_go_search_api_material = 2131230770;
	public static final int lb_ic_loop_one = 2131231042;
	public static final int lb_ic_loop = 2131231041;
	public static final int lb_ic_skip_next = 2131231055;
	public static final int lb_text_dot_one_small = 2131231072;
	/**
	 * Comes before its variants notification_bg_low_normal (2131231100) and
	 * notification_bg_low_pressed (2131231101) at 2131231099, since a name sorts before any longer
	 * name it prefixes.
	 */
	public static final int notification_bg_low = 2131231099;
	public static final int lb_control_button_primary = 2131231031;
	public static final int abc_ic_menu_cut_mtrl_alpha = 2131230772;
	public static final int lb_ic_skip_previous = 2131231056;
	public static final int abc_list_selector_background_transition_holo_dark = 2131230793;
	public static final int lb_control_button_secondary = 2131231032;
	public static final int abc_switch_thumb_material = 2131230814;
	public static final int abc_ic_star_black_48dp = 2131230780;
	public static final int abc_action_bar_item_background_material = 2131230746;
	public static final int abc_btn_check_to_on_mtrl_015 = 2131230751;
	public static final int abc_btn_radio_material_anim = 2131230755;
	public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230758;
	public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230759;
	public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230769;
	public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230774;
	public static final int abc_ic_voice_search_api_material = 2131230784;
	public static final int abc_list_pressed_holo_light = 2131230792;
	public static final int abc_popup_background_mtrl_mult = 2131230800;
	public static final int abc_ratingbar_indicator_material = 2131230801;
	public static final int abc_ratingbar_small_material = 2131230803;
	public static final int lb_ic_search_mic = 2131231052;
	public static final int notification_bg_low_normal = 2131231100;
	/**
	 * Declared last but not the highest values: cyneren_icon_dropdown (2131231136) and
	 * cyneren_icon_placeholder (2131231137) fill the slots between cyneren_gap_item_background
	 * (2131231135) and cyneren_item_program_background (2131231138).
	 */
	public static final int cyneren_icon_dropdown = 2131231136;
	public static final int cyneren_icon_placeholder = 2131231137;

	/**
	 * Private so no instance can be made; none is needed because every member is static.
	 */
	private R$drawable() {}
}
