/*
 * Encrypts and decrypts request and response text with the library AesCipher, always passing KEY
 * so that callers supply only the text.
 */
package com.ff.common.crypto;

/**
 * The app's request/response cipher: AES/CBC/PKCS5 with IV = key, Base64 NO_WRAP (the scheme of
 * zalverio.library.crypto.AesCipher) under the one key shared with the server.
 */
public class AesCipher {

    public static final String KEY = "tordatorDuck2020";

    /**
     * The Base64 result is what the server expects to decrypt with the same key.
     */
    public static String encrypt(String text) {
        return zalverio.library.crypto.AesCipher.encrypt(text, KEY);
    }

    /**
     * Takes Base64 text produced by encrypt or by the server.
     */
    public static String decrypt(String text) {
        return zalverio.library.crypto.AesCipher.decrypt(text, KEY);
    }
}
