/*
 * Sends ACTION_BOOT_COMPLETED to the application and expects BootService to be the next service
 * started afterwards.
 */
package zennozo.talletro.cc.demonstration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The phone's boot broadcast reaches the receiver from the manifest, which starts BootService. */
@RunWith(RobolectricTestRunner.class)
public class BootBroadcastReceiveTest {

	@Test
	public void bootCompletedStartsBootService() {
		Application app = RuntimeEnvironment.getApplication();
		// Cleared first so a service started while the app set up is not taken for the one the
		// broadcast starts.
		shadowOf(app).clearStartedServices();
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		// The broadcast reaches its receiver through the main looper, so the looper is idled
		// before the started service is read.
		ShadowLooper.idleMainLooper();
		assertEquals(BootService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
	}
}
