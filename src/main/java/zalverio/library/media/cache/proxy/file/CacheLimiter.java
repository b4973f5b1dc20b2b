/*
 * Receives each cache file after it is used, so the cache folder stays within its limit.
 */
package zalverio.library.media.cache.proxy.file;

import java.io.File;
import java.io.IOException;

/** Keeps the cache folder within its limit; told of each file used. */
public interface CacheLimiter {
    void touch(File file) throws IOException;
}
