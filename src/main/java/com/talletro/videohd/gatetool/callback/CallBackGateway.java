/*
 * Handles gateway-level callbacks by updating AccountManager's shared state and posting EventBus
 * events. ConnectGateway sets the isConnectedGW flag from the connect state and posts GatewayEvent
 * and SigninEvent objects, which AccountManager turns into listener calls; on success it also
 * schedules a device-list refresh and an alarm event. A gateway data change logs out and notifies
 * subscribers through events, and a dropped gateway clears the flag. Gateway info replies copy the
 * name, version and TUTK credentials into AccountManager's current GatewayInfo.
 */
package com.talletro.videohd.gatetool.callback;

import android.content.Context;
import android.util.Log;

import cc.talletro.ihome.wan.NetSDK;
import cc.talletro.ihome.wan.entity.GatewayInfo;
import cc.talletro.ihome.wan.util.Logger;
import cc.talletro.ihome.wan.util.StringUtil;
import cc.talletro.ihome.wan.util.TaskExecutor;

import zennozo.talletro.cc.cateye.activity.MainApplication;
import com.talletro.videohd.gatetool.event.AlarmEvent;
import com.talletro.videohd.gatetool.event.DialogEvent;
import com.talletro.videohd.gatetool.event.GatewaInfoEvent;
import com.talletro.videohd.gatetool.event.GatewayEvent;
import com.talletro.videohd.gatetool.event.SigninEvent;

import de.greenrobot.event.EventBus;

import java.util.TimeZone;

/** 处理所有底层返回的网关信息
 * 
 * */
public class CallBackGateway {
	/** 心跳包的间隔时间(单位：ms) */
	public static long        HEAT_HEART_TIME = 60 * 1000;

	private final MainApplication   mApp;
	private final AccountManager mAccountManger;
	private final EventBus    mEventBus       = EventBus.getDefault();

	private final Context     mContext;

	public CallBackGateway(Context context, ServiceCallback serviceCallback) {
		this.mApp = MainApplication.getApplication();
		// Holds the singleton, so every callback below writes to the same isConnectedGW flag and
		// mCurrentInfo that AccountManager exposes.
		this.mAccountManger = AccountManager.getAccountManger();
		this.mContext = context;
	}

	/**
	 * Reads the application's isTaskRunBack flag at each call.
	 */
	boolean isBackround() {
		return mApp.isTaskRunBack;
	}

	/**
	 * Only logs; the error code passed in, such as 11 from GatewayDown, does not change what
	 * happens.
	 */
	private void whenConnectFailed(Context mContext, int errorCode) {
		Log.i(Logger.TAG, "-------网关连接失败");

	}

	/**
	 * Returns the first available time-zone ID that ends with the given text, for example
	 * "Shanghai" matching "Asia/Shanghai"; with no match the input is returned unchanged, and null
	 * yields the device's default zone ID.
	 */
	private String getRightTimezone(String timezone) {
		if (timezone != null) {
			String[] ids = TimeZone.getAvailableIDs();
			for (String id : ids) {
				if (id.endsWith(timezone)) {
					return id;
				}
			}
			return timezone;
		}
		return TimeZone.getDefault().getID();
	}

	/** 登录网关回调 */
	public void ConnectGateway(int connectState, final String gwID, final GatewayInfo gatewayInfo) {
		String actionKey = "Connect Gw: " + gwID;
		Log.i("ConnectGateway", "------------网关连接结果" + connectState);
		// State 0 is success; the flag is set before the events are posted, so subscribers that
		// read isConnectedGW see true.
		if (connectState == 0) {
			mAccountManger.isConnectedGW = true;
			mEventBus.post(new GatewayEvent(GatewayEvent.ACTION_CONNECTED, gwID, connectState));
			mEventBus.post(new SigninEvent("SigninEvent.action.SIGNIN_RESULT", gatewayInfo, connectState));

			// Waits 1000 ms off the callback thread before requesting the device list; any
			// exception, including interruption, is logged and dropped.
			TaskExecutor.getInstance().execute(new Runnable() {
				@Override
				public void run() {
					try {
						Log.i("ConnectGateway", "---------99999---2gwID" + gwID + "-----" + gatewayInfo.getGwName());
						Thread.sleep(1000);

						NetSDK.sendRefreshDevListMsg(gwID, null);

					} catch (Exception e) {
						Log.i(Logger.TAG, "-------------线程异步执行错误");
					}
				}
			});

			// Separately, the executor posts AlarmEvent("0", "") 2000 ms after success, and any
			// exception from that post is ignored.
			TaskExecutor.getInstance().executeDelay(new Runnable() {
				@Override
				public void run() {
					try {
						mEventBus.post(new AlarmEvent("0", ""));
					} catch (Exception e) {
					}

				}
			}, 2000);

		} else if (connectState == 3) {
			// State 3 only reports progress; isConnectedGW keeps its current value and no
			// SigninEvent is posted, so the listener is not called.
			mEventBus.post(new GatewayEvent(GatewayEvent.ACTION_CONNECTING, gwID, connectState));
			Log.i("ConnectGateway", "--------------正在连接中");
		} else if (connectState == -1 || connectState == 2) {
			// States -1 and 2 post only a SigninEvent, which AccountManager forwards to the
			// listener as -1; no disconnect GatewayEvent is posted.
			Log.i("ConnectGateway", "--------------连接失败");
			mAccountManger.isConnectedGW = false;
			mEventBus.post(new SigninEvent("SigninEvent.action.SIGNIN_RESULT", gatewayInfo, connectState));
		} else if (connectState == 13) { // 密码错误
			mAccountManger.isConnectedGW = false;
			mEventBus.post(new SigninEvent("SigninEvent.action.SIGNIN_RESULT", gatewayInfo, connectState));
			Log.i("ConnectGateway", "--------------密码错误");
		} else { // 未知错误
			// Any other state posts both a disconnect GatewayEvent and a SigninEvent, and
			// AccountManager makes no listener call for such results.
			mAccountManger.isConnectedGW = false;
			mEventBus.post(new GatewayEvent(GatewayEvent.ACTION_DISCONNECTED, gwID, connectState));
			mEventBus.post(new SigninEvent("SigninEvent.action.SIGNIN_RESULT", gatewayInfo, connectState));
		}
	}

	/** 网关数据改变时收到的回调 */
	public void GatewayData(int option, String gwID) {
		String actionKey = "Gw Data: " + gwID;
		// The dialog and password-change events go out only after logoutAccount has asked NetSDK
		// to disconnect every gateway.
		mAccountManger.logoutAccount();
		// The dialog key is "Gw Data: " followed by the gateway ID, for example "Gw Data: ABC123".
		mEventBus.post(new DialogEvent(actionKey, option));
		mEventBus.post(new GatewayEvent(GatewayEvent.ACTION_CHANGE_PWD, gwID, option));
	}

	/** 网关断开连接时收到的回调 */
	public void GatewayDown(String gwID) {
		mAccountManger.isConnectedGW = false;
		// 11 is the code carried by the disconnect event and passed to whenConnectFailed.
		mEventBus.post(new GatewayEvent(GatewayEvent.ACTION_DISCONNECTED, gwID, 11));
		whenConnectFailed(mContext, 11);
	}

	public void setGatewayInfo(String gwID, String mode, String gwVer, String gwName, String roomID,
			String gwLocation, String gwPath, String gwChannel, String tutkUID, String tutkPASSWD) {

		// Only modes "2" and "0" are applied; any other mode, or null, leaves mCurrentInfo
		// untouched and posts nothing.
		if ("2".equals(mode) || "0".equals(mode)) {
			Log.i(Logger.TAG, "------------获取到TUTK相关数据及信息");
			// The values go into AccountManager's single mCurrentInfo, whichever gwID this reply
			// is for.
			mAccountManger.mCurrentInfo.setGwName(gwName);
			mAccountManger.mCurrentInfo.setGwVer(gwVer);

			mAccountManger.mCurrentInfo.setGwPath(gwPath);
			mAccountManger.mCurrentInfo.setGwRoomID(roomID);
			mAccountManger.mCurrentInfo.setGwChanel(gwChannel);
			// The TUTK UID and password are trimmed and stored only when both are non-null; if
			// either is null, the previous values stay.
			if (tutkUID != null && tutkPASSWD != null) {
				mAccountManger.mCurrentInfo.setTutkUID(tutkUID.trim());// tutk的UID值
				mAccountManger.mCurrentInfo.setTutkPASSWD(tutkPASSWD.trim());// tutk的密码值
			}
			if (!StringUtil.isNullOrEmpty(gwName)) {
			}

			if (!StringUtil.isNullOrEmpty(gwVer)) {
			}

			// The event carries the TUTK values untrimmed, as received.
			mEventBus.post(new GatewaInfoEvent(mode, gwID, gwName, tutkUID, tutkPASSWD));
		}
	}

	
}
