/*
 * Compares memory cache keys by the part before the last underscore, so keys that differ only in
 * their size suffix compare equal. A key with no underscore is compared whole.
 */
package com.yj.mcsdk.util2;

import java.util.Comparator;

/**
 * Treats two memory cache keys as equal when they belong to the same image URI, whatever size
 * suffix CacheKeys.buildKey added ("uri_WxH").
 */
class KeyComparator implements Comparator<String> {
    @Override
    public int compare(String key1, String key2) {
        return uriOf(key1).compareTo(uriOf(key2));
    }

    private static String uriOf(String key) {
        int i = key.lastIndexOf('_');
        return i < 0 ? key : key.substring(0, i);
    }
}
