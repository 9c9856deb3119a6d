/*
 * Fetches a remote XML document over HTTP and hands its body text to a registered listener. Each
 * instance owns one AsyncHttpClient with a 30000 ms timeout. add() first cancels every request on
 * that client, then issues a GET to the address built by ServerAddress.url. Failures are only
 * logged, along with any response headers, so the listener hears only of successes.
 */
package com.talletro.videohd.support.http.api;

import com.talletro.cloudhome.assist.ServerAddress;
import android.content.Context;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

public class HttpDeviceUpdateApi {

    public interface OnVersionSuccessListern {
        public void onVersionSuccess(String result);
    }

    private OnVersionSuccessListern listern;
    private Context mContext;

    private AsyncHttpClient client = new AsyncHttpClient();

    /**
     * The listener may be set after add(), because the callback reads the field when the response
     * arrives; a null listener drops the result.
     */
    public void setOnVersionListener(OnVersionSuccessListern listern) {
        this.listern = listern;
    }

    public HttpDeviceUpdateApi(Context context) {
        super();
        this.mContext = context;
        client.setTimeout(30000);
    }

    public void add() {
        // Cancelling first keeps an earlier fetch that is still running from also reaching the
        // listener.
        cance();
        RequestParams params1 = new RequestParams();
        String url = ServerAddress.url("http://ota.cdn.example/quanjiaodu_zh.xml");
        _get(url + "", params1, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.e("onSuccess", "--------------onFailure" + responseString);
                if (headers != null) {
                    for (int i = 0; i < headers.length; i++) {
                        Log.i("httpHeader", "收到的头---" + headers[i].getName() + "-------" + headers[i].getValue());
                    }
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (listern != null) {
                    listern.onVersionSuccess(responseString);
                }
            }
        });
    }

    /***
     * 发起GET请求
     */
    private void _get(String url, RequestParams params, AsyncHttpResponseHandler res) {
        client.get(url, params, res);
    }

    public void cance() {
        client.cancelAllRequests(true);
    }
}
