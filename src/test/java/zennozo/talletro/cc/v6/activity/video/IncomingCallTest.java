package zennozo.talletro.cc.v6.activity.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.talletro.gs.factory.SingleFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import zennozo.talletro.cc.cateye.entity.DeviceEntity;
import zennozo.talletro.cc.v6.activity.V6ScreenTest;
import zennozo.talletro.cloud.home.R;

/** A visitor rings a Bc lock: the main screen opens the call screen; answering opens the lock's video, hanging up closes it. */
@RunWith(RobolectricTestRunner.class)
public class IncomingCallTest extends V6ScreenTest {

	/** the ring: the main screen opens the call screen for the ringing lock */
	private IncomingCallActivity ring() throws Exception {
		standIns.gateway.ring(standIns.gateway.kitLock);
		Intent[] call = new Intent[1];
		waitFor(() -> (call[0] = shadowOf(main.get()).getNextStartedActivity()) != null);
		assertEquals(IncomingCallActivity.class.getName(), call[0].getComponent().getClassName());
		assertEquals(LOCK, ((DeviceEntity) call[0].getSerializableExtra("device")).getDeviceId());
		return Robolectric.buildActivity(IncomingCallActivity.class, call[0]).setup().get();
	}

	@Test
	public void shownAnsweredAndHungUp() throws Exception {
		standIns.store.device(LOCK).values.put("relation", "cmic10" + LOCK.toLowerCase());
		home();
		// the lock's page asked for its camera and the bind status
		DeviceEntity lock = SingleFactory.deu.getDeviceEntity(LOCK);
		waitFor(() -> lock.isGetBindStatus());

		// the buttons pulse for ever: no frames unless asked for
		ShadowChoreographer.setPaused(true);
		IncomingCallActivity call = ring();
		assertEquals(call.getString(R.string.visiting_the_call), ((TextView) call.findViewById(R.id.titlebar_title)).getText().toString());
		assertEquals(R.drawable.incoming_call, shadowOf(((android.widget.ImageView) call.findViewById(R.id.icon)).getDrawable()).getCreatedFromResId());
		call.findViewById(R.id.ring_on).performClick();
		Intent video = shadowOf(call).getNextStartedActivity();
		assertEquals(LockPlayVideoActivity.class.getName(), video.getComponent().getClassName());
		assertEquals("lock", video.getStringExtra("flag"));
		assertEquals(LOCK, ((zennozo.talletro.cc.cateye.model.Device) video.getSerializableExtra("device")).getDeviceId());
		assertTrue(call.isFinishing());

		IncomingCallActivity second = ring();
		second.findViewById(R.id.ring_off).performClick();
		assertTrue(second.isFinishing());
		assertEquals(null, shadowOf(second).getNextStartedActivity());
	}
}
