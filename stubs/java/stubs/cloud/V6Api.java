package stubs.cloud;

import com.sun.net.httpserver.HttpExchange;

public class V6Api extends CloudServer.Handler {

	V6Api(Store store) {
		super(store);
	}

	@Override
	void serve(HttpExchange ex) throws Exception {
		CloudServer.send(ex, 404, null, null);
	}
}
