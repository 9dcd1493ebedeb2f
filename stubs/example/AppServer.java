package example;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's own server on the .example hosts (service.example,
 * fileservice.example, www.bugreports.example, stats.example), which cannot be had. It serves by
 * path, so the code's URLs stay: route() points this JVM's HTTP at it as a proxy
 * (http.proxyHost=127.0.0.1, http.proxyPort=port()) and stop() clears that again.
 * account.php creates (CREATE) or recognises (EXIST) an account; send.php, bug.php and
 * ckstat.php record their queries; upload.php stores the multipart part "uploadedfile" per
 * account (u, p) under its file name and answers OK; download.php returns that file, or EXIST
 * when there is none. Everything is kept in memory.
 */
public final class AppServer {

    private final HttpServer server;
    private boolean routed;
    private final Map<String, String> accounts = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final List<Map<String, String>> messages = new ArrayList<>();
    private final List<Map<String, String>> bugReports = new ArrayList<>();
    private final List<Map<String, String>> statsPings = new ArrayList<>();

    private AppServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/atools_file_service/account.php", handler(this::account));
        server.createContext("/app/send.php", handler(q -> record(messages, q)));
        server.createContext("/app/bug.php", handler(q -> record(bugReports, q)));
        server.createContext("/app/ckstat.php", handler(q -> record(statsPings, q)));
        server.createContext("/upload.php", this::upload);
        server.createContext("/download.php", this::download);
        server.start();
    }

    /** Starts the server on 127.0.0.1 at the given port, 0 for a free one. */
    public static AppServer start(int port) throws IOException {
        return new AppServer(port);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Sends this JVM's plain HTTP through the server (the proxy settings HttpURLConnection reads). */
    public AppServer route() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
        routed = true;
        return this;
    }

    /** Stops the server and, if route() set them, clears the proxy settings. */
    public void stop() {
        if (routed) {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
        server.stop(0);
    }

    /** Accounts created through account.php: user to password. */
    public synchronized Map<String, String> accounts() {
        return new LinkedHashMap<>(accounts);
    }

    /** Queries of send.php (app, msg, dev, mail), oldest first. */
    public synchronized List<Map<String, String>> messages() {
        return new ArrayList<>(messages);
    }

    /** Queries of bug.php (app, dev, stk), oldest first. */
    public synchronized List<Map<String, String>> bugReports() {
        return new ArrayList<>(bugReports);
    }

    /** Queries of ckstat.php (n, ps), oldest first. */
    public synchronized List<Map<String, String>> statsPings() {
        return new ArrayList<>(statsPings);
    }

    private interface Answer {
        String to(Map<String, String> query);
    }

    private HttpHandler handler(Answer answer) {
        return exchange -> {
            String body;
            synchronized (this) {
                body = answer.to(query(exchange));
            }
            reply(exchange, body.getBytes(StandardCharsets.UTF_8));
        };
    }

    private String record(List<Map<String, String>> list, Map<String, String> query) {
        list.add(query);
        return "OK";
    }

    private String account(Map<String, String> q) {
        String user = q.getOrDefault("u", "");
        if (!"C".equals(q.get("a")) || user.isEmpty()) return "ERROR";
        if (accounts.containsKey(user)) return "EXIST";
        accounts.put(user, q.getOrDefault("p", ""));
        return "CREATE";
    }

    private void upload(HttpExchange exchange) throws IOException {
        Map<String, String> q = query(exchange);
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String answer = "ERROR";
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (b >= 0 && "POST".equals(exchange.getRequestMethod())) {
            // bytes as ISO-8859-1 chars, one to one, to find the part's edges
            String text = new String(body, StandardCharsets.ISO_8859_1);
            String delimiter = "--" + type.substring(b + 9).trim();
            for (int at = text.indexOf(delimiter); at >= 0; ) {
                int next = text.indexOf("\r\n" + delimiter, at + delimiter.length());
                int headersEnd = text.indexOf("\r\n\r\n", at);
                if (next < 0 || headersEnd < 0 || headersEnd > next) break;
                String headers = text.substring(at, headersEnd);
                int f = headers.indexOf("filename=\"");
                if (headers.contains("name=\"uploadedfile\"") && f >= 0) {
                    String name = headers.substring(f + 10, headers.indexOf('"', f + 10));
                    name = name.substring(name.lastIndexOf('/') + 1);
                    byte[] content = text.substring(headersEnd + 4, next).getBytes(StandardCharsets.ISO_8859_1);
                    synchronized (this) {
                        files.put(key(q, name), content);
                    }
                    answer = "OK";
                }
                at = next + 2;
            }
        }
        reply(exchange, answer.getBytes(StandardCharsets.UTF_8));
    }

    private void download(HttpExchange exchange) throws IOException {
        Map<String, String> q = query(exchange);
        byte[] file;
        synchronized (this) {
            file = files.get(key(q, q.getOrDefault("f", "")));
        }
        reply(exchange, file != null ? file : "EXIST".getBytes(StandardCharsets.UTF_8));
    }

    private static String key(Map<String, String> q, String name) {
        return q.getOrDefault("u", "") + "\n" + q.getOrDefault("p", "") + "\n" + name;
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> map = new LinkedHashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                value = URLDecoder.decode(value, "UTF-8");
            } catch (IllegalArgumentException | IOException e) {
                // kept as sent (the bug reports are not encoded)
            }
            map.put(name, value);
        }
        return map;
    }

    private static void reply(HttpExchange exchange, byte[] body) throws IOException {
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
