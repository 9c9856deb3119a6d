package zennozo.talletro.cc.gateway.http;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.HttpParams;

/**
 * Provider for the cloud's HTTPS services, on one shared client. The client builds its HTTPS on the
 * platform's org.apache.http.conn.ssl classes, which Android keeps and which shadow HttpClient 4.5's own.
 */
public class TalletroCloudIHttpProvider extends AbstractIHttpProvider {

	private static HttpClient httpClient = null;

	@Override
	protected synchronized HttpClient getHttpClient() {
		if (httpClient == null) {
			DefaultHttpClient defaultClient = new DefaultHttpClient();
			HttpParams params = defaultClient.getParams();
			httpClient = new DefaultHttpClient(new ThreadSafeClientConnManager(params,
					defaultClient.getConnectionManager().getSchemeRegistry()), params);
		}
		return httpClient;
	}

}
