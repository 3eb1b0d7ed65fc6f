// Stand-in for the app's server (bl, log and web hosts): a small working replacement, not the real service.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.Executors;

/**
 * Serves the app's ZaxueService routes (index.php?c=...&m=... and the paths its answers hand out),
 * the LogService pv.gif pixel, the web login page and small files (videos, downloads, the update
 * APK) with Range support, from the data file stubs/java/stubserver/data.json. Billing is a
 * stand-in too: orders stay unpaid until a test calls markPaid.
 */
public class StubServer {
    private static StubServer instance;

    private final HttpServer server;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final List<String> logRequests = new ArrayList<>();
    private JsonObject data;
    /** session id -> user_id */
    private final Map<String, String> sessions = new HashMap<>();

    private StubServer(int port) throws IOException {
        reset();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    /** Starts the stand-in once (later calls return it) and points the app's three hosts at it. */
    public static synchronized StubServer start() {
        if (instance == null) {
            try {
                instance = new StubServer(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        // One base path per host of the app. The app also asks for "/" + "/index.php..." paths,
        // which a server without a base path would refuse as a URI with an authority part.
        System.setProperty("ebooksystem.api", instance.url() + "api/");
        System.setProperty("ebooksystem.log", instance.url() + "log/");
        System.setProperty("ebooksystem.web", instance.url() + "web/");
        return instance;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer s = new StubServer(port);
        System.out.println("Server stand-in at " + s.url() + " (app hosts: " + s.url() + "api/, log/, web/)");
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Reloads the data file: every test starts from the same state. */
    public synchronized void reset() {
        String path = System.getProperty("stubserver.data", "stubs/java/stubserver/data.json");
        try (Reader reader = new InputStreamReader(new FileInputStream(new File(path)), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("data file " + new File(path).getAbsolutePath(), e);
        }
        // Card dates given as "+N" / "-N" are days from now, so a data file stays in date.
        long now = System.currentTimeMillis() / 1000;
        for (JsonElement e : arr("cards")) {
            JsonObject card = e.getAsJsonObject();
            for (String key : new String[]{"valid_beg_time", "valid_end_time"}) {
                String value = str(card, key);
                if (value.startsWith("+") || value.startsWith("-")) {
                    card.addProperty(key, String.valueOf(now + Long.parseLong(value.replace("+", "")) * 24 * 3600));
                }
            }
        }
        sessions.clear();
        logRequests.clear();
    }

    /** Signs a user of the data file in; returns the session id that the app's cookie must carry. */
    public synchronized String signIn(String userName) {
        JsonObject user = find(arr("users"), "user_name", userName);
        if (user == null) {
            throw new IllegalArgumentException("no user " + userName);
        }
        return newSession(str(user, "user_id"));
    }

    /** The user_id of a user of the data file. */
    public synchronized String userId(String userName) {
        JsonObject user = find(arr("users"), "user_name", userName);
        return user == null ? null : str(user, "user_id");
    }

    /** Test-only billing call: the one way an order becomes paid. */
    public synchronized void markPaid(String orderId) {
        JsonObject order = find(arr("orders"), "order_id", orderId);
        if (order == null) {
            throw new IllegalArgumentException("no order " + orderId);
        }
        Billing.markPaid(this, order);
    }

    /** The pv.gif requests received so far, each as its query string. */
    public synchronized List<String> logRequests() {
        return new ArrayList<>(logRequests);
    }

    // ---- request handling ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            Request rq = new Request(ex);
            Object answer;
            synchronized (this) {
                answer = route(rq);
            }
            if (answer == null) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else if (answer instanceof Served) {
                serveFile(ex, (Served) answer);
            } else if (answer instanceof String) {
                send(ex, 200, "text/html; charset=utf-8", ((String) answer).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json; charset=utf-8", gson.toJson((JsonElement) answer).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private Object route(Request rq) {
        String path = rq.path.replaceAll("/+", "/").replaceFirst("^/(api|log|web)/", "/");
        if (path.equals("/pv.gif")) {
            logRequests.add(rq.query == null ? "" : rq.query);
            return new JsonObject();
        }
        if (path.startsWith("/files/")) {
            JsonObject file = find(arr("files"), "name", path.substring("/files/".length()));
            return file == null ? null : new Served(str(file, "type"), file.get("size").getAsInt(), file.get("seed").getAsInt());
        }
        if (!path.equals("/index.php")) {
            return null;
        }
        return Routes.answer(this, rq, rq.param("c") + "/" + rq.param("m"));
    }

    // ---- helpers shared with Routes ----

    JsonObject data() {
        return data;
    }

    JsonObject object(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonObject());
        }
        return data.getAsJsonObject(name);
    }

    JsonArray arr(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    /** The signed-in user's record, by the ZAXUESID_BL cookie; null when signed out. */
    JsonObject user(Request rq) {
        String userId = sessions.get(rq.cookie("ZAXUESID_BL"));
        return userId == null ? null : find(arr("users"), "user_id", userId);
    }

    String newSession(String userId) {
        String sessionId = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sessionId, userId);
        return sessionId;
    }

    void endSession(Request rq) {
        sessions.remove(rq.cookie("ZAXUESID_BL"));
    }

    static JsonObject find(JsonArray array, String key, String value) {
        if (value == null) {
            return null;
        }
        for (JsonElement e : array) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && value.equals(o.get(key).getAsString())) {
                return o;
            }
        }
        return null;
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /** A file the stand-in makes itself: size bytes drawn from seed, so each file has its own content. */
    static final class Served {
        final String type;
        final int size;
        final int seed;

        Served(String type, int size, int seed) {
            this.type = type;
            this.size = size;
            this.seed = seed;
        }

        byte[] bytes() {
            byte[] b = new byte[size];
            new Random(seed).nextBytes(b);
            return b;
        }
    }

    /** Answers GET and HEAD with a "Range: bytes=a-b" header by 206 and that slice. */
    private static void serveFile(HttpExchange ex, Served file) throws IOException {
        byte[] all = file.bytes();
        int from = 0;
        int to = all.length - 1;
        int code = 200;
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=")) {
            String[] bounds = range.substring(6).split("-", -1);
            if (!bounds[0].isEmpty()) {
                from = Integer.parseInt(bounds[0].trim());
                if (!bounds[1].isEmpty()) {
                    to = Math.min(to, Integer.parseInt(bounds[1].trim()));
                }
            } else {
                from = Math.max(0, all.length - Integer.parseInt(bounds[1].trim()));
            }
            if (from > to) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + all.length);
                send(ex, 416, "text/plain", new byte[0]);
                return;
            }
            code = 206;
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + all.length);
        }
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        ex.getResponseHeaders().set("Content-Type", file.type);
        int length = to - from + 1;
        if ("HEAD".equals(ex.getRequestMethod())) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(length));
            ex.sendResponseHeaders(code, -1);
            return;
        }
        ex.sendResponseHeaders(code, length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(all, from, length);
        }
    }

    /** One request: query and form parameters together, and the cookies. */
    static final class Request {
        final String method;
        final String path;
        final String query;
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, String> cookies = new HashMap<>();

        Request(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getRawPath();
            query = ex.getRequestURI().getRawQuery();
            parse(query);
            if ("POST".equals(method)) {
                try (InputStream in = ex.getRequestBody()) {
                    parse(new String(readAll(in), StandardCharsets.UTF_8));
                }
            }
            String cookie = ex.getRequestHeaders().getFirst("Cookie");
            if (cookie != null) {
                for (String pair : cookie.split(";")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        cookies.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
                    }
                }
            }
        }

        private void parse(String encoded) {
            if (encoded == null || encoded.isEmpty()) {
                return;
            }
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                try {
                    params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
                } catch (IllegalArgumentException | UnsupportedEncodingException e) {
                    params.put(key, value);
                }
            }
        }

        String param(String name) {
            return params.get(name);
        }

        String cookie(String name) {
            return cookies.get(name);
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
