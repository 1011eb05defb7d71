/*
 * Packs cache bytes for storage and unpacks them again. compressEncrypt gzips the input, encrypts
 * it with CipherUtils under a string key and a freshly generated salt, and writes that salt before
 * the ciphertext. decryptDecompress splits off the leading IV, decrypts the rest and gunzips it.
 * Both methods return null for null or empty input and catch every error, returning null, so
 * callers see either the result or null; both must be given the same key.
 */
package com.brisaria.mobile.common.cache.store;

import com.brisaria.mobile.common.util.crypto.CipherUtils;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class CacheCodec {
	public static byte[] compressEncrypt(byte[] data, String key) {
		if (data == null || data.length == 0)
			return null;
		long t1 = System.currentTimeMillis();

		int originalLen = data.length;
		GZIPOutputStream gzip = null;
		ByteArrayOutputStream os = null;
		ByteArrayOutputStream enOS = null;
		byte[] gzData = null;
		try {
			long from = System.currentTimeMillis();

			os = new ByteArrayOutputStream();
			gzip = new GZIPOutputStream(os);
			gzip.write(data);
			gzip.flush();
			// Closing the gzip stream writes its trailer, so os holds a complete gzip stream only
			// after this call.
			gzip.close();

			int gzipLen = os.size();

			from = System.currentTimeMillis();
			byte[] salt = CipherUtils.generateIv();
			byte[] enBytes = CipherUtils.encrypt(os.toByteArray(), key, salt);

			enOS = new ByteArrayOutputStream();
			// Cleared so the finally block does not close the already closed gzip stream a second
			// time.
			gzip = null;
			// Salt first, then ciphertext; decryptDecompress reads this prefix back as the IV.
			enOS.write(salt);
			enOS.flush();

			enOS.write(enBytes);
			enOS.flush();
			t1 = System.currentTimeMillis();

			int cipherLen = enOS.size();
			gzData = enOS.toByteArray();
		} catch (Throwable e) {

		} finally {
			if (enOS != null)
				try {
					enOS.close();
				} catch (Throwable e) {
				}
			if (os != null)
				try {
					os.close();
				} catch (Throwable e) {
				}
			if (gzip != null)
				try {
					gzip.close();
				} catch (Throwable e) {
				}
		}
		return gzData;
	}

	public static byte[] decryptDecompress(byte[] data, String key) {
		if (data == null || data.length == 0)
			return null;
		ByteArrayInputStream bais1 = null;
		ByteArrayInputStream bais2 = null;
		GZIPInputStream gzip = null;
		ByteArrayOutputStream os = null;
		byte[] nData = null;
		long t1 = System.currentTimeMillis();
		int originalLen = data.length;
		try {
			bais1 = new ByteArrayInputStream(data);
			// the first 8 bytes hold the IV
			byte[] iv = new byte[8];
			// Input shorter than eight bytes gives a negative array size here; the exception is
			// caught and null is returned.
			byte[] nb = new byte[data.length - 8];
			bais1.read(iv, 0, 8);
			bais1.read(nb);
			try {
				bais1.close();
				bais1 = null;
			} catch (Throwable e) {
			}
			long from = System.currentTimeMillis();
			byte[] dnb = CipherUtils.decrypt(nb, key, iv);
			int decipherLen = dnb.length;

			from = System.currentTimeMillis();
			bais2 = new ByteArrayInputStream(dnb);
			gzip = new GZIPInputStream(bais2);
			os = new ByteArrayOutputStream();
			byte[] gzb = new byte[1024];
			int r = -1;
			// Copies in 1024-byte chunks until read signals the end of the stream.
			while ((r = gzip.read(gzb)) > 0) {
				os.write(gzb, 0, r);
			}
			os.flush();
			try {
				gzip.close();
				gzip = null;
			} catch (Throwable e) {
			}
			int plainLen = os.size();
			from = System.currentTimeMillis();
			nData = os.toByteArray();
		} catch (Throwable e) {

		} finally {
			if (os != null)
				try {
					os.close();
				} catch (Throwable e) {
				}
			if (gzip != null)
				try {
					gzip.close();
				} catch (Throwable e) {
				}
			if (bais2 != null)
				try {
					bais2.close();
				} catch (Throwable e) {
				}
			if (bais1 != null)
				try {
					bais1.close();
				} catch (Throwable e) {
				}
		}
		return nData;
	}
}
