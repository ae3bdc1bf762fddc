// Stand-in for the app's cloud (its sign-in and the service that commands the litter boxes): a small
// HTTP server on this machine that keeps in memory what the app sends and answers from it. It routes
// on the path alone, since the app names several hosts for the same paths. Every reply is the
// envelope {code, msg, data} that net/Resp.kt reads, with msg never null.
package cloud;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Cloud {
    /** The setting PLApplication reads: requests go to this server instead of the hosts the code names. */
    public static final String SETTING = "eldetia.cloud";
    public static final Gson GSON = new Gson();

    public interface Handler { Object handle(Req r) throws Exception; }

    /** Hands a push (the extra of a custom message, or a notification) to a user's phone. */
    public interface PushSink { void push(int userId, String title, String content, String extraJson, boolean notification); }

    /** Thrown by a handler: the reply is {code, msg, data} with this code. */
    public static class Fail extends RuntimeException {
        public final int code; public final Object data;
        public Fail(int code, String msg) { this(code, msg, null); }
        public Fail(int code, String msg, Object data) { super(msg); this.code = code; this.data = data; }
    }

    /** A reply sent as it is, outside the envelope (a file). */
    public static class Raw {
        public final byte[] bytes; public final String type;
        public Raw(byte[] bytes, String type) { this.bytes = bytes; this.type = type; }
    }

    public static class Req {
        public String method, path;
        public final Map<String, String> vars = new LinkedHashMap<>(), query = new LinkedHashMap<>();
        public byte[] body;
        public Integer userId;
        public JsonObject json() { return JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject(); }
        public int intVar(String name) { return Integer.parseInt(vars.get(name)); }
    }

    private static class Route {
        final String method; final Pattern pattern; final List<String> names; final boolean auth; final Handler handler;
        Route(String method, Pattern pattern, List<String> names, boolean auth, Handler handler) {
            this.method = method; this.pattern = pattern; this.names = names; this.auth = auth; this.handler = handler;
        }
    }

    private final HttpServer server;
    private final List<Route> routes = new ArrayList<>();
    public final List<String> log = new ArrayList<>();
    private int nextId = 1;

    public final Map<Integer, JsonObject> users = new ConcurrentHashMap<>();
    public final Map<String, Integer> tokens = new ConcurrentHashMap<>();
    public final Map<Integer, JsonObject> devices = new ConcurrentHashMap<>();
    /** Device id → the ids of the users who share it, the owner first. */
    public final Map<Integer, Set<Integer>> members = new ConcurrentHashMap<>();
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    public volatile PushSink pushSink;

    private Cloud() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        route("GET", "/1.0/time", false, r -> {
            JsonObject o = new JsonObject();
            o.addProperty("time", now());
            return o;
        });
        route("GET", "/files/{name}", false, r -> new Raw(files.get(r.vars.get("name")), "application/octet-stream"));
        AccountRoutes.register(this);
        PetRoutes.register(this);
        GiftRoutes.register(this);
        DeviceRoutes.register(this);
        DeviceManageRoutes.register(this);
        CameraRoutes.register(this);
    }

    /** Starts the stand-in on a free port of this machine and points the app at it. */
    public static Cloud start() {
        try {
            Cloud c = new Cloud();
            c.server.start();
            System.setProperty(SETTING, c.url());
            return c;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void stop() {
        System.clearProperty(SETTING);
        server.stop(0);
    }

    public String url() { return "http://127.0.0.1:" + server.getAddress().getPort(); }

    /** Registers a handler; {name} in the pattern matches one path segment. */
    public void route(String method, String pattern, boolean auth, Handler handler) {
        List<String> names = new ArrayList<>();
        Matcher m = Pattern.compile("\\{(\\w+)}").matcher(pattern);
        while (m.find()) names.add(m.group(1));
        routes.add(new Route(method, Pattern.compile(pattern.replaceAll("\\{\\w+}", "([^/]+)")), names, auth, handler));
    }

    public synchronized void log(String line) {
        log.add(line);
        System.out.println("[cloud] " + line);
    }

    public synchronized int newId() { return nextId++; }

    public static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }

    /** Creates an account for a phone number. */
    public JsonObject newUser(String phone) {
        JsonObject u = new JsonObject();
        int id = newId();
        u.addProperty("id", id);
        u.addProperty("phone_number", phone);
        u.addProperty("screen_name", "User" + phone.substring(Math.max(0, phone.length() - 4)));
        u.addProperty("avatar", "");
        u.addProperty("gender", 0);
        u.addProperty("device_count", 0);
        u.addProperty("friend_count", 0);
        users.put(id, u);
        return u;
    }

    public JsonObject userByPhone(String phone) {
        for (JsonObject u : users.values()) if (phone.equals(u.get("phone_number").getAsString())) return u;
        return null;
    }

    /** A new access token for the user. */
    public String token(int userId) {
        String t = UUID.randomUUID().toString();
        tokens.put(t, userId);
        return t;
    }

    /** Creates a litter box owned by the user. */
    public JsonObject newDevice(int ownerId, String sn, String name) {
        JsonObject d = new JsonObject();
        int id = newId();
        d.addProperty("id", id);
        d.addProperty("sn", sn);
        d.addProperty("name", name);
        d.addProperty("model", "T1");
        d.addProperty("fm_version", "1.0.0");
        d.addProperty("status", 1);
        d.addProperty("user_id", ownerId);
        d.addProperty("gift", false);
        d.addProperty("sale_version", 1);
        d.addProperty("created_at", now());
        d.addProperty("firstused_at", now());
        devices.put(id, d);
        Set<Integer> m = new LinkedHashSet<>();
        m.add(ownerId);
        members.put(id, m);
        return d;
    }

    public JsonObject deviceBySn(String sn) {
        for (JsonObject d : devices.values()) if (sn.equals(d.get("sn").getAsString())) return d;
        return null;
    }

    /** Sends a push to every user who shares the device. */
    public void pushToMembers(int deviceId, String title, String content, String extraJson, boolean notification) {
        PushSink sink = pushSink;
        if (sink == null) return;
        for (int u : members.getOrDefault(deviceId, Set.of())) sink.push(u, title, content, extraJson, notification);
    }

    private void serve(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        r.path = ex.getRequestURI().getPath();
        r.body = ex.getRequestBody().readAllBytes();
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) for (String kv : q.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) r.query.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth != null && auth.startsWith("Bearer ")) r.userId = tokens.get(auth.substring(7));
        log(r.method + " " + r.path + (q == null ? "" : "?" + q) + (r.body.length > 0 && String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).contains("json") ? " " + new String(r.body, StandardCharsets.UTF_8) : ""));
        int status = 200;
        Object reply;
        Route route = null;
        for (Route x : routes) {
            Matcher m = x.pattern.matcher(r.path);
            if (x.method.equals(r.method) && m.matches()) {
                for (int i = 0; i < x.names.size(); i++) r.vars.put(x.names.get(i), m.group(i + 1));
                route = x;
                break;
            }
        }
        if (route == null) {
            status = 404;
            reply = envelope(404, "not found", null);
        } else if (route.auth && r.userId == null) {
            status = 401;
            reply = envelope(401, "unauthorized", null);
        } else {
            try {
                Object data = route.handler.handle(r);
                reply = data instanceof Raw ? data : envelope(200, "ok", data);
            } catch (Fail f) {
                reply = envelope(f.code, f.getMessage(), f.data);
            } catch (Exception e) {
                e.printStackTrace();
                status = 500;
                reply = envelope(500, String.valueOf(e), null);
            }
        }
        byte[] out;
        if (reply instanceof Raw) {
            Raw raw = (Raw) reply;
            if (raw.bytes == null) { status = 404; out = new byte[0]; } else out = raw.bytes;
            ex.getResponseHeaders().set("Content-Type", raw.type);
        } else {
            out = GSON.toJson((JsonElement) reply).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }

    private static JsonObject envelope(int code, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg == null ? "" : msg);
        o.add("data", data == null ? new JsonObject() : data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        return o;
    }
}
