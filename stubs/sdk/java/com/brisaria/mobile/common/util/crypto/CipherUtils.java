package com.brisaria.mobile.common.util.crypto;

import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the offers/points SDK's cache cipher (the SDK's own cannot be had): Blowfish in CBC
 * mode, whose 8-byte IV the cache codec stores before the data, keyed by the MD5 of the key text.
 */
public class CipherUtils {

	public static byte[] generateIv() {
		byte[] iv = new byte[8];
		new SecureRandom().nextBytes(iv);
		return iv;
	}

	public static byte[] encrypt(byte[] data, String key, byte[] iv) throws Exception {
		return cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(data);
	}

	public static byte[] decrypt(byte[] data, String key, byte[] iv) throws Exception {
		return cipher(Cipher.DECRYPT_MODE, key, iv).doFinal(data);
	}

	private static Cipher cipher(int mode, String key, byte[] iv) throws Exception {
		byte[] k = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
		Cipher c = Cipher.getInstance("Blowfish/CBC/PKCS5Padding");
		c.init(mode, new SecretKeySpec(k, "Blowfish"), new IvParameterSpec(iv));
		return c;
	}
}
