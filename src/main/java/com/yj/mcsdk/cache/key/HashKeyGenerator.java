/*
 * Uses the decimal String.hashCode of the URI as the key, so distinct URIs can share a key.
 */
package com.yj.mcsdk.cache.key;

/**
 * {@link String#hashCode()}-based file name generator
 *
 */
public class HashKeyGenerator implements FileNameGenerator {

    @Override
    public String generateKey(String imageUri) {
        return String.valueOf(imageUri.hashCode());
    }
}
