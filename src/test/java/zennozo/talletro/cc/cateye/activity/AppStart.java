package zennozo.talletro.cc.cateye.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import stubs.StandIns;

/**
 * The start command (README "Start"): the stand-ins, then the app as Android starts it, with Robolectric as
 * its host. The Application comes from the manifest; the launcher activity is the one the manifest names for
 * MAIN/LAUNCHER. The host runs the main looper, creates each activity the app starts (the one before it is
 * paused and stopped, a finished one destroyed) and prints each screen it reaches, for app.seconds seconds.
 * Not one of the tests: run it with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AppStart {

	@Test
	public void start() throws Exception {
		String host = System.getProperty("standin.host", "127.0.0.1:18800");
		StandIns standIns = StandIns.start(Integer.parseInt(host.substring(host.lastIndexOf(':') + 1)),
				System.getProperty("standin.gateway", "GW0000000001:123456:LK0000000001:123456"), new File("target"));
		try {
			System.out.println("stand-ins on " + System.getProperty("standin.host"));
			Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
					.setPackage(RuntimeEnvironment.getApplication().getPackageName());
			List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0);
			launcher.setClassName(RuntimeEnvironment.getApplication(), found.get(0).activityInfo.name);
			List<ActivityController<? extends Activity>> screens = new ArrayList<ActivityController<? extends Activity>>();
			Set<ActivityController<? extends Activity>> stopped = new HashSet<ActivityController<? extends Activity>>();
			screens.add(open(launcher));
			long end = System.currentTimeMillis() + 1000L * Integer.getInteger("app.seconds", 20);
			while (System.currentTimeMillis() < end) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				for (ActivityController<? extends Activity> screen : new ArrayList<ActivityController<? extends Activity>>(screens)) {
					Intent next = shadowOf(screen.get()).getNextStartedActivity();
					if (next != null && next.getComponent() != null) {
						ActivityController<? extends Activity> top = screens.get(screens.size() - 1);
						if (stopped.add(top)) {
							top.pause().stop();
						}
						screens.add(open(next));
					}
					if (screen.get().isFinishing()) {
						if (stopped.add(screen)) {
							screen.pause().stop();
						}
						screen.destroy();
						screens.remove(screen);
					}
				}
				Thread.sleep(100);
			}
		} finally {
			standIns.stop();
		}
	}

	private static ActivityController<? extends Activity> open(Intent intent) throws Exception {
		System.out.println("screen: " + intent.getComponent().getClassName());
		@SuppressWarnings("unchecked")
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup();
	}
}
