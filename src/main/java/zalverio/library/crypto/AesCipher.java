/*
 * Encrypts and decrypts text with AES in CBC mode, using the key string both as the AES key and,
 * through its first 16 bytes, as the IV, and carries ciphertext as unwrapped Base64. Both
 * directions first pass their input through pad, which appends newline characters until the length
 * is a multiple of 16. Decrypt trims its result, which strips those newlines again. Any exception
 * in either direction makes the method return null.
 */
package zalverio.library.crypto;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {

	/**
	 * 加密
	 * @param encrypt  需要加密的文本
	 * @param key 秘钥
	 * @return  加密后的base64文本
	 */
	public static String encrypt(String encrypt,String key) {
		try {
			encrypt = pad(encrypt);
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
			// The bytes come from the platform default charset, while decrypt uses UTF-8. Their
			// count must be a valid AES key length (16, 24 or 32), and at least 16 bytes are
			// needed for the IV, or init throws and null is returned.
			byte[] raw = key.getBytes();
			SecretKeySpec secKey = new SecretKeySpec(raw, "AES");
			IvParameterSpec iv = new IvParameterSpec(key.getBytes(), 0, 16);
			cipher.init(Cipher.ENCRYPT_MODE, secKey, iv);
			// Example with ASCII text: pad turns "abc" into "abc" plus 13 newlines, making 16
			// bytes. PKCS5 padding then adds one further full block, so the ciphertext is 32
			// bytes.
			byte[] encNew = cipher.doFinal(encrypt.getBytes("UTF-8"));
			return Base64.encodeToString(encNew, Base64.NO_WRAP);
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * 解密
	 * @param encrypt 需要解密的base64文本
	 * @param key  秘钥
	 * @return  解密后得到的文本
	 */
	public static String decrypt(String encrypt, String key)   {
		try {
			encrypt = pad(encrypt);
			byte[] ivBytes = key.getBytes("UTF-8");
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
			IvParameterSpec iv = new IvParameterSpec(ivBytes, 0, 16);
			SecretKeySpec secretKeySpec = new SecretKeySpec(ivBytes, "AES");
			cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, iv);
			byte[] result = cipher.doFinal(Base64.decode(encrypt, Base64.NO_WRAP));
			// trim removes the newline padding added on the encrypt side, along with any leading
			// or trailing whitespace the original text had.
			return new String(result, "UTF-8").trim();
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * 补全字符串至16的倍数
	 * @param encrypt 需要补全的字符串
	 */
	private static String pad(String encrypt){
		// Null passes through unchanged. On encrypt, the later getBytes call then throws and is
		// caught, so null input yields null.
		if(encrypt==null)return  null;
		int len = encrypt.length();
		while(len%16!=0){
			encrypt+="\n";
			len = encrypt.length();
		}
		return encrypt;
	}
}
