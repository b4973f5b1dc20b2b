/*
 * Base64-encodes bytes or text into a single unwrapped line, mapping null to "".
 */
package com.obvadex.ad.util;

import android.util.Base64;

public class BytesEncoder {
    public static String encode(byte[] bytes) {
        return bytes == null ? "" : Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static String encode(String text) {
        // getBytes uses the platform default charset.
        return text == null ? "" : encode(text.getBytes());
    }
}
