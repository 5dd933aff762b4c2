/*
 * Stands in for the OpenSubtitles REST API (api.opensubtitles.com), which can't be reached here: the
 * search and download of HttpOpenSubtitle. A small HTTP server on 127.0.0.1 that answers from one
 * data file (stubs/opensubtitles/opensubtitles-data.json), its subtitles with their files' text.
 *   GET  /api/v1/subtitles?tmdb_id=&parent_tmdb_id=&imdb_id=&parent_imdb_id=&season_number=&episode_number=
 *        &query=&languages=en,de&page=N                         the subtitles that match every filter given
 *   POST /api/v1/download  {"file_id": N}                      a link to the file, and the downloads left today
 *   GET  /download/{file_id}/{file_name}                       the file (SubRip text)
 * The Api-Key header is not checked; each download counts against the data file's daily quota.
 *
 *   mvn -B -q compile exec:java -Dexec.mainClass=stubs.opensubtitles.OpenSubtitlesServer -Dexec.args="--port 8092 --data stubs/opensubtitles/opensubtitles-data.json"
 */
package stubs.opensubtitles;

import com.google.gson.Gson;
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
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class OpenSubtitlesServer {
    static final int PAGE_SIZE = 50;

    private final JsonObject data;
    private final HttpServer http;
    private final AtomicInteger downloads = new AtomicInteger();

    private OpenSubtitlesServer(JsonObject data, HttpServer http) {
        this.data = data;
        this.http = http;
    }

    /** Starts a server on 127.0.0.1:port (0 picks a free port; read it back with port()). */
    public static OpenSubtitlesServer start(int port, Path dataFile) throws IOException {
        JsonObject data = JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject();
        HttpServer http = StubHttp.bind(port);
        OpenSubtitlesServer server = new OpenSubtitlesServer(data, http);
        StubHttp.serve(http, "opensubtitles-stand-in", server::handle);
        return server;
    }

    public int port() { return http.getAddress().getPort(); }

    /** The base address to give HttpOpenSubtitle.baseUrl. */
    public String url() { return "http://127.0.0.1:" + port(); }

    public void stop() { StubHttp.stop(http); }

    public static void main(String[] args) throws IOException {
        StubHttp.Args a = StubHttp.Args.parse(args, 8092, "stubs/opensubtitles/opensubtitles-data.json");
        OpenSubtitlesServer s = start(a.port(), Paths.get(a.file()));
        System.out.println("OpenSubtitles stand-in on " + s.url() + " (data " + a.file() + ")");
    }

    private void handle(HttpExchange ex) {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            String base = StubHttp.base(ex);
            if (path.equals("/api/v1/subtitles") && ex.getRequestMethod().equals("GET")) {
                StubHttp.send(ex, 200, "application/json", json(search(StubHttp.query(ex.getRequestURI().getRawQuery(), true))));
            } else if (path.equals("/api/v1/download") && ex.getRequestMethod().equals("POST")) {
                JsonObject body = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
                JsonObject file = body.has("file_id") ? file(body.get("file_id").getAsInt()) : null;
                if (file == null) StubHttp.send(ex, 404, "application/json", json(message("Not found")));
                else StubHttp.send(ex, 200, "application/json", json(download(file, base)));
            } else if (path.startsWith("/download/")) {
                String[] parts = path.split("/");
                JsonObject file = parts.length >= 3 ? file(Integer.parseInt(parts[2])) : null;
                if (file == null) StubHttp.send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
                else StubHttp.send(ex, 200, "application/x-subrip; charset=utf-8", file.get("text").getAsString().getBytes(StandardCharsets.UTF_8));
            } else {
                StubHttp.send(ex, 404, "application/json", json(message("Not found")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The subtitles matching every filter in q, one page of them, in OpenSubtitles' shape. */
    private JsonObject search(Map<String, String> q) {
        List<String> languages = q.containsKey("languages") ? Arrays.asList(q.get("languages").toLowerCase(Locale.ROOT).split(",")) : null;
        String words = q.getOrDefault("query", "").toLowerCase(Locale.ROOT).trim();
        JsonArray found = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("subtitles")) {
            JsonObject sub = e.getAsJsonObject();
            JsonObject attributes = sub.getAsJsonObject("attributes");
            JsonObject feature = attributes.getAsJsonObject("feature_details");
            if (!matches(feature, q, "tmdb_id") || !matches(feature, q, "parent_tmdb_id") || !matches(feature, q, "imdb_id")
                    || !matches(feature, q, "parent_imdb_id") || !matches(feature, q, "season_number")
                    || !matches(feature, q, "episode_number")) continue;
            if (languages != null && !languages.contains(attributes.get("language").getAsString())) continue;
            if (!words.isEmpty() && !(feature.get("title").getAsString() + " " + attributes.get("release").getAsString())
                    .toLowerCase(Locale.ROOT).contains(words)) continue;
            JsonObject out = sub.deepCopy();
            for (JsonElement f : out.getAsJsonObject("attributes").getAsJsonArray("files")) f.getAsJsonObject().remove("text");
            found.add(out);
        }
        int page = 1;
        try { page = Math.max(1, Integer.parseInt(q.getOrDefault("page", "1"))); } catch (NumberFormatException ignored) { }
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(found.size(), page * PAGE_SIZE); i++) rows.add(found.get(i));
        JsonObject answer = new JsonObject();
        answer.addProperty("total_pages", Math.max(1, (found.size() + PAGE_SIZE - 1) / PAGE_SIZE));
        answer.addProperty("total_count", found.size());
        answer.addProperty("per_page", PAGE_SIZE);
        answer.addProperty("page", page);
        answer.add("data", rows);
        return answer;
    }

    /** No such filter in q, or the feature's value equals it (ids as numbers: "0550" is 550). */
    private static boolean matches(JsonObject feature, Map<String, String> q, String key) {
        String wanted = q.get(key);
        if (wanted == null) return true;
        JsonElement have = feature.get(key);
        if (have == null || have.isJsonNull()) return false;
        try {
            return Long.parseLong(wanted.replaceAll("^tt", "")) == have.getAsLong();
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private JsonObject file(int fileId) {
        for (JsonElement e : data.getAsJsonArray("subtitles")) {
            for (JsonElement f : e.getAsJsonObject().getAsJsonObject("attributes").getAsJsonArray("files")) {
                if (f.getAsJsonObject().get("file_id").getAsInt() == fileId) return f.getAsJsonObject();
            }
        }
        return null;
    }

    /** The link to the file and the quota left; past the quota, only the message. */
    private JsonObject download(JsonObject file, String base) {
        int quota = data.get("daily_downloads").getAsInt();
        int used = downloads.incrementAndGet();
        String reset = LocalDate.now(ZoneOffset.UTC).plusDays(1).atStartOfDay().toString() + ":00.000Z";
        JsonObject answer = new JsonObject();
        answer.addProperty("requests", used);
        answer.addProperty("remaining", Math.max(0, quota - used));
        answer.addProperty("reset_time_utc", reset);
        answer.addProperty("reset_time", reset);
        if (used > quota) {
            answer.addProperty("message", "You have downloaded your allowed " + quota + " subtitles for 24h.");
            return answer;
        }
        String name = file.get("file_name").getAsString();
        answer.addProperty("link", base + "/download/" + file.get("file_id").getAsInt() + "/" + name);
        answer.addProperty("file_name", name);
        answer.addProperty("message", "Your quota will be renewed at " + reset);
        return answer;
    }

    private static JsonObject message(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("message", text);
        return o;
    }

    private static byte[] json(JsonElement e) {
        return new Gson().toJson(e).getBytes(StandardCharsets.UTF_8);
    }
}
