package zennozo.talletro.cc.cateye.activity.login;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.talletro.cloudhome.assist.PlatformUtils;
import com.talletro.cloudhome.assist.ServerAddress;
import com.talletro.requestUtils.routelibrary.controller.RouteLibraryController;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import zennozo.talletro.cc.cateye.CateyeSession;
import zennozo.talletro.cloud.home.R;

/**
 * The SDK test bench, tap by tap: the RTC stack starts, the SIP account registers, the route login and
 * the device-flag query are answered by the V3 cloud, and the device answers the firmware queries.
 */
@RunWith(RobolectricTestRunner.class)
public class TestCateyeSDKMainActivityTest {

	private CateyeSession session;

	@After
	public void tearDown() {
		session.stop();
	}

	private static boolean logged(String text) {
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			if (item.msg.contains(text)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void eachTapIsAnswered() throws Exception {
		// the bench logs in with its own account
		session = new CateyeSession("tester@mail.example", "<LOGIN_PASSWORD>");
		session.store.account("tester@mail.example").userName = "<LOGIN_USER>";

		TestCateyeSDKMainActivity bench = Robolectric.buildActivity(TestCateyeSDKMainActivity.class).setup().get();
		View content = bench.findViewById(R.id.content);
		content.performClick();
		assertTrue(logged("-->initRTCAsync status:"));
		content.performClick();
		CateyeSession.waitFor(() -> logged("-->result:0"));
		assertTrue(logged("-->result:0"));
		content.performClick();
		CateyeSession.waitFor(() -> logged("routeApiType:V3_APP_FLAG-->json:{\"flag\":0"));
		assertTrue(logged("routeApiType:V3_LOGIN-->json:{\"auth\""));
		assertTrue(logged("routeApiType:V3_APP_FLAG-->json:{\"flag\":0"));
		content.performClick();
		CateyeSession.waitFor(() -> logged("QUERY_FIREWARE_VERSION-->getCode:0"));
		assertTrue(logged("QUERY_FIREWARE_UPDATE_MODE-->getCode:0"));
		assertTrue(logged("<version>V1.0.0</version>"));
	}
}
