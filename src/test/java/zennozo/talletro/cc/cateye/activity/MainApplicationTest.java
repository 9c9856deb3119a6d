/*
 * Checks the start-up of the Application that Robolectric builds from the manifest. That
 * Application is the static instance, it started NetworkStateService, it created the T_CATEYE
 * table, it set up the image loader and it installed the crash handler. The test then drives three
 * SDKs end to end. A SIP account registration waits on a latch for its callback. A camera session
 * is polled until it connects. A route-library request is caught by a local HTTP server so its
 * query can be read.
 */
package zennozo.talletro.cc.cateye.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sun.net.httpserver.HttpServer;
import com.talletro.gs.assist.ContentManageCenter;
import com.talletro.requestUtils.routelibrary.controller.RouteLibraryController;
import com.talletro.videohd.control.ICamGlobal;
import com.tutk.P2PCam264.MyCamera;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import zennozo.talletro.cc.cateye.service.NetworkStateService;
import zennozo.talletro.cc.cateye.utils.CrashHandler;

/** The app's start (MainApplication.onCreate, run by Robolectric from the manifest) leaves every part it starts working. */
@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {

	@Test
	public void onCreateStartsRouteLibraryDatabaseServiceImagesCrashLogSipAndCamera() throws Exception {
		// Robolectric creates the manifest's Application and runs its onCreate before the test
		// body, so this cast holds only if the manifest names MainApplication.
		MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
		assertSame(app, MainApplication.getApplication());

		// getNextStartedService takes the first service the app started, so NetworkStateService
		// must be started before any other service.
		assertEquals(NetworkStateService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		// The sqlite_master query counts the tables named T_CATEYE, so a count of 1 means the
		// table exists.
		Cursor c = app.mDataBaseHelper.getReadableDatabase()
				.rawQuery("select name from sqlite_master where type='table' and name=?", new String[] { "T_CATEYE" });
		assertEquals(1, c.getCount());
		c.close();
		assertTrue(ImageLoader.getInstance().isInited());
		// The handler must be installed as the JVM-wide default and must be the same instance the
		// singleton returns.
		assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());

		// the SIP stack is up: an account registers through the IPC SDK
		ContentManageCenter.sipUid = "u1000";
		ContentManageCenter.sipPwd = "0123456789abcdef";
		ContentManageCenter.sipDomain = "sh.gg";
		// The callback counts this latch down, and it is set on the singleton before
		// registerAccount so that a fast completion is not missed.
		final CountDownLatch registered = new CountDownLatch(1);
		// The flag is cleared first, so the later assertion proves that this registration set it.
		ICamGlobal.isRegisterAccount = false;
		ICamGlobal.getInstance().registerCallBack = new ICamGlobal.IRegisterCallBack() {
			@Override
			public void onCompleted() {
				registered.countDown();
			}
		};
		ICamGlobal.getInstance().registerAccount();
		// await returns false if 5 seconds pass without the callback, which fails the test.
		assertTrue(registered.await(5, TimeUnit.SECONDS));
		assertTrue(ICamGlobal.isRegisterAccount);

		// the camera SDK is up: a session connects
		MyCamera camera = new MyCamera("door", "CMIC08000000000000A1", "admin", "888888");
		camera.connect("CMIC08000000000000A1", "888888");
		// Polls every 100 ms for at most 50 tries, about 5 seconds, and stops early once the
		// session reports connected.
		for (int i = 0; i < 50 && !camera.isSessionConnected(); i++) {
			Thread.sleep(100);
		}
		assertTrue(camera.isSessionConnected());

		// the route library sends the app id "bell" with its requests
		final BlockingQueue<String> requests = new ArrayBlockingQueue<String>(1);
		// Port 0 lets the system choose a free port, which is read back through getAddress below.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			requests.offer(exchange.getRequestURI().getRawQuery());
			// The length of 2 matches the two bytes of the "{}" body written next.
			exchange.sendResponseHeaders(200, 2);
			exchange.getResponseBody().write("{}".getBytes());
			exchange.close();
		});
		server.start();
		try {
			// Pointing the library path at this server makes V3AppFlag's request land in the
			// handler above.
			RouteLibraryController.getInstance().setLibraryPath("http://127.0.0.1:" + server.getAddress().getPort());
			RouteLibraryController.getInstance().V3AppFlag("auth1", "cmic08a1", null);
			// poll returns null after 5 seconds with no request; startsWith then throws
			// NullPointerException instead of reaching the assertion message.
			String query = requests.poll(5, TimeUnit.SECONDS);
			assertTrue(query, query.startsWith("app=bell&"));
		} finally {
			// stop(0) shuts the server down at once, and being in finally it also runs when the
			// assertion fails.
			server.stop(0);
		}
	}
}
