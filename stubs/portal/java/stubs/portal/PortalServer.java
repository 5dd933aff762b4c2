/*
 * Stands in for an IPTV portal server (Stalker middleware, Xtream Codes, M3U playlist) that can't
 * be had here. A small HTTP server on 127.0.0.1 that answers from one data file
 * (stubs/portal/portal-data.json): Stalker calls go to StalkerPortal, Xtream calls to XtreamPortal;
 * this class routes, and serves the playlists, XMLTV, stream bodies and artwork they point at.
 *
 *   java -cp target/classes:gson.jar stubs.portal.PortalServer --port 8080 --data stubs/portal/portal-data.json
 */
package stubs.portal;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import stubs.common.StubHttp;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public final class PortalServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    final PortalData data;
    private final HttpServer http;
    private final StalkerPortal stalker;
    private final XtreamPortal xtream;
    private boolean verbose;

    private PortalServer(HttpServer http, PortalData data) {
        this.http = http;
        this.data = data;
        this.stalker = new StalkerPortal(this);
        this.xtream = new XtreamPortal(this);
    }

    /** Starts a server on 127.0.0.1:port (0 picks a free port; read it back with port()). */
    public static PortalServer start(int port, Path dataFile) throws IOException {
        PortalData data = PortalData.load(dataFile);
        HttpServer http = StubHttp.bind(port);
        PortalServer server = new PortalServer(http, data);
        StubHttp.serve(http, "portal-stand-in", server::handle);
        return server;
    }

    public int port() { return http.getAddress().getPort(); }

    /** http://127.0.0.1:PORT: an Xtream account's URL; add /c/ for Stalker, /playlist.m3u for M3U. */
    public String url() { return "http://127.0.0.1:" + port(); }

    public void stop() { StubHttp.stop(http); }

    public static void main(String[] args) throws IOException {
        StubHttp.Args a = StubHttp.Args.parse(args, 8080, "stubs/portal/portal-data.json");
        PortalServer s = start(a.port(), Paths.get(a.file()));
        s.verbose = true;
        System.out.println("IPTV portal stand-in on " + s.url() + " (data " + a.file() + ")");
        System.out.println("  Stalker: " + s.url() + "/c/   Xtream: " + s.url() + "   M3U: " + s.url() + "/playlist.m3u");
    }

    /** One request: its path, its query and form parameters, and the address the client used. */
    static final class Req {
        final HttpExchange ex;
        final String path;
        final String base;
        final Map<String, String> params = new LinkedHashMap<>();

        Req(HttpExchange ex) throws IOException {
            this.ex = ex;
            this.path = ex.getRequestURI().getPath();
            this.base = StubHttp.base(ex);
            params.putAll(StubHttp.query(ex.getRequestURI().getRawQuery(), false));
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if ("POST".equals(ex.getRequestMethod()) && type != null && type.contains("x-www-form-urlencoded"))
                params.putAll(StubHttp.query(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), false));
        }

        String p(String key) { return params.get(key); }

        String p(String key, String def) {
            String v = params.get(key);
            return v == null || v.isEmpty() ? def : v;
        }

        int num(String key, int def) {
            try { return Integer.parseInt(p(key, "").trim()); } catch (NumberFormatException e) { return def; }
        }

        String header(String name) { return ex.getRequestHeaders().getFirst(name); }

        String cookie(String name) {
            for (String h : ex.getRequestHeaders().getOrDefault("Cookie", List.of()))
                for (String part : h.split(";")) {
                    int eq = part.indexOf('=');
                    if (eq > 0 && part.substring(0, eq).trim().equals(name)) return decode(part.substring(eq + 1).trim());
                }
            return null;
        }

        /** A path of this server made absolute with the host the client used; full URLs stay. */
        String abs(String path) { return path == null || path.contains("://") ? path : base + path; }
    }

    static String decode(String s) { return StubHttp.decode(s); }

    private void handle(HttpExchange ex) {
        StubHttp.handle(ex, verbose, e -> {
            Req r = new Req(e);
            if (!route(r)) text(r, 404, "text/plain", "Not found");
        });
    }

    private boolean route(Req r) throws IOException {
        String path = r.path;
        if (path.endsWith("/load.php") || path.endsWith("/portal.php")) stalker.api(r);
        else if (path.matches(".*/c(/|/index\\.html)?")) stalker.index(r);
        else if (path.endsWith("/c/xpcom.common.js")) stalker.xpcom(r);
        else if (path.endsWith("/c/version.js")) stalker.version(r);
        else if (path.endsWith("/player_api.php") || path.endsWith("/panel_api.php")) xtream.api(r);
        else if (path.endsWith("/get.php")) xtream.playlist(r);
        else if (path.endsWith("/xmltv.php")) xtream.xmltv(r);
        else if (path.equals("/playlist.m3u")) text(r, 200, "audio/x-mpegurl", m3u(r, null, "ts", true));
        else if (path.equals("/epg.xml")) text(r, 200, "application/xml", xmltv(r));
        else if (path.startsWith("/logos/") || path.startsWith("/posters/")) image(r);
        else if (path.startsWith("/streams/")) return ownStream(r);
        else return xtream.stream(r);
        return true;
    }

    /** The stream paths named in the data file, the Stalker archive links (programmes and time-shift hours) and M3U catch-up (?utc=). */
    private boolean ownStream(Req r) throws IOException {
        String[] seg = r.path.split("/");
        if (seg.length == 6 && seg[2].equals("archive")) {
            PortalData.Channel c = data.channel(seg[3]);
            long start = Long.parseLong(seg[4]);
            if (c == null || !data.inArchive(c, start)) return false;
            stream(r, "archive channel " + c.id + " from " + start + " for " + seg[5].replaceAll("\\..*", "") + "s");
            return true;
        }
        if (seg.length == 5 && seg[2].equals("archive")) { // a time-shift hour file: /streams/archive/CH/yyyyMMdd-HH.mpg
            PortalData.Channel c = data.channel(seg[3]);
            java.time.LocalDateTime hour;
            try {
                hour = java.time.LocalDateTime.parse(seg[4].replaceAll("\\..*", ""), DateTimeFormatter.ofPattern("yyyyMMdd-HH"));
            } catch (RuntimeException e) { return false; }
            long start = hour.atZone(data.zone()).toEpochSecond();
            if (c == null || !data.inArchive(c, start)) return false;
            stream(r, "archive channel " + c.id + " from " + start + " for 3600s");
            return true;
        }
        for (PortalData.Channel c : data.channels)
            if (r.path.equals(c.stream)) {
                String utc = r.p("utc");
                if (utc == null) stream(r, "live channel " + c.id + " " + c.name);
                else if (data.inArchive(c, Long.parseLong(utc))) stream(r, "archive channel " + c.id + " from " + utc);
                else return false;
                return true;
            }
        for (PortalData.Film f : data.films)
            if (r.path.equals(f.stream)) { stream(r, "film " + f.id + " " + f.name); return true; }
        for (PortalData.Show s : data.series) for (PortalData.Season se : s.seasons) for (PortalData.Episode e : se.episodes)
            if (r.path.equals(e.stream)) { stream(r, "episode " + e.id + " " + s.name + " S" + se.number + "E" + e.number); return true; }
        for (PortalData.Station s : data.radio)
            if (r.path.equals(s.stream)) { stream(r, "radio " + s.id + " " + s.name); return true; }
        return false;
    }

    // ---- bodies -------------------------------------------------------------------------------

    /** A small stream: sixteen 188-byte MPEG-TS packets, the first carrying what is playing. */
    void stream(Req r, String label) throws IOException {
        byte[] out = new byte[188 * 16];
        Arrays.fill(out, (byte) 0xFF);
        for (int i = 0; i < 16; i++) {
            out[i * 188] = 0x47;
            out[i * 188 + 1] = (byte) (i == 0 ? 0x5F : 0x1F);
            out[i * 188 + 3] = (byte) (0x10 | i);
        }
        byte[] text = ("stand-in stream: " + label).getBytes(StandardCharsets.UTF_8);
        System.arraycopy(text, 0, out, 4, Math.min(text.length, 184));
        String ext = r.path.substring(r.path.lastIndexOf('.') + 1);
        String type = switch (ext) {
            case "mp4" -> "video/mp4";
            case "mkv" -> "video/x-matroska";
            case "mp3" -> "audio/mpeg";
            case "aac" -> "audio/aac";
            default -> "video/mp2t";
        };
        send(r, 200, type, out);
    }

    /** Artwork: a plain PNG in one colour worked out from its path (logos square, posters tall). */
    private void image(Req r) throws IOException {
        boolean poster = r.path.startsWith("/posters/");
        int w = poster ? 120 : 64, h = poster ? 180 : 64, hash = r.path.hashCode();
        int red = 64 + (hash & 0x7F), green = 64 + (hash >> 8 & 0x7F), blue = 64 + (hash >> 16 & 0x7F);
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) { raw.write(red); raw.write(green); raw.write(blue); }
        }
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        try (DeflaterOutputStream d = new DeflaterOutputStream(z)) { raw.writeTo(d); }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put(new byte[]{8, 2, 0, 0, 0}).array());
        chunk(png, "IDAT", z.toByteArray());
        chunk(png, "IEND", new byte[0]);
        send(r, 200, "image/png", png.toByteArray());
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(body);
        d.writeInt(body.length);
        d.write(t);
        d.write(body);
        d.writeInt((int) crc.getValue());
    }

    /**
     * The live channels as an M3U playlist. With an Xtream account (get.php) the links are its
     * /live/ URLs plus its films and episodes, and url-tvg is its xmltv.php; without one
     * (/playlist.m3u) the links are the data file's streams, with catch-up attributes, and url-tvg
     * is /epg.xml.
     */
    String m3u(Req r, PortalData.XtreamAccount acc, String output, boolean plus) {
        String cred = acc == null ? null : acc.username + "/" + acc.password;
        String tvg = acc == null ? r.base + "/epg.xml" : r.base + "/xmltv.php?username=" + acc.username + "&password=" + acc.password;
        StringBuilder sb = new StringBuilder("#EXTM3U url-tvg=\"" + tvg + "\"\n");
        for (PortalData.Channel c : data.channels) {
            String extra = acc == null && c.archiveDays > 0
                    ? " catchup=\"append\" catchup-days=\"" + c.archiveDays + "\" catchup-source=\"?utc={utc}&lutc={lutc}\"" : "";
            if (c.lock > 0) extra += " lock=\"1\"";
            entry(sb, plus, c.epgId, c.name, r.abs(c.logo), title(data.genres, c.genre), extra,
                    acc == null ? r.abs(c.stream) : r.base + "/live/" + cred + "/" + c.id + "." + output);
        }
        if (acc == null) return sb.toString();
        for (PortalData.Film f : data.films)
            entry(sb, plus, "", f.name, r.abs(f.poster), title(data.vodCategories, f.category), "",
                    r.base + "/movie/" + cred + "/" + f.id + "." + ext(f.stream));
        for (PortalData.Show s : data.series) for (PortalData.Season se : s.seasons) for (PortalData.Episode e : se.episodes)
            entry(sb, plus, "", String.format("%s S%02d E%02d", s.name, se.number, e.number), r.abs(s.poster),
                    title(data.seriesCategories, s.category), "", r.base + "/series/" + cred + "/" + e.id + "." + ext(e.stream));
        return sb.toString();
    }

    private static void entry(StringBuilder sb, boolean plus, String id, String name, String logo, String group, String extra, String url) {
        sb.append("#EXTINF:-1");
        if (plus) sb.append(" tvg-id=\"").append(id).append("\" tvg-name=\"").append(name).append("\" tvg-logo=\"")
                .append(logo).append("\" group-title=\"").append(group).append('"').append(extra);
        sb.append(',').append(name).append('\n').append(url).append('\n');
    }

    /** XMLTV of every channel over the EPG days (times with the zone offset, as XMLTV writes them). */
    String xmltv(Req r) {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<!DOCTYPE tv SYSTEM \"xmltv.dtd\">\n");
        sb.append("<tv generator-info-name=\"").append(xml(data.portal.name)).append("\">\n");
        for (PortalData.Channel c : data.channels)
            sb.append("  <channel id=\"").append(xml(c.epgId)).append("\"><display-name>").append(xml(c.name))
                    .append("</display-name><icon src=\"").append(xml(r.abs(c.logo))).append("\"/></channel>\n");
        for (PortalData.Channel c : data.channels)
            for (PortalData.Programme p : data.programmes(c)) {
                sb.append("  <programme start=\"").append(time(p.start, "yyyyMMddHHmmss Z")).append("\" stop=\"")
                        .append(time(p.stop, "yyyyMMddHHmmss Z")).append("\" channel=\"").append(xml(c.epgId)).append("\">")
                        .append("<title lang=\"en\">").append(xml(p.title())).append("</title>");
                if (p.slot.descr != null) sb.append("<desc lang=\"en\">").append(xml(p.slot.descr)).append("</desc>");
                if (p.slot.category != null) sb.append("<category lang=\"en\">").append(xml(p.slot.category)).append("</category>");
                sb.append("</programme>\n");
            }
        return sb.append("</tv>\n").toString();
    }

    // ---- small helpers ------------------------------------------------------------------------

    String time(long epochSecond, String pattern) {
        return DateTimeFormatter.ofPattern(pattern).format(Instant.ofEpochSecond(epochSecond).atZone(data.zone()));
    }

    static String title(List<PortalData.Genre> genres, String id) {
        for (PortalData.Genre g : genres) if (g.id.equals(id)) return g.title;
        return "";
    }

    static String ext(String stream) { return stream.substring(stream.lastIndexOf('.') + 1); }

    private static String xml(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** A JSON object from key, value pairs, in order. */
    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    /** One page (1-based; 0 or less gives the first) of a list, in the Stalker paging shape. */
    static Map<String, Object> page(List<?> all, int p, int size) {
        int page = Math.max(p, 1), from = Math.min((page - 1) * size, all.size());
        return m("total_items", all.size(), "max_page_items", size, "selected_item", 0, "cur_page", page,
                "data", new ArrayList<>(all.subList(from, Math.min(from + size, all.size()))));
    }

    void json(Req r, Object body) throws IOException { text(r, 200, "application/json; charset=UTF-8", GSON.toJson(body)); }

    void text(Req r, int code, String type, String body) throws IOException {
        send(r, code, type.contains("charset") ? type : type + "; charset=UTF-8", body.getBytes(StandardCharsets.UTF_8));
    }

    void send(Req r, int code, String type, byte[] body) throws IOException { StubHttp.send(r.ex, code, type, body); }
}
