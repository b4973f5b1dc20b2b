/*
 * Contract for getting and storing CacheEntry objects by string key.
 */
package zalverio.library.store;

import zalverio.library.cache.proxy.core.CacheEntry;

public interface EntryStore {

    public CacheEntry get(String value);

    public void put(String key, CacheEntry entry);
}
