/*
 * Edits the motion-detection fields of a CateyeInfo that is passed in and passed back under the
 * same "newEagleInfo" key; it sends nothing to the device itself. Stored string codes are mapped
 * to views when the page opens and mapped back to codes when the title bar's right button is
 * pressed. The stay time is written into the object as soon as a row is tapped.
 */
package zennozo.talletro.cc.cateye.activity.device.setting;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.ToggleButton;

import java.util.Arrays;
import java.util.List;

import zennozo.talletro.cc.cateye.activity.base.BaseFragmentActivity;
import zennozo.talletro.cc.cateye.adapter.StayTimeAdapter;
import zennozo.talletro.cc.cateye.model.CateyeInfo;
import zennozo.talletro.cloud.home.R;

/**
 * 移动侦测(PIR)设置：开关、逗留时间(HoverDetectTime)、灵敏度(PIRDetectLevel 0高 1低)和
 * 侦测后动作(HoverProcMode 0抓拍 1录像)；保存后把修改后的CateyeInfo以"newEagleInfo"返回，由设置页发给设备
 */
public class CateyeDecetionActivity extends BaseFragmentActivity {
	private static final List<String> STAY_TIMES = Arrays.asList("5s", "10s", "15s", "20s", "25s", "30s");
	private CateyeInfo cateyeInfo;
	private ToggleButton tbPirSwitch;
	private ListView lvStayTime;
	private RadioGroup rgLevel;
	private RadioGroup rgProcMode;

	@Override
	protected void setViewContent() {
		setContentView(R.layout.activity_cateye_decetion);
		// The extra must be present, because every view setup below reads from this object.
		cateyeInfo = (CateyeInfo) getIntent().getSerializableExtra("newEagleInfo");
		tbPirSwitch = (ToggleButton) findViewById(R.id.tb_pir_switch);
		lvStayTime = (ListView) findViewById(R.id.lv_stay_time);
		rgLevel = (RadioGroup) findViewById(R.id.rg_pir_level);
		rgProcMode = (RadioGroup) findViewById(R.id.rg_proc_mode);

		tbPirSwitch.setChecked("1".equals(cateyeInfo.getPIRSwitch()));
		// Any level other than "0", including null, shows as low, and any mode other than "1"
		// shows as snapshot.
		rgLevel.check("0".equals(cateyeInfo.getPIRDetectLevel()) ? R.id.rb_level_high : R.id.rb_level_low);
		rgProcMode.check("1".equals(cateyeInfo.getHoverProcMode()) ? R.id.rb_mode_record : R.id.rb_mode_snapshot);
		lvStayTime.setAdapter(new StayTimeAdapter(this, STAY_TIMES, cateyeInfo.getHoverDetectTime()));
		lvStayTime.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String time = STAY_TIMES.get(position);
				// Strips the trailing "s", so tapping "15s" stores "15". The adapter is rebuilt so
				// it highlights the new value.
				cateyeInfo.setHoverDetectTime(time.substring(0, time.length() - 1));
				lvStayTime.setAdapter(new StayTimeAdapter(CateyeDecetionActivity.this, STAY_TIMES, cateyeInfo.getHoverDetectTime()));
			}
		});
	}

	@Override
	protected String getActivityTitle() {
		return getString(R.string.cateye_detection_title);
	}

	@Override
	protected View.OnClickListener getRightClick() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Writes the switch, level and mode back as codes; the stay time was already
				// stored when its row was tapped.
				cateyeInfo.setPIRSwitch(tbPirSwitch.isChecked() ? "1" : "0");
				cateyeInfo.setPIRDetectLevel(rgLevel.getCheckedRadioButtonId() == R.id.rb_level_high ? "0" : "1");
				cateyeInfo.setHoverProcMode(rgProcMode.getCheckedRadioButtonId() == R.id.rb_mode_record ? "1" : "0");
				setResult(RESULT_OK, new Intent().putExtra("newEagleInfo", cateyeInfo));
				finish();
			}
		};
	}
}
