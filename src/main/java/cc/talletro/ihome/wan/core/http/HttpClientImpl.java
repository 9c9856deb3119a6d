/*
 * Sends HTTP requests through one OkHttp client and turns JSON replies into a JSONObject. Form
 * posts call execute directly. Every other POST overload goes through request with a byte array or
 * a String, which wraps the body and then calls execute. execute adds the headers, runs the call
 * synchronously, logs the reply and keeps it only if verificationResponse accepts it. getPicture
 * is the one GET, and it returns raw bytes.
 */
package cc.talletro.ihome.wan.core.http;

import cc.talletro.ihome.wan.util.Logger;
import cc.talletro.ihome.wan.util.StringUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.burgstaller.okhttp.digest.Credentials;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * OkHttp 客户端。带用户名密码构造时用 HTTP Digest（QuotedDigestAuthenticator）认证。
 * 每个 POST 返回应答体解析出的 JSON；连接失败、非 2xx 或应答不是 JSON 对象时返回 null。
 */
public final class HttpClientImpl implements HttpClient2 {

	/**
	 * JSON text bodies are sent as UTF-8 JSON, while byte bodies, including empty ones, are sent
	 * as octet-stream.
	 */
	private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
	private static final MediaType BYTES_TYPE = MediaType.parse("application/octet-stream");

	private final OkHttpClient client;

	public HttpClientImpl() {
		client = builder().build();
	}

	public HttpClientImpl(String user, String password) {
		client = builder().authenticator(new QuotedDigestAuthenticator(new Credentials(user, password))).build();
	}

	/**
	 * Both constructors start from this builder, so connecting and reading each give up after 10
	 * seconds. A timeout surfaces as an exception, which execute and getPicture log and turn into
	 * null.
	 */
	private static OkHttpClient.Builder builder() {
		return new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS);
	}

	@Override
	public JSONObject request(String url, Map<String, String> headers, byte[] body) {
		// OkHttp needs a non-null body for POST, so a null array becomes an empty one. post(url)
		// and post(url, headers) rely on this to send an empty octet-stream body.
		return execute(url, headers, RequestBody.create(body == null ? new byte[0] : body, BYTES_TYPE));
	}

	@Override
	public JSONObject request(String url, Map<String, String> headers, JSONObject body) {
		// A null object becomes an empty string and then follows the String overload, so it goes
		// out as an empty JSON-typed body.
		return request(url, headers, body == null ? "" : body.toJSONString());
	}

	@Override
	public JSONObject request(String url, Map<String, String> headers, String body) {
		return execute(url, headers, RequestBody.create(body == null ? "" : body, JSON_TYPE));
	}

	@Override
	public JSONObject post(String url) {
		return request(url, null, (byte[]) null);
	}

	@Override
	public JSONObject post(String url, Map<String, String> headerParams) {
		return request(url, headerParams, (byte[]) null);
	}

	@Override
	public JSONObject post(String url, Map<String, String> headerParams, JSONObject jsonParams) {
		return request(url, headerParams, jsonParams);
	}

	@Override
	public JSONObject post(String url, Map<String, String> headerParams, String jsonString) {
		return request(url, headerParams, jsonString);
	}

	@Override
	public JSONObject post(String url, Map<String, String> headerParams, Map<String, String> keyValues) {
		FormBody.Builder form = new FormBody.Builder();
		// A null map gives an empty form rather than an error.
		if (keyValues != null) {
			for (Map.Entry<String, String> e : keyValues.entrySet()) {
				form.add(e.getKey(), e.getValue());
			}
		}
		return execute(url, headerParams, form.build());
	}

	@Override
	public JSONObject post(String url, Map<String, String> headerParams, byte[] contents) {
		return request(url, headerParams, contents);
	}

	@Override
	public byte[] getPicture(String url) {
		// Try-with-resources closes the response on every path. A non-2xx status, a missing body
		// or any exception gives null.
		try (Response response = client.newCall(new Request.Builder().url(url).get().build()).execute()) {
			ResponseBody body = response.body();
			return response.isSuccessful() && body != null ? body.bytes() : null;
		} catch (Exception e) {
			Logger.error(e);
			return null;
		}
	}

	/**
	 * 应答是一个 JSON 对象时为 true
	 */
	@Override
	public boolean verificationResponse(String e) {
		// Null or empty text is rejected before parsing.
		if (StringUtil.isNullOrEmpty(e)) {
			return false;
		}
		try {
			// parseObject throws on text that is not a JSON object, such as an array or plain
			// words, and that throw becomes false.
			return JSON.parseObject(e) != null;
		} catch (Exception ex) {
			return false;
		}
	}

	private JSONObject execute(String url, Map<String, String> headers, RequestBody body) {
		Request.Builder builder = new Request.Builder().url(url).post(body);
		if (headers != null) {
			for (Map.Entry<String, String> e : headers.entrySet()) {
				// header() replaces any earlier value with the same name instead of adding a
				// second one.
				builder.header(e.getKey(), e.getValue());
			}
		}
		try (Response response = client.newCall(builder.build()).execute()) {
			ResponseBody responseBody = response.body();
			// A response body can be read only once, so it is kept as text for both the log and
			// the checks below.
			String text = responseBody != null ? responseBody.string() : null;
			Logger.debug("http " + url + " <-- " + response.code() + " " + text);
			// A 200 reply with body [1,2] fails verification and returns null, the same as a 500
			// reply. Accepted text is parsed a second time below.
			if (!response.isSuccessful() || !verificationResponse(text)) {
				return null;
			}
			return JSON.parseObject(text);
		} catch (Exception e) {
			Logger.error(e);
			return null;
		}
	}
}
