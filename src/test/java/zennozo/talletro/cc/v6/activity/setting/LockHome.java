package zennozo.talletro.cc.v6.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.talletro.cloudhome.task.h.ITaskResultListener;
import com.talletro.cloudhome.task.h.imp.MainTaskResultListener;
import com.talletro.gs.V6Session;
import com.talletro.gs.assist.ContentManageCenter;
import com.talletro.gs.constant.RouteApiType;
import com.talletro.gs.factory.SingleFactory;

import org.robolectric.Robolectric;

import java.io.File;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import stubs.StandIns;
import zennozo.talletro.cc.cateye.entity.DeviceEntity;
import zennozo.talletro.cc.cateye.tools.MD5;

/**
 * For the lock setting tests: the stand-ins with a gateway kit (gateway GW, lock LOCK with admin
 * password ADMIN), a new user signed up and logged in who adds the gateway, the device list loaded as
 * the main screen loads it (the account's devices, the gateway login, the gateway's devices), and the
 * settings hub opened after the admin password as MainHandler opens it.
 */
public class LockHome {

	public static final String GW = "GW0000000010";
	public static final String GW_PWD = "123456";
	public static final String LOCK = "LK0000000010";
	public static final String ADMIN = "654321";

	public StandIns standIns;
	public final BlockingQueue<Object> results = new LinkedBlockingQueue<Object>();
	private final ITaskResultListener listener = new ITaskResultListener() {
		@Override
		public void OnFail(RouteApiType taskId, Exception e) {
			results.add(taskId + " failed: " + e.getMessage());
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

	/** @param lockType the kit lock's type (Bc has a camera, Bg takes a temporary manager password) */
	public LockHome(File dir, String lockType) throws Exception {
		ContentManageCenter.dweList.clear();
		ContentManageCenter.users.clear();
		ContentManageCenter.scenes.clear();
		ContentManageCenter.devTokenMap.clear();
		standIns = StandIns.start(StandIns.freePort(), GW + ":" + GW_PWD + ":" + LOCK + ":" + ADMIN, dir);
		standIns.gateway.kitLock.type = lockType;
		synchronized (standIns.store) {
			standIns.store.device(LOCK).type = lockType;
			standIns.store.device(LOCK).model = lockType;
		}
	}

	/** signs up, logs in and adds the gateway; then the main screen's device list */
	public void home(String phone) throws Exception {
		V6Session.login(standIns, phone, "secret", listener, results);
		SingleFactory.bc.bindDevice(GW, MD5.MD52(GW_PWD), "GW");
		assertEquals(RouteApiType.BIND_DEVICE_V6_ACCOUNT, results.poll(10, TimeUnit.SECONDS));
		Activity main = Robolectric.buildActivity(Activity.class).create().get();
		// as MainHandler: 9003 after the gateway login asks the gateway for its devices
		Handler mainHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 9003) {
					SingleFactory.bc.getGatewayDeviceList();
				}
			}
		};
		SingleFactory.bc.setListener(new MainTaskResultListener(main, mainHandler));
		SingleFactory.bc.getUserDeviceList();
		waitFor(() -> SingleFactory.deu.getDeviceEntity(LOCK) != null);
		// the main screen's page of the lock
		ContentManageCenter.devID = LOCK;
	}

	/** the admin password on the lock's page, then the settings hub as MainHandler.authUserSuccess opens it */
	public Intent settings() throws Exception {
		ContentManageCenter.lockUserPwd = ADMIN;
		SingleFactory.bc.verifyAdminPwd();
		waitFor(() -> ContentManageCenter.devTokenMap.get(LOCK) != null);
		return new Intent(SingleFactory.ctx, DeviceSettingActivity.class).putExtra("device", SingleFactory.deu.getDeviceEntity(LOCK, -1));
	}

	/** taps a row of a screen and opens the screen it starts, as the system would */
	public static <T extends Activity> T open(Activity from, int row, Class<T> screen) {
		from.findViewById(row).performClick();
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(screen, next).setup().get();
	}

	public DeviceEntity lock() {
		return SingleFactory.deu.getDeviceEntity(LOCK);
	}

	/** runs the main looper until the condition holds (10 s at most) */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("timed out");
	}

	public void stop() throws Exception {
		if (SingleFactory.s != null) {
			SingleFactory.s.close();
		}
		standIns.stop();
	}
}
