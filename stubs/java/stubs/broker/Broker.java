/*
 * Stand-in for the vendor's MQTT broker: moquette on 127.0.0.1 speaking MQTT over TLS (the V6 clients
 * connect with ssl:// and the JVM's default trust managers). Its key pair and certificate (CN and SAN
 * 127.0.0.1) are made by the JDK's keytool into a PKCS12 file that also serves as this JVM's trust store
 * (javax.net.ssl.trustStore, set here; another JVM is given the same file). A client logs in with the
 * user name and password that the cloud gave out: an account's uId and MQTT password (V6 login), or a
 * device stand-in's ID and password.
 */
package stubs.broker;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.moquette.broker.security.IAuthenticator;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Properties;

import stubs.cloud.Store;

public class Broker {

	public static final String STORE_PASSWORD = "standin";

	private final Store store;
	private Server server;
	public File keyStore;

	public Broker(Store store) {
		this.store = store;
	}

	/** starts TLS on 127.0.0.1:port; the key store goes into dir */
	public void start(int port, File dir) throws IOException, InterruptedException {
		keyStore = new File(dir, "standin-broker.p12");
		if (!keyStore.exists()) {
			String keytool = new File(System.getProperty("java.home"), "bin/keytool").getPath();
			Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "broker", "-keyalg", "RSA", "-keysize", "2048",
					"-validity", "3650", "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1", "-storetype", "PKCS12",
					"-keystore", keyStore.getPath(), "-storepass", STORE_PASSWORD, "-keypass", STORE_PASSWORD)
					.redirectErrorStream(true).start();
			String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
			if (p.waitFor() != 0) {
				throw new IOException("keytool: " + out);
			}
		}
		System.setProperty("javax.net.ssl.trustStore", keyStore.getAbsolutePath());
		System.setProperty("javax.net.ssl.trustStorePassword", STORE_PASSWORD);
		System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");

		Properties props = new Properties();
		props.setProperty("host", "127.0.0.1");
		props.setProperty("port", "disabled");
		props.setProperty("ssl_port", String.valueOf(port));
		props.setProperty("jks_path", keyStore.getAbsolutePath());
		props.setProperty("key_store_type", "pkcs12");
		props.setProperty("key_store_password", STORE_PASSWORD);
		props.setProperty("key_manager_password", STORE_PASSWORD);
		props.setProperty("allow_anonymous", "false");
		props.setProperty("persistence_enabled", "false");
		props.setProperty("telemetry_enabled", "false");
		server = new Server();
		server.startServer(new MemoryConfig(props), Collections.emptyList(), null, new IAuthenticator() {
			@Override
			public boolean checkValid(String clientId, String username, byte[] password) {
				return valid(username, password == null ? null : new String(password, StandardCharsets.UTF_8));
			}
		}, null);
		store.mqttProtocol = "ssl://";
		store.mqttHost = "127.0.0.1";
		store.mqttPort = port;
	}

	private boolean valid(String user, String password) {
		synchronized (store) {
			Store.Account a = store.accounts.get(user);
			if (a != null) {
				return a.mqttPassword != null && a.mqttPassword.equals(password);
			}
			Store.Device d = store.device(user);
			return d != null && password != null && (password.equals(d.password) || Store.md5(password).equals(d.passwordMd5));
		}
	}

	public void stop() {
		if (server != null) {
			server.stopServer();
		}
		if (keyStore != null && keyStore.getAbsolutePath().equals(System.getProperty("javax.net.ssl.trustStore"))) {
			System.clearProperty("javax.net.ssl.trustStore");
			System.clearProperty("javax.net.ssl.trustStorePassword");
			System.clearProperty("javax.net.ssl.trustStoreType");
		}
	}
}
