/*
 * Shows and edits one camera's settings. It opens a TUTK camera session, sends query commands, and
 * turns each reply into a label on screen. Replies arrive through receiveIOCtrlData, are posted to
 * a main-thread Handler keyed by command number, and are decoded there; choices from bottom popups
 * and dialogs go back out as sendIOCtrl commands. Firmware update runs in order: the version XML
 * is parsed, the file is downloaded unless already stored, then pushed over a socket to the IP and
 * port decoded from the device-info reply. Rename and unbind go to SingleFactory.bc, whose results
 * reach the same Handler through the listener set in onResume.
 */
package com.talletro.videohd.activity.setting;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.talletro.ihome.wan.util.MD5Util;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.Camera;
import com.tutk.IOTC.IRegisterIOTCListener;
import com.tutk.P2PCam264.MyCamera;
import com.talletro.cloudhome.task.h.imp.CylincamSettingTaskResultListener;
import com.talletro.gs.assist.ContentManageCenter;
import com.talletro.gs.factory.SingleFactory;
import com.talletro.videohd.activity.protect.ProtectSettingActivity;
import com.talletro.videohd.activity.protect.ShareSettingActivity;
import com.talletro.videohd.activity.useraccount.ChangePwdActivity;
import com.talletro.videohd.activity.videoplay.CylincamPlayVideoActivity;
import zennozo.talletro.cc.cateye.activity.MainApplication;
import com.talletro.videohd.control.SPConstants;
import com.talletro.videohd.control.base.BaseFragmentActivity;
import com.talletro.videohd.support.http.api.HttpDeviceApi;
import com.talletro.videohd.support.http.api.HttpDeviceUpdateApi;
import com.talletro.videohd.support.http.base.HttpError;
import com.talletro.videohd.support.http.base.HttpRequestQueque;
import com.talletro.videohd.support.http.base.HttpSuccess;
import com.talletro.videohd.support.http.bean.HttpBaseBean;
import com.talletro.videohd.support.localnet.SocketManager;
import com.talletro.videohd.tools.service.ConnectGateService;
import com.talletro.videohd.utils.CustomLog;
import com.talletro.videohd.utils.DateUtil;
import com.talletro.videohd.utils.IotUtil;
import com.talletro.videohd.utils.StringTool;
import com.talletro.videohd.utils.VerifyTool;
import com.talletro.videohd.view.ActionPopupItem;
import com.talletro.videohd.view.ButtomPopup;
import com.talletro.videohd.view.CustomDialogShowMsg;
import com.talletro.videohd.view.ToastCustom;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import zennozo.talletro.cc.cateye.entity.DeviceEntity;
import zennozo.talletro.cc.cateye.utils.MessageUtil;
import zennozo.talletro.cc.cateye.view.CustomToast;
import zennozo.talletro.cc.v6.activity.MainActivity;
import zennozo.talletro.cloud.home.R;

public class SetCameraActivity extends BaseFragmentActivity implements View.OnClickListener, ButtomPopup.OnPopupItemOnClickListener, IRegisterIOTCListener {
	private final String TAG = "SetCameraFragment";
	private LinearLayout lindeskSettingLanuage, lindeskFormatSDCard, linCamVersion;
	private TextView tv_camera_name, tv_current_wifi, tv_desk_version, tv_sound_size, tv_switch_red, tv_storage_status, tv_settinglanuage_type;
	private LinearLayout linearLayout, camera_name_lin;
	private ButtomPopup buttomPopup;
	/**
	 * Built while the activity object is constructed, so SingleFactory.ctx must already be set.
	 * Index order matches the item values 0, 1 and 2 given in showPicSelectPop.
	 */
	private String buttomSpiners[] = new String[] {
			SingleFactory.ctx.getString(R.string.red_automatic),
			SingleFactory.ctx.getString(R.string.red_on),
			SingleFactory.ctx.getString(R.string.red_off) };
	/**
	 * Entries map in order to the popup item values 3, 4, 5, 6 and 9 given in showSoundSelectPop.
	 */
	private String buttomSpeak[] = new String[] {
			SingleFactory.ctx.getString(R.string.play_silence),
			SingleFactory.ctx.getString(R.string.desktop_sound_low),
			SingleFactory.ctx.getString(R.string.desktop_sound_middle),
			SingleFactory.ctx.getString(R.string.desktop_sound_high),
			SingleFactory.ctx.getString(R.string.desktop_sound_shigh) };
	/**
	 * Entries map to item values 7 and 8 in showLanguageSelectPop.
	 */
	private String buttomLanguage[] = new String[] {
			SingleFactory.ctx.getString(R.string.desk_language_chinese),
			SingleFactory.ctx
					.getString(R.string.desk_language_english) };
	private final int ACTIVITY_RESULT_DEFAULT_WITH_DATA = 0;
	private final int ACTIVITY_RESULT_ONE_WITH_DATA = 1;
	private final int ACTIVITY_RESULT_TWO_WITH_DATA = 2;
	private final int ACTIVITY_SEVEN_CROPIMAGE_WITH_DATA = 7;
	private final int ACTIVITY_EIGHT_CROPIMAGE_WITH_DATA = 8;
	private final int ACTIVITY_RESULT_THREE_WITH_DATA = 3;
	private final int ACTIVITY_FOUR_CROPIMAGE_WITH_DATA = 4;
	private final int ACTIVITY_FIFTH_CROPIMAGE_WITH_DATA = 5;
	private final int ACTIVITY_SIX_CROPIMAGE_WITH_DATA = 6;
	private final int ACTIVITY_SIX_CROPIMAGE_WITH_NINE = 9;
	private HttpRequestQueque httpRequestQueque;
	private HttpDeviceUpdateApi httpDeviceUpdateApi;
	private TextView boyText, grilText;
	private boolean isRunning = false;
	private String deskPath = null; // 桌面path
	private Dialog popDialog = null;
	private Dialog sexDialog = null;
	/**
	 * Formats gigabytes with at most two decimals: 14.987 becomes "14.99" and 15.0 becomes "15".
	 */
	DecimalFormat df = new DecimalFormat("#.##");
	/**
	 * The one camera session. It is set in initData and used by every sendIOCtrl, and
	 * receiveIOCtrlData compares against it to drop replies from other Camera objects.
	 */
	private MyCamera mCamera = null;
	private DeviceEntity de;
	private String tutkID, tutk_passwd;
	private String gwID, gwIDPasswd;
	/**
	 * Version text decoded from the 8196 reply. It is null until then, which makes pullParse stop
	 * with a toast.
	 */
	private String cameraVersion;
	/**
	 * SD card flag from the 10288 reply. It stays -1 until that reply arrives, and the format
	 * prompt in onClick opens only when it is 0.
	 */
	private int sdexist = -1;
	private LinearLayout linSoundSize, lineSettingRed, lin_police_setting;
	private LinearLayout lin_camera_unbind, lin_change_gatepasswd;
	private CheckBox checkBox_environment_data;
	/**
	 * Firmware address, set by pullParse from the url element.
	 */
	private String url;
	private SocketManager socketManager;
	/**
	 * filename is the last path segment of url. ipAddress and port come from parseDeviceInfo and
	 * are where transfile sends the firmware.
	 */
	private String filename, ipAddress;
	private int port;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Read first because initView and initData both use de and tutkID. initEvents then needs
		// the views found by initView, so the three init calls keep this order.
		de = SingleFactory.deu.getDeviceEntity();
		CylincamPlayVideoActivity.selectCamera(de);
		tutkID = de.getTutkid();
		tutk_passwd = de.getTutkidPwd();
		gwID = ContentManageCenter.gwId;
		gwIDPasswd = ContentManageCenter.getGwPwd();
		httpRequestQueque = new HttpRequestQueque(SetCameraActivity.this);
		httpDeviceUpdateApi = new HttpDeviceUpdateApi(SetCameraActivity.this);
		// Set before any click, so the reply to httpDeviceUpdateApi.add in onClick reaches
		// pullParse.
		httpDeviceUpdateApi
				.setOnVersionListener(new HttpDeviceUpdateApi.OnVersionSuccessListern() {

					@Override
					public void onVersionSuccess(String string) {
						Log.i("SetCameraFragment", "--------------onSuccess"
								+ string);
						pullParse(string);
					}

				});
		initView();
		initEvents();
		initData();
	}

	public void initView() {
		linCamVersion = (LinearLayout) findViewById(R.id.lin_firmware_update);
		lindeskSettingLanuage = (LinearLayout) findViewById(R.id.lindesk_setting_lanuage);
		camera_name_lin = (LinearLayout) findViewById(R.id.camera_name_lin);
		lin_change_gatepasswd = (LinearLayout) findViewById(R.id.lin_change_gatepasswd);
		linSoundSize = (LinearLayout) findViewById(R.id.lin_sound_size);
		lindeskFormatSDCard = (LinearLayout) findViewById(R.id.lindesk_storage_status);
		lineSettingRed = (LinearLayout) findViewById(R.id.ll_switch_red);
		// 解绑
		lin_camera_unbind = (LinearLayout) findViewById(R.id.lin_camera_unbind);
		lin_police_setting = (LinearLayout) findViewById(R.id.lin_police_setting);
		tv_storage_status = (TextView) findViewById(R.id.tv_storage_status);
		tv_desk_version = (TextView) findViewById(R.id.tv_desk_version);
		tv_sound_size = (TextView) findViewById(R.id.tv_sound_size);
		tv_switch_red = (TextView) findViewById(R.id.tv_switch_red);
		tv_settinglanuage_type = (TextView) findViewById(R.id.tv_settinglanuage_type);
		tv_camera_name = (TextView) findViewById(R.id.tv_camera_name);
		tv_current_wifi = (TextView) findViewById(R.id.tv_current_wifi);
		tv_camera_name.setText(de.getDeviceNick());

		checkBox_environment_data = (CheckBox) findViewById(R.id.checkBox_environment_data);
		// The checkbox starts from the preference saved under tutkID, and every change is written
		// back under the same key.
		if (SPConstants.getPreferences().getDeviceEpData(tutkID)) {
			checkBox_environment_data.setChecked(true);
		}
		checkBox_environment_data
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							SPConstants.getPreferences().setDeviceEpData(
									tutkID, true);
						} else {
							SPConstants.getPreferences().setDeviceEpData(
									tutkID, false);
						}
					}
				});
		getCheckStatus();
	}

	public void initData() {

		final DeviceEntity tempMy = SingleFactory.deu
				.getDeviceEntity();
		// Connects with user "admin" and the trimmed TUTK password, starts channel 0, then queues
		// three requests built by AVIOCTRLDEFs before the extra queries in getDeviceInfo.
		MyCamera localMyCamera = new MyCamera("test", tempMy.getTutkid(),
				"admin", tempMy.getTutkidPwd().trim());
		localMyCamera.registerIOTCListener(this);
		localMyCamera.connect(tempMy.getTutkid(), tempMy.getTutkidPwd().trim());
		localMyCamera.start(0, "admin", tempMy.getTutkidPwd().trim());
		localMyCamera.sendIOCtrl(0, 808, AVIOCTRLDEFs.SMsgAVIoctrlGetSupportStreamReq
				.parseContent());
		localMyCamera.sendIOCtrl(0, 816,
				AVIOCTRLDEFs.SMsgAVIoctrlDeviceInfoReq.parseContent());
		localMyCamera.sendIOCtrl(0, 810, AVIOCTRLDEFs.SMsgAVIoctrlGetAudioOutFormatReq
				.parseContent());
		localMyCamera.LastAudioMode = 0;
		// From here on, localMyCamera and mCamera are the same object.
		mCamera = localMyCamera;
		mCamera.registerIOTCListener(this);
		mCamera.resetEventCount();

		// Must run after mCamera is assigned, since getDeviceInfo sends through it.
		getDeviceInfo();

		// Created here so it exists before any firmware push reaches transfile.
		socketManager = new SocketManager();
		Intent intent = new Intent(SetCameraActivity.this,
				ConnectGateService.class);
		// 绑定网关服务：连上摄像机的网关，修改网关密码经它发出
		bindService(intent, gateConnection, BIND_AUTO_CREATE);
	}

	/**
	 * Bound in initData and unbound in onDestroy. On connect it asks the service to connect to the
	 * gateway; a disconnect is ignored.
	 */
	private final ServiceConnection gateConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			((ConnectGateService.ServiceBinder) service).getService().connectGate();
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
		}
	};

	public void initEvents() {
		linSoundSize.setOnClickListener(this);
		lindeskSettingLanuage.setOnClickListener(this);
		lindeskFormatSDCard.setOnClickListener(this);
		linCamVersion.setOnClickListener(this);
		lineSettingRed.setOnClickListener(this);
		lin_camera_unbind.setOnClickListener(this);
		camera_name_lin.setOnClickListener(this);
		// 网关密码
		lin_change_gatepasswd.setOnClickListener(this);
		lin_police_setting.setOnClickListener(this);
		findViewById(R.id.lin_camera_share).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.lin_sound_size:
			linSoundSize.setTag("pressed");
			showSoundSelectPop();
			break;
		case R.id.camera_name_lin:
			CustomDialogShowMsg.showEditTitleMsg(this,
					this, "请输入摄像机名字", "取消", "确定",
					new CustomDialogShowMsg.CallBackDialog() {

						@Override
						public void onCancle(Dialog dialog) {

						}

						@Override
						public void onConfirm(Dialog dialog,
								String name) {
							if (name != null) {
								Log.i("IOTCamera",
										"-----------activity_layout_del"
												+ name);
							}
							// updateName is stored before the rename call because the 6148 branch
							// of the handler reads it back to update the label and the
							// DeviceEntity. An empty name only shows a toast.
							if (!StringTool.isEmpty(name)) {
								ContentManageCenter.updateName = name;
								SingleFactory.bc
										.updateCameraName(
												ContentManageCenter.devID,
												ContentManageCenter.updateName);
							} else {
								showToastMsg(R.string.common_input_letters_sercet);
							}
						}
					});
			break;
		case R.id.ll_switch_red:
			lineSettingRed.setTag("pressed");
			showPicSelectPop();
			break;
		case R.id.lindesk_storage_status:
			// The prompt appears only after a 10288 reply set sdexist to 0; with -1 or any other
			// value the tap does nothing. Confirm sends 10293 with one zero byte and opens a
			// loading dialog that the 10294 branch closes.
			if (sdexist == 0) { // 格式化
				CustomDialogShowMsg.showTitleMsg(context, this,
						"警告", "您确定格式化SD卡", "取消", "确定",
						new CustomDialogShowMsg.CallBackDialog() {

							@Override
							public void onConfirm(Dialog dialog, String string) {
								mCamera.sendIOCtrl(0, 10293, new byte[] { 0 });
								Log.i(TAG, "--------0");
								dialog.dismiss();
								showLoadingDialog(getString(R.string.desk_broadcast_formatsdcardbeing));
							}

							@Override
							public void onCancle(Dialog dialog) {
								dialog.dismiss();
							}
						});
			}
			break;
		case R.id.lindesk_setting_lanuage:
			lindeskSettingLanuage.setTag("pressed");
			showLanguageSelectPop();
			break;
		case R.id.lin_firmware_update:
			// Starts the version check; the answer comes back through the listener set in
			// onCreate.
			httpDeviceUpdateApi.add();
			break;
		case R.id.lin_change_gatepasswd:
			Intent intent = new Intent();
			intent.setClass(SetCameraActivity.this, ChangePwdActivity.class);
			intent.putExtra("flag", "gate");
			startActivity(intent);
			break;
		case R.id.lin_police_setting:
			showActivity(this, ProtectSettingActivity.class);
			break;
		case R.id.lin_camera_unbind:
			CustomDialogShowMsg.showTitleMsg(context, this,
					"警告", "您确定解绑摄像机", "取消", "确定",
					new CustomDialogShowMsg.CallBackDialog() {

						@Override
						public void onConfirm(Dialog dialog, String string) {
							// unbindDevId is copied from devID just before the call, so it names
							// the device being unbound.
							ContentManageCenter.unbindDevId = ContentManageCenter.devID;
							SingleFactory.bc
									.unbindDevice(ContentManageCenter.unbindDevId);
							dialog.dismiss();
						}

						@Override
						public void onCancle(Dialog dialog) {
							dialog.dismiss();
						}
					});
			break;
		case R.id.lin_camera_share:
			showActivity(this, ShareSettingActivity.class);
			break;
		// These two ids belong to the dialog built in ShowSexDialog; both only close it.
		case R.id.dialog_edit_btn_cancel:
			sexDialog.dismiss();
			break;
		case R.id.dialog_edit_btn_confirm:
			sexDialog.dismiss();
			break;
		default:
			break;
		}
	}

	// 〔解析版本更新信息〕
	public void pullParse(String xmlData) {
		// Each element read fills one local, and url fills the field. An element seen twice keeps
		// its last value, and a parse exception keeps whatever was read up to that point.
		String versionCode = "", versionName = "", remindTimes = "", devmodel = "", fwmodel = "";
		try {

			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser xmlPullParser = factory.newPullParser();
			xmlPullParser.setInput(new StringReader(xmlData));
			int eventType = xmlPullParser.getEventType();
			String versionTxts = "";
			while (eventType != XmlPullParser.END_DOCUMENT) {
				// The name is read before the switch, so both tag branches see the current
				// element. nextText moves the parser to that element's end tag, and next then
				// steps past it.
				String nodeName = xmlPullParser.getName();
				switch (eventType) {
				case XmlPullParser.START_TAG: {
					if ("versionCode".equals(nodeName)) {
						versionCode = xmlPullParser.nextText();
					} else if ("versionName".equals(nodeName)) {
						versionName = xmlPullParser.nextText();
					} else if ("remindTimes".equals(nodeName)) {
						remindTimes = xmlPullParser.nextText();
					} else if ("devmodel".equals(nodeName)) {
						devmodel = xmlPullParser.nextText();
					} else if ("fwmodel".equals(nodeName)) {
						fwmodel = xmlPullParser.nextText();
					} else if ("versionTxts".equals(nodeName)) {
						versionTxts = xmlPullParser.nextText();
					} else if ("url".equals(nodeName)) {
						url = xmlPullParser.nextText();
					}
					break;
				}
				case XmlPullParser.END_TAG: {
					if ("versionInfo".equals(nodeName)) {
						Log.d(TAG, "-------versionCode: " + versionCode);
						Log.d(TAG, "--------versionName: " + versionName);
						Log.d(TAG, "---------remindTimes: " + remindTimes);
						Log.d(TAG, "-----------devmodel: " + devmodel);
						Log.d(TAG, "-----------fwmodel: " + fwmodel);
						Log.d(TAG, "---------versionTxts: " + versionTxts);
						Log.d(TAG, "---------url: " + url);
					}
					break;
				}
				default:
					break;
				}
				eventType = xmlPullParser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 比較
		if (StringTool.isEmpty(versionCode) || StringTool.isEmpty(cameraVersion)) {
			showToastMsg(R.string.play_refresh_video_descagain);
			return;
		}
		// Only the characters at index 17 and 18 of the camera version are compared, as strings.
		// "12".compareTo("10") is positive and starts an update, equal strings show the up-to-date
		// toast, and a negative result only logs.
		String tempCameraVersion = cameraVersion.substring(17, 19);
		Log.i(TAG, "-------------" + tempCameraVersion);
		int result = versionCode.compareTo(tempCameraVersion);
		if (result > 0) {
			Log.i(TAG, "-------------服务器版本大" + result);
			// For example, a url ending in /cam.bin gives filename "cam.bin".
			filename = url.substring(url.lastIndexOf("/") + 1);
			// 获取指定路径下的所有文件
			File[] listFiles = new File(IotUtil.getCameraVersionUpdatePath())
					.listFiles();
			// A file with the same name already in the update folder is sent at once without
			// downloading.
			if (listFiles != null && listFiles.length > 0) {
				for (File file : listFiles) {
					Log.i(TAG, "-------------服务器版本大" + file.getName());
					if (file.getName().equals(filename)) {
						// 说明有文件只需要传送过去
						transfile();
						return;
					}
				}
			}
			// Otherwise the file is downloaded into that folder, and transfile runs from the
			// download's onSuccess.
			File fileTemp = new File(IotUtil.getCameraVersionUpdatePath(),
					filename);
			xUtilsHttpUtilDonLoadFile(url, fileTemp);
			Log.i(TAG, "-------------一样大" + filename);
		} else if (result == 0) {
			showToastMsg(getString(R.string.setting_version_update_last));
		} else if (result < 0) {
			Log.i(TAG, "-------------服务器版本小" + result);
		}
	}

	public void xUtilsHttpUtilDonLoadFile(String url, File fileTemp) {
		Log.i(TAG, "-------------一样大" + fileTemp.getPath());
		// Shown in onStart and dismissed on both success and failure; only success goes on to
		// transfile.
		final ProgressDialog dialog = new ProgressDialog(this);
		dialog.setCancelable(true);
		dialog.setTitle("下载中");
		dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		HttpUtils http = new HttpUtils();

		http.download(url, fileTemp.getPath(), true, true,
				new RequestCallBack<File>() {

					@Override
					public void onStart() {
						dialog.show();
						Log.i("start",
								"-----------------onStart: start download...");
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
						Log.i("downloading",
								"---------------onLoading:total： " + total
										+ "downloaded" + current);
						// total and current are longs, cast to int for the dialog.
						dialog.setMax((int) total);
						dialog.setProgress((int) current);
					}

					@Override
					public void onSuccess(ResponseInfo<File> responseInfo) {
						dialog.dismiss();
						transfile();
						Log.i("完成", "---------------onStart: 下载完成");
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						dialog.dismiss();
						Log.i("取消", "------------onStart: 下载失败"
								+ error.toString());
					}
				});

	}

	private void transfile() {
		showLoadingDialog(getString(R.string.common_device_updateing));
		// The socket send blocks, so it runs on a new thread. The result goes back to the UI as
		// handler message 20 when the reply equals filename, and 21 for any other reply.
		Thread sendThread = new Thread(new Runnable() {
			@Override
			public void run() {
				String finalPath = IotUtil.getCameraVersionUpdatePath();
				// 获取指定路径下要传送的固件文件
				File file = new File(finalPath, filename);
				if (file.exists()) {
					Log.i("IOTCamera",
							"-----------activity_layout_del" + filename
									+ "file.getPath()" + file.getPath()
									+ ipAddress.trim());
					// ipAddress and port come from parseDeviceInfo, so a push depends on the 8196
					// reply having been handled.
					String response = socketManager.SendFile(filename,
							file.getPath(), ipAddress.trim(), port);
					dismissLoadingDialog();
					if (response.equals(filename)) {
						handler.sendEmptyMessage(20);
					} else {
						handler.sendEmptyMessage(21);
					}
				}
			}
		});
		sendThread.start();
	}

	/**
	 * Opens a connection to strurl and scans every header value for "filename", taking the text
	 * after the next '='. Each value is first re-decoded from ISO-8859-1 bytes as GBK. For
	 * example, "attachment; filename=cam.bin" yields "cam.bin". If nothing is found or the
	 * connection fails, it falls back to the last path segment of strurl. It returns null only
	 * when the connection, header map or key set is null.
	 */
	public static String getFileName(String strurl) {
		String filename = "";
		boolean isok = false;
		URL url;
		try {
			url = new URL(strurl);
			URLConnection urlConn = url.openConnection();
			if (urlConn == null) {
				return null;
			}
			Map<String, List<String>> hf = urlConn.getHeaderFields();
			if (hf == null) {
				return null;
			}
			Set<String> key = hf.keySet();
			if (key == null) {
				return null;
			}
			for (Iterator<String> iterator = key.iterator(); iterator.hasNext();) {
				String skey = (String) iterator.next();
				List<String> values = hf.get(skey);
				for (String value : values) {
					try {
						value = new String(value.getBytes("ISO-8859-1"), "GBK");
						int location = value.indexOf("filename");
						if (location >= 0) {
							value = value.substring(location
									+ "filename".length());
							filename = value.substring(value.indexOf("=") + 1);
							isok = true;
						}
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
				// isok ends the scan after the first header with a match, but later values of that
				// same header can still overwrite filename.
				if (isok) {
					break;
				}
			}
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (filename == null || "".equals(filename)) {
			filename = strurl.substring(strurl.lastIndexOf("/") + 1);
		}
		return filename;
	}

	/**
	 * Only a non-null result with status "0" counts as success: a toast, then the loading dialog
	 * closes, then MainActivity opens. The error callback closes the loading dialog.
	 */
	private void execUnbindDevice() {
		showLoadingDialog(getResources().getString(R.string.common_being_unbinding));
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("deviceId", ContentManageCenter.getGwPwd());
		httpRequestQueque.addPostJsonDevice(HttpDeviceApi.unbindUserDevice(
				hashMap, new HttpSuccess<HttpBaseBean>() {
					@Override
					public void onSuccess(HttpBaseBean result,
							String resultStatus) {
						if (result != null) {
							if (result.getStatus().equals("0")) {
								showToastMsg(getResources().getString(
										R.string.desktop_unbind_success));
								CustomLog.i("--------------------有变动3");
								dismissLoadingDialog();
								skipActivity(SetCameraActivity.this,
										MainActivity.class);
					
							}
						}
						Log.i("SetCameraFragment", "-------------设备绑定成功"
								+ resultStatus);
					}
				}, new HttpError() {
					@Override
					public void onError(Throwable arg0) {
						dismissLoadingDialog();
						Log.i("SetCameraFragment", "-------------设备绑定失败");
					}
				}));
	}

	private void gotoMain() {

	}

	// 红外夜视选择布局
	private void showPicSelectPop() {
		// buttomPopup is shared by the three pickers, so cleanAction clears the previous picker's
		// items before new ones are added.
		if (buttomPopup == null)
			buttomPopup = new ButtomPopup(SetCameraActivity.this, -1, -1, this);
		else
			buttomPopup.cleanAction();

		buttomPopup.addAction(new ActionPopupItem(buttomSpiners[0], false, 0,
				false));
		buttomPopup.addAction(new ActionPopupItem(buttomSpiners[1], false, 1,
				false));
		buttomPopup.addAction(new ActionPopupItem(buttomSpiners[2], false, 2,
				false));

		// linearLayout is the root found in setViewContent and anchors the popup.
		buttomPopup.show(linearLayout);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with bindService in initData. The camera is then detached from this listener,
		// channel 0 is stopped and the session is closed.
		unbindService(gateConnection);
		if (mCamera != null) {
			mCamera.unregisterIOTCListener(this);
			mCamera.stop(0);
			mCamera.disconnect();
		}
	}

	// 声音选择布局
	private void showSoundSelectPop() {
		if (buttomPopup == null)
			buttomPopup = new ButtomPopup(SetCameraActivity.this, -1, -1, this);
		else
			buttomPopup.cleanAction();

		buttomPopup.addAction(new ActionPopupItem(buttomSpeak[0], false,
				3, false));
		buttomPopup.addAction(new ActionPopupItem(buttomSpeak[1], false,
				4, false));
		buttomPopup.addAction(new ActionPopupItem(buttomSpeak[2], false,
				5, false));
		buttomPopup.addAction(new ActionPopupItem(buttomSpeak[3], false,
				6, false));
		// The fifth item uses value 9 because 7 and 8 belong to the language picker.
		buttomPopup.addAction(new ActionPopupItem(buttomSpeak[4], false,
				9, false));
		buttomPopup.show(linearLayout);
	}

	// 语言选择布局
	private void showLanguageSelectPop() {
		if (buttomPopup == null)
			buttomPopup = new ButtomPopup(SetCameraActivity.this, -1, -1, this);
		else
			buttomPopup.cleanAction();

		buttomPopup.addAction(new ActionPopupItem(buttomLanguage[0], false, 7,
				false));
		buttomPopup.addAction(new ActionPopupItem(buttomLanguage[1], false, 8,
				false));
		buttomPopup.show(linearLayout);
	}

	public void ShowSexDialog() {
		// Both buttons route to onClick, which only dismisses. The two text views also use this
		// activity as listener, but onClick has no case for them.
		sexDialog = new Dialog(this, R.style.processDialog);
		sexDialog.setContentView(R.layout.dialog_edit_sex_layout);

		sexDialog.findViewById(R.id.dialog_edit_btn_confirm).setOnClickListener(
				this);

		sexDialog.findViewById(R.id.dialog_edit_btn_cancel).setOnClickListener(
				this);

		boyText = (TextView) sexDialog.findViewById(R.id.dialog_edit_boy_text);
		grilText = (TextView) sexDialog.findViewById(R.id.dialog_edit_gril_text);
		boyText.setOnClickListener(this);
		grilText.setOnClickListener(this);
		sexDialog.show();

	}

	protected void getCheckStatus() {

	}

	private void getDeviceInfo() {
		// Each query carries one zero byte on channel 0. Replies arrive via receiveIOCtrlData and
		// are decoded by command number in the handler. Queries 10299, 10303 and 10289 are sent
		// again after a matching setting is confirmed.
		mCamera.sendIOCtrl(0, 8195, new byte[] { 0 });
		mCamera.sendIOCtrl(0, 10299, new byte[] { 0 });
		mCamera.sendIOCtrl(0, 10289,
				new byte[] { 0 });
		mCamera.sendIOCtrl(0, 10303, new byte[] { 0 });
		mCamera.sendIOCtrl(0, 10281, new byte[] { 0 });
		mCamera.sendIOCtrl(0, 10311, new byte[] { 0 });
	}

	@Override
	public void onPopupItemClick(ActionPopupItem item, int position) {
		// Dispatches on mItemValue, which is distinct across the pickers (0–2, 3–6 and 9, 7–8), so
		// one switch serves all three.
		switch (item.mItemValue) {
		// Infrared bytes 2, 1 and 0 are the same values the 10300 branch shows as automatic, on
		// and off.
		case 0:
			// 红外开关：自动
			mCamera.sendIOCtrl(0, 10301, new byte[] { 2 });
			Log.i(TAG, "--------0");
			break;
		case 1:
			// 开
			mCamera.sendIOCtrl(0, 10301, new byte[] { 1 });
			Log.i(TAG, "--------1");
			break;
		case 2:
			// 关
			mCamera.sendIOCtrl(0, 10301, new byte[] { 0 });
			Log.i(TAG, "--------2");
			break;
		// The 10304 branch reads the byte back as unsigned. 10 falls into the lowest band, while
		// -68, -36, -24 and -2 are 188, 220, 232 and 254: the lower bounds of the low, middle,
		// high and super-high bands.
		case 3: // 静音
			mCamera.sendIOCtrl(0,
					10305,
					new byte[] { 10 });
			Log.i(TAG, "--------3");
			break;
		case 4: // 低
			mCamera.sendIOCtrl(0,
					10305,
					new byte[] { -68 });
			Log.i(TAG, "--------4");
			break;
		case 5: // 中
			mCamera.sendIOCtrl(0,
					10305,
					new byte[] { -36 });
			Log.i(TAG, "--------5");
			break;
		case 6: // 高
			mCamera.sendIOCtrl(0,
					10305,
					new byte[] { -24 });
			Log.i(TAG, "--------6");
			break;
		// The 10290 branch shows 1 as English and any other value as Chinese.
		case 7:
			// 中文language_type
			mCamera.sendIOCtrl(0, 10291, new byte[] { 2 });
			Log.i(TAG, "--------7");
			break;
		case 8:
			// 英文:
			mCamera.sendIOCtrl(0, 10291, new byte[] { 1 });
			Log.i(TAG, "--------8");
			break;
		case 9: // 超高
			mCamera.sendIOCtrl(0,
					10305,
					new byte[] { -2 });
			Log.i(TAG, "--------6");
			break;
		default:
			break;
		}

	}

	/**
	 * The video and session callbacks are left empty; this screen uses only receiveIOCtrlData.
	 */
	@Override
	public void receiveFrameData(Camera camera, int avChannel, Bitmap bmp) {

	}

	@Override
	public void receiveFrameInfo(Camera camera, int avChannel, long bitRate,
			int frameRate, int onlineNm, int frameCount,
			int incompleteFrameCount) {

	}

	@Override
	public void receiveSessionInfo(Camera camera, int resultCode) {

	}

	@Override
	public void receiveChannelInfo(Camera camera, int avChannel, int resultCode) {

	}

	@Override
	public void recvH264DecodedData(Camera camera, int avChannel,
			byte[] deccodeByte) {
		Log.i("SetCameraActivity", "----- recvH264DecodedData");
	}

	@Override
	public void receiveFrameDataForMediaCodec(Camera camera, int avChannel,
			byte[] frameData, int frameSize, int width, byte[] sPropBytes,
			boolean decodable, int headerSize) {

	}

	/**
	 * Created on the main thread with the activity, so every branch runs on the main looper and
	 * may touch views. data is null for empty messages such as 20, 21 and 100, and those branches
	 * do not read it.
	 */
	private final Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			Bundle bd = msg.getData();
			byte[] data = bd.getByteArray("data");
			switch (msg.what) {
			case 10300:// 获取红外灯响应
				int temp = DateUtil.bytesToInt(data, 0);
				if (temp == 2) {
					tv_switch_red.setText(R.string.red_automatic);
				} else if (temp == 1) {
					tv_switch_red.setText(R.string.red_on);
				} else if (temp == 0) {
					tv_switch_red.setText(R.string.red_off);
				}
				Log.i(TAG, "----------红外夜视效果" + temp);
				break;
			case 10302:// 设置红外灯
				// Re-sends the 10299 query that getDeviceInfo issues at start, instead of setting
				// the label locally.
				mCamera.sendIOCtrl(0, 10299, new byte[] { 0 });
				showToastMsg(R.string.action_settings_success);
				break;
			case 10304:// 获取当前声音大小响应
				int mSound = DateUtil.byteToChar(data[0]);
				// Bands are checked from the top down, so each threshold is a lower bound. For
				// example, 230 fails 232 but passes 220 and shows middle.
				if (mSound >= 254) {
					tv_sound_size.setText(R.string.desktop_sound_shigh);
				} else if (mSound >= 232) {
					tv_sound_size.setText(R.string.desktop_sound_high);
				} else if (mSound >= 220) {
					tv_sound_size.setText(R.string.desktop_sound_middle);
				} else if (mSound >= 188) {
					tv_sound_size.setText(R.string.desktop_sound_low);
				} else if (mSound >= 0) {
					tv_sound_size.setText(R.string.desktop_sound_mute);
				}
				Log.i(TAG, "----------声音" + Integer.toString(mSound));
				break;
			case 10306:// 设置声音大小响应
				mCamera.sendIOCtrl(0,
						10303,
						new byte[] { 0 });
				showToastMsg(R.string.action_settings_success);

				break;
			case 10294:// 格式化完成
				int formatCode = DateUtil.bytesToInt(data, 0);
				// 0 shows success and any other code shows failure. Both paths close the loading
				// dialog opened at confirm.
				if (formatCode == 0) {
					dismissLoadingDialog();
					showToastMsg(getResources().getString(
							R.string.desk_broadcast_formatsdcardSuccess));
				} else {
					dismissLoadingDialog();
					showToastMsg(getResources().getString(
							R.string.desk_broadcast_formatsdcardfail));
				}
				break;
			case 8196:// 获取摄像机参数
				// parseDeviceInfo also stores ipAddress and port, which transfile needs later.
				cameraVersion = parseDeviceInfo(data);
				tv_desk_version.setText(cameraVersion);
				
				break;
			case 20:
				showToastMsg(R.string.common_device_updateings);
				break;
			case 21:
				showToastMsg(R.string.common_device_updateingf);
				break;
			case 100: // 输入网关密码
				// On invalid input the branch posts 100 again, so the prompt returns until a 6 to
				// 16 character password is entered or it is cancelled.
				CustomDialogShowMsg.showTitleGateMsg(SetCameraActivity.this,
						SetCameraActivity.this, "请输入网关密码", "取消", "确定",
						new CustomDialogShowMsg.CallBackDialog() {

							@Override
							public void onCancle(Dialog dialog) {

							}

							@Override
							public void onConfirm(Dialog dialog, String string) {
								if (!StringTool.isEmpty(string)
										&& VerifyTool.isCheckLength(string, 6, 16)) {
									// The password is trimmed, upper-cased and MD5-hashed before
									// it replaces gwIDPasswd.
									gwIDPasswd = MD5Util.encrypt(string.trim()
											.toUpperCase());
									Log.i(TAG, "----------------密码");
									showLoadingDialog(getString(R.string.common_being_loadding));
								} else {
									ToastCustom.ShowToastString(MainApplication.getApplication(),
											R.string.common_input_letters_sercet);
									SetCameraActivity.this.handler.sendEmptyMessage(100);
								}
							}
						});
				break;
			case 10288:// 获取sd相关信息
				// Payload layout: status int at offset 0, presence flag at 4, total MB at 8 and
				// free MB at 12. A flag of -1 shows the no-card text and skips the sizes. For
				// example, total 30720 and free 15360 show "15G/30G".
				sdexist = -1;
				int status = DateUtil.bytesToInt(data, 0);
				sdexist = DateUtil.bytesToInt(data, 4);
				if (sdexist == -1) {
					tv_storage_status
							.setText(R.string.desktop_haveno_sd);
					break;
				}
				int totalMB = DateUtil.bytesToInt(data, 8);
				int freeMB = DateUtil.bytesToInt(data, 12);
				Log.i(TAG, "----------status" + status + "--sdexist" + sdexist
						+ "----totalMB" + totalMB + "---free" + freeMB);
				double tempVa = 1024.0;
				double totalD = (double) totalMB / tempVa;
				double freeD = (double) freeMB / tempVa;
				tv_storage_status.setText(df.format(freeD) + "G/"
						+ df.format(totalD) + "G");
				break;

			case 10290:// 获取语言
				int tempLag = DateUtil.bytesToInt(data, 0);
				if (tempLag == 1) {
					tv_settinglanuage_type.setText(R.string.setting_english);
				} else {
					tv_settinglanuage_type.setText(R.string.setting_chinese);
				}
				Log.i(TAG, "----------语言" + tempLag);
				break;
			case 10292:// 设置语言
				mCamera.sendIOCtrl(0,
						10289, new byte[] { 0 });
				showToastMsg(R.string.action_settings_success);
				break;
			case 6111: // 解绑成功
				finish();
				break;
			case 9199: // 输出Toast的Handler
				CustomToast.show(SetCameraActivity.this, (CharSequence) msg.obj);
				break;
			case 6148: // 修改摄像机名称
				sendMessage(MessageUtil.getMessage(9199,
						getString(R.string.setting_device_edit_meta_success)));
				// The label and the cached entity take the name stored by onClick before the
				// rename call.
				tv_camera_name
						.setText(ContentManageCenter.updateName);
				if (de != null) {
					de.setDeviceNick(ContentManageCenter.updateName);
				}
				break;
			case 10312: // 无线网络名称
				if (data.length > 0) {
					// Copies bytes up to the first zero into a 64-byte buffer, and trim removes
					// the trailing zeros. For example, "Home" followed by zeros shows "Home".
					byte[] bytes = new byte[64];
					for (int i = 0; i < data.length
							&& data[i] != 0; i++) {
						bytes[i] = data[i];
					}
					if (bytes.length > 0) {
						String temp1 = new String(bytes);
						CustomLog.i("-------------11fsdf" + temp1.trim());
						tv_current_wifi.setText(temp1.trim());
					}
				}
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}

	};

	@Override
	public void receiveIOCtrlData(Camera camera, int avChannel,
			int avIOCtrlMsgType, byte[] btData) {
		// Replies from any Camera other than mCamera are ignored. The payload travels in the
		// Bundle under "data", and the command number becomes msg.what.
		if (mCamera != null && mCamera == camera) {
			Bundle bd = new Bundle();
			bd.putByteArray("data", btData);
			Message msg = handler.obtainMessage();
			msg.what = avIOCtrlMsgType;
			msg.setData(bd);
			handler.sendMessage(msg);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Installed again on each resume so results of bc calls are delivered to this activity's
		// handler.
		SingleFactory.bc
				.setListener(new CylincamSettingTaskResultListener(this, handler));
	}

	/**
	 * Payload layout: bytes 0–15 hold the IP text, trimmed where used; port is at 16, build at 20,
	 * and a zero-terminated version string starts at 24. Returns null for 10 bytes or fewer.
	 */
	private String parseDeviceInfo(byte[] data) {
		if (data.length <= 10)
			return null;
		byte[] ip = new byte[16];
		System.arraycopy(data, 0, ip, 0, ip.length);
		ipAddress = new String(ip);
		Log.i("IOTCamera", "-----------fdf-ip" + ipAddress.trim() + ipAddress.length());
		port = DateUtil.bytesToInt(data, 16);
		Log.i("IOTCamera", "------------port" + port);
		int build = DateUtil.bytesToInt(data, 20);
		Log.i("IOTCamera", "------------build" + build);
		int version_length = 0;
		// Counts version bytes until a zero or the end of data.
		for (int i = 24; i < data.length && data[i] != 0; i++)
			version_length++;
		byte[] Version = new byte[version_length];
		System.arraycopy(data, 24, Version, 0, Version.length);
		char[] v = DateUtil.getChars(Version);
		return new String(v);
	}

	@Override
	protected void setViewContent() {
		setContentView(R.layout.activity_set_camera);
		// Kept as the anchor for the bottom popups.
		linearLayout = (LinearLayout) findViewById(R.id.activity_set_camera);
	}

	@Override
	protected String getActivityTitle() {
		return getResources().getString(R.string.maintab_d_text);
	}

}
