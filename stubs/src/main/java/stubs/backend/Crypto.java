// Replacement for the app's server (not to be had here): the AES scheme of the app's AesCipher.
package stubs.backend;

import com.ff.common.crypto.AesCipher;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The app's cipher on the server side: AES/CBC/PKCS5, IV = key, Base64; the plain text is padded
 * with '\n' to a multiple of 16 chars before encryption and trimmed after decryption.
 */
public final class Crypto {
    private static final byte[] KEY = AesCipher.KEY.getBytes(StandardCharsets.UTF_8);

    public static String encrypt(String plain) {
        StringBuilder padded = new StringBuilder(plain);
        while (padded.length() % 16 != 0)
            padded.append('\n');
        try {
            Cipher cipher = cipher(Cipher.ENCRYPT_MODE);
            return Base64.getEncoder().encodeToString(cipher.doFinal(padded.toString().getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Returns null when the text is not a cipher text of this key. */
    public static String decrypt(String encoded) {
        if (encoded == null)
            return null;
        try {
            byte[] raw = Base64.getMimeDecoder().decode(encoded.trim());
            return new String(cipher(Cipher.DECRYPT_MODE).doFinal(raw), StandardCharsets.UTF_8).trim();
        } catch (Exception e) {
            return null;
        }
    }

    private static Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(KEY, 0, 16));
        return cipher;
    }
}
