/*
 * Callback the cache proxy calls as a url's download into its file advances.
 */
package zalverio.library.media.cache.proxy;

import java.io.File;

/** Progress of caching one url, in percent (100 = fully cached in file). */
public interface CacheCallback {
    void onCacheProgress(File file, String url, int percent);
}
