/*
 * Starts the stand-ins for the servers and devices the app talks to, on 127.0.0.1, and points the app's
 * addresses at them (system property standin.host = 127.0.0.1:<port>, see ServerAddress):
 *   port      the cloud (CloudServer: V6, V3, AMS, ACS, time zones, OTA and firmware, OSS objects)
 *   port + 1  the gateway socket (GatewaySocket) of the gateway and lock stand-in (Gateway)
 *   port + 2  the MQTT broker over TLS (Broker), where the lock stand-in answers the V6 app (LockMqtt)
 * main: the port from standin.host, else the first argument, else 18800; the gateway's ID and password
 * and the lock's ID and admin password from standin.gateway=GWID:PASSWORD:LOCKID:ADMINPASSWORD; a desk
 * camera (its gateway on the same socket) from standin.deskcamera=GWID:TUTKUID:TUTKPASSWORD.
 */
package stubs;

import com.talletro.cloudhome.assist.ServerAddress;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;

import stubs.broker.Broker;
import stubs.cloud.CloudServer;
import stubs.cloud.Store;
import stubs.gateway.Gateway;
import stubs.gateway.GatewaySocket;
import stubs.gateway.LockMqtt;

public class StandIns {

	public final Store store = new Store();
	public final CloudServer cloud = new CloudServer(store);
	public final Broker broker = new Broker(store);
	public Gateway gateway;
	public GatewaySocket gatewaySocket;
	public LockMqtt lockMqtt;
	public int port;

	/**
	 * starts them all at port, port + 1, port + 2 and sets standin.host
	 * @param gateway GWID:PASSWORD:LOCKID:ADMINPASSWORD
	 * @param dir where the broker's key store goes
	 */
	public static StandIns start(int port, String gateway, File dir) throws Exception {
		StandIns s = new StandIns();
		s.port = port;
		String[] g = gateway.split(":");
		try {
			s.cloud.start(port);
			s.gateway = new Gateway(s.store, g[0], g[1], g[2], g[3]);
			s.gatewaySocket = new GatewaySocket(s.gateway);
			s.gatewaySocket.start(port + ServerAddress.GATEWAY_SOCKET);
			s.broker.start(port + ServerAddress.BROKER, dir);
			s.lockMqtt = new LockMqtt(s.store, s.gateway, s.broker.keyStore);
			s.lockMqtt.start();
		} catch (Exception e) {
			s.stop();
			throw e;
		}
		System.setProperty(ServerAddress.PROPERTY, "127.0.0.1:" + port);
		return s;
	}

	/** a desk camera: its gateway (the last 12 characters of the camera's ID) answers on the gateway socket */
	public Gateway deskCamera(String gwID, String tutkUID, String tutkPassword) {
		Gateway g = Gateway.deskCamera(store, gwID, tutkUID, tutkPassword);
		gatewaySocket.add(g);
		return g;
	}

	public void stop() throws IOException {
		System.clearProperty(ServerAddress.PROPERTY);
		if (lockMqtt != null) {
			lockMqtt.stop();
		}
		broker.stop();
		if (gatewaySocket != null) {
			gatewaySocket.stop();
		}
		if (gateway != null) {
			gateway.stop();
		}
		cloud.stop();
	}

	/** a port p with p .. p + 3 free on 127.0.0.1 */
	public static int freePort() throws IOException {
		for (int tries = 0; tries < 50; tries++) {
			int p;
			try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
				p = s.getLocalPort();
			}
			if (p > 65000) {
				continue;
			}
			boolean free = true;
			for (int i = 1; i <= 3 && free; i++) {
				try (ServerSocket s = new ServerSocket(p + i, 1, InetAddress.getByName("127.0.0.1"))) {
					free = true;
				} catch (IOException e) {
					free = false;
				}
			}
			if (free) {
				return p;
			}
		}
		throw new IOException("no free ports");
	}

	public static void main(String[] args) throws Exception {
		String host = System.getProperty(ServerAddress.PROPERTY);
		int port = host != null ? Integer.parseInt(host.substring(host.lastIndexOf(':') + 1))
				: args.length > 0 ? Integer.parseInt(args[0]) : 18800;
		String gateway = System.getProperty("standin.gateway", "GW0000000001:123456:LK0000000001:123456");
		File dir = new File("target");
		dir.mkdirs();
		StandIns s = start(port, gateway, dir);
		String[] g = gateway.split(":");
		String[] cam = System.getProperty("standin.deskcamera", "00000000C001:CAMTUTKUID0000000001:888888").split(":");
		s.deskCamera(cam[0], cam[1], cam[2]);
		System.out.println("cloud (V6, V3, AMS, ACS, OTA, OSS)  http://127.0.0.1:" + port);
		System.out.println("gateway socket                      127.0.0.1:" + (port + ServerAddress.GATEWAY_SOCKET));
		System.out.println("MQTT broker (TLS)                   ssl://127.0.0.1:" + (port + ServerAddress.BROKER)
				+ "  trust store " + s.broker.keyStore.getAbsolutePath() + " (PKCS12, password " + Broker.STORE_PASSWORD + ")");
		System.out.println("gateway " + g[0] + " password " + g[1] + ", lock " + g[2] + " admin password " + g[3]);
		System.out.println("desk camera 06AB" + cam[0] + " (TUTK " + cam[1] + ")");
		System.out.println("app setting: -D" + ServerAddress.PROPERTY + "=127.0.0.1:" + port);
		Thread.currentThread().join();
	}
}
