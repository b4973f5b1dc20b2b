/* Stand-in for the ObvaDex mediation ad server: hands out each position's network list (from
 * adserver/ads.json), the SDK's init settings, and takes ad-event, BI and reward reports.
 * Also stands in for the ADmobile ad api of zalverio.library (see zalverio()). */
package stubs.adserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AdServer {
    private final JsonObject data;
    private final List<JsonObject> events = Collections.synchronizedList(new ArrayList<JsonObject>());
    private final Map<String, Integer> rewards = new HashMap<>();
    private HttpServer server;
    private volatile boolean down;

    public AdServer(JsonObject data) {
        this.data = data;
    }

    public static AdServer fromResource() throws IOException {
        InputStream in = AdServer.class.getResourceAsStream("/adserver/ads.json");
        if (in == null) {
            throw new IOException("adserver/ads.json not found");
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new AdServer(new JsonParser().parse(reader).getAsJsonObject());
        }
    }

    /** A stand-in video: an MP4 file-type box padded to 64 KB (players under test don't decode it). */
    private static final byte[] VIDEO = Arrays.copyOf(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0,
            'i', 's', 'o', 'm', 'm', 'p', '4', '1'}, 65536);

    /** Starts on the loopback port (0 = any free one) and points the SDK settings obvadex.api.base and zalverio.api.base at it. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/ad/", this::handle);
        server.createContext("/ad/", this::zalverio);
        server.createContext("/public/", this::zalverio);
        server.start();
        int p = server.getAddress().getPort();
        System.setProperty("obvadex.api.base", "http://127.0.0.1:" + p);
        System.setProperty("zalverio.api.base", "http://127.0.0.1:" + p);
        return p;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    /** While down, bid requests answer HTTP 503 (the SDK then falls back to its cached answer). */
    public void setDown(boolean down) {
        this.down = down;
    }

    public void clearEvents() {
        events.clear();
    }

    public List<JsonObject> events() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }

    public synchronized int rewardCount(String position) {
        Integer n = rewards.get(position);
        return n == null ? 0 : n;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String body = read(ex.getRequestBody());
        JsonObject answer = new JsonObject();
        int status = 200;
        try {
            if (path.endsWith("/init")) {
                JsonObject d = new JsonObject();
                d.add("init", data.get("init"));
                d.add("usecache", data.get("usecache"));
                answer.addProperty("msg", "OK");
                answer.add("data", d);
            } else if (path.endsWith("/request") && down) {
                status = 503;
                answer.addProperty("result", 0);
                answer.addProperty("msg", "server down");
            } else if (path.endsWith("/request")) {
                answer = request(body);
            } else if (path.endsWith("/zk")) {
                answer = creatives(body, ex);
            } else if (path.endsWith("/creative.png")) {
                sendImage(ex);
                return;
            } else if (path.endsWith("/report") || path.endsWith("/bi")) {
                JsonObject e = parse(body);
                e.addProperty("path", path);
                events.add(e);
                answer.addProperty("result", 1);
                answer.addProperty("msg", "OK");
            } else if (path.endsWith("/reward")) {
                JsonObject e = parse(body);
                String position = e.has("position") ? e.get("position").getAsString() : "";
                synchronized (this) {
                    rewards.put(position, rewardCount(position) + 1);
                }
                answer.addProperty("result", 1);
                answer.addProperty("msg", "OK");
            } else {
                status = 404;
                answer.addProperty("result", 0);
                answer.addProperty("msg", "unknown path");
            }
        } catch (RuntimeException e) {
            status = 400;
            answer = new JsonObject();
            answer.addProperty("result", 0);
            answer.addProperty("msg", "bad request: " + e.getMessage());
        }
        byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** Bid request {imp:{position, ads_count,...}, device:{...}} -> {result, msg, data:[sources]}. */
    private JsonObject request(String body) {
        JsonObject req = parse(body);
        JsonObject imp = req.has("imp") ? req.getAsJsonObject("imp") : new JsonObject();
        String position = imp.has("position") ? imp.get("position").getAsString() : "";
        JsonObject answer = new JsonObject();
        JsonObject positions = data.getAsJsonObject("positions");
        JsonElement list = positions.get(position);
        if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) {
            answer.addProperty("result", 0);
            answer.addProperty("msg", "no ad for position " + position);
            return answer;
        }
        JsonArray sources = list.getAsJsonArray();
        answer.addProperty("result", 1);
        answer.addProperty("msg", "OK");
        answer.add("data", sources);
        JsonObject e = new JsonObject();
        e.addProperty("path", "/api/ad/request");
        e.addProperty("position", position);
        events.add(e);
        return answer;
    }

    /** Direct-ad request {position, count, type} -> {result, data:[count creatives]} from "creatives" (position or "default"). */
    private JsonObject creatives(String body, HttpExchange ex) {
        JsonObject req = parse(body);
        String position = req.has("position") && !req.get("position").isJsonNull() ? req.get("position").getAsString() : "";
        int count = req.has("count") ? Math.max(1, req.get("count").getAsInt()) : 1;
        JsonObject all = data.has("creatives") ? data.getAsJsonObject("creatives") : new JsonObject();
        JsonElement list = all.has(position) ? all.get(position) : all.get("default");
        JsonObject answer = new JsonObject();
        if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) {
            answer.addProperty("result", 0);
            answer.addProperty("msg", "no creative for position " + position);
            return answer;
        }
        String image = "http://" + ex.getLocalAddress().getHostString() + ":" + ex.getLocalAddress().getPort() + "/api/ad/creative.png";
        JsonArray src = list.getAsJsonArray();
        JsonArray out = new JsonArray();
        for (int i = 0; i < count; i++) {
            JsonObject c = src.get(i % src.size()).getAsJsonObject().deepCopy();
            if (!c.has("imageUrl")) {
                c.addProperty("imageUrl", image);
            }
            out.add(c);
        }
        answer.addProperty("result", 1);
        answer.addProperty("msg", "OK");
        answer.add("data", out);
        JsonObject e = new JsonObject();
        e.addProperty("path", "/api/ad/zk");
        e.addProperty("position", position);
        e.addProperty("type", req.has("type") ? req.get("type").getAsString() : "");
        events.add(e);
        return answer;
    }

    /**
     * ADmobile ad api (zalverio.library): the ad requests /ad/reward|local/<kind> (form POST, json = encrypted params) and
     * /public/get[Common]<Kind>Ad.shtml (GET) answer {"ad":[the kind's ad, or the one the posid names, from "zalverio" in
     * ads.json]}, its urls pointing back here: /ad/track (show, click, download and video reports), /ad/landing,
     * /ad/video.mp4, /ad/app.apk, /api/ad/creative.png. Requests,
     * reports and landing-page reports (/ad/landpage/...) are recorded as events {path, event, position, params}.
     * No fill (adstub.nofill names zalverio) answers {"ad":[]}, which the library rejects as an empty ad.
     */
    private void zalverio(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath(), p = path.toLowerCase();
        String base = "http://" + ex.getLocalAddress().getHostString() + ":" + ex.getLocalAddress().getPort();
        Map<String, String> q = form(ex.getRequestURI().getRawQuery());
        q.putAll(form(read(ex.getRequestBody())));
        JsonObject e = new JsonObject();
        e.addProperty("path", path);
        String kind = p.contains("startup") ? "startup" : p.contains("banner") ? "banner" : p.contains("flow") || p.contains("information")
                ? "information" : p.contains("video") ? "video" : p.contains("notice") ? "notice" : null;
        int status = 200;
        String type = "application/json; charset=utf-8", text = "{\"code\":0}";
        if (path.equals("/ad/video.mp4") || path.equals("/ad/app.apk")) {
            send(ex, 200, p.endsWith("apk") ? "application/vnd.android.package-archive" : "video/mp4", VIDEO);
            return;
        } else if (path.equals("/ad/landing")) {
            type = "text/html; charset=utf-8";
            text = "<html><body><h1>Ad landing page</h1></body></html>";
        } else if (path.equals("/ad/track") || path.startsWith("/ad/landpage/")) {
            e.addProperty("event", q.containsKey("ev") ? q.get("ev") : q.get("method"));
            e.addProperty("position", q.containsKey("ad") ? q.get("ad") : q.get("url"));
            events.add(e);
        } else if (kind == null) {
            status = 404;
            text = "{\"code\":404,\"msg\":\"unknown path\"}";
        } else {
            try {
                JsonObject params = q.containsKey("json") ? decrypt(q.get("json")) : new Gson().toJsonTree(q).getAsJsonObject();
                e.add("params", params);
                JsonObject z = data.getAsJsonObject("zalverio");
                String named = params.has("posid") ? params.get("posid").getAsString() : kind;
                JsonObject ad = ("," + System.getProperty("adstub.nofill", "") + ",").contains(",zalverio,") ? null
                        : z.getAsJsonObject(z.has(named) ? named : kind);
                text = "{\"ad\":[" + (ad == null ? "" : ad.toString().replace("{track}", base + "/ad/track?ad=" + ad.get("adid").getAsString()
                        + "&ev=").replace("{base}", base)) + "]}";
                e.addProperty("event", "request");
                e.addProperty("position", kind);
                events.add(e);
            } catch (RuntimeException bad) {
                status = 400;
                text = "{\"code\":400,\"msg\":\"bad request\"}";
            }
        }
        send(ex, status, type, text.getBytes(StandardCharsets.UTF_8));
    }

    /** json = Base64 of {key, data}; data = AES/CBC (key and iv: the 16-character key) of Base64 of the params' JSON. */
    private static JsonObject decrypt(String json) {
        JsonObject o = parse(new String(Base64.getDecoder().decode(json), StandardCharsets.UTF_8));
        byte[] key = o.get("key").getAsString().getBytes(StandardCharsets.UTF_8);
        try {
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(key, 0, 16));
            String b64 = new String(c.doFinal(Base64.getDecoder().decode(o.get("data").getAsString())), StandardCharsets.UTF_8).trim();
            return parse(new String(Base64.getDecoder().decode(b64), StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static Map<String, String> form(String s) throws IOException {
        Map<String, String> m = new HashMap<>();
        for (String kv : s == null ? new String[0] : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) {
                m.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            }
        }
        return m;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] out) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** A plain 320x180 placeholder picture for the creatives. */
    private static void sendImage(HttpExchange ex) throws IOException {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(320, 180, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 180; y++) {
            for (int x = 0; x < 320; x++) {
                img.setRGB(x, y, 0x3366cc + (y / 2));
            }
        }
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", bo);
        byte[] out = bo.toByteArray();
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static JsonObject parse(String body) {
        JsonElement e = new JsonParser().parse(body.isEmpty() ? "{}" : body);
        if (!e.isJsonObject()) {
            throw new IllegalArgumentException("not a JSON object");
        }
        return e.getAsJsonObject();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            bo.write(buf, 0, n);
        }
        return new String(bo.toByteArray(), StandardCharsets.UTF_8);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8081;
        int p = fromResource().start(port);
        System.out.println("ad server on http://127.0.0.1:" + p);
    }
}
