/*
 * Drives NetSDK through the cloud path against servers started by StandIns, for gateway GW with
 * password 123456 and lock LOCK with password 654321. The @Before connects and waits for a status
 * 3 and then the gateway info, so each test starts logged in. Callbacks feed events, which the
 * tests poll with timeouts. The tests open the lock, reconnect with and without a connect-specific
 * callback, and read the opening back from the alarm history.
 */
package cc.talletro.ihome.wan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cc.talletro.ihome.wan.entity.DeviceEPInfo;
import cc.talletro.ihome.wan.entity.GatewayInfo;
import cc.talletro.ihome.wan.entity.RegisterInfo;
import cc.talletro.ihome.wan.util.MD5Util;

import com.alibaba.fastjson.JSONArray;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import stubs.StandIns;
import zennozo.talletro.cc.gateway.utils.callback.IGatewayMessageCallback;

/**
 * The wan SDK against the stand-ins: NetSDK.connect reaches the gateway through the cloud address
 * (standin.host), logs in, opens the lock and gets its report; the ACS history then holds the opening.
 */
public class NetSdkCloudTest {

	private static final String GW = "GW0000000001";
	private static final String LOCK = "LK0000000001";

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();
	/**
	 * Shared by the init callback across all tests; each entry is a 'status N' string, a
	 * GatewayInfo or a 'gwID/devID/epData' string.
	 */
	private final BlockingQueue<Object> events = new LinkedBlockingQueue<Object>();
	private StandIns standIns;

	@Before
	public void connect() throws Exception {
		// The spec string gives gateway id:password:lock id:password; files go under the temporary
		// folder, which is removed after each test.
		standIns = StandIns.start(StandIns.freePort(), GW + ":123456:" + LOCK + ":654321", dir.getRoot());
		NetSDK.init(new IGatewayMessageCallback() {
			@Override
			public void ConnectGateway(int resultCode, String gateWayID, GatewayInfo gateWayInfo) {
				events.add(resultCode == 0 ? gateWayInfo : "status " + resultCode);
			}

			@Override
			public void DeviceData(String gwID, String devID, String type, DeviceEPInfo devep) {
				events.add(gwID + "/" + devID + "/" + devep.getEpData());
			}
		});
		NetSDK.connect(GW, MD5Util.encrypt("123456"), new RegisterInfo("860000000000001"));
		assertEquals("status 3", events.poll(5, TimeUnit.SECONDS));
		assertEquals("Home", ((GatewayInfo) events.poll(10, TimeUnit.SECONDS)).getGwName());
	}

	@After
	public void tearDown() throws Exception {
		NetSDK.disconnectAll();
		standIns.stop();
	}

	@Test
	public void opensTheLockWithAUserPassword() throws Exception {
		NetSDK.sendControlDevMsg(GW, LOCK, "14", "Bc", "116000000");
		NetSDK.sendControlDevMsg(GW, LOCK, "14", "Bc", "116654321");
		// the admin (type 00, number 00) opened it from the app (03)
		assertEquals(GW + "/" + LOCK + "/0808000003", events.poll(10, TimeUnit.SECONDS));
		// Checks the lock state inside the StandIns gateway directly, not just the report.
		assertTrue(!standIns.gateway.kitLock.locked);
	}

	@Test
	public void aReconnectWithoutItsOwnCallbackReportsToTheInitCallback() throws Exception {
		final BlockingQueue<Object> own = new LinkedBlockingQueue<Object>();
		// The connect from @Before may still be settling; waiting lets the disconnect and the new
		// connect take effect.
		connected();
		NetSDK.disconnect(GW);
		NetSDK.connect(GW, MD5Util.encrypt("123456"), new RegisterInfo("860000000000001"), new IGatewayMessageCallback() {
			@Override
			public void ConnectGateway(int resultCode, String gateWayID, GatewayInfo gateWayInfo) {
				own.add("status " + resultCode);
			}
		});
		assertEquals("status 3", own.poll(5, TimeUnit.SECONDS));
		assertEquals("status 0", own.poll(10, TimeUnit.SECONDS));

		connected();
		NetSDK.disconnect(GW);
		// With no callback of its own, the reconnect reports to the callback given to init, as the
		// first connect did.
		NetSDK.connect(GW, MD5Util.encrypt("123456"), new RegisterInfo("860000000000001"));
		assertEquals("status 3", events.poll(5, TimeUnit.SECONDS));
		assertEquals("Home", ((GatewayInfo) events.poll(10, TimeUnit.SECONDS)).getGwName());
	}

	/** The connect task clears its connecting flag just after the login's callback; until then a connect is ignored. */
	private static void connected() throws InterruptedException {
		// Polls every 10 ms with no upper bound.
		while (NetSDK.isConnecting(GW)) {
			Thread.sleep(10);
		}
	}

	@Test
	public void alarmHistoryHoldsTheOpening() throws Exception {
		NetSDK.sendControlDevMsg(GW, LOCK, "14", "Bc", "116654321");
		assertEquals(GW + "/" + LOCK + "/0808000003", events.poll(10, TimeUnit.SECONDS));

		// The time bound is now + 1 so the opening made a moment ago falls before it; at most 50
		// entries are asked for, and exactly one is expected.
		JSONArray history = NetSDK.getHomeAlarmMessages(System.currentTimeMillis() + 1, GW, LOCK, 50);
		assertEquals(1, history.size());
		assertEquals("0808000003", history.getJSONObject(0).getString("epData"));
	}
}
