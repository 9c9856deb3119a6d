/*
 * Turns the outcome of each routed API request into messages posted to an Activity's Handler, and
 * keeps the shared static state in ContentManageCenter up to date. OnSuccess and OnFail switch on
 * RouteApiType. Many branches post a message code, often 9199 carrying a localized or exception
 * text followed by a branch-specific code. Some chain the next request through SingleFactory.bc:
 * registering after code verification, checking bind status after fetching a camera id, and
 * logging into a gateway after the device list arrives. The device-list path rebuilds the
 * bound-device and gateway maps, chooses a gateway, loads its SIP credentials and registers child
 * devices, reading back the gateway id and password that GATEWAY_LOGIN stored in
 * SharedPreferences.
 */
package com.talletro.cloudhome.task.h.imp;

import android.app.Activity;
import android.os.Handler;

import com.talletro.cloudhome.task.h.ITaskResultListener;
import com.talletro.gs.assist.ContentManageCenter;
import com.talletro.gs.assist.GatewayTypeUtils;
import com.talletro.gs.assist.WlDebugUtil;
import com.talletro.gs.assist.imp.DeviceEntityUtils;
import com.talletro.gs.constant.ConstantTopicTools;
import com.talletro.gs.constant.RouteApiType;
import com.talletro.gs.entity.BcCameraIdEntity;
import com.talletro.gs.entity.BoundDeviceEntity;
import com.talletro.gs.entity.CameraBindSeedEntity;
import com.talletro.gs.entity.CameraBindStatusEntity;
import com.talletro.gs.entity.DeviceSipEntity;
import com.talletro.gs.entity.GetBindRelationshipEntity;
import com.talletro.gs.entity.GetDevInfoEntity;
import com.talletro.gs.entity.GetMonitorEntity;
import com.talletro.gs.entity.LoginEntity;
import com.talletro.gs.entity.SipInfoEntity;
import com.talletro.gs.entity.UserDeviceInfosEntity;
import com.talletro.gs.entity.UserInfoEntity;
import com.talletro.gs.entity.VersionEntity;
import com.talletro.gs.factory.SingleFactory;
import com.talletro.gs.mqtt.MqttsClientPubMain;
import com.talletro.gs.mqtt.MqttsClientSubMain;

import java.util.List;
import java.util.Set;

import zennozo.talletro.cc.cateye.common.APPConfig;
import zennozo.talletro.cc.cateye.entity.DeviceEntity;
import com.talletro.videohd.control.ICamGlobal;
import zennozo.talletro.cc.cateye.utils.SharedPreferencesUtils;
import zennozo.talletro.cc.gateway.utils.DeviceTypeUtil;
import zennozo.talletro.cc.gateway.utils.HandlerUtil;
import zennozo.talletro.cc.gateway.utils.PairNetwrokUtil;
import zennozo.talletro.cloud.home.R;

public class BaseTaskResultListener implements ITaskResultListener {

	/**
	 * ctx supplies localized strings and mHandler receives every result message; both are public
	 * so subclasses can replace them through setters.
	 */
	public Activity ctx;
	public Handler mHandler;

	public BaseTaskResultListener(Activity context, Handler handler) {
		this.ctx = context;
		this.mHandler = handler;
	}

	/**
	 * String results are ignored here, because the switch has only a default branch for every
	 * type.
	 */
	@Override
	public void OnSuccess(RouteApiType routeApiType, String result) {
		switch (routeApiType) {
		default:
			break;
		}
	}

	@Override
	public void OnSuccess(RouteApiType routeApiType, Object... objects) {
		SingleFactory.mm.printLog(routeApiType + "==onSuccess==" + (objects != null ? objects.toString() : ""));
		// 不能为null
		if (mHandler == null) {
			new Throwable("can not null handler");// 非正常
			return;
		}

		switch (routeApiType) {
		case APP_FEEDBACK:
			HandlerUtil.sendMessage(mHandler, 6187);
			break;
		case GET_ONLINE_FIREWARE_VERSION:
			VersionEntity ve = null;
			// The version is posted only when the first argument is a VersionEntity that
			// isEmptyObject does not reject; otherwise it is logged and nothing is posted.
			if (objects != null) {
				if (objects[0] instanceof VersionEntity) {
					ve = (VersionEntity) objects[0];
				}
			}
			if (WlDebugUtil.isEmptyObject(ve)) {
				SingleFactory.mm.printLog("GET_ONLINE_FIREWARE_VERSION result is null");
				return;
			}
			HandlerUtil.sendMessage(mHandler, 6158, ve);
			break;

		case DEL_BIND_LOCK_RELATIONSHIP:
			HandlerUtil.sendMessage(mHandler, 9199, ctx.getString(R.string.common_delete_success));
			HandlerUtil.sendMessage(mHandler, 6156);
			break;
		case GET_BIND_LOCK_RELATIONSHIP:
			// Posts null when the first argument is not a GetBindRelationshipEntity, so the
			// receiver must accept a null object.
			GetBindRelationshipEntity bindRelationship = null;
			if (objects != null) {
				if (objects[0] instanceof GetBindRelationshipEntity) {
					bindRelationship = (GetBindRelationshipEntity) objects[0];
				}
			}
			HandlerUtil.sendMessage(mHandler, 6155, bindRelationship);
			break;
		case SET_BIND_LOCK_RELATIONSHIP:
			HandlerUtil.sendMessage(mHandler, 9199, ctx.getString(R.string.bind_success));
			HandlerUtil.sendMessage(mHandler, 6157);
			break;
		case UPDATE_CAMERA_NAME:
			HandlerUtil.sendMessage(mHandler, 6148);
			break;
		case APP_BELL:
			// Cancelling the pending 6143 before rescheduling keeps at most one in flight, so
			// rings at 0 s and 2 s deliver 6143 once, at 5 s.
			mHandler.removeMessages(6143);
			HandlerUtil.sendMessageDelayed(mHandler, 6143, true, 3000);
			HandlerUtil.sendMessage(mHandler, 6186, true);
			break;
		case UNBIND_DEVICE_V6_ACCOUNT:
			try {
				// Removes the entities for both the unbind target and the current devID; a failure
				// in here is only logged, and the steps after it still run.
				ContentManageCenter.dweList.remove(SingleFactory.deu.getDeviceEntity(ContentManageCenter.unbindDevId));
				ContentManageCenter.dweList.remove(SingleFactory.deu.getDeviceEntity(ContentManageCenter.devID));
				ContentManageCenter.bdList.remove(ContentManageCenter.devID);
			} catch (Exception e) {
				SingleFactory.mm.printWarnLog(e);
			}
			// The main-page refresh flag is set before the early return, so it is set for every
			// successful unbind.
			ContentManageCenter.isUpdataMain = true;
			// Ids beginning with "cmic10" return here with no message at all; every other id gets
			// the success text and then 6111.
			if (!WlDebugUtil.isEmptyString(ContentManageCenter.unbindDevId) && ContentManageCenter.unbindDevId.startsWith("cmic10")) {
				return;
			} else
				HandlerUtil.sendMessage(mHandler, 9199, ctx.getString(R.string.unbind_success));
			HandlerUtil.sendMessage(mHandler, 6111);
			break;

		case TOKEN_DOWNLOAD_PIC:
			// The helper is empty in this class, so this branch does nothing unless a subclass
			// overrides it.
			makeGetAliCloudSecuritKeySuccess(objects);
			break;

		case USER_AVATAR:
			// Requests fresh account info before reporting success; the text comes from
			// SingleFactory.ctx rather than ctx.
			SingleFactory.bc.getAccountInfomation();
			HandlerUtil.sendMessage(mHandler, 9199, SingleFactory.ctx.getString(R.string.setting_device_edit_meta_success));
			HandlerUtil.sendMessage(mHandler, 6187);
			break;

		case USER_REGISTER:
			HandlerUtil.sendMessage(mHandler, 9199, ctx.getString(R.string.login_regist_success));
			HandlerUtil.sendMessage(mHandler, 9200);
			break;
		// 注册 -- 校验手机验证码
		case VERIFY_REGISTER_VERIFYCATION_CODE:
			// Registration uses the phone, country code, password and terminal id already held in
			// ContentManageCenter, so they must be set before the verification request is sent.
			SingleFactory.bc.registerAccount(ContentManageCenter.phone, ContentManageCenter.countryCode, ContentManageCenter.pwdMD5, ContentManageCenter.terminalId);

			break;
		// 添加设备
		case BIND_DEVICE_V6_ACCOUNT:
			HandlerUtil.sendMessage(mHandler, 9199, ctx.getString(R.string.add_success));
			HandlerUtil.sendMessage(mHandler, 9200);
			break;
		// 设备修改用户信息
		case MODIFICATION_USER_INFO:
			HandlerUtil.sendMessage(mHandler, 9199, ctx.getString(R.string.setting_device_edit_meta_success));
			HandlerUtil.sendMessage(mHandler, 6182);
			break;
		// 短信验证码校验
		case APP_SMS_CHECK:
			mHandler.sendEmptyMessage(6137);
			break;
		// 修改密码
		case USER_PASSWORD:
			// The password-change message 6130 is posted after a 500 ms delay.
			mHandler.sendEmptyMessageDelayed(6130, 500);
			break;
		// 登陆 成功
		case LOGIN:
			// Cast without a type check: objects must be non-null and start with a LoginEntity, or
			// this throws; makeLoginSuccess is empty in this class.
			LoginEntity entity = (LoginEntity) objects[0];
			makeLoginSuccess(entity);
			break;
		case USER_INFO:
			// Clearing first means a result of another type leaves uie null rather than stale.
			ContentManageCenter.uie = null;
			if (objects != null) {
				if (objects[0] instanceof UserInfoEntity) {
					ContentManageCenter.uie = (UserInfoEntity) objects[0];
				}
			}
			mHandler.sendEmptyMessage(6129);
			break;
		case GET_DEVICE_MSG_RECORD:
			HandlerUtil.sendMessage(mHandler, 6114, objects[0]);
			break;
		// 刷新账户下所有设备列表
		case ACCOUNT_DEVICE_LIST:
			makeAccountDeviceListSuccess((UserDeviceInfosEntity) objects[0]);
			// 账号下有页面的设备(摄像机、门锁)：有没有网关都重建设备页面
			for (BoundDeviceEntity bde : ContentManageCenter.bdList.values()) {
				if (DeviceTypeUtil.getInstance().isVaildDev(bde.getType())) {
					mHandler.sendEmptyMessage(997);
					break;
				}
			}
			break;
		// 登录网关
		case GATEWAY_LOGIN:
			// 写入登录 flag
			ContentManageCenter.isGwLogined = true;
			// Clears saved account user info and records the gateway login flag, the gateway id,
			// and the password keyed by that id; makeAccountDeviceListSuccess reads the id and
			// password back.
			SharedPreferencesUtils.getInstance().putString("spConfig", "ACCOUNT_USERINFO", "");
			SharedPreferencesUtils.getInstance().putString("spConfig", "spLoginFlag", "sp_gateway");
			SharedPreferencesUtils.getInstance().putString("spConfig", "sp_gateway_id", ContentManageCenter.gwId);
			SharedPreferencesUtils.getInstance().putString("spConfig", ContentManageCenter.gwId, ContentManageCenter.getGwPwd());
			ICamGlobal.getInstance().registerAccount();
			mHandler.sendEmptyMessage(9003);
			SingleFactory.bc.getBindScene();
			mHandler.sendEmptyMessage(8001);
			break;
		case GET_BC_CAMERA_ID:
			DeviceEntity dEntity = SingleFactory.deu.getDeviceEntity();
			// Reset to empty so a result of another type sends an empty compound id to the bind
			// check below.
			ContentManageCenter.cameraUid = "";
			if (objects != null) {
				if (objects[0] instanceof BcCameraIdEntity) {
					BcCameraIdEntity cie = (BcCameraIdEntity) objects[0];
					ContentManageCenter.cameraUid = cie.getData().cameraId;
				}
			}
			ContentManageCenter.devType = dEntity == null ? null : dEntity.getDeviceType();
			// The gateway id serves as the check id; device type and id come from the default
			// device entity and are null when there is none.
			ContentManageCenter.checkCameraBindStatusId = ContentManageCenter.gwId;
			ContentManageCenter.targetDeviceId = dEntity == null ? null : dEntity.getDeviceId();
			ContentManageCenter.compoundDeviceId = ContentManageCenter.cameraUid;
			if (dEntity != null) {
				dEntity.setGetBcCameraId(true);
				dEntity.bindExtendDeviceID.put("camera_id", ContentManageCenter.cameraUid);
			}
			SingleFactory.bc.checkCameraBindStatus(ContentManageCenter.checkCameraBindStatusId, ContentManageCenter.devType, ContentManageCenter.targetDeviceId, ContentManageCenter.compoundDeviceId);
			break;
		case GET_MONITOR_DATA:
			GetMonitorEntity gmEntity = null;
			if (objects != null) {
				if (objects[0] instanceof GetMonitorEntity) {
					gmEntity = (GetMonitorEntity) objects[0];
				}
			}
			if (WlDebugUtil.isEmptyObject(gmEntity) || WlDebugUtil.isEmptyObject(gmEntity.getData())) {
				SingleFactory.mm.printLog("GET_MONITOR_DATA result is null");
				return;
			}
			// Results for a device not in the local list are dropped.
			DeviceEntity gmde = SingleFactory.deu.getDeviceEntity(gmEntity.getData().getTopDevice().getDeviceId());
			if (!WlDebugUtil.isEmptyObject(gmde)) {
				gmde.setMonitorEntity(gmEntity);
				// Monitor data only fills missing credentials and keeps any already set, whereas
				// GET_DEV_INFO overwrites both.
				if (WlDebugUtil.isEmptyString(gmde.getTutkid())) {
					gmde.setTutkid(gmEntity.getData().getTopDevice().getTutkid());
				}
				if (WlDebugUtil.isEmptyString(gmde.getTutkidPwd())) {
					gmde.setTutkidPwd(gmEntity.getData().getTopDevice().getTutkidPwd());
				}
			}
			break;
		case GET_DEV_INFO:
			GetDevInfoEntity gdie = null;
			if (objects != null) {
				if (objects[0] instanceof GetDevInfoEntity) {
					gdie = (GetDevInfoEntity) objects[0];
				}
			}
			if (WlDebugUtil.isEmptyObject(gdie) || WlDebugUtil.isEmptyObject(gdie.getData())) {
				SingleFactory.mm.printLog("GET_DEV_INFO result is null");
				return;
			}
			DeviceEntity gdde = SingleFactory.deu.getDeviceEntity(gdie.getData().getDeviceId());
			if (!WlDebugUtil.isEmptyObject(gdde)) {
				gdde.setTutkid(gdie.getData().getTutkid());
				gdde.setTutkidPwd(gdie.getData().getTutkidPwd());
			}
			break;
		case BIND_CHECK:
			// Marks the bind status as fetched before reading the result, so the flag is set even
			// if the code below throws.
			dEntity = SingleFactory.deu.getDeviceEntity();
			if (dEntity != null) {
				dEntity.setGetBindStatus(true);
			}
			CameraBindStatusEntity entity2 = null;
			if (objects[0] instanceof CameraBindStatusEntity) {
				entity2 = (CameraBindStatusEntity) objects[0];
			}
			String boundRelation = entity2.getData().getBoundRelation();
			// The bound relation and the whole entity go to PairNetwrokUtil along with the same
			// handler, and 6122 is posted afterwards.
			PairNetwrokUtil pairNetwrokUtil = new PairNetwrokUtil();
			pairNetwrokUtil.verifyPairNetStatus(mHandler, boundRelation, entity2);
			mHandler.sendEmptyMessage(6122);
			break;
		case GET_CAMERA_BIND_SEED:
			CameraBindSeedEntity cbse = (CameraBindSeedEntity) objects[0];
			// If reading the seed throws, the exception is logged and neither the stored seed nor
			// message 5006 is updated.
			try {
				String seed = cbse.getData().getSeed();
				ContentManageCenter.seed = seed;
				HandlerUtil.sendMessage(mHandler, 5006, seed);
			} catch (Exception e) {
				SingleFactory.mm.printWarnLog(e);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void OnFail(RouteApiType routeApiType, Exception e) {
		SingleFactory.mm.printLog(routeApiType + "==OnFail==");
		// Most failures post the exception text under 9199, as does the default branch;
		// ACCOUNT_DEVICE_LIST and LOGOUT post nothing.
		switch (routeApiType) {
		case USER_AVATAR:
		case USER_INFO:
		case GET_CAMERA_BIND_SEED:
		case DEVICE_REGISTER:
		case SAVE_CAMERA_PAIR_CONFIGURATION:
			HandlerUtil.sendMessage(mHandler, 9199, e.getMessage());
			break;
		case APP_FEEDBACK:
			HandlerUtil.sendMessage(mHandler, 6188);
			break;
		case UPDATE_CAMERA_NAME:
			HandlerUtil.sendMessage(mHandler, 9199, e.getMessage());
			break;
		// Mirrors the success branch with false and also shows the error text.
		case APP_BELL:
			HandlerUtil.sendMessage(mHandler, 9199, e.getMessage());
			mHandler.removeMessages(6143);
			HandlerUtil.sendMessageDelayed(mHandler, 6143, false, 3000);
			HandlerUtil.sendMessage(mHandler, 6186, false);
			break;
		case UNBIND_DEVICE_V6_ACCOUNT:
			HandlerUtil.sendMessage(mHandler, 9199, e.getMessage());
			break;

		case TOKEN_DOWNLOAD_PIC:
			HandlerUtil.sendMessage(mHandler, 9199, e.getMessage());
			break;
		case APP_SMS_CHECK:// 验证码失败
		case VERIFY_REGISTER_VERIFYCATION_CODE:
		case APP_CAPTCHA:
		case USER_REGISTER:
			HandlerUtil.sendMessage(mHandler, 9199, e.getMessage());
			break;
		// 设备修改用户信息 失败
		case MODIFICATION_USER_INFO:
			HandlerUtil.sendMessage(mHandler, 9199, e.getMessage());
			break;

		// 添加设备
		case BIND_DEVICE_V6_ACCOUNT:
			HandlerUtil.sendMessage(mHandler, 9199, e.getMessage());
			break;
		case USER_PASSWORD:
			HandlerUtil.sendMessage(mHandler, 9199, e.getMessage());
			break;
		case LOGIN:
			// Cancels a pending 6116 and reports wrong credentials without the exception text.
			mHandler.removeMessages(6116);
			mHandler.sendEmptyMessage(APPConfig.USERNAME_OR_PASSWORD_ERROR);
			break;
		// 登录网关 失败
		case GATEWAY_LOGIN:
			// Clears the gateway login flag and posts 6181 with the error text.
			ContentManageCenter.isGwLogined = false;
			HandlerUtil.sendMessage(mHandler, 6181, e.getMessage());
			break;

		// 刷新设备列表 失败
		case ACCOUNT_DEVICE_LIST:
			break;
		case GET_DEVICE_MSG_RECORD:
			HandlerUtil.sendMessage(mHandler, 6114);
			break;
		case GET_BC_CAMERA_ID:
			// The camera-id flag is set as on success, but the text shown is a fixed localized
			// string, not the exception message.
			DeviceEntity dEntity = SingleFactory.deu.getDeviceEntity();
			if (dEntity != null) {
				dEntity.setGetBcCameraId(true);
			}
			HandlerUtil.sendMessage(mHandler, 9199, ctx.getString(R.string.get_bc_camera_id_fail));
			break;
		case BIND_CHECK:
			// Same flag handling as the success branch; here the exception text is shown.
			dEntity = SingleFactory.deu.getDeviceEntity();
			if (dEntity != null) {
				dEntity.setGetBindStatus(true);
			}
			HandlerUtil.sendMessage(mHandler, 9199, e.getMessage());
			break;
		case LOGOUT:
			break;
		default:
			HandlerUtil.sendMessage(mHandler, 9199, e.getMessage());
			break;
		}
	}

	// 一些初始化
	private void initMqtt() {
		if (SingleFactory.mcc == null) {
			SingleFactory.mm.printWarnLog("Application onCreate Ready subscribe.");
			ConstantTopicTools.init();
			MqttsClientSubMain mqttClientSubscribe = new MqttsClientSubMain();
			mqttClientSubscribe.start();
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				SingleFactory.mm.printWarnLog(e);
			}
		}

		if (SingleFactory.p == null) {
			SingleFactory.p = new MqttsClientPubMain();
		}
	}

	// 登陆 成功
	public void makeLoginSuccess(LoginEntity entity) {

	}

	// 登录成功后，刷新账户下所有设备列表
	private void makeAccountDeviceListSuccess(UserDeviceInfosEntity entity) {
		// 数据
		ContentManageCenter.bdList.clear();
		// Both maps are emptied first, so devices dropped from the account vanish locally.
		ContentManageCenter.gwList.clear();
		List<BoundDeviceEntity> boundDeviceEntities = entity.getData().getBoundDevices();
		GatewayTypeUtils gtUtils = new GatewayTypeUtils();
		DeviceEntityUtils deUtils = new DeviceEntityUtils();
		// Keyed by device id; a repeated id keeps only the later entry.
		for (BoundDeviceEntity bde : boundDeviceEntities) {
			ContentManageCenter.bdList.put(bde.getDeviceId(), bde);// 加入设备管理
		}

		// Whichever gateway the key set yields first becomes gwId, so the choice depends on the
		// map's iteration order.
		boolean isFistGw = false;
		Set<String> keys = ContentManageCenter.bdList.keySet();
		for (String key : keys) {
			BoundDeviceEntity bde = ContentManageCenter.bdList.get(key);
			// 非网关，则认为是设备
			if (gtUtils.isGateway(bde.getType())) {
				// Every gateway stores its entity and SIP info and gets its child devices from
				// initCamera; only the first also sets gwId, gwPwdMD5 and the global SIP
				// credentials.
				ContentManageCenter.gwList.put(key, deUtils.createGatewayEntity(bde.getDeviceId(), bde.getType(), bde.getName(), bde.getState()));
				ContentManageCenter.sipDevs.put(key, bde.getSipInfo());
				if (!isFistGw) {
					isFistGw = true;
					ContentManageCenter.gwList.get(key).setGwID(key);
					// 登录网关
					ContentManageCenter.gwId = key;
					ContentManageCenter.gwPwdMD5 = bde.getPassword();
					// initSipInfo relies on the sipDevs entry stored just above.
					this.initSipInfo(key);// 找到第一个网关信息
				}
				this.initCamera(key);// 注册网关下猫眼
			} else {
				// Non-gateway devices take SIP domain, password and user from the bound record;
				// types accepted by getCameraCylincam also trigger getDevInfo, whose result is
				// handled by GET_DEV_INFO, and queryDevId ends up holding the last such device.
				DeviceEntity de = deUtils.createDeviceEntity(bde.getDeviceId(), bde.getType(), bde.getName(), bde.getState());
				de.setSipDoMain(bde.getSdomain());
				de.setSipPwd(bde.getSipInfo().getSpassword());
				de.setSipUserName(bde.getSipInfo().getSuid());
				SingleFactory.deu.addDevice(de);
				if (DeviceTypeUtil.getInstance().getCameraCylincam(de.getDeviceType())) {
					ContentManageCenter.queryDevId = de.getDeviceId();
					SingleFactory.bc.getDevInfo(ContentManageCenter.queryDevId);
				}
			}
		}

		// A gateway id saved by GATEWAY_LOGIN overrides the first-gateway choice: with gateways A
		// then B and B saved, gwId goes from A to B, and the password and SIP info are taken from
		// B.
		String lockGwId = SharedPreferencesUtils.getInstance().getString("spConfig", "sp_gateway_id");

		if (!WlDebugUtil.isEmptyString(lockGwId)) {
			String lockGwPwd = SharedPreferencesUtils.getInstance().getString("spConfig", lockGwId);
			ContentManageCenter.gwId = lockGwId;
			ContentManageCenter.setGwPwd(lockGwPwd);
			// If the saved gateway is absent from the list, gwId has already been replaced,
			// no_device_found is shown, and the gateway login below is skipped.
			if (WlDebugUtil.isEmptyMap(ContentManageCenter.bdList) || WlDebugUtil.isEmptyObject(ContentManageCenter.bdList.get(lockGwId))) {
				SingleFactory.mm.printWarnLog("account not device.");
				HandlerUtil.sendMessage(mHandler, 9199, ctx.getString(R.string.no_device_found));
				return;
			}
			try {
				ContentManageCenter.gwPwdMD5 = ContentManageCenter.bdList.get(lockGwId).getPassword();
			} catch (Exception e) {
				SingleFactory.mm.printWarnLog(e);
			}

			this.initSipInfo(lockGwId);
		}

		// A true flag marks a refresh only, so it is reset and no gateway login is sent; otherwise
		// the gateway is logged into with gwId and gwPwdMD5.
		if (ContentManageCenter.isUpdataAccountDevList) {
			ContentManageCenter.isUpdataAccountDevList = false;
		} else {
			SingleFactory.bc.loginGateway(ContentManageCenter.gwId, ContentManageCenter.gwPwdMD5);
		}

	}

	private void initCamera(String gwId) {
		// Returns silently when the gateway has no SIP info or device list; each listed device
		// becomes an entity of type "cmic10" with its SIP domain.
		SipInfoEntity sie = ContentManageCenter.sipDevs.get(gwId);
		if (sie == null) {
			return;
		}
		List<DeviceSipEntity> list = sie.getDeviceSips();
		if (list == null) {
			return;
		}
		for (DeviceSipEntity dse : list) {
			String devId = dse.getDeviceId();
			String sipDomain = dse.getSdomain();
			DeviceEntity de = SingleFactory.deu.createDeviceEntity(devId, "cmic10", sipDomain);
			SingleFactory.deu.addDevice(de);
		}
	}

	private void initSipInfo(String gwId) {
		// No null check here, so the gateway must already have an entry in sipDevs.
		SipInfoEntity sie = ContentManageCenter.sipDevs.get(gwId);
		String sipPwd = sie.getSpassword();
		String sipUid = sie.getSuid();
		String sipDomain = sie.getSdomain();
		ContentManageCenter.sipUid = sipUid;
		ContentManageCenter.sipPwd = sipPwd;
		ContentManageCenter.sipDomain = sipDomain;
		ContentManageCenter.printInfo();
	}

	// 成功获取阿里云秘钥
	public void makeGetAliCloudSecuritKeySuccess(Object... objs) {

	}
}
