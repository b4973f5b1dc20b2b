/*
 * Key-based store of CacheEntry records, with a shared do-nothing EMPTY instance.
 */
package com.yj.mcsdk.byte_.try_.cache;

public interface CacheStore {

  CacheEntry get(String key);

  boolean put(String key, CacheEntry entry);

  CacheStore EMPTY = new EmptyCacheStore();
}
