/*
 * Keeps the app's settings in SharedPreferences and applies settings pushed from outside. Most
 * settings are SettingPref objects that hold the user's value under the key and a pushed default
 * under "<key>_def"; a forced default beats the user's value. settingDefs maps each pushable key
 * to a SettingDef whose onChange looks up an option id in settingNames and turns it into the typed
 * value. Fast-key functions are stored per page and key, and getFastKeyInfos joins them with the
 * key images that reloadOemKeymaps puts in oemKeyMap. It also fetches settings and app versions
 * and rewrites the system key filter file.
 */
package com.calritor.tv.room.data

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import com.bumptech.glide.Glide
import com.calritor.onlinetv1.R
import com.calritor.tv.requestBuild.RequestBuild
import com.calritor.tv.room.data.model.SettingItem
import com.calritor.tv.room.data.model.remote.KeyFilter
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.stream.JsonReader
import network.http.HttpCmd
import app.glide.TimeFormatter
import java.io.BufferedReader
import java.io.File
import java.io.FileOutputStream
import java.io.FileReader
import java.io.FilenameFilter
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SettingDataSource(context: Context, sharedPreferences: SharedPreferences) {
    /**
     * These flags live in memory only. They start false on every construction, and nothing here
     * reads them from prefs or writes them to prefs.
     */
    var keyControlUpdated = false
    var parentalUnlocked = false
    var portalEditUnlocked = false
    /**
     * Declared before every SettingPref below. Each SettingPref is an inner class whose init reads
     * prefs at once, so if this line moved further down, those reads would hit a property that is
     * not yet initialized.
     */
    val prefs: SharedPreferences = sharedPreferences
    /**
     * Read once at construction, and 0 when the key was never stored. No code in this class writes
     * it back to prefs.
     */
    var updateTimestamp: Int = sharedPreferences.getInt("clap.setting.update_timestamp", 0)
    /**
     * A plain field rather than a SettingPref. The super password entry in settingDefs updates
     * this field and the same preference key together, so the two stay in step, and there is no
     * forced flag.
     */
    var superPassword: String = sharedPreferences.getString("clap.setting.super_password", "6836")!!
    /**
     * A pushed password is stored under "clap.setting.channel_password_def". That name is both
     * this setting's key in settingDefs and this SettingPref's default key.
     */
    val channelPassword = SettingPref("clap.setting.channel_password", "0000")
    val lockEnable = SettingPref("clap.setting.lock_enable", true)
    /**
     * Stored as the enum label through toLabel and read back through fromLabel, so "10 Mins"
     * becomes LOCK_OPEN_10MIN. A stored label that matches no entry reads as LOCK_OPEN_0MIN.
     */
    val lockTimeout = SettingPref(
        "clap.setting.lock_timeout",
        LockOpenTime.LOCK_OPEN_5MIN,
        LockOpenTime.fromLabel, LockOpenTime.toLabel
    )
    /**
     * Holds "auto" or a language code. getAudioLanguage1st replaces "auto" with the default
     * locale's three-letter language.
     */
    val audioLanguage1st = SettingPref("clap.setting.audio_language_1st", "auto")
    val audioLanguage2nd = SettingPref("clap.setting.audio_language_2nd", "auto")
    val subtitleEnable = SettingPref("clap.setting.subtitle_enable", true)
    val subtitleLanguage1st = SettingPref("clap.setting.subtitle_language_1st", "auto")
    val subtitleLanguage2nd = SettingPref("clap.setting.subtitle_language_2nd", "auto")
    val subtitleLanguageMore = SettingPref("clap.setting.subtitle_language_more", "")
    /**
     * Milliseconds. The settingDefs entry maps the four offered options to 3000, 5000, 8000 or
     * 15000.
     */
    val infoBarTimeout = SettingPref("clap.setting.info_bar_timeout", 5000)
    /**
     * Same plain-field pattern as superPassword: the portal edit password entry of settingDefs
     * updates this field and its preference key together.
     */
    var portalEditPasswordDef: String =
        sharedPreferences.getString("clap.setting.portal_edit_password_def", "8859")!!
    /**
     * Its settingDefs entry sets forced to true on every change, whatever item.force says, so a
     * pushed value always beats the user's own.
     */
    val portalEditEnable = SettingPref("clap.setting.portal_edit_enable", true)
    /**
     * Its settingDefs entry accepts only four-digit text, and it marks the pref as forced even
     * when it rejects the pushed text.
     */
    val portalEditEnablePsw = SettingPref("clap.setting.portal_edit_enable_psw", "8859")
    /**
     * Built here, after prefs, because UserAgentSetting is an inner class whose agentPref reads
     * prefs when it is constructed.
     */
    val portalUserAgent = UserAgentSetting()
    /**
     * A missing preference, or one that EpgOperateMode.of turns into 0, falls back to mode 1.
     */
    var epgOperateMode: Int = sharedPreferences.getString("clap.setting.epg_operate_mode", null)
        ?.let { EpgOperateMode.of(it) }
        ?.takeIf { it != 0 }
        ?: 1
    val lcnSwitch = SettingPref("clap.setting.lcn_switch", false)
    /**
     * Read once at construction, with "number" when unset. No code in this class writes it to
     * prefs.
     */
    var channelSortBy: String = sharedPreferences.getString("clap.setting.channel_sort_by", "number")!!
    /**
     * A plain string that the adult filter entry of settingDefs updates together with its
     * preference key. It has no forced flag.
     */
    var adultFilterName: String = sharedPreferences.getString("clap.setting.adult_filter_name", "")!!
    /**
     * A missing preference, or one that StalkerEngine.of turns into 0, falls back to engine 1.
     */
    var stalkerDefaultEngine: Int = sharedPreferences.getString("clap.setting.stalker_default_engine", null)
        ?.let { StalkerEngine.of(it) }
        ?.takeIf { it != 0 }
        ?: 1

    init {
        // The stored default storage is only required to be present, its value is not kept.
        sharedPreferences.getString("clap.setting.default_storage", "")!!
    }

    /**
     * Set through the file-type menu logo entry of settingDefs. That entry's description id
     * "40201" points at a size hint in settingNames.
     */
    val menuLogo = SettingPref("clap.setting.menu_logo", "")
    val portalPicture = SettingPref("clap.setting.portal_picture", "")
    /**
     * Stored as the PlayMode label ("Movie", "Trailer" or "Picture"). An unknown stored label
     * reads as PLAY_MODE_FILM.
     */
    val vodDetailAutoPlay = SettingPref(
        "clap.setting.vod_detail_auto_play",
        PlayMode.PLAY_MODE_FILM,
        PlayMode.fromLabel, PlayMode.toLabel
    )
    /**
     * Pushed options for this one are only Movie and Picture, but the stored value uses the same
     * label encoding as vodDetailAutoPlay.
     */
    val vodDetailAutoPlayWithoutTrailer = SettingPref(
        "clap.setting.vod_detail_auto_play_without_trailer",
        PlayMode.PLAY_MODE_FILM,
        PlayMode.fromLabel, PlayMode.toLabel
    )
    /**
     * Either 0 or 1. The settingDefs entry turns option "40313" into 1 and any other option into
     * 0.
     */
    val channelListWindowStyle = SettingPref("clap.setting.channel_list_window_style", 0)
    val chListGraphicHiddenGrp = SettingPref("clap.setting.ch_list_graphic_hidden_grp", true)
    /**
     * Stored as "ts" or "m3u8" through StreamType.toValue. fromValue turns any other stored text
     * into PREFER_STREAM_TYPE_TS.
     */
    val pfStmTypeTimeshift = SettingPref(
        "clap.setting.pf_stm_type_timeshift",
        StreamType.PREFER_STREAM_TYPE_TS,
        StreamType.fromValue, StreamType.toValue
    )
    /**
     * Default true. Like every bool entry in settingDefs, its handler treats only the exact text
     * "true" as on.
     */
    val leftOptionMergeMenu = SettingPref("clap.setting.left_option_merge_menu", true)
    /**
     * Either 0 or 1. Option "40316" gives 1, and any other option gives 0.
     */
    val channelListFocusEpgAction = SettingPref("clap.setting.channel_list_focus_epg_action", 0)
    val vodFilmsFullscreen = SettingPref("clap.setting.vod_films_fullscreen", false)
    /**
     * Either 0 or 1. Option "40321" gives 1; anything else gives 0, including the pushed default
     * "40322".
     */
    val vodSeriesExitAction = SettingPref("clap.setting.vod_series_exit_action", 0)
    val liveSmartGenreSwitch = SettingPref("clap.setting.live_smart_genre_switch", false)
    val programNamePrefixHidden = SettingPref("clap.setting.program_name_prefix_hidden", false)

    /**
     * Lookup table from ids to display text. Ids starting with 200 are setting titles, 400 are key
     * titles and 401 are fast-key function labels; the rest are option labels and help texts. Many
     * values are enum labels, so handlers make a round trip: settingNames["30013"] gives "10
     * Mins", which LockOpenTime.fromLabel turns back into LOCK_OPEN_10MIN. If one of these texts
     * changes without its enum label, the handler silently falls back to the enum default. Must
     * stay above settingDefs, whose construction calls getKeysByGroup, which scans this map.
     */
    val settingNames: Map<String, String> = mapOf(
        "20001" to "Parental lock",
        "20002" to "Password available time",
        "20003" to "Audio language 1ST",
        "20004" to "Audio language 2ND",
        "20005" to "Subtitle language 1ST",
        "20006" to "Subtitle language 2ND",
        "20007" to "EPG action style",
        "20008" to "Super password",
        "20009" to "Channel default password",
        "20010" to "Portal edit password",
        "20011" to "Portal user agent",
        "20012" to "Info bar timeout default",
        "20013" to "LCN switch default",
        "20014" to "Adult category keyword",
        "20015" to "Stalker default engine",
        "20016" to "Menu logo",
        "20017" to "Portal picture",
        "20018" to "VOD/Series auto play",
        "20019" to "VOD/Series auto play without trailer",
        "20020" to "VOD/Series auto hide group",
        "20021" to "Subtitle enable",
        "20022" to "Live smart group",
        "20023" to "Program name prefix hidden",
        "20024" to "Prefer stream type for timeshift",
        "20025" to "Left button show menu",
        "20026" to "Portals edit enable",
        "20027" to "Portals edit enable password",
        "30000" to "OFF",
        "30001" to "ON",
        "30003" to "3 Sec",
        "30004" to "5 Sec",
        "30005" to "8 Sec",
        "30006" to "15 Sec",
        "30011" to LockOpenTime.LOCK_OPEN_0MIN.label,
        "30012" to LockOpenTime.LOCK_OPEN_5MIN.label,
        "30013" to LockOpenTime.LOCK_OPEN_10MIN.label,
        "30014" to LockOpenTime.LOCK_OPEN_30MIN.label,
        "30015" to LockOpenTime.LOCK_OPEN_60MIN.label,
        "30016" to LockOpenTime.LOCK_OPEN_120MIN.label,
        "30017" to LockOpenTime.LOCK_OPEN_FEVER.label,
        "30020" to StreamType.PREFER_STREAM_TYPE_TS.value,
        "30021" to StreamType.PREFER_STREAM_TYPE_M3U.value,
        "30024" to "ts: The playback speed is fast, the seek is slow, and the position may be inaccurate. m3u8: The download list is slow, the seek is fast, and the position is accurate.",
        "30101" to EpgOperateMode.label(1),
        "30102" to EpgOperateMode.label(2),
        "30111" to StalkerEngine.label(1),
        "30112" to StalkerEngine.label(2),
        "40000" to "f8 key for common page",
        "40001" to "f9 key for common page",
        "40002" to "f10 key for common page",
        "40003" to "f11 key for common page",
        "40004" to "f12 key for common page",
        "40005" to "red key for common page",
        "40006" to "green key for common page",
        "40007" to "yellow key for common page",
        "40008" to "blue key for common page",
        "40020" to "f8 key for live page",
        "40021" to "f9 key for live page",
        "40022" to "f10 key for live page",
        "40023" to "f11 key for live page",
        "40024" to "f12 key for live page",
        "40025" to "red key for live page",
        "40026" to "green key for live page",
        "40027" to "yellow key for live page",
        "40028" to "blue key for live page",
        "40040" to "f8 key for VOD/Series page",
        "40041" to "f9 key for VOD/Series page",
        "40042" to "f10 key for VOD/Series page",
        "40043" to "f11 key for VOD/Series page",
        "40044" to "f12 key for VOD/Series page",
        "40045" to "red key for VOD/Series page",
        "40046" to "green key for VOD/Series page",
        "40047" to "yellow key for VOD/Series page",
        "40048" to "blue key for VOD/Series page",
        "40060" to "f8 key for epg page",
        "40061" to "f9 key for epg page",
        "40062" to "f10 key for epg page",
        "40063" to "f11 key for epg page",
        "40064" to "f12 key for epg page",
        "40065" to "red key for epg page",
        "40066" to "green key for epg page",
        "40067" to "yellow key for epg page",
        "40068" to "blue key for epg page",
        "40101" to FastKeyFunc.FAST_KEY_UNDEFINE.label,
        "40102" to FastKeyFunc.FAST_KEY_LIVE.label,
        "40103" to FastKeyFunc.FAST_KEY_VOD.label,
        "40104" to FastKeyFunc.FAST_KEY_SERIES.label,
        "40105" to FastKeyFunc.FAST_KEY_TOGGLE_LIVE_VOD.label,
        "40106" to FastKeyFunc.FAST_KEY_RADIO.label,
        "40109" to FastKeyFunc.FAST_KEY_AUDIO.label,
        "40110" to FastKeyFunc.FAST_KEY_SUBTITLE.label,
        "40111" to FastKeyFunc.FAST_KEY_ASPECT.label,
        "40112" to FastKeyFunc.FAST_KEY_FAV.label,
        "40113" to FastKeyFunc.FAST_KEY_GROUP.label,
        "40114" to FastKeyFunc.FAST_KEY_EPG.label,
        "40115" to FastKeyFunc.FAST_KEY_RESOLUTION.label,
        "40116" to FastKeyFunc.FAST_KEY_EDIT.label,
        "40117" to FastKeyFunc.FAST_KEY_SORT.label,
        "40118" to FastKeyFunc.FAST_KEY_SEARCH.label,
        "40119" to FastKeyFunc.FAST_KEY_FILTER.label,
        "40120" to FastKeyFunc.FAST_KEY_RECALL.label,
        "40121" to FastKeyFunc.FAST_KEY_PORTAL.label,
        "40201" to "Advice 410 x 102  png picture, with transparent background.",
        "40202" to "Advice 320 x 180  png picture.",
        "40301" to PlayMode.PLAY_MODE_FILM.label,
        "40302" to PlayMode.PLAY_MODE_TRAILER.label,
        "40303" to PlayMode.PLAY_MODE_IMAGE.label,
        "40311" to "Channel list style",
        "40312" to "Picture in background",
        "40313" to "Picture in graphic",
        "40314" to "Picture in background EPG list show action",
        "40315" to "Press RIGHT button on channel list to show",
        "40316" to "Automatic show when cursor on channel list",
        "40317" to "&quot;Picture in graphic&quot; channel list auto hide group",
        "40320" to "VOD/Series/Radio page exit action",
        "40321" to "Back to LIVE",
        "40322" to "Exit app asking",
        "40323" to "Auto"
    )

    /**
     * Maps the key of each pushable setting to its descriptor. For enum and bool types, the
     * options and default are ids into settingNames; text and file types take item.value as it is.
     * A typical onChange writes the pushed default only when it differs, which avoids a needless
     * prefs write, and then copies item.force into forced. Example: the info bar entry with value
     * "30005" looks up "8 Sec" and stores 8000, while an unknown id stores 15000. Built during
     * construction, so getKeysByGroup and getLanguageOptions run here once per entry.
     */
    val settingDefs: Map<String, SettingDef> = mapOf(
        // Super Password
        "clap.setting.super_password" to SettingDef(
            id = "20008",
            type = "text",
            options = null,
            default = "6836",
            desc = null,
            onChange = { item ->
                if (TextUtils.isDigitsOnly(item.value) && item.value.length == 4 && superPassword != item.value) {
                    // Accepted only when it is exactly four digits, such as "1234". Text like
                    // "12a4" or "12345" leaves both the field and its stored copy unchanged.
                    superPassword = item.value
                    // apply() writes in the background. The field is already updated in memory, so
                    // readers in this process see the new value at once.
                    prefs.edit().putString("clap.setting.super_password", superPassword).apply()
                }
            }
        ),

        // Channel Default Password
        "clap.setting.channel_password_def" to SettingDef(
            id = "20009",
            type = "text",
            options = null,
            default = "0000",
            desc = null,
            onChange = { item ->
                if (channelPassword.userDefault != item.value) channelPassword.setUserDefault(item.value)
                channelPassword.forced = item.force
            }
        ),

        // lockEnable
        "clap.setting.lock_enable_def" to SettingDef(
            id = "20001",
            type = "bool",
            options = listOf("30000", "30001"),
            default = "true",
            desc = null,
            onChange = { item ->
                val enabled = item.value == "true"
                if (lockEnable.userDefault != enabled) lockEnable.setUserDefault(enabled)
                lockEnable.forced = item.force
            }
        ),

        // lockTimeout
        "clap.setting.lock_timeout_def" to SettingDef(
            id = "20002",
            type = "enum",
            options = listOf("30011", "30012", "30013", "30014", "30015", "30016", "30017"),
            default = "30012",
            desc = null,
            onChange = { item ->
                val timeout = LockOpenTime.fromLabel(settingNames[item.value] ?: "")
                if (lockTimeout.userDefault != timeout) lockTimeout.setUserDefault(timeout)
                lockTimeout.forced = item.force
            }
        ),

        // lcnSwitch
        "clap.setting.lcn_switch_def" to SettingDef(
            id = "20013",
            type = "bool",
            options = listOf("30000", "30001"),
            default = "false",
            desc = null,
            onChange = { item ->
                val enabled = item.value == "true"
                if (lcnSwitch.userDefault != enabled) lcnSwitch.setUserDefault(enabled)
                lcnSwitch.forced = item.force
            }
        ),

        // infoBarTimeout
        "clap.setting.info_bar_timeout_def" to SettingDef(
            id = "20012",
            type = "enum",
            options = listOf("30003", "30004", "30005", "30006"),
            default = "30004",  // default = "5 Sec"
            desc = null,
            onChange = { item ->
                val timeout = when (settingNames[item.value]) {
                    "3 Sec" -> 3000
                    "5 Sec" -> 5000
                    "8 Sec" -> 8000
                    else -> 15000
                }
                if (infoBarTimeout.userDefault != timeout) infoBarTimeout.setUserDefault(timeout)
                infoBarTimeout.forced = item.force
            }
        ),

        // leftOptionMergeMenu
        "clap.setting.left_option_merge_menu" to SettingDef(
            id = "20025",
            type = "bool",
            options = listOf("30000", "30001"),
            default = "true",
            desc = null,
            onChange = { item ->
                val enabled = item.value == "true"
                if (leftOptionMergeMenu.userDefault != enabled) leftOptionMergeMenu.setUserDefault(enabled)
                leftOptionMergeMenu.forced = item.force
            }
        ),

        // vodDetailAutoPlay
        "clap.setting.vod_detail_auto_play" to SettingDef(
            id = "20018",
            type = "enum",
            options = listOf("40301", "40302", "40303"),
            default = "40301",  // 默认为电影
            desc = null,
            onChange = { item ->
                val mode = when (settingNames[item.value] ?: "") {
                    "Trailer" -> PlayMode.PLAY_MODE_TRAILER
                    "Picture" -> PlayMode.PLAY_MODE_IMAGE
                    else -> PlayMode.PLAY_MODE_FILM
                }
                if (vodDetailAutoPlay.userDefault != mode) vodDetailAutoPlay.setUserDefault(mode)
                vodDetailAutoPlay.forced = item.force
            }
        ),

        // vodDetailAutoPlayWithoutTrailer
        "clap.setting.vod_detail_auto_play_without_trailer" to SettingDef(
            id = "20019",
            type = "enum",
            options = listOf("40301", "40303"),
            default = "40301",
            desc = null,
            onChange = { item ->
                val mode = when (settingNames[item.value] ?: "") {
                    "Trailer" -> PlayMode.PLAY_MODE_TRAILER
                    "Picture" -> PlayMode.PLAY_MODE_IMAGE
                    else -> PlayMode.PLAY_MODE_FILM
                }
                if (vodDetailAutoPlayWithoutTrailer.userDefault != mode) vodDetailAutoPlayWithoutTrailer.setUserDefault(
                    mode
                )
                vodDetailAutoPlayWithoutTrailer.forced = item.force
            }
        ),

        // vodFilmsFullscreen
        "clap.setting.vod_films_fullscreen" to SettingDef(
            id = "20020",
            type = "bool",
            options = listOf("30000", "30001"),
            default = "false",
            desc = null,
            onChange = { item ->
                val isEnabled = item.value == "true"
                if (vodFilmsFullscreen.userDefault != isEnabled) vodFilmsFullscreen.setUserDefault(
                    isEnabled
                )
                vodFilmsFullscreen.forced = item.force
            }
        ),

        // vodSeriesExitAction
        "clap.setting.vod_series_exit_action" to SettingDef(
            id = "40320",
            type = "enum",
            options = listOf("40321", "40322"),
            default = "40322",
            desc = null,
            onChange = { item ->
                val actionValue = if (item.value == "40321") 1 else 0
                if (vodSeriesExitAction.userDefault != actionValue) vodSeriesExitAction.setUserDefault(
                    actionValue
                )
                vodSeriesExitAction.forced = item.force
            }
        ),

        // channelListWindowStyle
        "clap.setting.channel_list_window_style" to SettingDef(
            id = "40311",
            type = "enum",
            options = listOf("40312", "40313"),
            default = "40312",
            desc = null,
            onChange = { item ->
                val styleValue = if (item.value == "40313") 1 else 0
                if (channelListWindowStyle.userDefault != styleValue) channelListWindowStyle.setUserDefault(
                    styleValue
                )
                channelListWindowStyle.forced = item.force
            }
        ),

        // chListGraphicHiddenGrp
        "clap.setting.ch_list_graphic_hidden_grp" to SettingDef(
            id = "40317",
            type = "bool",
            options = listOf("30000", "30001"),
            default = "true",
            desc = null,
            onChange = { item ->
                val isHidden = item.value == "true"
                if (chListGraphicHiddenGrp.userDefault != isHidden) chListGraphicHiddenGrp.setUserDefault(
                    isHidden
                )
                chListGraphicHiddenGrp.forced = item.force
            }
        ),

        // channelListFocusEpgAction
        "clap.setting.channel_list_focus_epg_action" to SettingDef(
            id = "40314",
            type = "enum",
            options = listOf("40315", "40316"),
            default = "40315",
            desc = null,
            onChange = { item ->
                val actionValue = if (item.value == "40316") 1 else 0
                if (channelListFocusEpgAction.userDefault != actionValue) channelListFocusEpgAction.setUserDefault(
                    actionValue
                )
                channelListFocusEpgAction.forced = item.force
            }
        ),

        "clap.setting.epg_operate_mode" to SettingDef(
            id = "20007",
            type = "enum",
            options = listOf("30101", "30102"),
            default = "30101",
            desc = null,
            onChange = { item ->
                val mode = if (settingNames[item.value] == "Exit key to live play and show EpgList select") 2 else 1
                if (epgOperateMode != mode) {
                    // Kept as a plain field with its own encoded preference instead of a
                    // SettingPref, so it has no forced flag. It is written through
                    // EpgOperateMode.nameOf and read back through EpgOperateMode.of at
                    // start-up. Mode 2 is chosen only when the option label equals that exact
                    // text; anything else gives 1.
                    epgOperateMode = mode
                    prefs.edit().putString("clap.setting.epg_operate_mode", EpgOperateMode.nameOf(mode)).apply()
                }
            }
        ),

        // pfStmTypeTimeshift
        "clap.setting.pf_stm_type_timeshift" to SettingDef(
            id = "20024",
            type = "enum",
            options = listOf("30020", "30021"),
            default = "30020",
            desc = "30024",
            onChange = { item ->
                val streamType = when (settingNames[item.value]) {
                    "ts" -> StreamType.PREFER_STREAM_TYPE_TS
                    "m3u8" -> StreamType.PREFER_STREAM_TYPE_M3U
                    else -> StreamType.PREFER_STREAM_TYPE_TS
                }
                if (pfStmTypeTimeshift.userDefault != streamType) pfStmTypeTimeshift.setUserDefault(streamType)
                pfStmTypeTimeshift.forced = item.force
            }
        ),

        // liveSmartGenreSwitch
        "clap.setting.live_smart_genre_switch" to SettingDef(
            id = "20022",
            type = "bool",
            options = listOf("30000", "30001"),
            default = "false",
            desc = null,
            onChange = { item ->
                val isEnabled = item.value == "true"
                if (liveSmartGenreSwitch.userDefault != isEnabled) liveSmartGenreSwitch.setUserDefault(
                    isEnabled
                )
                liveSmartGenreSwitch.forced = item.force
            }
        ),

        // programNamePrefixHidden
        "clap.setting.program_name_prefix_hidden" to SettingDef(
            id = "20023",
            type = "bool",
            options = listOf("30000", "30001"),
            default = "false",
            desc = null,
            onChange = { item ->
                val isHidden = item.value == "true"
                if (programNamePrefixHidden.userDefault != isHidden) programNamePrefixHidden.setUserDefault(
                    isHidden
                )
                programNamePrefixHidden.forced = item.force
            }
        ),

        // audioLanguage1st
        "clap.setting.audio_language_1st_def" to SettingDef(
            id = "20003",
            type = "enum",
            options = getLanguageOptions(),
            default = "40323",
            desc = null,
            onChange = { item ->
                val lang = languageFromOption(item.value)
                lang?.let {
                    // Reached only for an option that languageFromOption understands. An option it
                    // turns into null leaves both the pushed default and the forced flag as they
                    // were.
                    if (audioLanguage1st.userDefault != it) audioLanguage1st.setUserDefault(it)
                    audioLanguage1st.forced = item.force
                }
            }
        ),

        // audioLanguage2nd
        "clap.setting.audio_language_2nd_def" to SettingDef(
            id = "20004",
            type = "enum",
            options = getLanguageOptions(),
            default = "40323",
            desc = null,
            onChange = { item ->
                val lang = languageFromOption(item.value)
                lang?.let {
                    // Same rule as the first audio language: an unrecognised option changes
                    // neither the pushed default nor the forced flag.
                    if (audioLanguage2nd.userDefault != it) audioLanguage2nd.setUserDefault(it)
                    audioLanguage2nd.forced = item.force
                }
            }
        ),

        // subtitleEnable
        "clap.setting.subtitle_enable" to SettingDef(
            id = "20021",
            type = "bool",
            options = listOf("30000", "30001"),
            default = "true",
            desc = null,
            onChange = { item ->
                val enabled = item.value == "true"
                if (subtitleEnable.userDefault != enabled) subtitleEnable.setUserDefault(enabled)
                subtitleEnable.forced = item.force
            }
        ),

        // subtitleLanguage1st
        "clap.setting.subtitle_language_1st_def" to SettingDef(
            id = "20005",
            type = "enum",
            options = getLanguageOptions(),
            default = "40323",
            desc = null,
            onChange = { item ->
                val lang = languageFromOption(item.value)
                lang?.let {
                    // Example: option "lan_abc" stores "abc" as the pushed default, and option
                    // "40323" stores "auto".
                    if (subtitleLanguage1st.userDefault != it) subtitleLanguage1st.setUserDefault(it)
                    subtitleLanguage1st.forced = item.force
                }
            }
        ),

        // subtitleLanguage2nd
        "clap.setting.subtitle_language_2nd_def" to SettingDef(
            id = "20006",
            type = "enum",
            options = getLanguageOptions(),
            default = "40323",
            desc = null,
            onChange = { item ->
                val lang = languageFromOption(item.value)
                lang?.let {
                    // Same handling as the first subtitle language. The stored "auto" becomes a
                    // real language only when getSubtitleLanguage2nd reads it.
                    if (subtitleLanguage2nd.userDefault != it) subtitleLanguage2nd.setUserDefault(it)
                    subtitleLanguage2nd.forced = item.force
                }
            }
        ),

        // Portal Edit Password
        "clap.setting.portal_edit_password_def" to SettingDef(
            id = "20010",
            type = "text",
            options = null,
            default = "8859",
            desc = null,
            onChange = { item ->
                if (TextUtils.isDigitsOnly(item.value) && item.value.length == 4 && portalEditPasswordDef != item.value) {
                    // Same four-digit rule as the super password. The field and its preference key
                    // are updated together.
                    portalEditPasswordDef = item.value
                    prefs.edit().putString("clap.setting.portal_edit_password_def", portalEditPasswordDef).apply()
                }
            }
        ),

        // Portal Edit Enable
        "clap.setting.portal_edit_enable" to SettingDef(
            id = "20026",
            type = "bool",
            options = listOf("30000", "30001"),
            default = "true",
            desc = null,
            onChange = { item ->
                val enabled = item.value == "true"
                if (portalEditEnable.userDefault != enabled) portalEditEnable.setUserDefault(enabled)
                portalEditEnable.forced = true
            }
        ),

        // Portal Edit Enable Password
        "clap.setting.portal_edit_enable_psw" to SettingDef(
            id = "20027",
            type = "text",
            options = null,
            default = "8859",
            desc = null,
            onChange = { item ->
                if (TextUtils.isDigitsOnly(item.value) && item.value.length == 4 && portalEditEnablePsw.userDefault != item.value) {
                    // The new text is kept only when it is four digits and differs from the
                    // current one. forced is set to true even when the text is rejected, so the
                    // previously pushed default keeps winning.
                    portalEditEnablePsw.setUserDefault(item.value)
                }
                portalEditEnablePsw.forced = true
            }
        ),

        // Portal User Agent
        "clap.setting.portal_edit_user_agent_def" to SettingDef(
            id = "20011",
            type = "text",
            options = null,
            default = UserAgentDef.USER_AGENT_DEF1.userAgent,
            desc = null,
            onChange = { item ->
                if (portalUserAgent.agentPref.userDefault != item.value) portalUserAgent.agentPref.setUserDefault(item.value)
                portalUserAgent.agentPref.forced = item.force
            }
        ),

        // adultFilterName
        "clap.setting.adult_filter_name" to SettingDef(
            id = "20014",
            type = "text",
            options = null,
            default = "",
            desc = null,
            onChange = { item ->
                if (adultFilterName != item.value && adultFilterName != item.value) {
                    adultFilterName = item.value
                    // Stored as a plain string field with no forced flag, and written to prefs at
                    // once.
                    prefs.edit().putString("clap.setting.adult_filter_name", adultFilterName).apply()
                }
            }
        ),

        // stalkerDefaultEngine
        "clap.setting.stalker_default_engine" to SettingDef(
            id = "20015",
            type = "enum",
            options = listOf("30111", "30112"),
            default = "30111",
            desc = null,
            onChange = { item ->
                val engine = if (settingNames[item.value] == "Web Browse") 2 else 1
                if (stalkerDefaultEngine != engine) {
                    // Same pattern as epgOperateMode. It is written through StalkerEngine.nameOf and read back
                    // through StalkerEngine.of at start-up. Engine 2 is chosen only for the exact label "Web
                    // Browse".
                    stalkerDefaultEngine = engine
                    prefs.edit().putString("clap.setting.stalker_default_engine", StalkerEngine.nameOf(engine)).apply()
                }
            }
        ),

        // menuLogo
        "clap.setting.menu_logo" to SettingDef(
            id = "20016",
            type = "file",
            options = null,
            default = "",
            desc = "40201",
            onChange = { item ->
                val filePath = item.value
                if (menuLogo.userDefault != item.value) menuLogo.setUserDefault(item.value)
                menuLogo.forced = item.force
            }
        ),

        // portalPicture
        "clap.setting.portal_picture" to SettingDef(
            id = "20017",
            type = "file",
            options = null,
            default = "",
            desc = "40202",
            onChange = { item ->
                if (portalPicture.userDefault != item.value) portalPicture.setUserDefault(item.value)
                portalPicture.forced = item.force
            }
        ),

        // Fast keys on the common page
        "clap.setting.key.common.KEY_F8" to SettingDef(
            id = "40000", type = "enum", options = getKeysByGroup(0), default = "40101", desc = null,
            onChange = { item ->
                updateFastKey("clap.setting.key.common.KEY_F8", FastKeyFunc.fromLabel(settingNames[item.value] ?: ""), item.force)
            }
        ),
        "clap.setting.key.common.KEY_F9" to SettingDef(
            id = "40001", type = "enum", options = getKeysByGroup(0), default = "40101", desc = null,
            onChange = { item ->
                updateFastKey("clap.setting.key.common.KEY_F9", FastKeyFunc.fromLabel(settingNames[item.value] ?: ""), item.force)
            }
        ),
        "clap.setting.key.common.KEY_F10" to SettingDef(
            id = "40002", type = "enum", options = getKeysByGroup(0), default = "40101", desc = null,
            onChange = { item ->
                updateFastKey("clap.setting.key.common.KEY_F10", FastKeyFunc.fromLabel(settingNames[item.value] ?: ""), item.force)
            }
        ),
        "clap.setting.key.common.KEY_F11" to SettingDef(
            id = "40003", type = "enum", options = getKeysByGroup(0), default = "40101", desc = null,
            onChange = { item ->
                updateFastKey("clap.setting.key.common.KEY_F11", FastKeyFunc.fromLabel(settingNames[item.value] ?: ""), item.force)
            }
        ),
        "clap.setting.key.common.KEY_F12" to SettingDef(
            id = "40004", type = "enum", options = getKeysByGroup(0), default = "40101", desc = null,
            onChange = { item ->
                updateFastKey("clap.setting.key.common.KEY_F12", FastKeyFunc.fromLabel(settingNames[item.value] ?: ""), item.force)
            }
        ),
        "clap.setting.key.common.KEY_RED" to SettingDef(
            id = "40005", type = "enum", options = getKeysByGroup(0), default = "40101", desc = null,
            onChange = { item ->
                updateFastKey("clap.setting.key.common.KEY_RED", FastKeyFunc.fromLabel(settingNames[item.value] ?: ""), item.force)
            }
        ),
        "clap.setting.key.common.KEY_GREEN" to SettingDef(
            id = "40006", type = "enum", options = getKeysByGroup(0), default = "40101", desc = null,
            onChange = { item ->
                updateFastKey("clap.setting.key.common.KEY_GREEN", FastKeyFunc.fromLabel(settingNames[item.value] ?: ""), item.force)
            }
        ),
        "clap.setting.key.common.KEY_YELLOW" to SettingDef(
            id = "40007", type = "enum", options = getKeysByGroup(0), default = "40101", desc = null,
            onChange = { item ->
                updateFastKey("clap.setting.key.common.KEY_YELLOW", FastKeyFunc.fromLabel(settingNames[item.value] ?: ""), item.force)
            }
        ),
        "clap.setting.key.common.KEY_BLUE" to SettingDef(
            id = "40008", type = "enum", options = getKeysByGroup(0), default = "40101", desc = null,
            onChange = { item ->
                updateFastKey("clap.setting.key.common.KEY_BLUE", FastKeyFunc.fromLabel(settingNames[item.value] ?: ""), item.force)
            }
        ),

        // Fast keys on the live page
        "clap.setting.key.live_fr.KEY_F8" to SettingDef(
            id = "40020", type = "enum", options = getKeysByGroup(1), default = "40101", desc = null,
            onChange = { item ->
                updateFastKey("clap.setting.key.live_fr.KEY_F8", FastKeyFunc.fromLabel(settingNames[item.value] ?: ""), item.force)
            }
        ),
        "clap.setting.key.live_fr.KEY_F9" to SettingDef(
            id = "40021", type = "enum", options = getKeysByGroup(1), default = "40101", desc = null,
            onChange = { item ->
                updateFastKey("clap.setting.key.live_fr.KEY_F9", FastKeyFunc.fromLabel(settingNames[item.value] ?: ""), item.force)
            }
        ),
        "clap.setting.key.live_fr.KEY_F10" to SettingDef(
            id = "40022", type = "enum", options = getKeysByGroup(1), default = "40101", desc = null,
            onChange = { item ->
                updateFastKey("clap.setting.key.live_fr.KEY_F10", FastKeyFunc.fromLabel(settingNames[item.value] ?: ""), item.force)
            }
        ),
        "clap.setting.key.live_fr.KEY_F11" to SettingDef(
            id = "40023", type = "enum", options = getKeysByGroup(1), default = "40101", desc = null,
            onChange = { item ->
                updateFastKey("clap.setting.key.live_fr.KEY_F11", FastKeyFunc.fromLabel(settingNames[item.value] ?: ""), item.force)
            }
        ),
        "clap.setting.key.live_fr.KEY_F12" to SettingDef(
            id = "40024", type = "enum", options = getKeysByGroup(1), default = "40101", desc = null,
            onChange = { item ->
                updateFastKey("clap.setting.key.live_fr.KEY_F12", FastKeyFunc.fromLabel(settingNames[item.value] ?: ""), item.force)
            }
        ),
        "clap.setting.key.live_fr.KEY_RED" to SettingDef(
            id = "40025", type = "enum", options = getKeysByGroup(1), default = "40101", desc = null,
            onChange = { item ->
                updateFastKey("clap.setting.key.live_fr.KEY_RED", FastKeyFunc.fromLabel(settingNames[item.value] ?: ""), item.force)
            }
        ),
        "clap.setting.key.live_fr.KEY_GREEN" to SettingDef(
            id = "40026", type = "enum", options = getKeysByGroup(1), default = "40101", desc = null,
            onChange = { item ->
                updateFastKey("clap.setting.key.live_fr.KEY_GREEN", FastKeyFunc.fromLabel(settingNames[item.value] ?: ""), item.force)
            }
        ),
        "clap.setting.key.live_fr.KEY_YELLOW" to SettingDef(
            id = "40027", type = "enum", options = getKeysByGroup(1), default = "40101", desc = null,
            onChange = { item ->
                updateFastKey("clap.setting.key.live_fr.KEY_YELLOW", FastKeyFunc.fromLabel(settingNames[item.value] ?: ""), item.force)
            }
        ),
        "clap.setting.key.live_fr.KEY_BLUE" to SettingDef(
            id = "40028", type = "enum", options = getKeysByGroup(1), default = "40101", desc = null,
            onChange = { item ->
                updateFastKey("clap.setting.key.live_fr.KEY_BLUE", FastKeyFunc.fromLabel(settingNames[item.value] ?: ""), item.force)
            }
        ),

        // Fast keys on the VOD/Series page
        "clap.setting.key.vod_fr.KEY_F8" to SettingDef(
            id = "40040", type = "enum", options = getKeysByGroup(2), default = "40101", desc = null,
            onChange = { item ->
                updateFastKey("clap.setting.key.vod_fr.KEY_F8", FastKeyFunc.fromLabel(settingNames[item.value] ?: ""), item.force)
            }
        ),
        "clap.setting.key.vod_fr.KEY_F9" to SettingDef(
            id = "40041", type = "enum", options = getKeysByGroup(2), default = "40101", desc = null,
            onChange = { item ->
                updateFastKey("clap.setting.key.vod_fr.KEY_F9", FastKeyFunc.fromLabel(settingNames[item.value] ?: ""), item.force)
            }
        ),
        "clap.setting.key.vod_fr.KEY_F10" to SettingDef(
            id = "40042", type = "enum", options = getKeysByGroup(2), default = "40101", desc = null,
            onChange = { item ->
                updateFastKey("clap.setting.key.vod_fr.KEY_F10", FastKeyFunc.fromLabel(settingNames[item.value] ?: ""), item.force)
            }
        ),
        "clap.setting.key.vod_fr.KEY_F11" to SettingDef(
            id = "40043", type = "enum", options = getKeysByGroup(2), default = "40101", desc = null,
            onChange = { item ->
                updateFastKey("clap.setting.key.vod_fr.KEY_F11", FastKeyFunc.fromLabel(settingNames[item.value] ?: ""), item.force)
            }
        ),
        "clap.setting.key.vod_fr.KEY_F12" to SettingDef(
            id = "40044", type = "enum", options = getKeysByGroup(2), default = "40101", desc = null,
            onChange = { item ->
                updateFastKey("clap.setting.key.vod_fr.KEY_F12", FastKeyFunc.fromLabel(settingNames[item.value] ?: ""), item.force)
            }
        ),
        "clap.setting.key.vod_fr.KEY_RED" to SettingDef(
            id = "40045", type = "enum", options = getKeysByGroup(2), default = "40101", desc = null,
            onChange = { item ->
                updateFastKey("clap.setting.key.vod_fr.KEY_RED", FastKeyFunc.fromLabel(settingNames[item.value] ?: ""), item.force)
            }
        ),
        "clap.setting.key.vod_fr.KEY_GREEN" to SettingDef(
            id = "40046", type = "enum", options = getKeysByGroup(2), default = "40101", desc = null,
            onChange = { item ->
                updateFastKey("clap.setting.key.vod_fr.KEY_GREEN", FastKeyFunc.fromLabel(settingNames[item.value] ?: ""), item.force)
            }
        ),
        "clap.setting.key.vod_fr.KEY_YELLOW" to SettingDef(
            id = "40047", type = "enum", options = getKeysByGroup(2), default = "40101", desc = null,
            onChange = { item ->
                updateFastKey("clap.setting.key.vod_fr.KEY_YELLOW", FastKeyFunc.fromLabel(settingNames[item.value] ?: ""), item.force)
            }
        ),
        "clap.setting.key.vod_fr.KEY_BLUE" to SettingDef(
            id = "40048", type = "enum", options = getKeysByGroup(2), default = "40101", desc = null,
            onChange = { item ->
                updateFastKey("clap.setting.key.vod_fr.KEY_BLUE", FastKeyFunc.fromLabel(settingNames[item.value] ?: ""), item.force)
            }
        ),

        // Fast keys on the epg page; an undefined function keeps the current assignment
        "clap.setting.key.epg_fr.KEY_F8" to SettingDef(
            id = "40060", type = "enum", options = getKeysByGroup(3), default = "40101", desc = null,
            onChange = { item ->
                val func = FastKeyFunc.fromLabel(settingNames[item.value] ?: "")
                if (func != FastKeyFunc.FAST_KEY_UNDEFINE) updateFastKey("clap.setting.key.epg_fr.KEY_F8", func, item.force)
            }
        ),
        "clap.setting.key.epg_fr.KEY_F9" to SettingDef(
            id = "40061", type = "enum", options = getKeysByGroup(3), default = "40101", desc = null,
            onChange = { item ->
                val func = FastKeyFunc.fromLabel(settingNames[item.value] ?: "")
                if (func != FastKeyFunc.FAST_KEY_UNDEFINE) updateFastKey("clap.setting.key.epg_fr.KEY_F9", func, item.force)
            }
        ),
        "clap.setting.key.epg_fr.KEY_F10" to SettingDef(
            id = "40062", type = "enum", options = getKeysByGroup(3), default = "40101", desc = null,
            onChange = { item ->
                val func = FastKeyFunc.fromLabel(settingNames[item.value] ?: "")
                if (func != FastKeyFunc.FAST_KEY_UNDEFINE) updateFastKey("clap.setting.key.epg_fr.KEY_F10", func, item.force)
            }
        ),
        "clap.setting.key.epg_fr.KEY_F11" to SettingDef(
            id = "40063", type = "enum", options = getKeysByGroup(3), default = "40101", desc = null,
            onChange = { item ->
                val func = FastKeyFunc.fromLabel(settingNames[item.value] ?: "")
                if (func != FastKeyFunc.FAST_KEY_UNDEFINE) updateFastKey("clap.setting.key.epg_fr.KEY_F11", func, item.force)
            }
        ),
        "clap.setting.key.epg_fr.KEY_F12" to SettingDef(
            id = "40064", type = "enum", options = getKeysByGroup(3), default = "40101", desc = null,
            onChange = { item ->
                val func = FastKeyFunc.fromLabel(settingNames[item.value] ?: "")
                if (func != FastKeyFunc.FAST_KEY_UNDEFINE) updateFastKey("clap.setting.key.epg_fr.KEY_F12", func, item.force)
            }
        ),
        "clap.setting.key.epg_fr.KEY_RED" to SettingDef(
            id = "40065", type = "enum", options = getKeysByGroup(3), default = "40101", desc = null,
            onChange = { item ->
                val func = FastKeyFunc.fromLabel(settingNames[item.value] ?: "")
                if (func != FastKeyFunc.FAST_KEY_UNDEFINE) updateFastKey("clap.setting.key.epg_fr.KEY_RED", func, item.force)
            }
        ),
        "clap.setting.key.epg_fr.KEY_GREEN" to SettingDef(
            id = "40066", type = "enum", options = getKeysByGroup(3), default = "40101", desc = null,
            onChange = { item ->
                val func = FastKeyFunc.fromLabel(settingNames[item.value] ?: "")
                if (func != FastKeyFunc.FAST_KEY_UNDEFINE) updateFastKey("clap.setting.key.epg_fr.KEY_GREEN", func, item.force)
            }
        ),
        "clap.setting.key.epg_fr.KEY_YELLOW" to SettingDef(
            id = "40067", type = "enum", options = getKeysByGroup(3), default = "40101", desc = null,
            onChange = { item ->
                val func = FastKeyFunc.fromLabel(settingNames[item.value] ?: "")
                if (func != FastKeyFunc.FAST_KEY_UNDEFINE) updateFastKey("clap.setting.key.epg_fr.KEY_YELLOW", func, item.force)
            }
        ),
        "clap.setting.key.epg_fr.KEY_BLUE" to SettingDef(
            id = "40068", type = "enum", options = getKeysByGroup(3), default = "40101", desc = null,
            onChange = { item ->
                val func = FastKeyFunc.fromLabel(settingNames[item.value] ?: "")
                if (func != FastKeyFunc.FAST_KEY_UNDEFINE) updateFastKey("clap.setting.key.epg_fr.KEY_BLUE", func, item.force)
            }
        )
    )

    // Per key code: the fast key setting keys of the common, live, VOD/Series and epg pages
    val keyGroupSettingKeys: Map<Int, List<String>> = mapOf(
        KeyEvent.KEYCODE_F8 to listOf(
            "clap.setting.key.common.KEY_F8", "clap.setting.key.live_fr.KEY_F8",
            "clap.setting.key.vod_fr.KEY_F8", "clap.setting.key.epg_fr.KEY_F8"
        ),
        KeyEvent.KEYCODE_F9 to listOf(
            "clap.setting.key.common.KEY_F9", "clap.setting.key.live_fr.KEY_F9",
            "clap.setting.key.vod_fr.KEY_F9", "clap.setting.key.epg_fr.KEY_F9"
        ),
        KeyEvent.KEYCODE_F10 to listOf(
            "clap.setting.key.common.KEY_F10", "clap.setting.key.live_fr.KEY_F10",
            "clap.setting.key.vod_fr.KEY_F10", "clap.setting.key.epg_fr.KEY_F10"
        ),
        KeyEvent.KEYCODE_F11 to listOf(
            "clap.setting.key.common.KEY_F11", "clap.setting.key.live_fr.KEY_F11",
            "clap.setting.key.vod_fr.KEY_F11", "clap.setting.key.epg_fr.KEY_F11"
        ),
        KeyEvent.KEYCODE_F12 to listOf(
            "clap.setting.key.common.KEY_F12", "clap.setting.key.live_fr.KEY_F12",
            "clap.setting.key.vod_fr.KEY_F12", "clap.setting.key.epg_fr.KEY_F12"
        ),
        KeyEvent.KEYCODE_PROG_RED to listOf(
            "clap.setting.key.common.KEY_RED", "clap.setting.key.live_fr.KEY_RED",
            "clap.setting.key.vod_fr.KEY_RED", "clap.setting.key.epg_fr.KEY_RED"
        ),
        KeyEvent.KEYCODE_PROG_GREEN to listOf(
            "clap.setting.key.common.KEY_GREEN", "clap.setting.key.live_fr.KEY_GREEN",
            "clap.setting.key.vod_fr.KEY_GREEN", "clap.setting.key.epg_fr.KEY_GREEN"
        ),
        KeyEvent.KEYCODE_PROG_YELLOW to listOf(
            "clap.setting.key.common.KEY_YELLOW", "clap.setting.key.live_fr.KEY_YELLOW",
            "clap.setting.key.vod_fr.KEY_YELLOW", "clap.setting.key.epg_fr.KEY_YELLOW"
        ),
        KeyEvent.KEYCODE_PROG_BLUE to listOf(
            "clap.setting.key.common.KEY_BLUE", "clap.setting.key.live_fr.KEY_BLUE",
            "clap.setting.key.vod_fr.KEY_BLUE", "clap.setting.key.epg_fr.KEY_BLUE"
        )
    )
    /**
     * A fixed function for each of the F1, F2, F3, F4 and F6 key codes. Unlike the colour keys and
     * F8 to F12, these have no SettingPref, so they cannot be pushed or changed through
     * settingDefs.
     */
    val defaultKeyFuncs: Map<Int, FastKeyFunc> = mapOf(
        KeyEvent.KEYCODE_F1 to FastKeyFunc.FAST_KEY_GROUP,
        KeyEvent.KEYCODE_F2 to FastKeyFunc.FAST_KEY_VOD,
        KeyEvent.KEYCODE_F3 to FastKeyFunc.FAST_KEY_LIVE,
        KeyEvent.KEYCODE_F4 to FastKeyFunc.FAST_KEY_SERIES,
        KeyEvent.KEYCODE_F6 to FastKeyFunc.FAST_KEY_RADIO
    )
    /**
     * Maps a key code to the key name used for oemKeyMap lookups, image file stems and the key
     * filter file. getFastKeyInfos reads it with !!, so every key code in keyGroupSettingKeys
     * needs an entry here.
     */
    val keyCodeNames: Map<Int, String> = mapOf(
        KeyEvent.KEYCODE_F1 to "KEY_F1",
        KeyEvent.KEYCODE_F2 to "KEY_F2",
        KeyEvent.KEYCODE_F3 to "KEY_F3",
        KeyEvent.KEYCODE_F4 to "KEY_F4",
        KeyEvent.KEYCODE_BOOKMARK to "KEY_BOOKMARK",
        KeyEvent.KEYCODE_GUIDE to "KEY_GUIDE",
        KeyEvent.KEYCODE_INFO to "KEY_INFO",
        KeyEvent.KEYCODE_F8 to "KEY_F8",
        KeyEvent.KEYCODE_F9 to "KEY_F9",
        KeyEvent.KEYCODE_F10 to "KEY_F10",
        KeyEvent.KEYCODE_F11 to "KEY_F11",
        KeyEvent.KEYCODE_F12 to "KEY_F12",
        KeyEvent.KEYCODE_PROG_RED to "KEY_RED",
        KeyEvent.KEYCODE_PROG_GREEN to "KEY_GREEN",
        KeyEvent.KEYCODE_PROG_YELLOW to "KEY_YELLOW",
        KeyEvent.KEYCODE_PROG_BLUE to "KEY_BLUE"
    )
    /**
     * One SettingPref per page and key, 36 in all, each stored by FastKeyFunc label. Every key is
     * undefined by default, except the epg page's red, yellow and blue keys, which default to next
     * day, go to now and previous day. The keys here must match those in keyGroupSettingKeys and
     * in the fast key entries of settingDefs. For a missing key, updateFastKey does nothing and
     * getFastKeyFunc returns null.
     */
    val fastKeySettings: Map<String, SettingPref<FastKeyFunc>> = mapOf(
        "clap.setting.key.common.KEY_F8" to SettingPref("clap.setting.key.common.KEY_F8", FastKeyFunc.FAST_KEY_UNDEFINE, FastKeyFunc.fromLabel, FastKeyFunc.toLabel),
        "clap.setting.key.common.KEY_F9" to SettingPref("clap.setting.key.common.KEY_F9", FastKeyFunc.FAST_KEY_UNDEFINE, FastKeyFunc.fromLabel, FastKeyFunc.toLabel),
        "clap.setting.key.common.KEY_F10" to SettingPref("clap.setting.key.common.KEY_F10", FastKeyFunc.FAST_KEY_UNDEFINE, FastKeyFunc.fromLabel, FastKeyFunc.toLabel),
        "clap.setting.key.common.KEY_F11" to SettingPref("clap.setting.key.common.KEY_F11", FastKeyFunc.FAST_KEY_UNDEFINE, FastKeyFunc.fromLabel, FastKeyFunc.toLabel),
        "clap.setting.key.common.KEY_F12" to SettingPref("clap.setting.key.common.KEY_F12", FastKeyFunc.FAST_KEY_UNDEFINE, FastKeyFunc.fromLabel, FastKeyFunc.toLabel),
        "clap.setting.key.common.KEY_RED" to SettingPref("clap.setting.key.common.KEY_RED", FastKeyFunc.FAST_KEY_UNDEFINE, FastKeyFunc.fromLabel, FastKeyFunc.toLabel),
        "clap.setting.key.common.KEY_GREEN" to SettingPref("clap.setting.key.common.KEY_GREEN", FastKeyFunc.FAST_KEY_UNDEFINE, FastKeyFunc.fromLabel, FastKeyFunc.toLabel),
        "clap.setting.key.common.KEY_YELLOW" to SettingPref("clap.setting.key.common.KEY_YELLOW", FastKeyFunc.FAST_KEY_UNDEFINE, FastKeyFunc.fromLabel, FastKeyFunc.toLabel),
        "clap.setting.key.common.KEY_BLUE" to SettingPref("clap.setting.key.common.KEY_BLUE", FastKeyFunc.FAST_KEY_UNDEFINE, FastKeyFunc.fromLabel, FastKeyFunc.toLabel),
        "clap.setting.key.live_fr.KEY_F8" to SettingPref("clap.setting.key.live_fr.KEY_F8", FastKeyFunc.FAST_KEY_UNDEFINE, FastKeyFunc.fromLabel, FastKeyFunc.toLabel),
        "clap.setting.key.live_fr.KEY_F9" to SettingPref("clap.setting.key.live_fr.KEY_F9", FastKeyFunc.FAST_KEY_UNDEFINE, FastKeyFunc.fromLabel, FastKeyFunc.toLabel),
        "clap.setting.key.live_fr.KEY_F10" to SettingPref("clap.setting.key.live_fr.KEY_F10", FastKeyFunc.FAST_KEY_UNDEFINE, FastKeyFunc.fromLabel, FastKeyFunc.toLabel),
        "clap.setting.key.live_fr.KEY_F11" to SettingPref("clap.setting.key.live_fr.KEY_F11", FastKeyFunc.FAST_KEY_UNDEFINE, FastKeyFunc.fromLabel, FastKeyFunc.toLabel),
        "clap.setting.key.live_fr.KEY_F12" to SettingPref("clap.setting.key.live_fr.KEY_F12", FastKeyFunc.FAST_KEY_UNDEFINE, FastKeyFunc.fromLabel, FastKeyFunc.toLabel),
        "clap.setting.key.live_fr.KEY_RED" to SettingPref("clap.setting.key.live_fr.KEY_RED", FastKeyFunc.FAST_KEY_UNDEFINE, FastKeyFunc.fromLabel, FastKeyFunc.toLabel),
        "clap.setting.key.live_fr.KEY_GREEN" to SettingPref("clap.setting.key.live_fr.KEY_GREEN", FastKeyFunc.FAST_KEY_UNDEFINE, FastKeyFunc.fromLabel, FastKeyFunc.toLabel),
        "clap.setting.key.live_fr.KEY_YELLOW" to SettingPref("clap.setting.key.live_fr.KEY_YELLOW", FastKeyFunc.FAST_KEY_UNDEFINE, FastKeyFunc.fromLabel, FastKeyFunc.toLabel),
        "clap.setting.key.live_fr.KEY_BLUE" to SettingPref("clap.setting.key.live_fr.KEY_BLUE", FastKeyFunc.FAST_KEY_UNDEFINE, FastKeyFunc.fromLabel, FastKeyFunc.toLabel),
        "clap.setting.key.vod_fr.KEY_F8" to SettingPref("clap.setting.key.vod_fr.KEY_F8", FastKeyFunc.FAST_KEY_UNDEFINE, FastKeyFunc.fromLabel, FastKeyFunc.toLabel),
        "clap.setting.key.vod_fr.KEY_F9" to SettingPref("clap.setting.key.vod_fr.KEY_F9", FastKeyFunc.FAST_KEY_UNDEFINE, FastKeyFunc.fromLabel, FastKeyFunc.toLabel),
        "clap.setting.key.vod_fr.KEY_F10" to SettingPref("clap.setting.key.vod_fr.KEY_F10", FastKeyFunc.FAST_KEY_UNDEFINE, FastKeyFunc.fromLabel, FastKeyFunc.toLabel),
        "clap.setting.key.vod_fr.KEY_F11" to SettingPref("clap.setting.key.vod_fr.KEY_F11", FastKeyFunc.FAST_KEY_UNDEFINE, FastKeyFunc.fromLabel, FastKeyFunc.toLabel),
        "clap.setting.key.vod_fr.KEY_F12" to SettingPref("clap.setting.key.vod_fr.KEY_F12", FastKeyFunc.FAST_KEY_UNDEFINE, FastKeyFunc.fromLabel, FastKeyFunc.toLabel),
        "clap.setting.key.vod_fr.KEY_RED" to SettingPref("clap.setting.key.vod_fr.KEY_RED", FastKeyFunc.FAST_KEY_UNDEFINE, FastKeyFunc.fromLabel, FastKeyFunc.toLabel),
        "clap.setting.key.vod_fr.KEY_GREEN" to SettingPref("clap.setting.key.vod_fr.KEY_GREEN", FastKeyFunc.FAST_KEY_UNDEFINE, FastKeyFunc.fromLabel, FastKeyFunc.toLabel),
        "clap.setting.key.vod_fr.KEY_YELLOW" to SettingPref("clap.setting.key.vod_fr.KEY_YELLOW", FastKeyFunc.FAST_KEY_UNDEFINE, FastKeyFunc.fromLabel, FastKeyFunc.toLabel),
        "clap.setting.key.vod_fr.KEY_BLUE" to SettingPref("clap.setting.key.vod_fr.KEY_BLUE", FastKeyFunc.FAST_KEY_UNDEFINE, FastKeyFunc.fromLabel, FastKeyFunc.toLabel),
        "clap.setting.key.epg_fr.KEY_F8" to SettingPref("clap.setting.key.epg_fr.KEY_F8", FastKeyFunc.FAST_KEY_UNDEFINE, FastKeyFunc.fromLabel, FastKeyFunc.toLabel),
        "clap.setting.key.epg_fr.KEY_F9" to SettingPref("clap.setting.key.epg_fr.KEY_F9", FastKeyFunc.FAST_KEY_UNDEFINE, FastKeyFunc.fromLabel, FastKeyFunc.toLabel),
        "clap.setting.key.epg_fr.KEY_F10" to SettingPref("clap.setting.key.epg_fr.KEY_F10", FastKeyFunc.FAST_KEY_UNDEFINE, FastKeyFunc.fromLabel, FastKeyFunc.toLabel),
        "clap.setting.key.epg_fr.KEY_F11" to SettingPref("clap.setting.key.epg_fr.KEY_F11", FastKeyFunc.FAST_KEY_UNDEFINE, FastKeyFunc.fromLabel, FastKeyFunc.toLabel),
        "clap.setting.key.epg_fr.KEY_F12" to SettingPref("clap.setting.key.epg_fr.KEY_F12", FastKeyFunc.FAST_KEY_UNDEFINE, FastKeyFunc.fromLabel, FastKeyFunc.toLabel),
        "clap.setting.key.epg_fr.KEY_RED" to SettingPref("clap.setting.key.epg_fr.KEY_RED", FastKeyFunc.FAST_KEY_DAY_PLUS, FastKeyFunc.fromLabel, FastKeyFunc.toLabel),
        "clap.setting.key.epg_fr.KEY_GREEN" to SettingPref("clap.setting.key.epg_fr.KEY_GREEN", FastKeyFunc.FAST_KEY_UNDEFINE, FastKeyFunc.fromLabel, FastKeyFunc.toLabel),
        "clap.setting.key.epg_fr.KEY_YELLOW" to SettingPref("clap.setting.key.epg_fr.KEY_YELLOW", FastKeyFunc.FAST_KEY_GO_TO_NOW, FastKeyFunc.fromLabel, FastKeyFunc.toLabel),
        "clap.setting.key.epg_fr.KEY_BLUE" to SettingPref("clap.setting.key.epg_fr.KEY_BLUE", FastKeyFunc.FAST_KEY_DAY_SUB, FastKeyFunc.fromLabel, FastKeyFunc.toLabel)
    )
    /**
     * Keys with a fixed meaning, each paired with its string resource. iconPath starts null and
     * nothing in this class fills it.
     */
    val fixedKeys: List<FixedKeyData> = listOf(
        FixedKeyData("KEY_MENU", R.string.menu),
        FixedKeyData("KEY_F3", R.string.live_tv),
        FixedKeyData("KEY_F2", R.string.Vod),
        FixedKeyData("KEY_F4", R.string.Series),
        FixedKeyData("KEY_F6", R.string.radio),
        FixedKeyData("KEY_GUIDE", R.string.guide),
        FixedKeyData("KEY_INFO", R.string.Info)
    )
    /**
     * updateRemoteKeyControl always puts these at the head of this package's entry in the key
     * filter file, even when no fast key is assigned to them.
     */
    val reservedKeys: List<String> = listOf(
        "KEY_RED", "KEY_GREEN", "KEY_YELLOW", "KEY_BLUE", "KEY_F2", "KEY_F3", "KEY_F4", "KEY_F6"
    )
    /**
     * Maps a key name to its key image, filled by reloadOemKeymaps: a resource id as text on OEM
     * builds, an absolute file path otherwise. getFastKeyInfos reports only keys present here, so
     * it returns nothing until reloadOemKeymaps has run.
     */
    val oemKeyMap = LinkedHashMap<String, String>()
    /**
     * Used for file access, the content resolver, Glide and the package name. The Context passed
     * in is held for as long as this object lives.
     */
    val mContext: Context = context
    /**
     * On first use, the value from readStalkerMac is read and stored, so later constructions
     * return the same identity even if the device file changes. A stored empty value counts as
     * missing and triggers a new read.
     */
    var deviceIdentity: String = sharedPreferences.getString("DEVICE_IDENTITY1", null).let { stored ->
        if (stored.isNullOrEmpty()) {
            val mac = readStalkerMac()
            val editor = prefs.edit()
            editor.putString("DEVICE_IDENTITY1", mac)
            editor.apply()
            mac
        } else {
            stored
        }
    }
    /** Typed on the number keys in the settings screen, opens the hidden debug menu. */
    val debugConfigCode = 2580
    /** Set in the debug menu: the player logs at debug level. */
    var playerDebugEnable = false
    /** Lets builds that hide it (channels 272e and 2718) show the MAC field of Stalker accounts. */
    var macEnabled = false

    /** Stores mac as the device identity (DEVICE_IDENTITY1) the Stalker login sends; null takes the device's own (readStalkerMac) again. */
    fun setStalkerMac(mac: String?) {
        deviceIdentity = mac ?: readStalkerMac()
        prefs.edit().putString("DEVICE_IDENTITY1", deviceIdentity).apply()
    }

    /** Writes the settings description (xml) to the app file "<packageName>_setting-v<versionName>.xml". */
    fun writeSettingsXml(packageName: String, versionName: String?, xml: String) {
        try {
            // Example: package "a.b" with a null version gives the name "a.b_setting-vnull.xml",
            // because a null in string concatenation becomes the text "null". MODE_PRIVATE
            // replaces any earlier content of that file.
            mContext.openFileOutput(packageName + "_setting-v" + versionName + ".xml", Context.MODE_PRIVATE).bufferedWriter().use { it.write(xml) }
        } catch (e: Exception) {
            // Failures are only logged. The caller is not told that the write did not happen.
            Log.e("SettingDataSource", Log.getStackTraceString(e))
        }
    }

    // A stored value under [key] and a pushed default under "<key>_def"; a forced default wins over the stored value.
    inner class SettingPref<T : Any>(
        val key: String,
        val default: T,
        val reader: ((String) -> T)? = null,
        val writer: ((T) -> String?)? = null
    ) {
        /**
         * Kept in memory only and false after every construction. A forced pushed default takes
         * effect again only once its settingDefs onChange has run in this process.
         */
        var forced = false
        /**
         * Null means no pushed default was ever stored. It changes only through setUserDefault,
         * which also persists it.
         */
        var userDefault: T? = null
            private set
        /**
         * Null means the user never chose a value. It changes only through setCurrentValue.
         */
        var currentValue: T? = null
            private set

        /**
         * Reads both layers at construction. An absent key gives null rather than the default,
         * which is what lets value() tell unset from set.
         */
        init {
            currentValue = readStored(key, default)
            userDefault = readStored("${key}_def", default)
        }

        /**
         * The branch is chosen by the runtime type of default, not by T. SettingPref("x", 5000)
         * reads with getInt, SettingPref("x", "auto") reads with getString, and enum settings go
         * to the last branch. The key parameter shadows the property, so the same code serves both
         * the plain key and the "_def" key.
         */
        fun readStored(key: String, default: T): T? {
            @Suppress("UNCHECKED_CAST")
            return when (default) {
                is Int -> if (prefs.contains(key)) prefs.getInt(key, default) as T else null
                is Boolean -> if (prefs.contains(key)) prefs.getBoolean(key, default) as T else null
                is String -> if (prefs.contains(key)) prefs.getString(key, default) as T? else null
                else -> {
                    // Types other than Int, Boolean and String need a reader. Without one, every
                    // stored value reads as null.
                    val read = reader ?: return null
                    val str = prefs.getString(key, null)
                    // The reader decides what unknown text becomes. The enum readers in this class
                    // fall back to their default entry rather than returning null.
                    str?.let { read(it) }
                }
            }
        }

        /**
         * Forced wins outright: the pushed default, or the constructor default when none was
         * pushed. Otherwise the order is user value, then pushed default, then constructor
         * default. Example for lockEnable: with user value true, pushed default false and forced
         * true, the result is false; with forced false, it is true.
         */
        fun value(): T {
            if (forced) return userDefault ?: default
            return currentValue ?: userDefault ?: default
        }

        fun writeStored(v: T?, key: String) {
            // Null removes the key. The next construction then reads null for this layer, and
            // value() falls through to the next one.
            if (v == null) {
                prefs.edit().remove(key).apply()
                return
            }
            // Dispatches on the value's runtime type, mirroring readStored.
            when (v) {
                is Int -> prefs.edit().putInt(key, v).apply()
                is Boolean -> prefs.edit().putBoolean(key, v).apply()
                is String -> prefs.edit().putString(key, v).apply()
                is FastKeyFunc -> {
                    // UNDEFINE is removed instead of written. After a restart this layer reads
                    // null and value() falls back to the next layer; for example, the epg red key
                    // then reads FAST_KEY_DAY_PLUS when no other layer is set.
                    if (v != FastKeyFunc.FAST_KEY_UNDEFINE) {
                        val write = writer ?: return
                        val str = write(v)
                        Log.e("SettingDataSource", "save FastKeyFunc :$key: $str")
                        // A writer that returns null also removes the key.
                        if (str != null) prefs.edit().putString(key, str).apply()
                        else prefs.edit().remove(key).apply()
                    } else {
                        prefs.edit().remove(key).apply()
                    }
                }
                else -> {
                    // Without a writer nothing is stored, and the value lives only in memory until
                    // the next construction.
                    val write = writer ?: return
                    val str = write(v)
                    if (str != null) prefs.edit().putString(key, str).apply()
                    else prefs.edit().remove(key).apply()
                }
            }
        }

        /**
         * Persists under "<key>_def". Setting the forced flag is left to the caller.
         */
        fun setUserDefault(v: T?) {
            userDefault = v
            writeStored(v, "${key}_def")
        }

        /**
         * Persists the user's own choice under the plain key. Null clears it.
         */
        fun setCurrentValue(v: T?) {
            currentValue = v
            writeStored(v, key)
        }
    }

    /**
     * Wraps the user-agent SettingPref and remembers the last custom text, so switching to a known
     * agent and back to Other keeps that text.
     */
    inner class UserAgentSetting {
        val agentPref = SettingPref(
            "clap.setting.portal_edit_user_agent",
            UserAgentDef.USER_AGENT_DEF1.userAgent
        )
        /**
         * Must come after agentPref, whose value it reads. It is set only when the value at
         * construction is none of the five known strings; otherwise it stays null until
         * setUserAgent supplies a custom text.
         */
        var customAgent: String? = if (detectUserAgentType() == UserAgentDef.USER_AGENT_OTHER) {
            agentPref.value()
        } else null

        /**
         * Matches the value exactly against the five known agents, in order. Any other text, even
         * one that differs by a single space, counts as USER_AGENT_OTHER.
         */
        fun detectUserAgentType(): UserAgentDef {
            return when (agentPref.value()) {
                UserAgentDef.USER_AGENT_DEF1.userAgent -> UserAgentDef.USER_AGENT_DEF1
                UserAgentDef.USER_AGENT_DEF2.userAgent -> UserAgentDef.USER_AGENT_DEF2
                UserAgentDef.USER_AGENT_DEF3.userAgent -> UserAgentDef.USER_AGENT_DEF3
                UserAgentDef.USER_AGENT_DEF4.userAgent -> UserAgentDef.USER_AGENT_DEF4
                UserAgentDef.USER_AGENT_DEF5.userAgent -> UserAgentDef.USER_AGENT_DEF5
                else -> UserAgentDef.USER_AGENT_OTHER
            }
        }

        /**
         * Null clears the stored user choice, so value() falls back to the pushed default or DEF1.
         * Other with non-empty text stores that text and remembers it in customAgent. Other with
         * null or empty text reuses customAgent, and a null customAgent clears the choice as well.
         * Any known agent stores its own string.
         */
        fun setUserAgent(j2: UserAgentDef?, b3: String?) {
            this.agentPref.setCurrentValue(
                when {
                    j2 == null -> null
                    j2 == UserAgentDef.USER_AGENT_OTHER -> if (b3.isNullOrEmpty()) this.customAgent else b3.also { this.customAgent = it }
                    else -> j2.userAgent
                }
            )
        }
    }

    /**
     * USER_AGENT_OTHER's empty string only marks custom text; setUserAgent never writes it.
     */
    enum class UserAgentDef(val userAgent: String) {
        USER_AGENT_DEF1("Mozilla/5.0 (Nintendo WiiU) AppleWebKit/536.30 (KHTML, like Gecko) NX/3.0.4.2.12 NintendoBrowser/4.3.1.11264.US"),
        USER_AGENT_DEF2("Lavf/56.36.100"),
        USER_AGENT_DEF3("Mozilla/5.0 (Windows NT 5.1) AppleWebKit/537.11 (KHTML, like Gecko) Chrome/23.0.1271.95 Safari/537.11"),
        USER_AGENT_DEF4("MAG200 stbapp ver: 4 rev: 1812 Mobile Safari/533.3"),
        USER_AGENT_DEF5("AppleWebKit/536.30 (KHTML, like Gecko) NX/3.0.4.2.12 NintendoBrowser/4.3.1.11264.US"),
        USER_AGENT_OTHER("")
    }

    /**
     * Plain holder for one pushed setting. The constructor's default becomes defaultValue and desc
     * becomes description. For enum and bool types these are ids into settingNames; text and file
     * types carry a literal default.
     */
    class SettingDef(
        id: String,
        type: String,
        options: List<String>?,
        default: String?,
        desc: String?,
        onChange: (SettingItem) -> Unit,
    ) {
        val id: String = id
        val type: String = type
        val options: List<String>? = options
        val defaultValue: String? = default
        val description = desc
        val onChange = onChange
    }

    /**
     * Each label is both the persisted text and the settingNames text for ids "40301" to "40303",
     * so the two must change together.
     */
    enum class PlayMode(val label: String) {
        PLAY_MODE_FILM("Movie"),
        PLAY_MODE_TRAILER("Trailer"),
        PLAY_MODE_IMAGE("Picture");

        /**
         * Localized text for the UI. The else branch covers PLAY_MODE_FILM.
         */
        fun getDisplayName(context: Context): String = when (this) {
            PLAY_MODE_TRAILER -> context.getString(R.string.Trailer)
            PLAY_MODE_IMAGE -> context.getString(R.string.Picture)
            else -> context.getString(R.string.Movie)
        }

        companion object {
            /**
             * Any label that matches no entry gives PLAY_MODE_FILM.
             */
            val fromLabel: (String) -> PlayMode = { label ->
                values().firstOrNull { it.label == label } ?: PLAY_MODE_FILM
            }
            val toLabel: (PlayMode) -> String = { it.label }
        }
    }

    /**
     * value is both the persisted text and the settingNames text for "30020" and "30021".
     */
    enum class StreamType(val value: String) {
        PREFER_STREAM_TYPE_TS("ts"),
        PREFER_STREAM_TYPE_M3U("m3u8");

        companion object {
            /**
             * Any text that matches no entry gives PREFER_STREAM_TYPE_TS.
             */
            val fromValue: (String) -> StreamType = { value ->
                values().firstOrNull { it.value == value } ?: PREFER_STREAM_TYPE_TS
            }
            val toValue: (StreamType) -> String = { it.value }
        }
    }

    /**
     * label is what the fast-key prefs store and what settingNames lists under its 401 ids.
     * DAY_PLUS, DAY_SUB and GO_TO_NOW have no 401 id, so getKeysByGroup never offers them; they
     * appear only as defaults of epg page keys. Renaming a label orphans values stored under the
     * old text, which then read as FAST_KEY_UNDEFINE.
     */
    enum class FastKeyFunc(val label: String) {
        FAST_KEY_UNDEFINE("undefine"),
        FAST_KEY_LIVE("live"),
        FAST_KEY_VOD("vod"),
        FAST_KEY_SERIES("series"),
        FAST_KEY_RADIO("radio"),
        FAST_KEY_PORTAL("portal"),
        FAST_KEY_TOGGLE_LIVE_VOD("live_vod"),
        FAST_KEY_AUDIO("audio"),
        FAST_KEY_SUBTITLE("subtitle"),
        FAST_KEY_ASPECT("aspect"),
        FAST_KEY_FAV("fav"),
        FAST_KEY_GROUP("group"),
        FAST_KEY_EPG("guide"),
        FAST_KEY_RESOLUTION("resolution"),
        FAST_KEY_EDIT("edit"),
        FAST_KEY_SORT("sort"),
        FAST_KEY_SEARCH("search"),
        FAST_KEY_FILTER("filter"),
        FAST_KEY_DAY_PLUS("next day"),
        FAST_KEY_DAY_SUB("prev_day"),
        FAST_KEY_GO_TO_NOW("go to now"),
        FAST_KEY_RECALL("recall");

        /**
         * Localized name for the UI. The else branch covers FAST_KEY_UNDEFINE.
         */
        fun getDisplayName(context: Context): String = when (this) {
            FAST_KEY_LIVE -> context.getString(R.string.live_tv)
            FAST_KEY_VOD -> context.getString(R.string.Vod)
            FAST_KEY_SERIES -> context.getString(R.string.Series)
            FAST_KEY_RADIO -> context.getString(R.string.radio)
            FAST_KEY_PORTAL -> context.getString(R.string.portal)
            FAST_KEY_TOGGLE_LIVE_VOD -> context.getString(R.string.live_vod)
            FAST_KEY_AUDIO -> context.getString(R.string.audio)
            FAST_KEY_SUBTITLE -> context.getString(R.string.subtitle)
            FAST_KEY_ASPECT -> context.getString(R.string.aspect)
            FAST_KEY_FAV -> context.getString(R.string.favorite)
            FAST_KEY_GROUP -> context.getString(R.string.group)
            FAST_KEY_EPG -> context.getString(R.string.epg)
            FAST_KEY_RESOLUTION -> context.getString(R.string.resolution)
            FAST_KEY_EDIT -> context.getString(R.string.edit)
            FAST_KEY_SORT -> context.getString(R.string.Sort)
            FAST_KEY_SEARCH -> context.getString(R.string.Search)
            FAST_KEY_FILTER -> context.getString(R.string.filter)
            FAST_KEY_DAY_PLUS -> context.getString(R.string.next_day)
            FAST_KEY_DAY_SUB -> context.getString(R.string.prev_day)
            FAST_KEY_GO_TO_NOW -> context.getString(R.string.go_to_now)
            FAST_KEY_RECALL -> context.getString(R.string.recall_list)
            else -> context.getString(R.string.Undefine)
        }

        /**
         * forPage ignores the page number and returns every entry, so getKeysByGroup(0) and
         * getKeysByGroup(3) give the same list.
         */
        companion object {
            // Functions offered for the fast keys of a page (0 common, 1 live, 2 VOD/Series, 3 epg)
            val forPage: (Int) -> List<FastKeyFunc> = { _ -> values().toList() }
            /**
             * Any label that matches no entry gives FAST_KEY_UNDEFINE, so a settingNames miss in a
             * fast key handler also ends up as FAST_KEY_UNDEFINE.
             */
            val fromLabel: (String) -> FastKeyFunc = { label ->
                values().firstOrNull { it.label == label } ?: FAST_KEY_UNDEFINE
            }
            val toLabel: (FastKeyFunc) -> String = { it.label }
        }
    }

    /**
     * One assigned fast key as reported by getFastKeyInfos. key is the setting key whose function
     * applies, which is the common page's key when a page falls back to it; imagePath comes from
     * oemKeyMap.
     */
    data class FastKeyInfo(
        val key: String,
        val keyCode: Int,
        val keyCodeName: String,
        val displayNameId: Int,
        val imagePath: String,
        val fastKeyFunc: FastKeyFunc?
    )

    data class FixedKeyData(val key: String, val stringId: Int, var iconPath: String? = null)

    /**
     * Filled by loadAppVersionInfo from the md5, url, desc and version fields of a version entry.
     * A field missing from the entry stays an empty string.
     */
    class AppVersionInfo {
        var version: String = ""
        var url: String = ""
        var desc: String = ""
        var md5: String = ""
    }

    /**
     * Companion holding the device MAC reader and LockOpenTime. Nothing in this class assigns
     * instance.
     */
    companion object DeviceMac {
        var instance: SettingDataSource? = null

        /**
         * Reads the first line of the device file that is not blank after trimming, and uppercases
         * it. Any read error, including a missing file, is printed. Whenever the result fails
         * TimeFormatter.isValidMac, the fixed fallback address is returned instead.
         */
        fun readStalkerMac(): String {
            var mac: String? = null
            try {
                val reader = BufferedReader(FileReader("/dev/stalker-mac"))
                var line = reader.readLine()
                while (line != null) {
                    val trimmed = line.trim { it <= ' ' }
                        .trim { it <= '\n' }
                        .trim { it <= '\r' }
                        .trim { it <= '\t' }
                        .uppercase()
                    mac = trimmed
                    // Stops at the first non-blank line. If every line is blank, mac ends up as
                    // the last trimmed line and the validity check below decides.
                    if (trimmed.isNotEmpty()) break
                    line = reader.readLine()
                }
                reader.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return if (TimeFormatter.isValidMac(mac)) {
                mac!!.uppercase()
            } else {
                "00:1A:79:00:00:00"
            }
        }

        /**
         * Declaration order matters: getLockTimeoutMillis maps ordinals 0 to 6 to minutes and
         * anything later to -1, so inserting an entry shifts every later duration. LOCK_OPEN_15MIN
         * has no settingNames option and cannot be pushed, though a stored label "15 Mins" still
         * selects it.
         */
        enum class LockOpenTime(val label: String) {
            LOCK_OPEN_0MIN("One Time"),
            LOCK_OPEN_5MIN("5 Mins"),
            LOCK_OPEN_10MIN("10 Mins"),
            LOCK_OPEN_15MIN("15 Mins"),
            LOCK_OPEN_30MIN("30 Mins"),
            LOCK_OPEN_60MIN("60 Mins"),
            LOCK_OPEN_120MIN("120 Mins"),
            LOCK_OPEN_FEVER("Forever");

            fun getDisplayName(context: Context): String = when (this) {
                LOCK_OPEN_0MIN -> context.getString(R.string.one_time)
                LOCK_OPEN_5MIN -> context.getString(R.string.five_mins)
                LOCK_OPEN_10MIN -> context.getString(R.string.ten_mins)
                LOCK_OPEN_15MIN -> context.getString(R.string.fifteen_mins)
                LOCK_OPEN_30MIN -> context.getString(R.string.half_an_hour)
                LOCK_OPEN_60MIN -> context.getString(R.string.one_hour)
                LOCK_OPEN_120MIN -> context.getString(R.string.two_hours)
                LOCK_OPEN_FEVER -> context.getString(R.string.forever)
            }

            companion object {
                /**
                 * Any label that matches no entry gives LOCK_OPEN_0MIN.
                 */
                val fromLabel: (String) -> LockOpenTime = { label ->
                    values().firstOrNull { it.label == label } ?: LOCK_OPEN_0MIN
                }
                val toLabel: (LockOpenTime) -> String = { it.label }
            }
        }
    }

    // "40323" means automatic, "lan_xxx" carries a language code
    private fun languageFromOption(s2: String): String? {
        // Examples: "40323" gives "auto", and "lan_abc" gives "abc", the text after the
        // four-character prefix. An option of any other length gives null, which the language
        // handlers ignore.
        return if (s2 == "40323") {
            "auto"
        } else {
            if (s2.length == 7) s2.substring(4) else null
        }
    }

    /**
     * Sets the pushed default and the forced flag of one fast-key pref. An unknown setting key is
     * skipped by the safe calls without any error.
     */
    private fun updateFastKey(s2: String, d: FastKeyFunc, g2: Boolean) {
        this.fastKeySettings[s2]?.setUserDefault(d)
        this.fastKeySettings[s2]?.forced = g2
    }

    /**
     * Builds the option list for the four language settings: "40323" first, then "lan_" plus each
     * key of TimeFormatter.languages(), in the map's iteration order.
     */
    private fun getLanguageOptions(): ArrayList<String> {
        val map = TimeFormatter.languages()
        val arrayList = ArrayList<String>()
        arrayList.add("40323")
        arrayList.addAll(map.keys.map { "lan_${it}" })
        return arrayList
    }

    /**
     * Case-insensitive substring test, checked in the order red, green, yellow, blue. "KEY_RED"
     * gives R.string.red_key, while "KEY_F8" matches none and gives R.string.hot_key.
     */
    fun getColorKeyLabelRes(s2: String): Int {
        return when {
            s2.indexOf("red", 0, true) >= 0 -> R.string.red_key
            s2.indexOf("green", 0, true) >= 0 -> R.string.green_key
            s2.indexOf("yellow", 0, true) >= 0 -> R.string.yellow_key
            s2.indexOf("blue", 0, true) >= 0 -> R.string.blue_key
            else -> R.string.hot_key
        }
    }

    /**
     * Skips the download when a file of that name already exists in the app's files directory, so
     * a changed picture under an old name is not fetched again. Otherwise it queues a Glide
     * download-only request on the IO dispatcher. submit() does not wait, so this returns before
     * the picture arrives; onDone goes to PictureDownloadListener together with this instance and
     * fileName.
     */
    suspend fun downloadPicture(
        imageUrl: String,
        fileName: String,
        onDone: () -> Unit
    ) {
        // The picture is already stored locally
        if (getLocalFileUri(fileName) != null) return

        withContext(Dispatchers.IO) {
            Glide.with(mContext).downloadOnly()
                .load(imageUrl)
                .listener(PictureDownloadListener(onDone, this@SettingDataSource, fileName))
                .submit()
        }
    }

    /**
     * Null only for a key missing from fastKeySettings. Otherwise it returns the layered value(),
     * so a forced pushed function overrides the user's choice.
     */
    fun getFastKeyFunc(key: String): FastKeyFunc? {
        return this.fastKeySettings[key]?.value()
    }

    /**
     * For each function offered for the page, finds the first settingNames id that starts with
     * "401" and whose text equals the function's label, and keeps that id. Functions without such
     * an id are left out. Example: FAST_KEY_LIVE ("live") gives "40102". The list follows enum
     * order, so portal's "40121" comes before "40105".
     */
    fun getKeysByGroup(i2: Int): ArrayList<String> {
        val keys = ArrayList<String>()
        for (fastKeyFunc in FastKeyFunc.forPage(i2)) {
            val key = this.settingNames.entries.firstOrNull { (key, value) ->
                key.startsWith("401") && value == fastKeyFunc.label
            }?.key
            if (key != null) keys.add(key)
        }
        return keys
    }

    /**
     * i2 picks the page (0 common, 1 live, 2 VOD/Series, 3 epg) and indexes each four-entry list
     * of keyGroupSettingKeys, so a value outside 0 to 3 throws. Keys without an image in oemKeyMap
     * are skipped. The result follows the order of keyGroupSettingKeys.
     */
    fun getFastKeyInfos(i2: Int): ArrayList<FastKeyInfo> {
        return keyGroupSettingKeys.entries.map { it.key to it.value }.mapNotNull { (keyCode, settingKeys) ->
            val keyName = keyCodeNames[keyCode]!!
            this.oemKeyMap.keys
                .takeIf { keyName in it }
                ?.let {
                    // The page's own assignment wins whenever it is defined.
                    val fastKeyFunc = getFastKeyFunc(settingKeys[i2])
                    if (fastKeyFunc != FastKeyFunc.FAST_KEY_UNDEFINE) {
                        FastKeyInfo(
                            key = settingKeys[i2],
                            keyCode = keyCode,
                            keyCodeName = keyName,
                            displayNameId = getColorKeyLabelRes(keyName),
                            imagePath = oemKeyMap[keyName]!!,
                            fastKeyFunc = fastKeyFunc
                        )
                    } else {
                        // On pages other than common, an undefined key falls back to the common
                        // page, and the info then names the common setting key. Example: live red
                        // undefined and common red set to FAST_KEY_VOD gives key
                        // "clap.setting.key.common.KEY_RED" with FAST_KEY_VOD. On the common page
                        // itself, or when common is also undefined, the key is left out.
                        if (i2 != 0) {
                            val firstKey = settingKeys[0]
                            val defaultKeyFunc = getFastKeyFunc(firstKey)!!
                            if (defaultKeyFunc != FastKeyFunc.FAST_KEY_UNDEFINE) {
                                FastKeyInfo(
                                    key = firstKey,
                                    keyCode = keyCode,
                                    keyCodeName = keyName,
                                    displayNameId = getColorKeyLabelRes(keyName),
                                    imagePath = oemKeyMap[keyName]!!,
                                    fastKeyFunc = defaultKeyFunc
                                )
                            } else null
                        } else null
                    }
                }
        }.let { ArrayList(it) }
    }

    /**
     * Returns a file URI only when the file already exists in the app's files directory.
     * downloadPicture skips the download when this is not null.
     */
    fun getLocalFileUri(s2: String): Uri? {
        // 创建文件对象
        val file = File(mContext.filesDir.path + "/" + s2)

        // 返回文件的 URI
        return if (file.exists()) Uri.fromFile(file) else null
    }

    @JvmName("resolvedSubtitleLanguage1st") fun getSubtitleLanguage1st(): String {
        var s2 = subtitleLanguage1st.value()
        if (s2 == "auto") { s2 = Locale.getDefault().getISO3Language() }
        return s2
    }

    /**
     * Same resolution as the first subtitle language, renamed on the JVM to avoid the same getter
     * clash.
     */
    @JvmName("resolvedSubtitleLanguage2nd") fun getSubtitleLanguage2nd(): String {
        var s3 = subtitleLanguage2nd.value()
        if (s3 == "auto") { s3 = Locale.getDefault().getISO3Language() }
        return s3
    }

    /**
     * Same "auto" resolution and the same getter clash, for the first audio language.
     */
    @JvmName("resolvedAudioLanguage1st") fun getAudioLanguage1st(): String {
        var s1 = audioLanguage1st.value()
        if (s1 == "auto") { s1 = Locale.getDefault().getISO3Language() }
        return s1
    }

    /**
     * Same "auto" resolution and the same getter clash, for the second audio language.
     */
    @JvmName("resolvedAudioLanguage2nd") fun getAudioLanguage2nd(): String {
        var s3 = audioLanguage2nd.value()
        if (s3 == "auto") { s3 = Locale.getDefault().getISO3Language() }
        return s3
    }

    /**
     * Turns the lock timeout into milliseconds by its ordinal: 10 Mins (ordinal 2) gives 10 * 60 *
     * 1000 = 600000. One Time gives 0, and Forever falls to the else branch and gives -1. Both are
     * returned unscaled, because only positive minutes are multiplied.
     */
    fun getLockTimeoutMillis(): Int {
        // 根据锁定超时设置返回对应的分钟数
        val timeOut = when (lockTimeout.value().ordinal) {
            0 -> 0
            1 -> 5
            2 -> 10
            3 -> 15
            4 -> 30
            5 -> 60
            6 -> 120
            else -> -1
        }

        // 如果值大于 0
        return if (timeOut > 0) timeOut * 60 * 1000 else timeOut
    }

    /**
     * Rebuilds oemKeyMap from scratch. OEM builds get the four colour keys with fixed resource ids
     * as text. Other builds scan the key image directory and key each file by the part of its name
     * before the first dot, so "KEY_RED.png" becomes "KEY_RED". If the directory is missing or
     * unreadable, listFiles returns null and the map stays empty.
     */
    fun reloadOemKeymaps() {
        // 检查应用是否是OEM版本
        if (RequestBuild.checkIsOemApp()) {
            oemKeyMap.clear()
            // Resource ids of the built-in colour key images
            oemKeyMap["KEY_RED"] = "2131230989"
            oemKeyMap["KEY_GREEN"] = "2131230930"
            oemKeyMap["KEY_YELLOW"] = "2131231012"
            oemKeyMap["KEY_BLUE"] = "2131230908"
            return
        }
        keyCodeNames.values
        val file = File("/data/system/keymaps/rcu_resource")
        // The filter only requires the name to contain ".png". When two files share a stem,
        // whichever one listFiles returns last wins.
        val files = file.listFiles(FilenameFilter { _, name -> name.contains(".png") })
        file.path
        file.name
        file.isDirectory
        oemKeyMap.clear()
        files?.forEach {
            val name = it.name
            val fileName = name.substringBefore(".")
            oemKeyMap[fileName] = it.absolutePath
        }
        oemKeyMap.toString()
    }

    /**
     * Requests "get_app" with force=0 and returns the entry with the greatest version. Versions
     * compare numerically part by part, so "1.10" ranks above "1.9". Returns null when the request yields
     * nothing. Parse errors are not caught here.
     */
    suspend fun loadAppVersionInfo(): AppVersionInfo? {
        val url = HttpCmd.buildRequestUrl("get_app", mapOf("force" to "0"))
        val result = HttpCmd.loadCommonQuery(url) ?: return null

        val jsonElement = JsonParser.parseString(result)
        val items = ArrayList<AppVersionInfo>()
        // Each entry is read field by field into a new AppVersionInfo.
        val versions = jsonElement.asJsonObject.getAsJsonArray("versions")
        for (element in versions) {
            val info = AppVersionInfo()
            for ((key, value) in element.asJsonObject.entrySet()) {
                // Only md5, url, desc and version are kept. validated, data and size are read and
                // then discarded, and unknown keys are ignored.
                when (key) {
                    "validated" -> value.asInt
                    "md5" -> info.md5 = value.asString
                    "url" -> info.url = value.asString
                    "data" -> value.asString
                    "desc" -> info.desc = value.asString
                    "size" -> value.asString
                    "version" -> info.version = value.asString
                }
                items.add(info)
            }
        }
        // An empty "versions" array gives null.
        return items.maxWithOrNull { a, b -> compareVersions(a.version, b.version) }
    }

    /**
     * OEM builds fetch the setting bundle over HTTP. Other builds ask the content provider for the
     * row whose setting_package equals this app's package. Either way the result is a pair of
     * timestamp and setting text, or null, and the key images are reloaded afterwards so oemKeyMap
     * is ready for getFastKeyInfos.
     */
    suspend fun loadSettingFromProvider(): Pair<Int, String>? {
        val pair: Pair<Int, String>? = if (RequestBuild.checkIsOemApp()) {
            loadSettingFromRemote()
        } else {
            val columns = arrayOf("_id", "setting_model", "setting_user", "setting_package", "setting_content", "setting_timestamp")
            val uri = Uri.parse("content://com.define.smartupgrade.provider/system_settings")
            val selectionArgs = arrayOf(mContext.packageName)
            var providerSetting: Pair<Int, String>? = null
            try {
                // A null cursor gives null. Any exception, such as getColumnIndexOrThrow failing
                // on a missing column, is logged by the catch below and also gives null.
                val cursor = mContext.contentResolver.query(uri, columns, "setting_package == ?", selectionArgs, null)
                var groupName = ""
                var timestamp = 0
                // 使用 `use` 自动关闭 Cursor
                cursor?.use {
                    // 获取列索引并确保只获取一次
                    val contentIndex = it.getColumnIndexOrThrow(columns[4])
                    val timestampIndex = it.getColumnIndexOrThrow(columns[5])

                    // Only the first matching row is read; any further rows are ignored.
                    if (it.moveToNext()) {
                        groupName = it.getString(contentIndex)
                        timestamp = it.getInt(timestampIndex)
                    }
                }
                // No row, or an empty setting_content, leaves providerSetting null.
                if (groupName.isNotEmpty()) {
                    providerSetting = Pair(timestamp, groupName)
                }
            } catch (e: Exception) {
                Log.e("SettingDataSource", Log.getStackTraceString(e))
            }
            providerSetting
        }

        Gson().toJson(pair)
        try {
            // Runs even when no setting was found. A failure here is only logged and does not
            // change the returned pair.
            reloadOemKeymaps()
        } catch (e: Exception) {
            Log.e("SettingDataSource", Log.getStackTraceString(e))
        }
        return pair
    }

    /**
     * Asks the server for all app settings and returns the first entry whose package equals this
     * app's package. Returns null when no entry matches or the request yields nothing.
     */
    suspend fun loadSettingFromRemote(): Pair<Int, String>? {
        val url = HttpCmd.buildRequestUrl("get_app_setting", null)
        val result1 = HttpCmd.loadCommonQuery(url) ?: return null

        val jsonArray = JsonParser.parseString(result1).asJsonObject.getAsJsonArray("settings")
        for (element in jsonArray) {
            var timestamp = 0
            var groupName = ""
            var packageName: String? = null
            // timestamp must be numeric text, because parseInt throws otherwise. tab is kept as
            // the element's JSON text through toString, so a JSON string keeps its quotes and an
            // object is kept as serialized JSON.
            for ((key, value) in element.asJsonObject.entrySet()) {
                when (key) {
                    "timestamp" -> timestamp = Integer.parseInt(value.asString)
                    "tab" -> groupName = value.toString()
                    "package" -> packageName = value.asString
                }
            }
            // Package names must match exactly; an entry without a package never matches.
            if (packageName == mContext.applicationContext.packageName) {
                return Pair(timestamp, groupName)
            }
        }
        return null
    }

    /**
     * Collects every key name that has a defined fast-key function on any page and appends them
     * after reservedKeys, without duplicates. A background coroutine then rewrites this package's
     * entry in the system key filter file if its key list differs. The call returns at once; the
     * file work runs later on Dispatchers.IO, in a new scope that nothing here waits for or
     * cancels.
     */
    fun updateRemoteKeyControl() {
        val fastKeyInfos = ArrayList<FastKeyInfo>()

        // Page 0 is added first, so after de-duplication the common page's keys come first after
        // the reserved keys.
        fastKeyInfos.addAll(getFastKeyInfos(0).filter { it.fastKeyFunc?.equals(FastKeyFunc.FAST_KEY_UNDEFINE) == false })

        for (i in 1..3) {
            fastKeyInfos.addAll(getFastKeyInfos(i).filter { it.fastKeyFunc?.equals(FastKeyFunc.FAST_KEY_UNDEFINE) == false })
        }

        // A local list that shadows the keyCodeNames property inside this method.
        val keyCodeNames = ArrayList<String>()

        // 添加 reservedKeys 中的所有元素
        keyCodeNames.addAll(reservedKeys)

        for (fastKeyInfo in fastKeyInfos) {
            if (!keyCodeNames.contains(fastKeyInfo.keyCodeName)) {
                keyCodeNames.add(fastKeyInfo.keyCodeName)
            }
        }
        keyCodeNames.toString()

        CoroutineScope(Dispatchers.IO).launch {
            // 读取 JSON 文件并转换为 KeyFilter 对象
            val keyFilter = try {
                // A missing or unreadable file, or JSON that parses to null, becomes an empty
                // filter list. With no entry for this package, the size check below then always
                // asks for a rewrite, since the collected list holds at least the eight reserved
                // keys.
                JsonReader(FileReader("/data/system/keymaps/package_key.json")).use { reader ->
                    Gson().fromJson<KeyFilter>(reader, KeyFilter::class.java)
                }
            } catch (e: Exception) {
                e.toString()
                null
            } ?: KeyFilter().also { it.setFilters(emptyList()) }

            val filters = ArrayList<KeyFilter.PackageKey>()
            var filterByPackage: KeyFilter.PackageKey? = null
            // Entries of other packages are kept unchanged. This package's entry is pulled out for
            // comparison and replaced if needed.
            for (filter1 in keyFilter.filters) {
                if (filter1.packageName != mContext.packageName) {
                    filters.add(filter1)
                } else {
                    filterByPackage = filter1
                }
            }

            var needUpdate = false

            // 检查是否需要更新文件
            val storedSize = filterByPackage?.keys?.size ?: 0
            // The file is left alone only when the stored list has the same size and every stored
            // name is still wanted. Example: eight reserved keys plus KEY_F8 make nine names; a
            // stored list of those nine means no write, while a stored list of just the eight
            // reserved keys differs in size and triggers a write.
            if (storedSize == keyCodeNames.size && keyCodeNames.size > 0) {
                filterByPackage?.keys?.forEach {
                    if (!keyCodeNames.contains(it)) {
                        needUpdate = true
                    }
                }
            } else {
                needUpdate = true
            }

            // 如果需要更新，写入新的 JSON 文件
            if (needUpdate) {
                if (keyCodeNames.isNotEmpty()) {
                    val key = KeyFilter.PackageKey()
                    key.setPackageName(mContext.packageName)
                    key.setKeys(keyCodeNames)
                    // This package's new entry is appended after the entries of all other
                    // packages.
                    filters.add(key)
                }
                // Replaces the whole filter list. The timestamp set next is seconds since the
                // epoch, as text.
                keyFilter.setFilters(filters)
                // 设置时间戳
                keyFilter.setTimestamp((Calendar.getInstance().timeInMillis / 1000).toString())

                try {
                    val file = File("/data/system/keymaps/", "package_key.json")
                    val str = Gson().toJson(keyFilter).toString()

                    // FileOutputStream truncates the existing file before the new JSON is written.
                    // Write errors are swallowed.
                    val fos = FileOutputStream(file)
                    fos.write(str.toByteArray())
                    fos.flush()
                    fos.close()
                } catch (e: Exception) {
                    e.toString()
                }
            }
        }
    }
}

/** Compares versions part by part as numbers; a missing or non-numeric part counts as 0. */
fun compareVersions(a: String, b: String): Int {
    // Example: "1.10" against "1.9" compares 1 with 1, then 10 with 9, so "1.10" is greater. "2"
    // against "2.0" pads the shorter one with 0 and finds no numeric difference.
    val pa = a.split(".")
    val pb = b.split(".")
    for (i in 0 until maxOf(pa.size, pb.size)) {
        // Surrounding spaces are ignored, so " 3" counts as 3.
        val x = pa.getOrNull(i)?.trim()?.toIntOrNull() ?: 0
        val y = pb.getOrNull(i)?.trim()?.toIntOrNull() ?: 0
        if (x != y) return x.compareTo(y)
    }
    // Numerically equal versions are ordered by their raw text, so "2.0" ranks above "2", and the
    // result is 0 only for identical strings.
    return a.compareTo(b)
}
