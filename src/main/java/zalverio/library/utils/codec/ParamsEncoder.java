/*
 * Encrypts a request parameter string with a new random key through AesCipher and returns a JSON
 * object holding that key and the ciphertext. Each call draws its own key from SecureRandom, so
 * encoding the same params twice gives different results.
 */
package zalverio.library.utils.codec;

import org.json.JSONObject;

import zalverio.library.crypto.AesCipher;

import java.security.SecureRandom;

/** Wraps the Base64 request parameters as {key, data}: data is AES with a fresh 16-character key. */
public class ParamsEncoder {
    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    /** Null when encryption fails. */
    public static JSONObject encode(String params) {
        // The key is 16 characters, each drawn uniformly from the 62 letters and digits in CHARS.
        StringBuilder key = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            key.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        String data = AesCipher.encrypt(params, key.toString());
        // If encryption fails, the caller gets null and never an object that holds only the key.
        if (data == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("key", key.toString());
            json.put("data", data);
            return json;
        } catch (Exception e) {
            return null;
        }
    }
}
