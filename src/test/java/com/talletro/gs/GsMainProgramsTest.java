package com.talletro.gs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.talletro.cloudhome.task.h.ITaskResultListener;
import com.talletro.gs.assist.ContentManageCenter;
import com.talletro.gs.assist.WlDebugUtil;
import com.talletro.gs.constant.RouteApiType;
import com.talletro.gs.factory.SingleFactory;
import com.talletro.gs.mqtt.MqttsClientPubMain;
import com.talletro.gs.reflect.BaseReflect;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import stubs.StandIns;
import zennozo.talletro.cc.cateye.tools.MD5;

/**
 * The main programs of com.talletro.gs, run as their code sets out (README): MqttsClientPubMain asks
 * the gateway stand-in for its device list over the broker after a V6 login; BaseReflect prints
 * TelephonyManager's methods; WlDebugUtil prints the debug setting AAA_AUTH_URL.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // TLS by the JDK, which trusts the broker's certificate through javax.net.ssl.trustStore
public class GsMainProgramsTest {

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	@Test
	public void mqttsClientPubMainGetsTheGatewayDeviceList() throws Exception {
		StandIns standIns = StandIns.start(StandIns.freePort(), "GW0000000006:123456:LK0000000006:654321", dir.getRoot());
		try {
			final BlockingQueue<Object> results = new LinkedBlockingQueue<Object>();
			ITaskResultListener listener = new ITaskResultListener() {
				@Override
				public void OnFail(RouteApiType taskId, Exception e) {
					results.add(e);
				}

				@Override
				public void OnSuccess(RouteApiType taskId, Object... resultTasks) {
					results.add(taskId);
				}

				@Override
				public void OnSuccess(RouteApiType taskId, String resultTasks) {
					results.add(taskId);
				}
			};
			V6Session.login(standIns, "13900000006", "secret", listener, results);
			SingleFactory.bc.bindDevice("GW0000000006", MD5.MD52("123456"), "GW");
			assertTrue(results.poll(10, TimeUnit.SECONDS) == RouteApiType.BIND_DEVICE_V6_ACCOUNT);
			ContentManageCenter.gwId = "GW0000000006";
			ContentManageCenter.isGetGwDevList = true;

			MqttsClientPubMain.main(new String[0]);
			// closing its client on this thread leaves the thread's interrupt flag set
			Thread.interrupted();
			// the gateway's 510 answer reached the app's subscriber
			for (int i = 0; i < 100 && ContentManageCenter.isGetGwDevList; i++) {
				Thread.sleep(100);
			}
			assertFalse(ContentManageCenter.isGetGwDevList);
		} finally {
			if (SingleFactory.s != null) {
				SingleFactory.s.close();
			}
			standIns.stop();
		}
	}

	@Test
	public void baseReflectPrintsTelephonyManager() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			BaseReflect.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		out.print(printed.toString("UTF-8"));
		assertTrue(printed.toString("UTF-8").contains("getDeviceId"));
	}

	@Test
	public void wlDebugUtilPrintsTheAuthSetting() {
		WlDebugUtil.main(new String[0]);
	}
}
