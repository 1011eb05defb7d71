/*
 * Copies one HTTP resource into a local file on the calling thread, reporting start, progress,
 * completion or failure through an optional Handler, with the byte count in arg1. stopDownload,
 * callable from another thread, sets a volatile flag that ends the read loop after the current
 * chunk and silences later messages.
 */
package com.brivonex.mobile.ui.download.task;

import android.os.Handler;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载文件到本地，并通过handler通知进度：
 * 1245 开始(arg1为总大小)，1246 进度(arg1为已下载大小)，1247 完成，3245 出错
 */
public final class DownloadTask {
	private final Handler handler;
	private final String url;
	private final String filePath;
	private volatile boolean stopped = false;

	public DownloadTask(Handler handler, String url, String filePath) {
		this.handler = handler;
		this.url = url;
		this.filePath = filePath;
	}

	/**
	 * 停止下载，已停止的任务不再发送消息
	 */
	public final void stopDownload() {
		stopped = true;
	}

	/**
	 * 在调用者线程中执行下载
	 */
	public final void download() {
		HttpURLConnection conn = null;
		InputStream is = null;
		OutputStream os = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(60000);
			conn.setReadTimeout(60000);
			// Any status but 200, including redirects, takes the error path.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode());
			}
			int total = conn.getContentLength();
			send(1245, total);
			is = conn.getInputStream();
			os = new FileOutputStream(filePath);
			byte[] buffer = new byte[8192];
			int len;
			int done = 0;
			// An unknown length gives -1 here, so step is 1 and progress follows every read;
			// 500000 bytes gives a step of 5000.
			int step = Math.max(total / 100, 1);
			int lastSent = 0;
			while (!stopped && (len = is.read(buffer)) != -1) {
				os.write(buffer, 0, len);
				done += len;
				// 进度每增加约1%通知一次
				if (done - lastSent >= step) {
					lastSent = done;
					send(1246, done);
				}
			}
			os.flush();
			// Reports the exact total, since the last chunks may stay below the step.
			if (!stopped) {
				send(1246, done);
				send(1247, done);
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (!stopped) {
				send(3245, 0);
			}
		} finally {
			// A close failure is only logged and sends no message.
			try {
				if (is != null)
					is.close();
				if (os != null)
					os.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (conn != null)
				conn.disconnect();
		}
	}

	/**
	 * Messages are dropped when no Handler was given.
	 */
	private void send(int what, int arg1) {
		if (handler != null) {
			handler.sendMessage(handler.obtainMessage(what, arg1, 0));
		}
	}
}
