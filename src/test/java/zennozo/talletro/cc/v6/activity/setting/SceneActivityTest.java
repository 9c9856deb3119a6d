package zennozo.talletro.cc.v6.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;
import android.widget.ToggleButton;

import com.alibaba.fastjson.JSONObject;
import com.talletro.gs.assist.ContentManageCenter;

import cc.talletro.ihome.wan.entity.SceneInfo;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import zennozo.talletro.cloud.home.R;

/** The lock's scene linkage: a scene of the gateway chosen, activated on the gateway stand-in and kept. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SceneActivityTest {

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();
	/**
	 * Stays null if the LockHome constructor throws, so tearDown then has nothing to stop.
	 */
	private LockHome home;

	@After
	public void tearDown() throws Exception {
		if (home != null) {
			home.stop();
		}
	}

	/** the toggle of the scene shown with this name */
	private static ToggleButton toggle(SceneActivity a, String name) {
		GridView grid = (GridView) a.findViewById(R.id.gv);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			if (name.equals(((SceneInfo) grid.getAdapter().getItem(i)).getName())) {
				// getView with a null convertView builds a new row rather than returning the one
				// on screen, so the test relies on the adapter setting the toggle's checked state
				// and click handling in getView.
				return (ToggleButton) grid.getAdapter().getView(i, null, grid).findViewById(R.id.scene_icon);
			}
		}
		// No scene with that name in the grid; the name becomes the failure message.
		throw new AssertionError(name);
	}

	@Test
	public void chosenSceneIsActivatedAndKept() throws Exception {
		home = new LockHome(dir.getRoot(), "Bc");
		// the gateway's scenes, as set up on it
		for (String[] s : new String[][] { { "1", "Home" }, { "2", "Away" } }) {
			JSONObject scene = new JSONObject(true);
			scene.put("sceneID", s[0]);
			scene.put("name", s[1]);
			scene.put("icon", s[0]);
			scene.put("status", "1");
			home.standIns.gateway.scenes.put(s[0], scene);
		}
		home.home("13900000104");
		// The lock's entity and both seeded scenes must be in the app before the settings hub
		// opens.
		LockHome.waitFor(() -> home.lock() != null && ContentManageCenter.scenes.size() == 2);
		DeviceSettingActivity hub = Robolectric.buildActivity(DeviceSettingActivity.class, home.settings()).setup().get();
		SceneActivity scenes = LockHome.open(hub, R.id.away_btn, SceneActivity.class);

		ToggleButton away = toggle(scenes, "Away");
		away.performClick();
		LockHome.waitFor(() -> "2".equals(home.standIns.gateway.scenes.get("2").getString("status")));
		assertEquals("1", home.standIns.gateway.scenes.get("1").getString("status"));
		scenes.findViewById(R.id.titlebar_back).performClick();

		// Reopened from the same hub, so the checked states must come from what the app kept and
		// not from the first screen's views.
		SceneActivity again = LockHome.open(hub, R.id.away_btn, SceneActivity.class);
		assertTrue(toggle(again, "Away").isChecked());
		assertFalse(toggle(again, "Home").isChecked());
	}
}
