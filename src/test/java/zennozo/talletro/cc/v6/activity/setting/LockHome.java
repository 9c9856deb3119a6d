package zennozo.talletro.cc.v6.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.talletro.cloudhome.task.h.ITaskResultListener;
import com.talletro.cloudhome.common.view.DeviceListItemGroupView;
import com.talletro.cloudhome.common.view.SwitchView;
import com.talletro.gs.V6Session;
import com.talletro.gs.assist.ContentManageCenter;
import com.talletro.gs.constant.RouteApiType;
import com.talletro.gs.factory.SingleFactory;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import cc.talletro.ihome.wan.NetSDK;
import stubs.StandIns;
import zennozo.talletro.cc.cateye.entity.DeviceEntity;
import zennozo.talletro.cc.cateye.tools.MD5;
import zennozo.talletro.cc.cateye.utils.SharedPreferencesUtils;
import zennozo.talletro.cc.gateway.manage.GatewayManage;
import zennozo.talletro.cc.v6.activity.MainActivity;
import zennozo.talletro.cloud.home.R;

/**
 * For the lock setting tests: the stand-ins with a gateway kit (gateway GW, lock LOCK with admin
 * password ADMIN), a new user signed up and logged in who adds the gateway, the main screen with the
 * lock's page, and the settings hub its settings button opens after the admin password.
 */
public class LockHome {

	public static final String GW = "GW0000000010";
	public static final String GW_PWD = "123456";
	public static final String LOCK = "LK0000000010";
	public static final String ADMIN = "654321";

	public StandIns standIns;
	public ActivityController<MainActivity> main;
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
		ContentManageCenter.devID = null;
		// this app run's storage (the singleton of an earlier test's run holds that one's)
		SharedPreferencesUtils.getInstance().setContext(SingleFactory.ctx);
		standIns = StandIns.start(StandIns.freePort(), GW + ":" + GW_PWD + ":" + LOCK + ":" + ADMIN, dir);
		standIns.gateway.kitLock.type = lockType;
		synchronized (standIns.store) {
			standIns.store.device(LOCK).type = lockType;
			standIns.store.device(LOCK).model = lockType;
		}
	}

	/** signs up, logs in and adds the gateway; then the main screen with the account's devices */
	public MainActivity home(String phone) throws Exception {
		login(phone);
		return main();
	}

	/** signs up, logs in and adds the gateway */
	public void login(String phone) throws Exception {
		V6Session.login(standIns, phone, "secret", listener, results);
		// the add-gateway guide keeps the password typed for the gateway session
		ContentManageCenter.setGwPwd(GW_PWD);
		add(GW, GW_PWD, "GW");
	}

	/** adds a device to the account by its id and password, as the add-device screens do */
	public void add(String devId, String password, String type) throws Exception {
		SingleFactory.bc.bindDevice(devId, MD5.MD52(password), type);
		assertEquals(RouteApiType.BIND_DEVICE_V6_ACCOUNT, results.poll(10, TimeUnit.SECONDS));
	}

	/** the main screen, once it shows the lock's page and the gateway session it started knows the lock */
	public MainActivity main() throws Exception {
		main = Robolectric.buildActivity(MainActivity.class).setup();
		waitFor(() -> page(LOCK) != null && GatewayManage.getInstance().deviceInfoMap.containsKey(LOCK));
		return main.get();
	}

	/** the main screen's page of a device, once it has one */
	public DeviceListItemGroupView page(String devId) {
		SwitchView pages = (SwitchView) main.get().findViewById(R.id.main_switch_view);
		for (View page : pages.mList) {
			if (page instanceof DeviceListItemGroupView && devId.equals(((DeviceListItemGroupView) page).device.getDeviceId())) {
				return (DeviceListItemGroupView) page;
			}
		}
		return null;
	}

	/** the lock page's settings, the admin password on the keyboard; the settings hub MainHandler opens */
	public Intent settings() throws Exception {
		page(LOCK).findViewById(R.id.setting).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		for (char digit : ADMIN.toCharArray()) {
			main.get().findViewById(main.get().getResources().getIdentifier("keyboard" + digit, "id", main.get().getPackageName())).performClick();
		}
		Intent[] hub = new Intent[1];
		waitFor(() -> (hub[0] = shadowOf(main.get()).getNextStartedActivity()) != null);
		assertEquals(DeviceSettingActivity.class.getName(), hub[0].getComponent().getClassName());
		return hub[0];
	}

	/** back on the main screen */
	public MainActivity back() throws Exception {
		main.pause().stop().restart().resume();
		shadowOf(Looper.getMainLooper()).idle();
		return main.get();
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

	/** runs the main looper, its clock going on with the time waited, until the condition holds (10 s at most) */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (condition.call()) {
				return;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("timed out");
	}

	/** waits for the condition, then half a second more for the replies still on their way */
	public static void settle(Callable<Boolean> condition) throws Exception {
		waitFor(condition);
		for (int i = 0; i < 10; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(50);
		}
	}

	public void stop() throws Exception {
		// the gateway session the main screen started ends with this app run
		GatewayManage.getInstance().isLoopConnect = false;
		NetSDK.disconnectAll();
		GatewayManage.getInstance().clear();
		if (SingleFactory.s != null) {
			SingleFactory.s.close();
		}
		standIns.stop();
	}
}
