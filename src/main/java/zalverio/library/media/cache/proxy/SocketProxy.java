/*
 * Serves one player connection for one url. It writes the response head, then streams bytes from
 * the DiskCache. Whenever the reader has caught up with the cached end, it pulls the next chunk
 * from the UrlSource into the cache. Connections sharing one SocketProxy take turns in loadMore,
 * so only one of them writes to the cache, and the origin is read from where the cache ends.
 */
package zalverio.library.media.cache.proxy;

import zalverio.library.media.cache.proxy.file.DiskCache;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;

/**
 * Answers the player from the disk cache of one url, loading the missing part from the origin
 * into the cache as the player reads on.
 */
final class SocketProxy {
    private static final int BUFFER = 8 * 1024;
    private final UrlSource source;
    private final DiskCache cache;
    private CacheCallback callback;
    private int lastPercent = -1;
    private boolean sourceOpen;

    SocketProxy(UrlSource source, DiskCache cache) {
        this.source = source;
        this.cache = cache;
    }

    void setCallback(CacheCallback callback) {
        this.callback = callback;
    }

    void process(HttpRequest request, Socket socket) throws ProxyException, IOException {
        OutputStream out = new BufferedOutputStream(socket.getOutputStream());
        // A completed cache gives the exact length without touching the network; otherwise asking
        // the source for its length may cost a request to the origin.
        long total = cache.isCompleted() ? cache.length() : source.length();
        long offset = request.rangeOffset;
        StringBuilder head = new StringBuilder(request.partial ? "HTTP/1.1 206 PARTIAL CONTENT\n" : "HTTP/1.1 200 OK\n");
        head.append("Accept-Ranges: bytes\n");
        if (total >= 0) {
            // For total 1000 and a request from offset 200 this writes Content-Length 800 and
            // Content-Range bytes 200-999/1000; with a negative total both headers are left out.
            head.append("Content-Length: ").append(total - offset).append('\n');
            if (request.partial) {
                head.append("Content-Range: bytes ").append(offset).append('-').append(total - 1).append('/').append(total).append('\n');
            }
        }
        head.append("Content-Type: ").append(source.getMime()).append("\n\n");
        out.write(head.toString().getBytes("UTF-8"));
        byte[] buffer = new byte[BUFFER];
        while (true) {
            // A start beyond the cached end is reached by filling the cache in order up to it, so
            // the player waits until then.
            if (offset < cache.length()) {
                int n = cache.read(buffer, offset, buffer.length);
                out.write(buffer, 0, n);
                offset += n;
            } else if (cache.isCompleted() || !loadMore(buffer)) {
                break;
            }
        }
        out.flush();
    }

    /** Appends the next chunk of the origin to the cache; false once the origin is exhausted. */
    private synchronized boolean loadMore(byte[] buffer) throws ProxyException {
        if (cache.isCompleted()) {
            return false;
        }
        if (!sourceOpen) {
            // The origin is opened at the cache's current length, so the download resumes where
            // the cache stops, not at the player's offset.
            source.open(cache.length());
            sourceOpen = true;
        }
        int n = source.read(buffer);
        // At the end of the origin the cache is marked complete, the connection dropped and 100
        // reported.
        if (n < 0) {
            cache.complete();
            source.close();
            sourceOpen = false;
            notifyProgress(100);
            return false;
        }
        cache.write(buffer, n);
        long total = source.length();
        // Percent is measured against the origin's length, so 250 of 1000 bytes gives 25; a zero
        // or negative length reports 0.
        notifyProgress(total > 0 ? (int) (cache.length() * 100 / total) : 0);
        return true;
    }

    private void notifyProgress(int percent) {
        // Equal percentages in a row are reported only once.
        if (callback != null && percent != lastPercent) {
            lastPercent = percent;
            callback.onCacheProgress(cache.getFile(), source.getUrl(), percent);
        }
    }

    /**
     * Synchronized with loadMore so the source and cache aren't closed in the middle of a chunk;
     * errors while closing the cache are ignored.
     */
    synchronized void close() {
        source.close();
        sourceOpen = false;
        try {
            cache.close();
        } catch (ProxyException ignored) {
        }
    }
}
