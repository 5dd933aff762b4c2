/*
 * Stands in for the TMDB API (api.themoviedb.org, version 3), which can't be reached here: the calls
 * of HttpTmdb. A small HTTP server on 127.0.0.1 that answers from one data file
 * (stubs/tmdb/tmdb-data.json): the films ("movie"), shows ("tv") and people ("person") it holds.
 *   GET /3/{movie|tv}/{id}?append_to_response=credits,videos,...   a film or show, with the parts asked for
 *   GET /3/person/{id}?append_to_response=images,combined_credits  a person
 *   GET /3/search/{movie|tv|person|multi}?query=...&page=N         the entries whose name holds the query
 * Images are kept to the include_image_language list ("null": images without a language). The
 * api_key is not checked.
 *
 *   mvn -B -q compile exec:java -Dexec.mainClass=stubs.tmdb.TmdbServer -Dexec.args="--port 8091 --data stubs/tmdb/tmdb-data.json"
 */
package stubs.tmdb;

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
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class TmdbServer {
    static final int PAGE_SIZE = 20;
    /** The parts of an entry that only come with append_to_response. */
    static final List<String> APPENDS = Arrays.asList("credits", "videos", "images", "recommendations", "similar",
            "translations", "combined_credits");

    private final JsonObject data;
    private final HttpServer http;

    private TmdbServer(JsonObject data, HttpServer http) {
        this.data = data;
        this.http = http;
    }

    /** Starts a server on 127.0.0.1:port (0 picks a free port; read it back with port()). */
    public static TmdbServer start(int port, Path dataFile) throws IOException {
        JsonObject data = JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject();
        HttpServer http = StubHttp.bind(port);
        TmdbServer server = new TmdbServer(data, http);
        StubHttp.serve(http, "tmdb-stand-in", server::handle);
        return server;
    }

    public int port() { return http.getAddress().getPort(); }

    /** The base address to give HttpTmdb.baseUrl. */
    public String url() { return "http://127.0.0.1:" + port() + "/"; }

    public void stop() { StubHttp.stop(http); }

    public static void main(String[] args) throws IOException {
        StubHttp.Args a = StubHttp.Args.parse(args, 8091, "stubs/tmdb/tmdb-data.json");
        TmdbServer s = start(a.port(), Paths.get(a.file()));
        System.out.println("TMDB stand-in on " + s.url() + " (data " + a.file() + ")");
    }

    private void handle(HttpExchange ex) {
        try (ex) {
            Map<String, String> q = StubHttp.query(ex.getRequestURI().getRawQuery(), true);
            String[] parts = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "").split("/");
            JsonElement answer = null;
            if (parts.length == 3 && parts[0].equals("3") && parts[1].equals("search")) {
                answer = search(parts[2], q.getOrDefault("query", ""), parsePage(q.get("page")));
            } else if (parts.length == 3 && parts[0].equals("3")) {
                JsonObject entry = find(parts[1], parts[2]);
                if (entry != null) answer = details(entry, q);
            }
            if (answer == null) {
                JsonObject error = new JsonObject();
                error.addProperty("success", false);
                error.addProperty("status_code", 34);
                error.addProperty("status_message", "The resource you requested could not be found.");
                send(ex, 404, error);
            } else {
                send(ex, 200, answer);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private JsonObject find(String type, String id) {
        JsonArray list = data.getAsJsonArray(type);
        if (list == null) return null;
        for (JsonElement e : list) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    /** The entry without its appendable parts, then those named in append_to_response. */
    private JsonObject details(JsonObject entry, Map<String, String> q) {
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> field : entry.entrySet()) {
            if (!APPENDS.contains(field.getKey())) out.add(field.getKey(), field.getValue().deepCopy());
        }
        List<String> wanted = Arrays.asList(q.getOrDefault("append_to_response", "").split(","));
        List<String> languages = Arrays.asList(q.getOrDefault("include_image_language", "").split(","));
        for (String part : wanted) {
            JsonElement value = entry.get(part);
            if (value == null) continue;
            value = value.deepCopy();
            if (part.equals("images") && !languages.equals(List.of(""))) {
                for (Map.Entry<String, JsonElement> kind : value.getAsJsonObject().entrySet()) {
                    JsonArray kept = new JsonArray();
                    for (JsonElement image : kind.getValue().getAsJsonArray()) {
                        JsonElement lang = image.getAsJsonObject().get("iso_639_1");
                        if (languages.contains(lang == null || lang.isJsonNull() ? "null" : lang.getAsString())) kept.add(image);
                    }
                    kind.setValue(kept);
                }
            }
            out.add(part, value);
        }
        return out;
    }

    /** One page of the entries of type (all types for "multi") whose name or original name holds the query. */
    private JsonObject search(String type, String query, int page) {
        List<String> types = type.equals("multi") ? Arrays.asList("movie", "tv", "person") : List.of(type);
        JsonArray found = new JsonArray();
        String needle = query.toLowerCase(Locale.ROOT).trim();
        for (String t : types) {
            JsonArray list = data.getAsJsonArray(t);
            if (list == null || needle.isEmpty()) continue;
            for (JsonElement e : list) {
                JsonObject entry = e.getAsJsonObject();
                if (!(text(entry, "title") + "\n" + text(entry, "name") + "\n" + text(entry, "original_title") + "\n"
                        + text(entry, "original_name")).toLowerCase(Locale.ROOT).contains(needle)) continue;
                JsonObject item = new JsonObject();
                for (String key : new String[]{"id", "title", "name", "original_title", "original_name", "original_language",
                        "overview", "poster_path", "backdrop_path", "profile_path", "release_date", "first_air_date",
                        "known_for_department", "popularity", "vote_average"}) {
                    if (entry.has(key)) item.add(key, entry.get(key).deepCopy());
                }
                if (type.equals("multi")) item.addProperty("media_type", t);
                found.add(item);
            }
        }
        JsonObject out = new JsonObject();
        JsonArray results = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(found.size(), page * PAGE_SIZE); i++) results.add(found.get(i));
        out.addProperty("page", page);
        out.add("results", results);
        out.addProperty("total_pages", (found.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        out.addProperty("total_results", found.size());
        return out;
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int parsePage(String page) {
        try { return Math.max(1, Integer.parseInt(page)); } catch (RuntimeException e) { return 1; }
    }

    private static void send(HttpExchange ex, int code, JsonElement body) throws IOException {
        byte[] bytes = new Gson().toJson(body).getBytes(StandardCharsets.UTF_8);
        StubHttp.send(ex, code, "application/json;charset=utf-8", bytes);
    }
}
