/*
 * Encrypts text for sending; every call draws a fresh IV, so the same text encrypts differently
 * each time and the receiver must take the first 16 decoded bytes as the IV.
 */
package com.yj.mcsdk.util;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Request cipher shared with the task server: AES/CBC/PKCS5Padding, AES key = MD5 of the UTF-8
 * key text (first 4 chars of the app key + last 4 of the secret), a random 16-byte IV put before
 * the cipher text, the whole Base64 (no wrap).
 */
public class CryptoUtil {

    public static String encrypt(String text, String key) {
        try {
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            // MD5 always gives 16 bytes, which SecretKeySpec uses as an AES-128 key whatever the
            // length of key.
            byte[] keyBytes = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(iv));
            byte[] enc = cipher.doFinal(text.getBytes("UTF-8"));
            byte[] out = new byte[iv.length + enc.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(enc, 0, out, iv.length, enc.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            // Any failure, a null text or key included, comes out as an unchecked
            // IllegalStateException.
            throw new IllegalStateException("encrypt failed", e);
        }
    }
}
