/*
 * Checked exception of the proxy; UrlSource wraps the underlying IOException as cause where there
 * is one.
 */
package zalverio.library.media.cache.proxy;

/** A failure of the media cache proxy (source, disk or socket). */
public class ProxyException extends Exception {
    public ProxyException(String message) {
        super(message);
    }

    public ProxyException(String message, Throwable cause) {
        super(message, cause);
    }
}
