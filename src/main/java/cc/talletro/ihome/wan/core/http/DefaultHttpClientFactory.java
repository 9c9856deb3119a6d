/*
 * Default factory: plain clients take no arguments, while digest clients take the username and
 * password read from NetSDK when they are created.
 */
package cc.talletro.ihome.wan.core.http;

import cc.talletro.ihome.wan.NetSDK;

public final class DefaultHttpClientFactory implements HttpClientFactory {

    @Override
    public HttpClient2 createClient() {
        return new HttpClientImpl();
    }

    @Override
    public HttpClient2 createDigestClient() {
        return new HttpClientImpl(NetSDK.getDigestUserName(), NetSDK.getDigestPassword());
    }
}
