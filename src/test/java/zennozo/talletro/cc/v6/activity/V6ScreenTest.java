package zennozo.talletro.cc.v6.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.talletro.cloudhome.common.view.DeviceListItemGroupView;
import com.talletro.cloudhome.common.view.SwitchView;
import com.talletro.cloudhome.task.h.ITaskResultListener;
import com.talletro.gs.V6Session;
import com.talletro.gs.assist.ContentManageCenter;
import com.talletro.gs.constant.RouteApiType;
import com.talletro.gs.factory.SingleFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;

import java.time.Duration;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import stubs.StandIns;
import zennozo.talletro.cc.cateye.tools.MD5;
import zennozo.talletro.cc.cateye.utils.SharedPreferencesUtils;
import zennozo.talletro.cc.gateway.manage.GatewayManage;
import zennozo.talletro.cloud.home.R;

/**
 * For the v6 screen tests: the stand-ins started, an account logged in (V6 cloud and MQTT) and its phone;
 * the main screen with the account's gateway and lock.
 */
@ConscryptMode(ConscryptMode.Mode.OFF)
public abstract class V6ScreenTest {

	protected static final String GW = "50294D000011";
	protected static final String GW_PWD = "123456";
	protected static final String LOCK = "LK0000000011";

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();
	protected StandIns standIns;
	protected ActivityController<MainActivity> main;
	protected final BlockingQueue<Object> results = new LinkedBlockingQueue<Object>();
	protected final ITaskResultListener listener = new ITaskResultListener() {
		@Override
		public void OnFail(RouteApiType taskId, Exception e) {
			results.add(taskId + " failed");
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

	@Before
	public void startAndLogIn() throws Exception {
		ContentManageCenter.clear();
		ContentManageCenter.devID = null;
		ContentManageCenter.isGetGwDevList = false;
		ContentManageCenter.isUpdataMain = false;
		standIns = StandIns.start(StandIns.freePort(), GW + ":" + GW_PWD + ":" + LOCK + ":654321", dir.getRoot());
		V6Session.login(standIns, "13900000011", "secret", listener, results);
	}

	@After
	public void stop() throws Exception {
		GatewayManage.getInstance().disconnectDevice();
		// the gateway session the main screen started ends here, not in a later test's session
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if ("gateway-session".equals(t.getName())) {
				t.interrupt();
				t.join(5000);
			}
		}
		if (SingleFactory.s != null) {
			SingleFactory.s.close();
		}
		if (standIns != null) {
			standIns.stop();
		}
	}

	/** the gateway bound to the account, as adding it does */
	protected void bindGateway() throws Exception {
		SingleFactory.bc.setListener(listener);
		SingleFactory.bc.bindDevice(GW, MD5.MD52(GW_PWD), "GW01");
		if (results.poll(10, TimeUnit.SECONDS) != RouteApiType.BIND_DEVICE_V6_ACCOUNT) {
			throw new AssertionError("gateway not bound");
		}
	}

	/**
	 * the gateway added and logged in to before (its password kept as the gateway login keeps it); the main
	 * screen loads the account, logs in to the gateway and shows the lock's page, once the gateway session knows
	 * the lock
	 */
	protected MainActivity home() throws Exception {
		bindGateway();
		SharedPreferencesUtils.getInstance().putString("spConfig", "sp_gateway_id", GW);
		SharedPreferencesUtils.getInstance().putString("spConfig", GW, GW_PWD);
		main = Robolectric.buildActivity(MainActivity.class).setup();
		waitFor(() -> page(LOCK) != null && LOCK.equals(ContentManageCenter.devID)
				&& GatewayManage.getInstance().deviceInfoMap.containsKey(LOCK));
		if (page(LOCK) == null) {
			throw new AssertionError("no page for the lock");
		}
		return main.get();
	}

	/** the main screen's page of a device, or null */
	protected DeviceListItemGroupView page(String devId) {
		SwitchView pages = (SwitchView) main.get().findViewById(R.id.main_switch_view);
		for (View page : pages.mList) {
			if (page instanceof DeviceListItemGroupView && devId.equals(((DeviceListItemGroupView) page).device.getDeviceId())) {
				return (DeviceListItemGroupView) page;
			}
		}
		return null;
	}

	/** back on the main screen from the screen it opened */
	protected MainActivity back() {
		main.pause().stop().restart().resume();
		shadowOf(Looper.getMainLooper()).idle();
		return main.get();
	}

	/** runs the main looper, its clock going on with the time waited, until done (at most 10 s) */
	public static void waitFor(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 200 && !done.call(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
	}
}
