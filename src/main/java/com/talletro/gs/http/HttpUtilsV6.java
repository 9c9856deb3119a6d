/*
 * Sends signed requests to the V6 server using request data held in static fields of
 * ContentManageCenter. makeRequest builds a SHA-1 signature from partner id, optional JSON,
 * partner key and time, then picks a sender from the requested class: PUT or POST with a JSON body
 * when the JSON starts with '{', otherwise DELETE, GET or a JPEG multipart upload. Each sender
 * adds WL-* headers, uses a fresh client with 5-second timeouts and returns the response body as
 * text whatever the status code. Failures are logged and yield an empty string, except for GET and
 * DELETE, which yield null.
 */
package com.talletro.gs.http;

import com.talletro.cloudhome.assist.ServerAddress;
import com.talletro.common.exception.CcpException;
import com.talletro.gs.assist.ContentManageCenter;
import com.talletro.gs.assist.MessageManage;
import com.talletro.gs.assist.WlDebugUtil;
import com.talletro.gs.assist.business.UploadFile;
import com.talletro.gs.encrypt.DesUtil;
import com.talletro.gs.factory.SingleFactory;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

import zennozo.talletro.cc.cateye.utils.Utils;

/**
 * V6http请求方式的封装
 */
public class HttpUtilsV6 {
	private MessageManage messageManage = SingleFactory.mm;

	/**
	 * Reads all request data from ContentManageCenter rather than from parameters, so those static
	 * fields must be set before the call; classType only selects the HTTP method or the upload
	 * path and is never instantiated.
	 */
	public <T> String makeRequest(Class<T> classType)
			throws UnsupportedEncodingException, CcpException {
		// Overwrites the shared url field with the value ServerAddress.url returns for it, and
		// that stored value is the one the request uses.
		ContentManageCenter.url = ServerAddress.url(ContentManageCenter.url);
		String jsonStr = "";
		String str = "";
		// sign source: partnerId&[json&]partnerKey&time
		if (!WlDebugUtil.isEmptyString(ContentManageCenter.json)) {
			str = ContentManageCenter.partnerId + "&"
					+ ContentManageCenter.json + "&"
					+ ContentManageCenter.partnerKey + "&"
					+ ContentManageCenter.time;
		} else {
			str = ContentManageCenter.partnerId + "&"
					+ ContentManageCenter.partnerKey + "&"
					+ ContentManageCenter.time;
		}

		new DesUtil();
		// The same time string goes into the WL-TIMESTAMP header, and this SHA-1 result into
		// WL-SIGN.
		String sign = DesUtil.getSHA1(str);
		messageManage.printLog("url:" + ContentManageCenter.url);
		messageManage.printLog("json:" + ContentManageCenter.json);
		messageManage.printLog("sign:" + sign);
		new DesUtil();
		// Only logged; none of the requests built here carries an authorization header.
		messageManage.printLog("authorization:"
				+ DesUtil.getBase64Encode("exampleAPP".getBytes()));
		messageManage.printLog("timestamp:" + ContentManageCenter.time);

		// The JSON shape separates the two groups: PUT and POST are handled only when json begins
		// with '{', and DELETE, GET and upload only when it does not, so a mismatched pair such as
		// PUT with non-object json falls through to the empty-string return.
		if (ContentManageCenter.json.startsWith("{")) {
			if (HttpPut.class.equals(classType)) {
				return makeV6PutRequest(ContentManageCenter.url, sign,
						ContentManageCenter.json, ContentManageCenter.time,
						ContentManageCenter.partnerId,
						ContentManageCenter.terminalId);
			} else if (HttpPost.class.equals(classType)) {
				return makeV6PostRequest(ContentManageCenter.url, sign,
						ContentManageCenter.json, ContentManageCenter.time,
						ContentManageCenter.partnerId,
						ContentManageCenter.terminalId);
			}
		} else {
			if (HttpDelete.class.equals(classType)) {
				return makeV6DeleteRequest(ContentManageCenter.url, sign,
						ContentManageCenter.time,
						ContentManageCenter.partnerId);
			} else if (HttpGet.class.equals(classType)) {
				return makeV6GetRequest(ContentManageCenter.url, sign,
						ContentManageCenter.time,
						ContentManageCenter.partnerId);
			} else if (UploadFile.class.equals(classType)) {
				// data starts empty; if the bitmap conversion throws, no upload is sent and an empty
				// string is returned.
				byte[] data = new byte[0];
				// Converts the shared bitmap ContentManageCenter.bm into the bytes for the
				// multipart body.
				try {
					data = Utils.Bitmap2Bytes(ContentManageCenter.bm);
				} catch (Exception e) {
					SingleFactory.mm.printWarnLog(e);
					return "";
				}
				jsonStr = httpPostBytes(ContentManageCenter.url,
						ContentManageCenter.partnerId,
						ContentManageCenter.time, data);
				return jsonStr;
			}
		}
		// Reached for any class the branches above do not match.
		return "";
	}

	private String makeV6DeleteRequest(String url, String sign, String time,
			String partnerId) throws UnsupportedEncodingException {
		HttpDelete httpDelete = new HttpDelete(url);
		// DELETE and GET share one sender that sends headers only, with no body.
		return makeV6GRequest(httpDelete, sign, time, partnerId);
	}

	private String makeV6GetRequest(String url, String sign, String time,
			String partnerId) throws UnsupportedEncodingException {
		HttpGet httpGet = new HttpGet(url);
		return makeV6GRequest(httpGet, sign, time, partnerId);
	}

	/**
	 * DELETE/GET基本请求
	 * 
	 * @param hurib
	 * @param sign
	 * @param time
	 * @param partnerId
	 * @return response body, or null on failure
	 */
	private String makeV6GRequest(HttpUriRequest hurib, String sign,
			String time, String partnerId) throws UnsupportedEncodingException {
		// 创建httpClient对象
		HttpClient client = new DefaultHttpClient();
		// Each call builds its own client; 5000 ms limits both connecting and waiting for data.
		client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT,
				5000);
		client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 5000);
		// 设置请求头信息
		Map<String, String> headers = new HashMap<String, String>();
		// Kept in a HashMap, so the headers are added in no fixed order; the set of names matches
		// the PUT and POST sender apart from Content-Type.
		headers.put("WL-PARTNER-ID", partnerId);
		headers.put("WL-TOKEN", ContentManageCenter.token);
		headers.put("WL-TID", ContentManageCenter.terminalId);
		headers.put("WL-TIMESTAMP", time);
		headers.put("WL-SIGN", sign);
		Set<String> keys = headers.keySet();
		for (String key : keys) {
			Header header = new BasicHeader(key, headers.get(key));
			hurib.addHeader(header);
		}

		String jsonStr = "";
		HttpResponse execute;
		try {
			execute = client.execute(hurib);
			// The status code is only logged; a 4xx or 5xx body is returned the same way as a
			// success.
			int code = execute.getStatusLine().getStatusCode();
			jsonStr = EntityUtils.toString(execute.getEntity(), "UTF-8");
			messageManage.printWarnLog("get http_respons " + code + ":"
					+ jsonStr);
			return jsonStr;
		} catch (ClientProtocolException e) {
			SingleFactory.mm.printWarnLog(e);
		} catch (Exception e) {
			SingleFactory.mm.printWarnLog(e);
		}
		// Unlike the JSON and upload senders, failure here gives null, so makeRequest callers
		// using GET or DELETE must handle null as well as text.
		return null;
	}

	private String makeV6PutRequest(String url, String sign, String json,
			String time, String partnerId, String terminalId)
			throws UnsupportedEncodingException {
		HttpPut httpPut = new HttpPut(url);
		return makeV6BaseRequstJson(httpPut, url, sign, json, time, partnerId,
				terminalId);
	}

	private String makeV6PostRequest(String url, String sign, String json,
			String time, String partnerId, String terminalId)
			throws UnsupportedEncodingException {
		HttpPost httpPost = new HttpPost(url);
		return makeV6BaseRequstJson(httpPost, url, sign, json, time, partnerId,
				terminalId);
	}

	/**
	 * PUT/POST基本请求
	 * 
	 * @param hurib
	 * @param url
	 * @param sign
	 * @param json
	 * @param time
	 * @param partnerId
	 * @param terminalId
	 */
	public String makeV6BaseRequstJson(HttpEntityEnclosingRequestBase hurib,
			String url, String sign, String json, String time,
			String partnerId, String terminalId) {
		// Headers are added in a fixed order, with WL-TID taken from
		// ContentManageCenter.terminalId.
		Header header = new BasicHeader("WL-PARTNER-ID", partnerId);
		hurib.addHeader(header);
		header = new BasicHeader("WL-TOKEN", ContentManageCenter.token);
		hurib.addHeader(header);
		header = new BasicHeader("WL-TID", ContentManageCenter.terminalId);
		hurib.addHeader(header);
		header = new BasicHeader("WL-TIMESTAMP", time);
		hurib.addHeader(header);
		header = new BasicHeader("WL-SIGN", sign);
		hurib.addHeader(header);
		header = new BasicHeader("Content-Type",
				"application/json;charset=UTF-8");
		hurib.addHeader(header);
		StringEntity mStringEntity = new StringEntity(json, "utf-8");
		mStringEntity.setContentType("application/json;charset=UTF-8");
		hurib.setEntity(mStringEntity);
		HttpClient client;
		String jsonStr = "";
		try {
			client = new DefaultHttpClient();
			client.getParams()
					.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT,
							Integer.valueOf(5000));
			client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,
					Integer.valueOf(5000));
			HttpResponse execute = client.execute(hurib);
			int statusCode = execute.getStatusLine().getStatusCode();
			jsonStr = EntityUtils.toString(execute.getEntity(), "UTF-8");
			messageManage.printWarnLog("httpUriRequest http_respons "
					+ statusCode + ":" + jsonStr);
			// Any status is returned as a body; only exceptions lead to the empty string below.
			return jsonStr;
		} catch (ClientProtocolException e) {
			SingleFactory.mm.printWarnLog(e);
		} catch (IOException e) {
			SingleFactory.mm.printWarnLog(e);
		}
		return "";
	}

	/**
	 * 发送字节流
	 * 
	 * @param url
	 * @param partnerId
	 * @param time
	 * @param data
	 * @return
	 */
	public String httpPostBytes(String url, String partnerId, String time,
			byte[] data){
		// Upload requests carry only partner id, token and timestamp headers; no WL-TID or WL-SIGN
		// is sent on this path.
		HttpPost hurib = new HttpPost(url);
		Header header = null;
		header = new BasicHeader("WL-PARTNER-ID", partnerId);
		hurib.addHeader(header);
		header = new BasicHeader("WL-TOKEN", ContentManageCenter.token);
		hurib.addHeader(header);
		header = new BasicHeader("WL-TIMESTAMP", time);
		hurib.addHeader(header);

		// The bytes go in one multipart part named "file", labelled as image/jpeg with the
		// filename avatar.jpg.
		ByteArrayBody bab = new ByteArrayBody(data, "image/jpeg", "avatar.jpg");
		MultipartEntity reqEntity = new MultipartEntity();
		reqEntity.addPart("file", bab);
		hurib.setEntity(reqEntity);

		HttpClient client;
		String jsonStr = "";
		try {
			client = new DefaultHttpClient();
			client.getParams()
					.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT,
							Integer.valueOf(5000));
			client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,
					Integer.valueOf(5000));
			HttpResponse execute = client.execute(hurib);
			int statusCode = execute.getStatusLine().getStatusCode();
			// UTF-8 is used to decode the response when the entity does not name a charset.
			jsonStr = EntityUtils.toString(execute.getEntity(), "UTF-8");
			messageManage.printWarnLog("httpUriRequest http_respons "
					+ statusCode + ":" + jsonStr);
			return jsonStr;
		} catch (ClientProtocolException e) {
			SingleFactory.mm.printWarnLog(e);
		} catch (IOException e) {
			SingleFactory.mm.printWarnLog(e);
		}
		// A network or protocol failure is logged and ends with an empty string, the same result
		// as a failed bitmap conversion in makeRequest.
		return "";

	}

}
