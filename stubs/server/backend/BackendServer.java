/*
 * Stand-in for the app's backend (the real server can't be had): a small HTTP server on the JDK's
 * com.sun.net.httpserver, bound to 127.0.0.1, holding its data in memory. The app reaches it
 * through the system property "fan.baseUrl" (see config.InterfaceUrl.getInterfaceUrl), set to
 * url(). Replies use the app's envelope {"code":"000","message":...,"data":...}; requests that
 * need a user and carry no valid bearer token get HTTP 401.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BackendServer {

    /** Path prefix of every route; url() ends with it. */
    static final String PREFIX = "/app_api";
    static final String DEFAULT_SEED = "stubs/server/seed.json";

    private final HttpServer http;
    private final ExecutorService pool;
    final Db db = new Db();
    private final Map<String, Route> routes = new HashMap<>();
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private final MemberRoutes members;

    /** Starts a server on {@code port} (0 = any free port) with the default seed file. */
    public static BackendServer start(int port) {
        return start(port, DEFAULT_SEED);
    }

    /** Starts a server on {@code port} (0 = any free port) with start data from {@code seedPath}. */
    public static BackendServer start(int port, String seedPath) {
        try {
            return new BackendServer(port, seedPath);
        } catch (IOException e) {
            throw new IllegalStateException("backend server could not start: " + e, e);
        }
    }

    private BackendServer(int port, String seedPath) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        Path seed = Paths.get(seedPath);
        if (Files.exists(seed)) {
            String text = new String(Files.readAllBytes(seed), StandardCharsets.UTF_8);
            db.load(text.replace("${base}", base()));
        } else {
            System.err.println("backend: no seed file at " + seed.toAbsolutePath() + ", starting empty");
        }
        new Api(this);
        new Content(this);
        new NoticeRoutes(this);
        new CardRoutes(this);
        members = new MemberRoutes(this);
        new OldRoutes(this);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        http.start();
    }

    /** The base address the app appends its paths to, e.g. "http://127.0.0.1:8090/app_api/". */
    public String url() {
        return base() + "/";
    }

    /** url() without the trailing slash. */
    String base() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + PREFIX;
    }

    /** The paths asked for so far, oldest first (what the app called). */
    public List<String> requests() {
        return requests;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /**
     * The SMS outbox of this stand-in (it has no SMS gateway): the latest verification code sent
     * to {@code phone} by /user/sms/getVerify, or null when none was sent.
     */
    public String sentCode(String phone) {
        synchronized (db) {
            JSONObject last = null;
            for (JSONObject sms : db.store("sms").find(m -> Db.same(m, "phone", phone))) {
                last = sms;
            }
            return last == null ? null : last.getString("code");
        }
    }

    /** The records held in store {@code name} (e.g. "complaints", which no route lists), oldest first. */
    public List<JSONObject> stored(String name) {
        synchronized (db) {
            return db.store(name).find(row -> true);
        }
    }

    /** The payment channel's notice that order {@code orderNo} was paid (tests call it in the channel's place). */
    public void markPaid(String orderNo) {
        synchronized (db) {
            members.paid(orderNo);
        }
    }

    /** Serves on the port given as the first argument (default 8090), seed file as the second. */
    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        BackendServer server = start(port, args.length > 1 ? args[1] : DEFAULT_SEED);
        System.out.println(server.url());
    }

    // ---- routing ----

    interface Handler {
        Object handle(Req r);
    }

    private static final class Route {
        final Set<String> methods;
        final Handler handler;

        Route(Set<String> methods, Handler handler) {
            this.methods = methods;
            this.handler = handler;
        }
    }

    private void on(Handler h, String path, String... methods) {
        routes.put(path, new Route(new HashSet<>(Arrays.asList(methods)), h));
    }

    /** A route that only reads; the app sends these as GET and, for a few, as POST. */
    void read(String path, Handler h) {
        on(h, path, "GET", "POST");
    }

    /** A route that changes data: POST only. */
    void write(String path, Handler h) {
        on(h, path, "POST");
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/");
            if (!path.equals(PREFIX) && !path.startsWith(PREFIX + "/")) {
                send(ex, 404, error("not_found", "未知地址"));
                return;
            }
            path = path.substring(PREFIX.length());
            if (path.length() > 1 && path.endsWith("/")) {
                path = path.substring(0, path.length() - 1);
            }
            requests.add(path);
            String method = ex.getRequestMethod();
            if ("GET".equals(method) && path.startsWith("/upload/")) {
                sendFile(ex, path);
                return;
            }
            Route route = routes.get(path);
            if (route == null) {
                send(ex, 404, error("not_found", "接口不存在: " + path));
                return;
            }
            if (!route.methods.contains(method)) {
                send(ex, 405, error("method_not_allowed", method + " 不支持"));
                return;
            }
            Req r = parse(ex, path);
            Object reply;
            try {
                synchronized (db) {
                    r.user = db.userForAccessToken(r.token);
                    reply = envelope(r, route.handler.handle(r));
                }
            } catch (Req.Fail f) {
                reply = f.status == 200
                        ? new Req.Raw(200, result(f.code, f.getMessage(), null))
                        : new Req.Raw(f.status, error(f.code, f.getMessage()));
            }
            Req.Raw raw = (Req.Raw) reply;
            send(ex, raw.status, raw.body);
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, error("server_error", String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    private static Req.Raw envelope(Req r, Object data) {
        if (data instanceof Req.Raw) {
            return (Req.Raw) data;
        }
        return new Req.Raw(200, result("000", r.message, data));
    }

    static JSONObject result(String code, String message, Object data) {
        JSONObject o = new JSONObject(true);
        o.put("code", code);
        o.put("message", message);
        o.put("data", data);
        o.put("timestamp", System.currentTimeMillis());
        return o;
    }

    static JSONObject error(String error, String description) {
        JSONObject o = new JSONObject(true);
        o.put("error", error);
        o.put("error_description", description);
        return o;
    }

    /** Sends body as JSON; a String body (a page, e.g. Req.Raw of CardRoutes) is sent as HTML. */
    private static void send(HttpExchange ex, int status, Object body) throws IOException {
        boolean page = body instanceof String;
        byte[] bytes = (page ? (String) body : JSON.toJSONString(body)).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", page ? "text/html;charset=UTF-8" : "application/json;charset=UTF-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private void sendFile(HttpExchange ex, String path) throws IOException {
        Req.Part file;
        synchronized (db) {
            file = db.files.get(path);
        }
        if (file == null) {
            send(ex, 404, error("not_found", "文件不存在"));
            return;
        }
        String type = file.contentType;
        if (type == null) {
            type = URLConnection.guessContentTypeFromName(path);
        }
        ex.getResponseHeaders().set("Content-Type", type != null ? type : "application/octet-stream");
        ex.sendResponseHeaders(200, file.bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(file.bytes);
        }
    }

    // ---- request parsing ----

    private static Req parse(HttpExchange ex, String path) throws IOException {
        Req r = new Req(ex.getRequestMethod(), path);
        parseForm(ex.getRequestURI().getRawQuery(), r.params);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(ex.getRequestBody());
        if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
            parseMultipart(body, boundary(type), r);
        } else if (body.length > 0) {
            parseForm(new String(body, StandardCharsets.UTF_8), r.params);
        }
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth != null && auth.toLowerCase().startsWith("bearer")) {
            String token = auth.substring("bearer".length()).trim();
            r.token = token.isEmpty() ? null : token;
        }
        return r;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseForm(String form, Map<String, String> params) throws UnsupportedEncodingException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            params.put(key, value);
        }
    }

    private static String boundary(String contentType) {
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (!m.find()) {
            throw Req.Fail.http(400, "bad_request", "multipart 缺少 boundary");
        }
        return m.group(1);
    }

    private static final Pattern NAME = Pattern.compile("(?i)(?:^|;)\\s*name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("(?i)filename=\"([^\"]*)\"");
    private static final Pattern PART_TYPE = Pattern.compile("(?im)^content-type:\\s*(.+)$");

    /** Splits a multipart/form-data body into plain fields (params) and files. */
    private static void parseMultipart(byte[] body, String boundary, Req r) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2;
            int next = indexOf(body, delimiter, start);
            int headersEnd = indexOf(body, headerEnd, start);
            if (next < 0 || headersEnd < 0 || headersEnd > next) {
                break;
            }
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headersEnd + 4, Math.max(headersEnd + 4, next - 2));
            Matcher name = NAME.matcher(headers.replace("\r\n", ";"));
            Matcher filename = FILENAME.matcher(headers);
            Matcher partType = PART_TYPE.matcher(headers);
            String field = name.find() ? name.group(1) : "";
            if (filename.find()) {
                r.files.add(new Req.Part(field, filename.group(1), partType.find() ? partType.group(1).trim() : null, content));
            } else {
                r.params.put(field, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
