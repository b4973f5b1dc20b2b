/*
 * Binds a server socket on the loopback address, accepts player connections on a background thread
 * and hands each one to an eight-thread pool. Each request's path is decoded back to the media url
 * and passed to one ProxyClient per url. That client is created on first use and kept in a map, so
 * concurrent requests for the same media share its state. Progress callbacks are kept either per
 * url or globally, and global ones are attached to every existing and new client.
 */
package zalverio.library.media.cache.proxy;

import android.net.Uri;
import android.util.Log;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Local HTTP proxy on the loopback address that plays media while caching it: getProxyUrl gives
 * the player a proxy address (or the cached file once complete).
 */
public class CacheProxy {
    private static final String TAG = "CacheProxy";
    private final StepCode config;
    /**
     * At most eight connections are served at once; more wait in the pool's queue while accept
     * keeps running.
     */
    private final ExecutorService socketPool = Executors.newFixedThreadPool(8);
    private final Map<String, ProxyClient> clients = new ConcurrentHashMap<>();
    private final List<CacheCallback> globalCallbacks = new CopyOnWriteArrayList<>();
    private final ServerSocket serverSocket;
    private final String host;
    private final int port;
    private final Thread waitThread;

    CacheProxy(StepCode config) {
        this.config = config;
        try {
            InetAddress loopback = InetAddress.getLoopbackAddress();
            host = loopback.getHostAddress();
            // Port 0 lets the system choose a free port, which is read back right after; the
            // backlog is 8 and only loopback connections can reach it.
            serverSocket = new ServerSocket(0, 8, loopback);
            port = serverSocket.getLocalPort();
            // The constructor waits on this latch, which ServerStartTask receives, and returns
            // only once the latch reaches zero.
            CountDownLatch started = new CountDownLatch(1);
            waitThread = new Thread(new ServerStartTask(this, started), "cache-proxy");
            waitThread.setDaemon(true);
            waitThread.start();
            started.await();
        } catch (IOException | InterruptedException e) {
            socketPool.shutdown();
            throw new IllegalStateException("Error starting local proxy server", e);
        }
    }

    public String getProxyUrl(String url) {
        // A file that already exists at the cache path is played directly as a file uri, skipping
        // the proxy.
        if (isCached(url)) {
            return Uri.fromFile(config.getCacheFile(url)).toString();
        }
        try {
            return "http://" + host + ":" + port + "/" + URLEncoder.encode(url, "utf-8");
        } catch (IOException e) {
            return url;
        }
    }

    public boolean isCached(String url) {
        return url != null && config.getCacheFile(url).exists();
    }

    /** Progress of url goes to callback. */
    public void addCallback(CacheCallback callback, String url) {
        getClient(url).subscribe(callback);
    }

    /** Progress of every url goes to callback. */
    public void registerCallback(CacheCallback callback) {
        globalCallbacks.add(callback);
        // The callback is also attached to every client already running, besides those that
        // getClient creates later.
        for (ProxyClient client : clients.values()) {
            client.subscribe(callback);
        }
    }

    public void unregisterCallback(CacheCallback callback) {
        globalCallbacks.remove(callback);
        for (ProxyClient client : clients.values()) {
            client.unsubscribe(callback);
        }
    }

    /**
     * Synchronized so two connections for the same url can't each create a client; a new client
     * gets every global callback before it is stored.
     */
    private synchronized ProxyClient getClient(String url) {
        ProxyClient client = clients.get(url);
        if (client == null) {
            client = new ProxyClient(url, config);
            for (CacheCallback callback : globalCallbacks) {
                client.subscribe(callback);
            }
            clients.put(url, client);
        }
        return client;
    }

    void serve() {
        try {
            // Each accepted socket is handed off at once. The loop ends on interrupt or when
            // accept throws, which closing the server socket in shutdown causes.
            while (!Thread.currentThread().isInterrupted()) {
                Socket socket = serverSocket.accept();
                socketPool.submit(new SocketTask(this, socket));
            }
        } catch (IOException e) {
            Log.d(TAG, "proxy stopped: " + e.getMessage());
        }
    }

    void processSocket(Socket socket) {
        try {
            HttpRequest request = HttpRequest.read(socket.getInputStream());
            // Reverses the encoding done in getProxyUrl; a request without a GET line fails in
            // HttpRequest and is only logged.
            String url = URLDecoder.decode(request.uri, "utf-8");
            getClient(url).process(request, socket);
        } catch (Exception e) {
            Log.w(TAG, "error processing request", e);
        } finally {
            // The connection is closed after one request in every case, so each player request
            // needs its own connection.
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    public void shutdown() {
        // Interrupting alone doesn't wake a thread blocked in accept; closing the server socket
        // makes accept throw and ends serve.
        waitThread.interrupt();
        try {
            serverSocket.close();
        } catch (IOException ignored) {
        }
        socketPool.shutdown();
    }
}
