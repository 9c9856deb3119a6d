package stubs.gateway;

import stubs.cloud.Store;

public class LockMqtt {

	public LockMqtt(Store store, Gateway gateway) {
	}

	public void start() {
	}

	public void stop() {
	}
}
