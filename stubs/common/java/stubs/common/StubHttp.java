/*
 * Not a stand-in itself: the HTTP plumbing shared by the server stand-ins for the outside servers
 * (stubs/portal, stubs/appserver, stubs/tmdb, stubs/opensubtitles). Through it each listens with the
 * JDK's com.sun.net.httpserver on 127.0.0.1 on daemon threads, takes --port and --data on its
 * command line, reads query strings and writes its answers.
 */
package stubs.common;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubHttp {
    private StubHttp() { }

    /** A server bound to 127.0.0.1:port (0 picks a free port), not started yet. */
    public static HttpServer bind(int port) throws IOException {
        return HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    }

    /** Starts http, answering every path with handler on daemon threads called thread. */
    public static void serve(HttpServer http, String thread, HttpHandler handler) {
        http.createContext("/", handler);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, thread);
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    /** Stops a server started by serve, and its threads. */
    public static void stop(HttpServer http) {
        http.stop(0);
        ((ExecutorService) http.getExecutor()).shutdownNow();
    }

    /** A stand-in's command line: --port N and --data FILE over the defaults given. */
    public record Args(int port, String file) {
        public static Args parse(String[] args, int port, String file) {
            for (int i = 0; i + 1 < args.length; i += 2) {
                if (args[i].equals("--port")) port = Integer.parseInt(args[i + 1]);
                else if (args[i].equals("--data")) file = args[i + 1];
            }
            return new Args(port, file);
        }
    }

    /** What one request does; an exception makes it a 500. */
    public interface Answer {
        void answer(HttpExchange ex) throws Exception;
    }

    /** Runs answer on ex, prints the request and its code when verbose, 500 when it fails; closes ex. */
    public static void handle(HttpExchange ex, boolean verbose, Answer answer) {
        try {
            answer.answer(ex);
            if (verbose) System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + ex.getResponseCode());
        } catch (Exception e) {
            e.printStackTrace();
            try { ex.sendResponseHeaders(500, -1); } catch (IOException ignored) { }
        } finally {
            ex.close();
        }
    }

    /** http:// and the host the client used (this server's own address when it sent none). */
    public static String base(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        return "http://" + (host != null ? host : "127.0.0.1:" + ex.getLocalAddress().getPort());
    }

    /**
     * The decoded pairs of a query string or form body, in order (a name without "=" has ""). When
     * strict, only name=value pairs with a name count and a bad %-escape fails the request.
     */
    public static Map<String, String> query(String raw, boolean strict) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (pair.isEmpty() || strict && eq <= 0) continue;
            q.put(decode(eq < 0 ? pair : pair.substring(0, eq), strict), eq < 0 ? "" : decode(pair.substring(eq + 1), strict));
        }
        return q;
    }

    /** URL-decoded s; s itself when it isn't well encoded. */
    public static String decode(String s) { return decode(s, false); }

    private static String decode(String s, boolean strict) {
        try { return URLDecoder.decode(s, StandardCharsets.UTF_8); } catch (IllegalArgumentException e) {
            if (strict) throw e;
            return s;
        }
    }

    /** Answers with code, Content-Type type and body (only the headers to a HEAD request). */
    public static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(code, head ? -1 : body.length);
        if (!head) try (OutputStream out = ex.getResponseBody()) { out.write(body); }
    }
}
