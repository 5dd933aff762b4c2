/*
 * Holds the integer keys for leanback drawable resources, which callers hand to Android's drawable
 * lookups to obtain images. Each is an inlined compile-time constant. The 50 values run
 * contiguously from 2131231025 to 2131231074 in field order, with none repeated.
 */
package androidx.leanback;

/**
 * Final with only a private constructor, so the class serves purely as a namespace for drawable
 * ids.
 */
public final class R$drawable {

    /**
     * The int selects a drawable entry. The object returned by a lookup is built from the resource
     * table at runtime, so its state depends on the current configuration, not on this number.
     */
    public static final int lb_action_bg = 2131231025;

    public static final int lb_action_bg_focused = 2131231026;

    public static final int lb_background = 2131231027;

    public static final int lb_card_foreground = 2131231028;

    public static final int lb_card_shadow_focused = 2131231029;

    public static final int lb_card_shadow_normal = 2131231030;

    public static final int lb_control_button_primary = 2131231031;

    public static final int lb_control_button_secondary = 2131231032;

    public static final int lb_headers_right_fading = 2131231033;

    public static final int lb_ic_actions_right_arrow = 2131231034;

    public static final int lb_ic_cc = 2131231035;

    public static final int lb_ic_fast_forward = 2131231036;

    public static final int lb_ic_fast_rewind = 2131231037;

    public static final int lb_ic_guidedactions_item_chevron = 2131231038;

    public static final int lb_ic_hq = 2131231039;

    public static final int lb_ic_in_app_search = 2131231040;

    public static final int lb_ic_loop = 2131231041;

    public static final int lb_ic_loop_one = 2131231042;

    public static final int lb_ic_more = 2131231043;

    public static final int lb_ic_nav_arrow = 2131231044;

    /**
     * Pause and play are separate ids, 2131231045 and 2131231047. Code that toggles an icon must
     * pick the matching field each time, because 2131231046 belongs to lb_ic_pip.
     */
    public static final int lb_ic_pause = 2131231045;

    public static final int lb_ic_pip = 2131231046;

    public static final int lb_ic_play = 2131231047;

    public static final int lb_ic_play_fit = 2131231048;

    public static final int lb_ic_playback_loop = 2131231049;

    public static final int lb_ic_replay = 2131231050;

    public static final int lb_ic_sad_cloud = 2131231051;

    public static final int lb_ic_search_mic = 2131231052;

    public static final int lb_ic_search_mic_out = 2131231053;

    public static final int lb_ic_shuffle = 2131231054;

    public static final int lb_ic_skip_next = 2131231055;

    public static final int lb_ic_skip_previous = 2131231056;

    public static final int lb_ic_stop = 2131231057;

    public static final int lb_ic_thumb_down = 2131231058;

    public static final int lb_ic_thumb_down_outline = 2131231059;

    public static final int lb_ic_thumb_up = 2131231060;

    public static final int lb_ic_thumb_up_outline = 2131231061;

    public static final int lb_in_app_search_bg = 2131231062;

    public static final int lb_in_app_search_shadow_focused = 2131231063;

    public static final int lb_in_app_search_shadow_normal = 2131231064;

    public static final int lb_onboarding_start_button_background = 2131231065;

    public static final int lb_playback_now_playing_bar = 2131231066;

    public static final int lb_playback_progress_bar = 2131231067;

    public static final int lb_search_orb = 2131231068;

    /**
     * Like every field here, changing the value means recompiling all callers, since earlier
     * builds hold the inlined number.
     */
    public static final int lb_selectable_item_rounded_rect = 2131231069;

    public static final int lb_speech_orb = 2131231070;

    public static final int lb_text_dot_one = 2131231071;

    public static final int lb_text_dot_one_small = 2131231072;

    public static final int lb_text_dot_two = 2131231073;

    public static final int lb_text_dot_two_small = 2131231074;

    /**
     * Empty private constructor: the class is never instantiated.
     */
    private R$drawable() {
    }
}
