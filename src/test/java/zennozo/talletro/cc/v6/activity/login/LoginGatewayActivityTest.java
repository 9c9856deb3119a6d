package zennozo.talletro.cc.v6.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static zennozo.talletro.cc.v6.activity.MainActivityTest.battery;
import static zennozo.talletro.cc.v6.activity.MainActivityTest.next;
import static zennozo.talletro.cc.v6.activity.MainActivityTest.until;

import android.Manifest;
import android.widget.EditText;

import com.talletro.cloudhome.common.view.SwitchView;
import com.talletro.cloudhome.task.h.ITaskResultListener;
import com.talletro.gs.V6Session;
import com.talletro.gs.assist.ContentManageCenter;
import com.talletro.gs.constant.RouteApiType;
import com.talletro.gs.factory.SingleFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import stubs.StandIns;
import stubs.cloud.Store;
import stubs.gateway.Gateway;
import zennozo.talletro.cc.gateway.manage.GatewayManage;
import zennozo.talletro.cc.v6.activity.MainActivity;
import zennozo.talletro.cc.v6.activity.navigation.MyGatewayActivity;
import zennozo.talletro.cc.v6.activity.setting.LockHome;
import zennozo.talletro.cloud.home.R;

/**
 * Gateway login, reached from my gateway's log-out on the main screen: a wrong gateway password gets the
 * cloud's refusal, the right one logs in and the main screen gets the gateway's lock back, and its gateway session
 * logs in with it: the lock's reports show, its battery on the lock's page.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class LoginGatewayActivityTest {

	private static final String GW = "50294D0000000006";
	private static final String LOCK = "LK0000000006";

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();
	private StandIns standIns;
	private final BlockingQueue<Object> results = new LinkedBlockingQueue<Object>();

	@Before
	public void setUp() throws Exception {
		standIns = StandIns.start(StandIns.freePort(), GW + ":123456:" + LOCK + ":654321", dir.getRoot());
		V6Session.login(standIns, "13800000006", "secret6", new ITaskResultListener() {
			public void OnSuccess(RouteApiType type, Object... objs) {
				results.add(type);
			}

			public void OnSuccess(RouteApiType type, String json) {
				results.add(type);
			}

			public void OnFail(RouteApiType type, Exception e) {
				results.add(e);
			}
		}, results);
		// storage granted already, as the screen asks for it
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		Store.Account account = standIns.store.account("13800000006");
		standIns.store.bind(account, standIns.store.device(GW));
		standIns.store.bind(account, standIns.store.device(LOCK));
	}

	@After
	public void tearDown() throws Exception {
		if (SingleFactory.s != null) {
			SingleFactory.s.close();
		}
		SingleFactory.s = null;
		SingleFactory.p = null;
		SingleFactory.mcc = null;
		standIns.stop();
	}

	@Test
	public void wrongThenRightGatewayPasswordBackToTheLock() throws Exception {
		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		final SwitchView pages = (SwitchView) main.findViewById(R.id.main_switch_view);
		until(() -> !pages.mList.isEmpty());

		main.findViewById(R.id.main_my_gateway).performClick();
		MyGatewayActivity myGateway = next(main, MyGatewayActivity.class);
		myGateway.findViewById(R.id.gateway_login_out).performClick();
		final LoginGatewayActivity login = next(myGateway, LoginGatewayActivity.class);
		assertTrue(ContentManageCenter.dweList.isEmpty());

		((EditText) login.findViewById(R.id.account_num)).setText(GW);
		((EditText) login.findViewById(R.id.password)).setText("111111");
		login.findViewById(R.id.btn_login).performClick();
		until(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("wrong device password", ShadowToast.getTextOfLatestToast());

		((EditText) login.findViewById(R.id.password)).setText("123456");
		login.findViewById(R.id.btn_login).performClick();
		until(() -> shadowOf(login).peekNextStartedActivity() != null);
		assertEquals("sp_gateway", shadowOf(login).peekNextStartedActivity().getStringExtra("spLoginFlag"));
		assertTrue(ContentManageCenter.isGwLogined);
		final MainActivity back = next(login, MainActivity.class);
		final SwitchView again = (SwitchView) back.findViewById(R.id.main_switch_view);
		until(() -> !again.mList.isEmpty());
		assertEquals(LOCK, ContentManageCenter.devID);

		// the gateway session logs in with that password: the lock's openings by fingerprint and by password,
		// as the decoder words them, and its low battery
		until(() -> GatewayManage.getInstance().deviceInfoMap.containsKey(LOCK));
		Gateway.Lock lock = standIns.gateway.kitLock;
		for (String how : new String[] { "01", "00" }) {
			standIns.gateway.open(lock, "654321", how);
			String text = lock.name + back.getString(R.string.lock) + String.format(back.getString(R.string.being_passed_by_through),
					back.getString(R.string.user_manager) + "00", back.getString("01".equals(how) ? R.string.fingerprint
							: R.string.common_password)) + back.getString(R.string.msg_device_data_0808);
			until(() -> ShadowToast.showedToast(text));
		}
		// the lock page's battery icon, full at 90 %, goes low with the status the gateway reports at 7 %
		// (and the lock's replies to the main screen's state queries, still on their way with 90 %, are in)
		LockHome.settle(() -> battery(again) == R.drawable.wl_main_electric5);
		lock.battery = 7;
		standIns.gateway.report(lock, lock.status(), false);
		until(() -> battery(again) == R.drawable.wl_main_low_battery);
	}

	@Test
	public void gatewayNotLoadedLeavesNoDialogOpen() throws Exception {
		// no gateway list loaded on this screen: no login request goes out, so no waiting dialog stays open
		ContentManageCenter.clear();
		LoginGatewayActivity login = Robolectric.buildActivity(LoginGatewayActivity.class).setup().get();
		((EditText) login.findViewById(R.id.account_num)).setText(GW);
		((EditText) login.findViewById(R.id.password)).setText("123456");
		login.findViewById(R.id.btn_login).performClick();
		assertEquals(login.getString(R.string.please_add_gateway), ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
	}
}
