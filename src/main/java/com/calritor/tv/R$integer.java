/*
 * Maps the names of 65 integer resources to their int IDs. Each ID packs three fields: the top
 * byte 0x7f marks the app's own package, the next byte 0x0c is the integer type shared by every
 * entry here, and the low 16 bits are the entry index, which runs from 0 to 0x40 with no gaps.
 * Code passes one of these IDs to Resources.getInteger to read the configured number.
 */
package com.calritor.tv;

/**
 * Java inlines static final int constants into the classes that read them, so a class built
 * against older values keeps those numbers until it is rebuilt. Because no two values here repeat,
 * any of them can sit together as case labels in one switch.
 */
public final class R$integer {
  /**
   * Decoded example: 0x7f0c0000 splits into package 0x7f, type 0x0c and entry 0, and as a decimal
   * int it is 2131492864; it is positive because the top byte is below 0x80.
   */
  public static final int abc_config_activityDefaultDur = 0x7f0c0000;
  public static final int abc_config_activityShortDur = 0x7f0c0001;
  /**
   * The constant is only a lookup key. Used directly as a millisecond count, 0x7f0c0002 would be
   * about 2.1 billion ms, not the configured duration, which has to come from
   * Resources.getInteger.
   */
  public static final int app_bar_elevation_anim_duration = 0x7f0c0002;
  public static final int bottom_sheet_slide_duration = 0x7f0c0003;
  public static final int cancel_button_image_alpha = 0x7f0c0004;
  public static final int config_tooltipAnimTime = 0x7f0c0005;
  public static final int design_snackbar_text_max_lines = 0x7f0c0006;
  public static final int design_tab_indicator_anim_duration_ms = 0x7f0c0007;
  /**
   * The epg_ and cyneren_ pairs are distinct IDs for distinct resources, so changing one
   * leaves its counterpart as it was.
   */
  public static final int epg_max_recycled_view_pool_table_item = 0x7f0c0008;
  public static final int epg_max_recycled_view_pool_time_row_item = 0x7f0c0009;
  public static final int epg_selection_row = 0x7f0c000a;
  /**
   * hide_password_duration is entry 0x0b, 11, and show_password_duration further down is entry
   * 0x3c, 60; each value is read through its own ID.
   */
  public static final int hide_password_duration = 0x7f0c000b;
  public static final int lb_browse_headers_transition_delay = 0x7f0c000c;
  public static final int lb_browse_headers_transition_duration = 0x7f0c000d;
  public static final int lb_browse_rows_anim_duration = 0x7f0c000e;
  public static final int lb_card_activated_animation_duration = 0x7f0c000f;
  public static final int lb_card_selected_animation_delay = 0x7f0c0010;
  public static final int lb_card_selected_animation_duration = 0x7f0c0011;
  public static final int lb_details_description_body_max_lines = 0x7f0c0012;
  public static final int lb_details_description_body_min_lines = 0x7f0c0013;
  public static final int lb_details_description_subtitle_max_lines = 0x7f0c0014;
  public static final int lb_details_description_title_max_lines = 0x7f0c0015;
  public static final int lb_error_message_max_lines = 0x7f0c0016;
  public static final int lb_guidedactions_item_animation_duration = 0x7f0c0017;
  public static final int lb_guidedactions_item_description_min_lines = 0x7f0c0018;
  public static final int lb_guidedactions_item_title_max_lines = 0x7f0c0019;
  public static final int lb_guidedactions_item_title_min_lines = 0x7f0c001a;
  public static final int lb_guidedstep_activity_background_fade_duration_ms = 0x7f0c001b;
  public static final int lb_onboarding_header_description_delay = 0x7f0c001c;
  public static final int lb_onboarding_header_title_delay = 0x7f0c001d;
  public static final int lb_playback_bg_fade_in_ms = 0x7f0c001e;
  public static final int lb_playback_bg_fade_out_ms = 0x7f0c001f;
  public static final int lb_playback_controls_fade_in_ms = 0x7f0c0020;
  public static final int lb_playback_controls_fade_out_ms = 0x7f0c0021;
  public static final int lb_playback_controls_show_time_ms = 0x7f0c0022;
  public static final int lb_playback_controls_tickle_timeout_ms = 0x7f0c0023;
  public static final int lb_playback_description_fade_in_ms = 0x7f0c0024;
  public static final int lb_playback_description_fade_out_ms = 0x7f0c0025;
  public static final int lb_playback_rows_fade_delay_ms = 0x7f0c0026;
  public static final int lb_playback_rows_fade_in_ms = 0x7f0c0027;
  public static final int lb_playback_rows_fade_out_ms = 0x7f0c0028;
  public static final int lb_search_bar_speech_mode_background_alpha = 0x7f0c0029;
  public static final int lb_search_bar_text_mode_background_alpha = 0x7f0c002a;
  public static final int lb_search_orb_pulse_duration_ms = 0x7f0c002b;
  public static final int lb_search_orb_scale_duration_ms = 0x7f0c002c;
  public static final int mtrl_badge_max_character_count = 0x7f0c002d;
  public static final int mtrl_btn_anim_delay_ms = 0x7f0c002e;
  public static final int mtrl_btn_anim_duration_ms = 0x7f0c002f;
  public static final int mtrl_calendar_header_orientation = 0x7f0c0030;
  public static final int mtrl_calendar_selection_text_lines = 0x7f0c0031;
  public static final int mtrl_calendar_year_selector_span = 0x7f0c0032;
  public static final int mtrl_card_anim_delay_ms = 0x7f0c0033;
  public static final int mtrl_card_anim_duration_ms = 0x7f0c0034;
  public static final int mtrl_chip_anim_duration = 0x7f0c0035;
  public static final int mtrl_tab_indicator_anim_duration_ms = 0x7f0c0036;
  public static final int cyneren_max_recycled_view_pool_table_item = 0x7f0c0037;
  public static final int cyneren_max_recycled_view_pool_time_row_item = 0x7f0c0038;
  public static final int cyneren_selection_row = 0x7f0c0039;
  public static final int scale_down_duration = 0x7f0c003a;
  public static final int scale_up_duration = 0x7f0c003b;
  public static final int show_password_duration = 0x7f0c003c;
  public static final int slideEdgeEnd = 0x7f0c003d;
  public static final int slideEdgeStart = 0x7f0c003e;
  public static final int status_bar_notification_info_maxnum = 0x7f0c003f;
  public static final int update_duration = 0x7f0c0040;

  /**
   * The private constructor stops instantiation; only the static fields are reachable.
   */
  private R$integer() {
  }
}
