package com.talletro.videohd;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.talletro.cloudhome.common.view.DeviceListItemGroupView;
import com.talletro.cloudhome.common.view.SwitchView;
import com.talletro.cloudhome.task.h.ITaskResultListener;
import com.talletro.gs.V6Session;
import com.talletro.gs.assist.ContentManageCenter;
import com.talletro.gs.constant.RouteApiType;
import com.talletro.gs.factory.SingleFactory;
import com.talletro.videohd.activity.videoplay.CylincamPlayVideoActivity;
import com.talletro.videohd.control.ICamGlobal;
import com.talletro.videohd.control.SPConstants;
import com.talletro.videohd.support.http.api.HttpLoginApi;
import com.talletro.videohd.support.http.base.HttpError;
import com.talletro.videohd.support.http.base.HttpRequestQueque;
import com.talletro.videohd.support.http.base.HttpSuccess;
import com.talletro.videohd.support.http.bean.LoginUserBean;
import com.talletro.videohd.tools.service.ConnectGateService;
import com.talletro.videohd.utils.MD5Encryption;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import stubs.StandIns;
import stubs.cloud.Store;
import zennozo.talletro.cc.cateye.entity.DeviceEntity;
import zennozo.talletro.cc.cateye.tools.MD5;
import zennozo.talletro.cc.cateye.utils.SharedPreferencesUtils;
import zennozo.talletro.cc.v6.activity.MainActivity;
import zennozo.talletro.cloud.home.R;

/**
 * For the camera screen tests: the stand-ins with a gateway and a desk camera (V6 id CAM, its P2P UID on
 * the label, played by the TUTK stand-in; its firmware offered by the OTA server), a new user who signs up, logs in on the V6 cloud and the
 * camera side (AMS, as LoginEnterActivity keeps it), adds the gateway and the camera; then the main screen
 * (MainActivity) with the account's devices, swiped to the camera's page, where a tap on the camera's
 * picture opens the camera page (CylincamPlayVideoActivity).
 */
public class CameraHome {

	public static final String GW = "GW0000000013";
	public static final String CAM = "CMICA40000013";
	public static final String CAM_PWD = "888888";
	/** the camera's P2P UID: a new camera for each test (the TUTK stand-in keeps each UID's camera) */
	public final String uid;
	/** what the camera runs (the TUTK stand-in's firmware) */
	public static final String FIRMWARE = "CAM-V1.0-2017060101";
	public static final String PHONE = "13900000013";
	public static final String PASSWORD = "secret";

	public StandIns standIns;
	public MainActivity main;
	private SwitchView pages;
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

	public CameraHome(File dir) throws Exception {
		ContentManageCenter.dweList.clear();
		ContentManageCenter.bdList.clear();
		ICamGlobal.getInstance().getDeviceList().clear();
		// a new install: the shared preferences helper of an earlier test's app goes
		SharedPreferencesUtils.getInstance().setContext(RuntimeEnvironment.getApplication());
		standIns = StandIns.start(StandIns.freePort(), GW + ":123456:LK0000000013:654321", dir);
		uid = String.format("TUTKUID%013d", standIns.port);
		// the camera comes on line: its V6 id and password, and the P2P UID and password on its label
		Store.Device cam = standIns.store.online(CAM, CAM_PWD, "CMICA4", "CMICA4", null);
		cam.values.put("tutkid", uid);
		cam.values.put("tutkidPwd", CAM_PWD);
		standIns.store.firmware("CMICA4", FIRMWARE);
		// the system's side of the camera settings binding the gateway session service
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName(RuntimeEnvironment.getApplication(), ConnectGateService.class),
				Robolectric.buildService(ConnectGateService.class).create().get().onBind(null));
	}

	/** signs up and logs in, adds the gateway and the camera, loads the main screen and shows the camera's page */
	public void home() throws Exception {
		V6Session.login(standIns, PHONE, PASSWORD, listener, results);
		SingleFactory.bc.bindDevice(GW, MD5.MD52("123456"), "GW");
		assertEquals(RouteApiType.BIND_DEVICE_V6_ACCOUNT, results.poll(10, TimeUnit.SECONDS));
		SingleFactory.bc.bindDevice(CAM, MD5.MD52(CAM_PWD), "CMICA4");
		assertEquals(RouteApiType.BIND_DEVICE_V6_ACCOUNT, results.poll(10, TimeUnit.SECONDS));
		// the camera side's login, kept as LoginEnterActivity keeps it
		HttpRequestQueque queue = new HttpRequestQueque(SingleFactory.ctx);
		HashMap<String, Object> login = new HashMap<String, Object>();
		login.put("account", PHONE);
		login.put("password", MD5Encryption.md5Small(PASSWORD));
		login.put("imei", "860000000000009");
		final String[] token = new String[1];
		queue.addPostJson(HttpLoginApi.loginUser(login, new HttpSuccess<LoginUserBean>() {
			@Override
			public void onSuccess(LoginUserBean result, String retCode) {
				token[0] = result.getToken();
			}
		}, new HttpError() {
			@Override
			public void onError(Throwable error) {
				token[0] = "";
			}
		}));
		waitFor(() -> token[0] != null);
		SPConstants.getPreferences().saveUserInfo(PHONE, PASSWORD, token[0]);
		// the main screen with the account's devices; the user swipes to the camera's page
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		pages = (SwitchView) main.findViewById(R.id.main_switch_view);
		waitFor(() -> {
			for (View page : pages.mList) {
				DeviceEntity device = ((DeviceListItemGroupView) page).device;
				if (CAM.equals(device.getDeviceId()) && uid.equals(device.getTutkid())) {
					return true;
				}
			}
			return false;
		});
		for (int i = 0; i < pages.mList.size() && !CAM.equals(((DeviceListItemGroupView) pages.mList.get(pages.nowIndex)).device.getDeviceId()); i++) {
			pages.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 100, 0));
			pages.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 100, 0));
		}
		assertEquals(CAM, ContentManageCenter.devID);
	}

	/** the camera page, opened by a tap on the camera's picture on its page of the main screen */
	public ActivityController<CylincamPlayVideoActivity> cameraPage() {
		pages.mList.get(pages.nowIndex).findViewById(R.id.iv_cateye_pic).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(CylincamPlayVideoActivity.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(CylincamPlayVideoActivity.class, next).setup();
	}

	/** taps a view and opens the screen it starts, as the system would */
	public static <T extends Activity> T open(Activity from, int view, Class<T> screen) {
		from.findViewById(view).performClick();
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(screen, next).setup().get();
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
