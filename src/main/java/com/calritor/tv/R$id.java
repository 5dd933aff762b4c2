/*
 * Gives each of 1006 view id names in the com.calritor.tv package its own int, as public static
 * final fields marked @IdRes so that lint and similar static checks can flag one passed where a
 * different resource kind is expected. The class has no state and no methods, and the private
 * constructor together with the final modifier leaves the fields as its only use. Every
 * initializer is a constant expression, so javac copies each number into the class that reads it,
 * and that class keeps the number it was compiled against until it is rebuilt. Because no two
 * values match, any mix of these fields can serve as case labels in one switch.
 */
package com.calritor.tv;

import androidx.annotation.IdRes;

/**
 * Holds the view id constants for the com.calritor.tv package, one int per id name. Values run from
 * 2131427328 upward by exactly one per field to 2131428333, so there are 1006 fields and no two
 * share a value. Fields are ordered by plain character-code comparison of their names, and the
 * values follow that order. Adding or removing one name therefore shifts the value of every name
 * that sorts after it. A value kept outside the running process, such as in preferences, a file or
 * saved state, can come back as a number that now belongs to a different id.
 */
public final class R$id {
    /**
     * The only constructor is private, so no R$id object can be built from outside. Every member
     * is static, so an instance would carry nothing, and all access goes through the type name or
     * a static import.
     */
    private R$id() {}

    /**
     * ALT holds the lowest value, 2131427328, so any field's offset is its value minus this one.
     * For btn_next that is 2131427466 − 2131427328 = 138. Only tools check the annotation on each
     * field; it adds no test at run time, and the int itself carries no tag saying it is an id.
     */
    @IdRes
    public static final int ALT = 2131427328;

    /**
     * BOTTOM_END (2131427329) sits one below BOTTOM_START (2131427330) because the names first
     * differ at 'E' (69) against 'S' (83). TOP_END and TOP_START, at 2131427344 and 2131427345,
     * follow the same rule. The nineteen names led by an upper-case letter take offsets 0 to 18,
     * because 'A' to 'Z' (65 to 90) sit below every lower-case letter.
     */
    @IdRes
    public static final int BOTTOM_END = 2131427329;

    @IdRes
    public static final int BOTTOM_START = 2131427330;

    @IdRes
    public static final int CTRL = 2131427331;

    /**
     * Content (2131427332, offset 4) and content (2131427526, offset 198) differ only in the case
     * of their first letter. Java names are case-sensitive, so both compile as separate constants
     * 194 apart. Using one where the other was meant still compiles and runs, but it looks up a
     * different view, or finds none and gets null back from findViewById.
     */
    @IdRes
    public static final int Content = 2131427332;

    @IdRes
    public static final int FUNCTION = 2131427333;

    /**
     * IconOnLeft and IconOnRight are adjacent at 2131427334 and 2131427335. ImageOnly follows at
     * 2131427336 because, after the shared 'I', 'c' (99) is below 'm' (109). Inside a name, case
     * counts for order just as much as it counts for identity.
     */
    @IdRes
    public static final int IconOnLeft = 2131427334;

    @IdRes
    public static final int IconOnRight = 2131427335;

    @IdRes
    public static final int ImageOnly = 2131427336;

    @IdRes
    public static final int META = 2131427337;

    @IdRes
    public static final int NO_DEBUG = 2131427338;

    @IdRes
    public static final int SHIFT = 2131427339;

    /**
     * SHOW_ALL, SHOW_PATH and SHOW_PROGRESS are three separate ids, 2131427340 to 2131427342, not
     * bit flags. For example, 2131427340 | 2131427341 equals 2131427341, which is just SHOW_PATH
     * again. Combining them with | or + therefore gives either another field's value or a number
     * that means nothing here.
     */
    @IdRes
    public static final int SHOW_ALL = 2131427340;

    @IdRes
    public static final int SHOW_PATH = 2131427341;

    @IdRes
    public static final int SHOW_PROGRESS = 2131427342;

    @IdRes
    public static final int SYM = 2131427343;

    @IdRes
    public static final int TOP_END = 2131427344;

    @IdRes
    public static final int TOP_START = 2131427345;

    /**
     * Title (2131427346, offset 18) is the last name led by an upper-case letter, and accelerate
     * follows at 2131427347. It is a different id from title at 2131428193, which is 847 higher,
     * so neither can stand in for the other.
     */
    @IdRes
    public static final int Title = 2131427346;

    @IdRes
    public static final int accelerate = 2131427347;

    @IdRes
    public static final int accessibility_action_clickable_span = 2131427348;

    /**
     * The 32 accessibility_custom_action_ names, with suffixes 0 to 31, hold 2131427349 to
     * 2131427380. They are ordered as text, not as numbers: 0, 1, 10 to 19, 2, 20 to 29, 3, 30,
     * 31, then 4 to 9. So the suffix is not an offset: suffix 2 sits at 2131427361, twelve above
     * suffix 0, and suffix 9 holds the group's highest value, 2131427380.
     */
    @IdRes
    public static final int accessibility_custom_action_0 = 2131427349;

    @IdRes
    public static final int accessibility_custom_action_1 = 2131427350;

    /**
     * Suffix 10 sits right after suffix 1 (2131427350, then 2131427351), because the names match
     * through '1' and the shorter name compares lower. Code that turns an index into one of these
     * ids must use a table built from the named fields in numeric order. Adding 10 to the _0 value
     * gives 2131427359, which is suffix 18.
     */
    @IdRes
    public static final int accessibility_custom_action_10 = 2131427351;

    @IdRes
    public static final int accessibility_custom_action_11 = 2131427352;

    @IdRes
    public static final int accessibility_custom_action_12 = 2131427353;

    @IdRes
    public static final int accessibility_custom_action_13 = 2131427354;

    @IdRes
    public static final int accessibility_custom_action_14 = 2131427355;

    @IdRes
    public static final int accessibility_custom_action_15 = 2131427356;

    @IdRes
    public static final int accessibility_custom_action_16 = 2131427357;

    @IdRes
    public static final int accessibility_custom_action_17 = 2131427358;

    @IdRes
    public static final int accessibility_custom_action_18 = 2131427359;

    @IdRes
    public static final int accessibility_custom_action_19 = 2131427360;

    /**
     * Suffix 2 lands at 2131427361, after all ten of 10 to 19, because '2' (50) is above '1' (49)
     * at the first place the names differ. Suffixes 20 to 29 then follow it at 2131427362 to
     * 2131427371.
     */
    @IdRes
    public static final int accessibility_custom_action_2 = 2131427361;

    @IdRes
    public static final int accessibility_custom_action_20 = 2131427362;

    @IdRes
    public static final int accessibility_custom_action_21 = 2131427363;

    @IdRes
    public static final int accessibility_custom_action_22 = 2131427364;

    @IdRes
    public static final int accessibility_custom_action_23 = 2131427365;

    @IdRes
    public static final int accessibility_custom_action_24 = 2131427366;

    @IdRes
    public static final int accessibility_custom_action_25 = 2131427367;

    @IdRes
    public static final int accessibility_custom_action_26 = 2131427368;

    @IdRes
    public static final int accessibility_custom_action_27 = 2131427369;

    @IdRes
    public static final int accessibility_custom_action_28 = 2131427370;

    @IdRes
    public static final int accessibility_custom_action_29 = 2131427371;

    @IdRes
    public static final int accessibility_custom_action_3 = 2131427372;

    /**
     * Suffixes 30 and 31 (2131427373 and 2131427374) slot in between 3 and 4. So the largest
     * suffix, 31, does not hold the group's largest value; suffix 9 does, at 2131427380.
     */
    @IdRes
    public static final int accessibility_custom_action_30 = 2131427373;

    @IdRes
    public static final int accessibility_custom_action_31 = 2131427374;

    @IdRes
    public static final int accessibility_custom_action_4 = 2131427375;

    @IdRes
    public static final int accessibility_custom_action_5 = 2131427376;

    @IdRes
    public static final int accessibility_custom_action_6 = 2131427377;

    @IdRes
    public static final int accessibility_custom_action_7 = 2131427378;

    @IdRes
    public static final int accessibility_custom_action_8 = 2131427379;

    @IdRes
    public static final int accessibility_custom_action_9 = 2131427380;

    @IdRes
    public static final int account_default = 2131427381;

    @IdRes
    public static final int account_lock = 2131427382;

    @IdRes
    public static final int account_working = 2131427383;

    /**
     * action0 (2131427384), actionIcon (2131427385) and action_bar (2131427386) show how the
     * character after the shared prefix decides order: '0' is 48, 'I' is 73 and '_' is 95. Digits
     * come first, then upper case, then the underscore, then lower case.
     */
    @IdRes
    public static final int action0 = 2131427384;

    @IdRes
    public static final int actionIcon = 2131427385;

    /**
     * action_bar is a prefix of the six action_bar_ names after it, which take 2131427387 to
     * 2131427392. A name sorts before its own extensions, so action_bar gets the lowest value of
     * that group, and action_bar_title, whose last differing letter is 't', gets the highest.
     */
    @IdRes
    public static final int action_bar = 2131427386;

    @IdRes
    public static final int action_bar_activity_content = 2131427387;

    @IdRes
    public static final int action_bar_container = 2131427388;

    @IdRes
    public static final int action_bar_root = 2131427389;

    @IdRes
    public static final int action_bar_spinner = 2131427390;

    @IdRes
    public static final int action_bar_subtitle = 2131427391;

    @IdRes
    public static final int action_bar_title = 2131427392;

    @IdRes
    public static final int action_container = 2131427393;

    @IdRes
    public static final int action_context_bar = 2131427394;

    @IdRes
    public static final int action_divider = 2131427395;

    @IdRes
    public static final int action_fragment = 2131427396;

    @IdRes
    public static final int action_fragment_background = 2131427397;

    @IdRes
    public static final int action_fragment_root = 2131427398;

    @IdRes
    public static final int action_image = 2131427399;

    @IdRes
    public static final int action_menu_divider = 2131427400;

    @IdRes
    public static final int action_menu_presenter = 2131427401;

    @IdRes
    public static final int action_mode_bar = 2131427402;

    @IdRes
    public static final int action_mode_bar_stub = 2131427403;

    @IdRes
    public static final int action_mode_close_button = 2131427404;

    @IdRes
    public static final int action_text = 2131427405;

    @IdRes
    public static final int action_view = 2131427406;

    /**
     * actions, at 2131427407, comes after every action_ name, including action_view at 2131427406,
     * because 's' (115) is above '_' (95). A scan over sorted names that stops at the first name
     * not starting with "action_" ends exactly here.
     */
    @IdRes
    public static final int actions = 2131427407;

    @IdRes
    public static final int activated = 2131427408;

    @IdRes
    public static final int activity_chooser_view_content = 2131427409;

    @IdRes
    public static final int activity_portal_container = 2131427410;

    @IdRes
    public static final int add = 2131427411;

    @IdRes
    public static final int alertTitle = 2131427412;

    @IdRes
    public static final int aligned = 2131427413;

    @IdRes
    public static final int all = 2131427414;

    @IdRes
    public static final int always = 2131427415;

    @IdRes
    public static final int animateToEnd = 2131427416;

    @IdRes
    public static final int animateToStart = 2131427417;

    @IdRes
    public static final int app_container = 2131427418;

    @IdRes
    public static final int app_icon = 2131427419;

    @IdRes
    public static final int app_info = 2131427420;

    @IdRes
    public static final int app_name = 2131427421;

    @IdRes
    public static final int app_view = 2131427422;

    @IdRes
    public static final int area_buttons = 2131427423;

    /**
     * asConfigured (2131427424) comes before async (2131427425). The names match through "as", and
     * then 'C' (67) is below 'y' (121). A capital letter in the middle of a name moves it ahead of
     * any lower-case letter in that position.
     */
    @IdRes
    public static final int asConfigured = 2131427424;

    @IdRes
    public static final int async = 2131427425;

    @IdRes
    public static final int auto = 2131427426;

    @IdRes
    public static final int autoComplete = 2131427427;

    @IdRes
    public static final int autoCompleteToEnd = 2131427428;

    @IdRes
    public static final int autoCompleteToStart = 2131427429;

    @IdRes
    public static final int back_image = 2131427430;

    /**
     * background and its three background_ extensions take 2131427431 to 2131427434.
     * background_imagein and background_imageout are one apart and differ only in their endings,
     * so a slip between them compiles and quietly selects the neighbouring view.
     */
    @IdRes
    public static final int background = 2131427431;

    @IdRes
    public static final int background_container = 2131427432;

    @IdRes
    public static final int background_imagein = 2131427433;

    @IdRes
    public static final int background_imageout = 2131427434;

    /**
     * bar1, bar2 and bar3 are consecutive (2131427435 to 2131427437) and come before barrier,
     * because digits (48 to 57) compare below letters. With single-digit suffixes, number order
     * and text order agree, unlike the accessibility_custom_action_ run.
     */
    @IdRes
    public static final int bar1 = 2131427435;

    @IdRes
    public static final int bar2 = 2131427436;

    @IdRes
    public static final int bar3 = 2131427437;

    @IdRes
    public static final int barrier = 2131427438;

    @IdRes
    public static final int baseline = 2131427439;

    @IdRes
    public static final int beginOnFirstDraw = 2131427440;

    @IdRes
    public static final int beginning = 2131427441;

    @IdRes
    public static final int blocking = 2131427442;

    @IdRes
    public static final int bottom = 2131427443;

    @IdRes
    public static final int bottom_detail = 2131427444;

    @IdRes
    public static final int bottom_spacer = 2131427445;

    @IdRes
    public static final int bounce = 2131427446;

    @IdRes
    public static final int browse_container_dock = 2131427447;

    @IdRes
    public static final int browse_dummy = 2131427448;

    @IdRes
    public static final int browse_frame = 2131427449;

    @IdRes
    public static final int browse_grid = 2131427450;

    @IdRes
    public static final int browse_grid_dock = 2131427451;

    @IdRes
    public static final int browse_headers = 2131427452;

    @IdRes
    public static final int browse_headers_dock = 2131427453;

    @IdRes
    public static final int browse_headers_root = 2131427454;

    @IdRes
    public static final int browse_title_group = 2131427455;

    /**
     * bt_first, bt_negative, bt_positive and bt_second hold 2131427456 to 2131427459, all ahead of
     * btn_aspect at 2131427460. After the shared "bt", '_' (95) is lower than 'n' (110). A bt_
     * name and a btn_ name with similar endings are unrelated values.
     */
    @IdRes
    public static final int bt_first = 2131427456;

    @IdRes
    public static final int bt_negative = 2131427457;

    @IdRes
    public static final int bt_positive = 2131427458;

    @IdRes
    public static final int bt_second = 2131427459;

    /**
     * btn_aspect and btn_aspect_text, like btn_audio, btn_resolution and btn_subt with their _text
     * partners, form pairs of adjacent values. The _text name is one above its base because the
     * base is its prefix. Four such pairs fall between 2131427460 and 2131427473.
     */
    @IdRes
    public static final int btn_aspect = 2131427460;

    @IdRes
    public static final int btn_aspect_text = 2131427461;

    @IdRes
    public static final int btn_audio = 2131427462;

    @IdRes
    public static final int btn_audio_text = 2131427463;

    /**
     * btn_fb and btn_ff differ only in their last letter and hold adjacent values, 2131427464 and
     * 2131427465. A one-letter slip between them compiles and runs against the neighbouring view,
     * so such a mix-up shows only in behaviour.
     */
    @IdRes
    public static final int btn_fb = 2131427464;

    @IdRes
    public static final int btn_ff = 2131427465;

    /**
     * btn_next is 2131427466, offset 138. In a switch over a view's id, case btn_next and case
     * btn_prev (2131427468) can sit side by side because they are constant expressions with
     * different values. javac rejects a switch only when two of its labels share a number, and no
     * two fields here do.
     */
    @IdRes
    public static final int btn_next = 2131427466;

    @IdRes
    public static final int btn_pause = 2131427467;

    @IdRes
    public static final int btn_prev = 2131427468;

    @IdRes
    public static final int btn_resolution = 2131427469;

    @IdRes
    public static final int btn_resolution_text = 2131427470;

    @IdRes
    public static final int btn_setting = 2131427471;

    @IdRes
    public static final int btn_subt = 2131427472;

    @IdRes
    public static final int btn_subt_text = 2131427473;

    /**
     * button, buttonPanel and button_start run from 2131427474 to 2131427476. 'P' (80) comes
     * before '_' (95), so the camel-case name falls between the bare word and the underscored one.
     */
    @IdRes
    public static final int button = 2131427474;

    @IdRes
    public static final int buttonPanel = 2131427475;

    @IdRes
    public static final int button_start = 2131427476;

    @IdRes
    public static final int cache_measures = 2131427477;

    @IdRes
    public static final int cancel_action = 2131427478;

    @IdRes
    public static final int cancel_button = 2131427479;

    @IdRes
    public static final int casts_view = 2131427480;

    @IdRes
    public static final int casts_view_header = 2131427481;

    /**
     * categories_view (2131427482) comes before every category_ name because, after "categor", 'i'
     * (105) is below 'y' (121). The five category_ names follow at 2131427483 to 2131427487.
     */
    @IdRes
    public static final int categories_view = 2131427482;

    @IdRes
    public static final int category_end = 2131427483;

    @IdRes
    public static final int category_img = 2131427484;

    @IdRes
    public static final int category_start = 2131427485;

    @IdRes
    public static final int category_title = 2131427486;

    @IdRes
    public static final int category_view = 2131427487;

    @IdRes
    public static final int center = 2131427488;

    @IdRes
    public static final int center_horizontal = 2131427489;

    @IdRes
    public static final int center_vertical = 2131427490;

    /**
     * ch_end, ch_number, ch_seekBar and ch_start hold 2131427491 to 2131427494, ahead of chain
     * (2131427495), since '_' (95) is below 'a' (97). The capital B in ch_seekBar does not affect
     * its place, because "se" against "st" already settles it.
     */
    @IdRes
    public static final int ch_end = 2131427491;

    @IdRes
    public static final int ch_number = 2131427492;

    @IdRes
    public static final int ch_seekBar = 2131427493;

    @IdRes
    public static final int ch_start = 2131427494;

    @IdRes
    public static final int chain = 2131427495;

    @IdRes
    public static final int chains = 2131427496;

    @IdRes
    public static final int change_icon = 2131427497;

    /**
     * channel_id is a view id like every other field here, 2131427498, and holds no channel data.
     * Putting it in a variable beside real channel numbers mixes two unrelated kinds of int that
     * the plain int type cannot tell apart.
     */
    @IdRes
    public static final int channel_id = 2131427498;

    @IdRes
    public static final int channel_img = 2131427499;

    @IdRes
    public static final int channel_info = 2131427500;

    @IdRes
    public static final int channel_info_view = 2131427501;

    @IdRes
    public static final int channel_list_background = 2131427502;

    @IdRes
    public static final int channel_playing = 2131427503;

    @IdRes
    public static final int channel_surfaceView = 2131427504;

    @IdRes
    public static final int channel_title = 2131427505;

    @IdRes
    public static final int channel_view_title = 2131427506;

    @IdRes
    public static final int channels_view = 2131427507;

    @IdRes
    public static final int checkbox = 2131427508;

    @IdRes
    public static final int checked = 2131427509;

    /**
     * chip, chip1, chip2, chip3 and chip_group run from 2131427510 to 2131427514. The bare word
     * comes first, then the digit suffixes in order, then the underscored name, since '_' is above
     * every digit.
     */
    @IdRes
    public static final int chip = 2131427510;

    @IdRes
    public static final int chip1 = 2131427511;

    @IdRes
    public static final int chip2 = 2131427512;

    @IdRes
    public static final int chip3 = 2131427513;

    @IdRes
    public static final int chip_group = 2131427514;

    @IdRes
    public static final int chronometer = 2131427515;

    @IdRes
    public static final int circle_center = 2131427516;

    @IdRes
    public static final int clear_text = 2131427517;

    @IdRes
    public static final int clip_horizontal = 2131427518;

    @IdRes
    public static final int clip_vertical = 2131427519;

    @IdRes
    public static final int clockwise = 2131427520;

    @IdRes
    public static final int collapseActionView = 2131427521;

    @IdRes
    public static final int column = 2131427522;

    @IdRes
    public static final int confirm_button = 2131427523;

    @IdRes
    public static final int container = 2131427524;

    @IdRes
    public static final int container_list = 2131427525;

    /**
     * content (2131427526) heads seven content-led names, ending with content_text at 2131427532.
     * contentPanel comes second because 'P' (80) is below '_' (95). It is unrelated to Content at
     * offset 4, despite sharing the spelling apart from case.
     */
    @IdRes
    public static final int content = 2131427526;

    @IdRes
    public static final int contentPanel = 2131427527;

    @IdRes
    public static final int content_container = 2131427528;

    @IdRes
    public static final int content_fragment = 2131427529;

    @IdRes
    public static final int content_frame = 2131427530;

    @IdRes
    public static final int content_guideline = 2131427531;

    @IdRes
    public static final int content_text = 2131427532;

    @IdRes
    public static final int contiguous = 2131427533;

    /**
     * control_bar (2131427534) comes before the four controls_ names (2131427535 to 2131427538)
     * because '_' (95) is below 's' (115). The singular and plural forms are separate ids one or
     * more apart.
     */
    @IdRes
    public static final int control_bar = 2131427534;

    @IdRes
    public static final int controls_card = 2131427535;

    @IdRes
    public static final int controls_card_right_panel = 2131427536;

    @IdRes
    public static final int controls_container = 2131427537;

    @IdRes
    public static final int controls_dock = 2131427538;

    @IdRes
    public static final int coordinator = 2131427539;

    @IdRes
    public static final int cos = 2131427540;

    @IdRes
    public static final int counterclockwise = 2131427541;

    /**
     * The four current_epg_ names take 2131427542 to 2131427545, and current_time follows at
     * 2131427546. tv_current_time (2131428260) and cyneren_current_time_indicator (2131428022) are
     * separate ids with similar names, so a search by spelling has to match the whole name.
     */
    @IdRes
    public static final int current_epg_desc = 2131427542;

    @IdRes
    public static final int current_epg_name = 2131427543;

    @IdRes
    public static final int current_epg_progress = 2131427544;

    @IdRes
    public static final int current_epg_time = 2131427545;

    @IdRes
    public static final int current_time = 2131427546;

    @IdRes
    public static final int custom = 2131427547;

    @IdRes
    public static final int customPanel = 2131427548;

    @IdRes
    public static final int cut = 2131427549;

    @IdRes
    public static final int date_picker_actions = 2131427550;

    @IdRes
    public static final int day_view = 2131427551;

    @IdRes
    public static final int day_view_title = 2131427552;

    @IdRes
    public static final int decelerate = 2131427553;

    @IdRes
    public static final int decelerateAndComplete = 2131427554;

    @IdRes
    public static final int decor_content_parent = 2131427555;

    @IdRes
    public static final int default_activity_button = 2131427556;

    @IdRes
    public static final int deltaRelative = 2131427557;

    @IdRes
    public static final int dependency_ordering = 2131427558;

    @IdRes
    public static final int description = 2131427559;

    @IdRes
    public static final int description_dock = 2131427560;

    @IdRes
    public static final int design_bottom_sheet = 2131427561;

    @IdRes
    public static final int design_menu_item_action_area = 2131427562;

    @IdRes
    public static final int design_menu_item_action_area_stub = 2131427563;

    @IdRes
    public static final int design_menu_item_text = 2131427564;

    @IdRes
    public static final int design_navigation_view = 2131427565;

    /**
     * The twelve details_ names cover 2131427566 to 2131427577. details_overview, at 2131427570,
     * heads five extensions at 2131427571 to 2131427575 and sorts before them because it is their
     * prefix.
     */
    @IdRes
    public static final int details_background_view = 2131427566;

    @IdRes
    public static final int details_fragment = 2131427567;

    @IdRes
    public static final int details_fragment_root = 2131427568;

    @IdRes
    public static final int details_frame = 2131427569;

    @IdRes
    public static final int details_overview = 2131427570;

    @IdRes
    public static final int details_overview_actions = 2131427571;

    @IdRes
    public static final int details_overview_actions_background = 2131427572;

    @IdRes
    public static final int details_overview_description = 2131427573;

    @IdRes
    public static final int details_overview_image = 2131427574;

    @IdRes
    public static final int details_overview_right_panel = 2131427575;

    @IdRes
    public static final int details_root = 2131427576;

    @IdRes
    public static final int details_rows_dock = 2131427577;

    @IdRes
    public static final int dialog_button = 2131427578;

    @IdRes
    public static final int dimensions = 2131427579;

    @IdRes
    public static final int direct = 2131427580;

    @IdRes
    public static final int disableHome = 2131427581;

    @IdRes
    public static final int disablePostScroll = 2131427582;

    @IdRes
    public static final int disableScroll = 2131427583;

    @IdRes
    public static final int disjoint = 2131427584;

    /**
     * The six drag names occupy 2131427585 to 2131427590 in the order Down, End, Left, Right,
     * Start, Up, set by the letter after "drag". Their differences carry no meaning: dragUp −
     * dragDown = 5 says nothing about direction.
     */
    @IdRes
    public static final int dragDown = 2131427585;

    @IdRes
    public static final int dragEnd = 2131427586;

    @IdRes
    public static final int dragLeft = 2131427587;

    @IdRes
    public static final int dragRight = 2131427588;

    @IdRes
    public static final int dragStart = 2131427589;

    @IdRes
    public static final int dragUp = 2131427590;

    @IdRes
    public static final int dropdown_menu = 2131427591;

    @IdRes
    public static final int dummy = 2131427592;

    @IdRes
    public static final int duration = 2131427593;

    @IdRes
    public static final int easeIn = 2131427594;

    @IdRes
    public static final int easeInOut = 2131427595;

    @IdRes
    public static final int easeOut = 2131427596;

    /**
     * edit_box (2131427597) has no digit and sorts first, and edit_box2 and edit_box3 follow one
     * above each other. edit_query comes next at 2131427600, since 'q' is above 'b'.
     */
    @IdRes
    public static final int edit_box = 2131427597;

    @IdRes
    public static final int edit_box2 = 2131427598;

    @IdRes
    public static final int edit_box3 = 2131427599;

    @IdRes
    public static final int edit_query = 2131427600;

    @IdRes
    public static final int elastic = 2131427601;

    @IdRes
    public static final int end = 2131427602;

    @IdRes
    public static final int endToStart = 2131427603;

    @IdRes
    public static final int end_padder = 2131427604;

    @IdRes
    public static final int enterAlways = 2131427605;

    @IdRes
    public static final int enterAlwaysCollapsed = 2131427606;

    @IdRes
    public static final int entry_image = 2131427607;

    /**
     * The thirteen epg_ names span 2131427608 to 2131427620. epg_detail_info and epg_detial are
     * separate fields at 2131427611 and 2131427612, so code has to use the exact field name; the
     * two spellings do not resolve to the same view.
     */
    @IdRes
    public static final int epg_channel_logo = 2131427608;

    @IdRes
    public static final int epg_channel_name = 2131427609;

    @IdRes
    public static final int epg_container = 2131427610;

    @IdRes
    public static final int epg_detail_info = 2131427611;

    @IdRes
    public static final int epg_detial = 2131427612;

    @IdRes
    public static final int epg_filter_title = 2131427613;

    @IdRes
    public static final int epg_name = 2131427614;

    @IdRes
    public static final int epg_progress_current = 2131427615;

    @IdRes
    public static final int epg_split = 2131427616;

    @IdRes
    public static final int epg_time = 2131427617;

    @IdRes
    public static final int epg_view = 2131427618;

    @IdRes
    public static final int epg_view_title = 2131427619;

    @IdRes
    public static final int epg_view_title_img = 2131427620;

    @IdRes
    public static final int error_frame = 2131427621;

    /**
     * et_active_code, et_name and et_psw take 2131427622 to 2131427624. et_psw comes before every
     * et_pwd_ name because, after "et_p", 's' (115) is below 'w' (119).
     */
    @IdRes
    public static final int et_active_code = 2131427622;

    @IdRes
    public static final int et_name = 2131427623;

    @IdRes
    public static final int et_psw = 2131427624;

    /**
     * et_pwd_1 to et_pwd_6 are consecutive, 2131427625 to 2131427630. In this build, et_pwd_1 + i
     * therefore equals et_pwd_(i+1) for i from 0 to 5; for example, 2131427625 + 3 = 2131427628,
     * which is et_pwd_4. That arithmetic holds only while no other name sorts among them.
     */
    @IdRes
    public static final int et_pwd_1 = 2131427625;

    @IdRes
    public static final int et_pwd_2 = 2131427626;

    @IdRes
    public static final int et_pwd_3 = 2131427627;

    @IdRes
    public static final int et_pwd_4 = 2131427628;

    @IdRes
    public static final int et_pwd_5 = 2131427629;

    @IdRes
    public static final int et_pwd_6 = 2131427630;

    /**
     * et_pwd_real follows the numbered run at 2131427631, because 'r' is above every digit. An
     * index loop that runs one step past et_pwd_6 lands on this field rather than failing.
     */
    @IdRes
    public static final int et_pwd_real = 2131427631;

    @IdRes
    public static final int exitUntilCollapsed = 2131427632;

    @IdRes
    public static final int expand_activities_button = 2131427633;

    @IdRes
    public static final int expanded_menu = 2131427634;

    @IdRes
    public static final int extra = 2131427635;

    @IdRes
    public static final int extra_badge = 2131427636;

    @IdRes
    public static final int fade = 2131427637;

    @IdRes
    public static final int fade_out_edge = 2131427638;

    @IdRes
    public static final int file_name = 2131427639;

    /**
     * fill, fill_horizontal and fill_vertical (2131427640 to 2131427642) come before filled
     * (2131427643) because '_' (95) is below 'e' (101).
     */
    @IdRes
    public static final int fill = 2131427640;

    @IdRes
    public static final int fill_horizontal = 2131427641;

    @IdRes
    public static final int fill_vertical = 2131427642;

    @IdRes
    public static final int filled = 2131427643;

    @IdRes
    public static final int films_icon = 2131427644;

    @IdRes
    public static final int films_title = 2131427645;

    @IdRes
    public static final int films_view = 2131427646;

    /**
     * filter_abc, filter_genres and filter_years each sit directly below their _title partner,
     * forming three adjacent pairs from 2131427647 to 2131427652. The base name is a prefix of its
     * partner, which fixes the pair's internal order.
     */
    @IdRes
    public static final int filter_abc = 2131427647;

    @IdRes
    public static final int filter_abc_title = 2131427648;

    @IdRes
    public static final int filter_genres = 2131427649;

    @IdRes
    public static final int filter_genres_title = 2131427650;

    @IdRes
    public static final int filter_years = 2131427651;

    @IdRes
    public static final int filter_years_title = 2131427652;

    @IdRes
    public static final int fitToContents = 2131427653;

    @IdRes
    public static final int fixed = 2131427654;

    @IdRes
    public static final int flip = 2131427655;

    @IdRes
    public static final int floating = 2131427656;

    /**
     * focus_catcher (2131427657) and cyneren_focus_catcher (2131428028) share an ending but are
     * 371 apart. A lookup by one never finds a view that carries the other.
     */
    @IdRes
    public static final int focus_catcher = 2131427657;

    @IdRes
    public static final int foreground_container = 2131427658;

    @IdRes
    public static final int forever = 2131427659;

    /**
     * fragment_container_view_tag (2131427660), like glide_custom_view_target_tag (2131427668) and
     * visible_removing_fragment_view_tag (2131428315), is an id int like the rest. Used as the key
     * in View.setTag(int, Object), its distinct value keeps the stored object apart from anything
     * stored under another field.
     */
    @IdRes
    public static final int fragment_container_view_tag = 2131427660;

    @IdRes
    public static final int fragment_password = 2131427661;

    @IdRes
    public static final int genre_name = 2131427662;

    @IdRes
    public static final int genre_number = 2131427663;

    @IdRes
    public static final int genre_view = 2131427664;

    @IdRes
    public static final int genre_view_title = 2131427665;

    @IdRes
    public static final int ghost_view = 2131427666;

    @IdRes
    public static final int ghost_view_holder = 2131427667;

    @IdRes
    public static final int glide_custom_view_target_tag = 2131427668;

    @IdRes
    public static final int gone = 2131427669;

    @IdRes
    public static final int graph = 2131427670;

    @IdRes
    public static final int graph_wrap = 2131427671;

    @IdRes
    public static final int grid_frame = 2131427672;

    /**
     * group_divider (2131427673) comes before grouping (2131427674) and groups (2131427675)
     * because '_' (95) is below both 'i' and 's'. graph, graph_wrap and grid_frame precede all
     * three.
     */
    @IdRes
    public static final int group_divider = 2131427673;

    @IdRes
    public static final int grouping = 2131427674;

    @IdRes
    public static final int groups = 2131427675;

    @IdRes
    public static final int guidance_breadcrumb = 2131427676;

    @IdRes
    public static final int guidance_container = 2131427677;

    @IdRes
    public static final int guidance_description = 2131427678;

    @IdRes
    public static final int guidance_icon = 2131427679;

    @IdRes
    public static final int guidance_title = 2131427680;

    /**
     * The seventeen guidedactions_ names fill 2131427681 to 2131427697, ending with
     * guidedactions_sub_list_background. The five guidance_ names just before them (2131427676 to
     * 2131427680) sort lower because 'n' is below 'd' at the first letter where the prefixes part.
     */
    @IdRes
    public static final int guidedactions_activator_item = 2131427681;

    @IdRes
    public static final int guidedactions_content = 2131427682;

    @IdRes
    public static final int guidedactions_content2 = 2131427683;

    @IdRes
    public static final int guidedactions_item_checkmark = 2131427684;

    @IdRes
    public static final int guidedactions_item_chevron = 2131427685;

    @IdRes
    public static final int guidedactions_item_content = 2131427686;

    @IdRes
    public static final int guidedactions_item_description = 2131427687;

    @IdRes
    public static final int guidedactions_item_icon = 2131427688;

    @IdRes
    public static final int guidedactions_item_title = 2131427689;

    @IdRes
    public static final int guidedactions_list = 2131427690;

    /**
     * guidedactions_list (2131427690), guidedactions_list2 (2131427691) and
     * guidedactions_list_background (2131427692) show the digit sorting ahead of the underscore:
     * '2' is 50 and '_' is 95. guidedactions_list_background2 follows at 2131427693.
     */
    @IdRes
    public static final int guidedactions_list2 = 2131427691;

    @IdRes
    public static final int guidedactions_list_background = 2131427692;

    @IdRes
    public static final int guidedactions_list_background2 = 2131427693;

    @IdRes
    public static final int guidedactions_root = 2131427694;

    @IdRes
    public static final int guidedactions_root2 = 2131427695;

    @IdRes
    public static final int guidedactions_sub_list = 2131427696;

    @IdRes
    public static final int guidedactions_sub_list_background = 2131427697;

    /**
     * guidedstep_background (2131427698) and lb_guidedstep_background (2131427791) are different
     * ids 93 apart. guidedstep_background_view_root and guidedstep_root complete this group at
     * 2131427699 and 2131427700.
     */
    @IdRes
    public static final int guidedstep_background = 2131427698;

    @IdRes
    public static final int guidedstep_background_view_root = 2131427699;

    @IdRes
    public static final int guidedstep_root = 2131427700;

    @IdRes
    public static final int guideline = 2131427701;

    @IdRes
    public static final int header_title = 2131427702;

    @IdRes
    public static final int help_icon = 2131427703;

    /**
     * help_info (2131427704) and help_info_iv (2131427705) are adjacent, because the first is the
     * second's prefix. cyneren_help_info, at 2131428030, is a third, unrelated value.
     */
    @IdRes
    public static final int help_info = 2131427704;

    @IdRes
    public static final int help_info_iv = 2131427705;

    /**
     * help_menu and help_menu2 hold 2131427706 and 2131427707. vod_help_menu, at 2131428320, is a
     * separate id; the three match only by spelling.
     */
    @IdRes
    public static final int help_menu = 2131427706;

    @IdRes
    public static final int help_menu2 = 2131427707;

    @IdRes
    public static final int help_name = 2131427708;

    @IdRes
    public static final int hideable = 2131427709;

    @IdRes
    public static final int home = 2131427710;

    @IdRes
    public static final int homeAsUp = 2131427711;

    @IdRes
    public static final int honorRequest = 2131427712;

    @IdRes
    public static final int hor_scroll = 2131427713;

    @IdRes
    public static final int horizontal = 2131427714;

    @IdRes
    public static final int hovercard_panel = 2131427715;

    @IdRes
    public static final int hv_view = 2131427716;

    /**
     * The five ic_ names (2131427717 to 2131427721) come before icon (2131427722) because '_' (95)
     * is below 'o' (111). The capital S in ic_timeShift affects its order only against other names
     * starting "ic_time".
     */
    @IdRes
    public static final int ic_expend = 2131427717;

    @IdRes
    public static final int ic_fav = 2131427718;

    @IdRes
    public static final int ic_lock = 2131427719;

    @IdRes
    public static final int ic_select = 2131427720;

    @IdRes
    public static final int ic_timeShift = 2131427721;

    @IdRes
    public static final int icon = 2131427722;

    @IdRes
    public static final int icon_group = 2131427723;

    @IdRes
    public static final int ifRoom = 2131427724;

    @IdRes
    public static final int iframe_player = 2131427725;

    @IdRes
    public static final int ignore = 2131427726;

    @IdRes
    public static final int ignoreRequest = 2131427727;

    /**
     * image (2131427728) is followed by its five image_ extensions up to image_top at 2131427733.
     * images_view comes after all of them at 2131427734, since 's' is above '_'.
     */
    @IdRes
    public static final int image = 2131427728;

    @IdRes
    public static final int image_bottom = 2131427729;

    @IdRes
    public static final int image_frame = 2131427730;

    @IdRes
    public static final int image_left = 2131427731;

    @IdRes
    public static final int image_right = 2131427732;

    @IdRes
    public static final int image_top = 2131427733;

    @IdRes
    public static final int images_view = 2131427734;

    @IdRes
    public static final int images_view_header = 2131427735;

    @IdRes
    public static final int img_container = 2131427736;

    @IdRes
    public static final int img_layout = 2131427737;

    /**
     * info (2131427738), infoOver, infoUnder and infoUnderWithExtra come before info_bar_end at
     * 2131427742, because 'O' and 'U' are upper case and below '_'. infoUnderWithExtra follows
     * infoUnder because it extends it.
     */
    @IdRes
    public static final int info = 2131427738;

    @IdRes
    public static final int infoOver = 2131427739;

    @IdRes
    public static final int infoUnder = 2131427740;

    @IdRes
    public static final int infoUnderWithExtra = 2131427741;

    @IdRes
    public static final int info_bar_end = 2131427742;

    @IdRes
    public static final int info_bar_start = 2131427743;

    @IdRes
    public static final int info_field = 2131427744;

    @IdRes
    public static final int initial = 2131427745;

    @IdRes
    public static final int input_box = 2131427746;

    @IdRes
    public static final int invisible = 2131427747;

    @IdRes
    public static final int inward = 2131427748;

    @IdRes
    public static final int italic = 2131427749;

    @IdRes
    public static final int item_touch_helper_previous_elevation = 2131427750;

    @IdRes
    public static final int iv = 2131427751;

    @IdRes
    public static final int iv_arrow = 2131427752;

    /**
     * iv_arrow_l and iv_arrow_r differ in one letter and hold adjacent values, 2131427753 and
     * 2131427754. Both sit right after iv_arrow at 2131427752, their shared prefix.
     */
    @IdRes
    public static final int iv_arrow_l = 2131427753;

    @IdRes
    public static final int iv_arrow_r = 2131427754;

    @IdRes
    public static final int iv_ch_info_icon = 2131427755;

    @IdRes
    public static final int iv_more = 2131427756;

    @IdRes
    public static final int iv_picture = 2131427757;

    @IdRes
    public static final int iv_playing = 2131427758;

    /**
     * iv_record (2131427759), iv_record_mark (2131427760) and iv_recording (2131427761) are
     * ordered by what follows "iv_record": nothing, then '_' (95), then 'i' (105). So iv_recording
     * is not the one next to iv_record.
     */
    @IdRes
    public static final int iv_record = 2131427759;

    @IdRes
    public static final int iv_record_mark = 2131427760;

    @IdRes
    public static final int iv_recording = 2131427761;

    @IdRes
    public static final int iv_search = 2131427762;

    @IdRes
    public static final int iv_selected = 2131427763;

    @IdRes
    public static final int iv_shot = 2131427764;

    @IdRes
    public static final int iv_title = 2131427765;

    @IdRes
    public static final int jumpToEnd = 2131427766;

    @IdRes
    public static final int jumpToStart = 2131427767;

    /**
     * label (2131427768), labelGroup (2131427769) and labeled (2131427770) show 'G' (71) sorting
     * below 'e' (101). The camel-case name therefore falls between the bare word and the
     * lower-case extension.
     */
    @IdRes
    public static final int label = 2131427768;

    @IdRes
    public static final int labelGroup = 2131427769;

    @IdRes
    public static final int labeled = 2131427770;

    @IdRes
    public static final int largeLabel = 2131427771;

    @IdRes
    public static final int layout = 2131427772;

    /**
     * The 32 lb_ names fill 2131427773 to 2131427804. The thirteen lb_control_ names among them
     * run from 2131427774 to 2131427786 in character order.
     */
    @IdRes
    public static final int lb_action_button = 2131427773;

    @IdRes
    public static final int lb_control_closed_captioning = 2131427774;

    @IdRes
    public static final int lb_control_fast_forward = 2131427775;

    @IdRes
    public static final int lb_control_fast_rewind = 2131427776;

    @IdRes
    public static final int lb_control_high_quality = 2131427777;

    @IdRes
    public static final int lb_control_more_actions = 2131427778;

    @IdRes
    public static final int lb_control_picture_in_picture = 2131427779;

    /**
     * lb_control_play_pause, at 2131427780, lies between lb_control_picture_in_picture and
     * lb_control_repeat rather than beside lb_control_fast_forward (2131427775). Only the
     * spelling, not any grouping of controls, decides which ids are neighbours.
     */
    @IdRes
    public static final int lb_control_play_pause = 2131427780;

    @IdRes
    public static final int lb_control_repeat = 2131427781;

    @IdRes
    public static final int lb_control_shuffle = 2131427782;

    @IdRes
    public static final int lb_control_skip_next = 2131427783;

    @IdRes
    public static final int lb_control_skip_previous = 2131427784;

    @IdRes
    public static final int lb_control_thumbs_down = 2131427785;

    @IdRes
    public static final int lb_control_thumbs_up = 2131427786;

    @IdRes
    public static final int lb_details_description_body = 2131427787;

    @IdRes
    public static final int lb_details_description_subtitle = 2131427788;

    @IdRes
    public static final int lb_details_description_title = 2131427789;

    @IdRes
    public static final int lb_focus_animator = 2131427790;

    @IdRes
    public static final int lb_guidedstep_background = 2131427791;

    @IdRes
    public static final int lb_parallax_source = 2131427792;

    @IdRes
    public static final int lb_results_frame = 2131427793;

    @IdRes
    public static final int lb_row_container_header_dock = 2131427794;

    @IdRes
    public static final int lb_search_bar = 2131427795;

    @IdRes
    public static final int lb_search_bar_badge = 2131427796;

    @IdRes
    public static final int lb_search_bar_items = 2131427797;

    @IdRes
    public static final int lb_search_bar_speech_orb = 2131427798;

    @IdRes
    public static final int lb_search_frame = 2131427799;

    @IdRes
    public static final int lb_search_text_editor = 2131427800;

    @IdRes
    public static final int lb_shadow_focused = 2131427801;

    @IdRes
    public static final int lb_shadow_impl = 2131427802;

    @IdRes
    public static final int lb_shadow_normal = 2131427803;

    @IdRes
    public static final int lb_slide_transition_value = 2131427804;

    @IdRes
    public static final int left = 2131427805;

    /**
     * leftToRight (2131427806) comes before left_channel_guideline (2131427807) because 'T' (84)
     * is below '_' (95). rightToLeft, at 2131428067, comes before right_icon for the same reason.
     */
    @IdRes
    public static final int leftToRight = 2131427806;

    @IdRes
    public static final int left_channel_guideline = 2131427807;

    @IdRes
    public static final int left_icon = 2131427808;

    @IdRes
    public static final int left_more_view = 2131427809;

    @IdRes
    public static final int line1 = 2131427810;

    @IdRes
    public static final int line3 = 2131427811;

    @IdRes
    public static final int linear = 2131427812;

    @IdRes
    public static final int listMode = 2131427813;

    @IdRes
    public static final int list_item = 2131427814;

    /**
     * The six live_ names run from live_container at 2131427815 to live_time at 2131427820.
     * live_loading (2131427819) has nothing in common with loading (2131427822), portals_loading
     * (2131428004) or vod_loading (2131428323) except its spelling.
     */
    @IdRes
    public static final int live_container = 2131427815;

    @IdRes
    public static final int live_date = 2131427816;

    @IdRes
    public static final int live_fragment = 2131427817;

    @IdRes
    public static final int live_info = 2131427818;

    @IdRes
    public static final int live_loading = 2131427819;

    @IdRes
    public static final int live_time = 2131427820;

    /**
     * load_progressBar (2131427821) comes before loading (2131427822) because, after "load", '_'
     * (95) is below 'i' (105). loading_help and loading_view follow at 2131427823 and 2131427824.
     */
    @IdRes
    public static final int load_progressBar = 2131427821;

    @IdRes
    public static final int loading = 2131427822;

    @IdRes
    public static final int loading_help = 2131427823;

    @IdRes
    public static final int loading_view = 2131427824;

    @IdRes
    public static final int logo = 2131427825;

    @IdRes
    public static final int main = 2131427826;

    @IdRes
    public static final int mainOnly = 2131427827;

    @IdRes
    public static final int main_container = 2131427828;

    @IdRes
    public static final int main_icon = 2131427829;

    @IdRes
    public static final int main_image = 2131427830;

    @IdRes
    public static final int main_progress = 2131427831;

    @IdRes
    public static final int masked = 2131427832;

    /**
     * The nineteen material_ names (2131427833 to 2131427851) and the twenty-three mtrl_ names
     * (2131427889 to 2131427911) form two separate groups. After 'm', 'a' is far below 't', which
     * puts the mediaItem, menu_ and month_ names between them.
     */
    @IdRes
    public static final int material_clock_display = 2131427833;

    @IdRes
    public static final int material_clock_face = 2131427834;

    @IdRes
    public static final int material_clock_hand = 2131427835;

    @IdRes
    public static final int material_clock_period_am_button = 2131427836;

    @IdRes
    public static final int material_clock_period_pm_button = 2131427837;

    @IdRes
    public static final int material_clock_period_toggle = 2131427838;

    @IdRes
    public static final int material_hour_text_input = 2131427839;

    @IdRes
    public static final int material_hour_tv = 2131427840;

    @IdRes
    public static final int material_label = 2131427841;

    @IdRes
    public static final int material_minute_text_input = 2131427842;

    @IdRes
    public static final int material_minute_tv = 2131427843;

    @IdRes
    public static final int material_textinput_timepicker = 2131427844;

    @IdRes
    public static final int material_timepicker_cancel_button = 2131427845;

    @IdRes
    public static final int material_timepicker_container = 2131427846;

    @IdRes
    public static final int material_timepicker_edit_text = 2131427847;

    @IdRes
    public static final int material_timepicker_mode_button = 2131427848;

    @IdRes
    public static final int material_timepicker_ok_button = 2131427849;

    @IdRes
    public static final int material_timepicker_view = 2131427850;

    @IdRes
    public static final int material_value_index = 2131427851;

    @IdRes
    public static final int maxLines = 2131427852;

    /**
     * The six mediaItem names (2131427853 to 2131427858) and mediaListHeader, mediaRowSelector and
     * mediaRowSeparator all come before media_actions at 2131427862. Every upper-case letter
     * compares below '_'.
     */
    @IdRes
    public static final int mediaItemActionsContainer = 2131427853;

    @IdRes
    public static final int mediaItemDetails = 2131427854;

    @IdRes
    public static final int mediaItemDuration = 2131427855;

    @IdRes
    public static final int mediaItemName = 2131427856;

    @IdRes
    public static final int mediaItemNumberViewFlipper = 2131427857;

    @IdRes
    public static final int mediaItemRow = 2131427858;

    @IdRes
    public static final int mediaListHeader = 2131427859;

    @IdRes
    public static final int mediaRowSelector = 2131427860;

    @IdRes
    public static final int mediaRowSeparator = 2131427861;

    @IdRes
    public static final int media_actions = 2131427862;

    @IdRes
    public static final int media_bar = 2131427863;

    @IdRes
    public static final int menu_bottom = 2131427864;

    @IdRes
    public static final int menu_end = 2131427865;

    @IdRes
    public static final int menu_expend = 2131427866;

    @IdRes
    public static final int menu_frame = 2131427867;

    @IdRes
    public static final int menu_img = 2131427868;

    @IdRes
    public static final int menu_items = 2131427869;

    @IdRes
    public static final int menu_start = 2131427870;

    @IdRes
    public static final int menu_title = 2131427871;

    @IdRes
    public static final int menu_top = 2131427872;

    /**
     * menu_type_1 and menu_type_2 close the eleven menu_ names at 2131427873 and 2131427874.
     * Because they are adjacent, menu_type_1 + 1 gives menu_type_2 in this build only.
     */
    @IdRes
    public static final int menu_type_1 = 2131427873;

    @IdRes
    public static final int menu_type_2 = 2131427874;

    @IdRes
    public static final int message = 2131427875;

    @IdRes
    public static final int middle = 2131427876;

    @IdRes
    public static final int mime_type = 2131427877;

    @IdRes
    public static final int mini = 2131427878;

    @IdRes
    public static final int month_grid = 2131427879;

    @IdRes
    public static final int month_navigation_bar = 2131427880;

    @IdRes
    public static final int month_navigation_fragment_toggle = 2131427881;

    @IdRes
    public static final int month_navigation_next = 2131427882;

    @IdRes
    public static final int month_navigation_previous = 2131427883;

    @IdRes
    public static final int month_title = 2131427884;

    @IdRes
    public static final int more_actions_dock = 2131427885;

    @IdRes
    public static final int more_info_text = 2131427886;

    @IdRes
    public static final int motion_base = 2131427887;

    @IdRes
    public static final int move_icon = 2131427888;

    @IdRes
    public static final int mtrl_anchor_parent = 2131427889;

    @IdRes
    public static final int mtrl_calendar_day_selector_frame = 2131427890;

    @IdRes
    public static final int mtrl_calendar_days_of_week = 2131427891;

    @IdRes
    public static final int mtrl_calendar_frame = 2131427892;

    @IdRes
    public static final int mtrl_calendar_main_pane = 2131427893;

    @IdRes
    public static final int mtrl_calendar_months = 2131427894;

    @IdRes
    public static final int mtrl_calendar_selection_frame = 2131427895;

    @IdRes
    public static final int mtrl_calendar_text_input_frame = 2131427896;

    @IdRes
    public static final int mtrl_calendar_year_selector_frame = 2131427897;

    @IdRes
    public static final int mtrl_card_checked_layer_id = 2131427898;

    @IdRes
    public static final int mtrl_child_content_container = 2131427899;

    @IdRes
    public static final int mtrl_internal_children_alpha_tag = 2131427900;

    @IdRes
    public static final int mtrl_motion_snapshot_view = 2131427901;

    @IdRes
    public static final int mtrl_picker_fullscreen = 2131427902;

    @IdRes
    public static final int mtrl_picker_header = 2131427903;

    @IdRes
    public static final int mtrl_picker_header_selection_text = 2131427904;

    @IdRes
    public static final int mtrl_picker_header_title_and_selection = 2131427905;

    @IdRes
    public static final int mtrl_picker_header_toggle = 2131427906;

    @IdRes
    public static final int mtrl_picker_text_input_date = 2131427907;

    @IdRes
    public static final int mtrl_picker_text_input_range_end = 2131427908;

    @IdRes
    public static final int mtrl_picker_text_input_range_start = 2131427909;

    @IdRes
    public static final int mtrl_picker_title_text = 2131427910;

    @IdRes
    public static final int mtrl_view_tag_bottom_padding = 2131427911;

    @IdRes
    public static final int multiply = 2131427912;

    @IdRes
    public static final int navigation_header_container = 2131427913;

    @IdRes
    public static final int navigator_container = 2131427914;

    @IdRes
    public static final int never = 2131427915;

    @IdRes
    public static final int next_epg_info = 2131427916;

    @IdRes
    public static final int noScroll = 2131427917;

    @IdRes
    public static final int none = 2131427918;

    @IdRes
    public static final int normal = 2131427919;

    @IdRes
    public static final int notification_background = 2131427920;

    @IdRes
    public static final int notification_main_column = 2131427921;

    @IdRes
    public static final int notification_main_column_container = 2131427922;

    @IdRes
    public static final int off = 2131427923;

    @IdRes
    public static final int on = 2131427924;

    @IdRes
    public static final int onboarding_fragment_root = 2131427925;

    @IdRes
    public static final int option_view = 2131427926;

    @IdRes
    public static final int outline = 2131427927;

    @IdRes
    public static final int outward = 2131427928;

    @IdRes
    public static final int packed = 2131427929;

    @IdRes
    public static final int page_container = 2131427930;

    @IdRes
    public static final int page_indicator = 2131427931;

    /**
     * Boxed as an Integer, for example as a map key or in a list, parallax's value 2131427932 lies
     * far above the range Integer.valueOf caches by default (−128 to 127). Two boxes of the same
     * id can therefore be distinct objects, so compare them with equals, or unbox them to int,
     * rather than using ==.
     */
    @IdRes
    public static final int parallax = 2131427932;

    /**
     * parent (2131427933), parentPanel, parentRelative and parent_matrix (2131427936) follow the
     * bare word, then camel case, then underscore pattern. Here 'P' (80) is below 'R' (82), and
     * both are below '_'.
     */
    @IdRes
    public static final int parent = 2131427933;

    @IdRes
    public static final int parentPanel = 2131427934;

    @IdRes
    public static final int parentRelative = 2131427935;

    @IdRes
    public static final int parent_matrix = 2131427936;

    @IdRes
    public static final int password_toggle = 2131427937;

    @IdRes
    public static final int path = 2131427938;

    @IdRes
    public static final int pathRelative = 2131427939;

    @IdRes
    public static final int paused = 2131427940;

    @IdRes
    public static final int pb_epg_progress = 2131427941;

    @IdRes
    public static final int pb_login = 2131427942;

    @IdRes
    public static final int pb_wait = 2131427943;

    @IdRes
    public static final int peekHeight = 2131427944;

    @IdRes
    public static final int percent = 2131427945;

    /**
     * pg_play_next (2131427946) and play_progress (2131427954) are plain id ints. play_next_text,
     * play_next_title and play_next_view (2131427951 to 2131427953) form their own run, and
     * nothing ties pg_play_next to them by value.
     */
    @IdRes
    public static final int pg_play_next = 2131427946;

    @IdRes
    public static final int picker = 2131427947;

    @IdRes
    public static final int pin = 2131427948;

    @IdRes
    public static final int play_container = 2131427949;

    @IdRes
    public static final int play_image = 2131427950;

    @IdRes
    public static final int play_next_text = 2131427951;

    @IdRes
    public static final int play_next_title = 2131427952;

    @IdRes
    public static final int play_next_view = 2131427953;

    @IdRes
    public static final int play_progress = 2131427954;

    @IdRes
    public static final int playback_controls_dock = 2131427955;

    @IdRes
    public static final int playback_fragment_background = 2131427956;

    @IdRes
    public static final int playback_fragment_root = 2131427957;

    /**
     * playback_progress (2131427958) is four above play_progress (2131427954). The four playback_
     * names sit between play_progress and playing, since 'b' (98) is above '_' (95) but below 'i'
     * (105).
     */
    @IdRes
    public static final int playback_progress = 2131427958;

    @IdRes
    public static final int playing = 2131427959;

    @IdRes
    public static final int pop_list = 2131427960;

    @IdRes
    public static final int pop_list_fragment = 2131427961;

    @IdRes
    public static final int pop_title = 2131427962;

    @IdRes
    public static final int portal = 2131427963;

    /**
     * The thirty-four portal_ names fill 2131427964 to 2131427997. portals and the ten portals_
     * names follow from 2131427998 to 2131428008, because 's' (115) above '_' (95) puts the whole
     * portals group after every portal_ name.
     */
    @IdRes
    public static final int portal_blank = 2131427964;

    @IdRes
    public static final int portal_btn_name = 2131427965;

    @IdRes
    public static final int portal_btn_text = 2131427966;

    @IdRes
    public static final int portal_btn_value = 2131427967;

    @IdRes
    public static final int portal_checkbox_name = 2131427968;

    @IdRes
    public static final int portal_checkbox_value = 2131427969;

    @IdRes
    public static final int portal_config = 2131427970;

    @IdRes
    public static final int portal_date = 2131427971;

    @IdRes
    public static final int portal_direct = 2131427972;

    @IdRes
    public static final int portal_direction = 2131427973;

    @IdRes
    public static final int portal_edit_name = 2131427974;

    @IdRes
    public static final int portal_edit_radiobutton = 2131427975;

    @IdRes
    public static final int portal_edit_time_name = 2131427976;

    @IdRes
    public static final int portal_edit_time_value = 2131427977;

    @IdRes
    public static final int portal_edit_value = 2131427978;

    @IdRes
    public static final int portal_eye = 2131427979;

    @IdRes
    public static final int portal_icon = 2131427980;

    @IdRes
    public static final int portal_img = 2131427981;

    @IdRes
    public static final int portal_img_add = 2131427982;

    @IdRes
    public static final int portal_info = 2131427983;

    @IdRes
    public static final int portal_menu = 2131427984;

    @IdRes
    public static final int portal_radio_name = 2131427985;

    @IdRes
    public static final int portal_radio_value = 2131427986;

    @IdRes
    public static final int portal_rcv_icon = 2131427987;

    @IdRes
    public static final int portal_rcv_name = 2131427988;

    @IdRes
    public static final int portal_rcv_value = 2131427989;

    @IdRes
    public static final int portal_server = 2131427990;

    @IdRes
    public static final int portal_status = 2131427991;

    @IdRes
    public static final int portal_text_name = 2131427992;

    @IdRes
    public static final int portal_text_value = 2131427993;

    @IdRes
    public static final int portal_title = 2131427994;

    @IdRes
    public static final int portal_title_name = 2131427995;

    @IdRes
    public static final int portal_title_value = 2131427996;

    @IdRes
    public static final int portal_url = 2131427997;

    @IdRes
    public static final int portals = 2131427998;

    @IdRes
    public static final int portals_end = 2131427999;

    @IdRes
    public static final int portals_h_end = 2131428000;

    @IdRes
    public static final int portals_h_start = 2131428001;

    @IdRes
    public static final int portals_list_container = 2131428002;

    @IdRes
    public static final int portals_lists = 2131428003;

    @IdRes
    public static final int portals_loading = 2131428004;

    @IdRes
    public static final int portals_mac = 2131428005;

    @IdRes
    public static final int portals_start = 2131428006;

    @IdRes
    public static final int portals_title = 2131428007;

    @IdRes
    public static final int portals_v_start = 2131428008;

    @IdRes
    public static final int position = 2131428009;

    @IdRes
    public static final int postLayout = 2131428010;

    @IdRes
    public static final int primary_guideline = 2131428011;

    @IdRes
    public static final int program_name = 2131428012;

    @IdRes
    public static final int program_start = 2131428013;

    @IdRes
    public static final int program_title = 2131428014;

    /**
     * The 21 cyneren_ names hold 2131428015 to 2131428035, between program_title (2131428014) and
     * progress (2131428036), and they are in character order among themselves. Against the other
     * names they are not, since 'c' would place them near channel_id. Code that derives a value
     * from a name's place in sorted order, or the reverse, gets these wrong.
     */
    @IdRes
    public static final int cyneren_channel_container = 2131428015;

    @IdRes
    public static final int cyneren_channel_logo = 2131428016;

    @IdRes
    public static final int cyneren_channel_name = 2131428017;

    @IdRes
    public static final int cyneren_channel_number = 2131428018;

    @IdRes
    public static final int cyneren_constraint_root = 2131428019;

    @IdRes
    public static final int cyneren_content_animator = 2131428020;

    @IdRes
    public static final int cyneren_current_date = 2131428021;

    @IdRes
    public static final int cyneren_current_time_indicator = 2131428022;

    /**
     * cyneren_current_time_indicator (2131428022) and cyneren_current_time_indicator_top_offset
     * (2131428023) are adjacent because the first is a prefix of the second. Neither is related by
     * value to current_time (2131427546) or tv_current_time (2131428260).
     */
    @IdRes
    public static final int cyneren_current_time_indicator_top_offset = 2131428023;

    @IdRes
    public static final int cyneren_detail_description = 2131428024;

    @IdRes
    public static final int cyneren_detail_metadata = 2131428025;

    @IdRes
    public static final int cyneren_detail_title = 2131428026;

    @IdRes
    public static final int cyneren_error_message = 2131428027;

    @IdRes
    public static final int cyneren_focus_catcher = 2131428028;

    @IdRes
    public static final int cyneren_grid = 2131428029;

    /**
     * cyneren_help_info (2131428030) and help_info (2131427704) are separate ids 326 apart. Each
     * one reaches only the view that carries that exact id.
     */
    @IdRes
    public static final int cyneren_help_info = 2131428030;

    @IdRes
    public static final int cyneren_menu_visible_margin = 2131428031;

    @IdRes
    public static final int cyneren_surfaceview = 2131428032;

    @IdRes
    public static final int cyneren_time_row = 2131428033;

    @IdRes
    public static final int cyneren_timeline_row_negative_margin = 2131428034;

    @IdRes
    public static final int cyneren_top_margin = 2131428035;

    /**
     * progress returns to plain order right after the cyneren_ block at 2131428036, with
     * progress_circular and progress_horizontal at 2131428037 and 2131428038. It is distinct from
     * play_progress, playback_progress, main_progress (2131427831) and upgrade_progress
     * (2131428282).
     */
    @IdRes
    public static final int progress = 2131428036;

    @IdRes
    public static final int progress_circular = 2131428037;

    @IdRes
    public static final int progress_horizontal = 2131428038;

    @IdRes
    public static final int protocol_name = 2131428039;

    @IdRes
    public static final int psw_message = 2131428040;

    @IdRes
    public static final int psw_title = 2131428041;

    /**
     * The four pvr_list_ names (2131428042 to 2131428045) and the six qr_ names after them
     * (2131428046 to 2131428051) are consecutive runs. Their order within each run follows the
     * letters after the prefix: date, edit, time, total, then chip_id, desc, image, mac, title,
     * website.
     */
    @IdRes
    public static final int pvr_list_date = 2131428042;

    @IdRes
    public static final int pvr_list_edit = 2131428043;

    @IdRes
    public static final int pvr_list_time = 2131428044;

    @IdRes
    public static final int pvr_list_total = 2131428045;

    @IdRes
    public static final int qr_chip_id = 2131428046;

    @IdRes
    public static final int qr_desc = 2131428047;

    @IdRes
    public static final int qr_image = 2131428048;

    @IdRes
    public static final int qr_mac = 2131428049;

    @IdRes
    public static final int qr_title = 2131428050;

    @IdRes
    public static final int qr_website = 2131428051;

    @IdRes
    public static final int radio = 2131428052;

    @IdRes
    public static final int radio_time = 2131428053;

    @IdRes
    public static final int radio_view = 2131428054;

    @IdRes
    public static final int rating = 2131428055;

    @IdRes
    public static final int ratio = 2131428056;

    @IdRes
    public static final int recall_list = 2131428057;

    @IdRes
    public static final int recommend_view = 2131428058;

    @IdRes
    public static final int recommend_view_header = 2131428059;

    @IdRes
    public static final int record_info = 2131428060;

    @IdRes
    public static final int record_time_setting = 2131428061;

    @IdRes
    public static final int rectangles = 2131428062;

    @IdRes
    public static final int relate_view = 2131428063;

    @IdRes
    public static final int relate_view_header = 2131428064;

    /**
     * reverseSawtooth (2131428065) and sawtooth (2131428082) are 17 apart. Nothing in their values
     * reflects the shared word; 'r' and 's' alone decide where each falls.
     */
    @IdRes
    public static final int reverseSawtooth = 2131428065;

    @IdRes
    public static final int right = 2131428066;

    @IdRes
    public static final int rightToLeft = 2131428067;

    @IdRes
    public static final int right_icon = 2131428068;

    @IdRes
    public static final int right_more_view = 2131428069;

    @IdRes
    public static final int right_side = 2131428070;

    @IdRes
    public static final int rounded = 2131428071;

    /**
     * row, row_content, row_header, row_header_description and row_index_key run from 2131428072
     * to 2131428076. row_header_description is one above row_header because it extends it.
     */
    @IdRes
    public static final int row = 2131428072;

    @IdRes
    public static final int row_content = 2131428073;

    @IdRes
    public static final int row_header = 2131428074;

    @IdRes
    public static final int row_header_description = 2131428075;

    @IdRes
    public static final int row_index_key = 2131428076;

    @IdRes
    public static final int rv_programs = 2131428077;

    @IdRes
    public static final int rv_view = 2131428078;

    @IdRes
    public static final int save = 2131428079;

    @IdRes
    public static final int save_non_transition_alpha = 2131428080;

    @IdRes
    public static final int save_overlay_view = 2131428081;

    @IdRes
    public static final int sawtooth = 2131428082;

    @IdRes
    public static final int scale = 2131428083;

    @IdRes
    public static final int scale_frame = 2131428084;

    @IdRes
    public static final int scanning_progress = 2131428085;

    @IdRes
    public static final int screen = 2131428086;

    @IdRes
    public static final int screen_save = 2131428087;

    /**
     * The scroll names run as scroll (2131428088), scrollIndicatorDown, scrollIndicatorUp,
     * scrollView, scroll_view and scrollable (2131428093). The character after "scroll" sets the
     * order: nothing, then 'I' (73), 'V' (86), '_' (95) and 'a' (97).
     */
    @IdRes
    public static final int scroll = 2131428088;

    @IdRes
    public static final int scrollIndicatorDown = 2131428089;

    @IdRes
    public static final int scrollIndicatorUp = 2131428090;

    /**
     * scrollView (2131428091) and scroll_view (2131428092) are adjacent but separate ids,
     * differing only by a capital against an underscore. A slip between them compiles and picks
     * the other view.
     */
    @IdRes
    public static final int scrollView = 2131428091;

    @IdRes
    public static final int scroll_view = 2131428092;

    @IdRes
    public static final int scrollable = 2131428093;

    /**
     * The fifteen search_ names take 2131428094 to 2131428108. They are unrelated to lb_search_bar
     * (2131427795) and its lb_search_ neighbours, so search_bar and lb_search_bar do not reach the
     * same view.
     */
    @IdRes
    public static final int search_badge = 2131428094;

    @IdRes
    public static final int search_bar = 2131428095;

    @IdRes
    public static final int search_box = 2131428096;

    @IdRes
    public static final int search_button = 2131428097;

    @IdRes
    public static final int search_channels = 2131428098;

    @IdRes
    public static final int search_close_btn = 2131428099;

    @IdRes
    public static final int search_edit_frame = 2131428100;

    @IdRes
    public static final int search_fragment = 2131428101;

    @IdRes
    public static final int search_go_btn = 2131428102;

    @IdRes
    public static final int search_mag_icon = 2131428103;

    @IdRes
    public static final int search_orb = 2131428104;

    @IdRes
    public static final int search_plate = 2131428105;

    @IdRes
    public static final int search_result = 2131428106;

    @IdRes
    public static final int search_src_text = 2131428107;

    @IdRes
    public static final int search_voice_btn = 2131428108;

    @IdRes
    public static final int secondary_controls_dock = 2131428109;

    @IdRes
    public static final int seek_time = 2131428110;

    @IdRes
    public static final int select_dialog_listview = 2131428111;

    @IdRes
    public static final int selected = 2131428112;

    @IdRes
    public static final int selection_type = 2131428113;

    @IdRes
    public static final int separate_time = 2131428114;

    @IdRes
    public static final int separator = 2131428115;

    @IdRes
    public static final int setting_container = 2131428116;

    /**
     * shadow_focus_item_pivot_horizontal and shadow_focus_item_pivot_vertical are adjacent at
     * 2131428117 and 2131428118. shadow_focus_view follows at 2131428119, because 'v' (118) comes
     * after 'i' (105) at the first place they differ.
     */
    @IdRes
    public static final int shadow_focus_item_pivot_horizontal = 2131428117;

    @IdRes
    public static final int shadow_focus_item_pivot_vertical = 2131428118;

    @IdRes
    public static final int shadow_focus_view = 2131428119;

    @IdRes
    public static final int shortcut = 2131428120;

    @IdRes
    public static final int showCustom = 2131428121;

    @IdRes
    public static final int showHome = 2131428122;

    @IdRes
    public static final int showTitle = 2131428123;

    @IdRes
    public static final int sin = 2131428124;

    @IdRes
    public static final int skipCollapsed = 2131428125;

    @IdRes
    public static final int slide = 2131428126;

    @IdRes
    public static final int smallLabel = 2131428127;

    @IdRes
    public static final int snackbar_action = 2131428128;

    @IdRes
    public static final int snackbar_text = 2131428129;

    @IdRes
    public static final int snap = 2131428130;

    @IdRes
    public static final int snapMargins = 2131428131;

    @IdRes
    public static final int sort_title = 2131428132;

    @IdRes
    public static final int sort_view = 2131428133;

    @IdRes
    public static final int spacer = 2131428134;

    @IdRes
    public static final int spline = 2131428135;

    @IdRes
    public static final int split_action_bar = 2131428136;

    @IdRes
    public static final int split_line = 2131428137;

    @IdRes
    public static final int spread = 2131428138;

    @IdRes
    public static final int spread_inside = 2131428139;

    @IdRes
    public static final int square = 2131428140;

    /**
     * src_atop, src_in and src_over hold 2131428141 to 2131428143. Each is an id int only; nothing
     * here links these values to any drawing mode.
     */
    @IdRes
    public static final int src_atop = 2131428141;

    @IdRes
    public static final int src_in = 2131428142;

    @IdRes
    public static final int src_over = 2131428143;

    @IdRes
    public static final int stalker_videoView = 2131428144;

    @IdRes
    public static final int standard = 2131428145;

    /**
     * start (2131428146), startHorizontal, startToEnd and startVertical (2131428149) sort by their
     * first capital: 'H' (72), 'T' (84), 'V' (86). startToEnd is not beside endToStart, which sits
     * at 2131427603.
     */
    @IdRes
    public static final int start = 2131428146;

    @IdRes
    public static final int startHorizontal = 2131428147;

    @IdRes
    public static final int startToEnd = 2131428148;

    @IdRes
    public static final int startVertical = 2131428149;

    @IdRes
    public static final int staticLayout = 2131428150;

    @IdRes
    public static final int staticPostLayout = 2131428151;

    @IdRes
    public static final int status_bar_latest_event_content = 2131428152;

    @IdRes
    public static final int status_top = 2131428153;

    @IdRes
    public static final int stop = 2131428154;

    @IdRes
    public static final int stretch = 2131428155;

    @IdRes
    public static final int submenuarrow = 2131428156;

    @IdRes
    public static final int submit_area = 2131428157;

    @IdRes
    public static final int surface_container = 2131428158;

    @IdRes
    public static final int tabMode = 2131428159;

    /**
     * The eight tag_ names run from 2131428160 to 2131428167. As keys for View.setTag(int,
     * Object), their distinct values keep each stored object apart from objects stored under any
     * other field.
     */
    @IdRes
    public static final int tag_accessibility_actions = 2131428160;

    @IdRes
    public static final int tag_accessibility_clickable_spans = 2131428161;

    @IdRes
    public static final int tag_accessibility_heading = 2131428162;

    @IdRes
    public static final int tag_accessibility_pane_title = 2131428163;

    @IdRes
    public static final int tag_screen_reader_focusable = 2131428164;

    @IdRes
    public static final int tag_transition_group = 2131428165;

    @IdRes
    public static final int tag_unhandled_key_event_manager = 2131428166;

    @IdRes
    public static final int tag_unhandled_key_listeners = 2131428167;

    @IdRes
    public static final int test_checkbox_android_button_tint = 2131428168;

    @IdRes
    public static final int test_checkbox_app_button_tint = 2131428169;

    @IdRes
    public static final int test_radiobutton_android_button_tint = 2131428170;

    @IdRes
    public static final int test_radiobutton_app_button_tint = 2131428171;

    /**
     * text (2131428172) and text2 come first, then textEnd, textSpacerNoButtons,
     * textSpacerNoTitle, textStart and textTop, then the text_input_ names from 2131428179. Upper
     * case sorts below '_', so all the camel-case names precede the underscored ones.
     */
    @IdRes
    public static final int text = 2131428172;

    @IdRes
    public static final int text2 = 2131428173;

    @IdRes
    public static final int textEnd = 2131428174;

    @IdRes
    public static final int textSpacerNoButtons = 2131428175;

    @IdRes
    public static final int textSpacerNoTitle = 2131428176;

    @IdRes
    public static final int textStart = 2131428177;

    @IdRes
    public static final int textTop = 2131428178;

    @IdRes
    public static final int text_input_end_icon = 2131428179;

    @IdRes
    public static final int text_input_error_icon = 2131428180;

    @IdRes
    public static final int text_input_start_icon = 2131428181;

    @IdRes
    public static final int text_left = 2131428182;

    /**
     * textinput_counter, at 2131428183, lands after text_left (2131428182) because, after "text",
     * 'i' (105) is above '_' (95). The six textinput_ names run to 2131428188 and are unrelated to
     * the text_input_ names.
     */
    @IdRes
    public static final int textinput_counter = 2131428183;

    @IdRes
    public static final int textinput_error = 2131428184;

    @IdRes
    public static final int textinput_helper_text = 2131428185;

    @IdRes
    public static final int textinput_placeholder = 2131428186;

    @IdRes
    public static final int textinput_prefix_text = 2131428187;

    @IdRes
    public static final int textinput_suffix_text = 2131428188;

    @IdRes
    public static final int thumbs_row = 2131428189;

    /**
     * time (2131428190), timeShift_info (2131428191) and time_text (2131428192) show 'S' (83)
     * sorting below '_' (95). The capital keeps timeShift_info ahead of the underscored name.
     */
    @IdRes
    public static final int time = 2131428190;

    @IdRes
    public static final int timeShift_info = 2131428191;

    @IdRes
    public static final int time_text = 2131428192;

    /**
     * title (2131428193) heads six title names ending with title_text at 2131428198.
     * titleDividerNoCustom comes second because 'D' is below '_'.
     */
    @IdRes
    public static final int title = 2131428193;

    @IdRes
    public static final int titleDividerNoCustom = 2131428194;

    @IdRes
    public static final int title_badge = 2131428195;

    @IdRes
    public static final int title_orb = 2131428196;

    @IdRes
    public static final int title_template = 2131428197;

    @IdRes
    public static final int title_text = 2131428198;

    /**
     * The forty tmdb_ names fill 2131428199 to 2131428238. The cast, film, person, search and
     * video subgroups appear in that order, set by the word after "tmdb_".
     */
    @IdRes
    public static final int tmdb_cast_character = 2131428199;

    @IdRes
    public static final int tmdb_cast_iv = 2131428200;

    @IdRes
    public static final int tmdb_cast_name = 2131428201;

    @IdRes
    public static final int tmdb_film_casts = 2131428202;

    @IdRes
    public static final int tmdb_film_date = 2131428203;

    @IdRes
    public static final int tmdb_film_desc = 2131428204;

    @IdRes
    public static final int tmdb_film_desc_title = 2131428205;

    @IdRes
    public static final int tmdb_film_directors = 2131428206;

    @IdRes
    public static final int tmdb_film_duration = 2131428207;

    @IdRes
    public static final int tmdb_film_genres = 2131428208;

    @IdRes
    public static final int tmdb_film_info = 2131428209;

    @IdRes
    public static final int tmdb_film_iv = 2131428210;

    @IdRes
    public static final int tmdb_film_name = 2131428211;

    @IdRes
    public static final int tmdb_film_rate = 2131428212;

    @IdRes
    public static final int tmdb_film_search_fail = 2131428213;

    @IdRes
    public static final int tmdb_film_search_loading = 2131428214;

    @IdRes
    public static final int tmdb_film_search_result = 2131428215;

    @IdRes
    public static final int tmdb_film_search_title = 2131428216;

    @IdRes
    public static final int tmdb_film_tagline = 2131428217;

    @IdRes
    public static final int tmdb_film_title = 2131428218;

    @IdRes
    public static final int tmdb_person_birth_place = 2131428219;

    @IdRes
    public static final int tmdb_person_birthday = 2131428220;

    @IdRes
    public static final int tmdb_person_desc = 2131428221;

    @IdRes
    public static final int tmdb_person_desc_title = 2131428222;

    @IdRes
    public static final int tmdb_person_films = 2131428223;

    @IdRes
    public static final int tmdb_person_films_title = 2131428224;

    @IdRes
    public static final int tmdb_person_info = 2131428225;

    @IdRes
    public static final int tmdb_person_info_title = 2131428226;

    @IdRes
    public static final int tmdb_person_iv = 2131428227;

    @IdRes
    public static final int tmdb_person_known_as_department = 2131428228;

    @IdRes
    public static final int tmdb_person_name = 2131428229;

    /**
     * tmdb_person_name (2131428229) and tmdb_person_name2 (2131428230) are adjacent, because the
     * second only adds a digit. An off-by-one mistake between them compiles and runs.
     */
    @IdRes
    public static final int tmdb_person_name2 = 2131428230;

    @IdRes
    public static final int tmdb_search_date = 2131428231;

    @IdRes
    public static final int tmdb_search_desc = 2131428232;

    @IdRes
    public static final int tmdb_search_iv = 2131428233;

    @IdRes
    public static final int tmdb_search_state_iv = 2131428234;

    @IdRes
    public static final int tmdb_search_state_progress = 2131428235;

    @IdRes
    public static final int tmdb_search_state_title = 2131428236;

    @IdRes
    public static final int tmdb_search_title = 2131428237;

    @IdRes
    public static final int tmdb_video_name = 2131428238;

    @IdRes
    public static final int toggle = 2131428239;

    @IdRes
    public static final int top = 2131428240;

    @IdRes
    public static final int topPanel = 2131428241;

    @IdRes
    public static final int total_time = 2131428242;

    @IdRes
    public static final int touch_outside = 2131428243;

    /**
     * transitionPosition (2131428244) and transition_position (2131428249) are separate ids 5
     * apart. The camel-case transition names all come before the underscored ones, since upper
     * case is below '_'.
     */
    @IdRes
    public static final int transitionPosition = 2131428244;

    @IdRes
    public static final int transitionToEnd = 2131428245;

    @IdRes
    public static final int transitionToStart = 2131428246;

    @IdRes
    public static final int transition_current_scene = 2131428247;

    @IdRes
    public static final int transition_layout_save = 2131428248;

    @IdRes
    public static final int transition_position = 2131428249;

    @IdRes
    public static final int transition_scene_layoutid_cache = 2131428250;

    @IdRes
    public static final int transition_transform = 2131428251;

    @IdRes
    public static final int transport_row = 2131428252;

    @IdRes
    public static final int triangle = 2131428253;

    @IdRes
    public static final int tv = 2131428254;

    @IdRes
    public static final int tv_action = 2131428255;

    @IdRes
    public static final int tv_ch_info_name = 2131428256;

    @IdRes
    public static final int tv_ch_info_no = 2131428257;

    @IdRes
    public static final int tv_cur_name = 2131428258;

    /**
     * tv_current_date (2131428259), cyneren_current_date (2131428021), live_date (2131427816) and
     * vod_date (2131428317) are four distinct ids. Each reaches only the view that carries that
     * exact one.
     */
    @IdRes
    public static final int tv_current_date = 2131428259;

    @IdRes
    public static final int tv_current_time = 2131428260;

    @IdRes
    public static final int tv_epg_next = 2131428261;

    @IdRes
    public static final int tv_epg_now = 2131428262;

    @IdRes
    public static final int tv_help = 2131428263;

    @IdRes
    public static final int tv_message = 2131428264;

    @IdRes
    public static final int tv_name = 2131428265;

    @IdRes
    public static final int tv_set_name = 2131428266;

    @IdRes
    public static final int tv_sub = 2131428267;

    @IdRes
    public static final int tv_time = 2131428268;

    @IdRes
    public static final int tv_title = 2131428269;

    @IdRes
    public static final int tv_vod_title = 2131428270;

    @IdRes
    public static final int unchecked = 2131428271;

    @IdRes
    public static final int uniform = 2131428272;

    @IdRes
    public static final int unlabeled = 2131428273;

    @IdRes
    public static final int up = 2131428274;

    /**
     * The ten upgrade_ names run from 2131428275 to 2131428284. The six upgrade_ask_ names come
     * first, because 'a' is below 'b', 'p', 's' and 't'.
     */
    @IdRes
    public static final int upgrade_ask_desc = 2131428275;

    @IdRes
    public static final int upgrade_ask_ignore = 2131428276;

    @IdRes
    public static final int upgrade_ask_later = 2131428277;

    @IdRes
    public static final int upgrade_ask_start = 2131428278;

    @IdRes
    public static final int upgrade_ask_title = 2131428279;

    @IdRes
    public static final int upgrade_ask_version = 2131428280;

    @IdRes
    public static final int upgrade_bg = 2131428281;

    @IdRes
    public static final int upgrade_progress = 2131428282;

    @IdRes
    public static final int upgrade_sub_title = 2131428283;

    @IdRes
    public static final int upgrade_title = 2131428284;

    @IdRes
    public static final int useLogo = 2131428285;

    @IdRes
    public static final int vertical = 2131428286;

    @IdRes
    public static final int vg_list = 2131428287;

    /**
     * The seventeen video_ names (2131428288 to 2131428304) come before videos_view and
     * videos_view_header (2131428305 and 2131428306), because '_' (95) is below 's' (115).
     */
    @IdRes
    public static final int video_action = 2131428288;

    @IdRes
    public static final int video_age = 2131428289;

    @IdRes
    public static final int video_content1 = 2131428290;

    @IdRes
    public static final int video_content2 = 2131428291;

    @IdRes
    public static final int video_content3 = 2131428292;

    @IdRes
    public static final int video_desc = 2131428293;

    @IdRes
    public static final int video_duration = 2131428294;

    @IdRes
    public static final int video_genres = 2131428295;

    @IdRes
    public static final int video_hd = 2131428296;

    @IdRes
    public static final int video_info = 2131428297;

    @IdRes
    public static final int video_logo = 2131428298;

    @IdRes
    public static final int video_name = 2131428299;

    @IdRes
    public static final int video_rating = 2131428300;

    @IdRes
    public static final int video_surface = 2131428301;

    @IdRes
    public static final int video_surface_container = 2131428302;

    @IdRes
    public static final int video_view = 2131428303;

    @IdRes
    public static final int video_year = 2131428304;

    @IdRes
    public static final int videos_view = 2131428305;

    @IdRes
    public static final int videos_view_header = 2131428306;

    /**
     * view_Bottom (2131428307) and view_Top (2131428308) come before view_begin (2131428309),
     * because 'B' (66) and 'T' (84) are below every lower-case letter. The capital changes both
     * identity and position.
     */
    @IdRes
    public static final int view_Bottom = 2131428307;

    @IdRes
    public static final int view_Top = 2131428308;

    @IdRes
    public static final int view_begin = 2131428309;

    @IdRes
    public static final int view_end = 2131428310;

    @IdRes
    public static final int view_list_layout = 2131428311;

    @IdRes
    public static final int view_offset_helper = 2131428312;

    @IdRes
    public static final int view_tree_view_model_store_owner = 2131428313;

    @IdRes
    public static final int visible = 2131428314;

    @IdRes
    public static final int visible_removing_fragment_view_tag = 2131428315;

    /**
     * The thirteen vod_ names fill 2131428316 to 2131428328. vod_info (2131428321) and
     * vod_info_start (2131428322) are adjacent because the first is the second's prefix.
     */
    @IdRes
    public static final int vod_container = 2131428316;

    @IdRes
    public static final int vod_date = 2131428317;

    @IdRes
    public static final int vod_edit = 2131428318;

    @IdRes
    public static final int vod_expired = 2131428319;

    @IdRes
    public static final int vod_help_menu = 2131428320;

    @IdRes
    public static final int vod_info = 2131428321;

    @IdRes
    public static final int vod_info_start = 2131428322;

    @IdRes
    public static final int vod_loading = 2131428323;

    @IdRes
    public static final int vod_option_view = 2131428324;

    @IdRes
    public static final int vod_time = 2131428325;

    @IdRes
    public static final int vod_title_bar = 2131428326;

    @IdRes
    public static final int vod_total = 2131428327;

    @IdRes
    public static final int vod_video_view = 2131428328;

    /**
     * withText (2131428329) comes before withinBounds (2131428330) because 'T' (84) is below 'i'
     * (105). wrap and wrap_content follow at 2131428331 and 2131428332.
     */
    @IdRes
    public static final int withText = 2131428329;

    @IdRes
    public static final int withinBounds = 2131428330;

    @IdRes
    public static final int wrap = 2131428331;

    @IdRes
    public static final int wrap_content = 2131428332;

    /**
     * zero_corner_chip holds the highest value, 2131428333, offset 1005. In this build, every int
     * from 2131427328 to 2131428333 inclusive is exactly one field's value, and anything outside
     * that range is none. The top value is 16055314 below Integer.MAX_VALUE (2147483647), so
     * adding two ids overflows: 2131427328 + 2131427328 wraps to −32112640.
     */
    @IdRes
    public static final int zero_corner_chip = 2131428333;
}
