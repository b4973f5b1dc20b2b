/*
 * Builds memory-cache keys as uri_WxH, e.g. "a.png" at 100x50 gives "a.png_100x50", and supplies
 * the comparator used for those keys.
 */
package com.yj.mcsdk.util2;

import com.yj.mcsdk.core.imageloader.Size;

import java.util.Comparator;

/**
 * Provides help methods for cache.
 *
 */
public final class CacheKeys {

    public static String buildKey(String imageUri, Size size) {
        return new StringBuilder(imageUri).append("_").append(size.getWidth()).append("x").append(size.getHeight())
                .toString();
    }

    public static Comparator<String> createComparator() {
        return new KeyComparator();
    }
}
