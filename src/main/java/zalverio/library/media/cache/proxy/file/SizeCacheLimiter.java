/*
 * Applies a size cap to FileCache's check of whether the cache folder is within its limit.
 */
package zalverio.library.media.cache.proxy.file;

import zalverio.library.file.cache.FileCache;

import java.io.File;

/** Keeps the cache folder under maxSize bytes. */
public class SizeCacheLimiter extends FileCache {
    private final long maxSize;

    public SizeCacheLimiter(long maxSize) {
        // Rejects zero and negative caps when the object is built, before any file is checked.
        if (maxSize <= 0) {
            throw new IllegalArgumentException("Max size must be positive number!");
        }
        this.maxSize = maxSize;
    }

    @Override
    protected boolean accept(File file, long totalSize, int totalCount) {
        // Looks only at the running byte total: with maxSize 100, a total of 100 is accepted and
        // 101 is not.
        return totalSize <= maxSize;
    }
}
