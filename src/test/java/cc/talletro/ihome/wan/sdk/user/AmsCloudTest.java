/*
 * Runs AMServiceStub against the AMS service started by StandIns. A phone account is registered
 * with a raw HTTP post; then login, binding with a wrong and then a right gateway password, and
 * the device list are checked. Status 0 means success, and the wrong password gives 1.
 */
package cc.talletro.ihome.wan.sdk.user;

import static org.junit.Assert.assertEquals;

import cc.talletro.ihome.wan.core.http.HttpClients;
import cc.talletro.ihome.wan.entity.GatewayInfo;
import cc.talletro.ihome.wan.sdk.user.entity.User;
import cc.talletro.ihome.wan.util.MD5Util;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.util.Collections;
import java.util.List;

import stubs.StandIns;

/**
 * AMServiceStub against the AMS stand-in: an account registered by phone logs in, binds the gateway
 * stand-in with its password and finds it in its device list.
 */
public class AmsCloudTest {

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();
	private StandIns standIns;

	@After
	public void tearDown() throws Exception {
		standIns.stop();
	}

	@Test
	public void loginBindAndDeviceList() throws Exception {
		// Gateway GW0000000002 with password 123456; its lock entry is not used here.
		standIns = StandIns.start(StandIns.freePort(), "GW0000000002:123456:LK0000000002:654321", dir.getRoot());
		AMServiceStub ams = new AMServiceStub();
		JSONObject register = new JSONObject();
		register.put("phone", "13800000001");
		register.put("password", MD5Util.encrypt("secret"));
		// Registration uses the plain HTTP client with the command in a cmd header; the reply's
		// header.status must be the string 0.
		assertEquals("0", HttpClients.getPlainClient()
				.post(ams.BASEURL + "/user/access", Collections.singletonMap("cmd", "registByPhone"), register)
				.getJSONObject("header").getString("status"));

		User user = new User();
		user.setAccount("13800000001");
		user.setMd5password(MD5Util.encrypt("secret"));
		assertEquals(0, ams.login(user).status);
		// The wrong password must be refused before the right one binds, which leaves exactly one
		// gateway in the list.
		assertEquals(1, ams.bindDevice("GW0000000002", "wrong", "GW", null).status);
		assertEquals(0, ams.bindDevice("GW0000000002", "123456", "GW", null).status);

		List<GatewayInfo> devices = ams.getBindedDevicesGatewaysByUser();
		assertEquals(1, devices.size());
		assertEquals("GW0000000002", devices.get(0).getGwID());
	}
}
