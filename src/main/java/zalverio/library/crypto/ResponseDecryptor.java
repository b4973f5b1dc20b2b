/*
 * Returns null when the body is missing or the key is shorter than 16 characters; otherwise only
 * the key's first 16 characters go to AesCipher.
 */
package zalverio.library.crypto;

/** Opens an encrypted answer: AES with the key the server sent in the x-adm-st header. */
public class ResponseDecryptor {
    public static String decrypt(String key, String body) {
        if (key == null || key.length() < 16 || body == null) {
            return null;
        }
        return AesCipher.decrypt(body, key.substring(0, 16));
    }
}
