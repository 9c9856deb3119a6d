/*
 * Sends HTTP GET and POST requests through one shared, pooled Apache HttpClient that the static
 * initializer builds before any method runs. The pool has plain and TLS schemes, a per-route limit
 * and 12-second timeouts. Each method builds its request, executes it on that client and reads the
 * response body. In finally it consumes the response entity and closes expired pooled connections.
 * Any exception is caught, held and rethrown after that cleanup. The methods differ in the body
 * they send (form fields, a raw string or typed JSON), in the headers they add, and in whether
 * they return a map keyed by RET_DATA and RET_CODE or a plain string.
 */
package com.talletro.common.http;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.SSLContext;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class CcpHttpClient {
	private static final String HTTP = "http";
	private static final String HTTPS = "https";
	private static final int HTTP_PORT = 80;
	private static final int HTTPS_PORT = 443;
	private static final String TLS = "TLS";
	/**
	 * Applied only as the default per-route limit, so up to 50 pooled connections may be open to
	 * each host and port; no total limit is set here.
	 */
	private static int maxConnector = 50;

	/**
	 * Serves both as a result-map key and as the name of the response header whose value is copied
	 * into the map.
	 */
	public static final String RET_CODE = "retCode";
	public static final String RET_DATA = "retData";
	private static DefaultHttpClient httpclient = null;
	private static SchemeRegistry schemeRegistry = new SchemeRegistry();
	private static PoolingClientConnectionManager clientConnectionManager = null;
	/** 字符集 */
	private static String charset = "UTF-8";
	/** 请求内容的类型 */
	private static String contentType = "application/json";

	static {
		// Scheme names match URL schemes, so the pool picks the socket factory and the default
		// port (80 or 443) from each request URL.
		schemeRegistry.register(new Scheme(HTTP, HTTP_PORT, PlainSocketFactory
				.getSocketFactory()));
		// The factory comes from getSSLSocketFactoryInstance, which returns null if TLS setup
		// fails.
		schemeRegistry.register(new Scheme(HTTPS, HTTPS_PORT,
				getSSLSocketFactoryInstance()));
		clientConnectionManager = new PoolingClientConnectionManager(
				schemeRegistry);
		clientConnectionManager.setDefaultMaxPerRoute(maxConnector);
		httpclient = new DefaultHttpClient(clientConnectionManager);
		// These are the HttpClient 4 parameter keys for connect timeout and socket read timeout,
		// in milliseconds, so 12000 means 12 seconds each.
		httpclient.getParams().setParameter("http.connection.timeout", 12000);
		httpclient.getParams().setParameter("http.socket.timeout", 12000);
	}

	/**
	 * Posts the pairs as a form body and returns a map: RET_DATA always holds the body, whatever
	 * the status, and RET_CODE is present only if the response carries that header.
	 */
	public static Map<String, String> sendRequestByPost(String url,
			List<NameValuePair> nvps) throws Exception {

		Map<String, String> resultMap = new HashMap<String, String>();
		HttpPost httppost = null;
		HttpResponse response = null;
		BufferedReader reader = null;
		Exception ex = null;
		try {
			httppost = new HttpPost(url);
			// The form is encoded with UTF-8, like sendByGet.
			HttpEntity entity = new UrlEncodedFormEntity(nvps, charset);
			httppost.setEntity(entity);
			response = httpclient.execute(httppost);

			// No charset is given, so the platform default decodes the body. readLine drops line
			// breaks, so a body "a\nb" is stored as "ab".
			reader = new BufferedReader(new InputStreamReader(response
					.getEntity().getContent()));
			StringBuilder strBuilder = new StringBuilder();
			String line = null;
			while ((line = reader.readLine()) != null) {
				strBuilder.append(line);
			}
			resultMap.put(RET_DATA, strBuilder.toString());

			// If the header is missing, the map has no RET_CODE key and a lookup on it yields
			// null.
			Header header = response.getFirstHeader(RET_CODE);
			if (header != null) {
				resultMap.put(RET_CODE, header.getValue());
			}
			return resultMap;
		} catch (Exception e) {
			ex = e;
		} finally {
			// The reader is closed first, then the entity is consumed, which releases the
			// connection back to the pool; each step swallows its own IOException.
			colseBufferedReader(reader);
			colseHttpResponse(response);
			httpclient.getConnectionManager().closeExpiredConnections();
		}
		// Reached only when the try block threw, because a successful call returns from inside it,
		// so ex is never null here.
		throw ex;
	}

	/**
	 * Sends strContent as the entire request body and builds the same result map as the form
	 * variant.
	 */
	public static Map<String, String> sendRequestByStream(String url,
			String strContent) throws Exception {

		Map<String, String> resultMap = new HashMap<String, String>();
		HttpPost httppost = null;
		HttpResponse response = null;
		BufferedReader reader = null;
		Exception ex = null;
		try {
			httppost = new HttpPost(url);
			// The body is sent as given, encoded as UTF-8.
			HttpEntity resEntity = new StringEntity(strContent, charset);
			httppost.setEntity(resEntity);
			response = httpclient.execute(httppost);

			reader = new BufferedReader(new InputStreamReader(response
					.getEntity().getContent()));
			StringBuilder strBuilder = new StringBuilder();
			String line = null;
			while ((line = reader.readLine()) != null) {
				strBuilder.append(line);
			}
			resultMap.put(RET_DATA, strBuilder.toString());

			Header header = response.getFirstHeader(RET_CODE);
			if (header != null) {
				resultMap.put(RET_CODE, header.getValue());
			}
			return resultMap;
		} catch (Exception e) {
			ex = e;
		} finally {
			colseBufferedReader(reader);
			colseHttpResponse(response);
			httpclient.getConnectionManager().closeExpiredConnections();
		}
		throw ex;
	}

	/**
	 * A GET with no body that returns the same map form, with the body read line by line.
	 */
	public static Map<String, String> sendRequestByGet(String url)
			throws Exception {
		Map<String, String> resultMap = new HashMap<String, String>();
		HttpGet getHttp = null;
		HttpResponse response = null;
		BufferedReader reader = null;
		Exception ex = null;
		try {
			getHttp = new HttpGet(url);
			response = httpclient.execute(getHttp);
			reader = new BufferedReader(new InputStreamReader(response
					.getEntity().getContent()));
			StringBuilder strBuilder = new StringBuilder();
			String line = null;
			while ((line = reader.readLine()) != null) {
				strBuilder.append(line);
			}
			resultMap.put(RET_DATA, strBuilder.toString());

			Header header = response.getFirstHeader(RET_CODE);
			if (header != null) {
				resultMap.put(RET_CODE, header.getValue());
			}
			return resultMap;
		} catch (Exception e) {
			ex = e;
		} finally {
			colseBufferedReader(reader);
			colseHttpResponse(response);
			httpclient.getConnectionManager().closeExpiredConnections();
		}
		throw ex;
	}

	/**
	 * Returns only the joined body lines, whatever the status; no response header is checked.
	 */
	public static String sendRequest(String url) throws Exception {

		HttpGet getHttp = null;
		HttpResponse response = null;
		BufferedReader reader = null;
		Exception ex = null;
		try {
			getHttp = new HttpGet(url);
			response = httpclient.execute(getHttp);
			reader = new BufferedReader(new InputStreamReader(response
					.getEntity().getContent()));
			StringBuilder strBuilder = new StringBuilder();
			String line = null;
			while ((line = reader.readLine()) != null) {
				strBuilder.append(line);
			}
			return strBuilder.toString();
		} catch (Exception e) {
			ex = e;
		} finally {
			colseBufferedReader(reader);
			colseHttpResponse(response);
			httpclient.getConnectionManager().closeExpiredConnections();
		}
		throw ex;
	}

	/**
	 * No charset is passed to StringEntity here, unlike the two-argument overload, so the
	 * library's default body encoding applies.
	 */
	public static Map<String, String> sendRequestByStream(String url,
			String strContent, List<BasicHeader> header) throws Exception {

		Map<String, String> resultMap = new HashMap<String, String>();
		HttpPost httppost = null;
		HttpResponse response = null;
		BufferedReader reader = null;
		Exception ex = null;
		try {
			httppost = new HttpPost(url);
			HttpEntity resEntity = new StringEntity(strContent);
			httppost.setEntity(resEntity);
			if (header != null && header.size() > 0) {
				for (BasicHeader basicHeader : header) {
					// setHeader replaces any earlier header of the same name, so when names repeat
					// in the list, the last entry wins.
					httppost.setHeader(basicHeader);
				}
			}
			response = httpclient.execute(httppost);

			reader = new BufferedReader(new InputStreamReader(response
					.getEntity().getContent()));
			StringBuilder strBuilder = new StringBuilder();
			String line = null;
			while ((line = reader.readLine()) != null) {
				strBuilder.append(line);
			}
			resultMap.put(RET_DATA, strBuilder.toString());

			Header retHeader = response.getFirstHeader(RET_CODE);
			if (retHeader != null) {
				resultMap.put(RET_CODE, retHeader.getValue());
			}
			return resultMap;
		} catch (Exception e) {
			ex = e;
		} finally {
			colseBufferedReader(reader);
			colseHttpResponse(response);
			httpclient.getConnectionManager().closeExpiredConnections();
		}
		throw ex;
	}

	// 以Post方式发送字符串
	public static String sendByPost(String url,
			Map<String, String> headerParams, String jsonStr) throws Exception {

		// Sends jsonStr as UTF-8 with the application/json content type and returns the body only
		// for status 200. Any other status returns null instead of throwing.
		HttpResponse response = null;
		Exception ex = null;
		String resultJson = null;
		try {
			HttpPost post = new HttpPost(url);
			StringEntity reqEntity = new StringEntity(jsonStr, charset);
			reqEntity.setContentType(contentType);
			if (headerParams != null && !headerParams.isEmpty()) {
				// Header names come from the map keys; setHeader replaces any header already set
				// under that name.
				Set<String> setSet = headerParams.keySet();
				for (String keySet : setSet) {
					post.setHeader(keySet, headerParams.get(keySet));
				}
			}

			post.setEntity(reqEntity);
			response = httpclient.execute(post);
			if (response.getStatusLine().getStatusCode() == 200) {
				// EntityUtils.toString reads the whole entity at once, so line breaks survive
				// here, unlike the line-by-line readers above.
				resultJson = EntityUtils.toString(response.getEntity());
			}
			return resultJson;
		} catch (Exception e) {
			ex = e;
		} finally {
			colseHttpResponse(response);
			httpclient.getConnectionManager().closeExpiredConnections();
		}
		throw ex;
	}

	/**
	 * 以Get方式发送键值对
	 * 
	 * @param uri
	 *            路径URL
	 * @param headerParams
	 *            请求头参数
	 * @param urlParams
	 *            请求URL参数
	 * @return 返回Json格式的字符串
	 * @throws Exception
	 */
	public static String sendByGet(String uri,
			Map<String, String> headerParams, Map<String, String> urlParams)
			throws Exception {
		// Headers and query parameters both come from maps; a non-200 status yields null.
		HttpResponse response = null;
		Exception ex = null;
		String result = null;
		try {
			HttpGet get = new HttpGet();
			if (headerParams != null && !headerParams.isEmpty()) {
				Set<String> keySet = headerParams.keySet();
				for (String key : keySet) {
					get.setHeader(key, headerParams.get(key));
				}
			}
			List<NameValuePair> nvps = new ArrayList<NameValuePair>();
			if (urlParams != null && !urlParams.isEmpty()) {
				Set<String> urlSet = urlParams.keySet();
				for (String key : urlSet) {
					nvps.add(new BasicNameValuePair(key, urlParams.get(key)));
				}
			}
			// The pairs are form-encoded and read back as a query string: {"a":"x y"} becomes
			// "a=x+y". With no parameters the string is empty, so the URI ends in "?". Parameter
			// order follows the map's iteration order.
			String param = EntityUtils.toString(new UrlEncodedFormEntity(nvps,
					charset));
			// A malformed result makes new URI throw URISyntaxException, which is rethrown after
			// cleanup like any other failure.
			get.setURI(new URI(uri + "?" + param));
			response = httpclient.execute(get);
			if (response.getStatusLine().getStatusCode() == 200) {
				result = EntityUtils.toString(response.getEntity());
			}
			return result;
		} catch (Exception e) {
			ex = e;
		} finally {
			colseHttpResponse(response);
			httpclient.getConnectionManager().closeExpiredConnections();
		}
		throw ex;
	}

	/**
	 * 以Post的方式发送键值对
	 * 
	 * @param url
	 *            路径URL
	 * @param headerParams
	 *            请求头参数
	 * @param bodyParams
	 *            请求体参数
	 * @return 返回Http响应的Body体
	 * @throws Exception
	 */
	public static String sendRequestByPost(String url,
			Map<String, String> headerParams, Map<String, String> bodyParams)
			throws Exception {
		// Returns the joined body lines for any status, so callers must judge error pages
		// themselves.
		HttpPost httppost = null;
		HttpResponse response = null;
		BufferedReader reader = null;
		Exception ex = null;
		StringBuilder strBuilder = new StringBuilder();
		try {

			httppost = new HttpPost(url);
			if (headerParams != null && !headerParams.isEmpty()) {
				Set<String> keySet = headerParams.keySet();
				for (String key : keySet) {
					httppost.setHeader(key, headerParams.get(key));
				}
			}
			List<NameValuePair> nvps = new ArrayList<NameValuePair>();
			if (bodyParams != null && !bodyParams.isEmpty()) {
				Set<String> bodySet = bodyParams.keySet();
				for (String key : bodySet) {
					nvps.add(new BasicNameValuePair(key, bodyParams.get(key)));
				}
			}
			HttpEntity entity = new UrlEncodedFormEntity(nvps, charset);
			httppost.setEntity(entity);
			response = httpclient.execute(httppost);
			reader =
					new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
			String line = null;
			while ((line = reader.readLine()) != null) {
				strBuilder.append(line);
			}
			return strBuilder.toString();
		} catch (Exception e) {
			ex = e;
		} finally {
			colseBufferedReader(reader);
			colseHttpResponse(response);
			httpclient.getConnectionManager().closeExpiredConnections();
		}
		throw ex;
	}

	/** 获取使用系统默认证书校验的SSLSocketFactory实例,失败时返回null */
	private static SSLSocketFactory getSSLSocketFactoryInstance() {

		SSLSocketFactory sslSocketFactory = null;
		try {
			// Null arguments make SSLContext use the default key managers, trust managers and
			// random source, so server certificates are checked against the runtime's default
			// trust store.
			SSLContext ctx = SSLContext.getInstance(TLS);
			ctx.init(null, null, null);
			sslSocketFactory = new SSLSocketFactory(ctx);
			// The browser-compatible verifier lets a wildcard certificate such as *.example.com
			// also match deeper names like a.b.example.com.
			sslSocketFactory.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
		} catch (Exception ex) {
		}
		// Null if getInstance or init threw, since the empty catch only suppresses the error.
		return sslSocketFactory;
	}

	/**
	 * Ignores a null reader and any IOException on close, so cleanup in finally cannot replace the
	 * exception being rethrown.
	 */
	private static void colseBufferedReader(BufferedReader reader) {
		try {
			if (reader != null)
				reader.close();
		} catch (IOException e) {
		}
	}

	private static void colseHttpResponse(HttpResponse response) {
		try {
			if (response != null) {
				// consume reads any remaining content and closes the stream, which returns the
				// connection to the pool; a response without an entity is skipped.
				EntityUtils.consume(response.getEntity());
			}
		} catch (IOException e) {
		}
	}

}
