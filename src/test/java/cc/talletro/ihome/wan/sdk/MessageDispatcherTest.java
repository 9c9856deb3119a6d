/*
 * Feeds hand-written gateway packets to MessageDispatcher.processPacket and checks which
 * IGatewayMessageCallback methods it calls, with what arguments and how many times. The callback
 * overrides only the methods these tests reach, turning each call into a short string in calls, so
 * an assertion on calls checks both the routing and the order.
 */
package cc.talletro.ihome.wan.sdk;

import static org.junit.Assert.assertEquals;

import cc.talletro.ihome.wan.core.GatewayRequest;
import cc.talletro.ihome.wan.entity.DeviceEPInfo;
import cc.talletro.ihome.wan.entity.DeviceInfo;
import cc.talletro.ihome.wan.entity.SceneInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import zennozo.talletro.cc.gateway.utils.callback.IGatewayMessageCallback;

/** Packets the gateway sends, each turned into the MessageCallback call for its cmd. */
public class MessageDispatcherTest {

	/**
	 * One string per callback call, in call order; JUnit builds a new instance for each test, so
	 * each test starts with an empty list.
	 */
	private final List<String> calls = new ArrayList<String>();

	private final MessageDispatcher dispatcher = new MessageDispatcher(new IGatewayMessageCallback() {
		@Override
		public void DeviceUp(DeviceInfo device, Set<DeviceEPInfo> eps, boolean isBatch) {
			// 'first' is the endpoint set on the DeviceInfo itself; the eps loop then lists every
			// endpoint, so the test sees both.
			StringBuilder s = new StringBuilder("up " + device.getGwID() + "/" + device.getDevID() + "/" + device.getType()
					+ " first=" + device.getDevEPInfo().getEp() + " batch=" + isBatch + " eps=");
			for (DeviceEPInfo ep : eps) {
				s.append(ep.getEp()).append(':').append(ep.getEpData()).append(' ');
			}
			calls.add(s.toString().trim());
		}

		@Override
		public void GatewayData(int result, String gwID) {
			calls.add("pwd " + result + " " + gwID);
		}

		@Override
		public void GetSceneInfo(String gwID, Set<SceneInfo> scenes) {
			for (SceneInfo scene : scenes) {
				calls.add("scene " + gwID + " " + scene.getSceneID() + " " + scene.getName());
			}
		}

		@Override
		public void NewDoorLockAccountSetting(String gwID, String devID, String operType, JSONObject data) {
			calls.add("lock " + devID + " op" + operType + " " + data.getString("h") + "#" + data.getString("l"));
		}

		@Override
		public void getTimezonConfigMsg(String gwID, String mode, JSONObject data) {
			calls.add("tz " + mode + " " + data.getString("timeInZone") + " " + data.getString("zoneName"));
		}

		@Override
		public void HandleException(Exception e) {
			calls.add("error " + e);
		}
	});

	/**
	 * Wraps the JSON as an ACTION_READ request, the way received packets are handed to the
	 * dispatcher.
	 */
	private void receive(String json) {
		dispatcher.processPacket(new GatewayRequest("ACTION_READ", JSON.parseObject(json)));
	}

	@Test
	public void deviceListGivesOneDeviceUpPerDeviceWithEndpointsInOrder() {
		// D1 has no gwID of its own and takes the packet's GW1, while D2's own GW2 wins; the
		// expected strings also require the endpoint set to iterate in packet order.
		receive("{\"cmd\":\"11\",\"gwID\":\"GW1\",\"data\":["
				+ "{\"devID\":\"D1\",\"type\":\"OW\",\"epList\":[{\"ep\":\"14\",\"epData\":\"00\"},{\"ep\":\"02\",\"epData\":\"11\"}]},"
				+ "{\"devID\":\"D2\",\"gwID\":\"GW2\",\"type\":\"17\",\"epList\":[{\"ep\":\"01\",\"epData\":\"235\"}]}]}");
		assertEquals("up GW1/D1/OW first=14 batch=true eps=14:00 02:11", calls.get(0));
		assertEquals("up GW2/D2/17 first=01 batch=true eps=01:235", calls.get(1));
		assertEquals(2, calls.size());
	}

	@Test
	public void repliesReachTheCallbackOfTheirCommand() {
		receive("{\"cmd\":\"05\",\"gwID\":\"GW1\",\"data\":\"0\"}");
		receive("{\"cmd\":\"27\",\"gwID\":\"GW1\",\"data\":[{\"sceneID\":\"3\",\"name\":\"Away\"}]}");
		receive("{\"cmd\":\"39\",\"gwID\":\"GW1\",\"devID\":\"D1\",\"operType\":\"12\",\"data\":{\"h\":\"1\",\"l\":\"0\"}}");
		receive("{\"cmd\":\"41\",\"gwID\":\"GW1\",\"mode\":\"0\",\"data\":{\"timeInZone\":\"GMT+08:00\",\"zoneName\":\"Shanghai\"}}");
		// cmd 99 reaches none of the overridden methods, so it adds nothing and calls holds
		// exactly four entries.
		receive("{\"cmd\":\"99\",\"gwID\":\"GW1\"}");
		assertEquals("[pwd 0 GW1, scene GW1 3 Away, lock D1 op12 1#0, tz 0 GMT+08:00 Shanghai]", calls.toString());
	}

	@Test
	public void aMalformedPacketIsReportedNotThrown() {
		// A string where a device object is expected: processPacket must catch the failure and
		// pass it to HandleException exactly once.
		receive("{\"cmd\":\"11\",\"gwID\":\"GW1\",\"data\":[\"not a device\"]}");
		assertEquals(1, calls.size());
		assertEquals(true, calls.get(0).startsWith("error "));
	}
}
