/*
 * Motion-detection settings with three wheels: sensitivity, saved per camera under its tutk id,
 * and start and end hours, saved together as one time string. setViewContent finds the current
 * device, builds the wheels from NumberAdapter ranges and restores the stored values, and only
 * then registers this activity as the change listener. Each wheel change writes straight to
 * SPConstants, and a time change also refreshes the displayed range.
 */
package com.talletro.videohd.activity.protect;

import android.view.View;
import android.widget.TextView;

import com.talletro.videohd.activity.maindevice.bean.Device;
import com.talletro.videohd.control.SPConstants;
import com.talletro.videohd.control.base.BaseFragmentActivity;
import com.talletro.videohd.view.wheel.OnWheelChangedListener;
import com.talletro.videohd.view.wheel.WheelAdapter;
import com.talletro.videohd.view.wheel.WheelView;

import java.util.Locale;

import zennozo.talletro.cloud.home.R;

/**
 * 移动侦测设置: 灵敏度(每台摄像机, 1 到 5)和布防时段(开始;结束, 整点).
 * 由 ProtectSettingActivity 打开, 摄像机为 ICamGlobal 当前设备; 保存在 SPConstants.
 */
public class SafeProtectSettingActivity extends BaseFragmentActivity implements OnWheelChangedListener {

	/**
	 * The sensitivity wheel runs from 1 to this value, and a wheel index is always sensitivity -
	 * 1.
	 */
	private static final int SENSITIVITY_MAX = 5;

	private String tutkID;
	private WheelView wheelSensitivity, wheelStart, wheelEnd;
	private TextView tvMoveTime;

	@Override
	protected void setViewContent() {
		setContentView(R.layout.activity_safe_protect_setting);
		int position = app.getCurrentDevice();
		// With no current device the screen closes before any wheel is set up, and no listener is
		// registered.
		if (position < 0) {
			finish();
			return;
		}
		tutkID = ((Device) app.getDeviceList().get(position)).getTutk_id();
		wheelSensitivity = (WheelView) findViewById(R.id.wheel_move_sensitivity);
		wheelStart = (WheelView) findViewById(R.id.wheel_move_start);
		wheelEnd = (WheelView) findViewById(R.id.wheel_move_end);
		tvMoveTime = (TextView) findViewById(R.id.tv_move_time);

		wheelSensitivity.setAdapter(new NumberAdapter(1, SENSITIVITY_MAX, "%d"));
		// A stored sensitivity of 3 selects index 2, whose label is "3".
		wheelSensitivity.setCurrentItem(SPConstants.getPreferences().getMoveSensitivity(tutkID) - 1);
		wheelStart.setAdapter(new NumberAdapter(0, 23, "%02d:00"));
		wheelEnd.setAdapter(new NumberAdapter(0, 23, "%02d:00"));
		// getMoveTime writes this string as "HH:00;HH:00"; e.g. "08:00;22:00" restores hours 8 and
		// 22, and since the hour wheels start at 0, each index equals its hour. Any other shape
		// sets only the end to 23 and leaves the start wheel at its initial item.
		String[] time = SPConstants.getPreferences().getMoveTime().split(";");
		if (time.length == 2) {
			wheelStart.setCurrentItem(Integer.parseInt(time[0].substring(0, 2)));
			wheelEnd.setCurrentItem(Integer.parseInt(time[1].substring(0, 2)));
		} else {
			wheelEnd.setCurrentItem(23);
		}
		showMoveTime();
		// Listeners are attached after the initial setCurrentItem calls, so restoring saved values
		// does not write them back.
		wheelSensitivity.addChangingListener(this);
		wheelStart.addChangingListener(this);
		wheelEnd.addChangingListener(this);
	}

	@Override
	protected String getActivityTitle() {
		return getString(R.string.motion_setting_detail);
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (wheel == wheelSensitivity) {
			// Converts the index back to a value: newValue 4 stores sensitivity 5 for this tutkID.
			SPConstants.getPreferences().setMoveSensitivity(tutkID, newValue + 1);
		} else {
			// Either hour wheel saves both ends together, and the time is not keyed by tutkID the
			// way sensitivity is.
			SPConstants.getPreferences().setMoveTime(getMoveTime());
			showMoveTime();
		}
	}

	private String getMoveTime() {
		// Joins the two labels: start index 8 and end index 22 give "08:00;22:00". Nothing checks
		// that the start comes before the end.
		return wheelStart.getAdapter().getItem(wheelStart.getCurrentItem()) + ";"
				+ wheelEnd.getAdapter().getItem(wheelEnd.getCurrentItem());
	}

	private void showMoveTime() {
		// Shown to the user as "08:00 - 22:00".
		tvMoveTime.setText(getMoveTime().replace(";", " - "));
		tvMoveTime.setVisibility(View.VISIBLE);
	}

	/**
	 * Wheel items for the consecutive integers min to max. Each is formatted with Locale.US, so
	 * the digits stay ASCII whatever the device locale.
	 */
	private static class NumberAdapter implements WheelAdapter {
		private final int min, max;
		private final String format;

		NumberAdapter(int min, int max, String format) {
			this.min = min;
			this.max = max;
			this.format = format;
		}

		@Override
		public int getItemsCount() {
			// The range is inclusive: 0 to 23 gives 24 items, and 1 to 5 gives 5.
			return max - min + 1;
		}

		@Override
		public String getItem(int index) {
			return String.format(Locale.US, format, min + index);
		}

		@Override
		public int getMaximumLength() {
			// The last item is the longest for these formats: "23:00" has 5 characters, and "5"
			// has 1.
			return getItem(getItemsCount() - 1).length();
		}
	}
}
