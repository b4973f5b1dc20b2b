/*
 * Derives a stable cache file name from a url: the MD5 of its UTF-8 bytes, written as 32 lowercase
 * hex characters.
 */
package zalverio.library.cache.proxy.core;

import java.security.MessageDigest;

public class CacheUtils {
    /** Hex MD5 of the url: the cache file's name. */
    public static String computeKey(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            // Any failure, including a null url, is thrown as IllegalStateException.
            throw new IllegalStateException(e);
        }
    }
}
