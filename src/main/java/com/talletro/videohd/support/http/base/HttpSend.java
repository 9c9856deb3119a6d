/*
 * Sends one fixed form POST with a userName field to an address built once from ServerAddress.url,
 * and logs whether it succeeded along with the reply body.
 */
package com.talletro.videohd.support.http.base;

import com.talletro.cloudhome.assist.ServerAddress;
import android.content.Context;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import org.apache.http.Header;

/**
 * http请求Demo
 * @ClassName: HttpSend
 * 
 */
public class HttpSend {
	
	private String stringURL = ServerAddress.url("https://cloud.example:52182/AMS/user/access/");
	
	private AsyncHttpClient client;
	
	private String TAG = "HttpSend";
	
	private Context mContext;
	
	public HttpSend(Context context) {
		this.mContext = context;
		client = new AsyncHttpClient();
		// 30 * 1000 milliseconds gives a 30 second timeout.
		client.setTimeout(30 * 1000);
	}
	/**
	 * 添加请求头
	 * @return void
	 */
	private void addHttpHeader() {
		// Once set, both headers go with every later request from this client.
		client.addHeader("Content-Type", "application/json");
		client.addHeader("cmd", "isNameExist");
	}

	public void addPost(){
		RequestParams params = new RequestParams();

		params.put("userName", "demo_user" );

		// Sent as ordinary form params; no headers are added on this path.
		client.post(stringURL, params, getResponseHandler());
	}
	
	public ResponseHandlerInterface getResponseHandler()
	{
		// A fresh handler per call; onStart does nothing, and the body bytes are turned into a
		// String only for the log.
		return new AsyncHttpResponseHandler()
		{
			@Override
			public void onStart()
			{
				
			}
			
			@Override
			public void onFailure(int i, Header[] headers, byte[] bytes,
                                     Throwable throwable) {
				Log.i(TAG, "----请求失败，请重试");
			}

			@Override
			public void onSuccess(int i, Header[] headers, byte[] bytes) {
				Log.i(TAG, "----成功");
				Log.i(TAG, new String(bytes));
			}
		};
	}
}
