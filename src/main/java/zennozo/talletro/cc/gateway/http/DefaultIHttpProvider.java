/*
 * Supplies the HttpClient for AbstractIHttpProvider: one DefaultHttpClient held in a static field,
 * created on first use and shared by every instance.
 */
package zennozo.talletro.cc.gateway.http;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;

public class DefaultIHttpProvider extends AbstractIHttpProvider {

	private static HttpClient httpClient = null;

	public DefaultIHttpProvider() {
		getHttpClient();
	}

	@Override
	protected HttpClient getHttpClient() {
		if (httpClient == null) {
			httpClient = new DefaultHttpClient();
		}
		return httpClient;
	}

}
