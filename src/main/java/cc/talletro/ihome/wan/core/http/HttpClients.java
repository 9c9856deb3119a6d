/*
 * Lazily builds one plain and one digest client from a DefaultHttpClientFactory and caches both.
 * Because the getters are synchronized, concurrent first calls create each client only once.
 */
package cc.talletro.ihome.wan.core.http;

public final class HttpClients {
    private static HttpClient2 plainClient;
    private static HttpClient2 digestClient;
    private static HttpClientFactory factory = new DefaultHttpClientFactory();

    public static synchronized HttpClient2 getPlainClient() {
        if (plainClient == null) {
            plainClient = factory.createClient();
        }
        return plainClient;
    }

    public static synchronized HttpClient2 getDigestClient() {
        if (digestClient == null) {
            digestClient = factory.createDigestClient();
        }
        return digestClient;
    }
}
