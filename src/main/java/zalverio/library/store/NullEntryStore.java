package zalverio.library.store;

import zalverio.library.cache.proxy.core.CacheEntry;

/**
 * A no-op entry store, for when storing/retrieving cache entries is not desired.
 */
public class NullEntryStore implements EntryStore {

    @Override
    public CacheEntry get(String key) {
        return null;
    }

    @Override
    public void put(String key, CacheEntry entry) {
        // no-op
    }
}
