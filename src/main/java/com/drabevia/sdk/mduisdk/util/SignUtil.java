/*
 * Builds a single token that carries both the parameter text and a keyed MD5 digest of it, in one
 * static call with no setup.
 */
package com.drabevia.sdk.mduisdk.util;

import android.util.Base64;

import java.security.MessageDigest;

/** Signed form of a request's parameters: Base64 of the text, a dot, and the MD5 of text plus key. */
public class SignUtil {
    static final String KEY = "mduisdk";

    public static String sign(String param) {
        try {
            byte[] body = param.getBytes("UTF-8");
            byte[] digest = MessageDigest.getInstance("MD5").digest((param + KEY).getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Each of the 16 digest bytes becomes two lower-case hex digits, giving 32
                // characters. A negative byte such as -1 still prints as "ff" because the
                // formatter treats a byte as unsigned.
                hex.append(String.format("%02x", b));
            }
            // NO_WRAP Base64 contains no '.' and no line breaks, so the first dot always separates
            // the two parts.
            return Base64.encodeToString(body, Base64.NO_WRAP) + "." + hex;
        } catch (Exception e) {
            // UTF-8 and MD5 are both required to exist on every Java platform, so this rethrow is
            // not reached on a standard runtime.
            throw new IllegalStateException(e);
        }
    }
}
