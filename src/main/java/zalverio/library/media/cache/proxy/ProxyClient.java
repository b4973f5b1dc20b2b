package zalverio.library.media.cache.proxy;

import zalverio.library.media.cache.proxy.file.DiskCache;

import java.io.IOException;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

final class ProxyClient {

    private final String url;
    private final StepCode config;
    /**
     * Copy-on-write so subscribe and unsubscribe can run while the dispatcher iterates on the main
     * thread.
     */
    private final List listeners = new CopyOnWriteArrayList();
    private final CacheCallback dispatcher;

    private volatile SocketProxy proxy;
    private final AtomicInteger clientCount = new AtomicInteger(0);

    public ProxyClient(String url, StepCode config) {

        Preconditions.checkNotNull(url);
        this.url = url;
        Preconditions.checkNotNull(config);
        this.config = config;
        this.dispatcher = new CallbackDispatcher(url, listeners);

    }


    /**
     * Synchronized so concurrent requests create at most one SocketProxy, and the count is raised
     * under the same lock as release, so a finishing client cannot close the proxy this one uses.
     */
    private synchronized void ensureProxy() throws ProxyException {
        proxy = proxy == null ? createProxy() : proxy;
        clientCount.incrementAndGet();
    }


    // closes the proxy once the last client is done
    private synchronized void release() {
        // The last client to finish closes the proxy; the next request then builds a fresh one.
        if (clientCount.decrementAndGet() <= 0) {
            proxy.close();
            proxy = null;
        }
    }

    private SocketProxy createProxy() throws ProxyException {
        UrlSource source = new UrlSource(url, config.entryStore, config.mapProvider);
        DiskCache cache = new DiskCache(config.getCacheFile(url), config.limiter);
        SocketProxy proxy = new SocketProxy(source, cache);
        proxy.setCallback(dispatcher);
        return proxy;
    }

    public void process(HttpRequest request, Socket socket) throws ProxyException, IOException {
        ensureProxy();
        try {
            // ensureProxy raised the count, and release always runs, even when process throws.
            proxy.process(request, socket);
        } finally {
            release();
        }
    }

    public void unsubscribe(CacheCallback cacheCallback) {
        listeners.remove(cacheCallback);
    }

    public void subscribe(CacheCallback cacheCallback) {
        listeners.add(cacheCallback);
    }

    public int getClientCount() {
        return clientCount.get();
    }
}
