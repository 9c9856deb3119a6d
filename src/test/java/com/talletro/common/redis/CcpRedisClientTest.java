/*
 * Drives CcpRedisClient against a real redis-server process on a free local port: set, get,
 * expire, del and containsKey, then the TestRedis load thread and the class's own main program on
 * the same server. waitForPort holds every call back until the server accepts connections. The
 * finally block clears the port property and stops the process.
 */
package com.talletro.common.redis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;

import redis.clients.jedis.Jedis;

/**
 * Runs against Debian's redis-server, started here on a free port of 127.0.0.1.
 */
public class CcpRedisClientTest {

	@Test
	public void setGetExpireDeleteThroughTheShardedPool() throws Exception {
		int port;
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		// An empty --save and appendonly no turn off both forms of persistence, so nothing is
		// written to disk; discarding the output keeps an unread pipe from blocking the process.
		Process redis = new ProcessBuilder("redis-server", "--port", String.valueOf(port), "--bind", "127.0.0.1",
				"--save", "", "--appendonly", "no").redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
		try {
			waitForPort(port);
			CcpRedisConfig config = new CcpRedisConfig();
			config.setRedisServerIp("127.0.0.1");
			config.setRedisServerPort(port);
			CcpRedisClient client = new CcpRedisHelper(config, config).getCcpRedisClient();

			assertEquals("OK", client.set("lock:GW01", "locked", 0));
			assertEquals("locked", client.get("lock:GW01"));
			// 1 means the key existed and got a timeout; a separate Jedis connection then reads
			// the remaining seconds.
			assertEquals(Long.valueOf(1), client.expire("lock:GW01", 100));
			try (Jedis jedis = new Jedis("127.0.0.1", port)) {
				long ttl = jedis.ttl("lock:GW01");
				// Above 0 proves a timeout is set; at most 100 allows for seconds passing since
				// expire.
				assertTrue(ttl > 0 && ttl <= 100);
			}
			assertEquals(1, client.del("lock:GW01"));
			assertNull(client.get("lock:GW01"));
			assertFalse(client.containsKey("lock:GW01"));

			// the load-test thread writes memkey_<i>_0..199, then reads 0..4 back, on the same pool
			TestRedis writer = new TestRedis(7, 0, client.getWriteRedisPool());
			writer.start();
			writer.join();
			// Thread index 7 makes its last key memkey_7_199, stored with the "aaaaaa" prefix.
			assertEquals("aaaaaamemkey_7_199", client.get("memkey_7_199"));

			// the main program takes its address from the settings
			System.setProperty("redis.port", String.valueOf(port));
			CcpRedisClient.main(new String[0]);
			assertEquals("eeeeeeeeeeee", client.get("test1"));
		} finally {
			System.clearProperty("redis.port");
			redis.destroy();
			redis.waitFor();
		}
	}

	private static void waitForPort(int port) throws InterruptedException {
		// Up to 100 attempts 50 ms apart, about five seconds, before giving up.
		for (int i = 0; i < 100; i++) {
			try (Socket socket = new Socket("127.0.0.1", port)) {
				return;
			} catch (Exception e) {
				Thread.sleep(50);
			}
		}
		throw new IllegalStateException("redis-server did not start on " + port);
	}
}
