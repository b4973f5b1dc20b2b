/*
 * Holds the cache proxy's settings, set once in the constructor: folder, naming, size limit, url
 * facts and extra headers. getCacheFile puts the name the key generator makes from a url inside
 * the folder, so one url maps to one path for a given generator.
 */
package zalverio.library.media.cache.proxy;

import zalverio.library.map.MapProvider;
import zalverio.library.media.cache.proxy.file.CacheLimiter;
import zalverio.library.media.cache.proxy.file.KeyGenerator;
import zalverio.library.store.EntryStore;

import java.io.File;

/** Settings of the cache proxy: folder, file names, size limit, url facts, extra request headers. */
final class StepCode {
    final File cacheRoot;
    final KeyGenerator keyGenerator;
    final CacheLimiter limiter;
    final EntryStore entryStore;
    final MapProvider mapProvider;

    StepCode(File cacheRoot, KeyGenerator keyGenerator, CacheLimiter limiter, EntryStore entryStore, MapProvider mapProvider) {
        this.cacheRoot = cacheRoot;
        this.keyGenerator = keyGenerator;
        this.limiter = limiter;
        this.entryStore = entryStore;
        this.mapProvider = mapProvider;
    }

    File getCacheFile(String url) {
        return new File(cacheRoot, keyGenerator.generate(url));
    }
}
