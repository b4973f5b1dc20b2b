/*
 * Records one cached url with its total length and mime type. All fields are final and set at
 * construction.
 */
package zalverio.library.cache.proxy.core;

/** What is known of one cached url: its total length and mime type. */
public class CacheEntry {
    public final String url;
    public final long length;
    public final String mime;

    public CacheEntry(String url, long length, String mime) {
        this.url = url;
        this.length = length;
        this.mime = mime;
    }
}
