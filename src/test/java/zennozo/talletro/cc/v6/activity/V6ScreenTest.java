package zennozo.talletro.cc.v6.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.talletro.cloudhome.task.h.ITaskResultListener;
import com.talletro.cloudhome.task.h.imp.MainTaskResultListener;
import com.talletro.gs.assist.ContentManageCenter;
import com.talletro.gs.V6Session;
import com.talletro.gs.constant.RouteApiType;
import com.talletro.gs.factory.SingleFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import stubs.StandIns;
import zennozo.talletro.cc.cateye.tools.MD5;

/** For the v6 screen tests: the stand-ins started, an account logged in (V6 cloud and MQTT) and its phone. */
@ConscryptMode(ConscryptMode.Mode.OFF)
public abstract class V6ScreenTest {

	protected static final String GW = "50294D000011";
	protected static final String GW_PWD = "123456";
	protected static final String LOCK = "LK0000000011";

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();
	protected StandIns standIns;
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
		standIns = StandIns.start(StandIns.freePort(), GW + ":" + GW_PWD + ":" + LOCK + ":654321", dir.getRoot());
		V6Session.login(standIns, "13900000011", "secret", listener, results);
	}

	@After
	public void stop() throws Exception {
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
	 * what the main screen does at its start: the account's devices from the cloud, then the login to
	 * the first gateway (bdList, gwList, isGwLogined)
	 */
	protected void mainScreenStart() throws Exception {
		Activity main = Robolectric.buildActivity(Activity.class).create().get();
		SingleFactory.bc.setListener(new MainTaskResultListener(main, new Handler(Looper.getMainLooper())));
		SingleFactory.bc.getUserDeviceList();
		waitFor(() -> ContentManageCenter.isGwLogined);
		if (!ContentManageCenter.isGwLogined) {
			throw new AssertionError("gateway not logged in");
		}
	}

	/** runs the main looper until done (at most 10 s) */
	public static void waitFor(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 200 && !done.call(); i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
	}
}
