/*
 * Sends form-encoded POST and plain GET requests to one server base URL through a single
 * HttpClient built in the constructor with 60-second timeouts and a custom retry handler. Both
 * request methods append the service name to the base, read the reply body as UTF-8 and strip all
 * whitespace from it. Any caught I/O or protocol error is logged and the method returns an empty
 * string. An empty string therefore stands for both a failed call and an empty reply.
 */
package com.ixsatra.game.tools;

import android.util.Log;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLException;

import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HTTP;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

public final class HttpUtils {
	private static final String TAG = "HttpUtils";

	/**
	 * Built once per HttpUtils instance and shared by both request methods, so the retry handler
	 * set in the constructor applies to every call.
	 */
	private HttpClient customHttpClient;

	private static final int DEFAULT_CONN_MANAGER_TIME_OUT = 60 * 1000;
	private static final int DEFAULT_CONN_TIME_OUT = 60 * 1000;
	private static final int DEFAULT_SOCKET_TIME_OUT = 60 * 1000;

	/**
	 * Ceiling on total execution attempts checked by the retry handler, so at most 99 retries
	 * after the first try.
	 */
	private static final int DEFAULT_CONN_RETRY_COUNT = 100;

	private static final String SERVER_DOMAIN = System.getProperty(
			"ttxxl.server", "http://203.0.113.10:9900/");

	public HttpUtils() {
		HttpParams httpParams = new BasicHttpParams();
		ConnManagerParams.setTimeout(httpParams, DEFAULT_CONN_MANAGER_TIME_OUT);
		HttpConnectionParams.setConnectionTimeout(httpParams,
				DEFAULT_CONN_TIME_OUT);
		HttpConnectionParams
				.setSoTimeout(httpParams, DEFAULT_SOCKET_TIME_OUT);

		customHttpClient = new DefaultHttpClient(httpParams);
		HttpRequestRetryHandler myRetryHandler = new HttpRequestRetryHandler() {

			// Stops on timeouts, unknown hosts, refused connections, SSL errors, or once
			// executionCount reaches 100. Any other IOException is retried only when the request
			// has no body.
			@Override
			public boolean retryRequest(IOException exception,
					int executionCount, HttpContext context) {
				if (executionCount >= DEFAULT_CONN_RETRY_COUNT) {
					// 如果超过最大重试次数, 那么就不要继续了
					return false;
				}
				if (exception instanceof InterruptedIOException) {
					// Timeout
					return false;
				}
				if (exception instanceof UnknownHostException) {
					// Unknown host
					return false;
				}
				if (exception instanceof ConnectException) {
					// Connection refused
					return false;
				}
				if (exception instanceof SSLException) {
					// SSL handshake exception
					return false;
				}
				HttpRequest request = (HttpRequest) context
						.getAttribute(ExecutionContext.HTTP_REQUEST);
				// HttpPost encloses an entity, so sentPost requests are never retried here.
				// sendGet requests may be retried on, say, a connection reset.
				boolean idempotent = !(request instanceof HttpEntityEnclosingRequest);
				if (idempotent) {
					// 如果请求被认为是幂等的, 那么就重试
					return true;
				}
				return false;
			}
		};
		((AbstractHttpClient) customHttpClient)
				.setHttpRequestRetryHandler(myRetryHandler);
	}

	/**
	 * Posts paramPairList as a UTF-8 form body to the base URL plus serviceName, where a null name
	 * adds nothing. A null list still sends an empty form entity.
	 */
	public String sentPost(String serviceName, List<NameValuePair> paramPairList) {
		String returnStr = "";
		HttpPost req = new HttpPost(SERVER_DOMAIN
				+ ((serviceName != null) ? serviceName : ""));
		Log.d(TAG, SERVER_DOMAIN + " = " + serviceName + ";");
		try {
			if (null != paramPairList) {
				for (NameValuePair param : paramPairList) {
					Log.d(TAG, param.getName() + " = " + param.getValue()
							+ ";");
				}
				UrlEncodedFormEntity paramsEntity = new UrlEncodedFormEntity(
						paramPairList, HTTP.UTF_8);
				req.setEntity(paramsEntity);
			} else {
				List<NameValuePair> emptyParamPairList = new ArrayList<NameValuePair>();
				UrlEncodedFormEntity paramsEntity = new UrlEncodedFormEntity(
						emptyParamPairList, HTTP.UTF_8);
				req.setEntity(paramsEntity);
			}
			HttpResponse response = customHttpClient.execute(req);
			returnStr = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
			if (null != returnStr) {
				// The pattern removes every whitespace character, even inside values: a reply of {
				// "a": 1 } comes back as {"a":1}.
				Pattern pattern = Pattern.compile("\\s*|\t|\r|\n");
				Matcher matcher = pattern.matcher(returnStr);
				returnStr = matcher.replaceAll("");
				returnStr = returnStr.trim();
			}
			Log.d(TAG, returnStr + "");

		} catch (UnsupportedEncodingException uee) {
			Log.e(TAG, "UrlEncodedFormEntity UnsupportedEncodingException",
					uee);
		} catch (ClientProtocolException cpe) {
			Log.e(TAG, "HttpResponse ClientProtocolException", cpe);
		} catch (ConnectException ce) {
			Log.e(TAG, "HttpResponse HttpHostConnectException", ce);
		} catch (IOException ioe) {
			Log.e(TAG, "HttpResponse IOException", ioe);
		}

		return returnStr;
	}

	/**
	 * Same flow as sentPost, but as a GET with no body, and caught errors are logged at debug
	 * rather than error level.
	 */
	public String sendGet(String serviceName) {
		String returnStr = "";
		String localURL =  SERVER_DOMAIN
				+ ((serviceName != null) ? serviceName : "");
		HttpGet httpRequest = new HttpGet(localURL);

		try {

			// Because a GET carries no entity, the retry handler may repeat this call on generic
			// I/O errors.
			HttpResponse httpResponse = customHttpClient.execute(httpRequest);
			returnStr = EntityUtils.toString(httpResponse.getEntity(),
					HTTP.UTF_8);

			if (null != returnStr) {
				Pattern pattern = Pattern.compile("\\s*|\t|\r|\n");
				Matcher matcher = pattern.matcher(returnStr);
				returnStr = matcher.replaceAll("");
				returnStr = returnStr.trim();
			}
			Log.d(TAG,"result=" + returnStr);
		} catch (UnsupportedEncodingException uee) {
			Log.d(TAG, "UrlEncodedFormEntity UnsupportedEncodingException",
					uee);
		} catch (ClientProtocolException cpe) {
			Log.d(TAG, "HttpResponse ClientProtocolException", cpe);
		} catch (ConnectException ce) {
			Log.d(TAG, "HttpResponse HttpHostConnectException", ce);
		} catch (IOException ioe) {
			Log.d(TAG, "HttpResponse IOException", ioe);
		}
		return returnStr;
	}
}
