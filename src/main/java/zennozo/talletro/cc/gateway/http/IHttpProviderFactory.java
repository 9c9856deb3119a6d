package zennozo.talletro.cc.gateway.http;

/**
 * 请求工厂抽象
 */
public interface IHttpProviderFactory {

	/**
	 * Callers obtain providers through these methods instead of constructing DefaultIHttpProvider
	 * or TalletroCloudIHttpProvider directly.
	 */
	public IHttpProvider createDefaultHttpProvider();

	public IHttpProvider createTalletroCloudHttpProvider();

}
