/*
 * Lets the user pick the device's announcement language and sends the choice straight to the
 * device held by SingleFactory.deu. The tapped row's position is the code that is sent. The
 * progress dialog stays up until the device answers, and the page closes only after a successful
 * reply.
 */
package zennozo.talletro.cc.cateye.activity.device.setting;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.talletro.gs.factory.SingleFactory;
import com.talletro.sdk.android.ipc.rtcv2.IPCMsgApiType;
import com.talletro.sdk.android.ipc.rtcv2.IPCMsgController;

import zennozo.talletro.cc.cateye.activity.base.BaseFragmentActivity;
import zennozo.talletro.cc.cateye.entity.DeviceEntity;
import zennozo.talletro.cc.cateye.utils.Utils;
import zennozo.talletro.cloud.home.R;

/**
 * 猫眼播报语言：列表序号即设备的语言码(extra "language"为当前值)；选中后发给设置页当前的设备，
 * 设备回复后以"language"返回
 */
public class CateyeLanguageActivity extends BaseFragmentActivity {
	private ListView lvLanguage;
	private DeviceEntity deviceEntity;

	@Override
	protected void setViewContent() {
		setContentView(R.layout.activity_cateye_language);
		deviceEntity = SingleFactory.deu.getDeviceEntity();
		lvLanguage = (ListView) findViewById(R.id.lv_language);
		lvLanguage.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		lvLanguage.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice,
				getResources().getStringArray(R.array.cateye_language)));
		try {
			lvLanguage.setItemChecked(Integer.parseInt(getIntent().getStringExtra("language")), true);
		} catch (Exception e) {
			// 语言未知时不选中
		}
		lvLanguage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				showProgressDialog();
				// The position doubles as the language code, so the order of the cateye_language
				// array must match the device's codes.
				IPCMsgController.MsgTalletroBellQuerySetDeviceLanguage(deviceEntity.getDevice().getDeviceId(),
						deviceEntity.getDevice().getSipDomain(), position);
			}
		});
	}

	@Override
	protected String getActivityTitle() {
		return getString(R.string.cateye_language_title);
	}

	@Override
	protected void SipDataReturn(boolean isSuccess, IPCMsgApiType apiType, String xmlData, String from, String code) {
		// Replies to other requests also arrive here, so anything but the language reply is
		// ignored.
		if (apiType != IPCMsgApiType.BELL_QUERY_SET_DEVICE_LANGUAGE) {
			return;
		}
		dismissProgressDialog();
		if (isSuccess) {
			// Returns the language the device reports in its reply, not the tapped position.
			setResult(RESULT_OK, new Intent().putExtra("language", Utils.getParamFromXml(xmlData, "language")));
			finish();
		} else {
			showMsg(R.string.cateye_set_fail);
			// Puts the check back on the language the page opened with. For example, opened with
			// "1", row 3 tapped and a failed reply rechecks row 1. With no usable starting value,
			// the tapped row is unchecked instead.
			try {
				lvLanguage.setItemChecked(Integer.parseInt(getIntent().getStringExtra("language")), true);
			} catch (Exception e) {
				lvLanguage.setItemChecked(lvLanguage.getCheckedItemPosition(), false);
			}
		}
	}
}
