/*
 * Holds the settings of one HTTP call for HttpTask to read: URL, method, timeouts in milliseconds,
 * expected data type, charset and read mode, plus the parameters stored by RequestBase. The
 * setters and putParam return this, so a request can be built in one chained expression and then
 * handed to the task.
 */
package com.brivonex.mobile.net.http;

import com.brivonex.mobile.database.CommonUtils;
import com.brivonex.mobile.net.constant.DataType;
import com.brivonex.mobile.net.constant.HttpMethod;
import com.brivonex.mobile.loader.request.RequestBase;

import org.apache.http.protocol.HTTP;

public final class HttpRequest extends RequestBase{

	/**
	 * Http连接超时时间(默认为60秒)
	 */
	private int connectTimeout = 60000;

	/**
	 * Http传输超时时间(默认为60秒)
	 */
	private int socketTimeout = 60000;

	/**
	 * 返回数据类型(默认为Json格式)
	 */
	private DataType dataType = DataType.JSON;

	/**
	 * Http请求方法(默认为Get请求)
	 */
	private HttpMethod method = HttpMethod.GET;

	/**
	 * The empty default keeps isRetryable false until setUrl supplies an address, and HttpTask
	 * then refuses to send the request.
	 */
	private String url = "";

	/**
	 * HttpTask uses this charset only when readAsString is false; POST bodies are encoded as UTF-8
	 * whatever this holds.
	 */
	private String charset = HTTP.UTF_8;
	
	/**
	 * When true, HttpTask reads the body with CommonUtils.readStreamAsString instead of the
	 * charset-aware reader.
	 */
	private boolean readAsString = true;

	/**
	 *  是否缓存
	 */
	private boolean cacheEnabled = true;
	
	public HttpRequest setMethod(HttpMethod method) {
		this.method = method;
		return this;
	}
	
	public HttpRequest setUrl(String url) {
		this.url = url;
		return this;
	}
	
	public HttpRequest setReadAsString(boolean state) {
		this.readAsString = state;
		return this;
	}
	
	public HttpRequest setCacheEnabled(boolean state) {
		this.cacheEnabled = state;
		return this;
	}

	@Override
	public HttpRequest putParam(String key, Object paramValue) {
		super.putParam(key, paramValue);
		return this;
	}

	@Override
	public boolean isRetryable() {
		return !CommonUtils.isEmpty((Object) url);
	}

	/**
	 * 取得connectTimeout的值
	 * 
	 * @return Returns the connectTimeout.
	 */
	public int getConnectTimeout() {
		return connectTimeout;
	}

	/**
	 * 取得传输超时时间
	 * 
	 * @return Returns the socketTimeout.
	 */
	public int getSocketTimeout() {
		return socketTimeout;
	}

	/**
	 * 返回数据类型
	 */
	public DataType getDataType() {
		return dataType;
	}

	public String getUrl() {
		return url;
	}
	
	public HttpMethod getMethod() {
		return method;
	}

	public String getCharset() {
		return charset;
	}

	public boolean isReadAsString() {
		return readAsString;
	}

	public boolean isCacheEnabled() {
		return cacheEnabled;
	}

}
