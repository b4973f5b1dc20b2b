/*
 * Wraps the media origin for one url. Length and mime come from the CacheEntry the store already
 * holds; when there is none, one request fetches them and the result is saved. open() starts a
 * download at a byte offset and refreshes the entry, read() pulls chunks until -1, and close()
 * drops the connection. Calls therefore go open, read, close, and a later open may start again.
 */
package zalverio.library.media.cache.proxy;

import android.text.TextUtils;

import zalverio.library.cache.proxy.core.CacheEntry;
import zalverio.library.map.MapProvider;
import zalverio.library.store.EntryStore;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/** The media's origin: ranged HTTP GETs; its length and mime are kept in the entry store. */
final class UrlSource {
    private final String url;
    private final EntryStore store;
    private final MapProvider headers;
    private CacheEntry entry;
    private HttpURLConnection connection;
    private InputStream input;

    UrlSource(String url, EntryStore store, MapProvider headers) {
        this.url = url;
        this.store = store;
        this.headers = headers;
        // A url seen before starts with its stored entry, so its length and mime cost no request.
        this.entry = store.get(url);
    }

    synchronized long length() throws ProxyException {
        if (entry == null) {
            fetchInfo();
        }
        return entry.length;
    }

    String getMime() throws ProxyException {
        if (entry == null) {
            fetchInfo();
        }
        // An empty or missing content type falls back to video/mp4.
        return TextUtils.isEmpty(entry.mime) ? "video/mp4" : entry.mime;
    }

    void open(long offset) throws ProxyException {
        try {
            connection = connect(offset);
            input = new BufferedInputStream(connection.getInputStream());
            // With a 206 answer the total is offset plus the rest, so opening at 400 with a
            // 600-byte body gives 1000; a 200 answer carries the full length itself.
            long length = connection.getResponseCode() == HttpURLConnection.HTTP_PARTIAL
                    ? offset + connection.getContentLength() : connection.getContentLength();
            entry = new CacheEntry(url, length, connection.getContentType());
            store.put(url, entry);
        } catch (IOException e) {
            throw new ProxyException("error opening connection for " + url + " with offset " + offset, e);
        }
    }

    /**
     * Returns -1 at the end of the body; reading without an open connection, or after close,
     * throws ProxyException.
     */
    int read(byte[] buffer) throws ProxyException {
        if (input == null) {
            throw new ProxyException("error reading data from " + url + ": connection is absent");
        }
        try {
            return input.read(buffer, 0, buffer.length);
        } catch (IOException e) {
            throw new ProxyException("error reading data from " + url, e);
        }
    }

    /**
     * Clearing input along with the connection makes a later read throw instead of touching a
     * closed stream.
     */
    void close() {
        if (connection != null) {
            connection.disconnect();
            connection = null;
            input = null;
        }
    }

    /**
     * Only the head facts are used: asking for the content length makes the connection send the
     * GET, and the body is never read before disconnecting.
     */
    private void fetchInfo() throws ProxyException {
        HttpURLConnection conn = null;
        try {
            conn = connect(0);
            entry = new CacheEntry(url, conn.getContentLength(), conn.getContentType());
            store.put(url, entry);
        } catch (IOException e) {
            throw new ProxyException("error fetching info of " + url, e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private HttpURLConnection connect(long offset) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // Extra headers come from MapProvider.buildParams for this url, with keys and values
        // turned into strings.
        Map<?, ?> extra = headers == null ? null : headers.buildParams(url);
        if (extra != null) {
            for (Map.Entry<?, ?> e : extra.entrySet()) {
                conn.setRequestProperty(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
            }
        }
        // Offset 0 sends no Range header and asks for the whole file.
        if (offset > 0) {
            conn.setRequestProperty("Range", "bytes=" + offset + "-");
        }
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        return conn;
    }

    String getUrl() {
        return url;
    }
}
