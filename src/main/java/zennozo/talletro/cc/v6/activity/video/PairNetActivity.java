/*
 * Walks a device through camera binding and Wi-Fi setup. On creation it registers listeners on
 * SingleFactory.bc and SingleFactory.mcc that report back through the handler, requests the camera
 * ID and sends the pair command. Each message code the handler receives starts the next step:
 * checking bind status, fetching a seed, asking for Wi-Fi credentials, or showing the result
 * panel. Progress is shared with other code through static fields of ContentManageCenter. The
 * listeners are removed when the screen is finishing.
 */
package zennozo.talletro.cc.v6.activity.video;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talletro.cloudhome.task.h.imp.PairNetTaskResultListener;
import com.talletro.cloudhome.task.m.imp.PairCallbackListener;
import com.talletro.gs.assist.ContentManageCenter;
import com.talletro.gs.factory.SingleFactory;

import zennozo.talletro.cc.cateye.activity.base.BaseFragmentActivity;
import zennozo.talletro.cc.cateye.entity.DeviceEntity;
import zennozo.talletro.cc.cateye.utils.DialogUtils;
import zennozo.talletro.cc.cateye.view.CustomToast;
import zennozo.talletro.cc.gateway.utils.PairNetwrokUtil;
import zennozo.talletro.cc.gateway.utils.SystemUtils;
import zennozo.talletro.cc.gateway.utils.callback.ICommonOnClickListener;
import zennozo.talletro.cloud.home.R;

//配网功能
public class PairNetActivity extends BaseFragmentActivity implements View.OnClickListener {

	private Dialog dialog;
	private PairNetwrokUtil pairNetUtil;
	private DeviceEntity deviceEntity;
	/**
	 * Filled in from message 5006 and passed to configWifi() when the user confirms the Wi-Fi
	 * dialog.
	 */
	private String seed;
	private String ssid, pwd, deviceId;

	private TextView bellID, copy, sub_title, pairStatusTx;
	private ImageView pairStatusIcon;
	private LinearLayout pairBefore, pairSuccessed;
	private ClipboardManager mClipboardManager;
	private ClipData clipData;
	private Button btn;

	/**
	 * Built while the activity is constructed on the main thread, so Looper.myLooper() is the main
	 * looper and every message below runs on the UI thread.
	 */
	private Handler handler = new Handler(Looper.myLooper()) {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 9199:// 失败信息
				showMsg((String) msg.obj);
				break;
			case 5007:// 绑定中
				CustomToast.show(PairNetActivity.this, (String) msg.obj);
				break;
			// Success reuses the result panel with its layout text and icon, then saves the
			// gateway ID and bind result held in ContentManageCenter.
			case 5008:// 绑定成功
				pairSuccessed.setVisibility(View.VISIBLE);
				pairBefore.setVisibility(View.GONE);
				SingleFactory.bc.savePairNetConfigMsg(ContentManageCenter.gwId, ContentManageCenter.bindResult);
				break;
			case 5010:// 绑定失败
				// The failure cases use the same panel as success but replace its text and icon.
				pairSuccessed.setVisibility(View.VISIBLE);
				pairBefore.setVisibility(View.GONE);
				pairStatusTx.setText(getString(R.string.pair_fail));
				pairStatusIcon.setImageResource(R.drawable.icon_config_wifi_fail);
				break;
			case 5006:// 获取到seed
				seed = (String) msg.obj;
				inputWifiInfo();
				break;
			case 5011:// 设置wifi密码失败
				pairSuccessed.setVisibility(View.VISIBLE);
				pairBefore.setVisibility(View.GONE);
				pairStatusTx.setText((String) msg.obj);
				pairStatusIcon.setImageResource(R.drawable.icon_config_wifi_fail);
				break;
			case 5004:// 开启配对，取seed
				SingleFactory.bc.getCameraBindSeed(deviceEntity.getDeviceType(), deviceEntity.getDeviceId(), ContentManageCenter.gwId);
				break;
			case 5009:// 显示camera id
				bellID.setText(ContentManageCenter.cameraUid);
				break;
			case 5012:// 获取camera id成功,检查绑定状态
				// Stores the check parameters in ContentManageCenter before the request, so other
				// code can read which gateway, device type and IDs are being checked.
				ContentManageCenter.devType = deviceEntity.getDeviceType();
				ContentManageCenter.checkCameraBindStatusId = ContentManageCenter.gwId;
				ContentManageCenter.targetDeviceId = deviceEntity.getDeviceId();
				ContentManageCenter.compoundDeviceId = ContentManageCenter.cameraUid;
				SingleFactory.bc.checkCameraBindStatus(ContentManageCenter.checkCameraBindStatusId,
						ContentManageCenter.devType, ContentManageCenter.targetDeviceId,
						ContentManageCenter.compoundDeviceId);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	private ICommonOnClickListener onClick = new ICommonOnClickListener() {

		@Override
		public void onClick(Handler handler, View... v) {
			// One listener serves both dialog buttons, told apart by how many views they pass.
			// More than two views means confirm, with the SSID field at index 1 and the password
			// field at index 2. One or two views means cancel. A null array does nothing; an empty
			// array only dismisses the dialog.
			if (v != null) {
				int length = v.length;
				if (length > 2) {// 确定
					ssid = ((EditText) v[1]).getText().toString();
					pwd = ((EditText) v[2]).getText().toString();
					pairNetUtil.configWifi(deviceEntity, seed, ssid, pwd, deviceId, handler);
					ContentManageCenter.isBindingCamera = true;// 记录摄像头正在绑定
				} else if (length > 0) {// 取消
					finish();
				}
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pair_net);
		initView();
		initListener();
		initData();
		initEvent();
	}

	@Override
	protected void onDestroy() {
		// Drops pending messages so late pairing results cannot touch views after the activity is
		// destroyed.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Cleared before the screen underneath resumes and sets its own listeners.
		if (isFinishing()) {
			SingleFactory.bc.setListener(null);
			SingleFactory.mcc.setListener(null);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void initView() {

		((TextView) findViewById(R.id.titlebar_title)).setText(getString(R.string.configuration_wifi));

		bellID = (TextView) findViewById(R.id.bell_id);
		sub_title = (TextView) findViewById(R.id.sub_title);
		copy = (TextView) findViewById(R.id.copy);

		pairStatusTx = (TextView) findViewById(R.id.tx_pair_status);
		pairStatusIcon = (ImageView) findViewById(R.id.icon_pair_status);

		pairBefore = (LinearLayout) findViewById(R.id.pair_before);
		pairSuccessed = (LinearLayout) findViewById(R.id.pair_successed);

		btn = (Button) findViewById(R.id.ok);
	}

	private void initData() {
		mClipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
		deviceEntity = (DeviceEntity) getIntent().getSerializableExtra("device");
		// finish() does not stop the rest of onCreate from running, so initEvent() checks for null again.
		if (null == deviceEntity) {
			CustomToast.show(getApplicationContext(), getString(R.string.device_not_available));
			finish();
		} else
			pairNetUtil = new PairNetwrokUtil();
	}

	private void initEvent() {
		if (deviceEntity == null) {
			finish();
		} else {
			SingleFactory.bc.setListener(new PairNetTaskResultListener(this, handler));
			SingleFactory.mcc.setListener(new PairCallbackListener(handler));
			// Must follow the setListener calls so that replies to these requests reach this
			// screen's handler.
			SingleFactory.bc.getBcCameraId(ContentManageCenter.devID);
			SingleFactory.bc.sendPairCmd();
		}
	}

	private void initListener() {
		findViewById(R.id.titlebar_back).setOnClickListener(this);

		copy.setOnClickListener(this);
		btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.ok:
			finish();
			break;
		case R.id.copy:
			// Copies whatever the bell ID view shows, which is the camera UID once message 5009
			// has arrived; before that it is the layout's initial text.
			clipData = ClipData.newPlainText("text", bellID.getText().toString());
			mClipboardManager.setPrimaryClip(clipData);
			CustomToast.show(PairNetActivity.this,
					getString(R.string.the_device_id_has_been_copied_to_the_clipboard));
			break;
		case R.id.titlebar_back:
			finish();
			break;

		default:
			break;
		}
	}

	/***
	 * 输入wifi
	 */
	private void inputWifiInfo() {
		// Strips every double quote from the current network name, so a value of "\"Home\""
		// becomes Home.
		ssid = SystemUtils.getWifiSSID(this).replace("\"", "");
		// The password field starts with the last pwd entered, which is null the first time the
		// dialog opens. The same listener is passed for both buttons.
		dialog = DialogUtils.showAccountPwDialog(this, "", getString(R.string.commit), getString(R.string.cancle),
				new String[] { ssid, getString(R.string.please_input_wifi_name) }, new String[] { pwd,
						getString(R.string.please_input_wifi_pwd) }, handler, onClick, onClick);
	}
}
