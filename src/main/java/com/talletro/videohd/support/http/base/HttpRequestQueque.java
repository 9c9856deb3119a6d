/*
 * Sends HttpRequest objects through one AsyncHttpClient, choosing GET, form POST or JSON POST and
 * which headers to attach. Each add method stores the request, reads its params or entity, may add
 * headers to the client, then sends through _get, _post or _postJson. All three of these pass the
 * action through ServerAddress.url. Responses come back as the body decoded to a String plus
 * headers. Headers set with addHeader stay on the shared client, so they also go out with later
 * requests from any add method.
 */
package com.talletro.videohd.support.http.base;

import com.talletro.cloudhome.assist.ServerAddress;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talletro.videohd.control.SPConstants;
import com.talletro.videohd.utils.CustomLog;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

import zennozo.talletro.cc.gateway.utils.SystemManagerUtils;

/**
 * Wraps a single AsyncHttpClient that all add methods share. The handlers of the methods that
 * cancel earlier requests pass results to the _httpRequst field; the others pass them to the
 * request they sent.
 */
public class HttpRequestQueque {
	/**
	 * Overwritten by every add method; handlers that read it do so when the response arrives, so
	 * they reach whichever request was stored last.
	 */
	private HttpRequest _httpRequst;
	private  RequestParams params;
	HttpEntity entity;
	private boolean type=false;

	/** 工具类 */
	private AsyncHttpClient client;
    private Context mContext;
	public HttpRequestQueque(Context context){
		this.mContext = context;
		client = new AsyncHttpClient();
		// Timeout is given in milliseconds: 30 * 1000 is 30 seconds.
		client.setTimeout(30 * 1000);
	}

	public void add(HttpRequest httpRequst) {
		_httpRequst = httpRequst;
		// Cancels every request still running on this client before the new one is sent, so
		// earlier requests stop instead of running alongside this one.
		cance();
		params = _httpRequst.getParams();
		CustomLog.d("JSONObject=%s", "-----------"+_httpRequst.getUrlString());
		// Plain GET with the params as query string and no headers added here, though headers left
		// by earlier calls still apply.
		_get(_httpRequst.getUrlString(), params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,byte[] responseBody) {
						_httpRequst.onSuccess(new String(responseBody),headers);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						CustomLog.i("Post:statusCode ==== %d","-----------"+statusCode);
						_httpRequst.onFailure(error);
					}

				});
	}
	/**
	 * 请求智能家居提交数据(get)
	 * @param httpRequst
	 */
	public void addSub(HttpRequest httpRequst) {
		_httpRequst = httpRequst;
		cance();
		params = _httpRequst.getParams();
		// Adds the device ID and the header string as OAUTH headers before the GET; they persist
		// on the client.
		addHttpHeaderSub(_httpRequst.getHeaderString());
		CustomLog.i("JSONObject", "------------"+_httpRequst.getUrlString());
		_get(_httpRequst.getUrlString(), params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,byte[] responseBody) {
						_httpRequst.onSuccess(new String(responseBody),headers);
					}
					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						CustomLog.i("Post:statusCode ==== %d","-----------"+statusCode);
						_httpRequst.onFailure(error);
					}

				});
	}
	/**
	 * 请求智能家居提交数据(post)
	 * @param httpRequst
	 */
	public void addSubPost(HttpRequest httpRequst) {
		_httpRequst = httpRequst;
		cance();
		params = _httpRequst.getParams();
		CustomLog.d("JSONObject=%s", "-----------"+_httpRequst.getUrlString());
		addHttpHeaderSub(_httpRequst.getHeaderString());
		// Params go through _post, which turns on the JSON streamer, so they are sent as a JSON
		// body.
		_post(_httpRequst.getUrlString(), params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,byte[] responseBody) {
						_httpRequst.onSuccess(new String(responseBody),headers);
					}
					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						CustomLog.i("Post:statusCode ==== %d","-----------"+statusCode);
						_httpRequst.onFailure(error);
					}
				});
	}


	/**
	 * 请求Post数据
	 * @param httpRequst
	 */
	public void addPost(HttpRequest httpRequst) {
		_httpRequst = httpRequst;
		// Does not cancel earlier requests, so several of these may be in flight together.
		params = _httpRequst.getParams();
		CustomLog.i("SERVER_URL_POST==%s","-----------"+_httpRequst.getUrlString());
		// The handler uses this captured reference, not the field, so each reply reaches the
		// request that produced it even if another add call runs first.
		final HttpRequest request = httpRequst;
		_post(_httpRequst.getUrlString(), params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,byte[] responseBody) {
						request.onSuccess(new String(responseBody),headers);
					}
					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						CustomLog.i("Post:statusCode ==== %d","-----------"+statusCode);
						request.onFailure(error);

					}
				});
	}
	/**
	 * 提交json数据 post
	 * @param httpRequst
	 */
	public void addPostSubJson(HttpRequest httpRequst) {
		_httpRequst = httpRequst;
		cance();
		// Uses the request's entity as the body instead of its params, with OAUTH headers added
		// before sending.
		entity = _httpRequst.getEntity();
		CustomLog.d("JSONObject=%s", "-----------"+_httpRequst.getUrlString());
		addHttpHeaderSub(_httpRequst.getHeaderString());
						_postJson(_httpRequst.getUrlString(), entity, "application/json",
								 new AsyncHttpResponseHandler() {

									@Override
									public void onSuccess(int statusCode, Header[] headers,byte[] responseBody) {
										_httpRequst.onSuccess(new String(responseBody),headers);
									}
									@Override
									public void onFailure(int statusCode, Header[] headers,
											byte[] responseBody, Throwable error) {
										CustomLog.d("Post:statusCode ==== %d",statusCode);
										_httpRequst.onFailure(error);
									}
								});
	
	}
	/**
	 * 提交json数据 post，添加请求头信息
	 * @param httpRequst
	 */
	public void addPostJson(HttpRequest httpRequst) {
		_httpRequst = httpRequst;
		entity = _httpRequst.getEntity();
			Log.e("HttpRequestQueque", "---------"+_httpRequst.getUrlString());
			// Sets only the cmd header from the header string; there is no cancellation, and the
			// reply goes to the captured request.
			addHttpHeader(_httpRequst.getHeaderString());
			final HttpRequest request = httpRequst;
			_postJson(_httpRequst.getUrlString(), entity, "application/json",
                new AsyncHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,byte[] responseBody) {
                        request.onSuccess(new String(responseBody),headers);
                    }
                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                            byte[] responseBody, Throwable error) {
                        CustomLog.d("Post:statusCode ==== %d",statusCode);
                        request.onFailure(error);
                    }
                });
	}

	/**
	 * 提交json数据 post，添加请求头信息
	 * @param httpRequst
	 */
	public void addPostJsonDevice(HttpRequest httpRequst) {
		_httpRequst = httpRequst;
		entity = _httpRequst.getEntity();
		Log.e("HttpRequestQueque", "---------"+_httpRequst.getUrlString());
		// Sends the stored login token and the header string as cmd.
		addHttpHeaderDevice(_httpRequst.getHeaderString());
		final HttpRequest request = httpRequst;
		_postJson(_httpRequst.getUrlString(), entity, "application/json",
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,byte[] responseBody) {
						request.onSuccess(new String(responseBody),headers);
					}
					@Override
					public void onFailure(int statusCode, Header[] headers,
											 byte[] responseBody, Throwable error) {
						CustomLog.d("Post:statusCode ==== %d",statusCode);
						request.onFailure(error);
					}
				});
	}
	/**
	 * 提交json数据 post
	 * @param httpRequst
	 */
	public void addPostSubDevice(HttpRequest httpRequst) {
		_httpRequst = httpRequst;
		entity = _httpRequst.getEntity();
		Log.e("HttpRequestQueque", "---------"+_httpRequst.getUrlString());
		// Same JSON post as addPostJsonDevice but adds no headers of its own.
		final HttpRequest request = httpRequst;
		_postJson(_httpRequst.getUrlString(), entity, "application/json",
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,byte[] responseBody) {
						request.onSuccess(new String(responseBody),headers);
					}
					@Override
					public void onFailure(int statusCode, Header[] headers,
											 byte[] responseBody, Throwable error) {
						CustomLog.d("Post:statusCode ==== %d",statusCode);
						request.onFailure(error);
					}
				});
	}
	/**
	 * 取消请求
	 */
	public void cance() {
		// Passing true lets running requests be interrupted; it affects every request of this
		// client, including those sent by the non-cancelling add methods.
		client.cancelAllRequests(true);
	}
	
    /** http的通信框架的底层请求 Get */
	private void _get(String url, RequestParams params,
                      AsyncHttpResponseHandler handler) {
		client.get(ServerAddress.url(url), params, handler);
	}

	/** http的通信框架的底层请求 Post */
	private void _post(String url, RequestParams params,
			AsyncHttpResponseHandler handler) {
		// Makes the library encode the params as a JSON body instead of form fields; this is set
		// on the params object passed in.
		params.setUseJsonStreamer(true);
		client.post(ServerAddress.url(url), params, handler);
	}
    /** http的通信框架的底层请求 PostJson */
	private void _postJson(String url, HttpEntity params,String type,
                           AsyncHttpResponseHandler handler) {
		// The type argument becomes the request's Content-Type; all callers pass application/json.
		client.post(mContext, ServerAddress.url(url), params, type, handler);
	}
    
	//添加请求头(cmd)
	private void addHttpHeader(String string){
		client.addHeader("cmd", string);
		Log.i("HttpRequestQueque", "------"+string);
	}
	
	//添加请求头(APPKEY 等)
	private void addHttpHeaderSub(String string){
		// Reads the device ID from the TelephonyManager for this context and sends it as
		// OAUTH_APP_ID, with the given string as OAUTH_APP_KEY.
		TelephonyManager telephonyManager=SystemManagerUtils.getTelephonyManager(mContext);
    	String imsi=telephonyManager.getDeviceId(); 
    	client.addHeader("OAUTH_APP_ID",imsi);
    	client.addHeader("OAUTH_APP_KEY", string);
		Log.i("HttpRequestQueque", "------"+string+"----"+imsi);
	}
	//添加请求头(token, cmd)
	private void addHttpHeaderDevice(String string){
		// The token is read from preferences at each call, so a changed login token is picked up
		// on the next device request.
		client.addHeader("token", SPConstants.getPreferences().getUserLoginToken());
		client.addHeader("cmd", string);
		Log.i("HttpRequestQueque", "------"+"cmd"+string);
	}
}
