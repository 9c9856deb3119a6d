/*
 * Creates the plain and digest HTTP clients that HttpClients caches.
 */
package cc.talletro.ihome.wan.core.http;

public interface HttpClientFactory {

    HttpClient2 createClient();

    HttpClient2 createDigestClient();
}
