package zennozo.talletro.cc.gateway.http;

import com.talletro.cloudhome.assist.ServerAddress;
import com.alibaba.fastjson.JSONObject;

public class HttpUtil {

	private static final IHttpProviderFactory factory = new DefaultJavaIHttpProviderFactory();

	/**
	 * POSTs the JSON body to a cloud service and returns the reply's JSON text, or null when there
	 * is no usable reply.
	 */
	public static String postTalletroCloud(String url, JSONObject body) {
		JSONObject result = factory.createTalletroCloudHttpProvider().post(ServerAddress.url(url), null, body);
		return result == null ? null : result.toJSONString();
	}

}
