/*
 * Turns text into a 32-character lowercase hex MD5, writing each digest byte as two digits.
 */
package com.obvadex.zkad.mix.utils;

import java.security.MessageDigest;

public class HashUtils {
    /** Hex MD5 of the text (cache file names). */
    public static String hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Throwable e) {
            // Falls back to the decimal hashCode if MD5 or UTF-8 fails, so a failed digest still
            // yields a name.
            return String.valueOf(text.hashCode());
        }
    }
}
