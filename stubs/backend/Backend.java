/*
 * Backend stand-in (not part of the app): one small working replacement for every server the app talks to,
 * the main API (NetUrl/Global BASE_S .../index.php/V5/), the shop API (.../v3.php/), the old site
 * (.../default.php/Home/), the OSS STS and upload endpoints, and plain files (images, videos, the update package).
 * State is kept in memory, seeded from data.json; every answer is computed from the request and that state.
 * Users are identified by the uid in jsonStr. Phone-code login: User/sendcode prints "SMS code for <phone> ..." to
 * stdout (the log), User/newlogin accepts that code once and creates the user on first login. Seeded users 1-3 have
 * phones 13800000001-3 (password 123456); user 1 is an admin; user 4 is an old account (老花农/654321, no phone).
 * Run: java -cp gson.jar stubs/backend/Backend.java stubs/backend/data.json target/net/backend.p12
 * (scripts/backend.sh does it, with the hosts file that sends the app's host names here).
 */
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.Function;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class Backend {
    static final Gson GSON = new GsonBuilder().serializeNulls().create();
    /** The whole state: data.json's objects, changed by the requests. */
    static JsonObject db;
    /** "Controller/action" (the two path segments after V5/, v3.php/ or Home/) -> answer. */
    static final Map<String, Function<Req, Object>> ROUTES = new HashMap<>();

    /** One request: where it went and what it carried. */
    static class Req {
        String host, method, path, route;
        Map<String, String> query = new LinkedHashMap<>(), form = new LinkedHashMap<>(), headers = new HashMap<>();
        JsonObject json = new JsonObject(); // jsonStr / jsonstr, parsed
        byte[] body;

        String s(String key) { // a value from jsonStr, then the form, then the query
            JsonElement e = json.get(key);
            if (e != null && !e.isJsonNull()) return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            return form.getOrDefault(key, query.get(key));
        }

        int i(String key, int dflt) {
            try { return Integer.parseInt(s(key)); } catch (Exception e) { return dflt; }
        }
    }

    public static void main(String[] args) throws Exception {
        db = JsonParser.parseString(Files.readString(Path.of(args[0]))).getAsJsonObject();
        Routes.register();
        HttpHandler h = Backend::handle;
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        http.createContext("/", h);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        char[] pw = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream f = Files.newInputStream(Path.of(args[1]))) { ks.load(f, pw); }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pw);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ctx));
        https.createContext("/", h);
        https.setExecutor(Executors.newCachedThreadPool());
        https.start();
        System.out.println("backend stand-in listening on 127.0.0.1:80 and :443");
    }

    static void handle(HttpExchange ex) {
        try {
            Req r = new Req();
            r.host = ex.getRequestHeaders().getFirst("Host");
            r.method = ex.getRequestMethod();
            r.path = ex.getRequestURI().getPath();
            r.body = ex.getRequestBody().readAllBytes();
            ex.getRequestHeaders().forEach((k, v) -> r.headers.put(k.toUpperCase(), v.get(0)));
            parseParams(ex.getRequestURI().getRawQuery(), r.query);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseParams(new String(r.body, StandardCharsets.UTF_8), r.form);
            }
            String js = r.query.containsKey("jsonStr") ? r.query.get("jsonStr")
                    : r.query.containsKey("jsonstr") ? r.query.get("jsonstr") : r.form.get("jsonStr");
            if (js != null && !js.isEmpty()) {
                try { r.json = JsonParser.parseString(js).getAsJsonObject(); } catch (Exception ignored) { }
            }
            String[] seg = r.path.replaceAll("^/+|/+$", "").split("/");
            r.route = seg.length >= 2 ? route(seg) : r.path;
            byte[] out;
            String contentType = "application/json; charset=utf-8";
            // The old servers (URLString's, NewURLString's) are gone; of them only the splash the app still asks for is served.
            boolean oldServer = r.host.startsWith("appapi.plantguide.example") || r.host.startsWith("appapi.flowerwiki.example");
            Function<Req, Object> f = oldServer && !r.route.equals("Load/initPage") ? null : ROUTES.get(r.route);
            if (f != null) {
                Object answer;
                if (!signed(r, js)) {
                    System.out.println("CHECKKEY mismatch on " + r.path);
                    answer = H.o("status", 0, "msg", "签名错误");
                } else synchronized (Backend.class) { answer = f.apply(r); }
                if (answer instanceof byte[]) {
                    out = (byte[]) answer;
                    contentType = "application/octet-stream";
                } else if (answer instanceof String && ((String) answer).startsWith("<")) {
                    out = ((String) answer).getBytes(StandardCharsets.UTF_8);
                    contentType = "text/html; charset=utf-8";
                } else {
                    out = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
                }
            } else if ("PUT".equals(r.method)) { // an OSS object upload: keep it, so it can be read back
                synchronized (Backend.class) { FILES.put(r.path, r.body); }
                out = new byte[0];
            } else if (FILES.containsKey(r.path)) {
                out = FILES.get(r.path);
                contentType = "application/octet-stream";
            } else if (r.path.matches("(?i).*\\.(png|jpe?g|gif|webp)$")) {
                // In this stub every image path gets a newly drawn 64×64 PNG sent as image/png,
                // including .jpg, .gif and .webp paths. A file host would instead return the
                // stored file in its own format. The colour comes from the path's hash, so the
                // same path always gives the same picture.
                out = image(r.path);
                contentType = "image/png";
            } else if (r.path.matches("(?i).*\\.(mp4|apk)$")) { // videos and download packages: some bytes of their own
                // The reply is the path written as text 64 times. So in this stub an .mp4 or .apk
                // path returns neither a playable video nor an installable package, unlike a file
                // host, which sends the stored file.
                out = ("file " + r.path + "\n").repeat(64).getBytes(StandardCharsets.UTF_8);
                contentType = "application/octet-stream";
            } else {
                System.out.println("unrouted " + r.method + " " + r.host + r.path);
                // no answer at all from a gone server, so the old screens take their failure path
                if (!oldServer) {
                    ex.sendResponseHeaders(404, -1);
                }
                ex.close();
                return;
            }
            System.out.println(r.method + " " + r.host + r.path + " " + r.json + " -> " + out.length + " bytes");
            ex.getResponseHeaders().set("Content-Type", contentType);
            ex.sendResponseHeaders(200, out.length == 0 ? -1 : out.length);
            try (OutputStream os = ex.getResponseBody()) { os.write(out); }
        } catch (Throwable t) {
            t.printStackTrace();
            try { ex.sendResponseHeaders(500, -1); } catch (Exception ignored) { }
            ex.close();
        }
    }

    /**
     * The app signs API calls: CHECKKEY = md5(jsonStr + key + TIMESTAMP), lowercase hex (utils/Global.getHeaders,
     * the shop key for v3.php). Checked only when both headers come; the digest of the text in UTF-8 or, as a JVM
     * whose default charset is ASCII encodes it, with '?' for every other character.
     */
    static boolean signed(Req r, String js) {
        String ck = r.headers.get("CHECKKEY"), ts = r.headers.get("TIMESTAMP");
        if (ck == null || ts == null) return true;
        String text = (js == null ? "" : js) + (r.path.contains("/v3.php/") ? "YOUR_SHOP_SIGN_KEY" : "YOUR_API_SIGN_KEY") + ts;
        return ck.equalsIgnoreCase(H.md5(text)) || ck.equalsIgnoreCase(H.md5(text.replaceAll("[^\\x00-\\x7f]", "?")));
    }

    /** Uploaded files (OSS PUTs), by path. */
    static final Map<String, byte[]> FILES = new HashMap<>();

    /** "Controller/action" after the API prefix (V5, v3.php, Home); otherwise the last two segments. */
    static String route(String[] seg) {
        for (int i = 0; i < seg.length - 2; i++) {
            if (seg[i].equals("V5") || seg[i].equals("v3.php") || seg[i].equals("Home")) return seg[i + 1] + "/" + seg[i + 2];
        }
        return seg[seg.length - 2] + "/" + seg[seg.length - 1];
    }

    static void parseParams(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String p : raw.split("&")) {
            int eq = p.indexOf('=');
            String k = eq < 0 ? p : p.substring(0, eq), v = eq < 0 ? "" : p.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            } catch (IllegalArgumentException notForm) { // a binary body (an upload) sent with a form type
                return;
            }
        }
    }

    /** A picture for any image path: one solid colour picked from the path, so different pictures differ. */
    static byte[] image(String path) throws Exception {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Color c = Color.getHSBColor((path.hashCode() & 0xffff) / 65535f, 0.45f, 0.85f);
        for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, c.getRGB());
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        ImageIO.write(img, "png", o);
        return o.toByteArray();
    }
}

/** Helpers over the state: collections in db, sets of keys, paging, results, points. */
class H {
    static final java.util.Map<String, java.util.LinkedHashSet<String>> SETS = new HashMap<>();
    /** Phone -> the code last issued for it. */
    static final Map<String, String> CODES = new HashMap<>();
    /** "uid|type|period" -> how often a task was done in that period. */
    static final Map<String, Integer> DONE = new HashMap<>();

    static JsonArray A(String k) {
        JsonArray a = Backend.db.getAsJsonArray(k);
        if (a == null) { a = new JsonArray(); Backend.db.add(k, a); }
        return a;
    }

    static java.util.List<JsonObject> all(String k) {
        java.util.List<JsonObject> l = new java.util.ArrayList<>();
        for (JsonElement e : A(k)) l.add(e.getAsJsonObject());
        return l;
    }

    static java.util.List<JsonObject> where(String k, java.util.function.Predicate<JsonObject> p) {
        java.util.List<JsonObject> l = new java.util.ArrayList<>();
        for (JsonObject o : all(k)) if (p.test(o)) l.add(o);
        return l;
    }

    static JsonObject find(String k, String field, String val) {
        if (val == null) return null;
        for (JsonObject o : all(k)) if (val.equals(s(o, field))) return o;
        return null;
    }

    static void remove(String k, JsonObject o) { A(k).remove(o); }

    static String s(JsonObject o, String f) {
        JsonElement e = o == null ? null : o.get(f);
        if (e == null || e.isJsonNull()) return "";
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int n(JsonObject o, String f) {
        try { return (int) Double.parseDouble(s(o, f)); } catch (Exception e) { return 0; }
    }

    static JsonElement tree(Object v) {
        if (v == null) return com.google.gson.JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        return Backend.GSON.toJsonTree(v);
    }

    /** An object from key/value pairs. */
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) o.add((String) kv[i], tree(kv[i + 1]));
        return o;
    }

    static JsonObject ok(String msg, Object... kv) {
        JsonObject o = o(kv);
        o.addProperty("status", 1);
        o.addProperty("msg", msg);
        return o;
    }

    static JsonObject err(String msg) { return o("status", 0, "msg", msg); }

    static JsonArray arr(java.util.Collection<? extends JsonElement> l) {
        JsonArray a = new JsonArray();
        for (JsonElement e : l) a.add(e);
        return a;
    }

    static JsonArray strs(JsonObject o, String f) {
        JsonElement e = o == null ? null : o.get(f);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static java.util.List<String> list(JsonArray a) {
        java.util.List<String> l = new java.util.ArrayList<>();
        for (JsonElement e : a) l.add(e.getAsString());
        return l;
    }

    /** The page the caller asks for: a 0-based page (nowpage/page/p) of pagecount/pagesize/pcount/count items. */
    static <T> java.util.List<T> page(Backend.Req r, java.util.List<T> items) {
        int p = r.i("nowpage", r.i("page", r.i("p", 0)));
        int size = r.i("pagecount", r.i("pagesize", r.i("pcount", r.i("count", 10))));
        if (size <= 0) size = 10;
        int from = Math.max(0, p) * size;
        if (from >= items.size()) return new java.util.ArrayList<>();
        return new java.util.ArrayList<>(items.subList(from, Math.min(items.size(), from + size)));
    }

    static JsonArray paged(Backend.Req r, java.util.List<? extends JsonElement> items) { return arr(page(r, items)); }

    static String nextId(String k, String f) {
        int max = 0;
        for (JsonObject o : all(k)) max = Math.max(max, n(o, f));
        return String.valueOf(max + 1);
    }

    static java.util.LinkedHashSet<String> set(String name) { return SETS.computeIfAbsent(name, x -> new java.util.LinkedHashSet<>()); }

    static boolean has(String name, String a, String b) { return set(name).contains(a + "|" + b); }

    /** Adds a|b to the set, or removes it when there; true when it is now in. */
    static boolean toggle(String name, String a, String b) {
        String key = a + "|" + b;
        if (set(name).remove(key)) return false;
        set(name).add(key);
        return true;
    }

    /** The b's with a|b in the set (newest first), or the a's with a|b when byB. */
    static java.util.List<String> of(String name, String id, boolean byB) {
        java.util.List<String> l = new java.util.ArrayList<>();
        for (String k : set(name)) {
            String[] p = k.split("\\|", 2);
            if (p.length == 2 && (byB ? p[1] : p[0]).equals(id)) l.add(0, byB ? p[0] : p[1]);
        }
        return l;
    }

    static int count(String name, String b) { return of(name, b, true).size(); }

    static String now() { return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()); }

    static String today() { return new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()); }

    static long ts(String dateline) {
        try { return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").parse(dateline).getTime() / 1000; } catch (Exception e) { return 0; }
    }

    static JsonObject user(String uid) { return find("users", "uid", uid); }

    static String name(String uid) { return s(user(uid), "username"); }

    /** 0 none, 1 a follows b, 2 b follows a, 3 both. */
    static int rel(String a, String b) {
        if (a == null || b == null || a.equals(b)) return 0;
        return (has("follow", a, b) ? 1 : 0) + (has("follow", b, a) ? 2 : 0);
    }

    static boolean admin(String uid) { return "1".equals(s(user(uid), "isadmin")); }

    static JsonObject level(int jifen) {
        JsonObject cur = null, next = null;
        for (JsonObject l : all("levels")) {
            if (n(l, "min") <= jifen) cur = l;
            else if (next == null) next = l;
        }
        JsonObject c = cur.deepCopy();
        c.addProperty("max", next == null ? s(cur, "min") : String.valueOf(n(next, "min")));
        if (next != null) c.add("next", next.deepCopy());
        return c;
    }

    /** Moves points: total jifen grows with gains, actionjifen (spendable) with both; logged. */
    static void points(String uid, int delta, String why) {
        JsonObject u = user(uid);
        if (u == null || delta == 0) return;
        if (delta > 0) u.addProperty("jifen", n(u, "jifen") + delta);
        u.addProperty("actionjifen", n(u, "actionjifen") + delta);
        A("jifenlog").add(o("uid", uid, "name", why, "jifen", (delta > 0 ? "+" : "") + delta, "minus", delta < 0 ? 1 : 0, "time", now()));
    }

    static JsonObject taskDef(String type) {
        for (String g : new String[]{"novice", "daily", "specily"})
            for (JsonElement e : Backend.db.getAsJsonObject("tasks").getAsJsonArray(g))
                if (type.equals(s(e.getAsJsonObject(), "type"))) return e.getAsJsonObject().deepCopy();
        return null;
    }

    static String period(String type) {
        for (JsonElement e : Backend.db.getAsJsonObject("tasks").getAsJsonArray("daily"))
            if (type.equals(s(e.getAsJsonObject(), "type"))) return today();
        return "once";
    }

    static int done(String uid, String type) { return DONE.getOrDefault(uid + "|" + type + "|" + period(type), 0); }

    /** Counts a task for the user and pays its points while under its total; the IntegralEntity callers toast. */
    static JsonObject task(String uid, String type) {
        JsonObject t = taskDef(type);
        if (uid == null || user(uid) == null || t == null) return o("message", "", "name", "", "jifen", "", "current", "", "total", "");
        int d = done(uid, type), total = n(t, "total");
        if (d >= total) return o("message", "", "name", s(t, "name"), "jifen", "", "current", String.valueOf(d), "total", String.valueOf(total));
        DONE.put(uid + "|" + type + "|" + period(type), d + 1);
        points(uid, n(t, "jifen"), s(t, "name"));
        return o("message", "任务完成", "name", s(t, "name"), "jifen", "+" + n(t, "jifen"), "current", String.valueOf(d + 1), "total", String.valueOf(total));
    }

    /** Result with the task's points in jf_res. */
    static JsonObject okTask(String msg, String uid, String type, Object... kv) {
        JsonObject o = ok(msg, kv);
        o.add("jf_res", task(uid, type));
        return o;
    }

    static void sysmsg(String uid, String message) {
        A("sysmsgs").add(o("uid", uid, "id", nextId("sysmsgs", "id"), "type", "0", "message", message, "addtime", now(), "isnew", "1",
                "isreward", "0", "tid", "", "htmlurl", "", "domain", "", "weburl", "", "shareuserid", "", "shareusername", "", "tname", "", "isshare", "0"));
    }

    /** The text value of a multipart part, or null. */
    static String part(byte[] body, String name) {
        String b = new String(body, StandardCharsets.ISO_8859_1);
        int i = b.indexOf("name=\"" + name + "\"");
        if (i < 0) return null;
        int st = b.indexOf("\r\n\r\n", i);
        int en = b.indexOf("\r\n--", st + 4);
        if (st < 0 || en < 0) return null;
        return new String(b.substring(st + 4, en).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
    }

    /** Keeps the files of a multipart body under /upload/..., answering their addresses. */
    static java.util.List<String> files(byte[] body, String host) {
        java.util.List<String> urls = new java.util.ArrayList<>();
        String b = new String(body, StandardCharsets.ISO_8859_1);
        int i = 0;
        while ((i = b.indexOf("filename=\"", i)) >= 0) {
            int st = b.indexOf("\r\n\r\n", i), en = b.indexOf("\r\n--", st + 4);
            if (st < 0 || en < 0) break;
            String path = "/upload/" + (Backend.FILES.size() + 1) + ".png";
            Backend.FILES.put(path, b.substring(st + 4, en).getBytes(StandardCharsets.ISO_8859_1));
            urls.add("http://img.app.example" + path);
            i = en;
        }
        return urls;
    }

    static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h1>" + esc(title)
                + "</h1>" + body + "</body></html>";
    }

    static String esc(String t) { return t == null ? "" : t.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"); }

    static String md5(String t) {
        try {
            byte[] d = java.security.MessageDigest.getInstance("MD5").digest(t.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte x : d) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (Exception e) { return ""; }
    }
}

/** The entity shapes the app reads, computed from the state for a viewer. */
class V {
    static JsonObject userInfo(String uid, String viewer) {
        JsonObject u = H.user(uid);
        if (u == null) return H.o("status", 0, "msg", "用户不存在");
        JsonObject lv = H.level(H.n(u, "jifen"));
        return H.o("status", 1, "msg", "", "uid", uid, "gender", H.s(u, "gender"), "phonebind", H.s(u, "phone").isEmpty() ? 0 : 1,
                "resideprovince", H.s(u, "resideprovince"), "residecity", H.s(u, "residecity"), "residedist", "", "username", H.s(u, "username"),
                "avatarstatus", "1", "sightml", H.s(u, "sightml"), "avatar", H.s(u, "avatar"),
                "gz_count", String.valueOf(H.of("follow", uid, false).size()), "fs_count", String.valueOf(H.count("follow", uid)),
                "creationcount", "0", "action_count", H.where("posts", p -> uid.equals(H.s(p, "authorid"))).size() + H.where("moments", p -> uid.equals(H.s(p, "authorid"))).size(),
                "huahuano", H.s(u, "huahuano"), "groupid", H.s(u, "groupid"), "chattype", u.has("chattype") ? H.s(u, "chattype") : "1",
                "grouptitle", H.s(u, "grouptitle"), "isfollow", H.rel(viewer, uid), "isblack", H.has("black", viewer, uid) ? 1 : 0,
                "speaking", H.n(u, "speaking"), "daren", H.s(u, "daren"), "darenname", H.s(u, "darenname"), "level", H.s(lv, "txt"),
                "levelindex", H.n(lv, "i"), "isadmin", H.s(u, "isadmin"),
                "ffg_count", String.valueOf(H.where("moments", p -> uid.equals(H.s(p, "authorid"))).size()),
                "forum_count", String.valueOf(H.where("posts", p -> uid.equals(H.s(p, "authorid"))).size()),
                "zan_count", String.valueOf(zans(uid, false).size()), "gardencount", String.valueOf(H.where("garden", g -> uid.equals(H.s(g, "uid"))).size()),
                "jifen", String.valueOf(H.n(u, "jifen")), "actionjifen", String.valueOf(H.n(u, "actionjifen")),
                "signin", H.today().equals(H.s(u, "lastsign")) ? "1" : "0", "isuserclose", u.has("isuserclose") ? H.s(u, "isuserclose") : "0",
                "medalindex", H.s(u, "medalindex"), "userdetailsbg", H.s(u, "userdetailsbg"));
    }

    /** Likes others gave to the user's posts and moments, or (given) the likes the user gave: {uid, kind, id, item}. */
    static java.util.List<JsonObject> zans(String uid, boolean given) {
        java.util.List<JsonObject> l = new java.util.ArrayList<>();
        for (String kind : new String[]{"posts", "moments"}) {
            for (String k : H.set("like:" + kind)) {
                String[] p = k.split("\\|");
                JsonObject t = H.find(kind, "tid", p[1]);
                if (t != null && (given ? uid.equals(p[0]) : uid.equals(H.s(t, "authorid")) && !uid.equals(p[0]))) l.add(0, H.o("uid", p[0], "kind", kind, "id", p[1], "item", t));
            }
        }
        return l;
    }

    /** The author fields most lists carry. */
    static void author(JsonObject o, String uid) {
        JsonObject u = H.user(uid);
        JsonObject lv = H.level(H.n(u, "jifen"));
        o.addProperty("authorid", uid);
        o.addProperty("author", H.s(u, "username"));
        o.addProperty("username", H.s(u, "username"));
        o.addProperty("avatar", H.s(u, "avatar"));
        o.addProperty("isadmin", H.s(u, "isadmin"));
        o.addProperty("daren", H.s(u, "daren"));
        o.addProperty("darenname", H.s(u, "darenname"));
        o.addProperty("adminname", "1".equals(H.s(u, "isadmin")) ? H.s(u, "grouptitle") : "");
        o.addProperty("medalindex", H.s(u, "medalindex"));
        o.addProperty("groupid", H.s(u, "groupid"));
        o.addProperty("grouptitle", H.s(u, "grouptitle"));
        o.addProperty("levelindex", H.n(lv, "i"));
    }

    static JsonArray imgs(JsonArray urls) {
        JsonArray a = new JsonArray();
        for (JsonElement e : urls) {
            String u = e.getAsString();
            a.add(H.o("isimage", 1, "attachment_ori", u, "message", "", "des", "", "metion", new JsonArray(), "attachment", u, "attachment_thumb", u, "thumb", u));
        }
        return a;
    }

    static JsonArray mentions(JsonArray ids) {
        JsonArray a = new JsonArray();
        for (JsonElement e : ids) {
            String id = e.isJsonPrimitive() ? e.getAsString() : H.s(e.getAsJsonObject(), "uid");
            if (H.user(id) != null) a.add(H.o("uid", id, "username", H.name(id)));
        }
        return a;
    }

    static String attachment(JsonObject p) {
        return !H.s(p, "videourl").isEmpty() ? "1" : H.strs(p, "img").size() > 0 ? "2" : "0";
    }

    static JsonObject post(JsonObject p, String viewer) {
        String tid = H.s(p, "tid"), fid = H.s(p, "fid");
        JsonObject f = H.find("forums", "fid", fid);
        java.util.List<JsonObject> reps = H.where("replies", x -> tid.equals(H.s(x, "tid")));
        JsonObject o = H.o("fid", fid, "forumname", H.s(f, "name"), "forum", H.s(f, "name"), "rewardpoint", H.s(p, "rewardpoint"),
                "subject", H.s(p, "subject"), "message", H.s(p, "message"), "metion", mentions(H.strs(p, "metion")), "img", imgs(H.strs(p, "img")),
                "tid", tid, "type", 0, "ishot", H.n(p, "ishot"), "dateline", H.s(p, "dateline"), "read", H.has("history:posts", viewer, tid),
                "shengname", H.s(p, "shengname"), "shiname", H.s(p, "shiname"), "attachment", attachment(p), "videourl", H.s(p, "videourl"),
                "imgcount", H.strs(p, "img").size(), "digest", H.s(p, "digest"), "likestatus", H.has("like:posts", viewer, tid) ? "1" : "0",
                "like_count", H.count("like:posts", tid), "replies", reps.size(),
                "isreward", H.s(p, "isreward"), "collect", H.has("collect:posts", viewer, tid) ? 1 : 0,
                "isblack", H.has("black", viewer, H.s(p, "authorid")) ? 1 : 0, "level", manage(viewer, H.s(p, "authorid")),
                "rewardstatus", H.s(p, "rewardstatus"), "floorReplies", (int) reps.stream().filter(x -> H.s(x, "authorid").equals(H.s(p, "authorid"))).count(),
                "speaking", H.n(H.user(viewer), "speaking"), "isCanEdit", H.s(p, "authorid").equals(viewer) ? "1" : "0",
                "isfollow", H.rel(viewer, H.s(p, "authorid")), "minreply", 0, "salesmodel", H.s(p, "salesmodel"));
        author(o, H.s(p, "authorid"));
        return o;
    }

    /** The viewer's say over an item: 0 none, 1 its author, 3 an admin. */
    static int manage(String viewer, String author) { return H.admin(viewer) ? 3 : viewer != null && viewer.equals(author) ? 1 : 0; }

    static JsonObject reply(JsonObject x, String viewer) {
        String rid = H.s(x, "rid"), tid = H.s(x, "tid");
        JsonObject p = H.find("posts", "tid", tid);
        JsonObject rep = H.find("replies", "rid", H.s(x, "repid"));
        java.util.List<JsonObject> all = H.where("replies", y -> tid.equals(H.s(y, "tid")) && ("1".equals(H.s(p, "isreward")) ? H.s(y, "mainrepid").isEmpty() : true));
        int floor = all.indexOf(x) + 1;
        boolean threadAuthor = viewer != null && viewer.equals(H.s(p, "authorid"));
        JsonObject o = H.o("rid", rid, "tid", tid, "message", H.s(x, "message"), "metion", mentions(H.strs(x, "metion")), "img", imgs(H.strs(x, "img")),
                "dateline", H.s(x, "dateline"), "recommend_add", H.count("like:replies", rid), "likestatus", H.has("like:replies", viewer, rid) ? 1 : 0,
                "replycount", String.valueOf(H.where("replies", y -> rid.equals(H.s(y, "mainrepid"))).size()),
                "isdel", viewer != null && (viewer.equals(H.s(x, "authorid")) || H.admin(viewer)) ? "1" : "0",
                "iscanaccept", threadAuthor && "1".equals(H.s(p, "isreward")) && !"1".equals(H.s(p, "rewardstatus")) && !viewer.equals(H.s(x, "authorid")) ? "1" : "0",
                "isrewardbest", H.s(x, "best").isEmpty() ? "0" : "1", "isofficerewardbest", "0", "repid", H.s(x, "repid"),
                "repauthorid", H.s(rep, "authorid"), "repauthor", H.name(H.s(rep, "authorid")), "mainrepid", H.s(x, "mainrepid"),
                "position", floor > 0 ? floor + "楼" : "", "isfollow", H.rel(viewer, H.s(x, "authorid")), "forumname", "", "subject", H.s(p, "subject"),
                "type", 0, "isimage", H.strs(x, "img").size() > 0 ? 1 : 0, "des", "", "attachment", "", "attachment_thumb", "", "thumb", "", "videourl", "",
                "level", 0);
        author(o, H.s(x, "authorid"));
        return o;
    }

    static JsonObject comment(JsonObject c, String viewer) {
        JsonObject m = H.find("moments", "tid", H.s(c, "tid"));
        JsonObject o = H.o("pid", H.s(c, "pid"), "rid", H.s(c, "pid"), "tid", H.s(c, "tid"), "message", H.s(c, "message"),
                "repauthorid", H.s(c, "repauthorid"), "repauthor", H.name(H.s(c, "repauthorid")), "metion", mentions(H.strs(c, "metion")),
                "isdel", viewer != null && (viewer.equals(H.s(c, "authorid")) || viewer.equals(H.s(m, "authorid")) || H.admin(viewer)) ? "1" : "0",
                "type", 0, "recommend_add", "0", "dateline", H.s(c, "dateline"));
        author(o, H.s(c, "authorid"));
        return o;
    }

    static JsonObject praise(String uid) {
        JsonObject o = H.o();
        author(o, uid);
        return o;
    }

    static JsonObject topic(JsonObject t) {
        String id = H.s(t, "id");
        int n = H.where("moments", m -> H.list(H.strs(m, "topics")).contains(id)).size();
        return H.o("id", id, "imgurl", H.s(t, "imgurl"), "name", H.s(t, "name"), "content", H.s(t, "content"), "count", String.valueOf(n),
                "newcount", String.valueOf(n), "views", String.valueOf(H.n(t, "views")));
    }

    static JsonObject moment(JsonObject m, String viewer) {
        String tid = H.s(m, "tid");
        JsonArray likes = new JsonArray();
        for (String u : H.of("like:moments", tid, true)) likes.add(praise(u));
        JsonArray comments = new JsonArray();
        java.util.List<JsonObject> cs = H.where("comments", c -> tid.equals(H.s(c, "tid")));
        for (JsonObject c : cs) comments.add(comment(c, viewer));
        JsonArray topics = new JsonArray();
        for (String id : H.list(H.strs(m, "topics"))) { JsonObject t = H.find("topics", "id", id); if (t != null) topics.add(topic(t)); }
        JsonArray img = H.strs(m, "img");
        JsonArray thumbs = img.size() > 0 ? img : new JsonArray();
        if (img.size() == 0 && !H.s(m, "videourl").isEmpty()) thumbs.add("http://img.app.example/thumb/ffg" + tid + ".png");
        JsonObject o = H.o("attachment", H.s(m, "videourl").isEmpty() ? "2" : "1", "type", 0, "tid", tid, "isfollow", H.rel(viewer, H.s(m, "authorid")),
                "like_count", String.valueOf(likes.size()), "likelist", likes, "likestatus", H.has("like:moments", viewer, tid) ? 1 : 0,
                "comment", comments, "comment_count", String.valueOf(cs.size()), "adverttype", "", "url", "", "imageurl", "",
                "message", H.s(m, "message"), "topics", topics, "metion", mentions(H.strs(m, "metion")), "expanded", false,
                "dateline", H.s(m, "dateline"), "shengname", H.s(m, "shengname"), "shiname", H.s(m, "shiname"), "imgthumb", thumbs,
                "videourl", H.s(m, "videourl"), "img", img, "level", manage(viewer, H.s(m, "authorid")), "ishot", H.n(m, "ishot"),
                "collect", H.has("collect:moments", viewer, tid) ? 1 : 0, "isblack", H.has("black", viewer, H.s(m, "authorid")) ? 1 : 0,
                "isdel", viewer != null && (viewer.equals(H.s(m, "authorid")) || H.admin(viewer)) ? "1" : "0");
        author(o, H.s(m, "authorid"));
        return o;
    }

    static String pic(JsonObject a) { return "http://img.app.example/article/" + H.s(a, "id") + ".png"; }

    static JsonObject article(JsonObject a) {
        return H.o("id", H.s(a, "id"), "domain", "0", "htmlurl", "", "picname", pic(a), "title", H.s(a, "title"), "cat_name", H.s(a, "cat_name"),
                "clicksum", String.valueOf(H.n(a, "clicksum")));
    }

    static JsonObject artComment(JsonObject c, String viewer) {
        String pid = H.s(c, "pid");
        JsonObject rep = H.find("artcomments", "pid", H.s(c, "rid"));
        JsonObject o = H.o("type", 0, "title", "", "pid", pid, "tid", H.s(c, "articleid"), "likestatus", H.has("like:artcomments", viewer, pid) ? 1 : 0,
                "like_count", String.valueOf(H.count("like:artcomments", pid)), "message", H.s(c, "message"), "metion", mentions(H.strs(c, "metion")),
                "replycount", String.valueOf(H.where("artcomments", x -> pid.equals(H.s(x, "mainpid"))).size()),
                "isdel", viewer != null && (viewer.equals(H.s(c, "authorid")) || H.admin(viewer)) ? "1" : "0", "dateline", H.s(c, "dateline"),
                "isreply", H.s(c, "rid").isEmpty() ? "0" : "1", "repauthorid", H.s(rep, "authorid"), "repauthor", H.name(H.s(rep, "authorid")),
                "img", new JsonArray(), "cat_name", "", "clicksum", "", "picname", "", "cont_type", "0", "id", H.s(c, "articleid"), "domain", "0", "htmlurl", "");
        author(o, H.s(c, "authorid"));
        return o;
    }

    static JsonObject plant(JsonObject p) {
        return H.o("plantpic", "http://img.app.example/plant/" + H.s(p, "pid") + ".png", "pname", H.s(p, "pname"), "intro", H.s(p, "intro"), "pid", H.s(p, "pid"));
    }

    static JsonObject userItem(String uid, String viewer) {
        JsonObject u = H.user(uid);
        return H.o("uid", uid, "username", H.s(u, "username"), "avatar", H.s(u, "avatar"), "state", H.rel(viewer, uid),
                "resideprovince", H.s(u, "resideprovince"), "residecity", H.s(u, "residecity"));
    }

    static JsonObject near(String uid, String viewer, double lat, double lng) {
        JsonObject u = H.user(uid);
        double d = (u != null && u.has("lat") && lat != 0 ? Math.hypot(u.get("lat").getAsDouble() - lat, u.get("lng").getAsDouble() - lng) : 0) * 111;
        int rel = H.rel(viewer, uid);
        return H.o("uid", uid, "state", String.valueOf(rel == 0 ? 2 : rel), "isfollow", String.valueOf(rel), // state: 1 followed, 2 not, 3 both "avatar", H.s(u, "avatar"),
                "username", H.s(u, "username"), "levelindex", H.n(H.level(H.n(u, "jifen")), "i"), "fans", String.valueOf(H.count("follow", uid)),
                "distance", String.format("%.1f", d)); // the app adds "km"
    }

    static JsonObject address(JsonObject a) {
        JsonObject o = a.deepCopy();
        String[] names = areaNames(H.s(a, "shengid"), H.s(a, "shiid"), H.s(a, "quid"));
        o.addProperty("shengname", names[0]);
        o.addProperty("shiname", names[1]);
        o.addProperty("quname", names[2]);
        o.addProperty("saddr", H.s(a, "haddr")); // the street; the app puts the area names before it
        return o;
    }

    static String[] areaNames(String sheng, String shi, String qu) {
        String[] r = {"", "", ""};
        for (JsonObject s : H.all("areas")) {
            if (!H.s(s, "id").equals(sheng)) continue;
            r[0] = H.s(s, "name");
            for (JsonElement c : s.getAsJsonArray("cities")) {
                if (!H.s(c.getAsJsonObject(), "id").equals(shi)) continue;
                r[1] = H.s(c.getAsJsonObject(), "name");
                for (JsonElement q : c.getAsJsonObject().getAsJsonArray("qu"))
                    if (H.s(q.getAsJsonObject(), "id").equals(qu)) r[2] = H.s(q.getAsJsonObject(), "name");
            }
        }
        return r;
    }

    /** Items grouped by day, newest first: MomentsTimeEntity / IntegralDetails-like rows. */
    static JsonArray byDay(java.util.List<JsonObject> items, java.util.function.Function<JsonObject, JsonObject> item, int type) {
        JsonArray out = new JsonArray();
        JsonObject cur = null;
        String lastY = null;
        for (JsonObject x : items) {
            String d = H.s(x, "dateline");
            String y = d.length() >= 4 ? d.substring(0, 4) : "", m = d.length() >= 7 ? d.substring(5, 7) : "", dd = d.length() >= 10 ? d.substring(8, 10) : "";
            if (cur == null || !(y + m + dd).equals(H.s(cur, "y") + H.s(cur, "m") + H.s(cur, "d"))) {
                cur = H.o("y", y, "m", m, "d", dd, "showY", !y.equals(lastY), "showMD", true, "type", type, "list", new JsonArray());
                lastY = y;
                out.add(cur);
            }
            cur.getAsJsonArray("list").add(item.apply(x));
        }
        return out;
    }
}

/** The answers, by route ("Controller/action"). */
class Routes {
    static void put(String route, Function<Backend.Req, Object> f) { Backend.ROUTES.put(route, f); }

    static String uid(Backend.Req r) { String u = r.s("uid"); return u == null || u.isEmpty() || H.user(u) == null ? null : u; }

    static double dbl(Backend.Req r, String k) { try { return Double.parseDouble(r.s(k)); } catch (Exception e) { return 0; } }

    static String str(Backend.Req r, String k) { String v = r.s(k); return v == null ? "" : v; }

    static JsonArray jarr(Backend.Req r, String k) {
        JsonElement e = r.json.get(k);
        if (e != null && e.isJsonArray()) return e.getAsJsonArray();
        String v = r.s(k);
        JsonArray a = new JsonArray();
        if (v == null || v.isEmpty()) return a;
        try { JsonElement p = JsonParser.parseString(v); if (p.isJsonArray()) return p.getAsJsonArray(); } catch (Exception ignored) { }
        for (String x : v.split(",")) if (!x.trim().isEmpty()) a.add(x.trim());
        return a;
    }

    static <T> java.util.List<T> rev(java.util.List<T> l) { java.util.Collections.reverse(l); return l; }

    static void register() {
        for (JsonElement e : H.A("follows")) H.set("follow").add(e.getAsJsonArray().get(0).getAsString() + "|" + e.getAsJsonArray().get(1).getAsString());
        start();
        community();
        flower();
        knowledge();
        mine();
        integral();
        shop();
        login();
        settings();
        others();
    }

    // ---- start path: splash, MainActivity, the four tabs ----
    static void start() {
        put("Load/initPage", r -> Backend.db.getAsJsonObject("splash"));
        put("PersonalInfo/info", r -> V.userInfo(r.s("uid"), r.s("aid")));
        put("Jifen/newsign", r -> {
            String u = uid(r);
            if (u == null) return H.o("data", null);
            JsonObject us = H.user(u);
            if (H.today().equals(H.s(us, "lastsign")))
                return H.o("data", H.o("current", H.n(us, "signdays"), "jifen", "0", "message", "今天已经签到过了", "total", "1", "name", "签到"));
            String yesterday = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() - 86400000L));
            int days = yesterday.equals(H.s(us, "lastsign")) ? H.n(us, "signdays") % 7 + 1 : 1;
            us.addProperty("lastsign", H.today());
            us.addProperty("signdays", days);
            us.addProperty("totalsign", H.n(us, "totalsign") + 1);
            int pts = Backend.db.getAsJsonArray("signrewards").get(days - 1).getAsInt();
            H.points(u, pts, "签到");
            H.DONE.put(u + "|sign|" + H.period("sign"), 1); // the 签到 task is done; the sign-in above paid it
            return H.o("data", H.o("current", days, "jifen", "+" + pts, "message", "签到成功", "total", "7", "name", "签到"));
        });
        put("CommonAdvert/returnAdvertStatus", r -> H.o("article", 1, "forum", 1, "isjoin", 0));
        put("CommonAdvert/returnShowCount", r -> H.o("showcount", 10, "ckickcount", 2));
        put("CommonAdvert/returnMineAdvert", r -> {
            for (JsonObject a : H.all("ads")) if ("mine".equals(H.s(a, "place"))) return H.o("index", H.s(a, "index"), "url", H.s(a, "url"), "imagurl", H.s(a, "imageurl"));
            return H.o("index", "", "url", "", "imagurl", "");
        });
        put("PointAdvert/isUserJoinLottrey", r -> {
            String u = uid(r);
            return H.o("article", 1, "forum", 1, "isjoin", u != null && H.done(u, "pointlottery") > 0 ? 1 : 0);
        });
        put("User/checkuserblack", r -> {
            String u = r.s("uid"), b = r.s("black_uid");
            JsonObject bu = H.user(b);
            return H.o("state", H.has("black", u, b) ? 1 : 0, "isuserclose", bu != null && bu.has("isuserclose") ? H.s(bu, "isuserclose") : "0",
                    "speaking", H.n(bu, "speaking"), "setspeak", H.admin(u) && !String.valueOf(u).equals(b) ? 1 : 0, "isSuper", "1".equals(H.s(H.user(u), "groupid")) ? "1" : "0");
        });
        put("PersonalInfo/updateuserregistrationid", r -> {
            JsonObject u = H.user(r.s("uid"));
            if (u == null) return H.err("未登录");
            u.addProperty("registrationid", str(r, "registrationid"));
            return H.ok("");
        });
        put("PersonalInfo/updateactivetime", r -> 1);
        put("Application/getversion", r -> {
            JsonObject v = Backend.db.getAsJsonObject("versions").getAsJsonObject(str(r, "appid"));
            return v == null ? H.o("des", "", "version", "", "downurl", "", "msg", new JsonArray()) : H.o("des", "", "version", H.s(v, "version"), "downurl", H.s(v, "downurl"), "msg", v.get("msg"));
        });
        // Tab 0: the plant index.
        put("FindFlower/index", r -> {
            JsonArray hot = new JsonArray();
            java.util.TreeMap<String, JsonArray> byZimu = new java.util.TreeMap<>();
            for (JsonObject p : H.all("plants")) {
                String pic = "http://img.app.example/plant/" + H.s(p, "pid") + ".png";
                if (H.n(p, "hot") == 1) hot.add(H.o("plantpic", pic, "pname", H.s(p, "pname"), "pid", H.s(p, "pid")));
                byZimu.computeIfAbsent(H.s(p, "zimu"), z -> new JsonArray()).add(H.o("zimu", H.s(p, "zimu"), "plantpic", pic, "pname", H.s(p, "pname"), "pid", H.s(p, "pid")));
            }
            JsonArray list = new JsonArray();
            byZimu.forEach((z, items) -> list.add(H.o("zimu", z, "items", items)));
            return H.o("hot", hot, "list", list);
        });
        put("FindFlower/tukuimg", r -> { // a JSON array of picture addresses: the identify banner, or a plant's gallery
            JsonArray a = new JsonArray();
            if ("shihua".equals(r.s("name"))) { a.add("http://img.app.example/banner/shihua.png"); return a; }
            JsonObject p = H.find("plants", "imgflag", r.s("imgflag"));
            java.util.List<String> l = new java.util.ArrayList<>();
            if (p != null) for (int i = 1; i <= 6; i++) l.add("http://img.app.example/tuku/" + H.s(p, "imgflag") + "/" + i + ".png");
            for (String x : H.page(r, l)) a.add(x);
            return a;
        });
        // Tab 1: community tabs.
        put("Message/newhotperForum", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject f : H.all("forums"))
                a.add(H.o("fid", H.s(f, "fid"), "name", H.s(f, "name"), "minjifen", H.n(f, "minjifen"), "tips", H.strs(f, "tips"), "flag", H.strs(f, "flag"),
                        "show", true, "isnew", H.where("posts", p -> H.s(p, "fid").equals(H.s(f, "fid")) && H.s(p, "dateline").startsWith(H.today())).isEmpty() ? "0" : "1"));
            return a;
        });
        put("Message/newforumscrolllist", r -> {
            JsonArray a = new JsonArray();
            String fid = str(r, "fid");
            for (JsonObject p : H.where("posts", p -> H.n(p, "digest") == 1 && (fid.startsWith("-") || fid.isEmpty() || fid.equals(H.s(p, "fid")))))
                a.add(H.o("tid", H.s(p, "tid"), "isreward", H.s(p, "isreward"), "type", 0, "adverttype", "", "url", "",
                        "imageurl", H.strs(p, "img").size() > 0 ? H.strs(p, "img").get(0).getAsString() : "http://img.app.example/banner/post" + H.s(p, "tid") + ".png"));
            return a;
        });
        put("Message/forumRecommendMenuList", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject f : H.all("forums")) a.add(H.o("pic", "http://img.app.example/forum/" + H.s(f, "fid") + ".png", "name", H.s(f, "name"), "fid", H.s(f, "fid")));
            return a;
        });
        put("Message/QAPages", r -> {
            String viewer = r.s("uid"), fid = str(r, "fid"), kw = str(r, "keyword");
            int filter = r.i("rewardfilter", 1);
            String rewardtype = str(r, "rewardtype");
            java.util.List<JsonObject> l = rev(H.where("posts", p -> {
                if (H.has("black", viewer, H.s(p, "authorid"))) return false;
                if (("-2".equals(fid) || fid.isEmpty() && "2".equals(r.s("type"))) && H.n(p, "digest") != 1) return false; // 精选
                if (!fid.isEmpty() && !fid.startsWith("-") && !fid.equals(H.s(p, "fid"))) return false;
                if (!kw.isEmpty() && !(H.s(p, "subject") + H.s(p, "message")).contains(kw) && !H.s(H.find("forums", "fid", H.s(p, "fid")), "name").equals(kw)) return false;
                if ("29".equals(fid)) {
                    int answers = H.where("replies", x -> H.s(x, "tid").equals(H.s(p, "tid")) && H.s(x, "repid").isEmpty()).size();
                    boolean accepted = "1".equals(H.s(p, "rewardstatus"));
                    if (filter == 4 && answers > 0 || filter == 2 && (answers == 0 || accepted) || filter == 3 && !accepted) return false;
                    if ("1".equals(rewardtype) && H.n(p, "rewardpoint") < 100 || "2".equals(rewardtype)) return false;
                }
                return true;
            }));
            java.util.List<JsonObject> out = new java.util.ArrayList<>();
            for (JsonObject p : H.page(r, l)) out.add(V.post(p, viewer));
            return H.arr(out);
        });
        put("Message/like", r -> like(r, "posts", "zan"));
        put("Message/newshare", r -> {
            JsonObject p = H.find("posts", "tid", r.s("tid"));
            if (p == null) return H.o("attachment", "", "subject", "", "message", "", "url_path", "");
            return H.o("attachment", H.strs(p, "img").size() > 0 ? H.strs(p, "img").get(0).getAsString() : "http://img.app.example/share/post.png",
                    "subject", H.s(p, "subject"), "message", H.s(p, "message"), "url_path", "https://m.app.example/post/" + H.s(p, "tid"));
        });
        // Tab 2: flower moments.
        put("FlowerFriendsGroups/groupsls", r -> {
            String viewer = r.s("uid"), topic = str(r, "topic");
            int type = r.i("type", 2);
            java.util.List<JsonObject> l = rev(H.where("moments", m -> {
                if (H.has("black", viewer, H.s(m, "authorid"))) return false;
                if (!topic.isEmpty() && !"0".equals(topic)) return H.list(H.strs(m, "topics")).contains(topic);
                if ("0".equals(topic) && r.s("type") == null) return H.strs(m, "topics").size() > 0; // the topic tab: moments in any topic
                if (type == 1) return H.n(m, "ishot") == 1;
                if (type == 3) return viewer != null && H.has("follow", viewer, H.s(m, "authorid"));
                return true;
            }));
            if (!topic.isEmpty() && !"0".equals(topic) && type == 1) l.sort((a, b) -> H.count("like:moments", H.s(b, "tid")) - H.count("like:moments", H.s(a, "tid")));
            java.util.List<JsonObject> out = new java.util.ArrayList<>();
            for (JsonObject m : H.page(r, l)) out.add(V.moment(m, viewer));
            return H.arr(out);
        });
        put("Topic/search", r -> {
            String top = str(r, "topid"), kw = str(r, "keyword");
            JsonArray a = new JsonArray();
            for (JsonObject t : H.all("topics"))
                if ((top.isEmpty() || top.equals(H.s(t, "id"))) && (kw.isEmpty() || H.s(t, "name").contains(kw))) {
                    if (!top.isEmpty()) t.addProperty("views", H.n(t, "views") + 1);
                    a.add(V.topic(t));
                }
            return a;
        });
        put("Topic/info", r -> { JsonObject t = H.find("topics", "id", r.s("id")); return t == null ? H.o() : V.topic(t); });
        put("FlowerFriendsGroups/newmsg", r -> {
            long last = r.i("lasttime", 0);
            return H.ok("", "newmsg", H.where("moments", m -> H.ts(H.s(m, "dateline")) > last).size());
        });
        put("User/getWaringCount", r -> {
            String u = r.s("uid");
            return H.o("bbs_self", unread(u, "posts").size(), "bbs_avatar", unread(u, "posts").isEmpty() ? "" : H.s(unread(u, "posts").get(0), "avatar"),
                    "ffg_self", unread(u, "moments").size(), "ffg_avatar", unread(u, "moments").isEmpty() ? "" : H.s(unread(u, "moments").get(0), "avatar"),
                    "sysmsgcount", H.where("sysmsgs", m -> H.s(m, "uid").equals(u) && "1".equals(H.s(m, "isnew"))).size());
        });
        // Tab 3: mine.
        put("MyGarden/gardenList", r -> {
            String u = str(r, "uid"), kw = str(r, "keyword");
            java.util.List<JsonObject> l = rev(H.where("garden", g -> u.equals(H.s(g, "uid")) && (kw.isEmpty() || (H.s(g, "name") + H.s(g, "kind")).contains(kw))));
            JsonArray a = new JsonArray();
            for (JsonObject g : H.page(r, l)) {
                long days = (System.currentTimeMillis() / 1000 - H.ts(H.s(g, "time") + " 00:00")) / 86400;
                a.add(H.o("imageurl", H.s(g, "imageurl"), "name", H.s(g, "name"), "gardenid", H.s(g, "gardenid"), "kind", H.s(g, "kind"),
                        "imgori", H.s(g, "imageurl"), "time", H.s(g, "time"), "day", String.valueOf(Math.max(0, days))));
            }
            return H.o("count", String.valueOf(l.size()), "list", a);
        });
    }

    /** An uploaded object's key (OSS) as an address; addresses stay. */
    static String url(String k) { return k == null || k.isEmpty() || k.startsWith("http") ? k : "http://img.app.example/" + k.replaceAll("^/+", ""); }

    static JsonArray urls(JsonArray a) {
        JsonArray o = new JsonArray();
        for (JsonElement e : a) { String x = e.isJsonPrimitive() ? e.getAsString() : e.isJsonObject() ? H.s(e.getAsJsonObject(), "url") : ""; if (!x.isEmpty()) o.add(url(x)); }
        return o;
    }

    static boolean closed(String u) { return "1".equals(H.s(H.user(u), "isuserclose")); }

    static boolean muted(String u) { return H.n(H.user(u), "speaking") == 1 || closed(u); }

    // ---- community ----
    static void community() {
        put("Message/detail", r -> {
            JsonObject p = H.find("posts", "tid", r.s("tid"));
            return p == null ? H.o("tid", "") : V.post(p, r.s("uid"));
        });
        put("Message/newcommentlist", r -> {
            String tid = str(r, "tid"), viewer = r.s("uid");
            JsonObject p = H.find("posts", "tid", tid);
            java.util.List<JsonObject> l = H.where("replies", x -> tid.equals(H.s(x, "tid")) // every floor, replies to replies too (they carry repauthor)
                    && (!"1".equals(r.s("master")) || H.s(x, "authorid").equals(H.s(p, "authorid"))));
            if ("desc".equals(r.s("order"))) rev(l);
            java.util.List<JsonObject> out = new java.util.ArrayList<>();
            for (JsonObject x : H.page(r, l)) out.add(V.reply(x, viewer));
            return H.arr(out);
        });
        put("Message/rewardcommentlist", r -> {
            String tid = str(r, "tid");
            java.util.List<JsonObject> out = new java.util.ArrayList<>();
            for (JsonObject x : H.page(r, H.where("replies", x -> tid.equals(H.s(x, "tid")) && H.s(x, "mainrepid").isEmpty() && H.s(x, "best").isEmpty())))
                out.add(V.reply(x, r.s("uid")));
            return H.arr(out);
        });
        put("Message/rewardBestcommentlist", r -> {
            String tid = str(r, "tid");
            java.util.List<JsonObject> out = new java.util.ArrayList<>();
            for (JsonObject x : H.where("replies", x -> tid.equals(H.s(x, "tid")) && !H.s(x, "best").isEmpty())) out.add(V.reply(x, r.s("uid")));
            return H.arr(out);
        });
        put("Message/rewardcommentreplylist", r -> {
            String pid = str(r, "pid");
            java.util.List<JsonObject> out = new java.util.ArrayList<>();
            for (JsonObject x : H.page(r, H.where("replies", x -> pid.equals(H.s(x, "mainrepid"))))) out.add(V.reply(x, r.s("uid")));
            return H.arr(out);
        });
        put("Message/replyforum", r -> {
            String u = uid(r), tid = str(r, "tid");
            JsonObject p = H.find("posts", "tid", tid);
            if (u == null) return H.err("请先登录");
            if (p == null) return H.err("帖子不存在");
            if (muted(u)) return H.err("您已被禁言");
            if (str(r, "message").trim().isEmpty() && jarr(r, "img").size() == 0) return H.err("内容不能为空");
            String pid = str(r, "pid");
            JsonObject parent = H.find("replies", "rid", pid);
            String main = parent == null ? "" : H.s(parent, "mainrepid").isEmpty() ? pid : H.s(parent, "mainrepid");
            H.A("replies").add(H.o("rid", H.nextId("replies", "rid"), "tid", tid, "authorid", u, "message", str(r, "message"), "img", urls(jarr(r, "img")),
                    "metion", jarr(r, "metion"), "dateline", H.now(), "repid", pid, "mainrepid", main, "repauthorid", H.s(parent, "authorid")));
            return H.okTask("回复成功", u, "sendreply");
        });
        put("Message/deleteReply", r -> {
            String u = uid(r);
            JsonObject x = H.find("replies", "rid", r.s("pid"));
            if (x == null) return H.err("回复不存在");
            if (u == null || !(u.equals(H.s(x, "authorid")) || H.admin(u))) return H.err("没有权限");
            for (JsonObject y : H.where("replies", y -> H.s(x, "rid").equals(H.s(y, "mainrepid")))) H.remove("replies", y);
            H.remove("replies", x);
            return H.ok("删除成功");
        });
        put("Message/replike", r -> {
            String u = uid(r), pid = r.s("pid");
            if (u == null) return H.err("请先登录");
            boolean on = H.toggle("like:replies", u, pid);
            return H.ok(on ? "点赞成功" : "取消点赞", "likestatus", on ? "1" : "0", "recommend_add", String.valueOf(H.count("like:replies", pid)));
        });
        put("Message/sendforum", r -> {
            String u = uid(r), fid = str(r, "fid");
            if (u == null) return H.err("请先登录");
            if (muted(u)) return H.err("您已被禁言");
            JsonObject f = H.find("forums", "fid", fid);
            if (f == null) return H.err("版块不存在");
            if (H.n(H.user(u), "actionjifen") < H.n(f, "minjifen")) return H.err("积分不足" + H.n(f, "minjifen") + "，不能在该版块发帖");
            boolean reward = "1".equals(r.s("isreward")) || "29".equals(fid);
            int point = r.i("rewardpoint", 0);
            if (reward && point > H.n(H.user(u), "actionjifen")) return H.err("可用积分不足");
            String tid = H.nextId("posts", "tid");
            JsonObject p = H.o("tid", tid, "fid", fid, "authorid", u, "subject", str(r, "subject"), "message", str(r, "message") + String.join("", H.list(textParts(jarr(r, "img_txt")))),
                    "img", urls(jarr(r, "img")), "videourl", url(str(r, "videourl")), "metion", jarr(r, "metion"), "dateline", H.now(), "digest", 0, "ishot", 0,
                    "isreward", reward ? "1" : "0", "rewardpoint", String.valueOf(reward ? point : 0), "rewardstatus", "0", "salesmodel", str(r, "salesmodel"),
                    "shengname", str(r, "shengname"), "shiname", str(r, "shiname"));
            H.A("posts").add(p);
            if (reward && point > 0) H.points(u, -point, "悬赏提问");
            JsonObject res = H.okTask("发布成功", u, "sendforum", "tid", tid);
            JsonObject first = H.task(u, "firstsend");
            if (!H.s(first, "message").isEmpty() && H.s(res.getAsJsonObject("jf_res"), "message").isEmpty()) res.add("jf_res", first);
            return res;
        });
        put("Message/editTheme", r -> {
            String u = uid(r);
            JsonObject p = H.find("posts", "tid", r.s("tid"));
            if (p == null) return H.err("帖子不存在");
            if (u == null || !(u.equals(H.s(p, "authorid")) || H.admin(u))) return H.err("没有权限");
            p.addProperty("subject", str(r, "subject"));
            p.addProperty("message", str(r, "message") + String.join("", H.list(textParts(jarr(r, "img_txt")))));
            p.add("img", urls(jarr(r, "img")));
            if (r.s("videourl") != null) p.addProperty("videourl", url(str(r, "videourl")));
            p.add("metion", jarr(r, "metion"));
            if (r.s("rewardpoint") != null && "1".equals(H.s(p, "isreward"))) p.addProperty("rewardpoint", str(r, "rewardpoint"));
            return H.ok("修改成功");
        });
        put("Message/deleteTheme", r -> {
            String u = uid(r);
            JsonObject p = H.find("posts", "tid", r.s("tid"));
            if (p == null) return H.err("帖子不存在");
            if (u == null || !(u.equals(H.s(p, "authorid")) || H.admin(u))) return H.err("没有权限");
            H.remove("posts", p);
            for (JsonObject x : H.where("replies", x -> H.s(x, "tid").equals(H.s(p, "tid")))) H.remove("replies", x);
            if (!u.equals(H.s(p, "authorid"))) H.sysmsg(H.s(p, "authorid"), "你的帖子《" + H.s(p, "subject") + "》已被管理员删除");
            return H.ok("删除成功");
        });
        put("Message/changeforumtype", r -> {
            JsonObject p = H.find("posts", "tid", r.s("tid"));
            if (p == null || H.find("forums", "fid", r.s("fid")) == null) return H.err("切换失败");
            p.addProperty("fid", r.s("fid"));
            return H.ok("已切换到" + H.s(H.find("forums", "fid", r.s("fid")), "name"));
        });
        put("Message/acceptResponse", r -> {
            String u = uid(r);
            JsonObject p = H.find("posts", "tid", r.s("tid")), x = H.find("replies", "rid", r.s("pid"));
            if (p == null || x == null) return H.err("回答不存在");
            if (u == null || !u.equals(H.s(p, "authorid"))) return H.err("只有提问者可以采纳");
            if ("1".equals(H.s(p, "rewardstatus"))) return H.err("已经采纳过了");
            p.addProperty("rewardstatus", "1");
            x.addProperty("best", "1");
            H.points(H.s(x, "authorid"), H.n(p, "rewardpoint"), "回答被采纳");
            H.sysmsg(H.s(x, "authorid"), "你在《" + H.s(p, "subject") + "》的回答被采纳，获得" + H.n(p, "rewardpoint") + "积分");
            return H.ok("采纳成功");
        });
        put("Message/getTopJing", r -> {
            JsonObject p = H.find("posts", "tid", r.s("tid"));
            return H.o("digest", H.n(p, "digest"), "ishot", H.n(p, "ishot"), "status", p == null ? 0 : 1);
        });
        put("Message/setTopJing", r -> {
            JsonObject p = H.find("posts", "tid", r.s("tid"));
            if (p == null) return H.o("digest", 0, "ishot", 0, "status", 0);
            String type = str(r, "type");
            String field = "1".equals(type) || "ishot".equals(type) || "top".equals(type) ? "ishot" : "digest";
            p.addProperty(field, r.i("value", 1 - H.n(p, field)));
            if ("digest".equals(field) && H.n(p, "digest") == 1) H.task(H.s(p, "authorid"), "newbbschoose");
            return H.o("digest", H.n(p, "digest"), "ishot", H.n(p, "ishot"), "status", 1);
        });
        put("Message/setCloseUser", r -> {
            JsonObject u = H.user(r.s("uid"));
            if (u == null) return H.err("用户不存在");
            String v = "1".equals(H.s(u, "isuserclose")) ? "0" : "1";
            u.addProperty("isuserclose", v);
            return H.ok("1".equals(v) ? "已封号" : "已解封", "isuserclose", v);
        });
        put("Message/setSpeaking", r -> {
            JsonObject u = H.user(r.s("uid"));
            if (u == null) return H.err("用户不存在");
            boolean on = !"0".equals(str(r, "speaktype"));
            u.addProperty("speaking", on ? 1 : 0);
            u.addProperty("speaktype", str(r, "speaktype"));
            return H.ok(on ? "已禁言" : "已解除禁言");
        });
        put("Message/getSpeakType", r -> {
            JsonArray a = new JsonArray();
            for (JsonElement e : Backend.db.getAsJsonArray("speaktimes")) a.add(H.o("key", H.n(e.getAsJsonObject(), "key"), "value", H.s(e.getAsJsonObject(), "value"), "checked", false));
            return a;
        });
        put("Application/delclass", r -> types("deltypes"));
        put("Application/salesmodel", r -> types("salesmodels"));
        put("Application/speakclass", r -> types("speaktypes"));
        put("Forumcollect/collect", r -> {
            String u = uid(r), tid = r.s("tid");
            if (u == null) return H.err("请先登录");
            if (H.find("posts", "tid", tid) == null) return H.err("帖子不存在");
            boolean on = H.toggle("collect:posts", u, tid);
            return H.ok(on ? "收藏成功" : "已取消收藏", "likestatus", on ? "1" : "0");
        });
        put("Forumcollect/lists", r -> {
            String u = str(r, "uid");
            java.util.List<JsonObject> out = new java.util.ArrayList<>();
            for (String tid : H.page(r, H.of("collect:posts", u, false))) { JsonObject p = H.find("posts", "tid", tid); if (p != null) out.add(V.post(p, u)); }
            return H.arr(out);
        });
        put("Forumcollect/dels", r -> {
            String u = uid(r);
            if (u == null) return H.err("请先登录");
            for (JsonElement t : jarr(r, "tids")) H.set("collect:posts").remove(u + "|" + t.getAsString());
            return H.ok("删除成功");
        });
        put("Forumcollect/addhistory", r -> {
            String who = uid(r) != null ? uid(r) : "key:" + str(r, "key");
            String kind = H.find("moments", "tid", r.s("tid")) != null ? "moments" : "posts"; // moment tids (101..) never meet post tids
            H.set("history:" + kind).remove(who + "|" + r.s("tid"));
            H.set("history:" + kind).add(who + "|" + r.s("tid"));
            return H.ok("");
        });
        put("User/historyForumlist", r -> {
            String who = uid(r) != null ? uid(r) : "key:" + str(r, "key");
            java.util.List<JsonObject> out = new java.util.ArrayList<>();
            for (String tid : H.page(r, H.of("history:posts", who, false))) { JsonObject p = H.find("posts", "tid", tid); if (p != null) out.add(V.post(p, r.s("uid"))); }
            return H.arr(out);
        });
    }

    static JsonArray textParts(JsonArray a) {
        JsonArray o = new JsonArray();
        for (JsonElement e : a) if (e.isJsonPrimitive() && !e.getAsString().isEmpty()) o.add("\n" + e.getAsString());
        return o;
    }

    static JsonArray types(String k) {
        JsonArray a = new JsonArray();
        int i = 1;
        for (JsonElement e : Backend.db.getAsJsonArray(k)) a.add(H.o("id", i++, "name", e.getAsString(), "checked", false));
        return a;
    }

    // ---- flower moments ----
    static void flower() {
        put("FlowerFriendsGroups/detail", r -> {
            JsonObject m = H.find("moments", "tid", r.s("tid"));
            return m == null ? H.o("tid", null, "isdel", "1") : V.moment(m, r.s("uid"));
        });
        put("FlowerFriendsGroups/commentlist", r -> {
            String tid = str(r, "tid");
            java.util.List<JsonObject> out = new java.util.ArrayList<>();
            for (JsonObject c : H.page(r, rev(H.where("comments", c -> tid.equals(H.s(c, "tid")))))) out.add(V.comment(c, r.s("uid")));
            return H.arr(out);
        });
        put("FlowerFriendsGroups/likelist", r -> {
            java.util.List<JsonObject> out = new java.util.ArrayList<>();
            for (String u : H.page(r, H.of("like:moments", str(r, "tid"), true))) { JsonObject o = V.praise(u); o.addProperty("dateline", ""); out.add(o); }
            return H.arr(out);
        });
        put("FlowerFriendsGroups/sendflower", r -> {
            String u = uid(r);
            if (u == null) return H.err("请先登录");
            if (muted(u)) return H.err("您已被禁言");
            if (str(r, "message").trim().isEmpty() && jarr(r, "imgs").size() == 0 && str(r, "videourl").isEmpty()) return H.err("内容不能为空");
            JsonArray topics = new JsonArray();
            for (JsonElement t : jarr(r, "topic")) {
                String name = t.isJsonObject() ? H.s(t.getAsJsonObject(), "name") : t.getAsString();
                String id = t.isJsonObject() ? H.s(t.getAsJsonObject(), "id") : name; // a plain string is a topic id, else a new name
                JsonObject top = H.find("topics", "id", id);
                if (top == null) top = H.find("topics", "name", name.replace("#", ""));
                if (top == null && !name.isEmpty()) { top = H.o("id", H.nextId("topics", "id"), "name", name.replace("#", ""), "content", "", "imgurl", "", "views", 0); H.A("topics").add(top); }
                if (top != null) topics.add(H.s(top, "id"));
            }
            java.util.regex.Matcher mt = java.util.regex.Pattern.compile("#([\\u4e00-\\u9fa5\\w]+)#").matcher(str(r, "message"));
            while (mt.find()) { JsonObject top = H.find("topics", "name", mt.group(1)); if (top != null && !H.list(topics).contains(H.s(top, "id"))) topics.add(H.s(top, "id")); }
            String tid = String.valueOf(Math.max(101, Integer.parseInt(H.nextId("moments", "tid"))));
            H.A("moments").add(H.o("tid", tid, "authorid", u, "message", str(r, "message"), "img", urls(jarr(r, "imgs")), "videourl", url(str(r, "videourl")),
                    "topics", topics, "metion", jarr(r, "metion"), "dateline", H.now(), "shengname", str(r, "shengname"), "shiname", str(r, "shiname"), "ishot", 0));
            return H.okTask("发布成功", u, "sendmoments", "tid", tid);
        });
        put("FlowerFriendsGroups/search", r -> {
            String kw = str(r, "keyword");
            java.util.List<JsonObject> out = new java.util.ArrayList<>();
            for (JsonObject m : H.page(r, rev(H.where("moments", m -> H.s(m, "message").contains(kw))))) out.add(V.moment(m, r.s("uid")));
            return H.arr(out);
        });
        Function<Backend.Req, Object> share = r -> {
            JsonObject m = H.find("moments", "tid", r.s("tid"));
            if (m == null) return H.o("attachment", "", "subject", "", "message", "", "url_path", "");
            return H.o("attachment", H.strs(m, "img").size() > 0 ? H.strs(m, "img").get(0).getAsString() : "http://img.app.example/share/moment.png",
                    "subject", H.name(H.s(m, "authorid")) + "的花现", "message", H.s(m, "message"), "url_path", "https://m.app.example/moment/" + H.s(m, "tid"));
        };
        put("flowerFriendsGroups/newshare", share);
        put("FlowerFriendsGroups/newshare", share);
        put("FlowerFriendsGroups/addcomment", r -> {
            String u = r.s("authorid") != null && H.user(r.s("authorid")) != null ? r.s("authorid") : uid(r), tid = str(r, "tid");
            if (u == null) return H.err("请先登录");
            if (H.find("moments", "tid", tid) == null) return H.err("花现不存在");
            if (muted(u)) return H.err("您已被禁言");
            if (str(r, "message").trim().isEmpty()) return H.err("内容不能为空");
            JsonObject rep = H.find("comments", "pid", r.s("repid"));
            String pid = H.nextId("comments", "pid");
            H.A("comments").add(H.o("pid", pid, "tid", tid, "authorid", u, "repid", str(r, "repid"), "repauthorid", H.s(rep, "authorid"), "message", str(r, "message"),
                    "metion", jarr(r, "metion"), "dateline", H.now()));
            return H.okTask("评论成功", u, "sendreply", "cid", pid);
        });
        put("FlowerFriendsGroups/like", r -> like(r, "moments", "zan"));
        put("FlowerFriendsGroups/delpost", r -> {
            String u = uid(r);
            JsonObject c = H.find("comments", "pid", r.s("pid"));
            if (c == null) return H.err("评论不存在");
            JsonObject m = H.find("moments", "tid", H.s(c, "tid"));
            if (u == null || !(u.equals(H.s(c, "authorid")) || u.equals(H.s(m, "authorid")) || H.admin(u))) return H.err("没有权限");
            H.remove("comments", c);
            return H.ok("删除成功");
        });
        put("FlowerFriendsGroups/delthread", r -> {
            String u = uid(r);
            JsonObject m = H.find("moments", "tid", r.s("tid"));
            if (m == null) return H.err("花现不存在");
            if (u == null || !(u.equals(H.s(m, "authorid")) || H.admin(u))) return H.err("没有权限");
            H.remove("moments", m);
            for (JsonObject c : H.where("comments", c -> H.s(c, "tid").equals(H.s(m, "tid")))) H.remove("comments", c);
            return H.ok("删除成功");
        });
        put("FlowerFriendsGroups/editThemeHotType", r -> {
            String u = uid(r);
            JsonObject m = H.find("moments", "tid", r.s("tid"));
            if (m == null) return H.err("花现不存在");
            if (!H.admin(u)) return H.err("没有权限");
            m.addProperty("ishot", 1 - H.n(m, "ishot"));
            if (H.n(m, "ishot") == 1) H.task(H.s(m, "authorid"), "momentchoose");
            return H.ok(H.n(m, "ishot") == 1 ? "已设为精选" : "已取消精选", "likestatus", String.valueOf(H.n(m, "ishot")));
        });
        put("Momentscollect/collect", r -> {
            String u = uid(r), tid = r.s("tid");
            if (u == null) return H.err("请先登录");
            if (H.find("moments", "tid", tid) == null) return H.err("花现不存在");
            boolean on = H.toggle("collect:moments", u, tid);
            return H.ok(on ? "收藏成功" : "已取消收藏", "likestatus", on ? "1" : "0");
        });
        put("Momentscollect/lists", r -> {
            String u = str(r, "uid");
            java.util.List<JsonObject> out = new java.util.ArrayList<>();
            for (String tid : H.page(r, H.of("collect:moments", u, false))) { JsonObject m = H.find("moments", "tid", tid); if (m != null) out.add(V.moment(m, u)); }
            return H.arr(out);
        });
        put("Momentscollect/dels", r -> {
            String u = uid(r);
            if (u == null) return H.err("请先登录");
            for (JsonElement t : jarr(r, "tids")) H.set("collect:moments").remove(u + "|" + t.getAsString());
            return H.ok("删除成功");
        });
        put("User/historyMomentslist", r -> {
            String who = uid(r) != null ? uid(r) : "key:" + str(r, "key");
            java.util.List<JsonObject> out = new java.util.ArrayList<>();
            for (String tid : H.page(r, H.of("history:moments", who, false))) { JsonObject m = H.find("moments", "tid", tid); if (m != null) out.add(V.moment(m, r.s("uid"))); }
            return H.arr(out);
        });
    }

    // ---- knowledge: plants, articles, comments, collection, history, search, identification, pages ----
    static JsonObject plantIndex(JsonObject p) {
        JsonArray cls = new JsonArray();
        for (JsonElement e : p.getAsJsonArray("sections")) {
            JsonObject sec = e.getAsJsonObject();
            JsonArray list = new JsonArray();
            for (String id : H.list(H.strs(sec, "articles"))) { JsonObject a = H.find("articles", "id", id); if (a != null) list.add(typeItem(a)); }
            cls.add(H.o("name", H.s(sec, "name"), "des", H.s(sec, "des"), "list", list));
        }
        JsonArray tuku = new JsonArray();
        for (int i = 1; i <= 6; i++) tuku.add("http://img.app.example/tuku/" + H.s(p, "imgflag") + "/" + i + ".png");
        return H.o("subject", H.s(p, "subject"), "intro", H.s(p, "intro"), "imgs_count", String.valueOf(tuku.size()), "videos_count", H.s(p, "videos_count"), "tuku", tuku,
                "imgflag", H.s(p, "imgflag"), "plantpic", "http://img.app.example/plant/" + H.s(p, "pid") + ".png", "class", cls, "pname", H.s(p, "pname"));
    }

    static JsonObject typeItem(JsonObject a) {
        JsonArray imgs = new JsonArray();
        imgs.add(V.pic(a));
        return H.o("title", H.s(a, "title"), "litpic", V.pic(a), "imgs", imgs, "cat_name", H.s(a, "cat_name"), "view", String.valueOf(H.n(a, "clicksum")),
                "id", H.s(a, "id"), "domain", "0", "htmlurl", "");
    }

    static java.util.List<JsonObject> searchArticles(String kw) {
        return H.where("articles", a -> kw.isEmpty() || (H.s(a, "title") + H.s(a, "content") + H.s(H.find("plants", "pid", H.s(a, "pid")), "pname")).contains(kw));
    }

    static String artPage(Backend.Req r) {
        String[] seg = r.path.split("/");
        JsonObject a = H.find("articles", "id", seg[seg.length - 1]);
        if (a == null) return H.html("文章不存在", "<p>没有这篇文章。</p>");
        a.addProperty("clicksum", H.n(a, "clicksum") + 1);
        return H.html(H.s(a, "title"), "<p class=\"cat\">" + H.esc(H.s(a, "cat_name")) + "</p><img src=\"" + V.pic(a) + "\"><p>" + H.esc(H.s(a, "content")) + "</p>");
    }

    static void knowledge() {
        put("FindFlower/info", r -> { JsonObject p = H.find("plants", "pid", r.s("pid")); return p == null ? H.o() : plantIndex(p); });
        put("FindFlower/search", r -> {
            String kw = str(r, "keyword");
            java.util.List<JsonObject> out = new java.util.ArrayList<>();
            for (JsonObject p : H.page(r, H.where("plants", p -> H.s(p, "pname").contains(kw)))) out.add(V.plant(p));
            return H.arr(out);
        });
        put("FindFlower/mlist", r -> {
            JsonObject p = H.find("plants", "pid", r.s("pid"));
            String type = java.util.Map.of("yanghu", "养护", "jiqiao", "技巧", "zhenliao", "诊疗", "video", "视频", "jiaju", "家居").getOrDefault(str(r, "type"), str(r, "type"));
            java.util.List<JsonObject> l = new java.util.ArrayList<>();
            if (p != null) for (JsonElement e : p.getAsJsonArray("sections")) {
                JsonObject sec = e.getAsJsonObject();
                if (!type.isEmpty() && !type.equals(H.s(sec, "name"))) continue;
                for (String id : H.list(H.strs(sec, "articles"))) { JsonObject a = H.find("articles", "id", id); if (a != null) l.add(typeItem(a)); }
            }
            return H.paged(r, l);
        });
        put("FindFlower/share", r -> {
            JsonObject p = H.find("plants", "pid", r.s("flowerid"));
            return H.o("attachment", "http://img.app.example/plant/" + H.s(p, "pid") + ".png", "subject", H.s(p, "pname"), "message", H.s(p, "intro"),
                    "url_path", "https://m.app.example/plant/" + H.s(p, "pid"));
        });
        for (String rel : new String[]{"artirel", "tkrel", "wdtuijian"})
            put("Content/" + rel, r -> {
                JsonObject a = H.find("articles", "id", r.s("articleid"));
                JsonArray out = new JsonArray();
                for (JsonObject b : H.where("articles", b -> a != null && H.s(b, "pid").equals(H.s(a, "pid")) && !H.s(b, "id").equals(H.s(a, "id")))) {
                    JsonObject o = V.article(b);
                    o.addProperty("cont_type", "0");
                    out.add(o);
                }
                return out;
            });
        for (String sh : new String[]{"newartiShare", "newtkShare"})
            put("Content/" + sh, r -> {
                JsonObject a = H.find("articles", "id", r.s("articleid"));
                JsonArray out = new JsonArray();
                if (a != null) out.add(H.o("cat_url", "", "mt_picname", V.pic(a), "title", H.s(a, "title"), "galintro", H.s(a, "content"),
                        "url_path", "https://m.app.example/article/" + H.s(a, "id"), "subject", H.s(a, "title"), "daotu", H.s(a, "content")));
                return out;
            });
        put("Content/addjifen", r -> H.task(uid(r), "baikeread")); // reading an article pays the baikeread task
        put("Content/artiHtml", Routes::artPage);
        put("Content/tkHtml", Routes::artPage);
        put("Contentwenda/artiHtml", Routes::artPage);
        put("Comments/CommQuantity", r -> H.ok("", "quantity", H.where("artcomments", c -> H.s(c, "articleid").equals(r.s("articleid"))).size()));
        Function<Backend.Req, Object> send = r -> {
            String u = uid(r), aid = str(r, "articleid");
            if (u == null) return H.err("请先登录");
            if (H.find("articles", "id", aid) == null) return H.err("文章不存在");
            if (muted(u)) return H.err("您已被禁言");
            if (str(r, "message").trim().isEmpty()) return H.err("内容不能为空");
            JsonObject parent = H.find("artcomments", "pid", r.s("rid"));
            String main = parent == null ? "" : H.s(parent, "mainpid").isEmpty() ? H.s(parent, "pid") : H.s(parent, "mainpid");
            H.A("artcomments").add(H.o("pid", H.nextId("artcomments", "pid"), "articleid", aid, "authorid", u, "message", str(r, "message"), "rid", str(r, "rid"),
                    "mainpid", main, "metion", jarr(r, "metion"), "dateline", H.now()));
            return H.okTask("评论成功", u, "sendreply", "quantity", H.where("artcomments", c -> H.s(c, "articleid").equals(aid)).size());
        };
        put("Comments/send", send);
        put("Comments/reply", send);
        put("Comments/newcommentlist", r -> {
            String aid = str(r, "articleid");
            java.util.List<JsonObject> l = H.where("artcomments", c -> aid.equals(H.s(c, "articleid")) && H.s(c, "mainpid").isEmpty());
            if (!"asc".equals(r.s("order"))) rev(l);
            java.util.List<JsonObject> out = new java.util.ArrayList<>();
            for (JsonObject c : H.page(r, l)) out.add(V.artComment(c, r.s("uid")));
            return H.arr(out);
        });
        put("Comments/newcommentreplylist", r -> {
            String pid = str(r, "pid");
            java.util.List<JsonObject> out = new java.util.ArrayList<>();
            for (JsonObject c : H.page(r, H.where("artcomments", c -> pid.equals(H.s(c, "mainpid"))))) out.add(V.artComment(c, r.s("uid")));
            return H.arr(out);
        });
        put("Comments/like", r -> {
            String u = uid(r), rid = r.s("rid");
            if (u == null) return H.err("请先登录");
            boolean on = H.toggle("like:artcomments", u, rid);
            return H.o("status", on ? 1 : 2, "msg", on ? "点赞成功" : "取消点赞", "recommend_add", String.valueOf(H.count("like:artcomments", rid)));
        });
        put("Comments/deleteReply", r -> {
            String u = uid(r);
            JsonObject c = H.find("artcomments", "pid", r.s("pid"));
            if (c == null) return H.err("评论不存在");
            if (u == null || !(u.equals(H.s(c, "authorid")) || H.admin(u))) return H.err("没有权限");
            for (JsonObject x : H.where("artcomments", x -> H.s(c, "pid").equals(H.s(x, "mainpid")))) H.remove("artcomments", x);
            H.remove("artcomments", c);
            return H.ok("删除成功");
        });
        // Article (and opus) collection: cid = "<uid>_<domain>_<id>".
        put("Collect/check", r -> {
            String u = uid(r), key = str(r, "domain") + "_" + str(r, "artiid");
            boolean on = u != null && H.has("collect:articles", u, key);
            return H.o("status", on ? 1 : 0, "msg", "", "cid", on ? u + "_" + key : "");
        });
        put("Collect/append", r -> {
            String u = uid(r), key = str(r, "domain") + "_" + str(r, "artiid");
            if (u == null) return H.err("请先登录");
            H.set("collect:articles").add(u + "|" + key);
            return H.ok("收藏成功", "cid", u + "_" + key);
        });
        put("Collect/remove", r -> {
            String u = uid(r);
            if (u == null) return H.err("请先登录");
            for (JsonElement c : jarr(r, "cid")) { String[] p = c.getAsString().split("_", 2); if (p.length == 2) H.set("collect:articles").remove(u + "|" + p[1]); }
            return H.ok("已取消收藏");
        });
        put("Collect/newpagelist", r -> {
            String u = str(r, "uid");
            java.util.List<JsonObject> out = new java.util.ArrayList<>();
            for (String key : H.page(r, H.of("collect:articles", u, false))) {
                String[] p = key.split("_", 2);
                boolean opus = "2".equals(p[0]); // a user article: the list opens it by its 用户创作 category
                JsonObject a = opus ? H.find("opus", "cid", p[1]) : H.find("articles", "id", p[1]);
                if (a == null) continue;
                JsonArray imgs = new JsonArray();
                imgs.add(opus ? H.s(a, "image") : V.pic(a));
                out.add(H.o("clicksum", String.valueOf(H.n(a, opus ? "readcount" : "clicksum")), "reply", String.valueOf(opus ? H.where("opuscomments", c -> H.s(c, "tid").equals(p[1])).size()
                        : H.where("artcomments", c -> H.s(c, "articleid").equals(p[1])).size()),
                        "cat_name", opus ? "用户创作" : H.s(a, "cat_name"), "imgs", imgs, "title", H.s(a, "title"), "artiid", p[1], "cont_type", "0", "domain", p[0], "htmlurl", "", "cid", u + "_" + key));
            }
            return H.arr(out);
        });
        put("User/addhistory", r -> {
            String who = uid(r) != null ? uid(r) : "key:" + str(r, "key");
            String key = (str(r, "domain").isEmpty() ? "0" : str(r, "domain")) + "_" + str(r, "aid");
            H.set("history:articles").remove(who + "|" + key);
            H.set("history:articles").add(who + "|" + key);
            return H.ok("");
        });
        put("User/historylist", r -> {
            String who = uid(r) != null ? uid(r) : "key:" + str(r, "key");
            java.util.List<JsonObject> out = new java.util.ArrayList<>();
            for (String key : H.page(r, H.of("history:articles", who, false))) {
                String[] p = key.split("_", 2);
                boolean opus = "2".equals(p[0]);
                JsonObject a = opus ? H.find("opus", "cid", p[1]) : H.find("articles", "id", p[1]);
                if (a != null) out.add(H.o("domain", p[0], "tid", p[1], "htmlurl", "", "cont_type", "0", "imgcount", "1", "addtime", H.now(), "title", H.s(a, "title"),
                        "picname", opus ? H.s(a, "image") : V.pic(a)));
            }
            return H.arr(out);
        });
        put("Index/getSearchKey", r -> H.o("name", Backend.db.get("hotkeys")));
        put("Index/getSearch", r -> {
            java.util.List<JsonObject> out = new java.util.ArrayList<>();
            for (JsonObject a : H.page(r, searchArticles(str(r, "keyword")))) out.add(V.article(a));
            return H.arr(out);
        });
        put("Index/newindex", r -> {
            java.util.List<JsonObject> out = new java.util.ArrayList<>();
            for (JsonObject a : H.page(r, rev(H.all("articles")))) out.add(V.article(a));
            return H.arr(out);
        });
        put("Cate/nextPage", r -> {
            String cls = str(r, "classid");
            java.util.List<JsonObject> out = new java.util.ArrayList<>();
            for (JsonObject a : H.page(r, H.where("articles", a -> cls.isEmpty() || cls.equals(H.s(a, "pid"))))) out.add(V.article(a));
            return H.arr(out);
        });
        for (String c : new String[]{"ptcate", "tkcate"})
            put("Category/" + c, r -> {
                JsonArray a = new JsonArray();
                for (JsonObject p : H.all("plants")) a.add(H.o("cat_id", H.s(p, "pid"), "issubscribe", "0", "isselected", "0", "cat_name", H.s(p, "pname")));
                return a;
            });
        put("Subscibe/show", r -> {
            String u = str(r, "uid");
            JsonArray mine = new JsonArray(), rec = new JsonArray();
            for (JsonObject p : H.all("plants")) (H.has("subscribe", u, H.s(p, "pid")) ? mine : rec).add(H.o("sid", H.s(p, "pid"), "name", H.s(p, "pname")));
            return H.o("mineSubscibe", mine, "recSubscibe", rec);
        });
        put("Subscibe/edit", r -> {
            String u = uid(r);
            if (u == null) return H.err("请先登录");
            H.set("subscribe").removeIf(k -> k.startsWith(u + "|"));
            for (JsonElement e : jarr(r, "subs")) H.set("subscribe").add(u + "|" + e.getAsString());
            return H.ok("保存成功");
        });
        put("Enclable/show", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject p : H.all("plants")) a.add(H.o("cat_id", H.n(p, "pid"), "cat_name", H.s(p, "pname")));
            return H.o("mineEnclable", a);
        });
        put("Shihua/apiupload", r -> { // identification: plants ranked by the picture's bytes
            java.util.List<JsonObject> ps = H.all("plants");
            if (r.body.length == 0 || ps.isEmpty()) return 0; // the body "0": nothing recognised
            // In this stub the answer depends only on a hash of the uploaded bytes, unlike an
            // identification service, which looks at what the picture shows. The same picture
            // always gives the same plants: up to three, taken in seeded order from a start index
            // equal to the hash modulo the plant count. For example, with 5 plants and a start of
            // 4, the plants at indexes 4, 0 and 1 are returned.
            int start = Math.floorMod(java.util.Arrays.hashCode(r.body), ps.size());
            JsonArray a = new JsonArray();
            for (int i = 0; i < Math.min(3, ps.size()); i++) {
                JsonObject p = ps.get((start + i) % ps.size());
                a.add(H.o("name", H.s(p, "pname"), "des", H.s(p, "intro"), "imageUrl", "http://img.app.example/plant/" + H.s(p, "pid") + ".png"));
            }
            return a;
        });
        // Pages the WebViews open.
        JsonObject t = Backend.db.getAsJsonObject("texts");
        put("User/rule", r -> H.html("用户协议", "<p>" + H.esc(H.s(t, "rule")) + "</p>"));
        put("User/rule_hbk", r -> H.html("用户协议", "<p>" + H.esc(H.s(t, "rule")) + "</p>"));
        put("User/privacyrule", r -> H.html("隐私政策", "<p>" + H.esc(H.s(t, "privacy")) + "</p>"));
        put("App/about_app", r -> H.html("功能介绍", "<p>" + H.esc(H.s(t, "about")) + "</p>"));
        put("UserCreation/creationhtml", r -> {
            JsonObject u = H.user(r.s("uid"));
            return H.html("投稿申请", "<p>申请人：" + H.esc(u == null ? str(r, "nickname") : H.s(u, "username")) + "</p><form><textarea id=\"intro\" name=\"intro\"></textarea>"
                    + "<button type=\"button\" onclick=\"apply()\">提交申请</button></form>"
                    // the server's answer goes to WebViewActivity's AndroidInterface: 1 sent, 2 sent before, 3 failed
                    + "<script>function apply(){var x=new XMLHttpRequest();x.onload=function(){AndroidInterface.submitApply(x.status==200?parseInt(x.responseText):3)};"
                    + "x.onerror=function(){AndroidInterface.submitApply(3)};x.open('GET','creationapply?uid=" + H.s(u, "uid")
                    + "&intro='+encodeURIComponent(document.getElementById('intro').value));x.send()}</script>");
        });
        put("UserCreation/creationapply", r -> { // the contribution application, kept once per user
            if (H.user(r.s("uid")) == null) return 3;
            if (H.find("creationapply", "uid", r.s("uid")) != null) return 2;
            H.A("creationapply").add(H.o("uid", r.s("uid"), "intro", str(r, "intro")));
            return 1;
        });
        // Every call returns the same fixed key id, secret and token; only the expiry is computed,
        // as one hour from now to the second. An STS service instead issues new temporary
        // credentials each time. The PUT handling in Backend.handle never checks these values.
        put("sts-server/sts.php", r -> H.o("StatusCode", 200, "AccessKeyId", "STS.local", "AccessKeySecret", "local-secret", "SecurityToken", "local-token",
                "Expiration", java.time.Instant.now().plusSeconds(3600).truncatedTo(java.time.temporal.ChronoUnit.SECONDS).toString()));
    }

    // ---- mine: profile, users, follows, blacklist, garden, messages, drafts ----
    static JsonObject setField(Backend.Req r, String field, String param, String msg) {
        String u = uid(r);
        if (u == null) return H.err("请先登录");
        String v = str(r, param).trim();
        if (v.isEmpty()) return H.err("不能为空");
        if (field.equals("huahuano") && H.where("users", x -> v.equals(H.s(x, "huahuano")) && !u.equals(H.s(x, "uid"))).size() > 0) return H.err("花花号已被使用");
        H.user(u).addProperty(field, v);
        return H.okTask(msg, u, profileDone(u) ? "upuserinfo" : "");
    }

    static boolean profileDone(String u) {
        JsonObject x = H.user(u);
        return !H.s(x, "username").isEmpty() && !H.s(x, "sightml").isEmpty() && !H.s(x, "gender").isEmpty() && !H.s(x, "residecity").isEmpty();
    }

    static JsonObject friends(String viewer, String kw) { // the people the viewer follows or who follow them, by letter
        java.util.LinkedHashSet<String> ids = new java.util.LinkedHashSet<>(H.of("follow", viewer, false));
        ids.addAll(H.of("follow", viewer, true));
        java.util.TreeMap<String, JsonArray> by = new java.util.TreeMap<>();
        for (String id : ids) {
            JsonObject u = H.user(id);
            if (u == null || !H.s(u, "username").contains(kw)) continue;
            String py = H.s(u, "py").isEmpty() ? (H.s(u, "username").matches("^[A-Za-z].*") ? H.s(u, "username").substring(0, 1).toUpperCase() : "#") : H.s(u, "py");
            by.computeIfAbsent(py, k -> new JsonArray()).add(H.o("check", false, "fpy", py, "uid", id, "username", H.s(u, "username"), "firstFlag", false, "avatar", H.s(u, "avatar")));
        }
        JsonArray data = new JsonArray();
        by.forEach((k, v) -> { v.get(0).getAsJsonObject().addProperty("firstFlag", true); data.add(H.o("fpy", k, "items", v)); });
        return H.o("data", data);
    }

    static JsonObject opus(JsonObject c, String viewer) {
        String cid = H.s(c, "cid");
        return H.o("title", H.s(c, "title"), "editdata", H.s(c, "editdata"), "username", H.name(H.s(c, "authorid")), "readcount", String.valueOf(H.n(c, "readcount")),
                "likestatus", H.has("like:opus", viewer, cid) ? "1" : "0", "likecount", H.count("like:opus", cid), "commentcount", H.where("opuscomments", x -> cid.equals(H.s(x, "tid"))).size(),
                "isfollow", String.valueOf(H.rel(viewer, H.s(c, "authorid"))), "body", H.s(c, "body"), "authorid", H.s(c, "authorid"),
                "avatar", H.s(H.user(H.s(c, "authorid")), "avatar"), "cid", cid, "status", H.s(c, "status"), "reason", "", "image", H.s(c, "image"),
                "likecount_s", "", "commentcount_s", "");
    }

    static JsonObject opusComment(JsonObject x, String viewer) {
        String pid = H.s(x, "pid");
        JsonObject rep = H.find("opuscomments", "pid", H.s(x, "repid"));
        JsonObject o = H.o("type", 0, "pid", pid, "tid", H.s(x, "tid"), "message", H.s(x, "message"), "metion", V.mentions(H.strs(x, "metion")),
                "img", V.imgs(H.strs(x, "img")), "dateline", H.s(x, "dateline"), "like_count", H.count("like:opusreplies", pid),
                "likestatus", H.has("like:opusreplies", viewer, pid) ? 1 : 0, "replycount", String.valueOf(H.where("opuscomments", y -> pid.equals(H.s(y, "mainpid"))).size()),
                "isdel", viewer != null && (viewer.equals(H.s(x, "authorid")) || H.admin(viewer)) ? "1" : "0", "isreply", H.s(x, "repid").isEmpty() ? "0" : "1",
                "repauthorid", H.s(rep, "authorid"), "repauthor", H.name(H.s(rep, "authorid")), "title", "", "readcount", "", "image", "", "cid", H.s(x, "tid"));
        V.author(o, H.s(x, "authorid"));
        return o;
    }

    static void mine() {
        put("PersonalInfo/upUsername", r -> setField(r, "username", "username", "修改成功"));
        put("PersonalInfo/uphuahuano", r -> setField(r, "huahuano", "huahuano", "修改成功"));
        put("PersonalInfo/upGender", r -> setField(r, "gender", "gender", "修改成功"));
        put("PersonalInfo/upsightml", r -> setField(r, "sightml", "gxqm", "修改成功"));
        put("PersonalInfo/upDistrict", r -> {
            String u = uid(r);
            if (u == null) return H.err("请先登录");
            String[] n = V.areaNames(str(r, "shengid"), str(r, "shiid"), "");
            if (n[0].isEmpty()) return H.err("地区不存在");
            H.user(u).addProperty("resideprovince", n[0]);
            H.user(u).addProperty("residecity", n[1]);
            return H.okTask("修改成功", u, profileDone(u) ? "upuserinfo" : "");
        });
        put("PersonalInfo/getCity", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject sh : H.all("areas")) {
                if ("sheng".equals(r.s("act"))) a.add(H.o("id", H.s(sh, "id"), "name", H.s(sh, "name")));
                else if (H.s(sh, "id").equals(r.s("shengid"))) for (JsonElement c : sh.getAsJsonArray("cities")) a.add(H.o("id", H.s(c.getAsJsonObject(), "id"), "name", H.s(c.getAsJsonObject(), "name")));
            }
            return a;
        });
        put("PersonalInfo/getAddBypoint", r -> { // the nearest seeded city to lat/lng
            double lat = dbl(r, "lat"), lng = dbl(r, "lng");
            JsonObject best = null;
            double bd = 1e9;
            for (JsonObject u : H.all("users")) {
                if (!u.has("lat")) continue;
                double d = Math.hypot(u.get("lat").getAsDouble() - lat, u.get("lng").getAsDouble() - lng);
                if (d < bd) { bd = d; best = u; }
            }
            for (JsonObject sh : H.all("areas")) for (JsonElement c : sh.getAsJsonArray("cities"))
                if (best != null && H.s(c.getAsJsonObject(), "name").equals(H.s(best, "residecity")))
                    return H.o("sheng", H.s(sh, "name"), "shi", H.s(c.getAsJsonObject(), "name"), "shengid", H.s(sh, "id"), "shiid", H.s(c.getAsJsonObject(), "id"));
            return H.o("sheng", "", "shi", "", "shengid", "", "shiid", "");
        });
        put("PersonalInfo/uploadAvatar", r -> {
            String u = H.part(r.body, "uid");
            java.util.List<String> f = H.files(r.body, r.host);
            if (H.user(u) == null || f.isEmpty()) return H.err("上传失败");
            H.user(u).addProperty("avatar", f.get(0));
            return H.okTask("上传成功", u, profileDone(u) ? "upuserinfo" : "", "html", f.get(0));
        });
        put("User/uploadAvatarBackground", r -> {
            String u = H.part(r.body, "uid");
            java.util.List<String> f = H.files(r.body, r.host);
            if (H.user(u) == null || f.isEmpty()) return H.err("上传失败");
            H.user(u).addProperty("userdetailsbg", f.get(0));
            return H.ok("更换成功", "html", f.get(0));
        });
        put("PersonalInfo/getUserByUids", r -> {
            JsonArray a = new JsonArray();
            for (JsonElement id : jarr(r, "uids")) if (H.user(id.getAsString()) != null) {
                JsonObject it = V.userItem(id.getAsString(), r.s("uid")), m = null;
                for (JsonObject x : H.where("remarks", x -> H.s(x, "uid").equals(r.s("uid")) && H.s(x, "fid").equals(id.getAsString()))) m = x;
                if (!H.s(m, "nickname").isEmpty()) it.addProperty("username", H.s(m, "nickname")); // the viewer's latest remark
                a.add(it);
            }
            return a;
        });
        put("PersonalInfo/searchfriend", r -> {
            String kw = str(r, "keyword");
            java.util.List<JsonObject> out = new java.util.ArrayList<>();
            for (JsonObject u : H.page(r, H.where("users", u -> !kw.isEmpty() && (H.s(u, "username").contains(kw) || H.s(u, "huahuano").equals(kw)))))
                out.add(V.userItem(H.s(u, "uid"), r.s("uid")));
            return H.arr(out);
        });
        put("PersonalInfo/soUserbyPhone", r -> {
            String kw = str(r, "keyword");
            for (JsonObject u : H.all("users")) if (kw.equals(H.s(u, "phone")) || kw.equals(H.s(u, "huahuano"))) return H.ok("", "uid", H.s(u, "uid"));
            return H.o("status", 0, "msg", "没有找到该用户", "uid", "");
        });
        put("PersonalInfo/checkchat", r -> {
            String u = r.s("uid"), f = r.s("fid");
            if (H.has("black", f, u)) return H.err("对方已把你拉黑");
            if ("0".equals(H.s(H.user(f), "chattype")) && H.rel(u, f) != 3) return H.err("对方只接受互相关注的人的私信");
            return H.ok("");
        });
        put("PersonalInfo/setchattype", r -> { JsonObject u = H.user(r.s("uid")); if (u == null) return H.err("请先登录"); u.addProperty("chattype", str(r, "chattype")); return H.ok("设置成功"); });
        put("PersonalInfo/publishinfo", r -> {
            String u = str(r, "uid"), ym = str(r, "year") + "-" + (str(r, "month").length() == 1 ? "0" : "") + str(r, "month");
            java.util.function.Predicate<JsonObject> in = x -> u.equals(H.s(x, "authorid")) && (ym.length() < 7 || H.s(x, "dateline").startsWith(ym));
            return H.o("ffg_count", String.valueOf(H.where("moments", in).size()), "forum_count", String.valueOf(H.where("posts", in).size()),
                    "rep_count", String.valueOf(H.where("replies", in).size() + H.where("comments", in).size()));
        });
        put("PersonalInfo/usermedallist", r -> {
            JsonObject u = H.user(r.s("uid"));
            JsonArray a = new JsonArray();
            if ("1".equals(H.s(u, "isadmin"))) a.add(H.o("type", "0", "name", H.s(u, "grouptitle"), "status", "1".equals(H.s(u, "medalindex")) ? "0" : "1", "groupid", H.s(u, "groupid")));
            if (!"0".equals(H.s(u, "daren")) && !H.s(u, "daren").isEmpty()) a.add(H.o("type", "1", "name", H.s(u, "darenname"), "status", "1".equals(H.s(u, "medalindex")) ? "1" : "0", "groupid", H.s(u, "groupid")));
            return a;
        });
        put("PersonalInfo/setusermedal", r -> { JsonObject u = H.user(r.s("uid")); if (u == null) return H.err("请先登录"); u.addProperty("medalindex", str(r, "type")); return H.ok("设置成功"); });
        put("User/newuserArclist", r -> { // a user's posts (type 0), moments (1) or reward questions (2), by day
            String u = str(r, "uid"), ym = str(r, "year").isEmpty() ? "" : str(r, "year") + "-" + (str(r, "month").length() == 1 ? "0" : "") + str(r, "month");
            int type = r.i("type", 0);
            java.util.List<JsonObject> l = rev(H.where(type == 1 ? "moments" : "posts", x -> u.equals(H.s(x, "authorid")) && H.s(x, "dateline").startsWith(ym)
                    && (type != 2 || "1".equals(H.s(x, "isreward")))));
            return V.byDay(H.page(r, l), x -> {
                JsonArray img = type == 1 ? H.strs(x, "img") : H.strs(x, "img");
                return H.o("img", img, "subject", type == 1 ? H.s(x, "message") : H.s(x, "subject"), "rewardstatus", H.s(x, "rewardstatus"), "rewardpoint", H.s(x, "rewardpoint"),
                        "replies", String.valueOf(H.where(type == 1 ? "comments" : "replies", y -> H.s(y, "tid").equals(H.s(x, "tid"))).size()),
                        "attachment", V.attachment(x), "forum", H.s(H.find("forums", "fid", H.s(x, "fid")), "name"),
                        "like_count", H.count(type == 1 ? "like:moments" : "like:posts", H.s(x, "tid")), "likestatus", H.has(type == 1 ? "like:moments" : "like:posts", r.s("aid") == null ? u : r.s("aid"), H.s(x, "tid")) ? "1" : "0",
                        "isreward", H.s(x, "isreward"), "tid", H.s(x, "tid"), "img_count", String.valueOf(img.size()), "type", type);
            }, type);
        });
        put("Friend/friend_add", r -> {
            String u = uid(r), f = r.s("fid");
            if (u == null) return H.err("请先登录");
            if (H.user(f) == null || u.equals(f)) return H.err("不能关注");
            if (H.toggle("follow", u, f)) return H.ok("关注成功", "likestatus", String.valueOf(H.rel(u, f)));
            return H.o("status", 2, "msg", "已取消关注", "likestatus", String.valueOf(H.rel(u, f)));
        });
        put("Friend/friend_ls", r -> { // direction 1: whom uid follows; 2: uid's fans
            String u = str(r, "uid"), kw = str(r, "keyword");
            java.util.List<JsonObject> out = new java.util.ArrayList<>();
            java.util.List<String> ids = H.of("follow", u, !"1".equals(str(r, "direction")));
            ids.removeIf(id -> !H.name(id).contains(kw));
            for (String id : H.page(r, ids)) out.add(V.userItem(id, r.s("aid")));
            return H.arr(out);
        });
        put("Friend/flist_index", r -> friends(str(r, "uid"), str(r, "keyword")));
        put("User/addblack", r -> {
            String u = uid(r), b = r.s("black_uid");
            if (u == null || H.user(b) == null || u.equals(b)) return H.err("操作失败");
            H.set("black").add(u + "|" + b);
            H.set("follow").remove(u + "|" + b);
            return H.ok("已加入黑名单");
        });
        put("User/delblack", r -> {
            String u = uid(r);
            if (u == null) return H.err("请先登录");
            H.set("black").remove(u + "|" + r.s("black_uid"));
            return H.ok("已移出黑名单");
        });
        put("User/userblacklist", r -> {
            java.util.List<JsonObject> out = new java.util.ArrayList<>();
            for (String b : H.page(r, H.of("black", str(r, "uid"), false))) out.add(H.o("authorid", b, "avatar", H.s(H.user(b), "avatar"), "username", H.name(b)));
            return H.arr(out);
        });
        put("User/setnickname", r -> { // a remark for another user; PersonalInfo/getUserByUids answers it to the remarker
            String u = uid(r);
            if (u == null || H.user(r.s("fid")) == null) return H.err("设置失败");
            H.A("remarks").add(H.o("uid", u, "fid", r.s("fid"), "nickname", str(r, "nickname")));
            return H.ok("设置成功");
        });
        put("NearbyFriend/friendlist", r -> {
            String u = uid(r);
            double lat = dbl(r, "latitude"), lng = dbl(r, "longitude");
            if (u != null && lat != 0) { H.user(u).addProperty("lat", lat); H.user(u).addProperty("lng", lng); H.user(u).addProperty("located", 1); }
            java.util.List<JsonObject> l = H.where("users", x -> !H.s(x, "uid").equals(u) && x.has("lat") && !"0".equals(H.s(x, "located")));
            l.sort(java.util.Comparator.comparingDouble(x -> Math.hypot(x.get("lat").getAsDouble() - lat, x.get("lng").getAsDouble() - lng)));
            java.util.List<JsonObject> out = new java.util.ArrayList<>();
            for (JsonObject x : H.page(r, l)) out.add(V.near(H.s(x, "uid"), u, lat, lng));
            return H.arr(out);
        });
        put("NearbyFriend/clearUserLocation", r -> { JsonObject u = H.user(r.s("uid")); if (u == null) return H.err("请先登录"); u.addProperty("located", "0"); return H.ok("已清除位置信息"); });
        put("HomePage/homePageRemmendUserList", r -> {
            String u = str(r, "uid");
            java.util.List<JsonObject> l = H.where("users", x -> !H.s(x, "uid").equals(u) && !H.has("follow", u, H.s(x, "uid")));
            java.util.List<JsonObject> out = new java.util.ArrayList<>();
            for (JsonObject x : H.page(r, l)) out.add(V.near(H.s(x, "uid"), u, 0, 0));
            return H.arr(out);
        });
        put("HomePage/newsearchall", r -> { // articles (type 0), posts (1), moments (2), users (4) matching the keyword
            String kw = str(r, "keyword"), v = r.s("uid");
            java.util.List<JsonObject> l = new java.util.ArrayList<>();
            for (JsonObject a : searchArticles(kw)) { JsonObject o = V.article(a); o.addProperty("type", 0); o.addProperty("img", V.pic(a)); l.add(o); }
            for (JsonObject p : rev(H.where("posts", p -> (H.s(p, "subject") + H.s(p, "message")).contains(kw)))) l.add(homeItem(V.post(p, v), 1));
            for (JsonObject m : rev(H.where("moments", m -> H.s(m, "message").contains(kw)))) l.add(homeItem(V.moment(m, v), 2));
            for (JsonObject u : H.where("users", u -> H.s(u, "username").contains(kw))) { JsonObject o = V.userItem(H.s(u, "uid"), v); o.addProperty("type", 4); o.addProperty("isfollow", H.rel(v, H.s(u, "uid"))); l.add(o); }
            return H.paged(r, l);
        });
        put("HomePage/forcelist", r -> {
            String v = str(r, "uid");
            java.util.List<JsonObject> l = new java.util.ArrayList<>();
            for (JsonObject m : rev(H.where("moments", m -> H.has("follow", v, H.s(m, "authorid"))))) l.add(homeItem(V.moment(m, v), 2));
            return H.paged(r, l);
        });
        put("HomePage/newindex", r -> {
            java.util.List<JsonObject> l = new java.util.ArrayList<>();
            for (JsonObject a : rev(H.all("articles"))) { JsonObject o = V.article(a); o.addProperty("type", 0); o.addProperty("img", V.pic(a)); l.add(o); }
            return H.paged(r, l);
        });
        put("HomePage/newscrollList", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject x : H.all("articles")) if (H.n(x, "clicksum") >= 100)
                a.add(H.o("tid", H.s(x, "id"), "isreward", "0", "type", "0", "htmlurl", "", "adverttype", "", "img", V.pic(x), "title", H.s(x, "title"), "domain", "0", "url", ""));
            return a;
        });
        put("HomePage/recommendMenuList", r -> { JsonArray a = new JsonArray(); for (JsonObject p : H.all("plants")) a.add(H.o("name", H.s(p, "pname"))); return a; });
        put("Daren/stateinfo", r -> {
            JsonObject u = H.user(r.s("uid"));
            JsonObject ap = H.find("darenapply", "uid", r.s("uid"));
            int st = !"0".equals(H.s(u, "daren")) && !H.s(u, "daren").isEmpty() ? 1 : ap != null ? 0 : -2;
            return H.o("status", st, "isok", st == 1 ? 1 : 0, "msg", "", "daren", H.n(u, "daren"), "medalindex", H.s(u, "medalindex"), "adminindex", "1".equals(H.s(u, "isadmin")) ? H.s(u, "groupid") : "0");
        });
        put("Daren/getlist", r -> Backend.db.get("darens"));
        put("Daren/getinfo", r -> { JsonObject d = H.find("darens", "id", r.s("id")); return d == null ? H.o() : d; });
        put("Daren/getTypelist", r -> Backend.db.get("darentype"));
        put("Daren/description", r -> H.ok("", "html", H.s(Backend.db.getAsJsonObject("texts"), "daren")));
        put("Daren/send", r -> {
            String u = uid(r);
            if (u == null) return H.err("请先登录");
            if (H.find("darenapply", "uid", u) != null) return H.err("已提交过申请，请等待审核");
            H.A("darenapply").add(H.o("uid", u, "did", str(r, "did"), "fields", str(r, "fields"), "type", str(r, "type"), "des", str(r, "des")));
            return H.ok("申请已提交，请等待审核");
        });
        put("MyGarden/tipList", r -> H.o("tips", Backend.db.get("gardentips")));
        put("MyGarden/addGarden", r -> {
            String u = uid(r);
            if (u == null) return H.err("请先登录");
            if (str(r, "name").isEmpty()) return H.err("请填写植物名称");
            H.A("garden").add(H.o("gardenid", H.nextId("garden", "gardenid"), "uid", u, "name", str(r, "name"), "kind", str(r, "kind"), "time", str(r, "time").isEmpty() ? H.today() : str(r, "time"),
                    "imageurl", url(str(r, "imageurl"))));
            return H.ok("添加成功");
        });
        put("MyGarden/editGarden", r -> {
            JsonObject g = H.find("garden", "gardenid", r.s("gardenid"));
            if (g == null || !H.s(g, "uid").equals(r.s("uid"))) return H.err("没有权限");
            for (String k : new String[]{"name", "kind", "time"}) if (r.s(k) != null) g.addProperty(k, str(r, k));
            if (r.s("imageurl") != null) g.addProperty("imageurl", url(str(r, "imageurl")));
            return H.ok("修改成功");
        });
        put("MyGarden/deleteGarden", r -> {
            JsonObject g = H.find("garden", "gardenid", r.s("gardenid"));
            if (g == null || !H.s(g, "uid").equals(r.s("uid"))) return H.err("没有权限");
            H.remove("garden", g);
            for (JsonObject m : H.where("gardenmoments", m -> H.s(m, "gardenid").equals(H.s(g, "gardenid")))) H.remove("gardenmoments", m);
            return H.ok("删除成功");
        });
        put("MyGarden/gardenMomentsList", r -> {
            String gid = str(r, "gardenid");
            java.util.List<JsonObject> out = new java.util.ArrayList<>();
            for (JsonObject m : H.page(r, rev(H.where("gardenmoments", m -> gid.equals(H.s(m, "gardenid")))))) {
                JsonArray il = new JsonArray();
                for (JsonElement e : H.strs(m, "imageurl")) il.add(H.o("imgori", e.getAsString(), "imgthumb", e.getAsString()));
                out.add(H.o("istoday", H.s(m, "dateline").startsWith(H.today()) ? 1 : 0, "time", H.s(m, "dateline"), "message", H.s(m, "message"), "tip", H.strs(m, "tip"),
                        "customtip", H.s(m, "customtip"), "isvideo", H.s(m, "isvideo"), "imagelist", il, "ffgid", H.s(m, "ffgid"), "videourl", H.s(m, "videourl"), "tid", H.s(m, "tid")));
            }
            return H.arr(out);
        });
        put("MyGarden/addGardenMoments", r -> {
            String u = uid(r);
            JsonObject g = H.find("garden", "gardenid", r.s("gardenid"));
            if (u == null || g == null || !H.s(g, "uid").equals(u)) return H.err("没有权限");
            String ffgid = "";
            if ("1".equals(r.s("isflower"))) { // also published as a flower moment
                ffgid = String.valueOf(Math.max(101, Integer.parseInt(H.nextId("moments", "tid"))));
                H.A("moments").add(H.o("tid", ffgid, "authorid", u, "message", str(r, "message"), "img", urls(jarr(r, "imageurl")), "videourl", url(str(r, "videourl")),
                        "topics", new JsonArray(), "dateline", H.now(), "shengname", H.s(H.user(u), "resideprovince"), "shiname", H.s(H.user(u), "residecity"), "ishot", 0));
            }
            H.A("gardenmoments").add(H.o("tid", H.nextId("gardenmoments", "tid"), "gardenid", H.s(g, "gardenid"), "message", str(r, "message"), "tip", jarr(r, "tip"),
                    "customtip", str(r, "customtip"), "isvideo", str(r, "isvideo"), "imageurl", urls(jarr(r, "imageurl")), "videourl", url(str(r, "videourl")), "ffgid", ffgid, "dateline", H.now()));
            return H.ok("发布成功");
        });
        put("MyGarden/editGardenMoments", r -> {
            JsonObject m = H.find("gardenmoments", "tid", r.s("tid"));
            if (m == null || !H.s(H.find("garden", "gardenid", H.s(m, "gardenid")), "uid").equals(r.s("uid"))) return H.err("没有权限");
            m.addProperty("message", str(r, "message"));
            m.add("tip", jarr(r, "tip"));
            m.addProperty("customtip", str(r, "customtip"));
            m.addProperty("isvideo", str(r, "isvideo"));
            m.add("imageurl", urls(jarr(r, "imageurl")));
            m.addProperty("videourl", url(str(r, "videourl")));
            return H.ok("修改成功");
        });
        put("MyGarden/deleteGardenMoments", r -> {
            JsonObject m = H.find("gardenmoments", "tid", r.s("tid"));
            if (m == null || !H.s(H.find("garden", "gardenid", H.s(m, "gardenid")), "uid").equals(r.s("uid"))) return H.err("没有权限");
            H.remove("gardenmoments", m);
            return H.ok("删除成功");
        });
        put("User/newzanlist", r -> {
            String u = str(r, "uid");
            boolean given = r.i("type", 0) == 1;
            java.util.List<JsonObject> out = new java.util.ArrayList<>();
            for (JsonObject z : H.page(r, V.zans(u, given))) {
                JsonObject t = z.getAsJsonObject("item");
                boolean m = "moments".equals(H.s(z, "kind"));
                JsonArray img = H.strs(t, "img");
                JsonObject o = H.o("litpic", img.size() > 0 ? img.get(0).getAsString() : "", "title", m ? H.s(t, "message") : H.s(t, "subject"), "isnew", "0",
                        "attachment", V.attachment(t), "t", m ? "1" : "2", "dateline", H.s(t, "dateline"), "tid", H.s(t, "tid"), "isreward", H.s(t, "isreward"));
                V.author(o, given ? H.s(t, "authorid") : H.s(z, "uid"));
                out.add(o);
            }
            return H.arr(out);
        });
        put("User/userSelfComment", r -> { // replies to me on posts and moments
            java.util.List<JsonObject> l = unread(r.s("uid"), "posts");
            l.addAll(unread(r.s("uid"), "moments"));
            l.sort((a, b) -> H.s(b, "dateline").compareTo(H.s(a, "dateline")));
            return H.paged(r, l);
        });
        put("User/SelfBbsComment", r -> H.paged(r, unread(r.s("uid"), "posts")));
        put("User/SelfffgComment", r -> H.paged(r, unread(r.s("uid"), "moments")));
        put("User/newuserComment", r -> { // what I wrote: 1 moment comments, 2 post replies, 3 answers, 4 accepted answers
            String u = str(r, "uid");
            int type = r.i("type", 2);
            java.util.List<JsonObject> l = new java.util.ArrayList<>();
            if (type == 1 || r.s("type") == null) for (JsonObject c : rev(H.where("comments", c -> u.equals(H.s(c, "authorid"))))) { JsonObject t = H.find("moments", "tid", H.s(c, "tid")); if (t != null) l.add(unreadItem(c, t, false)); }
            if (type != 1) for (JsonObject c : rev(H.where("replies", c -> u.equals(H.s(c, "authorid"))))) {
                JsonObject t = H.find("posts", "tid", H.s(c, "tid"));
                boolean rw = "1".equals(H.s(t, "isreward"));
                if (t != null && (type == 2 && !rw || type == 3 && rw || type == 4 && !H.s(c, "best").isEmpty() || r.s("type") == null)) l.add(unreadItem(c, t, true));
            }
            return H.paged(r, l);
        });
        put("User/getSysMsg", r -> {
            String u = str(r, "uid");
            java.util.List<JsonObject> l = rev(H.where("sysmsgs", m -> u.equals(H.s(m, "uid"))));
            JsonArray out = H.paged(r, l);
            JsonArray copy = out.deepCopy();
            for (JsonObject m : l) m.addProperty("isnew", "0");
            return copy;
        });
        put("ChatFeedback/getJubaoType", r -> { JsonArray a = new JsonArray(); for (JsonElement e : Backend.db.getAsJsonArray("complaintypes")) a.add(H.o("txt", e.getAsString())); return a; });
        put("ChatFeedback/upimg", r -> H.files(r.body, r.host));
        put("ChatFeedback/submit", r -> {
            String u = uid(r);
            if (u == null) return H.err("请先登录");
            H.A("complaints").add(H.o("uid", u, "fid", str(r, "fid"), "type", str(r, "type"), "qdes", str(r, "qdes"), "imgs", str(r, "imgs"), "time", H.now()));
            return H.ok("举报成功，我们会尽快处理");
        });
        // The creation centre (drafts and opus).
        put("UserCreation/info", r -> {
            String u = str(r, "uid");
            java.util.List<JsonObject> mine = H.where("opus", c -> u.equals(H.s(c, "authorid")));
            int likes = 0, reads = 0;
            for (JsonObject c : mine) { likes += H.count("like:opus", H.s(c, "cid")); reads += H.n(c, "readcount"); }
            return H.o("like", String.valueOf(likes), "creation", String.valueOf(mine.stream().filter(c -> "1".equals(H.s(c, "status"))).count()),
                    "draff", String.valueOf(mine.stream().filter(c -> "0".equals(H.s(c, "status"))).count()), "message", H.where("opuscomments", x -> mine.stream().anyMatch(c -> H.s(c, "cid").equals(H.s(x, "tid")))).size(),
                    "reward", String.valueOf(H.where("opusrewards", x -> mine.stream().anyMatch(c -> H.s(c, "cid").equals(H.s(x, "cid")))).stream().mapToInt(x -> H.n(x, "point")).sum()),
                    "list", new JsonArray(), "read", String.valueOf(reads));
        });
        put("UserCreation/send", r -> {
            String u = uid(r);
            if (u == null) return H.o("status", "0", "msg", "请先登录", "creationid", "");
            JsonObject c = H.find("opus", "cid", r.s("tid"));
            if (c == null) { c = H.o("cid", H.nextId("opus", "cid"), "authorid", u, "readcount", 0); H.A("opus").add(c); }
            c.addProperty("title", str(r, "subject"));
            c.addProperty("body", str(r, "html"));
            c.addProperty("editdata", H.now());
            c.addProperty("status", "1".equals(r.s("publish")) ? "1" : "0");
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("src=\"([^\"]+)\"").matcher(str(r, "html"));
            c.addProperty("image", m.find() ? m.group(1) : "");
            return H.o("status", "1", "msg", "1".equals(r.s("publish")) ? "发布成功" : "已保存草稿", "creationid", H.s(c, "cid"));
        });
        put("UserCreation/removeDraff", r -> {
            JsonObject c = H.find("opus", "cid", r.s("tid"));
            if (c == null) return H.o("status", "0", "msg", "草稿不存在", "creationid", "");
            H.remove("opus", c);
            return H.o("status", "1", "msg", "删除成功", "creationid", H.s(c, "cid"));
        });
        put("UserCreation/cancelReview", r -> { JsonObject c = H.find("opus", "cid", r.s("tid")); if (c == null) return H.err("作品不存在"); c.addProperty("status", "0"); return H.ok("已撤回"); });
        put("UserCreation/drafflist", r -> {
            java.util.List<JsonObject> out = new java.util.ArrayList<>();
            for (JsonObject c : H.page(r, rev(H.where("opus", c -> H.s(c, "authorid").equals(r.s("uid")) && "0".equals(H.s(c, "status"))))))
                out.add(H.o("cid", H.s(c, "cid"), "image", H.s(c, "image"), "title", H.s(c, "title"), "body", H.s(c, "body"), "editdata", H.s(c, "editdata")));
            return H.arr(out);
        });
        put("UserCreation/creationlist", r -> {
            java.util.List<JsonObject> out = new java.util.ArrayList<>();
            for (JsonObject c : H.page(r, rev(H.where("opus", c -> H.s(c, "authorid").equals(r.s("uid")) && !"0".equals(H.s(c, "status")))))) {
                JsonObject o = opus(c, r.s("uid"));
                o.addProperty("likecount", String.valueOf(H.count("like:opus", H.s(c, "cid"))));
                o.addProperty("commentcount", String.valueOf(H.where("opuscomments", x -> H.s(c, "cid").equals(H.s(x, "tid"))).size()));
                out.add(o);
            }
            return H.arr(out);
        });
        put("UserCreation/homepagelist", r -> {
            java.util.List<JsonObject> out = new java.util.ArrayList<>();
            for (JsonObject c : H.page(r, rev(H.where("opus", c -> "1".equals(H.s(c, "status")))))) {
                JsonArray imgs = new JsonArray();
                if (!H.s(c, "image").isEmpty()) imgs.add(H.s(c, "image"));
                out.add(H.o("clicksum", String.valueOf(H.n(c, "readcount")), "title", H.s(c, "title"), "cat_name", "投稿", "imgs", imgs, "id", H.s(c, "cid")));
            }
            return H.arr(out);
        });
        put("UserCreation/creationdetails", r -> {
            JsonObject c = H.find("opus", "cid", r.s("cid"));
            if (c == null) return H.o("cid", "", "status", "-1");
            c.addProperty("readcount", H.n(c, "readcount") + 1);
            return opus(c, r.s("uid"));
        });
        put("UserCreation/recommendlist", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject c : H.where("opus", c -> "1".equals(H.s(c, "status")) && !H.s(c, "cid").equals(r.s("tid")))) {
                JsonObject o = H.o("type", 0, "title", H.s(c, "title"), "username", H.name(H.s(c, "authorid")), "readcount", String.valueOf(H.n(c, "readcount")), "image", H.s(c, "image"), "cid", H.s(c, "cid"));
                a.add(o);
            }
            return a;
        });
        put("UserCreation/commentlist", r -> {
            java.util.List<JsonObject> l = H.where("opuscomments", x -> H.s(x, "tid").equals(r.s("tid")) && H.s(x, "mainpid").isEmpty());
            if ("desc".equals(r.s("order"))) rev(l);
            java.util.List<JsonObject> out = new java.util.ArrayList<>();
            for (JsonObject x : H.page(r, l)) out.add(opusComment(x, r.s("uid")));
            return H.arr(out);
        });
        put("UserCreation/replycommentlist", r -> {
            java.util.List<JsonObject> out = new java.util.ArrayList<>();
            for (JsonObject x : H.page(r, H.where("opuscomments", x -> H.s(x, "mainpid").equals(r.s("pid"))))) out.add(opusComment(x, r.s("uid")));
            return H.arr(out);
        });
        put("UserCreation/reply", r -> {
            String u = uid(r);
            if (u == null) return H.err("请先登录");
            if (H.find("opus", "cid", r.s("tid")) == null) return H.err("作品不存在");
            JsonObject parent = H.find("opuscomments", "pid", r.s("pid"));
            String main = parent == null ? "" : H.s(parent, "mainpid").isEmpty() ? H.s(parent, "pid") : H.s(parent, "mainpid");
            H.A("opuscomments").add(H.o("pid", H.nextId("opuscomments", "pid"), "tid", str(r, "tid"), "authorid", u, "message", str(r, "message"), "repid", str(r, "pid"),
                    "mainpid", main, "metion", jarr(r, "metion"), "img", urls(jarr(r, "img")), "dateline", H.now()));
            return H.okTask("评论成功", u, "sendreply");
        });
        put("UserCreation/deleteReply", r -> {
            JsonObject x = H.find("opuscomments", "pid", r.s("pid"));
            if (x == null) return H.err("评论不存在");
            if (!(H.s(x, "authorid").equals(r.s("uid")) || H.admin(r.s("uid")))) return H.err("没有权限");
            H.remove("opuscomments", x);
            return H.ok("删除成功");
        });
        put("UserCreation/like", r -> {
            String u = uid(r);
            if (u == null) return H.err("请先登录");
            boolean on = H.toggle("like:opus", u, r.s("tid"));
            return H.ok(on ? "点赞成功" : "取消点赞", "likestatus", on ? "1" : "0");
        });
        put("UserCreation/likeReply", r -> {
            String u = uid(r);
            if (u == null) return H.err("请先登录");
            boolean on = H.toggle("like:opusreplies", u, r.s("pid"));
            return H.ok(on ? "点赞成功" : "取消点赞", "likestatus", on ? "1" : "0");
        });
        put("UserCreation/newshare", r -> {
            JsonObject c = H.find("opus", "cid", r.s("tid"));
            return H.o("cat_url", "", "mt_picname", H.s(c, "image"), "title", H.s(c, "title"), "galintro", H.s(c, "title"), "url_path", "https://m.app.example/opus/" + H.s(c, "cid"),
                    "subject", H.s(c, "title"), "daotu", "");
        });
        put("UserCreation/rewardCreation", r -> {
            String u = uid(r);
            JsonObject c = H.find("opus", "cid", r.s("tid"));
            int pt = r.i("point", 0);
            if (u == null || c == null) return H.err("打赏失败");
            if (pt <= 0 || pt > H.n(H.user(u), "actionjifen")) return H.err("可用积分不足");
            H.points(u, -pt, "打赏作品");
            H.points(H.s(c, "authorid"), pt, "作品被打赏");
            H.A("opusrewards").add(H.o("cid", H.s(c, "cid"), "uid", u, "point", pt));
            return H.ok("打赏成功");
        });
        put("UserCreation/rewardCreationlist", r -> {
            java.util.List<JsonObject> out = new java.util.ArrayList<>();
            for (JsonObject x : H.page(r, rev(H.where("opusrewards", x -> H.s(H.find("opus", "cid", H.s(x, "cid")), "authorid").equals(r.s("uid")))))) {
                JsonObject c = H.find("opus", "cid", H.s(x, "cid"));
                out.add(H.o("image", H.s(c, "image"), "title", H.s(c, "title"), "body", H.name(H.s(x, "uid")) + "打赏了你", "point", String.valueOf(H.n(x, "point")), "cid", H.s(c, "cid")));
            }
            return H.arr(out);
        });
        put("UserCreation/messagelist", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject x : rev(H.where("opuscomments", x -> H.s(H.find("opus", "cid", H.s(x, "tid")), "authorid").equals(r.s("uid")) && !H.s(x, "authorid").equals(r.s("uid")))))
                a.add(H.o("avatar", H.s(H.user(H.s(x, "authorid")), "avatar"), "image", H.s(H.find("opus", "cid", H.s(x, "tid")), "image"), "username", H.name(H.s(x, "authorid")),
                        "message", H.s(x, "message"), "dateline", H.s(x, "dateline"), "tid", H.s(x, "tid")));
            return a;
        });
    }

    static JsonObject homeItem(JsonObject src, int type) {
        JsonArray imgs = new JsonArray();
        for (JsonElement e : src.has("imgthumb") ? src.getAsJsonArray("imgthumb") : src.getAsJsonArray("img"))
            imgs.add(e.isJsonObject() ? H.s(e.getAsJsonObject(), "attachment") : e.getAsString());
        JsonObject o = H.o("type", type, "id", H.s(src, "tid"), "tid", H.s(src, "tid"), "uid", H.s(src, "authorid"), "domain", "", "htmlurl", "", "isreward", H.s(src, "isreward"),
                "like_count", H.s(src, "like_count"), "likestatus", H.n(src, "likestatus"), "isfollow", H.n(src, "isfollow"), "state", 0,
                "img", imgs.size() > 0 ? imgs.get(0).getAsString() : "", "imgs", imgs, "imgcount", String.valueOf(imgs.size()),
                "title", type == 1 ? H.s(src, "subject") : H.s(src, "message"), "replies", type == 1 ? H.n(src, "replies") : H.n(src, "comment_count"),
                "reply", type == 1 ? H.s(src, "replies") : H.s(src, "comment_count"), "clicksum", "0", "cat_name", H.s(src, "forumname"),
                "digest", H.s(src, "digest"), "dateline", H.s(src, "dateline"), "shengname", H.s(src, "shengname"), "shiname", H.s(src, "shiname"),
                "adverttype", "", "url", "");
        for (String k : new String[]{"authorid", "avatar", "username", "levelindex"}) o.add(k, src.get(k));
        o.addProperty("resideprovince", H.s(H.user(H.s(src, "authorid")), "resideprovince"));
        o.addProperty("residecity", H.s(H.user(H.s(src, "authorid")), "residecity"));
        return o;
    }

    // ---- integral: tasks, sign-in, points log, levels, invites, lottery ----
    static JsonObject taskRow(String u, JsonObject t) {
        int d = u == null ? 0 : H.done(u, H.s(t, "type"));
        return H.o("type", H.s(t, "type"), "name", H.s(t, "name"), "current", String.valueOf(d), "total", String.valueOf(H.n(t, "total")), "ishidden", d >= H.n(t, "total") ? "1" : "0",
                "jifen", String.valueOf(H.n(t, "jifen")), "title", d >= H.n(t, "total") ? "已完成" : H.s(t, "title"), "tid", "");
    }

    static JsonObject lotteryState(String u) {
        String k = "lottery:" + H.today();
        JsonObject us = H.user(u);
        JsonObject st = us == null ? null : us.getAsJsonObject(k);
        if (us != null && st == null) { st = H.o("first", 1, "canuse", 0, "ads", 0); us.add(k, st); }
        return st == null ? H.o("first", 0, "canuse", 0, "ads", 3) : st;
    }

    static void integral() {
        put("Jifen/tasklist", r -> {
            String u = uid(r);
            JsonObject tasks = Backend.db.getAsJsonObject("tasks");
            JsonObject res = H.o();
            for (String g : new String[]{"novice", "daily", "specily"}) {
                JsonArray a = new JsonArray();
                for (JsonElement e : tasks.getAsJsonArray(g)) {
                    JsonObject row = taskRow(u, e.getAsJsonObject());
                    if ("novice".equals(g) && "1".equals(H.s(row, "ishidden"))) continue;
                    a.add(row);
                }
                res.add(g, a);
            }
            int j = H.n(H.user(u), "jifen");
            JsonObject lv = H.level(j);
            JsonObject next = lv.has("next") ? lv.getAsJsonObject("next") : lv;
            res.addProperty("jifen", String.valueOf(j));
            res.addProperty("actionjifen", String.valueOf(H.n(H.user(u), "actionjifen")));
            // here the app counts levels from 0 (i 0 shows lv1)
            res.add("level", H.o("max", H.s(lv, "max"), "min", H.n(lv, "min"), "i", H.n(lv, "i") - 1));
            res.add("nextlevel", H.o("max", H.s(next, "min"), "min", H.n(next, "min") == H.n(lv, "min") ? H.n(lv, "min") + 1 : H.n(next, "min"), "i", H.n(next, "i") - 1));
            return res;
        });
        put("Jifen/initnewsign", r -> {
            JsonObject us = H.user(r.s("uid"));
            JsonArray rw = Backend.db.getAsJsonArray("signrewards");
            boolean signed = H.today().equals(H.s(us, "lastsign"));
            String yesterday = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() - 86400000L));
            int days = signed || yesterday.equals(H.s(us, "lastsign")) ? H.n(us, "signdays") : 0;
            JsonArray list = new JsonArray();
            for (int i = 0; i < 7; i++) list.add(H.o("txt", i < days ? "已签" : "第" + (i + 1) + "天", "jifen", "+" + rw.get(i).getAsInt()));
            int todayIdx = signed ? days - 1 : days % 7;
            return H.o("day", String.valueOf(H.n(us, "totalsign")), "userjifen", String.valueOf(H.n(us, "actionjifen")), "today", signed ? "1" : "0",
                    "list", list, "today_jifen", String.valueOf(rw.get(Math.max(0, todayIdx)).getAsInt()));
        });
        put("Jifen/jifenlog", r -> {
            String u = str(r, "uid");
            java.util.List<JsonObject> out = new java.util.ArrayList<>();
            for (JsonObject x : H.page(r, rev(H.where("jifenlog", x -> u.equals(H.s(x, "uid")))))) {
                String t = H.s(x, "time");
                out.add(H.o("y", t.substring(0, 4), "md", t.startsWith(H.today()) ? "今天" : t.substring(5, 10), "showY", false, "showMD", false,
                        "minus", H.n(x, "minus"), "jifen", H.s(x, "jifen"), "name", H.s(x, "name")));
            }
            return H.arr(out);
        });
        put("Jifen/jifenshuoming", r -> Backend.db.get("intro"));
        put("Jifen/getnewlevel", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject l : H.all("levels")) a.add(H.o("txt", H.s(l, "txt") + "（" + H.n(l, "min") + "积分）", "level", H.n(l, "i")));
            return H.o("description", "等级按累计积分计算，花出的积分不影响等级。", "level", a);
        });
        put("Jifen/returninvitefriendnumber", r -> {
            JsonObject t = Backend.db.getAsJsonObject("texts");
            String u = str(r, "uid");
            java.util.List<JsonObject> inv = H.where("invites", x -> u.equals(H.s(x, "inviter")));
            return H.o("today", String.valueOf(inv.stream().filter(x -> H.s(x, "time").startsWith(H.today())).count()), "number", String.valueOf(inv.size() * 20),
                    "content", H.s(t, "invite"), "details", H.s(t, "invitedetails"));
        });
        put("Jifen/checkfriend", r -> { // entering an invitation code (the inviter's huahuano)
            String u = uid(r), code = str(r, "code");
            JsonObject inviter = H.find("users", "huahuano", code);
            if (u == null) return H.err("请先登录");
            if (inviter == null || H.s(inviter, "uid").equals(u)) return H.err("邀请码无效");
            if (H.find("invites", "uid", u) != null) return H.err("你已经填写过邀请码");
            H.A("invites").add(H.o("uid", u, "inviter", H.s(inviter, "uid"), "time", H.now()));
            H.task(H.s(inviter, "uid"), "invitefriend");
            H.points(u, 10, "填写邀请码");
            return H.ok("填写成功，获得10积分");
        });
        put("Jifen/share", r -> H.task(uid(r), "share"));
        put("Jifen/userinfocomplete", r -> {
            String u = uid(r);
            if (u == null) return H.err("请先登录");
            return profileDone(u) ? H.ok("资料已完善") : H.err("请先完善资料");
        });
        put("Index/appshare", r -> {
            JsonObject u = H.user(r.s("uid"));
            String code = H.s(u, "huahuano");
            return H.o("appico", "http://img.app.example/share/app.png", "title", "花草百科", "des", "认识花草、交流养护", "url", "https://m.app.example/invite/" + code,
                    "smscon", "我在用花草百科，邀请码" + code + "，下载：https://m.app.example/invite/" + code, "code", code);
        });
        put("PointAdvert/isOpenAdvert", r -> H.o("isopen", 0, "url", ""));
        put("PointAdvert/pointAdvertList", r -> {
            JsonObject st = lotteryState(r.s("uid"));
            JsonArray list = new JsonArray();
            for (JsonObject p : H.all("prizes")) {
                JsonObject pr = H.find("products", "proid", H.s(p, "proid"));
                list.add(H.o("name", H.s(p, "name"), "type", H.n(p, "type"), "url", pr != null ? H.s(pr, "zimg") : "http://img.app.example/prize/points.png"));
            }
            return H.o("firstcount", H.n(st, "first"), "canusecount", H.n(st, "canuse"), "advertcount", 3 - H.n(st, "ads"), "advertrestsecond", 0, "list", list);
        });
        put("PointAdvert/updateLotteryUserStatus", r -> { // an advert was watched: one more draw
            String u = uid(r);
            if (u == null) return H.err("请先登录");
            JsonObject st = lotteryState(u);
            if (H.n(st, "ads") >= 3) return H.err("今天的次数已用完");
            st.addProperty("ads", H.n(st, "ads") + 1);
            st.addProperty("canuse", H.n(st, "canuse") + 1);
            return H.ok("获得一次抽奖机会");
        });
        put("PointAdvert/startLottrey", r -> {
            String u = uid(r);
            if (u == null) return H.o("status", 0, "data", null);
            JsonObject st = lotteryState(u);
            boolean first = r.i("type", 0) == 0;
            if (first ? H.n(st, "first") <= 0 : H.n(st, "canuse") <= 0) return H.o("status", 0, "data", null, "msg", "没有抽奖次数");
            int cost = Backend.db.get("lotterycost").getAsInt();
            if (!first && H.n(H.user(u), "actionjifen") < cost) return H.o("status", 0, "data", null, "msg", "可用积分不足");
            st.addProperty(first ? "first" : "canuse", H.n(st, first ? "first" : "canuse") - 1);
            if (!first) H.points(u, -cost, "积分抽奖");
            H.task(u, "pointlottery");
            java.util.List<JsonObject> prizes = H.all("prizes");
            int idx = new java.util.Random().nextInt(prizes.size());
            JsonObject p = prizes.get(idx);
            if (H.n(p, "points") > 0) H.points(u, H.n(p, "points"), "抽奖获得");
            JsonObject pr = H.find("products", "proid", H.s(p, "proid"));
            JsonObject rec = H.o("uid", u, "type", String.valueOf(H.n(p, "type")), "orderid", H.n(p, "type") == 1 ? "" : "0", "addtime", H.now(),
                    "url", pr != null ? H.s(pr, "zimg") : "http://img.app.example/prize/points.png", "name", H.s(p, "name"), "proid", H.s(p, "proid"),
                    "productid", H.s(p, "proid"), "listid", H.nextId("lottery", "listid"), "index", idx + 1);
            if (!"谢谢参与".equals(H.s(p, "name"))) H.A("lottery").add(rec);
            JsonObject data = rec.deepCopy();
            data.remove("uid");
            return H.o("status", 1, "data", data);
        });
        put("PointAdvert/lotteryRecordList", r -> {
            java.util.List<JsonObject> out = new java.util.ArrayList<>();
            for (JsonObject x : H.page(r, rev(H.where("lottery", x -> H.s(x, "uid").equals(r.s("uid")))))) { JsonObject o = x.deepCopy(); o.remove("uid"); out.add(o); }
            return H.arr(out);
        });
        put("PointAdvert/lotteryRule", r -> H.ok("", "text", H.s(Backend.db.getAsJsonObject("texts"), "lottery")));
    }

    // ---- shop (v3.php): products, orders (unpaid points exchange), addresses ----
    static String huser(Backend.Req r) { return str(r, "HuserID").replaceAll("^[a-z]+_", ""); }

    static JsonObject order(String u, JsonObject pr, Backend.Req r, int jifen) {
        JsonObject a = H.o("shengid", str(r, "shengid"), "shiid", str(r, "shiid"), "quid", str(r, "quid"), "haddr", "");
        String[] n = V.areaNames(str(r, "shengid"), str(r, "shiid"), str(r, "quid"));
        String addr = str(r, "ShouhuaAddress");
        JsonObject o = H.o("newOID", "HB" + System.currentTimeMillis() % 100000000 + H.A("orders").size(), "uid", u, "ozt", "配货中", "isexp", "0",
                "shouhuaName", str(r, "ShouhuaName"), "shouhuaPhone", str(r, "ShouhuaPhone"), "shouhuaAddress", addr.startsWith(n[0]) ? addr : n[0] + n[1] + n[2] + addr,
                "otime", H.now(), "pro", H.arr(java.util.List.of(H.o("proid", H.s(pr, "proid"), "imgurl", H.s(pr, "zimg"), "proname", H.s(pr, "proname"), "jifen", String.valueOf(jifen), "quantity", "1"))));
        H.A("orders").add(o);
        return o;
    }

    static void shop() {
        put("Jifen/mlist", r -> H.paged(r, H.all("products").stream().map(p -> H.o("proid", H.s(p, "proid"), "zimg", H.s(p, "zimg"), "proname", H.s(p, "proname"),
                "jifen", H.s(p, "jifen"), "kucun", H.n(p, "kucun"))).collect(java.util.stream.Collectors.toList())));
        put("Jifen/info", r -> {
            JsonObject p = H.find("products", "proid", r.s("proid"));
            if (p == null) return H.o();
            int have = H.n(H.user(r.s("uid")), "actionjifen");
            int bn = H.n(p, "kucun") <= 0 ? 3 : have < H.n(p, "jifen") ? 2 : 1;
            JsonArray imgs = new JsonArray();
            imgs.add(H.s(p, "zimg"));
            return H.o("proname", H.s(p, "proname"), "jifen", H.s(p, "jifen"), "price", H.s(p, "price"), "kucun", H.n(p, "kucun"), "bn_type", bn,
                    "bn_txt", bn == 1 ? "立即兑换" : bn == 2 ? "积分不足" : "已兑完", "proimgs", imgs, "banner", imgs);
        });
        put("Jifen/infodes", r -> H.o("lists", H.arr(java.util.List.of(new com.google.gson.JsonPrimitive("兑换商品不支持退换"), new com.google.gson.JsonPrimitive("下单后7天内发货")))));
        put("Jifen/submit", r -> {
            String u = uid(r);
            JsonObject p = H.find("products", "proid", r.s("proid"));
            if (u == null || p == null) return H.o("status", 0, "msg", "兑换失败", "newOID", "");
            if (H.n(p, "kucun") <= 0) return H.o("status", 0, "msg", "商品已兑完", "newOID", "");
            if (H.n(H.user(u), "actionjifen") < H.n(p, "jifen")) return H.o("status", 0, "msg", "可用积分不足", "newOID", "");
            if (str(r, "ShouhuaName").isEmpty()) return H.o("status", 0, "msg", "请选择收货地址", "newOID", "");
            p.addProperty("kucun", H.n(p, "kucun") - 1);
            H.points(u, -H.n(p, "jifen"), "兑换" + H.s(p, "proname"));
            JsonObject o = order(u, p, r, H.n(p, "jifen"));
            return H.o("status", 1, "msg", "兑换成功", "newOID", H.s(o, "newOID"));
        });
        put("Jifen/lotteryOrderSubmit", r -> {
            String u = uid(r);
            JsonObject rec = H.find("lottery", "listid", r.s("listid"));
            JsonObject p = H.find("products", "proid", r.s("proid"));
            if (u == null || rec == null || p == null || !u.equals(H.s(rec, "uid"))) return H.o("status", 0, "newOID", "");
            if (!"0".equals(H.s(rec, "orderid"))) return H.o("status", 0, "newOID", H.s(rec, "orderid"));
            JsonObject o = order(u, p, r, 0);
            rec.addProperty("orderid", H.s(o, "newOID"));
            return H.o("status", 1, "newOID", H.s(o, "newOID"));
        });
        put("Jifen/orderinfo", r -> {
            JsonObject o = H.find("orders", "newOID", r.s("newOID"));
            if (o == null) return H.o();
            JsonObject c = o.deepCopy();
            c.remove("uid");
            return c;
        });
        put("Jifen/orderlist", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject o : H.page(r, rev(H.where("orders", o -> H.s(o, "uid").equals(r.s("uid")))))) {
                JsonObject pr = o.getAsJsonArray("pro").get(0).getAsJsonObject();
                a.add(H.o("newOID", H.s(o, "newOID"), "imgurl", H.s(pr, "imgurl"), "proname", H.s(pr, "proname"), "jifen", H.s(pr, "jifen"), "ozt", H.s(o, "ozt")));
            }
            return a;
        });
        put("Orders/getOrderKuaiDi", r -> {
            JsonObject o = H.find("orders", "newOID", r.s("newOID"));
            JsonArray lists = new JsonArray();
            if (o != null) lists.add(H.o("content", "订单已提交，等待配货", "time", H.s(o, "otime")));
            return H.o("state", o == null ? "" : H.s(o, "ozt"), "litpic",
                    o == null ? "" : H.s(o.getAsJsonArray("pro").get(0).getAsJsonObject(), "imgurl"), "lists", lists);
        });
        put("Orders/qxorder", r -> {
            JsonObject o = H.find("orders", "newOID", r.s("newOID"));
            if (o == null || !"配货中".equals(H.s(o, "ozt"))) return H.o("status", 0, "msg", "订单不能取消", "newOID", "");
            o.addProperty("ozt", "已取消");
            JsonObject pr = o.getAsJsonArray("pro").get(0).getAsJsonObject();
            H.points(H.s(o, "uid"), H.n(pr, "jifen"), "取消兑换退回");
            return H.o("status", 1, "msg", "已取消", "newOID", H.s(o, "newOID"));
        });
        put("Orders/addOk", r -> { // confirm receipt
            JsonObject o = H.find("orders", "newOID", r.s("newOID"));
            if (o == null) return H.o("status", 0, "msg", "订单不存在", "newOID", "");
            o.addProperty("ozt", "已完成");
            return H.o("status", 1, "msg", "已确认收货", "newOID", H.s(o, "newOID"));
        });
        put("OrderAfterSale/upimg", r -> H.files(r.body, r.host));
        put("OrderAfterSale/submit", r -> H.o("status", 1, "msg", "售后申请已提交", "newOID", str(r, "newOID")));
        put("Userreg/getUsualList", r -> {
            String u = huser(r);
            return H.paged(r, H.where("addresses", a -> u.equals(H.s(a, "uid"))).stream().map(V::address).collect(java.util.stream.Collectors.toList()));
        });
        put("Userreg/getDefaultUsual", r -> {
            String u = huser(r);
            java.util.List<JsonObject> l = H.where("addresses", a -> u.equals(H.s(a, "uid")));
            l.sort((a, b) -> H.n(b, "moren") - H.n(a, "moren"));
            return l.isEmpty() ? H.o() : V.address(l.get(0));
        });
        Function<Backend.Req, Object> save = r -> {
            String u = huser(r);
            if (H.user(u) == null) return H.err("请先登录");
            if (str(r, "hname").isEmpty() || str(r, "htel").isEmpty() || str(r, "haddr").isEmpty()) return H.err("请填写完整");
            JsonObject a = r.s("id") == null ? null : H.find("addresses", "id", r.s("id"));
            if (a == null) { a = H.o("id", Integer.parseInt(H.nextId("addresses", "id")), "uid", u); H.A("addresses").add(a); }
            for (String k : new String[]{"hname", "htel", "haddr"}) a.addProperty(k, str(r, k));
            for (String k : new String[]{"shengid", "shiid", "quid", "moren"}) a.addProperty(k, r.i(k, 0));
            if (r.i("moren", 0) == 1) for (JsonObject b : H.where("addresses", b -> u.equals(H.s(b, "uid")))) if (b != a) b.addProperty("moren", 0);
            return H.ok("保存成功");
        };
        put("Userreg/addUsual", save);
        put("Userreg/updateUsual", save);
        put("Userreg/delUsual", r -> {
            JsonObject a = H.find("addresses", "id", r.s("id"));
            if (a == null || !H.s(a, "uid").equals(huser(r))) return H.err("地址不存在");
            H.remove("addresses", a);
            return H.ok("删除成功");
        });
        put("Shengshiquxian/getsheng", r -> { JsonArray a = new JsonArray(); for (JsonObject sh : H.all("areas")) a.add(H.o("shengid", H.n(sh, "id"), "sname", H.s(sh, "name"))); return a; });
        put("Shengshiquxian/getshi", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject sh : H.all("areas")) if (H.s(sh, "id").equals(r.s("shengid")))
                for (JsonElement c : sh.getAsJsonArray("cities")) a.add(H.o("shiid", H.n(c.getAsJsonObject(), "id"), "mingcheng", H.s(c.getAsJsonObject(), "name")));
            return a;
        });
        put("Shengshiquxian/getquxian", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject sh : H.all("areas")) for (JsonElement c : sh.getAsJsonArray("cities")) if (H.s(c.getAsJsonObject(), "id").equals(r.s("shiid")))
                for (JsonElement q : c.getAsJsonObject().getAsJsonArray("qu")) a.add(H.o("quid", H.n(q.getAsJsonObject(), "id"), "quname", H.s(q.getAsJsonObject(), "name")));
            return a;
        });
    }

    // ---- login: phone codes (printed to the log), new users, old accounts, third parties ----
    static JsonObject sendCode(Backend.Req r, String why) {
        String phone = str(r, "phone");
        if (!phone.matches("\\d{5,15}")) return H.err("手机号格式不正确");
        String code = String.format("%06d", new java.util.Random().nextInt(1000000));
        H.CODES.put(phone, code);
        // The six-digit code (000000 to 999999, zero-padded) is only printed to stdout and is not
        // sent to the phone, unlike an SMS gateway, which delivers it as a text message. A new
        // request for the same phone replaces the earlier code in CODES.
        System.out.println("SMS code for " + phone + " (" + why + "): " + code);
        return H.ok("验证码已发送");
    }

    static boolean codeOk(Backend.Req r) {
        String c = H.CODES.get(str(r, "phone"));
        return c != null && c.equals(str(r, "code"));
    }

    static JsonObject byPhone(String phone) { return H.find("users", "phone", phone); }

    static JsonObject newUser(String phone, String nickname, String avatar) {
        String uid = H.nextId("users", "uid");
        JsonObject u = H.o("uid", uid, "username", nickname == null || nickname.isEmpty() ? "花友" + uid : nickname, "phone", phone, "password", "", "gender", "0", "sightml", "",
                "huahuano", "hh" + String.format("%04d", Integer.parseInt(uid)), "resideprovince", "", "residecity", "", "avatar", avatar == null || avatar.isEmpty() ? "http://img.app.example/avatar/default.png" : avatar,
                "userdetailsbg", "", "groupid", "10", "grouptitle", "花友", "isadmin", "0", "daren", "0", "darenname", "", "medalindex", "0", "jifen", 0, "actionjifen", 0);
        H.A("users").add(u);
        H.sysmsg(uid, "欢迎来到花草百科！完善资料可获得积分。");
        return u;
    }

    static JsonObject logged(JsonObject u, String msg) {
        JsonObject o = V.userInfo(H.s(u, "uid"), H.s(u, "uid"));
        o.addProperty("msg", msg);
        return o;
    }

    static void login() {
        put("User/sendcode", r -> sendCode(r, "login/bind"));
        put("User/sendcodebyphone", r -> byPhone(str(r, "phone")) == null ? H.err("该手机号未注册") : sendCode(r, "reset password"));
        put("User/sendcodebindphone", r -> sendCode(r, "old account bind"));
        put("User/checkcode", r -> codeOk(r) ? H.ok("验证成功") : H.err("验证码错误"));
        put("User/newlogin", r -> { // phone + code; with key/type a third-party account is bound to the phone
            if (!codeOk(r)) return H.o("status", 0, "msg", "验证码错误");
            H.CODES.remove(str(r, "phone"));
            JsonObject u = byPhone(str(r, "phone"));
            if (u == null) u = newUser(str(r, "phone"), r.s("nickname"), r.s("avatar"));
            if (r.s("key") != null && !str(r, "key").isEmpty()) u.addProperty("bind_" + str(r, "type"), str(r, "key"));
            return logged(u, "登录成功");
        });
        put("User/usernamelogin", r -> {
            String n = str(r, "username");
            JsonObject u = null;
            for (JsonObject x : H.all("users")) if (n.equals(H.s(x, "username")) || n.equals(H.s(x, "huahuano")) || n.equals(H.s(x, "phone"))) u = x;
            if (u == null || H.s(u, "password").isEmpty() || !H.s(u, "password").equals(str(r, "password"))) return H.o("status", 0, "msg", "账号或密码错误");
            return logged(u, "登录成功"); // phonebind 0: the app has the old account bind a phone next
        });
        put("User/olduserbindphone", r -> {
            JsonObject u = H.user(r.s("uid"));
            if (u == null) return H.o("status", 0, "msg", "账号不存在");
            if (!codeOk(r)) return H.o("status", 0, "msg", "验证码错误");
            if (byPhone(str(r, "phone")) != null && byPhone(str(r, "phone")) != u) return H.o("status", 0, "msg", "该手机号已被绑定");
            u.addProperty("phone", str(r, "phone"));
            return logged(u, "绑定成功");
        });
        put("User/setpass_checkcode", r -> {
            JsonObject u = byPhone(str(r, "phone"));
            if (u == null) return H.err("该手机号未注册");
            if (!codeOk(r)) return H.err("验证码错误");
            return H.ok("验证成功", "uid", H.s(u, "uid"));
        });
        put("User/setpassword", r -> {
            JsonObject u = H.user(r.s("uid"));
            if (u == null || !H.s(u, "phone").equals(str(r, "phone"))) return H.o("status", 0, "msg", "账号不存在");
            if (str(r, "password").length() < 6) return H.o("status", 0, "msg", "密码至少6位");
            u.addProperty("password", str(r, "password"));
            return logged(u, "密码已修改");
        });
        put("User/checkthirdparty", r -> {
            for (JsonObject u : H.all("users")) if (!str(r, "key").isEmpty() && str(r, "key").equals(H.s(u, "bind_" + str(r, "type")))) return logged(u, "登录成功");
            return H.o("status", 0, "msg", "请绑定手机号");
        });
        put("User/areacodelist", r -> Backend.db.get("countries"));
    }

    // ---- settings: third-party binding, phone change, push ----
    static void settings() {
        put("User/thirdBindStatus", r -> { // bind_wx / bind_wb / bind_qq hold the platform keys
            JsonObject u = H.user(r.s("uid"));
            return H.o("phone", H.s(u, "phone"), "id_wechat", H.s(u, "bind_wx").isEmpty() ? 0 : 1, "id_sina_weibo", H.s(u, "bind_wb").isEmpty() ? 0 : 1,
                    "id_qq", H.s(u, "bind_qq").isEmpty() ? 0 : 1);
        });
        put("User/bindthirdparty", r -> {
            String u = uid(r), key = str(r, "key"), type = str(r, "type");
            if (u == null) return H.err("请先登录");
            for (JsonObject x : H.all("users"))
                if (!H.s(x, "uid").equals(u) && key.equals(H.s(x, "bind_" + type))) {
                    if (!"1".equals(r.s("f"))) return H.o("status", -1, "msg", "该账号已绑定其他用户，是否强制绑定？");
                    x.remove("bind_" + type);
                }
            H.user(u).addProperty("bind_" + type, key);
            return H.ok("绑定成功");
        });
        put("User/unBindthirdParty", r -> { // thirdtype 2 WeChat, 1 Weibo, 0 QQ
            JsonObject u = H.user(r.s("uid"));
            if (u == null) return H.err("请先登录");
            if (H.s(u, "phone").isEmpty()) return H.err("请先绑定手机号");
            u.remove("bind_" + new String[]{"qq", "wb", "wx"}[Math.max(0, Math.min(2, r.i("thirdtype", 0)))]);
            return H.ok("已解除绑定");
        });
        put("User/editphone", r -> {
            JsonObject u = H.user(r.s("uid"));
            if (u == null) return H.err("请先登录");
            if (!H.s(u, "phone").equals(str(r, "oldphone"))) return H.err("原手机号不正确");
            String c = H.CODES.get(str(r, "newphone"));
            if (c == null || !c.equals(str(r, "code"))) return H.err("验证码错误");
            if (byPhone(str(r, "newphone")) != null) return H.err("该手机号已被使用");
            u.addProperty("phone", str(r, "newphone"));
            return H.ok("修改成功");
        });
        put("PersonalInfo/getpushtime", r -> {
            JsonObject u = H.user(r.s("uid"));
            return H.o("pushstatus", u != null && u.has("pushstatus") ? H.s(u, "pushstatus") : "1", "pushstarttime", u != null && u.has("pushstart") ? H.s(u, "pushstart") : "7",
                    "pushstoptime", u != null && u.has("pushstop") ? H.s(u, "pushstop") : "23");
        });
        put("PersonalInfo/setpushstatus", r -> { JsonObject u = H.user(r.s("uid")); if (u == null) return H.err("请先登录"); u.addProperty("pushstatus", str(r, "status")); return H.ok("设置成功"); });
        put("PersonalInfo/setpushtime", r -> {
            JsonObject u = H.user(r.s("uid"));
            if (u == null) return H.err("请先登录");
            u.addProperty("pushstart", str(r, "start"));
            u.addProperty("pushstop", str(r, "stop"));
            return H.ok("设置成功");
        });
    }

    static void others() { // methods of Api.java nothing calls yet
        put("Application/getimg", r -> H.ok("", "html", "http://img.app.example/banner/shihua.png"));
        put("Message/search", r -> {
            String kw = str(r, "keyword");
            java.util.List<JsonObject> out = new java.util.ArrayList<>();
            for (JsonObject p : H.page(r, rev(H.where("posts", p -> (H.s(p, "subject") + H.s(p, "message")).contains(kw))))) out.add(V.post(p, r.s("uid")));
            return H.arr(out);
        });
    }

    /** Replies and comments others left on the user's posts (kind posts) or moments, newest first, as UnreadDetailEntity. */
    static java.util.List<JsonObject> unread(String u, String kind) {
        java.util.List<JsonObject> out = new java.util.ArrayList<>();
        if (u == null) return out;
        boolean posts = kind.equals("posts");
        for (JsonObject c : rev(H.all(posts ? "replies" : "comments"))) {
            JsonObject t = H.find(kind, "tid", H.s(c, "tid"));
            if (t == null || H.s(c, "authorid").equals(u)) continue;
            boolean mine = H.s(t, "authorid").equals(u), toMe = H.s(H.find(posts ? "replies" : "comments", posts ? "rid" : "pid", H.s(c, posts ? "repid" : "repid")), "authorid").equals(u)
                    || H.s(c, "repauthorid").equals(u);
            if (!mine && !toMe) continue;
            JsonObject o = unreadItem(c, t, posts);
            // as the app reads it: 0 a reply on my post, 1 on my flower post, 2/3 a reply to my comment there
            if (!mine) o.addProperty("type", (posts ? 0 : 1) + 2);
            out.add(o);
        }
        return out;
    }

    static JsonObject unreadItem(JsonObject c, JsonObject t, boolean posts) {
        JsonArray img = H.strs(t, "img");
        JsonObject o = H.o("type", posts ? 0 : 1, "tid", H.s(t, "tid"), "dateline", H.s(c, "dateline"),
                "message", H.s(c, "message"), "postimg", V.imgs(img), "imgcount", img.size(), "replies", String.valueOf(H.where(posts ? "replies" : "comments", x -> H.s(x, "tid").equals(H.s(t, "tid"))).size()),
                "pid", H.s(c, posts ? "rid" : "pid"), "imgurl", img.size() > 0 ? img.get(0).getAsString() : "", "img", img.size() > 0 ? img.get(0).getAsString() : "",
                "subject", posts ? H.s(t, "subject") : H.s(t, "message"), "forumauthor", H.name(H.s(t, "authorid")), "forumauthorid", H.s(t, "authorid"),
                "isreward", H.s(t, "isreward").isEmpty() ? "0" : H.s(t, "isreward"), "isnew", "0", "attachment", V.attachment(t), "iszan", 0,
                "repauthorid", H.s(c, "repauthorid"), "repauthor", H.name(H.s(c, "repauthorid")));
        V.author(o, H.s(c, "authorid"));
        return o;
    }

    /** Like or unlike a post/moment: status 1 liked (the zan task pays), 2 unliked. */
    static Object like(Backend.Req r, String kind, String task) {
        String u = uid(r), tid = r.s("tid");
        if (u == null) return H.err("请先登录");
        if (H.find(kind, "tid", tid) == null) return H.err("内容不存在");
        if (H.toggle("like:" + kind, u, tid)) return H.okTask("点赞成功", u, task, "likestatus", "1", "recommend_add", String.valueOf(H.count("like:" + kind, tid)));
        return H.o("status", 2, "msg", "取消点赞", "likestatus", "0", "recommend_add", String.valueOf(H.count("like:" + kind, tid)));
    }
}
