package com.talletro.cloudhome.assist;

/**
 * Where the servers are. The system property standin.host (host:port) points every server address the
 * code names at the stand-ins (stubs/) on that address: the HTTP servers at host:port itself (plain http,
 * the path kept), the gateway socket at port + 1, the MQTT broker at port + 2 (the cloud's replies name
 * it), the camera's LAN address at port + 3. Without the property the addresses stay as written.
 */
public final class ServerAddress {

	public static final String PROPERTY = "standin.host";

	/** port offset of the gateway socket from the HTTP port */
	public static final int GATEWAY_SOCKET = 1;
	/** port offset of the MQTT broker */
	public static final int BROKER = 2;
	/** port offset of the camera's LAN address */
	public static final int CAMERA = 3;

	private ServerAddress() {
	}

	/**
	 * @param url scheme://host[:port]/path, or host[:port]/path
	 * @return the url, or http://standin.host/path
	 */
	public static String url(String url) {
		String standIn = System.getProperty(PROPERTY);
		if (standIn == null || standIn.isEmpty() || url == null || url.isEmpty()) {
			return url;
		}
		int start = url.indexOf("://");
		start = start < 0 ? 0 : start + 3;
		int path = url.indexOf('/', start);
		return "http://" + standIn + (path < 0 ? "" : url.substring(path));
	}

	/**
	 * @param hostPort host:port that the code names
	 * @param offset the stand-in's port offset from the HTTP port (0, GATEWAY_SOCKET, BROKER, CAMERA)
	 * @return hostPort, or the stand-in's host:port
	 */
	public static String host(String hostPort, int offset) {
		String standIn = System.getProperty(PROPERTY);
		if (standIn == null || standIn.isEmpty()) {
			return hostPort;
		}
		int colon = standIn.lastIndexOf(':');
		return standIn.substring(0, colon + 1) + (Integer.parseInt(standIn.substring(colon + 1)) + offset);
	}
}
