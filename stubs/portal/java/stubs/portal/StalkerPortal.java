/*
 * Stands in for an IPTV portal server that can't be had here: the Stalker middleware side.
 * Requests come to .../server/load.php or .../portal.php as ?type=...&action=...&JsHttpRequest=1-xml,
 * with the box's MAC in the "Cookie: mac=..." header and, after the handshake, its token in
 * "Authorization: Bearer ..."; every answer is {"js": ...} built from the data file.
 */
package stubs.portal;

import stubs.portal.PortalServer.Req;

import java.io.IOException;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static stubs.portal.PortalServer.m;
import static stubs.portal.PortalServer.page;

final class StalkerPortal {
    private final PortalServer server;
    private final PortalData data;
    private final SecureRandom random = new SecureRandom();
    /** Token -> the MAC it was handed to ("" until a call names one). */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** Tokens whose box got status 0 from get_profile or logged in with do_auth. */
    private final Set<String> ready = ConcurrentHashMap.newKeySet();
    /** MACs that logged in with do_auth -> that account. */
    private final Map<String, PortalData.StalkerAccount> bound = new ConcurrentHashMap<>();
    /** Per "MAC|kind": favourite ids (kind itv, radio, vod, series), last channel, unfinished films. */
    private final Map<String, Set<String>> favs = new ConcurrentHashMap<>();
    private final Map<String, String> lastChannel = new ConcurrentHashMap<>();
    private final Map<String, Map<String, String>> notEnded = new ConcurrentHashMap<>();
    private final Map<String, String> refusal = new ConcurrentHashMap<>();
    private final Set<String> confirmed = ConcurrentHashMap.newKeySet();

    StalkerPortal(PortalServer server) {
        this.server = server;
        this.data = server.data;
    }

    // ---- the files a client reads to find the API -------------------------------------------

    void index(Req r) throws IOException {
        server.text(r, 200, "text/html", "<!DOCTYPE html>\n<html><head><title>" + data.portal.name + "</title>\n"
                + "<script type=\"text/javascript\" src=\"version.js\"></script>\n"
                + "<script type=\"text/javascript\" src=\"xpcom.common.js\"></script>\n</head><body></body></html>\n");
    }

    /** The client works its API path out of ajax_loader: the folder above /c/ plus /server/load.php. */
    void xpcom(Req r) throws IOException {
        String dir = r.path.substring(0, r.path.length() - "/c/xpcom.common.js".length());
        server.text(r, 200, "application/javascript", "/* " + data.portal.name + " */\n"
                + "var pattern = /^(https?):\\/\\/([^\\/]*)\\/(.*)\\/c\\/.*/;\n"
                + "this.portal_protocol = 'http';\nthis.portal_ip = '" + r.base.substring(7) + "';\n"
                + "this.portal_path = '" + dir.replaceFirst("^/", "") + "';\n"
                + "this.ajax_loader = this.portal_protocol + '://' + this.portal_ip + '"
                + dir + "/server/load.php';\n");
    }

    void version(Req r) throws IOException {
        server.text(r, 200, "application/javascript", "var ver = '" + data.portal.version + "';\n");
    }

    // ---- load.php / portal.php --------------------------------------------------------------

    void api(Req r) throws IOException {
        String type = r.p("type", ""), action = r.p("action", "");
        String mac = r.cookie("mac") != null ? r.cookie("mac") : r.p("mac");
        mac = mac == null || mac.isEmpty() ? null : mac.toUpperCase();
        if (type.equals("stb") && action.equals("handshake")) {
            String token = HexFormat.of().withUpperCase().formatHex(bytes(16));
            tokens.put(token, mac == null ? "" : mac);
            server.json(r, js(m("token", token, "random", HexFormat.of().formatHex(bytes(20)), "not_valid", 0)));
            return;
        }
        String auth = r.header("Authorization"), token = auth == null ? "" : auth.replaceFirst("(?i)^Bearer\\s+", "").trim();
        String owner = tokens.get(token);
        if (owner == null || mac == null || !owner.isEmpty() && !owner.equals(mac)) {
            server.text(r, 200, "text/html", "Authorization failed.");
            return;
        }
        tokens.put(token, mac);
        PortalData.StalkerAccount acc = bound.getOrDefault(mac, null);
        for (PortalData.StalkerAccount a : data.stalkerAccounts) if (acc == null && a.mac.equalsIgnoreCase(mac)) acc = a;
        if (type.equals("stb")) stb(r, action, mac, acc, token);
        else if (type.equals("watchdog")) watchdog(r, action, mac, acc);
        else if (type.equals("account_info") && action.equals("get_main_info") && acc != null)
            server.json(r, js(m("mac", mac, "fname", acc.name, "phone", acc.phone == null ? "" : acc.phone,
                    "tariff_plan", "Full package", "end_date", acc.expireDays == null ? "Unlimited" : data.expiry(acc.expireDays).toString())));
        else if (!ready.contains(token)) server.text(r, 200, "text/html", "Authorization failed.");
        else if (type.equals("itv")) itv(r, action, mac);
        else if (type.equals("radio")) radio(r, action, mac);
        else if (type.equals("vod") || type.equals("series")) vod(r, type, action, mac);
        else if (type.equals("epg")) epg(r, action);
        else if (type.equals("tv_archive") && action.equals("create_link")) archiveLink(r);
        else if (type.equals("tv_archive") && action.equals("get_link_for_channel")) channelArchiveLink(r);
        else unknown(r);
    }

    private void stb(Req r, String action, String mac, PortalData.StalkerAccount acc, String token) throws IOException {
        switch (action) {
            case "get_profile" -> {
                int status = acc == null ? 2 : acc.blocked || data.expired(acc.expireDays) ? 1 : 0;
                String msg = acc == null ? "The device " + mac + " is not registered here. Enter your login and password."
                        : acc.blocked ? "Your account is blocked. Please contact your provider."
                        : status == 1 ? "Your subscription ended on " + data.expiry(acc.expireDays) + ". Please renew it." : "";
                if (status == 0 && (differs(acc.serial, r.p("sn")) || differs(acc.deviceId, r.p("device_id"))
                        || differs(acc.deviceId2, r.p("device_id2")))) {
                    status = 1;
                    msg = "This box's serial number or device id is not the one registered for " + mac + ".";
                }
                refusal.put(mac, msg);
                if (status == 0) ready.add(token);
                LocalDate end = acc == null ? null : data.expiry(acc.expireDays);
                server.json(r, js(m("id", acc == null ? null : String.valueOf(data.stalkerAccounts.indexOf(acc) + 1),
                        "name", acc == null ? null : acc.name, "login", acc == null || acc.login == null ? "" : acc.login,
                        "password", "", "fname", acc == null ? "" : acc.name, "mac", mac, "ls", "",
                        "phone", acc == null || acc.phone == null ? "" : acc.phone,
                        "stb_type", r.p("stb_type", acc == null || acc.stbType == null ? "MAG250" : acc.stbType),
                        "status", status, "blocked", acc != null && acc.blocked ? "1" : "0", "msg", msg, "token", token,
                        "expire_billing_date", end == null ? "0000-00-00 00:00:00" : end + " 23:59:59",
                        "tariff_plan", "Full package", "default_timezone", data.zone().getId(), "timezone_diff", 0,
                        "watchdog_timeout", data.portal.watchdogTimeout, "store_auth_data_on_stb", false,
                        "force_ch_link_check", "", "city_id", "0", "last_itv_id", lastChannel.getOrDefault(mac, "0"),
                        "locale", "en_GB.utf8", "allowed_stb_types", List.of("mag200", "mag250", "mag254", "mag322", "aurahd"))));
            }
            case "do_auth" -> {
                PortalData.StalkerAccount found = null;
                for (PortalData.StalkerAccount a : data.stalkerAccounts)
                    if (a.login != null && !a.login.isEmpty() && a.login.equals(r.p("login")) && a.password != null
                            && a.password.equals(r.p("password")) && !a.blocked && !data.expired(a.expireDays)) found = a;
                if (found != null) {
                    bound.put(mac, found);
                    ready.add(token);
                }
                server.json(r, js(found != null));
            }
            case "get_localization" -> server.json(r, js(m("cut_off_msg", refusal.getOrDefault(mac, ""),
                    "lang", "en", "portal_name", data.portal.name)));
            case "get_modules" -> server.json(r, js(m("all_modules", List.of("tv", "vclub", "sclub", "radio", "account", "epg"),
                    "switchable_modules", List.of("sclub", "radio"), "disabled_modules", List.of(), "restricted_modules", List.of(),
                    "template", "default", "launcher_url", "", "launcher_profile_url", "")));
            default -> unknown(r);
        }
    }

    private static boolean differs(String registered, String sent) {
        return registered != null && !registered.isEmpty() && sent != null && !sent.isEmpty() && !registered.equalsIgnoreCase(sent);
    }

    /** get_events: a cut-off while the account is blocked or expired, else the account's unread messages. */
    private void watchdog(Req r, String action, String mac, PortalData.StalkerAccount acc) throws IOException {
        if (action.equals("confirm_event")) {
            confirmed.add(mac + "|" + r.p("event_active_id", ""));
            server.json(r, js(m("data", true)));
            return;
        }
        if (!action.equals("get_events")) { unknown(r); return; }
        String event = "", id = "", msg = "";
        if (acc != null && (acc.blocked || data.expired(acc.expireDays)) && !confirmed.contains(mac + "|cut_off")) {
            event = "cut_off"; id = "cut_off";
            msg = acc.blocked ? "Your account is blocked." : "Your subscription ended on " + data.expiry(acc.expireDays) + ".";
        } else if (acc != null) {
            for (PortalData.Message message : acc.messages)
                if (event.isEmpty() && !confirmed.contains(mac + "|" + message.id)) { event = "send_msg"; id = message.id; msg = message.text; }
        }
        server.json(r, js(m("data", m("msg", msg, "id", id, "event", event, "need_confirm", event.isEmpty() ? 0 : 1,
                "reboot_after_ok", 0, "auto_hide_timeout", 0, "watchdog_timeout", data.portal.watchdogTimeout))));
    }

    // ---- live TV ------------------------------------------------------------------------------

    private void itv(Req r, String action, String mac) throws IOException {
        Set<String> fav = favs.computeIfAbsent(mac + "|itv", k -> ConcurrentHashMap.newKeySet());
        List<PortalData.Channel> all = new ArrayList<>(data.channels);
        all.sort(Comparator.comparingInt(c -> c.number));
        switch (action) {
            case "get_genres" -> server.json(r, js(genres(data.genres)));
            case "get_ordered_list", "get_all_fav_channels", "get_all_channels" -> {
                String genre = r.p("genre", "*");
                boolean onlyFav = action.equals("get_all_fav_channels") || r.p("fav", "0").equals("1");
                if (r.p("sortby", "number").equals("name")) all.sort(Comparator.comparing(c -> c.name));
                List<Object> list = new ArrayList<>();
                for (PortalData.Channel c : all)
                    if ((genre.equals("*") || genre.equals("null") || c.genre.equals(genre)) && (!onlyFav || fav.contains("" + c.id)))
                        list.add(channel(r, c, fav));
                server.json(r, js(action.equals("get_ordered_list") ? page(list, r.num("p", 1), data.portal.pageItems)
                        : page(list, 1, Math.max(list.size(), 1))));
            }
            case "get_fav_ids" -> server.json(r, js(fav.stream().map(Integer::valueOf).toList()));
            case "set_fav" -> {
                fav.clear();
                for (String id : r.p("fav_ch", r.p("id", "")).split(",")) if (data.channel(id.trim()) != null) fav.add(id.trim());
                server.json(r, js(true));
            }
            case "set_last_id" -> {
                lastChannel.put(mac, r.p("id", "0"));
                server.json(r, js(true));
            }
            case "create_link" -> {
                Matcher ch = Pattern.compile("/ch/(\\d+)").matcher(cmd(r));
                PortalData.Channel c = ch.find() ? data.channel(ch.group(1)) : null;
                server.json(r, js(link(c == null ? 0 : c.id, c == null ? null : r.abs(c.stream))));
            }
            case "get_short_epg" -> {
                PortalData.Channel c = data.channel(r.p("ch_id"));
                long now = System.currentTimeMillis() / 1000;
                List<Object> list = new ArrayList<>();
                if (c != null) for (PortalData.Programme p : data.programmes(c))
                    if (p.stop > now && list.size() < r.num("size", 4)) list.add(programme(p));
                server.json(r, js(list));
            }
            case "get_simple_data_table" -> dayTable(r);
            case "get_epg_info" -> {
                long now = System.currentTimeMillis() / 1000, until = now + r.num("period", 3) * 3600L;
                Map<String, Object> byChannel = new LinkedHashMap<>();
                for (PortalData.Channel c : all) {
                    List<Object> list = new ArrayList<>();
                    for (PortalData.Programme p : data.programmes(c)) if (p.stop > now && p.start < until) list.add(programme(p));
                    byChannel.put("" + c.id, list);
                }
                server.json(r, js(m("data", byChannel)));
            }
            default -> unknown(r);
        }
    }

    private Map<String, Object> channel(Req r, PortalData.Channel c, Set<String> fav) {
        int archive = c.archiveDays > 0 ? 1 : 0;
        return m("id", "" + c.id, "name", c.name, "number", "" + c.number, "censored", "0",
                "cmd", "ffmpeg http://localhost/ch/" + c.id + "_", "cost", "0", "count", "0", "status", 1,
                "tv_genre_id", c.genre, "xmltv_id", c.epgId, "logo", r.abs(c.logo), "use_http_tmp_link", 1,
                "enable_tv_archive", archive, "archive", archive, "tv_archive_duration", c.archiveDays * 24,
                "allow_pvr", 0, "fav", fav.contains("" + c.id) ? 1 : 0, "lock", c.lock, "locked", "0", "open", 1, "epg", List.of(),
                "flussonic_dvr", "0", "nimble_dvr", "0", "wowza_dvr", "0");
    }

    /** A create_link answer: the stream's URL after "ffmpeg ", or nothing_to_play. */
    private static Map<String, Object> link(int id, String url) {
        return url == null ? m("id", id, "cmd", "", "load", 0, "error", "nothing_to_play")
                : m("id", id, "cmd", "ffmpeg " + url, "storage_id", "", "load", 0, "error", "", "subtitles", List.of());
    }

    private List<Object> genres(List<PortalData.Genre> list) {
        List<Object> out = new ArrayList<>();
        out.add(m("id", "*", "title", "All", "alias", "*", "censored", 0));
        for (PortalData.Genre g : list)
            out.add(m("id", g.id, "title", g.title, "alias", g.alias != null ? g.alias : g.title.toLowerCase(), "censored", g.censored));
        return out;
    }

    // ---- EPG and archive ----------------------------------------------------------------------

    private void epg(Req r, String action) throws IOException {
        switch (action) {
            case "get_week" -> {
                List<Object> days = new ArrayList<>();
                for (LocalDate d : data.epgDays())
                    days.add(m("f_human", d.format(java.time.format.DateTimeFormatter.ofPattern("EEE d MMM", java.util.Locale.ENGLISH)),
                            "f_mysql", d.toString(), "today", d.equals(data.today()) ? 1 : 0));
                server.json(r, js(days));
            }
            case "get_all_program_for_ch" -> {
                PortalData.Channel c = data.channel(r.p("ch_id"));
                List<Object> list = new ArrayList<>();
                if (c != null) for (PortalData.Programme p : data.programmes(c)) list.add(programme(p));
                server.json(r, js(list));
            }
            case "get_simple_data_table" -> dayTable(r);
            default -> unknown(r);
        }
    }

    /** One day's programmes of a channel, 10 a page; p=0 on today gives the page playing now. */
    private void dayTable(Req r) throws IOException {
        PortalData.Channel c = data.channel(r.p("ch_id"));
        LocalDate day;
        try { day = LocalDate.parse(r.p("date", data.today().toString())); } catch (RuntimeException e) { day = data.today(); }
        List<Object> list = new ArrayList<>();
        int current = -1;
        long now = System.currentTimeMillis() / 1000;
        if (c != null) for (PortalData.Programme p : data.programmes(c, day)) {
            if (p.start <= now && now < p.stop) current = list.size();
            list.add(programme(p));
        }
        int size = data.portal.epgPageItems, p = r.num("p", 0);
        Map<String, Object> page = page(list, p <= 0 && current >= 0 ? current / size + 1 : p, size);
        if (p <= 0 && current >= 0) page.put("selected_item", current % size + 1);
        server.json(r, js(page));
    }

    private Map<String, Object> programme(PortalData.Programme p) {
        boolean archived = data.archived(p);
        long now = System.currentTimeMillis() / 1000;
        return m("id", p.id(), "ch_id", "" + p.channel.id, "time", server.time(p.start, "yyyy-MM-dd HH:mm:ss"),
                "time_to", server.time(p.stop, "yyyy-MM-dd HH:mm:ss"), "duration", p.stop - p.start, "name", p.title(),
                "descr", p.slot.descr == null ? "" : p.slot.descr, "real_id", p.channel.id + "_" + p.start,
                "category", p.slot.category == null ? "" : p.slot.category, "director", "", "actor", "",
                "start_timestamp", p.start, "stop_timestamp", p.stop, "t_time", server.time(p.start, "HH:mm"),
                "t_time_to", server.time(p.stop, "HH:mm"), "mark_memo", 0, "mark_archive", archived ? 1 : 0, "mark_rec", 0,
                "open", archived || p.start <= now && now < p.stop ? 1 : 0);
    }

    /**
     * tv_archive create_link: cmd naming a programme ("auto /media/<id>.mpg", id or real_id as in
     * the EPG), else ch_id with start (unix seconds), else ch_id alone for the programme on now
     * from its beginning; "position:N" says how far into the recording now is.
     */
    private void archiveLink(Req r) throws IOException {
        Matcher media = Pattern.compile("/media/([\\d_]+)\\.mpg").matcher(cmd(r));
        PortalData.Programme p = media.find() ? data.programme(media.group(1)) : null;
        PortalData.Channel c = p != null ? p.channel : data.channel(r.p("ch_id"));
        long now = System.currentTimeMillis() / 1000;
        if (p == null && c != null) p = data.programmeAt(c, r.p("start") != null ? r.num("start", 0) : now);
        if (p == null || !data.inArchive(c, p.start)) {
            server.json(r, js(link(c == null ? 0 : c.id, null)));
            return;
        }
        Map<String, Object> link = link(c.id, r.base + "/streams/archive/" + c.id + "/" + p.start + "/" + (p.stop - p.start) + ".ts");
        if (p.stop > now) link.put("cmd", link.get("cmd") + " position:" + (now - p.start));
        link.put("storage_id", "1");
        server.json(r, js(link));
    }

    /**
     * tv_archive get_link_for_channel (time-shift of ch_id): the channel's archive as hour files
     * named yyyyMMdd-HH, the current hour's file; the client moves through the archive by the name.
     */
    private void channelArchiveLink(Req r) throws IOException {
        PortalData.Channel c = data.channel(r.p("ch_id"));
        long now = System.currentTimeMillis() / 1000, hour = now - now % 3600;
        server.json(r, js(link(c == null ? 0 : c.id, c == null || c.archiveDays <= 0 ? null
                : r.base + "/streams/archive/" + c.id + "/" + server.time(hour, "yyyyMMdd-HH") + ".mpg")));
    }

    // ---- radio --------------------------------------------------------------------------------

    private void radio(Req r, String action, String mac) throws IOException {
        Set<String> fav = favs.computeIfAbsent(mac + "|radio", k -> ConcurrentHashMap.newKeySet());
        switch (action) {
            case "get_genres" -> server.json(r, js(genres(data.radioGenres)));
            case "get_ordered_list", "get_all_fav_radio" -> {
                String genre = r.p("genre", "*");
                boolean onlyFav = action.equals("get_all_fav_radio") || r.p("fav", "0").equals("1");
                List<Object> list = new ArrayList<>();
                for (PortalData.Station s : data.radio)
                    if ((genre.equals("*") || genre.equals("null") || s.genre.equals(genre)) && (!onlyFav || fav.contains("" + s.id)))
                        list.add(m("id", "" + s.id, "name", s.name, "number", "" + s.number, "cmd", "ffmpeg " + r.abs(s.stream),
                                "tv_genre_id", s.genre, "logo", r.abs(s.logo), "censored", "" + s.censored, "count", "0", "status", 1,
                                "fav", fav.contains("" + s.id) ? 1 : 0, "lock", s.lock, "locked", "0", "open", 1, "archive", 0,
                                "enable_tv_archive", 0, "tv_archive_duration", 0, "use_http_tmp_link", 0, "epg", List.of()));
                server.json(r, js(action.equals("get_ordered_list") ? page(list, r.num("p", 1), data.portal.pageItems)
                        : page(list, 1, Math.max(list.size(), 1))));
            }
            case "get_fav_ids" -> server.json(r, js(fav.stream().map(Integer::valueOf).toList()));
            case "set_fav" -> {
                fav.clear();
                for (String id : r.p("fav_radio", r.p("id", "")).split(",")) if (data.station(id.trim()) != null) fav.add(id.trim());
                server.json(r, js(true));
            }
            case "create_link" -> {
                PortalData.Station found = null;
                for (PortalData.Station s : data.radio) if (cmd(r).contains(s.stream)) found = s;
                server.json(r, js(link(found == null ? 0 : found.id, found == null ? null : r.abs(found.stream))));
            }
            default -> unknown(r);
        }
    }

    // ---- films (type=vod) and series (type=series) ---------------------------------------------

    private void vod(Req r, String type, String action, String mac) throws IOException {
        boolean films = type.equals("vod");
        Set<String> fav = favs.computeIfAbsent(mac + "|" + type, k -> ConcurrentHashMap.newKeySet());
        Map<String, String> unfinished = notEnded.computeIfAbsent(mac, k -> new ConcurrentHashMap<>());
        List<PortalData.Genre> categories = films ? data.vodCategories : data.seriesCategories;
        List<Item> items = new ArrayList<>();
        for (PortalData.Film f : data.films) if (films) items.add(new Item(f, null));
        for (PortalData.Show s : data.series) if (!films) items.add(new Item(null, s));
        switch (action) {
            case "get_categories" -> server.json(r, js(genres(categories)));
            case "get_genres_by_category_alias" -> {
                String cat = r.p("cat_alias", "*");
                Set<String> names = new LinkedHashSet<>();
                for (Item i : items)
                    if (cat.equals("*") || cat.equals(alias(categories, i.category()))) names.addAll(i.genres());
                List<Object> out = new ArrayList<>(List.of(m("id", "*", "title", "*")));
                for (String g : names) out.add(m("id", "" + data.vodGenreIds().get(g), "title", g));
                server.json(r, js(out));
            }
            case "get_abc", "get_years" -> {
                Set<String> keys = action.equals("get_abc") ? new TreeSet<>() : new TreeSet<>(Comparator.reverseOrder());
                for (Item i : items)
                    if (action.equals("get_abc")) keys.add(i.name().substring(0, 1).toUpperCase());
                    else if (r.p("category", "*").equals("*") || r.p("category").equals(i.category())) keys.add(i.year());
                List<Object> out = new ArrayList<>(List.of(m("id", "*", "title", "*")));
                for (String k : keys) out.add(m("id", k, "title", k));
                server.json(r, js(out));
            }
            case "get_ordered_list" -> {
                if (!r.p("movie_id", "0").equals("0")) { seriesContent(r); return; }
                server.json(r, js(page(list(r, items, fav, unfinished), r.num("p", 1), data.portal.pageItems)));
            }
            case "create_link" -> {
                String cmd = cmd(r);
                Matcher file = Pattern.compile("/media/file_(\\d+)\\.mpg").matcher(cmd), film = Pattern.compile("/media/(\\d+)\\.mpg").matcher(cmd);
                Object[] e = file.find() ? data.episode(file.group(1)) : null;
                PortalData.Film f = e == null && film.find() ? data.film(film.group(1)) : null;
                String stream = e != null ? ((PortalData.Episode) e[2]).stream : f != null ? f.stream : null;
                server.json(r, js(link(e != null ? ((PortalData.Episode) e[2]).id : f != null ? f.id : 0, stream == null ? null : r.abs(stream))));
            }
            case "set_fav", "del_fav" -> {
                if (action.equals("set_fav")) fav.add(r.p("video_id", "")); else fav.remove(r.p("video_id", ""));
                server.json(r, js(true));
            }
            case "set_not_ended", "del_not_ended" -> {
                if (action.equals("set_not_ended")) unfinished.put(r.p("video_id", ""), r.p("file_id", ""));
                else unfinished.remove(r.p("video_id", ""));
                server.json(r, js(true));
            }
            case "get_fav_ids" -> server.json(r, js(new ArrayList<>(fav)));
            default -> unknown(r);
        }
    }

    /** A film or a series, seen the same way by the listing. */
    private record Item(PortalData.Film f, PortalData.Show s) {
        String id() { return "" + (f != null ? f.id : s.id); }
        String name() { return f != null ? f.name : s.name; }
        String category() { return f != null ? f.category : s.category; }
        String year() { return f != null ? f.year : s.year; }
        List<String> genres() { return f != null ? f.genres : s.genres; }
        int added() { return f != null ? f.addedDaysAgo : s.addedDaysAgo; }
        String rating() { return f != null ? f.rating : s.rating; }
    }

    /** get_ordered_list: category, genre, abc, years, search, fav, not_ended filters; sortby added|name|rating|year. */
    private List<Object> list(Req r, List<Item> items, Set<String> fav, Map<String, String> unfinished) {
        String category = r.p("category", "*"), genre = r.p("genre", "*"), abc = r.p("abc", "*"), years = r.p("years", "*");
        String search = r.p("search", "").toLowerCase();
        Predicate<Item> keep = i -> (category.equals("*") || category.equals(i.category()))
                && (genre.equals("*") || i.genres().stream().anyMatch(g -> genre.equals("" + data.vodGenreIds().get(g))))
                && (abc.equals("*") || i.name().toUpperCase().startsWith(abc.toUpperCase()))
                && (years.equals("*") || years.equals(i.year()))
                && (search.isEmpty() || i.name().toLowerCase().contains(search) || i.f() != null && i.f().oName != null
                        && i.f().oName.toLowerCase().contains(search))
                && (!r.p("fav", "0").equals("1") || fav.contains(i.id()))
                && (!r.p("not_ended", "0").equals("1") || unfinished.containsKey(i.id()));
        Comparator<Item> order = switch (r.p("sortby", "added")) {
            case "name" -> Comparator.comparing(Item::name);
            case "rating" -> Comparator.comparing((Item i) -> Double.parseDouble(i.rating())).reversed();
            case "year" -> Comparator.comparing(Item::year).reversed();
            default -> Comparator.comparingInt(Item::added);
        };
        List<Object> out = new ArrayList<>();
        items.stream().filter(keep).sorted(order).forEach(i -> out.add(vodItem(r, i, fav, unfinished)));
        return out;
    }

    private Map<String, Object> vodItem(Req r, Item i, Set<String> fav, Map<String, String> unfinished) {
        PortalData.Film f = i.f();
        PortalData.Show s = i.s();
        List<String> genres = i.genres();
        Map<String, Object> o = m("id", i.id(), "name", i.name(), "o_name", f != null && f.oName != null ? f.oName : i.name(),
                "description", f != null ? f.description : s.description, "director", f != null ? f.director : s.director,
                "actors", f != null ? f.actors : s.actors, "year", i.year(), "time", "" + (f != null ? f.minutes : s.episodeMinutes),
                "category_id", i.category(), "genre_id", genres.isEmpty() ? "0" : "" + data.vodGenreIds().get(genres.get(0)),
                "genres_str", String.join(", ", genres), "rating_imdb", i.rating(), "rating_kinopoisk", "",
                "rating_mpaa", f != null && f.age != null ? f.age : "", "age", f != null && f.age != null ? f.age : "",
                "hd", 1, "screenshot_uri", r.abs(f != null ? f.poster : s.poster), "added",
                server.time(data.today().minusDays(i.added()).atStartOfDay(data.zone()).toEpochSecond(), "yyyy-MM-dd HH:mm:ss"),
                "cmd", f != null ? "/media/" + f.id + ".mpg" : "", "is_movie", f != null ? 1 : 0, "is_series", f != null ? 0 : 1,
                "has_files", f != null ? 0 : 1, "series", List.of(), "fav", fav.contains(i.id()) ? 1 : 0, "lock", 0,
                "for_rent", 0, "status", 1, "censored", "" + (f != null ? f.censored : 0), "count", "0", "path", i.name(), "tmdb_id", "");
        o.put("not_ended_file_id", unfinished.getOrDefault(i.id(), ""));
        return o;
    }

    /** movie_id=S: its seasons; with season_id=S:n its episodes; with episode_id=S:n:e the episode's file. */
    private void seriesContent(Req r) throws IOException {
        PortalData.Show show = data.show(r.p("movie_id"));
        String seasonId = r.p("season_id", "0"), episodeId = r.p("episode_id", "0");
        List<Object> out = new ArrayList<>();
        if (show != null) for (PortalData.Season se : show.seasons) {
            String sid = show.id + ":" + se.number;
            if (seasonId.equals("0")) {
                out.add(m("id", sid, "name", se.name, "is_season", true, "is_episode", false, "is_file", false,
                        "is_series", false, "is_movie", false, "season_number", se.number, "season_series", se.episodes.size(),
                        "description", show.description, "year", show.year, "cmd", "", "status", 1, "count", 0, "fav", 0, "lock", 0));
                continue;
            }
            if (!seasonId.equals(sid)) continue;
            for (PortalData.Episode e : se.episodes) {
                String eid = sid + ":" + e.number;
                if (episodeId.equals("0"))
                    out.add(m("id", eid, "name", "Episode " + e.number + ". " + e.title, "is_episode", true, "is_season", false,
                            "is_file", false, "is_series", false, "is_movie", false, "series_number", e.number, "series_files", 1,
                            "time", "" + show.episodeMinutes, "cmd", "", "status", 1, "count", 0, "fav", 0, "lock", 0));
                else if (episodeId.equals(eid))
                    out.add(m("id", "" + e.id, "name", e.title + " (" + PortalServer.ext(e.stream) + ")", "is_file", true,
                            "is_episode", false, "is_season", false, "is_series", false, "is_movie", false,
                            "cmd", "/media/file_" + e.id + ".mpg", "file", PortalServer.ext(e.stream), "hd", 1,
                            "time", "" + show.episodeMinutes, "status", 1, "count", 0, "fav", 0, "lock", 0));
            }
        }
        server.json(r, js(page(out, r.num("p", 1), data.portal.pageItems)));
    }

    private static String alias(List<PortalData.Genre> categories, String id) {
        for (PortalData.Genre g : categories) if (g.id.equals(id)) return g.alias != null ? g.alias : g.title.toLowerCase();
        return "";
    }

    // ---- helpers ------------------------------------------------------------------------------

    private void unknown(Req r) throws IOException {
        server.text(r, 404, "application/json", PortalServer.GSON.toJson(m("js", false,
                "text", "not served by this stand-in: type=" + r.p("type", "") + "&action=" + r.p("action", ""))));
    }

    /** The cmd parameter, decoded once more when the client encoded it twice. */
    private static String cmd(Req r) {
        String cmd = r.p("cmd", "");
        return cmd.matches(".*%[0-9a-fA-F]{2}.*") ? PortalServer.decode(cmd) : cmd;
    }

    private static Map<String, Object> js(Object payload) { return m("js", payload); }

    private byte[] bytes(int n) {
        byte[] b = new byte[n];
        random.nextBytes(b);
        return b;
    }
}
