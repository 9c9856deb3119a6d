/*
 * Binds a cat eye to the lock from the cat eye's settings, which open off its page on the main
 * screen. The cat eye is put on line, logged in and added to the account before the main screen
 * loads. The test then checks the binding in the store and in the device entity. It also checks
 * that the lock's row reads unbound before binding and bound after the settings resume.
 */
package zennozo.talletro.cc.v6.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import com.talletro.gs.factory.SingleFactory;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;

import stubs.cateye.Cateye;
import zennozo.talletro.cc.cateye.entity.DeviceEntity;
import zennozo.talletro.cloud.home.R;

/** A cat eye's settings, opened from its page on the main screen: binding it to a lock. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CateyeSettingActivityTest {

	/**
	 * The cat eye's id, used for the device, the main screen page and the entity lookup.
	 */
	private static final String CAMERA = "cmic08000000000000c1";

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();
	private LockHome home;

	@After
	public void tearDown() throws Exception {
		if (home != null) {
			home.stop();
		}
	}

	/**
	 * Builds row 0 straight from the adapter with no view to reuse, so no layout pass is needed;
	 * the list must hold at least one row.
	 */
	private static String status(BindLockActivity bind) {
		ListView locks = (ListView) bind.findViewById(R.id.lv);
		return ((TextView) locks.getAdapter().getView(0, null, locks).findViewById(R.id.bind_status)).getText().toString();
	}

	@Test
	public void cameraBoundToTheLockShowsBound() throws Exception {
		home = new LockHome(dir.getRoot(), "Bg");
		// the cat eye on line (the V6 cloud lists it as a CMICA1)
		new Cateye(home.standIns.store, CAMERA, "112233");
		home.login("13900000107");
		home.add(CAMERA, "112233", "CMICA1");
		home.main();
		LockHome.waitFor(() -> home.page(CAMERA) != null);
		home.page(CAMERA).findViewById(R.id.setting).performClick();
		ActivityController<CateyeSettingActivity> settings = Robolectric.buildActivity(CateyeSettingActivity.class,
				shadowOf(home.main.get()).getNextStartedActivity()).setup();

		BindLockActivity bind = LockHome.open(settings.get(), R.id.linkage_camera, BindLockActivity.class);
		assertEquals(bind.getString(R.string.common_unbind), status(bind));
		ListView locks = (ListView) bind.findViewById(R.id.lv);
		locks.performItemClick(locks.getAdapter().getView(0, null, locks), 0, 0);
		LockHome.waitFor(bind::isFinishing);
		// The relation is read under the store's monitor, and it must equal the lock's id.
		synchronized (home.standIns.store) {
			assertEquals(LockHome.LOCK, home.standIns.store.device(CAMERA).values.get("relation"));
		}

		// back on the settings, which ask the cloud for the cat eye's lock again
		settings.pause().resume();
		// Waits until the entity's fetched relation list is non-empty, so the reopened bind screen
		// reads the new binding.
		LockHome.waitFor(() -> {
			DeviceEntity cat = SingleFactory.deu.getDeviceEntity(CAMERA);
			return cat.getGbre() != null && !cat.getGbre().getData().getDeviceRelation().isEmpty();
		});
		BindLockActivity again = LockHome.open(settings.get(), R.id.linkage_camera, BindLockActivity.class);
		assertEquals(again.getString(R.string.common_binded), status(again));
	}
}
