/*
 * Each POST overload builds an HttpEntity body and passes it to execute, which sets the headers,
 * runs the request on the subclass's client, and accepts the body only after the status check and
 * verificationResponse. getPicture is the only GET path and returns raw bytes.
 */
package zennozo.talletro.cc.gateway.http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * IHttpProvider over the Apache HttpClient that a subclass supplies. Every post returns the
 * response body parsed as a JSON object, or null when the call fails, the status is not 2xx or the
 * body is not a JSON object.
 */
public abstract class AbstractIHttpProvider implements IHttpProvider {

	/**
	 * Called on every request, so the subclass decides whether one client is shared.
	 */
	protected abstract HttpClient getHttpClient();

	@Override
	public JSONObject post(String url) {
		// With no body given, a zero-length octet-stream entity is sent.
		return post(url, null, (byte[]) null);
	}

	@Override
	public JSONObject post(String url, Map<String, String> headerParams) {
		return post(url, headerParams, (byte[]) null);
	}

	@Override
	public JSONObject post(String url, Map<String, String> headerParams, JSONObject jsonParams) {
		// A null JSONObject is sent as an empty JSON body, not as the text null.
		return post(url, headerParams, jsonParams == null ? "" : jsonParams.toJSONString());
	}

	@Override
	public JSONObject post(String url, Map<String, String> headerParams, String jsonString) {
		return execute(url, headerParams, new StringEntity(jsonString == null ? "" : jsonString, ContentType.APPLICATION_JSON));
	}

	@Override
	public JSONObject post(String url, Map<String, String> headerParams, Map<String, String> keyValues) {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		if (keyValues != null) {
			for (Map.Entry<String, String> e : keyValues.entrySet()) {
				pairs.add(new BasicNameValuePair(e.getKey(), e.getValue()));
			}
		}
		// Form values are URL-encoded as UTF-8; a null map gives an empty form.
		return execute(url, headerParams, new UrlEncodedFormEntity(pairs, StandardCharsets.UTF_8));
	}

	@Override
	public JSONObject post(String url, Map<String, String> headerParams, byte[] contents) {
		return execute(url, headerParams, new ByteArrayEntity(contents == null ? new byte[0] : contents, ContentType.APPLICATION_OCTET_STREAM));
	}

	@Override
	public byte[] getPicture(String url) {
		try {
			HttpResponse response = getHttpClient().execute(new HttpGet(url));
			HttpEntity entity = response.getEntity();
			// The body is read fully before the status check, which releases the connection even
			// when the response is rejected.
			byte[] bytes = entity == null ? null : EntityUtils.toByteArray(entity);
			int code = response.getStatusLine().getStatusCode();
			// A 2xx response without an entity also gives null.
			return code >= 200 && code < 300 ? bytes : null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * True when the text is a JSON object.
	 */
	@Override
	public boolean verificationResponse(String e) {
		if (e == null || e.length() == 0) {
			return false;
		}
		try {
			// Text that parses to something other than an object, such as "[1]", throws and yields
			// false.
			return JSON.parseObject(e) != null;
		} catch (Exception ex) {
			return false;
		}
	}

	private JSONObject execute(String url, Map<String, String> headerParams, HttpEntity body) {
		HttpPost post = new HttpPost(url);
		if (headerParams != null) {
			for (Map.Entry<String, String> e : headerParams.entrySet()) {
				// setHeader replaces any earlier header of the same name on this request.
				post.setHeader(e.getKey(), e.getValue());
			}
		}
		post.setEntity(body);
		try {
			HttpResponse response = getHttpClient().execute(post);
			HttpEntity entity = response.getEntity();
			String text = entity == null ? null : EntityUtils.toString(entity, "UTF-8");
			int code = response.getStatusLine().getStatusCode();
			// A 200 with an empty body or with "[1]" fails verificationResponse and returns null,
			// the same as a 404.
			if (code < 200 || code >= 300 || !verificationResponse(text)) {
				return null;
			}
			// The text is parsed a second time here, after verificationResponse parsed it once to
			// validate it.
			return JSON.parseObject(text);
		} catch (Exception e) {
			// Connection and parse errors are printed, not rethrown, so callers see only null.
			e.printStackTrace();
			return null;
		}
	}

}
