/*
 * Adds a gateway device after phone Wi-Fi setup. It logs in to the gateway whose ID is the stored
 * current UID, with the MD5 of the UID's last six characters as the default password, then waits
 * for a GatewaInfoEvent carrying a tutk ID. That event triggers a bind request and then an update
 * request that uploads the tutk credentials. On success the device joins the global list and the
 * main screen opens. One Handler coordinates it: message 200 retries the login, 4 prompts for a
 * password, and 2 shows the 60-second timeout dialog.
 */
package com.talletro.videohd.activity.deviceconfig;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.talletro.ihome.wan.util.MD5Util;

import com.google.gson.Gson;
import com.talletro.videohd.activity.maindevice.bean.Device;
import zennozo.talletro.cc.cateye.activity.MainApplication;
import com.talletro.videohd.control.ICamGlobal;
import com.talletro.videohd.control.SPConstants;
import com.talletro.videohd.gatetool.callback.AccountManager;
import com.talletro.videohd.gatetool.event.GatewaInfoEvent;
import com.talletro.videohd.support.http.api.HttpDeviceApi;
import com.talletro.videohd.support.http.base.HttpError;
import com.talletro.videohd.support.http.base.HttpRequestQueque;
import com.talletro.videohd.support.http.base.HttpSuccess;
import com.talletro.videohd.support.http.bean.HttpBaseBean;
import com.talletro.videohd.utils.CustomLog;
import com.talletro.videohd.utils.StringTool;
import com.talletro.videohd.utils.VerifyTool;
import com.talletro.videohd.view.CustomDialogShowMsg;
import com.talletro.videohd.view.LoadingDialog;
import com.talletro.videohd.view.ToastCustom;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import zennozo.talletro.cc.v6.activity.MainActivity;
import zennozo.talletro.cloud.home.R;

/**
 * 手机wifi配网引导界面
 *
 */

public class DeviceWaitingGuideActivity extends Activity implements View.OnClickListener,DialogInterface.OnCancelListener{

    private static final String TAG = "DeviceWaitin";

    private TextView tv_tips, tv_help, tv_title;
    private ImageView iv_device_type;
    private LinearLayout ll_choose_config_network_way;
    private Button btn_next_step;
    
    private String wifiName = "";
    private String wifiPwd = "";
    private HttpRequestQueque httpRequestQueque;
    private String tutk_uid;
    private String tutk_passwd;
    private String deviceId;
    /**
     * This is the password used for binding and saved with the device. It starts as GW_PASSWORD
     * and is replaced when the user types one in the prompt.
     */
    private String passGw;
    /**
     * The UID saved by the previous screen, upper-cased. For a 12-character UID such as
     * ABCDEF123456, the default password below is built from 123456.
     */
    private String gwID=SPConstants.getPreferences().getCuttenUID().toUpperCase();
    /**
     * The default gateway password: MD5Util.encrypt of the last six characters of gwID.
     */
    private String GW_PASSWORD = MD5Util.encrypt(gwID.substring(gwID.length()-6).toUpperCase());
    
    private LoadingDialog loadingDialog;
    
    private AccountManager mAccountManger;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_device_reset_guide);
		EventBus.getDefault().register(this);
		initView();
		setListener();
		initData();
		httpRequestQueque=new HttpRequestQueque(this);
		// The first gateway login attempt is made 12 seconds after the screen opens.
		handler.sendEmptyMessageDelayed(200, 12000);

		mAccountManger = AccountManager.getAccountManger();
		mAccountManger.setConnectGatewayCallback(new AccountManager.ConnectGatewayCallback() {
			public void connectSucceed() {
				System.out.println("---------网关登录成功配网时候");
			}

			public void connectFailed(int errorCode, String errorText) {
				// Error code 13 removes the pending timeout and opens the manual password prompt.
				// Any other failure schedules another login attempt 3 seconds later.
				if (errorCode == 13) {
					handler.removeMessages(2);
					handler.sendEmptyMessage(4);
				} else {
					CustomLog.i("--------------网关连接失败重试");
					handler.sendEmptyMessageDelayed(200, 3000);
				}
			}
		});
		showLoadingDialog(getString(R.string.common_being_addwifi));
		// The 60-second timeout starts together with the loading dialog.
		handler.sendEmptyMessageDelayed(2, 60000); // 配网超时
	}

	@Override
	protected void onPause() {
		super.onPause();
		if(handler!=null){
			CustomLog.i("----------------------------推出添加设备");
			// The timeout is dropped while the screen is in the background. onResume re-arms it
			// for a full 60 seconds only if the loading dialog is still showing and no timeout is
			// pending.
			handler.removeMessages(2);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(handler!=null && loadingDialog!=null && loadingDialog.isShowing() && !handler.hasMessages(2)){
			handler.sendEmptyMessageDelayed(2, 60000); // 配网超时
		}
	}

    private void initView() {
    	tv_tips = (TextView) findViewById(R.id.tv_tips);
        btn_next_step = (Button) findViewById(R.id.btn_next_step);
        iv_device_type = (ImageView) findViewById(R.id.iv_device_type);

        tv_help = (TextView) findViewById(R.id.tv_help);
        ll_choose_config_network_way = (LinearLayout) findViewById(R.id.ll_choose_config_network_way);

        tv_help.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
        tv_help.setVisibility(View.GONE);
        ll_choose_config_network_way.setVisibility(View.GONE);
        btn_next_step.setVisibility(View.GONE);

        //设置标题
        tv_title = (TextView) findViewById(R.id.titlebar_title);
        findViewById(R.id.titlebar_back).setOnClickListener(this);
        tv_title.setText(getResources().getString(R.string.setting_network_connection));
    }

    private void initData() {
    	passGw=GW_PASSWORD;
        btn_next_step.setText(getResources().getString(R.string.common_success));
        tv_help.setText(getResources().getString(R.string.setting_wifi_listensuccess));
        iv_device_type.setImageResource(R.drawable.d001_desktop);
        tv_tips.setText(getResources().getString(R.string.setting_wifi_waitding));
    }

    private void setListener() {
    	btn_next_step.setOnClickListener(this);
    	tv_help.setOnClickListener(this);
    }
    
    /**
     * When true, this blocks both retries (200) and new prompts (4). It is set while the password
     * prompt is open, when the timeout fires, and in onDestroy. The prompt's confirm handler
     * clears it.
     */
    private boolean flag = false;
	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			if (msg.what == 200) {
				if(!flag){
					execuConnectGate(GW_PASSWORD);
				}
			}else if (msg.what == 4) {
				if(!flag){
					flag = true;
					CustomDialogShowMsg.showEditTitleMsg(DeviceWaitingGuideActivity.this,DeviceWaitingGuideActivity.this,
							"请输入网关密码","取消", "确定",new CustomDialogShowMsg.CallBackDialog() {
								public void onConfirm(Dialog dialog, String string) {
									// Input must be non-empty and 6 to 16 characters long.
									// Otherwise flag is cleared and message 4 reopens the prompt.
									if (StringTool.isEmpty(string) || !VerifyTool.isCheckLength(string, 6, 16)) {
										flag = false;
										showToastMsg(R.string.common_input_letters_sercet);
										handler.sendEmptyMessage(4);
									} else {
										// The typed password is trimmed and upper-cased before
										// hashing, the same way the default password is built. It
										// becomes passGw for the later bind and device record.
										passGw= MD5Util.encrypt(string.trim().toUpperCase());
										Log.i(TAG, "----------------密码");
										execuConnectGate(passGw);
										flag = false;
									}
								}

								@Override
								public void onCancle(Dialog dialog) {
									finish();
								}
							});
				}
			}else if (msg.what == 2) {
				// Pending retries are cancelled and flag is set, so no login attempt or prompt
				// starts under the dialog. Confirm returns to DeviceLaunchGuideActivity; cancel
				// goes to the main screen.
				handler.removeMessages(200);
				flag = true;
				dismissLoadingDialog();
				CustomDialogShowMsg.showTitleMsg(DeviceWaitingGuideActivity.this,DeviceWaitingGuideActivity.this,
						"提示","配网超时，是否重试","取消", "确定", new CustomDialogShowMsg.CallBackDialog() {
									@Override
									public void onConfirm(Dialog dialog, String string) {
										dialog.dismiss();
										Intent intent = new Intent();
										intent.setClass(DeviceWaitingGuideActivity.this,
												DeviceLaunchGuideActivity.class);
										startActivity(intent);
										finish();
									}

									@Override
									public void onCancle(Dialog dialog) {
										dialog.dismiss();
										Intent intent = new Intent();
										intent.setClass(DeviceWaitingGuideActivity.this,
												MainActivity.class);
										startActivity(intent);
										finish();
									}
								});
			}
			super.handleMessage(msg);
		};
	};
	
	// 加载框
	private void showLoadingDialog(String title) {
		// The dialog is created once and reused; later calls only change its title and show it if
		// it is hidden.
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(this);
			loadingDialog.setOnCancelListener(this);
		}
		loadingDialog.setTitle(title);
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}
	// 关闭对话框
	private void dismissLoadingDialog() {
		if (loadingDialog != null) {
			LoadingDialog.dismissDialog(loadingDialog);
		}
	}
	@Override
	public void onCancel(DialogInterface dialog) {
		
	}
	
	/**
	 * Each attempt marks the device list for refresh, logs out of the current session, then
	 * connects with the user name "admin".
	 */
	private void execuConnectGate(String paswd) {
		if (gwID != null) {
			Log.i(TAG, "-------开始连接网关" + gwID);
			CustomLog.i("--------------------有变动1");
			ICamGlobal.isNeedRefreshDeviceList = true;
			mAccountManger.logoutAccount();
			mAccountManger.connectToGateway(this, gwID, paswd, "admin", null,"0");
		}
	}
	
	/**
	 * EventBus calls this on the main thread. The tutk ID and password are kept in fields for the
	 * update step, and only a non-empty ID starts the bind.
	 */
	public void onEventMainThread(GatewaInfoEvent event) {
		Log.i(TAG, "---------tutkUID"+event.getTutkID());
		tutk_uid=event.getTutkID();
		tutk_passwd=event.getTutkPWd();
		if(!StringTool.isEmpty(tutk_uid)){
			Log.i(TAG, "---------tutkUID"+"----执行绑定");
			execuBindDevice(passGw);
		}
	}
	
	/**
	 * The bind must succeed before the update runs. On failure only a log line is written, so the
	 * loading dialog stays up and the pending timeout still fires.
	 */
	private void execuBindDevice(final String passwd) {
		HashMap<String, Object> hashMap=new HashMap<String, Object>();
		hashMap.put("deviceId",gwID);
		hashMap.put("devicePasswd",passwd);
		Log.i(TAG, "----------------execuBindDevice");
		httpRequestQueque.addPostJsonDevice(HttpDeviceApi.bindUserDevice(hashMap, new HttpSuccess<Object>() {
			public void onSuccess(Object result, String resultStatus) {
				Log.i(TAG, "-------------设备绑定成功"+resultStatus);
				execuDeviceUpdate(passwd);
			}
		}, new HttpError() {
			@Override
			public void onError(Throwable error) {
				Log.i(TAG, "-------------设备绑定失败");
			}
		}));
	}
	
	private void execuDeviceUpdate(String passGw){
		HashMap<String, Object> hashMapTutk=new HashMap<String, Object>();
		// The tutk credentials are trimmed and turned into a JSON string by Gson, which is sent as
		// the "common" field. The descriptive fields are sent as null.
		hashMapTutk.put("tutkid", tutk_uid.trim());
		hashMapTutk.put("tutkpwd", tutk_passwd.trim());
		Gson gson=new Gson();
		String temp=gson.toJson(hashMapTutk);
		HashMap<String, Object> hashMapDevice=new HashMap<String, Object>();
		hashMapDevice.put("deviceId", gwID);
		hashMapDevice.put("deviceName", null);
		hashMapDevice.put("deviceAlias", null);
		hashMapDevice.put("roomName", null);
		hashMapDevice.put("houseName", null);
		hashMapDevice.put("password",passGw);
		hashMapDevice.put("version", null);
		hashMapDevice.put("common", temp);
		httpRequestQueque.addPostJsonDevice(HttpDeviceApi.DeviceUpDate(hashMapDevice, new HttpSuccess<HttpBaseBean>() {

			@Override
			public void onSuccess(HttpBaseBean result, String resultStatus) {
				// Status "0" counts as success. Any other result replaces the pending timeout with
				// an immediate message 2, showing the retry dialog at once.
				if(result!=null && result.getStatus().equals("0")){
					dismissLoadingDialog();
					Log.i(TAG, "------------上传TUTK密码成功");
					CustomLog.i("--------------------有变动2");
					ICamGlobal.isNeedRefreshDeviceList = true;
					// The device is added to the in-memory list before the main screen opens.
					deviceUpdate();
					jumpToMainActivity();
				}else{
					handler.removeMessages(2);
					handler.sendEmptyMessage(2);
				}
			}
		}, new HttpError() {
			
			@Override
			public void onError(Throwable error) {
				// A network error here only closes the loading dialog; the pending timeout message
				// stays queued.
				dismissLoadingDialog();
				Log.i(TAG, "------------上传TUTK密码失败");
			}
		}));
	}
	
    private void showToastMsg(String msg) {
        ToastCustom.ShowToastString(MainApplication.getApplication(), msg);
    }

    public void showToastMsg(int strId) {
    	ToastCustom.ShowToastString(MainApplication.getApplication(), strId);
    }
    
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_back:
		// The back arrow and the success button both just close the screen.
		case R.id.btn_next_step:
			finish();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Builds a Device with a fixed nickname, the gateway ID and password, and the tutk credentials
	 * collected on this screen.
	 */
	private void deviceUpdate(){
		Device device_item = new Device();
		device_item.setDevice_nick(getResources().getString(
				R.string.desktop_video_camera));
		device_item.setGate_id(gwID);
		device_item.setGate_passwd(passGw);
		device_item.setTutk_id(tutk_uid);
		device_item.setTutk_passwd(tutk_passwd);
		ICamGlobal.getInstance().getDeviceList().add(device_item);
	}
	
	private void jumpToMainActivity(){
		Intent intent = new Intent();
		intent.setClass(this, MainActivity.class);
		startActivity(intent);
		finish();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		flag = true;
		// All pending messages are cleared and flag is set, so no late retry reconnects after
		// destroy. Unregistering matches the EventBus registration in onCreate.
		handler.removeCallbacksAndMessages(null);
		mAccountManger.logoutAccount();
		EventBus.getDefault().unregister(this);
	}
}
