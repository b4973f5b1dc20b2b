/*
 * Null-object store: get always returns null, and put reports success but keeps nothing.
 */
package com.yj.mcsdk.byte_.try_.cache;

final class EmptyCacheStore implements CacheStore {
  @Override public CacheEntry get(String key) {
    return null;
  }

  @Override public boolean put(String key, CacheEntry entry) {
    return true;
  }
}
