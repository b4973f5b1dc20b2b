/*
 * Callable that trims a DiskLruCache while holding the cache's own lock. It does nothing once
 * journalWriter is null. Otherwise it trims to size, trims the journal and rebuilds the journal
 * when the cache reports that this is needed.
 */
package com.yj.mcsdk.image.cache.disk.impl.lru;

import java.io.IOException;
import java.util.concurrent.Callable;

/**
 *  清理缓存，并在需要时重建日志
 */
class JournalTrimTask  implements Callable {

    final DiskLruCache cache;

    JournalTrimTask(DiskLruCache cache) {
        this.cache = cache;
    }

    public Void trimAndRebuild() throws IOException {
        synchronized (cache) {
            if (cache.journalWriter == null) {
                return null;
            }
            cache.trimToSize();
            cache.trimJournal();
            if (cache.journalRebuildRequired()) {
                cache.rebuildJournal();
                // The rebuilt journal starts with no redundant operations counted.
                cache.redundantOpCount = 0;
            }
        }
        return null;
    }

    @Override
    public Object call() throws IOException {
        return trimAndRebuild();
    }
}
