package zennozo.talletro.cc.v6.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import stubs.gateway.Gateway;
import zennozo.talletro.cloud.home.R;

/** The lock's users: listed from the lock stand-in, a temporary user added with its period, shown, deleted. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class UserManageActivityTest {

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();
	/**
	 * Stays null if the LockHome constructor throws, so tearDown then skips stop().
	 */
	private LockHome home;

	@After
	public void tearDown() throws Exception {
		if (home != null) {
			home.stop();
		}
	}

	/** the date picker the field opens, moved on by the years given, then OK */
	private static void date(AddTempUserActivity add, int field, int years) {
		add.findViewById(field).performClick();
		Dialog picker = ShadowDialog.getLatestDialog();
		// Walks the dialog's views by position: the year NumberPicker is the first child of the
		// first child, and OK is the second child of the second child. Any layout change breaks
		// these indices. With years 0 the year is left as shown and only confirmed.
		ViewGroup root = (ViewGroup) picker.findViewById(android.R.id.content);
		root = (ViewGroup) root.getChildAt(0);
		NumberPicker year = (NumberPicker) ((ViewGroup) root.getChildAt(0)).getChildAt(0);
		year.setValue(year.getValue() + years);
		((ViewGroup) root.getChildAt(1)).getChildAt(1).performClick();
	}

	private static View row(ListView list, int i) {
		// A new row view for position i, built by the adapter without being attached to the list.
		return list.getAdapter().getView(i, null, list);
	}

	@Test
	public void temporaryUserAddedShownAndDeleted() throws Exception {
		home = new LockHome(dir.getRoot(), "Bc");
		home.home("13900000103");
		DeviceSettingActivity hub = Robolectric.buildActivity(DeviceSettingActivity.class, home.settings()).setup().get();
		hub.findViewById(R.id.user_manager).performClick();
		ActivityController<UserManageActivity> screen = Robolectric.buildActivity(UserManageActivity.class, shadowOf(hub).getNextStartedActivity()).setup();
		UserManageActivity users = screen.get();
		ListView managers = (ListView) users.findViewById(R.id.user_manager_list);
		ListView temps = (ListView) users.findViewById(R.id.user_temp_list);
		// the admin the lock holds
		LockHome.waitFor(() -> managers.getAdapter().getCount() == 1);
		assertEquals("admin", ((TextView) row(managers, 0).findViewById(R.id.userid)).getText().toString());

		users.findViewById(R.id.is_temp_pwd_permit_img).performClick();
		// The users screen is paused and stopped, as the system would do when the add screen
		// covers it, so restart().resume() later stands for coming back to it.
		screen.pause().stop();
		AddTempUserActivity add = Robolectric.buildActivity(AddTempUserActivity.class, shadowOf(users).getNextStartedActivity()).setup().get();
		EditText pwd = (EditText) add.findViewById(R.id.pwd);
		// The add screen fills in a six-character password by itself. The test reads that password
		// instead of typing one and later uses it to find the user on the lock.
		LockHome.waitFor(() -> pwd.getText().length() == 6);
		String password = pwd.getText().toString();
		date(add, R.id.start_date, 0);
		// The start date stays in the current year and the end date is moved one year on; the
		// checks below compare only these year prefixes.
		date(add, R.id.end_date, 1);
		add.findViewById(R.id.add_temp_user_commit).performClick();
		Gateway.Lock lock = home.standIns.gateway.kitLock;
		// The lookup right after this relies on the user being stored on the lock by the time the
		// add screen has finished.
		LockHome.waitFor(add::isFinishing);
		Gateway.User temp = lock.user(password);
		assertEquals("2", temp.type);
		int year = Calendar.getInstance().get(Calendar.YEAR);
		// The stored start and end strings are the failure messages, so a wrong period shows the
		// lock's actual values.
		assertTrue(temp.start, temp.start.startsWith(String.valueOf(year)));
		assertTrue(temp.end, temp.end.startsWith(String.valueOf(year + 1)));

		// back on the users, the lock's list again: the temporary user is valid
		screen.restart().resume();
		LockHome.waitFor(() -> temps.getAdapter().getCount() == 1);
		View tempRow = row(temps, 0);
		// The period runs from the current year into the next, so the row's status text must be
		// the "valid" string.
		assertEquals(users.getString(R.string.valid), ((TextView) tempRow.findViewById(R.id.bind_scene)).getText().toString());

		tempRow.findViewById(R.id.bind_scene).performClick();
		ShowTempUserInfoActivity info = Robolectric.buildActivity(ShowTempUserInfoActivity.class, shadowOf(users).getNextStartedActivity()).setup().get();
		assertEquals(password, ((TextView) info.findViewById(R.id.user_pwd)).getText().toString());
		assertEquals(users.getString(R.string.user_temp_user), ((TextView) info.findViewById(R.id.user_type)).getText().toString());
		assertTrue(((TextView) info.findViewById(R.id.end_date)).getText().toString().contains(String.valueOf(year + 1)));

		// A long press asks for confirmation; only its positive button deletes the user on the
		// lock.
		tempRow.findViewById(R.id.bind_scene).performLongClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
		LockHome.waitFor(() -> lock.user(password) == null);
		// No extra wait here: the list is expected to be empty as soon as the lock no longer holds
		// the user.
		assertEquals(0, temps.getAdapter().getCount());
	}

	@Test
	public void temporaryManagerPasswordReachesTheLock() throws Exception {
		home = new LockHome(dir.getRoot(), "Bg");
		home.home("13900000108");
		DeviceSettingActivity hub = Robolectric.buildActivity(DeviceSettingActivity.class, home.settings()).setup().get();
		UserManageActivity users = LockHome.open(hub, R.id.user_manager, UserManageActivity.class);
		AddTempManagerPwdActivity add = LockHome.open(users, R.id.btn_add_temp_manager_pwd, AddTempManagerPwdActivity.class);
		((EditText) add.findViewById(R.id.pwd)).setText("135790");
		add.findViewById(R.id.commit).performClick();
		// Checked at once after commit, so the screen must close without waiting for the lock's
		// reply, which is polled below.
		assertTrue(add.isFinishing());
		LockHome.waitFor(() -> home.standIns.gateway.kitLock.user("135790") != null);
		assertEquals("0", home.standIns.gateway.kitLock.user("135790").type);
	}
}
