/*
 * Backend stand-in (not part of the app): one small working replacement for every server the app talks to,
 * the main API (NetUrl/Global BASE_S .../index.php/V5/), the shop API (.../v3.php/), the old site
 * (.../default.php/Home/), the OSS STS and upload endpoints, and plain files (images, videos, the update package).
 * State is kept in memory, seeded from data.json; every answer is computed from the request and that state.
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
            Function<Req, Object> f = ROUTES.get(r.route);
            if (f != null) {
                Object answer;
                synchronized (Backend.class) { answer = f.apply(r); }
                if (answer instanceof byte[]) {
                    out = (byte[]) answer;
                    contentType = "application/octet-stream";
                } else if (answer instanceof String && ((String) answer).startsWith("<")) {
                    out = ((String) answer).getBytes(StandardCharsets.UTF_8);
                    contentType = "text/html; charset=utf-8";
                } else {
                    out = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
                }
            } else if (r.path.matches("(?i).*\\.(png|jpe?g|gif|webp)$")) {
                out = image(r.path);
                contentType = "image/png";
            } else if ("PUT".equals(r.method)) { // an OSS object upload: keep it, so it can be read back
                synchronized (Backend.class) { FILES.put(r.path, r.body); }
                out = new byte[0];
            } else if (FILES.containsKey(r.path)) {
                out = FILES.get(r.path);
                contentType = "application/octet-stream";
            } else {
                System.out.println("unrouted " + r.method + " " + r.host + r.path);
                ex.sendResponseHeaders(404, -1);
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
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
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

/** The answers, by route. */
class Routes {
    static void register() {
        // The splash (NewURLString.LOADING): the picture it shows and what a tap on it opens.
        Backend.ROUTES.put("Load/initPage", r -> Backend.db.getAsJsonObject("splash"));
    }
}
