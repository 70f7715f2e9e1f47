/*
 * Stand-in for the Belbelix ad server that com.belbelix.androidsdk talks to (Belbelix.SERVER_URL). The real
 * server cannot be had; this one answers the ad request (POST /belbelix/ad, the BaseAdRequest JSON) with the
 * reply file stubs/server/data/belbelix-ad-<placement name>.json (ads, dynamic layout, configuration), serves
 * the images, VAST documents and media file of the data folder (GET /belbelix/data/belbelix-*), and accepts
 * tracker hits (GET /belbelix/track/...) and log hits (POST /belbelix/log), which it counts in order:
 * GET /belbelix/hits lists them, one "track/<name>" or "log" a line.
 * A string "@belbelix-x.json" in a reply file is replaced by the contents of that data file.
 * JDK only. Run: java stubs/server/stubserver/AdServer.java  (http://127.0.0.1:8090)   Tests: AdServer.start().
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AdServer {
    public static final int PORT = 8090;
    static final Pattern PLACEMENT = Pattern.compile("\"placement\"\\s*:\\s*\\{[^}]*\"name\"\\s*:\\s*\"([A-Za-z0-9_]+)\"");
    static final Pattern INCLUDE = Pattern.compile("\"@(belbelix-[A-Za-z0-9_.-]+)\"");

    private static HttpServer server;
    static final List<String> hits = new ArrayList<>();

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("Belbelix ad stand-in server on http://127.0.0.1:" + PORT + "/belbelix/ (data: " + dataDir() + ")");
    }

    /** Starts the server once per JVM; later calls do nothing. */
    public static synchronized void start() throws IOException {
        if (server != null) return;
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        } catch (BindException e) {
            return; // already served in this JVM by a copy of this class from another class loader
        }
        server.createContext("/belbelix/", AdServer::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "ad-server"); t.setDaemon(true); return t; }));
        server.start();
    }

    static Path dataDir() {
        return Paths.get(System.getProperty("adserver.data", "stubs/server/data"));
    }

    static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/belbelix/".length());
        byte[] body = ex.getRequestBody().readAllBytes();
        try {
            if (path.equals("ad") && ex.getRequestMethod().equals("POST")) {
                Matcher m = PLACEMENT.matcher(new String(body, StandardCharsets.UTF_8));
                Path reply = m.find() ? dataDir().resolve("belbelix-ad-" + m.group(1) + ".json") : null;
                if (reply == null || !Files.exists(reply)) {
                    send(ex, 200, "application/json", "{\"message\":\"no fill\",\"ads\":[]}".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                send(ex, 200, "application/json", include(Files.readString(reply, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("data/belbelix-") && !path.contains("..")) {
                Path file = dataDir().resolve(path.substring("data/".length()));
                if (!Files.exists(file)) { send(ex, 404, "text/plain", new byte[0]); return; }
                send(ex, 200, type(file.toString()), Files.readAllBytes(file));
            } else if (path.startsWith("track/") || path.equals("log")) {
                synchronized (hits) { hits.add(path); }
                send(ex, 200, "text/plain", new byte[0]);
            } else if (path.equals("hits")) {
                synchronized (hits) { send(ex, 200, "text/plain", String.join("\n", hits).getBytes(StandardCharsets.UTF_8)); }
            } else if (path.equals("landing")) {
                send(ex, 200, "text/html", "<html><body>Advertiser page</body></html>".getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "text/plain", new byte[0]);
            }
        } catch (Exception e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    static String include(String json) throws IOException {
        Matcher m = INCLUDE.matcher(json);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            m.appendReplacement(out, Matcher.quoteReplacement(Files.readString(dataDir().resolve(m.group(1)), StandardCharsets.UTF_8).trim()));
        }
        m.appendTail(out);
        return out.toString();
    }

    static String type(String name) {
        if (name.endsWith(".png")) return "image/png";
        if (name.endsWith(".mp4")) return "video/mp4";
        if (name.endsWith(".xml")) return "application/xml";
        return "application/json";
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
