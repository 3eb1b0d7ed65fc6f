// Stand-in for the app's server (bl, log and web hosts): a small working replacement, not the real service.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Serves the app's ZaxueService routes (index.php?c=...&m=... and the paths its answers hand out),
 * the LogService pv.gif pixel, the web login page and small files (videos, downloads, the update
 * APK) with Range support, from the data file stubs/java/stubserver/data.json. Billing is a
 * stand-in too: orders stay unpaid until a test calls markPaid. Like a real web server, it takes the
 * request target as sent: a query holding characters that a URI may not hold ({, ", }) and paths
 * such as "//index.php" are answered.
 */
public class StubServer {
    private static StubServer instance;

    private final ServerSocket socket;
    private final ExecutorService workers = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stubserver");
        t.setDaemon(true);
        return t;
    });
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final List<String> logRequests = new ArrayList<>();
    private JsonObject data;
    /** session id -> user_id */
    private final Map<String, String> sessions = new HashMap<>();
    private final Set<String> failing = new HashSet<>();

    private StubServer(int port) throws IOException {
        reset();
        socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        workers.execute(this::accept);
    }

    private void accept() {
        while (true) {
            try {
                Socket client = socket.accept();
                workers.execute(() -> handle(client));
            } catch (IOException e) {
                return;
            }
        }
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
        // Like the real hosts, none has a base path, so the paths of web links serve the api too.
        System.setProperty("ebooksystem.api", instance.url());
        System.setProperty("ebooksystem.log", instance.url());
        System.setProperty("ebooksystem.web", instance.url());
        return instance;
    }

    public static void main(String[] args) throws IOException, InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer s = new StubServer(port);
        System.out.println("Server stand-in at " + s.url() + " (all three app hosts)");
        // its threads are daemons: serve until the process is stopped
        Thread.currentThread().join();
    }

    public String url() {
        return "http://127.0.0.1:" + socket.getLocalPort() + "/";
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
        failing.clear();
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

    /** Test-only: the route ("c/m") answers with a server error until the next reset. */
    public synchronized void fail(String route) {
        failing.add(route);
    }

    /** The pv.gif requests received so far, each as its query string. */
    public synchronized List<String> logRequests() {
        return new ArrayList<>(logRequests);
    }

    // ---- request handling ----

    /** Answers one request on the connection, then closes it. */
    private void handle(Socket client) {
        try (Socket connection = client) {
            Request rq = new Request(new BufferedInputStream(connection.getInputStream()));
            OutputStream out = connection.getOutputStream();
            try {
                Object answer;
                synchronized (this) {
                    answer = route(rq);
                }
                if (answer == null) {
                    send(out, rq, 404, "text/plain", "not found");
                } else if (answer instanceof Served) {
                    serveFile(out, rq, (Served) answer);
                } else if (answer instanceof String) {
                    send(out, rq, 200, "text/html; charset=utf-8", (String) answer);
                } else {
                    send(out, rq, 200, "application/json; charset=utf-8", gson.toJson((JsonElement) answer));
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
                send(out, rq, 500, "text/plain", String.valueOf(e));
            }
        } catch (IOException e) {
            // the client went away, or sent no request
        }
    }

    private Object route(Request rq) {
        String path = rq.path.replaceAll("/+", "/");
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
        String route = rq.param("c") + "/" + rq.param("m");
        if (failing.contains(route)) {
            throw new IllegalStateException("route " + route + " made to fail");
        }
        return Routes.answer(this, rq, route);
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

    private static void send(OutputStream out, Request rq, int code, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        respond(out, rq, code, "Content-Type: " + type + "\r\n", bytes, 0, bytes.length);
    }

    /** Writes the status line, the headers (each ending in CRLF) and, but for HEAD, length bytes of body from from. */
    private static void respond(OutputStream out, Request rq, int code, String headers, byte[] body, int from, int length)
            throws IOException {
        String reason = code == 200 ? "OK" : code == 206 ? "Partial Content" : code == 404 ? "Not Found"
                : code == 416 ? "Range Not Satisfiable" : "Internal Server Error";
        out.write(("HTTP/1.1 " + code + " " + reason + "\r\n" + headers + "Content-Length: " + length
                + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        if (!"HEAD".equals(rq.method)) {
            out.write(body, from, length);
        }
        out.flush();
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
    private static void serveFile(OutputStream out, Request rq, Served file) throws IOException {
        byte[] all = file.bytes();
        int from = 0;
        int to = all.length - 1;
        int code = 200;
        String headers = "Accept-Ranges: bytes\r\nContent-Type: " + file.type + "\r\n";
        String range = rq.headers.get("range");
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
                respond(out, rq, 416, "Content-Range: bytes */" + all.length + "\r\n", all, 0, 0);
                return;
            }
            code = 206;
            headers += "Content-Range: bytes " + from + "-" + to + "/" + all.length + "\r\n";
        }
        respond(out, rq, code, headers, all, from, to - from + 1);
    }

    /** One request: query and form parameters together, the headers (by lower-case name) and the cookies. */
    static final class Request {
        final String method;
        final String path;
        final String query;
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, String> headers = new HashMap<>();
        final Map<String, String> cookies = new HashMap<>();

        /** Reads "METHOD target HTTP/1.x", the headers and a Content-Length body; the target is taken as sent. */
        Request(InputStream in) throws IOException {
            String line = readLine(in);
            if (line == null || line.isEmpty()) {
                throw new EOFException("no request line");
            }
            int first = line.indexOf(' ');
            int version = line.lastIndexOf(" HTTP/");
            method = first < 0 ? line : line.substring(0, first);
            String target = first < 0 ? "/" : line.substring(first + 1, version > first ? version : line.length()).trim();
            int mark = target.indexOf('?');
            path = mark < 0 ? target : target.substring(0, mark);
            query = mark < 0 ? null : target.substring(mark + 1);
            parse(query);
            for (String header = readLine(in); header != null && !header.isEmpty(); header = readLine(in)) {
                int colon = header.indexOf(':');
                if (colon > 0) {
                    headers.put(header.substring(0, colon).trim().toLowerCase(Locale.ROOT), header.substring(colon + 1).trim());
                }
            }
            byte[] body = new byte[Integer.parseInt(headers.getOrDefault("content-length", "0"))];
            new DataInputStream(in).readFully(body);
            if ("POST".equals(method)) {
                parse(new String(body, StandardCharsets.UTF_8));
            }
            String cookie = headers.get("cookie");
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

        /** A line up to LF (a CR before it dropped), as UTF-8; null at the end of the stream. */
        private static String readLine(InputStream in) throws IOException {
            ByteArrayOutputStream line = new ByteArrayOutputStream();
            int b;
            while ((b = in.read()) >= 0 && b != '\n') {
                line.write(b);
            }
            if (b < 0 && line.size() == 0) {
                return null;
            }
            return line.toString(StandardCharsets.UTF_8.name()).replaceFirst("\r$", "");
        }
    }
}
