package zennozo.talletro.cc.gateway.http;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.HttpClients;

/**
 * Provider for the cloud's HTTPS services. Its one shared client takes the JVM's network settings
 * (trust store, proxy), so the cloud addresses can be pointed elsewhere without code changes.
 */
public class TalletroCloudIHttpProvider extends AbstractIHttpProvider {

	private static HttpClient httpClient = null;

	@Override
	protected synchronized HttpClient getHttpClient() {
		if (httpClient == null) {
			httpClient = HttpClients.createSystem();
		}
		return httpClient;
	}

}
