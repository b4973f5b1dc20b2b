// Replacement for the task SDK's server (not to be had here): the SDK's request cipher.
package stubs.mcserver;

// Twin of com.yj.mcsdk.util.CryptoUtil for the task server replacement: AES/CBC/PKCS5Padding,
// AES key = MD5 of the 8-char key text, random 16-byte IV before the cipher text, Base64 no wrap.

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class McCrypto {
    private McCrypto() {
    }

    /** The SDK's key text: first 4 chars of the app key + last 4 of the secret. */
    public static String keyFor(String appKey, String secret) {
        return appKey.substring(0, 4) + secret.substring(secret.length() - 4);
    }

    public static String encrypt(String text, String key) throws Exception {
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        byte[] enc = cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(text.getBytes(StandardCharsets.UTF_8));
        byte[] out = new byte[16 + enc.length];
        System.arraycopy(iv, 0, out, 0, 16);
        System.arraycopy(enc, 0, out, 16, enc.length);
        return Base64.getEncoder().encodeToString(out);
    }

    public static String decrypt(String text, String key) throws Exception {
        byte[] all = Base64.getDecoder().decode(text.trim());
        if (all.length < 32) {
            throw new IllegalArgumentException("too short");
        }
        byte[] iv = new byte[16];
        System.arraycopy(all, 0, iv, 0, 16);
        byte[] plain = cipher(Cipher.DECRYPT_MODE, key, iv).doFinal(all, 16, all.length - 16);
        return new String(plain, StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode, String key, byte[] iv) throws Exception {
        byte[] k = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(mode, new SecretKeySpec(k, "AES"), new IvParameterSpec(iv));
        return c;
    }
}
