package zalverio.library.media.cache.proxy.storage;

import android.content.Context;

import zalverio.library.cache.proxy.core.CacheEntry;
import zalverio.library.store.EntryStore;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Supplies an EntryStore that keeps CacheEntry values in a map in memory, so entries last only as
 * long as the process. Nothing is written to disk.
 */
public class EntryStoreFactory {
    /** An in-memory store of url facts for this process. */
    public static EntryStore create(Context context) {
        return new EntryStore() {
            // A ConcurrentHashMap lets several threads call get and put without locking. It throws
            // NullPointerException for a null key or value.
            private final Map<String, CacheEntry> entries = new ConcurrentHashMap<>();

            @Override
            public CacheEntry get(String key) {
                return entries.get(key);
            }

            @Override
            public void put(String key, CacheEntry entry) {
                // Replaces any entry already stored under the same key.
                entries.put(key, entry);
            }
        };
    }
}
