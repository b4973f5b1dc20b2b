package com.yj.mcsdk.cache.key;

/**
 * Turns an image URI into the file name its disk cache entry is stored under.
 */
public interface FileNameGenerator {
    String generateKey(String imageUri);
}
