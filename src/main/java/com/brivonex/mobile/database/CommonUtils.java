/*
 * Stateless helpers used across the framework: emptiness tests, hashing, file and stream I/O,
 * running processes, converting JSON and cursors into DataMap, URL and date formatting, and object
 * serialization. readObject and saveObjectAsync lock on the same class monitor, so a read never
 * overlaps a write made by saveObjectAsync.
 */
package com.brivonex.mobile.database;

import android.database.Cursor;

import com.brivonex.mobile.net.http.HttpRequest;
import com.brivonex.mobile.net.response.data.DataMap;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 框架公用工具方法
 */
public final class CommonUtils {

	private CommonUtils() {
	}

	/**
	 * null、空字符串、空集合/Map/数组、空DataMap及数值0均视为空
	 */
	public static boolean isEmpty(Object obj) {
		if (obj == null) {
			return true;
		}
		if (obj instanceof CharSequence) {
			return ((CharSequence) obj).length() == 0;
		}
		if (obj instanceof Collection) {
			return ((Collection) obj).isEmpty();
		}
		if (obj instanceof Map) {
			return ((Map) obj).isEmpty();
		}
		if (obj instanceof DataMap) {
			return ((DataMap) obj).asMap().isEmpty();
		}
		if (obj instanceof Object[]) {
			return ((Object[]) obj).length == 0;
		}
		// Compared as a double, so 0, 0L and -0.0 are empty while NaN is not.
		if (obj instanceof Number) {
			return ((Number) obj).doubleValue() == 0;
		}
		// Anything else is not empty, such as Boolean false or a primitive array like int[], which
		// is not an Object[].
		return false;
	}

	public static String md5Hex(String text) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] digest = md.digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder(digest.length * 2);
			for (int i = 0; i < digest.length; i++) {
				// Masking after the shift drops sign extension: byte 0xAB is -85, -85 >> 4 is -6,
				// and -6 & 0xf is 10, which gives 'a'; the low nibble then gives 'b'.
				sb.append(Character.forDigit((digest[i] >> 4) & 0xf, 16));
				sb.append(Character.forDigit(digest[i] & 0xf, 16));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static boolean fileExists(String path) {
		return !isEmpty(path) && new File(path).exists();
	}

	/**
	 * 将输入流写入文件，上级目录不存在时自动创建
	 */
	public static void writeStreamToFile(InputStream is, String path) throws java.io.IOException {
		File file = new File(path);
		File parent = file.getParentFile();
		if (parent != null && !parent.exists()) {
			// The mkdirs result is not checked; if it fails, opening the FileOutputStream throws.
			parent.mkdirs();
		}
		// The caller keeps ownership of is; only the output stream is closed here.
		OutputStream os = new FileOutputStream(file);
		try {
			byte[] buffer = new byte[8192];
			int len;
			while ((len = is.read(buffer)) != -1) {
				os.write(buffer, 0, len);
			}
			os.flush();
		} finally {
			os.close();
		}
	}

	/**
	 * 删除文件，目录则递归删除其下所有内容
	 */
	public static void deleteFile(String path) {
		if (isEmpty(path)) {
			return;
		}
		deleteFile(new File(path));
	}

	private static void deleteFile(File file) {
		// Children are deleted first because File.delete removes only empty directories; listFiles
		// gives null when the directory cannot be read.
		if (file.isDirectory()) {
			File[] children = file.listFiles();
			if (children != null) {
				for (int i = 0; i < children.length; i++) {
					deleteFile(children[i]);
				}
			}
		}
		file.delete();
	}

	/**
	 * 执行系统命令并返回其输出，命令为空或执行失败时返回空串
	 */
	public static String execCommand(String[] command) {
		if (isEmpty(command)) {
			return "";
		}
		try {
			// Standard error is merged into the output, so one stream holds all the text.
			Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
			// Reading to the end of the stream before waitFor keeps the process from blocking on a
			// full output pipe; the exit code is not checked.
			String out = readStreamAsString(process.getInputStream());
			process.waitFor();
			return out;
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	public static String readStreamAsString(InputStream is) throws java.io.IOException {
		return readStreamText(is, "UTF-8");
	}

	public static String readStreamText(InputStream is, String charset) throws java.io.IOException {
		// A null or empty charset falls back to UTF-8; the stream is not closed here.
		BufferedReader reader = new BufferedReader(new InputStreamReader(is, isEmpty(charset) ? "UTF-8" : charset));
		StringBuilder sb = new StringBuilder();
		char[] buffer = new char[4096];
		int len;
		while ((len = reader.read(buffer)) != -1) {
			sb.append(buffer, 0, len);
		}
		return sb.toString();
	}

	/**
	 * JSONObject转DataMap：嵌套对象转为DataMap，数组转为List
	 */
	public static DataMap jsonObjectToMap(JSONObject json) {
		DataMap map = new DataMap();
		if (json == null) {
			return map;
		}
		// Each value passes through jsonValue, so nested objects and arrays are converted
		// recursively.
		for (Iterator it = json.keys(); it.hasNext();) {
			String key = (String) it.next();
			map.put(key, jsonValue(json.opt(key)));
		}
		return map;
	}

	private static Object jsonValue(Object value) {
		if (value instanceof JSONObject) {
			return jsonObjectToMap((JSONObject) value);
		}
		if (value instanceof JSONArray) {
			JSONArray array = (JSONArray) value;
			List list = new ArrayList(array.length());
			for (int i = 0; i < array.length(); i++) {
				list.add(jsonValue(array.opt(i)));
			}
			return list;
		}
		// JSONObject.NULL becomes Java null; strings, numbers and booleans are returned unchanged.
		if (value == JSONObject.NULL) {
			return null;
		}
		return value;
	}

	public static String appendQuery(String url, String query) {
		if (isEmpty(query)) {
			return url;
		}
		// E.g. a?x=1 with y=2 gives a?x=1&y=2, and a with y=2 gives a?y=2.
		return url + (url.indexOf('?') >= 0 ? "&" : "?") + query;
	}

	/**
	 * 请求签名：按参数名排序拼接后取MD5，作为参数sign附加到请求
	 */
	public static void signParams(HttpRequest request) {
		// Pairs are joined in the params map's own iteration order, each followed by '&'; e.g. a=1
		// and b=null give a=1&b=& before hashing.
		StringBuilder sb = new StringBuilder();
		for (Iterator it = request.getParams().entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			// Skipping an existing sign keeps a re-signed request hashing the same input; putParam
			// then sets sign to the new digest.
			if ("sign".equals(entry.getKey())) {
				continue;
			}
			sb.append(entry.getKey()).append('=').append(entry.getValue() == null ? "" : entry.getValue()).append('&');
		}
		request.putParam("sign", md5Hex(sb.toString()));
	}

	/**
	 * 游标转List，每行一个DataMap(键为列名)
	 */
	public static List cursorToList(Cursor cursor) {
		// Reads from the cursor's current position onward and leaves the cursor open; a new cursor
		// at position -1 yields every row.
		List list = new ArrayList();
		if (cursor == null) {
			return list;
		}
		String[] columns = cursor.getColumnNames();
		while (cursor.moveToNext()) {
			DataMap row = new DataMap();
			for (int i = 0; i < columns.length; i++) {
				Object value;
				switch (cursor.getType(i)) {
				case Cursor.FIELD_TYPE_NULL:
					value = null;
					break;
				case Cursor.FIELD_TYPE_INTEGER:
					value = Long.valueOf(cursor.getLong(i));
					break;
				case Cursor.FIELD_TYPE_FLOAT:
					value = Double.valueOf(cursor.getDouble(i));
					break;
				case Cursor.FIELD_TYPE_BLOB:
					value = cursor.getBlob(i);
					break;
				// FIELD_TYPE_STRING and any other type are read with getString.
				default:
					value = cursor.getString(i);
				}
				row.put(columns[i], value);
			}
			list.add(row);
		}
		return list;
	}

	/**
	 * 日期格式化，pattern为空时使用 yyyy-MM-dd HH:mm:ss
	 */
	public static String formatDate(Date date, String pattern) {
		if (date == null) {
			return "";
		}
		// A new formatter per call avoids sharing a SimpleDateFormat, which is not thread-safe.
		return new SimpleDateFormat(isEmpty(pattern) ? "yyyy-MM-dd HH:mm:ss" : pattern).format(date);
	}

	/**
	 * 取列表项中键key的值，列表项可为DataMap或Map
	 */
	public static Object getValue(Object item, String key) {
		if (item instanceof DataMap) {
			return ((DataMap) item).getValue(key);
		}
		if (item instanceof Map) {
			return ((Map) item).get(key);
		}
		// Any other item type, including null, gives null.
		return null;
	}

	/**
	 * 按pattern解析日期，pattern为空时使用 yyyy-MM-dd HH:mm:ss(与formatDate一致)
	 */
	public static Date parseDate(String text, String pattern) throws java.text.ParseException {
		// Uses the same default pattern as formatDate, so that method's output parses back.
		return new SimpleDateFormat(isEmpty(pattern) ? "yyyy-MM-dd HH:mm:ss" : pattern).parse(text);
	}

	/**
	 * JSON文本转DataMap
	 */
	public static DataMap parseJsonString(String text) throws org.json.JSONException {
		return jsonObjectToMap(new JSONObject(text));
	}

	/**
	 * 读取序列化保存的对象，文件不存在或读取失败时返回null
	 */
	public static Object readObject(String path) {
		if (!fileExists(path)) {
			return null;
		}
		// Holds the class monitor so the read cannot overlap a saveObjectAsync write.
		synchronized (CommonUtils.class) {
			java.io.ObjectInputStream in = null;
			try {
				in = new java.io.ObjectInputStream(new java.io.FileInputStream(path));
				return in.readObject();
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			} finally {
				try {
					if (in != null) {
						in.close();
					}
				} catch (java.io.IOException e) {
				}
			}
		}
	}

	/**
	 * 在调用线程中序列化对象，再由后台线程写入文件
	 */
	public static void saveObjectAsync(Object obj, final String path) {
		if (obj == null || isEmpty(path)) {
			return;
		}
		// Serializing on the calling thread captures the object's state now; changes made to it
		// later do not reach the file.
		final byte[] data;
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			java.io.ObjectOutputStream out = new java.io.ObjectOutputStream(bos);
			out.writeObject(obj);
			out.close();
			data = bos.toByteArray();
		} catch (java.io.IOException e) {
			e.printStackTrace();
			return;
		}
		// Each call starts its own thread, so two saves to one path take the lock in no fixed
		// order.
		new Thread() {
			public void run() {
				synchronized (CommonUtils.class) {
					try {
						writeStreamToFile(new java.io.ByteArrayInputStream(data), path);
					} catch (java.io.IOException e) {
						e.printStackTrace();
					}
				}
			}
		}.start();
	}
}
