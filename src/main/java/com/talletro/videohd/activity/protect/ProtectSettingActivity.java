/*
 * Reads and toggles motion-detection arming on a camera over the TUTK IOTC session. initData
 * connects a MyCamera using the credentials of SingleFactory.deu's device entity, sends capability
 * requests and a settings request, and shows a loading dialog. receiveIOCtrlData forwards every
 * reply from that camera to the handler, using the IO control type as the message code. A 807
 * reply is kept as the settings buffer: its first four bytes give the arming switch, and only then
 * are the views built. Toggling the checkbox rewrites those four bytes and sends the buffer back
 * as an 804 request. onDestroy detaches from and closes the camera.
 */
package com.talletro.videohd.activity.protect;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.Camera;
import com.tutk.IOTC.IRegisterIOTCListener;
import com.tutk.IOTC.Packet;
import com.tutk.P2PCam264.MyCamera;
import com.talletro.gs.factory.SingleFactory;
import com.talletro.videohd.activity.maindevice.bean.Device;
import com.talletro.videohd.control.base.BaseFragmentActivity;
import com.talletro.videohd.utils.CustomLog;
import com.talletro.videohd.utils.DateUtil;

import zennozo.talletro.cc.cateye.entity.DeviceEntity;
import zennozo.talletro.cloud.home.R;

public class ProtectSettingActivity extends BaseFragmentActivity implements
		View.OnClickListener, IRegisterIOTCListener {

	private int position;
	private MyCamera mCamera = null;
	private String gwID;
	private String gwIDPasswd;
	private String tutkID;
	private String tutk_passwd;
	private byte[] getData ;
	private CheckBox checkBox_montion_detect;
	private CheckBox checkBox_cry_detect;
	private CheckBox checkBox_air_quality;
	private LinearLayout ll_motion_setting ;
	private TextView tv_motion_setting;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The Device fields read below are stored, but the camera connection in initData takes its
		// credentials from SingleFactory.deu instead.
		position = app.getCurrentDevice();
		if (position >= 0) {
			tutkID = ((Device) app.getDeviceList().get(position)).getTutk_id();
			tutk_passwd = ((Device) app.getDeviceList().get(position)).getTutk_passwd();
			gwID = ((Device) app.getDeviceList().get(position)).getGate_id().trim();
			gwIDPasswd = ((Device) app.getDeviceList().get(position)).getGate_passwd().trim();

			initData();
			
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// The listener is removed before stopping and disconnecting. mCamera is then nulled, so
		// receiveIOCtrlData ignores any late callback.
		if (mCamera != null) {
			mCamera.unregisterIOTCListener(this);
			mCamera.stop(0);
			mCamera.disconnect();
			mCamera = null;
		}
		super.onDestroy();
	}
	
	private void initMoveData() {
	}
	/**
	 * -1 means no settings reply yet; initViews only sets the checkbox for 0 or 1.
	 */
	private int enableswitch =-1;
	
	private void initData() {

		if (position != -1) {
			DeviceEntity tempMy = SingleFactory.deu.getDeviceEntity();
			// Uses the fixed name "test" and the user "admin" with the entity's trimmed TUTK
			// password.
			MyCamera localMyCamera = new MyCamera("test",tempMy.getTutkid(), "admin",tempMy.getTutkidPwd().trim());
			localMyCamera.registerIOTCListener(this);
			localMyCamera.connect(tempMy.getTutkid(), tempMy.getTutkidPwd().trim());
			localMyCamera.start(0, "admin", tempMy.getTutkidPwd().trim());
			localMyCamera.sendIOCtrl(0,	808,AVIOCTRLDEFs.SMsgAVIoctrlGetSupportStreamReq.parseContent());
			localMyCamera.sendIOCtrl(0,816,AVIOCTRLDEFs.SMsgAVIoctrlDeviceInfoReq.parseContent());
			localMyCamera.sendIOCtrl(0,810,AVIOCTRLDEFs.SMsgAVIoctrlGetAudioOutFormatReq.parseContent());
			localMyCamera.LastAudioMode = 0;
			mCamera = localMyCamera;
			mCamera.registerIOTCListener(this);
			mCamera.resetEventCount();
			if (mCamera.isSessionConnected() == false) {
			}
			// 发送获取摄像机警戒功能请求
			mCamera.sendIOCtrl(0, 806, new byte[]{0});
			// A 124-byte buffer is ready for handleSafeData even before any reply arrives. A 807
			// reply replaces it with the received array.
			getData = new byte[124];
			showLoadingDialog(getString(R.string.common_being_loadding));
		} else {
			finish();
		}
	}
	
	/**
	 * Created on the main thread, so view updates from camera callbacks run there. Code 23 is an
	 * internal message posted after the settings are parsed.
	 */
	private final Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			Bundle data = msg.getData();
			// Null for code 23, which is sent with no data; only the 807 case uses it.
			byte[] byteArr = data.getByteArray("data");

			switch (msg.what) {
			case 805:
				 showToastMsg("设置成功");
				break;
			case 807:
				getDeviceSafeProtectSetting(byteArr);
				// The loading dialog closes even when the reply is empty and nothing is parsed.
				dismissLoadingDialog();
				break;
			case 23:
				initViews();
				break;
			}
			super.handleMessage(msg);
		}
	};
	
	private void getDeviceSafeProtectSetting(byte[] data) {
		if(data.length>0){
			getData = data;
			CustomLog.i("------------数据长度"+data.length);
			// Reads the arming switch from bytes 0 to 3 of the reply, then posts 23 so the views
			// are built with the known value.
			enableswitch = DateUtil.bytesToInt(data,0);
			handler.sendEmptyMessage(23);
		}
	}
	/**
	 * The checkbox state is set before its listener is attached, so showing the initial value does
	 * not send an 804 request.
	 */
	private void initViews(){
		ll_motion_setting = (LinearLayout) findViewById(R.id.ll_motion_setting);
		ll_motion_setting.setOnClickListener(this);
		checkBox_montion_detect = (CheckBox) findViewById(R.id.checkBox_montion_detect);
		if(enableswitch==1){
			checkBox_montion_detect.setChecked(true);
			ll_motion_setting.setVisibility(View.VISIBLE);
		}else if(enableswitch==0){
			checkBox_montion_detect.setChecked(false);
			ll_motion_setting.setVisibility(View.GONE);
		}
		checkBox_montion_detect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					CustomLog.i("--------------aaa");
					handleSafeData(true);
					ll_motion_setting.setVisibility(View.VISIBLE);
				}else{
					CustomLog.i("--------------bbb");
					handleSafeData(false);
					ll_motion_setting.setVisibility(View.GONE);
				}
				
			}
		});
		checkBox_cry_detect = (CheckBox) findViewById(R.id.checkBox_cry_detect);
		checkBox_air_quality = (CheckBox) findViewById(R.id.checkBox_air_quality);
		tv_motion_setting = (TextView) findViewById(R.id.tv_motion_setting);
	}	
	/**
	 * Writes 1 or 0 as little-endian into bytes 0 to 3 of the stored settings, giving 01 00 00 00
	 * for on. The remaining bytes are sent back unchanged. The handler's 805 case shows the
	 * success toast.
	 */
	private void handleSafeData( boolean isStart){
		//打开布防 修改布防开关
		if(isStart){ 
	           	byte[] enableSw = Packet.intToByteArray_Little(1); //布防启动
	    		System.arraycopy(enableSw, 0, getData, 0, 4);
		}else{ //如果关闭
			byte[] enableSw = Packet.intToByteArray_Little(0);
			System.arraycopy(enableSw, 0, getData, 0, 4);
		}
		if (mCamera != null) { 
			mCamera.sendIOCtrl(0, 804, AVIOCTRLDEFs.SMsgAVIoctrlSetMotionDetectReq.parseContent(getData));
		}
		Log.i("IOTCamera", "------startDetect now");
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_back:
			Log.i("IOTCamera", "-------id == R.id.titlebar_back");
			finish();
			break;
		case R.id.ll_motion_setting:		
			showActivity(this, SafeProtectSettingActivity.class);
		
			break;
		default:
			break;
		}
	}

	@Override
	protected void setViewContent() {
		setContentView(R.layout.activity_protect_setting);
	}

	@Override
	protected String getActivityTitle() {
		return getResources().getString(R.string.police_setting);
	}

	@Override
	public void receiveFrameData(Camera camera, int sessionChannel, Bitmap bmp) {

	}

	@Override
	public void receiveFrameInfo(Camera camera, int sessionChannel,
			long bitRate, int frameRate, int onlineNm, int frameCount,
			int incompleteFrameCount) {

	}

	@Override
	public void receiveSessionInfo(Camera camera, int resultCode) {

	}

	@Override
	public void receiveChannelInfo(Camera camera, int sessionChannel,
			int resultCode) {

	}

	@Override
	public void receiveIOCtrlData(Camera camera, int sessionChannel,
			int avIOCtrlMsgType, byte[] byteArr) {
		// Drops replies from other cameras and any reply arriving after onDestroy.
		if (mCamera == null || mCamera != camera) {
			return;
		}
		// The raw reply travels under the "data" key and the IO control type becomes msg.what, so
		// the handler switches on the camera's message types.
		Bundle bdl = new Bundle();
		bdl.putByteArray("data", byteArr);
		Message msg = handler.obtainMessage();
		msg.what = avIOCtrlMsgType;
		msg.setData(bdl);
		handler.sendMessage(msg);
	}

	@Override
	public void recvH264DecodedData(Camera camera, int i,byte[] bytes) {
		Log.i("ProtectSettingActivity", "----- recvH264DecodedData");
	}
	

	@Override
	public void receiveFrameDataForMediaCodec(Camera camera, int sessionChannel,
			byte[] frameBuffer, int bufCount, int frmNo, byte[] paramArr,
			boolean isIframe, int paramInt4) {

	}

}
