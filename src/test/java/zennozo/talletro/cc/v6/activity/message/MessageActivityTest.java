/*
 * Tests the lock's message screen on the standIns fixtures of V6ScreenTest. Each test appends lock
 * reports to the store, and after each one it calls at to move that report to a chosen time. The
 * reports end up spread over one hour late yesterday and over fractions of today up to now. The
 * screen is opened from the lock page's alarm button, and its list is counted after tab clicks, a
 * pull-up drag, calendar picks and a pause and resume. pickDay, pickers and clickButton walk the
 * calendar dialog's views to set its wheels and press OK.
 */
package zennozo.talletro.cc.v6.activity.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.VideoView;

import com.alibaba.fastjson.JSONObject;
import com.talletro.gs.factory.SingleFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import zennozo.talletro.cc.cateye.entity.DeviceEntity;
import zennozo.talletro.cc.gateway.entity.MessageEntity;
import zennozo.talletro.cc.v6.activity.V6ScreenTest;
import zennozo.talletro.cc.v6.activity.video.PlayVideoActivity;
import zennozo.talletro.cloud.home.R;

/**
 * A lock's messages: today's openings ten at a time (the older ones on pull-up), the doorbell and alarm tabs,
 * another day from the calendar, and a motion clip opened in the player.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest extends V6ScreenTest {

	/** the lock's last report, moved to that time in the history */
	private void at(long time) {
		// Only the last record changes, so a call must come right after the report it moves and
		// before the next report. With no records, get(-1) throws. Holding the store's monitor
		// keeps the size read and the update together.
		synchronized (standIns.store) {
			List<JSONObject> records = standIns.store.records;
			records.get(records.size() - 1).put("time", time);
		}
	}

	/** today at 00:00:00.000 */
	private static long startOfDay(long now) {
		// Uses the default time zone, so 14:30:15.250 on some day gives 00:00:00.000 of that same
		// day.
		Calendar day = Calendar.getInstance();
		day.setTimeInMillis(now);
		day.set(Calendar.HOUR_OF_DAY, 0);
		day.set(Calendar.MINUTE, 0);
		day.set(Calendar.SECOND, 0);
		day.set(Calendar.MILLISECOND, 0);
		return day.getTimeInMillis();
	}

	/** the day of that time, chosen on the screen's calendar */
	private static void pickDay(MessageActivity screen, long time) {
		Calendar day = Calendar.getInstance();
		day.setTimeInMillis(time);
		screen.findViewById(R.id.msg_calendar).performClick();
		List<NumberPicker> wheels = pickers(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new ArrayList<NumberPicker>());
		wheels.get(0).setValue(day.get(Calendar.YEAR));
		// Calendar months count from 0 and the month wheel counts from 1, so March is 2 in
		// Calendar and 3 on the wheel. The wheels are taken as year, month and day, in the order
		// pickers finds them.
		wheels.get(1).setValue(day.get(Calendar.MONTH) + 1);
		wheels.get(2).setValue(day.get(Calendar.DAY_OF_MONTH));
		clickButton(ShadowDialog.getLatestDialog().getWindow().getDecorView(), screen.getString(R.string.common_ok));
	}

	/**
	 * Collects each NumberPicker under v into found, depth first in child order, and returns
	 * found. A picker's own children are not searched.
	 */
	private static List<NumberPicker> pickers(android.view.View v, List<NumberPicker> found) {
		if (v instanceof NumberPicker) {
			found.add((NumberPicker) v);
		} else if (v instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				pickers(((android.view.ViewGroup) v).getChildAt(i), found);
			}
		}
		return found;
	}

	@Test
	public void byDayWithOlderPagesAndAClip() throws Exception {
		// The lock's relation is set to its id, lowercased, behind a fixed prefix, before the home
		// screen loads.
		standIns.store.device(LOCK).values.put("relation", "cmic10" + LOCK.toLowerCase());
		home();
		// the lock's page asked for its camera and the bind status
		DeviceEntity lock = SingleFactory.deu.getDeviceEntity(LOCK);
		waitFor(() -> lock.isGetBindStatus());

		long now = System.currentTimeMillis();
		long start = startOfDay(now);
		// One report an hour before midnight belongs to yesterday. The twelve after it sit at i/16
		// of the time elapsed today, from 1/16 to 12/16, so they stay in order before now and
		// leave 13/16 and 14/16 for the ring and the clip. With twelve hours elapsed, i = 1 lands
		// at 00:45.
		standIns.gateway.report(standIns.gateway.kitLock, "0808000000", false);
		at(start - 3600000);
		for (int i = 1; i <= 12; i++) {
			standIns.gateway.report(standIns.gateway.kitLock, "0808000000", false);
			at(start + (now - start) * i / 16);
		}
		standIns.gateway.ring(standIns.gateway.kitLock);
		at(start + (now - start) * 13 / 16);
		standIns.gateway.pirClip(standIns.gateway.kitLock);
		at(start + (now - start) * 14 / 16);

		// the lock page's alarm button
		page(LOCK).findViewById(R.id.alarm).performClick();
		MessageActivity screen = Robolectric.buildActivity(MessageActivity.class, shadowOf(main.get()).getNextStartedActivity()).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.msg_content);
		// Twelve status reports exist today, but the first page holds ten.
		waitFor(() -> list.getAdapter().getCount() == 10);
		assertEquals(10, list.getAdapter().getCount());
		// With the last row shown, a drag from y 1200 up to y 600 over 100 ms is the pull-up that
		// loads the other two, making 12.
		list.setSelection(9);
		waitFor(() -> list.getLastVisiblePosition() == 9);
		long t = SystemClock.uptimeMillis();
		screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 1200, 0));
		screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 600, 0));
		waitFor(() -> list.getAdapter().getCount() == 12);
		assertEquals(12, list.getAdapter().getCount());

		screen.findViewById(R.id.msg_bell).performClick();
		waitFor(() -> list.getAdapter().getCount() == 1);
		assertEquals(1, list.getAdapter().getCount());

		screen.findViewById(R.id.msg_status).performClick();
		waitFor(() -> list.getAdapter().getCount() == 10);
		// Yesterday holds only the report placed an hour before midnight.
		pickDay(screen, start - 3600000);
		waitFor(() -> list.getAdapter().getCount() == 1);
		assertEquals(1, list.getAdapter().getCount());

		// back to today, the alarms: the clip's picture and video come from the cloud's storage
		pickDay(screen, now);
		// Picking today brings the status tab back to its first page of ten.
		waitFor(() -> list.getAdapter().getCount() == 10);
		screen.findViewById(R.id.msg_alarm).performClick();
		waitFor(() -> list.getAdapter().getCount() == 2);
		assertEquals(2, list.getAdapter().getCount());
		// the rows are drawn on the next frame; drawing the clip's row asks for its picture and video
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		// Waits until clip finds a row and that row's video path is no longer empty.
		waitFor(() -> clip(list) >= 0 && !"".equals(((MessageEntity) list.getAdapter().getItem(clip(list))).getVideoPath()));
		int row = clip(list);
		assertTrue(row >= 0);
		list.performItemClick(null, row, row);
		Intent play = shadowOf(screen).getNextStartedActivity();
		assertEquals(PlayVideoActivity.class.getName(), play.getComponent().getClassName());
		String url = play.getStringExtra("url");
		// Reading the played URL checks that it serves the stored clip, whose body starts with
		// "CLIP ".
		try (java.io.InputStream in = new java.net.URL(url).openStream()) {
			assertTrue(url, new String(in.readAllBytes(), "UTF-8").startsWith("CLIP "));
		}
		PlayVideoActivity player = Robolectric.buildActivity(PlayVideoActivity.class, play).setup().get();
		assertEquals(url, shadowOf((VideoView) player.findViewById(R.id.vv)).getVideoPath());
	}

	@Test
	public void anotherDayThenBackOnTheScreenShowsToday() throws Exception {
		home();
		long now = System.currentTimeMillis();
		long start = startOfDay(now);
		// One report goes to yesterday, and three go at 1/4, 2/4 and 3/4 of the time elapsed
		// today, so one page shows all three.
		standIns.gateway.report(standIns.gateway.kitLock, "0808000000", false);
		at(start - 3600000);
		for (int i = 1; i <= 3; i++) {
			standIns.gateway.report(standIns.gateway.kitLock, "0808000000", false);
			at(start + (now - start) * i / 4);
		}
		page(LOCK).findViewById(R.id.alarm).performClick();
		ActivityController<MessageActivity> controller = Robolectric.buildActivity(MessageActivity.class, shadowOf(main.get()).getNextStartedActivity()).setup();
		MessageActivity screen = controller.get();
		ListView list = (ListView) screen.findViewById(R.id.msg_content);
		waitFor(() -> list.getAdapter().getCount() == 3);
		assertEquals(3, list.getAdapter().getCount());

		pickDay(screen, start - 3600000);
		waitFor(() -> list.getAdapter().getCount() == 1);
		assertEquals(1, list.getAdapter().getCount());

		// the screen left and shown again reloads today's messages
		controller.pause().resume();
		// Resuming must bring back today's three rather than keep yesterday's one.
		waitFor(() -> ((ListView) screen.findViewById(R.id.msg_content)).getAdapter().getCount() == 3);
		assertEquals(3, ((ListView) screen.findViewById(R.id.msg_content)).getAdapter().getCount());
	}

	/** the row of the motion clip, or -1 */
	private static int clip(ListView list) {
		// Returns the first row whose action array has a fourth entry ending in _PIR.mp4. A
		// shorter array or a null entry is skipped, and no match gives -1.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			String[] action = ((MessageEntity) list.getAdapter().getItem(i)).getMsgAction();
			if (action.length > 3 && action[3] != null && action[3].endsWith("_PIR.mp4")) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Looks depth first for a Button whose text equals text exactly, clicks the first one found
	 * and stops. False means nothing matched and nothing was clicked.
	 */
	private static boolean clickButton(android.view.View v, String text) {
		if (v instanceof android.widget.Button && text.equals(((android.widget.Button) v).getText().toString())) {
			v.performClick();
			return true;
		}
		if (v instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				if (clickButton(((android.view.ViewGroup) v).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}
}
