/*
 * HTTP client contract extending IHttpProvider with three request overloads that differ only in
 * body type (bytes, JSONObject or String), each returning a JSONObject.
 */
package cc.talletro.ihome.wan.core.http;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import zennozo.talletro.cc.gateway.http.IHttpProvider;

public interface HttpClient2 extends IHttpProvider {

    JSONObject request(String url, final Map<String, String> headers, byte[] body);

    JSONObject request(String url, final Map<String, String> headers, JSONObject body);

    JSONObject request(String url, final Map<String, String> headers, String body);

}
