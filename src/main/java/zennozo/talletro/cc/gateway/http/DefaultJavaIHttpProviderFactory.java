/*
 * Implements IHttpProviderFactory by returning a new provider instance on each call, one default
 * variant and one cloud variant.
 */
package zennozo.talletro.cc.gateway.http;

public class DefaultJavaIHttpProviderFactory implements IHttpProviderFactory {

	@Override
	public IHttpProvider createDefaultHttpProvider() {
		return new DefaultIHttpProvider();
	}

	@Override
	public IHttpProvider createTalletroCloudHttpProvider() {
		return new TalletroCloudIHttpProvider();
	}

}
