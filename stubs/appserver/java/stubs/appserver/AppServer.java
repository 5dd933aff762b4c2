/*
 * Stands in for the app maker's server (the address that the licence check hands back as app
 * parameter "4", AppConfig.param4), which can't be had here. A small HTTP server on 127.0.0.1 that
 * answers network/http/HttpCmd's calls from one data file (stubs/appserver/app-server-data.json):
 * get_app (the versions offered, each with the URL of its package on this server and that file's
 * MD5), get_app_setting (remote settings), get_specify_iptv_list (the accounts of a portal code),
 * get_accounts / set_accounts (the QR login's account list, which set_accounts replaces),
 * convert_url (a URL rewritten by the data file's rules) and get_youtube_play_info (a trailer's
 * stream on this server). It gives no licence answer.
 *
 *   mvn -B -q compile exec:java -Dexec.mainClass=stubs.appserver.AppServer -Dexec.args="--port 8090"
 */
package stubs.appserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import stubs.common.StubHttp;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.function.Predicate;

public final class AppServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final JsonObject data;
    private boolean verbose;

    private AppServer(HttpServer http, JsonObject data) {
        this.http = http;
        this.data = data;
    }

    /** Starts a server on 127.0.0.1:port (0 picks a free port; read it back with port()). */
    public static AppServer start(int port, Path dataFile) throws IOException {
        JsonObject data = JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject();
        HttpServer http = StubHttp.bind(port);
        AppServer server = new AppServer(http, data);
        StubHttp.serve(http, "app-server-stand-in", ex -> StubHttp.handle(ex, server.verbose, server::handle));
        return server;
    }

    public int port() { return http.getAddress().getPort(); }

    /** The address to give the app as parameter "4". */
    public String url() { return "http://127.0.0.1:" + port() + "/"; }

    public void stop() { StubHttp.stop(http); }

    public static void main(String[] args) throws IOException {
        StubHttp.Args a = StubHttp.Args.parse(args, 8090, "stubs/appserver/app-server-data.json");
        AppServer s = start(a.port(), Paths.get(a.file()));
        s.verbose = true;
        System.out.println("App server stand-in on " + s.url() + " (data " + a.file() + ")");
    }

    private void handle(HttpExchange ex) throws IOException {
        Map<String, String> q = StubHttp.query(ex.getRequestURI().getRawQuery(), false);
        String base = StubHttp.base(ex);
        String path = ex.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        Object answer = null;
        byte[] file = null;
        if (path.startsWith("/files/")) file = fileOf(data.getAsJsonArray("versions"), name);
        else if (path.startsWith("/trailers/")) file = fileOf(data.getAsJsonArray("trailers"), name);
        else switch (name) {
            case "get_app": answer = versions(base); break;
            case "get_app_setting": answer = settings(q.get("package_name")); break;
            case "get_specify_iptv_list": answer = portalList(q.get("group")); break;
            case "get_accounts": answer = accounts(q); break;
            case "set_accounts": answer = setAccounts(q, new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)); break;
            case "convert_url": answer = convert(q); break;
            case "get_youtube_play_info": answer = trailer(base, q.get("key")); break;
            default: break;
        }
        if (file != null) StubHttp.send(ex, 200, "application/octet-stream", file);
        else if (answer != null) StubHttp.send(ex, 200, "application/json; charset=UTF-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
        else StubHttp.send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
    }

    /** get_app: each version with its package's URL on this server, size and MD5. */
    private JsonObject versions(String base) {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("versions")) {
            JsonObject v = e.getAsJsonObject();
            byte[] body = v.get("content").getAsString().getBytes(StandardCharsets.UTF_8);
            JsonObject out = new JsonObject();
            out.addProperty("version", v.get("version").getAsString());
            out.addProperty("desc", v.get("desc").getAsString());
            out.addProperty("url", base + "/files/" + v.get("file").getAsString());
            out.addProperty("size", String.valueOf(body.length));
            out.addProperty("md5", md5(body));
            list.add(out);
        }
        JsonObject o = new JsonObject();
        o.add("versions", list);
        return o;
    }

    /** get_app_setting: the settings of the asking package (all when it names none). */
    private JsonObject settings(String pkg) {
        JsonObject o = new JsonObject();
        o.add("settings", where("settings", "package", p -> pkg == null || pkg.equals(p)));
        return o;
    }

    /** get_specify_iptv_list: the accounts filed under the portal code (group). */
    private JsonObject portalList(String group) {
        JsonArray list = where("portals", "group", g -> g.equals(group));
        JsonObject o = new JsonObject();
        o.add("iptvs", list);
        o.addProperty("total", list.size());
        o.addProperty("msg", list.size() == 0 ? "no accounts for this code" : "ok");
        return o;
    }

    /** get_accounts: the QR login's list (test=1: the test accounts), with the device's ids. */
    private JsonObject accounts(Map<String, String> q) {
        JsonObject o = data.getAsJsonObject("1".equals(q.get("test")) ? "test_accounts" : "accounts").deepCopy();
        o.addProperty("model", q.getOrDefault("model", ""));
        return o;
    }

    /** set_accounts (where the QR code leads): the posted {"servers": [...]} replace the list. */
    private synchronized JsonObject setAccounts(Map<String, String> q, String body) {
        JsonObject list = data.getAsJsonObject("1".equals(q.get("test")) ? "test_accounts" : "accounts");
        list.add("servers", JsonParser.parseString(body).getAsJsonObject().getAsJsonArray("servers"));
        list.addProperty("timestamp", String.valueOf(System.currentTimeMillis()));
        return list;
    }

    /** convert_url: dest is src rewritten by the first rule whose pattern it matches; "" when none. */
    private JsonObject convert(Map<String, String> q) {
        String src = q.getOrDefault("src", "");
        String dest = "";
        for (JsonElement e : data.getAsJsonArray("convert_rules")) {
            JsonObject rule = e.getAsJsonObject();
            java.util.regex.Matcher m = java.util.regex.Pattern.compile(rule.get("match").getAsString()).matcher(src);
            if (m.find()) { dest = m.replaceFirst(rule.get("replace").getAsString()); break; }
        }
        JsonObject o = new JsonObject();
        for (String k : new String[]{"user", "model", "uid"}) o.addProperty(k, q.getOrDefault(k, ""));
        o.addProperty("src", src);
        o.addProperty("dest", dest);
        o.addProperty("msg", dest.isEmpty() ? "no rule" : "ok");
        return o;
    }

    /** get_youtube_play_info: the trailer of a YouTube key as a stream on this server. */
    private JsonObject trailer(String base, String key) {
        for (JsonElement e : data.getAsJsonArray("trailers")) {
            JsonObject t = e.getAsJsonObject();
            if (!t.get("key").getAsString().equals(key)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("url", base + "/trailers/" + t.get("file").getAsString());
            o.addProperty("name", t.get("name").getAsString());
            o.addProperty("type", "video/mp4");
            return o;
        }
        return null;
    }

    /** The entries of the data file's list whose field key passes keep. */
    private JsonArray where(String list, String key, Predicate<String> keep) {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray(list))
            if (keep.test(e.getAsJsonObject().get(key).getAsString())) out.add(e);
        return out;
    }

    private static byte[] fileOf(JsonArray list, String file) {
        for (JsonElement e : list)
            if (e.getAsJsonObject().get("file").getAsString().equals(file))
                return e.getAsJsonObject().get("content").getAsString().getBytes(StandardCharsets.UTF_8);
        return null;
    }

    static String md5(byte[] body) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(body)) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
