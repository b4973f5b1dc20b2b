// Replacement for the task SDK's server (not to be had here): the HTTP server.
package stubs.mcserver;

// Stands in for the task SDK's server (com.yj.mcsdk / com.zaltavia.sdk ApiUrls): POST bodies are
// the SDK's encrypted JSON {DeveloperAppKey, DeveloperUserId, DeviceNo, ReqTime, Version, BusParam}
// with the app key as query parameter appKey/AppKey; replies are plain {IsSuccess, Msg, Code,
// BusParam} computed from McState. Uploads are multipart and answered with the stored path.

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;

public class McServer {

    public final McState state = McState.fromSeed();
    private HttpServer server;

    /** Starts on loopback (port 0 = a free one) and points the SDK at it (mcsdk.api.base). */
    public static McServer start(int port) throws IOException {
        McServer s = new McServer();
        s.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.server.createContext("/", s::serve);
        s.server.setExecutor(Executors.newCachedThreadPool());
        s.server.start();
        System.setProperty("mcsdk.api.base", s.baseUrl());
        return s;
    }

    public String baseUrl() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        McServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8082);
        System.out.println("task SDK server at " + s.baseUrl());
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            if (path.equals("/file/api/Upload")) {
                upload(ex, body);
            } else if (path.startsWith("/file/") && "GET".equals(ex.getRequestMethod())) {
                byte[] data = state.file(path.substring("/file".length()));
                send(ex, data == null ? 404 : 200, data == null ? new byte[0] : data, path.endsWith(".html") ? "text/html; charset=utf-8"
                        : path.endsWith(".png") ? "image/png" : "application/octet-stream");
            } else {
                JsonObject reply = envelope(true, "成功", "10000", JsonNull.INSTANCE);
                try {
                    reply.add("BusParam", api(path, query(ex, "appKey", "AppKey"), new String(body, StandardCharsets.UTF_8)));
                } catch (McState.Fail f) {
                    reply = envelope(false, f.getMessage(), f.code, JsonNull.INSTANCE);
                }
                // Seed paths "/file/..." are answered as full URLs of this server.
                String json = reply.toString().replace("\"/file/", "\"" + baseUrl() + "/file/");
                send(ex, 200, json.getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
            }
        } catch (RuntimeException e) {
            send(ex, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8), "text/plain");
        }
    }

    private JsonElement api(String path, String appKey, String body) throws McState.Fail {
        String secret = appKey == null ? null : state.apps.get(appKey);
        if (secret == null) {
            throw new McState.Fail("10001", "AppKey无效");
        }
        JsonObject req;
        try {
            req = JsonParser.parseString(McCrypto.decrypt(body, McCrypto.keyFor(appKey, secret))).getAsJsonObject();
        } catch (Exception e) {
            throw new McState.Fail("10002", "请求解密失败");
        }
        if (!appKey.equals(McState.strOf(req, "DeveloperAppKey"))) {
            throw new McState.Fail("10001", "AppKey不匹配");
        }
        McState.User u = state.user(appKey, McState.strOf(req, "DeveloperUserId") + "/" + McState.strOf(req, "DeviceNo"));
        JsonObject bus = req.has("BusParam") && req.get("BusParam").isJsonObject() ? req.getAsJsonObject("BusParam") : new JsonObject();
        switch (path) {
            case "/api/init":
                return state.init(u, bus);
            case "/api/aso/task/getlist":
                return state.tasks(u, "aso");
            case "/api/cpa/task/getlist":
                return state.tasks(u, "cpa");
            case "/api/aso/task/boost":
                state.boost(u, "aso", bus);
                return new JsonObject();
            case "/api/cpa/task/boost":
                state.boost(u, "cpa", bus);
                return new JsonObject();
            case "/api/task/getmylist":
                return state.myTasks(u);
            case "/api/cpa/task/getsigninlist":
                return state.signLists(u);
            case "/api/cpa/task/applysignintask":
                state.sign(u, "apply", bus);
                return new JsonObject();
            case "/api/cpa/task/signin":
                state.sign(u, "sign", bus);
                return new JsonObject();
            case "/api/cpa/task/releasesignintask":
                state.sign(u, "release", bus);
                return new JsonObject();
            case "/api/ad/pull":
                return state.adPull(u, bus);
            case "/api/ad/prize":
                state.adPrize(u, bus);
                return new JsonObject();
            default:
                throw new McState.Fail("10404", "接口不存在: " + path);
        }
    }

    private static JsonObject envelope(boolean ok, String msg, String code, JsonElement bus) {
        JsonObject o = new JsonObject();
        o.addProperty("IsSuccess", ok);
        o.addProperty("Msg", msg);
        o.addProperty("Code", code);
        o.add("BusParam", bus);
        return o;
    }

    /** multipart/form-data: stores the part named file and answers its path as the raw body. */
    private void upload(HttpExchange ex, byte[] body) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (b < 0) {
            send(ex, 400, "not multipart".getBytes(StandardCharsets.UTF_8), "text/plain");
            return;
        }
        byte[] delim = ("--" + type.substring(b + 9).replace("\"", "").trim()).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int headStart = pos + delim.length + 2;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
            int next = indexOf(body, delim, headStart);
            if (headEnd < 0 || next < 0) {
                break;
            }
            String head = new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
            if (head.contains("name=\"file\"")) {
                int f = head.indexOf("filename=\"");
                String name = f < 0 ? "file" : head.substring(f + 10, head.indexOf('"', f + 10));
                byte[] data = new byte[next - 2 - (headEnd + 4)];
                System.arraycopy(body, headEnd + 4, data, 0, data.length);
                send(ex, 200, state.store(name, data).getBytes(StandardCharsets.UTF_8), "text/plain; charset=utf-8");
                return;
            }
            pos = next;
        }
        send(ex, 400, "no file part".getBytes(StandardCharsets.UTF_8), "text/plain");
    }

    private static int indexOf(byte[] data, byte[] pat, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) {
                if (data[i + j] != pat[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static String query(HttpExchange ex, String... names) throws IOException {
        String q = ex.getRequestURI().getRawQuery();
        if (q == null) {
            return null;
        }
        for (String pair : q.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            for (String name : names) {
                if (name.equals(k)) {
                    return eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                }
            }
        }
        return null;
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

    private static void send(HttpExchange ex, int code, byte[] data, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        if (data.length > 0) {
            OutputStream out = ex.getResponseBody();
            out.write(data);
        }
        ex.close();
    }
}
