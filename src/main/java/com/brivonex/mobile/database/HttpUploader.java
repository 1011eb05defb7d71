/*
 * Sends three image files in one multipart/form-data POST and returns the server's reply decoded
 * as UTF-8 text. uploadFiles opens the connection, sets the timeouts and the boundary header, then
 * writes the parts through writePart in the fixed order pic1, pic2, pic3. It closes the body with
 * the terminating boundary and reads the reply only when the status is 200. Both the file parts
 * and the reply are moved through copy in 4096-byte chunks.
 */
package com.brivonex.mobile.database;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图片上传：三种尺寸的图片以 multipart/form-data 一次 POST 到指定地址，
 * 表单字段依次为 pic1、pic2、pic3（大到小），返回服务器的应答文本
 */
public final class HttpUploader {

	/**
	 * Used both in the Content-Type header and as the delimiter before every part, so the two must
	 * stay identical.
	 */
	private static final String BOUNDARY = "----HttpUploaderBoundary";

	/**
	 * @param file516 516尺寸图片
	 * @param file240 240尺寸图片
	 * @param file120 120尺寸图片
	 * @param url 上传地址
	 * @return 应答文本
	 */
	public static String uploadFiles(File file516, File file240, File file120, String url) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(60000);
			conn.setReadTimeout(60000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
			DataOutputStream out = new DataOutputStream(conn.getOutputStream());
			writePart(out, "pic1", file516);
			writePart(out, "pic2", file240);
			writePart(out, "pic3", file120);
			// The closing delimiter is the boundary followed by two dashes; without it the server
			// cannot tell that the last part has ended.
			out.writeBytes("--" + BOUNDARY + "--\r\n");
			out.flush();
			out.close();
			// Any status other than 200, other 2xx codes included, becomes an exception before the
			// body is read.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new Exception("NET_CONECTION_ERROR");
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			copy(in, buffer);
			in.close();
			return buffer.toString("UTF-8");
		} finally {
			// Runs on every path, including the exception thrown for a non-200 status.
			conn.disconnect();
		}
	}

	/**
	 * Each part is a boundary line, a header naming the form field and the file's name, the
	 * content type, a blank line, the raw file bytes, and a CRLF before the next boundary; the
	 * type is always image/jpeg, whatever the file holds.
	 */
	private static void writePart(DataOutputStream out, String name, File file) throws Exception {
		out.writeBytes("--" + BOUNDARY + "\r\n");
		out.writeBytes("Content-Disposition: form-data; name=\"" + name + "\"; filename=\"" + file.getName() + "\"\r\n");
		out.writeBytes("Content-Type: image/jpeg\r\n\r\n");
		InputStream in = new FileInputStream(file);
		copy(in, out);
		in.close();
		out.writeBytes("\r\n");
	}

	/**
	 * Streams until read returns -1 and closes neither stream, so the callers close them.
	 */
	private static void copy(InputStream in, OutputStream out) throws Exception {
		byte[] bytes = new byte[4096];
		int count;
		while ((count = in.read(bytes)) != -1) {
			out.write(bytes, 0, count);
		}
	}
}
