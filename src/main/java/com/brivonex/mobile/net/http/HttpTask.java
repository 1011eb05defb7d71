/*
 * Performs an HTTP request and turns its body into a DataMap. process sends a GET with the
 * parameters in the query string, or a POST with them as a UTF-8 form body, and returns the raw
 * HttpResponse only for status 200. onSuccess then opens the body stream and, for JSON requests,
 * parses it, keeps the raw text as the response message and hands the map to the callback.
 * Failures are rethrown unchanged, and onError marks the ApiResponse unsuccessful with code 404.
 */
package com.brivonex.mobile.net.http;

import android.util.Log;

import com.brivonex.mobile.database.CommonUtils;
import com.brivonex.mobile.net.constant.DataType;
import com.brivonex.mobile.net.constant.HttpMethod;
import com.brivonex.mobile.loader.request.Request;
import com.brivonex.mobile.loader.request.RequestExecutor;
import com.brivonex.mobile.net.callback.RequestCallback;
import com.brivonex.mobile.net.response.ApiResponse;
import com.brivonex.mobile.net.response.data.DataMap;
import com.brivonex.mobile.net.response.data.ErrorResponse;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.json.JSONObject;

/**
 * 针对Http请求的数据进行网络加载操作
 */
public final class HttpTask extends RequestExecutor {
	/**
	 * Only this exact status passes; any other code, including other 2xx codes, is turned into a
	 * NET_CONECTION_ERROR exception.
	 */
	private static int successStatus = HttpStatus.SC_OK;

	public HttpTask(RequestCallback listener) {
		super(listener);
	}

	/**
	 * Returns an empty DataMap when reading or parsing fails, and the callback hears of a result
	 * only after a successful parse. The finally block closes the stream in every case.
	 */
	private DataMap parseJsonResponse(ApiResponse res,HttpRequest request, InputStream stream) {
		DataMap responseMap = new DataMap();
		try {
			// 获取响应数据
			String json;
			if (request.isReadAsString()) {
				json = CommonUtils.readStreamAsString(stream);
			} else {
				json = CommonUtils.readStreamText(stream, request.getCharset());
			}
			// The raw text is stored before parsing, so the message survives even when the body is
			// not valid JSON.
			res.setMessage(json);
			// 转换为json对象
			JSONObject jsonObj = new JSONObject(json);
            responseMap = CommonUtils.jsonObjectToMap(jsonObj);
			if(listener!=null) {listener.deliver(responseMap, request);}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (stream != null) {
				try {
					stream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return responseMap;
	}

	// 创建请求参数
	private HttpPost buildPostRequest(HttpRequest request) throws UnsupportedEncodingException {
		HttpPost post;
		post = new HttpPost(request.getUrl());

		// 添加请求参数
		List<NameValuePair> pairs = new ArrayList<NameValuePair>(request
				.getParamNames().size());
		if (request.hasParams()) {
			int keyArrayLength = request.getParamNames().size();// 获取所有参数个数
			for (int i = 0; i < keyArrayLength; i++) {
				String strKey = (String) request.getParamNames().get(i);
				Object v = request.getParams().get(strKey);
				pairs.add(new BasicNameValuePair(strKey, v == null ? ""
						: v.toString()));
			}
		}

		if (listener!=null && listener.isCancelled()) {
			Log.i("HttpNetWorkHelper", "invoke post - " + request.getUrl());
		}
		try {
			post.setEntity(new UrlEncodedFormEntity(pairs, HTTP.UTF_8));
		} catch (UnsupportedEncodingException e) {
			throw e;
		}
		return post;
	}

	// 构建get请求地址
	private String buildGetUrl(HttpRequest request) {
		StringBuffer paramBuffer = new StringBuffer();
		// 添加请求参数
		if (request.hasParams()) {
			int keyArrayLength = request.getParamNames().size();// 获取所有参数个数
			for (int i = 0; i < keyArrayLength; i++) {
				String strKey = (String) request.getParamNames().get(i);
				Object v = request.getParams().get(strKey);
				try {
					paramBuffer.append((i != 0 ? "&" : "") + strKey + "="
							+ URLEncoder.encode(v == null ? "" : v.toString(), HTTP.UTF_8));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		String url = CommonUtils.appendQuery(request.getUrl(), paramBuffer.toString());
		if (listener!=null && listener.isCancelled()) { Log.i("HttpNetWorkHelper", "invoke get - " + url); }
		return url;
	}

	// 执行网络请求
	private Object executeRequest(Request r) {
		HttpRequest request = (HttpRequest) r;
		try {
			// This exception is caught below and rethrown like any other failure.
			if (!request.isRetryable()) {
				throw new RuntimeException("未设置请求地址！");
			}
			// A new client is created for every call, with both timeouts taken from the request.
			HttpClient httpClient = new DefaultHttpClient();
			httpClient.getParams().setParameter("http.connection.timeout",request.getConnectTimeout());
			httpClient.getParams().setParameter("http.socket.timeout",request.getSocketTimeout());
			HttpResponse result;
			if (request.getMethod() == HttpMethod.GET) {
				HttpGet httpGet = new HttpGet(buildGetUrl(request));
				result = httpClient.execute(httpGet);
			} else {
				HttpPost httpPost = buildPostRequest(request);
				result = httpClient.execute(httpPost);
			}
			int resStatusCode = result.getStatusLine().getStatusCode();
			if (resStatusCode != successStatus) {
				throw new RuntimeException("NET_CONECTION_ERROR");
			}
			return result;
		} catch (Exception ex) {
			ex.printStackTrace();
			// sneakyThrow rethrows the original exception, checked or not, without wrapping it.
			throw sneakyThrow(ex);
		}
	}

	@Override
	public final void onError(Exception e, ApiResponse result) {
		// The code is fixed at 404 whatever the cause; a null exception leaves the error unset.
		result.setSuccess(false);
		if (e != null) {
			result.setError(new ErrorResponse(
					HttpStatus.SC_NOT_FOUND, ""));
		}
	}

	@Override
	public final void onSuccess(Object o, Request req, ApiResponse result) {
		// Accepts an HttpResponse, a raw InputStream, or a String, which is converted with the
		// platform default charset; any other object leaves the result untouched.
		if (o != null) {
			HttpRequest request = (HttpRequest) req;
			InputStream stream = null;
			Object res = null;
			// 获取响应流文件
			if (o instanceof HttpResponse) {
				HttpEntity entity = ((HttpResponse) o).getEntity();
				try {
					stream = entity.getContent();
					res = stream;
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (o instanceof InputStream) {
				stream = (InputStream) o;
				res = stream;
			} else if (o instanceof String) {
				stream = new ByteArrayInputStream(((String) o)
						.getBytes());
				res = stream;
			}
			if (res != null) {
				try {
					// JSON
					if (request.getDataType() == DataType.JSON) {
						res = parseJsonResponse(result, request, stream);
					} else if (request.getDataType() == DataType.FILE) {
						// 文件类型
					} else {
						// 未知类型
						res = null;
					}
					result.setData(res);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public final Object process(Request request) {
		return executeRequest(request);
	}

	// 不包装直接抛出原异常
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
