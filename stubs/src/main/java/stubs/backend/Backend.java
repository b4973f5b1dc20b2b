// Replacement for the app's server (not to be had here): the HTTP server and its routes.
package stubs.backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stands in for the app's server: form POSTs answered with {code,msg,data,...} envelopes computed
 * from the in-memory state (Store), seeded from backend/seed.json. Each area registers its routes
 * (AccountApi, HomeApi...); later areas add theirs through route().
 */
public class Backend {

    /** One endpoint: returns the reply envelope (see Reply). */
    public interface Handler {
        Map<String, Object> handle(Request request);
    }

    public final Store store;
    /** Paths called, in order (for tests and the console). */
    public final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
    private final Map<String, Handler> routes = new LinkedHashMap<String, Handler>();
    private final Gson gson = new Gson();
    private HttpServer server;

    public Backend() {
        store = Store.fromSeed();
        AccountApi.register(this);
        HomeApi.register(this);
        ProfileApi.register(this);
        TaskApi.register(this);
        SignLotteryApi.register(this);
        WalletApi.register(this);
        MiscApi.register(this);
    }

    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** The handler routed at the path, or null (lets an area wrap another's endpoint). */
    public Handler handler(String path) {
        return routes.get(path);
    }

    /** Starts on the loopback interface; port 0 picks a free one. */
    public Backend start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        store.baseUrl = url();
        return this;
    }

    public void stop() {
        if (server != null)
            server.stop(0);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Answers one request in-process (also used by the HTTP side); the path joins calls once answered. */
    public Map<String, Object> dispatch(String path, Map<String, String> form) {
        try {
            Handler handler = routes.get(path);
            if (handler == null) // a route ending in '/' takes the paths under it (e.g. /api/pass/reginfo/{user_id})
                handler = routes.get(path.substring(0, path.lastIndexOf('/') + 1));
            if (handler == null)
                return null;
            Request request = new Request(store, path, form);
            synchronized (store) {
                return handler.handle(request);
            }
        } finally {
            calls.add(path);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> form = Forms.parse(exchange.getRequestURI().getRawQuery());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            byte[] body = readAll(exchange.getRequestBody());
            if (type != null && type.startsWith("multipart/form-data"))
                form.putAll(Forms.parseMultipart(body, type));
            else
                form.putAll(Forms.parse(new String(body, StandardCharsets.UTF_8)));
            Map<String, Object> reply = dispatch(path, form);
            if (reply == null) {
                send(exchange, 404, "{\"code\":\"404\",\"msg\":\"not found\"}");
            } else if (reply.get("html") instanceof String) { // a page (Reply.page)
                exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
                byte[] bytes = ((String) reply.get("html")).getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, bytes.length);
                exchange.getResponseBody().write(bytes);
            } else if (reply.get("file") instanceof byte[]) { // a download (Reply.file)
                sendFile(exchange, (byte[]) reply.get("file"));
            } else {
                send(exchange, 200, gson.toJson(reply));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "{\"code\":\"500\",\"msg\":\"server error\"}");
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /** The file, or the part a "Range: bytes=from-[to]" header asks for (206); HEAD sends only the length. */
    private static void sendFile(HttpExchange exchange, byte[] bytes) throws IOException {
        String range = exchange.getRequestHeaders().getFirst("Range");
        int from = 0, to = bytes.length - 1;
        if (range != null && range.startsWith("bytes=")) {
            String[] r = range.substring(6).split("-", -1);
            from = Integer.parseInt(r[0].trim());
            if (!r[1].trim().isEmpty())
                to = Math.min(to, Integer.parseInt(r[1].trim()));
        }
        exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        if (from > to) {
            exchange.getResponseHeaders().set("Content-Range", "bytes */" + bytes.length);
            exchange.sendResponseHeaders(416, -1);
        } else if ("HEAD".equals(exchange.getRequestMethod())) {
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(bytes.length));
            exchange.sendResponseHeaders(200, -1);
        } else {
            if (range != null)
                exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + bytes.length);
            exchange.sendResponseHeaders(range != null ? 206 : 200, to - from + 1);
            exchange.getResponseBody().write(bytes, from, to - from + 1);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0)
            out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** Usage: Backend [port] (default 8080). */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Backend backend = new Backend().start(port);
        System.out.println("backend listening on " + backend.url());
    }
}
