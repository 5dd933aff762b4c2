/*
 * Stands in for an IPTV portal server that can't be had here: the Xtream Codes side.
 * player_api.php (login and lists), get.php (M3U), xmltv.php, and the stream URL forms
 * /live|movie|series/USER/PASS/ID.EXT and /timeshift/USER/PASS/MINUTES/YYYY-MM-DD:HH-MM/ID.ts,
 * all answered from the data file; a wrong password or an expired account gets user_info.auth = 0.
 */
package stubs.portal;

import stubs.portal.PortalServer.Req;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubs.portal.PortalServer.ext;
import static stubs.portal.PortalServer.m;

final class XtreamPortal {
    private final PortalServer server;
    private final PortalData data;

    XtreamPortal(PortalServer server) {
        this.server = server;
        this.data = server.data;
    }

    /** The account named by user and password, or null; active says whether it may watch. */
    private PortalData.XtreamAccount account(String user, String pass) {
        for (PortalData.XtreamAccount a : data.xtreamAccounts) if (a.username.equals(user) && a.password.equals(pass)) return a;
        return null;
    }

    private String status(PortalData.XtreamAccount a) {
        return a.status != null && !a.status.equalsIgnoreCase("Active") ? a.status : data.expired(a.expireDays) ? "Expired" : "Active";
    }

    void api(Req r) throws IOException {
        PortalData.XtreamAccount a = account(r.p("username", ""), r.p("password", ""));
        String action = r.p("action", "");
        if (a == null || !status(a).equals("Active")) {
            server.json(r, m("user_info", a == null ? m("auth", 0) : m("username", a.username, "password", a.password,
                    "message", status(a).equals("Expired") ? "Your subscription has expired." : "Your account is " + status(a).toLowerCase() + ".",
                    "auth", 0, "status", status(a), "exp_date", exp(a))));
            return;
        }
        long now = System.currentTimeMillis() / 1000;
        String cat = r.p("category_id");
        List<Object> out = new ArrayList<>();
        switch (action) {
            case "" -> {
                String host = r.base.substring(7);
                int colon = host.lastIndexOf(':');
                server.json(r, m("user_info", m("username", a.username, "password", a.password, "message", data.portal.name,
                        "auth", 1, "status", "Active", "exp_date", exp(a), "is_trial", a.trial ? "1" : "0", "active_cons", "0",
                        "created_at", "" + data.today().minusYears(1).atStartOfDay(data.zone()).toEpochSecond(),
                        "max_connections", "" + a.maxConnections, "allowed_output_formats", List.of("m3u8", "ts")),
                        "server_info", m("url", colon > 0 ? host.substring(0, colon) : host, "port", colon > 0 ? host.substring(colon + 1) : "80",
                                "https_port", "443", "server_protocol", "http", "rtmp_port", "0", "timezone", data.zone().getId(),
                                "timestamp_now", now, "time_now", server.time(now, "yyyy-MM-dd HH:mm:ss"), "process", true)));
                return;
            }
            case "get_live_categories", "get_vod_categories", "get_series_categories" -> {
                for (PortalData.Genre g : action.startsWith("get_live") ? data.genres
                        : action.startsWith("get_vod") ? data.vodCategories : data.seriesCategories)
                    out.add(m("category_id", g.id, "category_name", g.title, "parent_id", 0));
            }
            case "get_live_streams" -> {
                for (PortalData.Channel c : data.channels)
                    if (cat == null || cat.isEmpty() || cat.equals(c.genre))
                        out.add(m("num", c.number, "name", c.name, "stream_type", "live", "stream_id", c.id, "stream_icon", r.abs(c.logo),
                                "epg_channel_id", c.epgId, "added", added(30), "category_id", c.genre, "custom_sid", "",
                                "tv_archive", c.archiveDays > 0 ? 1 : 0, "direct_source", "", "tv_archive_duration", c.archiveDays));
            }
            case "get_vod_streams" -> {
                int num = 0;
                for (PortalData.Film f : data.films)
                    if (cat == null || cat.isEmpty() || cat.equals(f.category))
                        out.add(m("num", ++num, "name", f.name, "stream_type", "movie", "stream_id", f.id, "stream_icon", r.abs(f.poster),
                                "rating", f.rating, "rating_5based", Double.parseDouble(f.rating) / 2, "added", added(f.addedDaysAgo),
                                "category_id", f.category, "container_extension", ext(f.stream), "custom_sid", "", "direct_source", ""));
            }
            case "get_series" -> {
                int num = 0;
                for (PortalData.Show s : data.series)
                    if (cat == null || cat.isEmpty() || cat.equals(s.category)) out.add(show(r, s, ++num));
            }
            case "get_vod_info" -> {
                PortalData.Film f = data.film(r.p("vod_id"));
                if (f == null) { server.json(r, out); return; }
                server.json(r, m("info", m("movie_image", r.abs(f.poster), "tmdb_id", "", "name", f.name,
                                "o_name", f.oName != null ? f.oName : f.name, "plot", f.description, "description", f.description,
                                "cast", f.actors, "actors", f.actors, "director", f.director, "genre", String.join(", ", f.genres),
                                "releasedate", f.year + "-01-01", "duration_secs", f.minutes * 60,
                                "duration", String.format("%02d:%02d:00", f.minutes / 60, f.minutes % 60), "runtime", f.minutes,
                                "rating", f.rating, "age", f.age, "country", "", "bitrate", 0, "status", "Released"),
                        "movie_data", m("stream_id", f.id, "name", f.name, "added", added(f.addedDaysAgo), "category_id", f.category,
                                "container_extension", ext(f.stream), "custom_sid", "", "direct_source", "")));
                return;
            }
            case "get_series_info" -> {
                PortalData.Show s = data.show(r.p("series_id"));
                if (s == null) { server.json(r, out); return; }
                List<Object> seasons = new ArrayList<>();
                Map<String, Object> episodes = new LinkedHashMap<>();
                for (PortalData.Season se : s.seasons) {
                    seasons.add(m("season_number", se.number, "name", se.name, "episode_count", se.episodes.size(),
                            "air_date", s.year + "-01-01", "overview", "", "cover", r.abs(s.poster), "id", s.id * 100 + se.number));
                    List<Object> list = new ArrayList<>();
                    for (PortalData.Episode e : se.episodes)
                        list.add(m("id", "" + e.id, "episode_num", e.number, "title", e.title, "container_extension", ext(e.stream),
                                "info", m("tmdb_id", "", "duration_secs", s.episodeMinutes * 60, "movie_image", r.abs(s.poster)),
                                "custom_sid", "", "added", added(s.addedDaysAgo), "season", se.number, "direct_source", ""));
                    episodes.put("" + se.number, list);
                }
                Map<String, Object> info = show(r, s, 1);
                info.put("tmdb_id", "");
                server.json(r, m("seasons", seasons, "info", info, "episodes", episodes));
                return;
            }
            case "get_short_epg", "get_simple_data_table" -> {
                PortalData.Channel c = data.channel(r.p("stream_id"));
                List<Object> list = new ArrayList<>();
                if (c != null) for (PortalData.Programme p : data.programmes(c)) {
                    boolean now_ = p.start <= now && now < p.stop;
                    if (action.equals("get_short_epg") && (p.stop <= now || list.size() >= r.num("limit", 4))) continue;
                    list.add(m("id", p.id(), "epg_id", "" + c.id, "title", b64(p.title()), "lang", "en",
                            "start", server.time(p.start, "yyyy-MM-dd HH:mm:ss"), "end", server.time(p.stop, "yyyy-MM-dd HH:mm:ss"),
                            "description", b64(p.slot.descr == null ? "" : p.slot.descr), "channel_id", c.epgId,
                            "start_timestamp", "" + p.start, "stop_timestamp", "" + p.stop,
                            "now_playing", now_ ? 1 : 0, "has_archive", data.archived(p) ? 1 : 0));
                }
                server.json(r, m("epg_listings", list));
                return;
            }
            default -> {
                server.text(r, 404, "application/json", PortalServer.GSON.toJson(m("error", "not served by this stand-in: action=" + action)));
                return;
            }
        }
        server.json(r, out);
    }

    private Map<String, Object> show(Req r, PortalData.Show s, int num) {
        return m("num", num, "name", s.name, "series_id", s.id, "cover", r.abs(s.poster), "plot", s.description,
                "cast", s.actors, "director", s.director, "genre", String.join(", ", s.genres), "releaseDate", s.year + "-01-01",
                "last_modified", added(s.addedDaysAgo), "rating", s.rating, "rating_5based", Double.parseDouble(s.rating) / 2,
                "backdrop_path", List.of(), "youtube_trailer", "", "episode_run_time", "" + s.episodeMinutes, "category_id", s.category);
    }

    /** get.php?username=&password=&type=m3u_plus|m3u&output=ts|m3u8 */
    void playlist(Req r) throws IOException {
        PortalData.XtreamAccount a = account(r.p("username", ""), r.p("password", ""));
        if (a == null || !status(a).equals("Active")) { server.text(r, 403, "text/plain", "Access denied"); return; }
        server.text(r, 200, "audio/x-mpegurl", server.m3u(r, a, r.p("output", "ts"), !r.p("type", "m3u_plus").equals("m3u")));
    }

    /** xmltv.php?username=&password= */
    void xmltv(Req r) throws IOException {
        PortalData.XtreamAccount a = account(r.p("username", ""), r.p("password", ""));
        if (a == null || !status(a).equals("Active")) { server.text(r, 403, "text/plain", "Access denied"); return; }
        server.text(r, 200, "application/xml", server.xmltv(r));
    }

    /**
     * /live/U/P/ID.ts|m3u8, /U/P/ID, /movie/U/P/ID.EXT, /series/U/P/EPISODE.EXT,
     * /timeshift/U/P/MINUTES/YYYY-MM-DD:HH-MM/ID.ts and /streaming/timeshift.php?username=&password=&stream=&start=&duration=.
     * Returns false when the path is none of these.
     */
    boolean stream(Req r) throws IOException {
        String[] seg = r.path.substring(1).split("/");
        String kind, user, pass, id;
        String start = null, minutes = null;
        if (r.path.equals("/streaming/timeshift.php")) {
            kind = "timeshift"; user = r.p("username", ""); pass = r.p("password", "");
            id = r.p("stream", ""); start = r.p("start", ""); minutes = r.p("duration", "");
        } else if (seg.length == 4 && List.of("live", "movie", "series").contains(seg[0])) {
            kind = seg[0]; user = seg[1]; pass = seg[2]; id = seg[3];
        } else if (seg.length == 3) {
            kind = "live"; user = seg[0]; pass = seg[1]; id = seg[2];
        } else if (seg.length == 6 && seg[0].equals("timeshift")) {
            kind = "timeshift"; user = seg[1]; pass = seg[2]; minutes = seg[3]; start = seg[4]; id = seg[5];
        } else return false;
        PortalData.XtreamAccount a = account(user, pass);
        if (a == null && seg.length == 3 && !r.path.endsWith(".php")) return false;
        if (a == null || !status(a).equals("Active")) { server.text(r, 403, "text/plain", "Access denied"); return true; }
        String ext = id.contains(".") ? ext(id) : "ts";
        id = id.replaceFirst("\\..*", "");
        if (kind.equals("live") && ext.equals("m3u8") && data.channel(id) != null) {
            long seq = System.currentTimeMillis() / 10000;
            server.text(r, 200, "application/vnd.apple.mpegurl", "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n"
                    + "#EXT-X-MEDIA-SEQUENCE:" + seq + "\n#EXTINF:10.0,\n" + r.base + "/live/" + user + "/" + pass + "/" + id + ".ts\n");
            return true;
        }
        switch (kind) {
            case "live" -> {
                PortalData.Channel c = data.channel(id);
                if (c == null) return false;
                server.stream(r, "live channel " + c.id + " " + c.name);
            }
            case "movie" -> {
                PortalData.Film f = data.film(id);
                if (f == null) return false;
                server.stream(r, "film " + f.id + " " + f.name);
            }
            case "series" -> {
                Object[] e = data.episode(id);
                if (e == null) return false;
                server.stream(r, "episode " + id + " " + ((PortalData.Show) e[0]).name);
            }
            default -> {
                PortalData.Channel c = data.channel(id);
                long from;
                try {
                    from = LocalDateTime.parse(start, DateTimeFormatter.ofPattern("yyyy-MM-dd:HH-mm")).atZone(data.zone()).toEpochSecond();
                } catch (RuntimeException e) { return false; }
                if (c == null || !data.inArchive(c, from)) return false;
                server.stream(r, "archive channel " + c.id + " from " + from + " for " + minutes + " min");
            }
        }
        return true;
    }

    private String exp(PortalData.XtreamAccount a) {
        return a.expireDays == null ? null : "" + data.expiry(a.expireDays).plusDays(1).atStartOfDay(data.zone()).toEpochSecond();
    }

    private String added(int daysAgo) {
        return "" + data.today().minusDays(daysAgo).atStartOfDay(data.zone()).toEpochSecond();
    }

    private static String b64(String s) { return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8)); }
}
