/*
 * Static helpers for the net cache. hash gives MD5 hex names, encodeBytes and decodeBytes convert
 * to and from single-line Base64, and newCodec derives an AES key from a password. The codec it
 * returns chains these together: UTF-8 text is encrypted, then Base64-encoded, and decryption
 * reverses the steps.
 */
package com.yj.mcsdk.core.codec;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.MessageDigest;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.spec.SecretKeySpec;

/**
 * Text helpers for the net cache: MD5 hex names, Base64 bytes and an AES codec keyed by the MD5
 * of a password.
 */
public class TextCodec {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public static String hash(String text) {
        try {
            // The result is 32 lowercase hex characters, two per digest byte.
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(UTF8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // If MD5 is unavailable, the name falls back to the hex of String.hashCode, which is
            // at most 8 characters.
            return Integer.toHexString(text.hashCode());
        }
    }

    public static String encodeBytes(byte[] data) {
        // NO_WRAP keeps the output on one line; null gives an empty string.
        return data == null ? "" : Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decodeBytes(String text) {
        // Null gives an empty array. Malformed Base64 makes Base64.decode throw
        // IllegalArgumentException.
        return text == null ? new byte[0] : Base64.decode(text, Base64.NO_WRAP);
    }

    public static Codec newCodec(String password) {
        final SecretKeySpec key;
        try {
            // The 16-byte MD5 digest gives an AES-128 key. The same password always yields the
            // same key, so data written earlier stays readable.
            key = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(password.getBytes(UTF8)), "AES");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return new Codec() {
            @Override
            public String encrypt(String src) throws BadPaddingException, IllegalBlockSizeException {
                // Text is encoded as UTF-8, encrypted with PKCS5 padding, then Base64-encoded. For
                // example, 20 bytes pad to 32, which gives 44 Base64 characters.
                return encodeBytes(cipher(Cipher.ENCRYPT_MODE).doFinal(src.getBytes(UTF8)));
            }

            @Override
            public String decrypt(String src) throws BadPaddingException, IllegalBlockSizeException {
                return new String(cipher(Cipher.DECRYPT_MODE).doFinal(decodeBytes(src)), UTF8);
            }

            private Cipher cipher(int mode) {
                try {
                    // A new Cipher is made per call, so the codec can be shared across threads
                    // without sharing a Cipher's state.
                    Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
                    c.init(mode, key);
                    return c;
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        };
    }
}
