/*
 * Provides MD5 hex names, Base64 without line breaks, and an AES-GCM text codec whose 128-bit key
 * is the MD5 digest of a password. encrypt seals the UTF-8 bytes under a fresh 12-byte IV and
 * returns Base64 of the IV followed by the ciphertext and tag. decrypt splits that layout apart
 * again, and each call builds its own Cipher.
 */
package com.yj.mcsdk.core.codec;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Text helpers for the net cache: MD5 hex names, Base64 bytes and an AES-GCM codec keyed by the
 * MD5 of a password. Each encrypted text starts with its own random IV.
 */
public class TextCodec {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final int IV_SIZE = 12;
    private static final SecureRandom RANDOM = new SecureRandom();

    public static String hash(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(UTF8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                // Masking with 0xff prints a negative byte as two digits, so -1 becomes "ff", and
                // 16 digest bytes give 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Without MD5 the name is the hex of String.hashCode: at most 8 characters, with no
            // leading zeros.
            return Integer.toHexString(text.hashCode());
        }
    }

    public static String encodeBytes(byte[] data) {
        return data == null ? "" : Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decodeBytes(String text) {
        return text == null ? new byte[0] : Base64.decode(text, Base64.NO_WRAP);
    }

    public static Codec newCodec(String password) {
        final SecretKeySpec key;
        try {
            // Any failure while building the key, a null password included, surfaces as
            // IllegalStateException.
            key = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(password.getBytes(UTF8)), "AES");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return new Codec() {
            @Override
            public String encrypt(String src) throws BadPaddingException, IllegalBlockSizeException {
                byte[] iv = new byte[IV_SIZE];
                RANDOM.nextBytes(iv);
                byte[] sealed = cipher(Cipher.ENCRYPT_MODE, iv).doFinal(src.getBytes(UTF8));
                // copyOf sizes the output and puts the IV first; 5 text bytes seal to 21 (5 plus
                // the 16-byte tag), giving 33 bytes and 44 Base64 characters.
                byte[] out = Arrays.copyOf(iv, IV_SIZE + sealed.length);
                System.arraycopy(sealed, 0, out, IV_SIZE, sealed.length);
                return encodeBytes(out);
            }

            @Override
            public String decrypt(String src) throws BadPaddingException, IllegalBlockSizeException {
                byte[] data = decodeBytes(src);
                // The first 12 bytes come back as the IV. A changed byte or a wrong password fails
                // the tag check with AEADBadTagException, which is a BadPaddingException.
                return new String(cipher(Cipher.DECRYPT_MODE, Arrays.copyOf(data, IV_SIZE))
                        .doFinal(data, IV_SIZE, data.length - IV_SIZE), UTF8);
            }

            private Cipher cipher(int mode, byte[] iv) {
                try {
                    Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
                    c.init(mode, key, new GCMParameterSpec(128, iv));
                    return c;
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        };
    }
}
