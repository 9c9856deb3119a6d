package zennozo.talletro.cc.cateye;

import com.alibaba.fastjson.JSONObject;
import com.talletro.cloudhome.assist.PlatformUtils;
import com.talletro.cloudhome.assist.ServerAddress;
import com.talletro.gs.constant.RouteApiType;
import com.talletro.requestUtils.routelibrary.controller.RouteLibraryController;
import com.talletro.requestUtils.routelibrary.controller.TaskResultListener;
import com.talletro.videohd.control.ICamGlobal;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import stubs.cateye.Cateye;
import stubs.cloud.CloudServer;
import stubs.cloud.Store;
import zennozo.talletro.cc.cateye.entity.DeviceEntity;
import zennozo.talletro.cc.cateye.model.Device;
import zennozo.talletro.cc.cateye.utils.CameraUtil;
import zennozo.talletro.cc.cateye.utils.Utils;

/**
 * For the tests: the cloud stand-in, an account made and logged in on the V3 API as the cat-eye screens
 * keep it (Utils.saveUserInfo), and a cat-eye of that account as the device list gives it.
 */
public class CateyeSession {

	public final Store store = new Store();
	public final CloudServer cloud = new CloudServer(store);
	public Cateye cateye;

	public CateyeSession(String email, String password) throws Exception {
		System.setProperty(ServerAddress.PROPERTY, "127.0.0.1:" + cloud.start(0));
		RouteLibraryController v3 = RouteLibraryController.getInstance();
		v3.setLibraryPath(PlatformUtils.serverPath);
		String captcha = call(l -> v3.V3AppCaptcha("guid-14", l)).getString("captcha");
		call(l -> v3.V3UserRegisterEmail("guid-14", email, email.substring(0, email.indexOf('@')), captcha, password, "en", l));
		Utils.saveUserInfo(call(l -> v3.V3Login(email, password, l)).toJSONString());
	}

	/** a cat-eye comes on line and the account owns it; @return it as the device list gives it */
	public Device cateye(String deviceId) throws Exception {
		cateye = new Cateye(store, deviceId, "888888");
		store.bind(store.byToken(auth()), store.device(deviceId));
		String json = call(l -> RouteLibraryController.getInstance().V3UserDevices(auth(), "cmic", 1, 100, l)).toJSONString();
		for (DeviceEntity d : CameraUtil.monitorWLjsonArrayToList(json)) {
			if (d.getDevice().getDeviceId().equals(deviceId)) {
				return d.getDevice();
			}
		}
		throw new AssertionError("not in the device list: " + json);
	}

	public static String auth() {
		return ICamGlobal.getInstance().getUserInfo().getAuth();
	}

	public void stop() {
		cloud.stop();
		System.clearProperty(ServerAddress.PROPERTY);
	}

	interface Request {
		void send(TaskResultListener listener);
	}

	static JSONObject call(Request request) throws Exception {
		LinkedBlockingQueue<String> replies = new LinkedBlockingQueue<String>();
		request.send(new TaskResultListener() {
			@Override
			public void OnSuccess(RouteApiType type, String json) {
				replies.add(json);
			}

			@Override
			public void OnFail(RouteApiType type, Exception e) {
				replies.add("{\"failed\":\"" + e + "\"}");
			}
		});
		waitFor(() -> !replies.isEmpty());
		JSONObject reply = JSONObject.parseObject(replies.poll());
		if (reply.getIntValue("status") != 1) {
			throw new AssertionError(reply.toJSONString());
		}
		return reply;
	}

	/** runs the main looper, its clock going along, until done (at most 10 s) */
	public static void waitFor(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 200 && !done.call(); i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
		}
	}
}
