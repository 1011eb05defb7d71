package com.brisaria.mobile.common.util.crypto;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * Stand-in for the offers/points SDK's hash helper (the SDK's own cannot be had): MD5 in lower-case
 * hex, of a text or of a file's bytes.
 */
public class HashUtils {

	public static String hash(String text) {
		try {
			return hex(MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8")));
		} catch (Exception e) {
			return null;
		}
	}

	/** Whether the file's MD5 is the given one (case ignored). */
	public static boolean verify(File file, String md5) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			InputStream in = new FileInputStream(file);
			try {
				byte[] buf = new byte[8192];
				int n;
				while ((n = in.read(buf)) > 0) {
					digest.update(buf, 0, n);
				}
			} finally {
				in.close();
			}
			return hex(digest.digest()).equalsIgnoreCase(md5.trim());
		} catch (Exception e) {
			return false;
		}
	}

	private static String hex(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}
}
