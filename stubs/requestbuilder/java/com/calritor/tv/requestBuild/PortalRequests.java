package com.calritor.tv.requestBuild;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the request shapes of the native request builder (librequestBuilder.so), which no
 * registry serves. Written from the callers (HttpUtils, HttpLive, HttpRadio, HttpVod, EpgRepository,
 * HttpCmd, XtreamApi, StreamUrlSource) and the public Stalker middleware and Xtream protocols.
 *
 * The result's headers carry "url" (the endpoint, which the callers split off), "action" (the
 * request's action, also in the queries) and the HTTP headers; the queries carry the URL query.
 */
final class PortalRequests {
    private PortalRequests() {}

    static final String MAG_USER_AGENT =
        "Mozilla/5.0 (QtEmbedded; U; Linux; C) AppleWebKit/533.3 (KHTML, like Gecko) MAG200 stbapp ver: 2 rev: 250 Safari/533.3";

    /** Stalker commands: type and action of the load.php call, or null for a page fetch. */
    private static final String[][] STALKER = {
        null, null, null, // 0 getRealUrl, 1 getXpcomPortal, 2 getTvJs (pages, see stalkerPage)
        {"stb", "handshake"}, {"stb", "get_modules"}, {"stb", "get_profile"},
        {"account_info", "get_main_info"}, {"stb", "get_localization"}, {"stb", "do_auth"},
        {"itv", "get_genres"}, {"itv", "get_ordered_list"}, {"itv", "get_all_channels"}, {"itv", "create_link"},
        {"itv", "set_last_id"}, {"itv", "set_fav"}, {"itv", "get_all_fav_channels"}, {"vod", "create_link"},
        null, // 17 loadPortal (page)
        {"epg", "get_week"}, {"epg", "get_simple_data_table"}, {"epg", "get_all_program_for_ch"},
        {"itv", "get_short_epg"}, {"vod", "get_categories"}, {"vod", "get_ordered_list"},
        {"vod", "get_ordered_list"}, {"watchdog", "get_events"}, {"watchdog", "confirm_event"},
        {"vod", "set_not_ended"}, {"vod", "set_ended"}, {"vod", "set_fav"}, {"vod", "del_fav"},
        {"tv_archive", "get_link_for_channel"}, {"stb", null}};

    /** Xtream actions of player_api.php (null: no action) for commands 0..12. */
    private static final String[] XTREAM = {null, "categories", "get_live_categories", "get_vod_categories",
        "get_series_categories", "streams", "get_live_streams", "get_vod_streams", "get_series", null, null,
        "get_vod_info", "get_series_info"};

    static int build(int cmd, Map<String, String> p, Map<String, String> call,
                     Map<String, String> headers, Map<String, String> queries) {
        String url = p.get("url");
        if (url == null || url.isEmpty()) return -2;
        String protocol = p.get("protocol");
        if (protocol == null || protocol.isEmpty() || protocol.equals("stalker")) {
            if (cmd < 0 || cmd >= STALKER.length) return 1;
            return stalker(cmd, p, call, headers, queries);
        }
        if (protocol.equals("xtream")) {
            if (cmd < 0 || cmd > 14) return 1;
            return xtream(cmd, p, call, headers, queries);
        }
        return 1; // an M3U playlist is read from its url directly
    }

    // ---------------------------------------------------------------- Stalker

    private static int stalker(int cmd, Map<String, String> p, Map<String, String> call,
                               Map<String, String> headers, Map<String, String> queries) {
        String portal = or(p.get("realUrl"), p.get("url"));
        Map<String, String> c = new LinkedHashMap<>(call);
        String[] ta = STALKER[cmd];
        if (ta == null) { // pages of the portal: the portal itself, its xpcom.common.js, tv.js, its index
            headers.put("url", cmd == 0 ? p.get("url") : cmd == 1 ? portalDir(portal) + "xpcom.common.js"
                : cmd == 2 ? portalDir(portal) + "tv.js" : portalDir(portal));
            stalkerHeaders(p, headers, false);
            queries.putAll(c);
            return 0;
        }
        String api = p.get("ajaxLoader");
        if (api == null || api.isEmpty()) api = apiUrl(portal);
        String apiPath = c.remove("api");
        if (apiPath != null && !apiPath.isEmpty()) api = origin(portal) + apiPath;
        String type = c.remove("type");
        String action = c.remove("action");
        if (type == null || type.isEmpty()) type = ta[0];
        if (action == null || action.isEmpty()) action = ta[1];
        headers.put("url", api);
        if (action != null) headers.put("action", action);
        stalkerHeaders(p, headers, cmd != 3);
        queries.put("type", type);
        if (action != null) queries.put("action", action);
        String mac = or(p.get("mac"), "");
        switch (cmd) {
            case 3: // handshake; a stored token is offered for reuse
                queries.put("token", "true".equals(p.get("isNewToken")) ? "" : or(p.get("token"), ""));
                if ("true".equals(c.remove("needPrehash"))) queries.put("prehash", hash("SHA-1", mac + or(p.get("sn"), "")));
                break;
            case 5:
                profile(p, c.remove("profileType"), queries);
                break;
            case 8: { // do_auth: login and password from the call, else the account's
                String login = c.remove("username");
                queries.put("login", or(or(c.remove("login"), login), or(p.get("userName"), "")));
                queries.put("password", or(c.remove("password"), or(p.get("password"), "")));
                queries.put("device_id", or(p.get("deviceId1"), ""));
                queries.put("device_id2", or(p.get("deviceId2"), ""));
                break;
            }
            case 10:
                queries.put("genre", "*");
                queries.put("force_ch_link_check", "");
                queries.put("fav", "0");
                queries.put("sortby", or(p.get("sortBy"), "number"));
                queries.put("hd", "0");
                queries.put("p", "1");
                break;
            case 12:
                queries.put("cmd", "");
                queries.put("series", "");
                queries.put("forced_storage", "0");
                queries.put("disable_ad", "0");
                queries.put("download", "0");
                queries.put("force_ch_link_check", "0");
                break;
            case 14: { // the live list takes the ids as fav_ch (radio sends its own fav_radio)
                String ids = c.remove("id");
                if (ids != null) queries.put("fav_ch", ids);
                break;
            }
            case 15:
                queries.put("fav", "1");
                break;
            case 21:
                queries.put("size", "10");
                break;
            case 25:
                queries.put("init", "0");
                queries.put("cur_play_type", "1");
                queries.put("event_active_id", "0");
                break;
        }
        queries.putAll(c); // the call's own values come last and win
        queries.put("JsHttpRequest", "1-xml");
        return 0;
    }

    /** get_profile: the device description; profileType "1" and "2" are the shorter fallbacks. */
    private static void profile(Map<String, String> p, String profileType, Map<String, String> q) {
        String mac = or(p.get("mac"), "");
        String sn = or(p.get("sn"), "");
        String model = or(p.get("deviceType"), "MAG250");
        String id1 = or(p.get("deviceId1"), "");
        String id2 = or(p.get("deviceId2"), "");
        q.put("hd", "1");
        q.put("ver", "ImageDescription: 0.2.18-r23-250; ImageDate: Thu Sep 13 11:31:16 EEST 2018; PORTAL version: 5.6.1; "
            + "API Version: JS API version: 343; STB API version: 146; Player Engine version: 0x58c");
        q.put("num_banks", "2");
        q.put("sn", sn);
        q.put("stb_type", model);
        q.put("client_type", "STB");
        q.put("image_version", or(p.get("imageVer"), "218"));
        q.put("video_out", "hdmi");
        q.put("device_id", id1);
        q.put("device_id2", "true".equals(p.get("isSupportDeviceId2")) ? id2 : id1);
        q.put("auth_second_step", "true".equals(p.get("isAuthSecondStep")) ? "1" : "0");
        q.put("not_valid_token", "true".equals(p.get("isNewToken")) ? "0" : "1");
        if ("2".equals(profileType)) return;
        q.put("signature", hash("SHA-256", mac + sn + id1 + id2).toUpperCase());
        q.put("hw_version", "1.7-BD-00");
        if ("1".equals(profileType)) return;
        q.put("hw_version_2", hash("SHA-1", mac));
        q.put("timestamp", Long.toString(System.currentTimeMillis() / 1000));
        q.put("api_signature", "262");
        String random = or(p.get("random"), "");
        q.put("metrics", "{\"mac\":\"" + mac + "\",\"sn\":\"" + sn + "\",\"model\":\"" + model
            + "\",\"type\":\"STB\",\"uid\":\"" + id1 + "\",\"random\":\"" + random + "\"}");
        String hash = p.get("hash");
        if (hash != null && !hash.isEmpty()) q.put("prehash", hash);
    }

    private static void stalkerHeaders(Map<String, String> p, Map<String, String> h, boolean bearer) {
        h.put("User-Agent", or(p.get("userAgent"), MAG_USER_AGENT));
        h.put("X-User-Agent", "Model: " + or(p.get("deviceType"), "MAG250") + "; Link: Ethernet");
        h.put("Referer", portalDir(or(p.get("realUrl"), p.get("url"))));
        h.put("Cookie", "mac=" + or(p.get("mac"), "") + "; stb_lang=" + or(p.get("lang"), "en")
            + "; timezone=" + or(p.get("zoneId"), "UTC"));
        String token = p.get("token");
        if (bearer && token != null && !token.isEmpty()) h.put("Authorization", "Bearer " + token);
    }

    /** The portal API: an URL ending in .php as it is, else http://host/x/c/ gives http://host/x/server/load.php. */
    static String apiUrl(String portal) {
        String u = stripQuery(portal);
        if (u.endsWith(".php")) return u;
        u = trimSlash(u);
        if (u.endsWith("/c")) u = u.substring(0, u.length() - 2);
        return u + "/server/load.php";
    }

    /** The portal's page folder, ending in "/": http://host/x/c/ as it is, http://host/x/server/load.php gives http://host/x/c/. */
    static String portalDir(String portal) {
        String u = stripQuery(portal);
        if (u.endsWith(".php")) {
            u = u.substring(0, u.lastIndexOf('/'));
            if (u.endsWith("/server")) u = u.substring(0, u.length() - 7);
            return u + "/c/";
        }
        u = trimSlash(u);
        return u.endsWith("/c") ? u + "/" : u + "/c/";
    }

    static String origin(String url) {
        URI u = URI.create(stripQuery(url));
        return u.getScheme() + "://" + u.getRawAuthority();
    }

    // ---------------------------------------------------------------- Xtream

    private static int xtream(int cmd, Map<String, String> p, Map<String, String> call,
                              Map<String, String> headers, Map<String, String> queries) {
        String base = xtreamBase(p.get("url"));
        String user = or(p.get("userName"), "");
        String pass = or(p.get("password"), "");
        Map<String, String> c = new LinkedHashMap<>(call);
        String id = c.remove("p_streamId");
        String ext = c.remove("p_ext");
        String mode = c.remove("p_mode");
        headers.put("User-Agent", or(p.get("userAgent"), "okhttp/4.12.0"));
        if (cmd == 9 || cmd == 14) { // stream links: the server's own address and account when login gave them
            String server = p.get("serverUrl");
            String sBase = server != null && !server.isEmpty() ? trimSlash(server) : base;
            String sUser = or(nonEmpty(p.get("serverUserName")), user);
            String sPass = or(nonEmpty(p.get("serverPassword")), pass);
            if (id == null || id.isEmpty()) return -3;
            String file = id + "." + or(nonEmpty(ext), "ts");
            if (cmd == 9) {
                String kind = mode == null || mode.equals("live") ? "live"
                    : mode.equals("series") ? "series" : "movie";
                headers.put("url", sBase + "/" + kind + "/" + sUser + "/" + sPass + "/" + file);
            } else { // the callers put the programme into the "duration" and "start_date" slots
                headers.put("url", sBase + "/timeshift/" + sUser + "/" + sPass + "/" + or(c.remove("p_duration"), "duration")
                    + "/" + or(c.remove("p_start"), "start_date") + "/" + file);
            }
            return 0;
        }
        queries.put("username", user);
        queries.put("password", pass);
        String action = null;
        if (cmd == 13 && !c.containsKey("stream_id")) { // the full XMLTV guide
            headers.put("url", base + "/xmltv.php");
            queries.putAll(c);
            return 0;
        }
        if (cmd == 10 && c.containsKey("type") && !c.containsKey("action")) { // the M3U list: get.php?type=m3u_plus
            headers.put("url", base + "/get.php");
            queries.putAll(c);
            return 0;
        }
        if (cmd == 1 || cmd == 5) { // generic: the kind comes with the call ("live", "vod", "series")
            String kind = or(nonEmpty(c.remove("type")), or(mode, "live"));
            action = kind.equals("series") ? (cmd == 1 ? "get_series_categories" : "get_series")
                : "get_" + kind + "_" + XTREAM[cmd];
        } else if (cmd == 13) {
            action = "get_short_epg";
        } else if (cmd < XTREAM.length) {
            action = XTREAM[cmd];
        }
        String own = c.remove("action");
        if (own != null) action = own;
        headers.put("url", base + "/player_api.php");
        if (action != null) {
            headers.put("action", action);
            queries.put("action", action);
        }
        queries.putAll(c);
        return 0;
    }

    /** The server's address without a trailing "/" or a player_api.php / get.php file. */
    static String xtreamBase(String url) {
        String u = stripQuery(url);
        if (u.endsWith(".php")) u = u.substring(0, u.lastIndexOf('/'));
        return trimSlash(u);
    }

    // ---------------------------------------------------------------- helpers

    /** The URL without its query and fragment, and without a last path part that names a page (index.html), but .php kept. */
    private static String stripQuery(String u) {
        u = u.trim();
        int q = u.indexOf('?');
        if (q >= 0) u = u.substring(0, q);
        int f = u.indexOf('#');
        if (f >= 0) u = u.substring(0, f);
        int slash = u.lastIndexOf('/');
        String last = u.substring(slash + 1);
        return slash > u.indexOf("://") + 2 && last.contains(".") && !last.endsWith(".php") ? u.substring(0, slash + 1) : u;
    }

    private static String trimSlash(String u) {
        while (u.endsWith("/")) u = u.substring(0, u.length() - 1);
        return u;
    }

    private static String hash(String algorithm, String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String nonEmpty(String s) {
        return s == null || s.isEmpty() ? null : s;
    }

    private static String or(String s, String fallback) {
        return s != null ? s : fallback;
    }
}
