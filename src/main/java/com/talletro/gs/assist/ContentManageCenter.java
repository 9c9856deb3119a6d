/*
 * Holds the app's session and request state as mutable static fields: server and MQTT settings,
 * account and gateway credentials, cached device, gateway, scene and user collections, and
 * per-request parameters. Each password field is paired with an MD5 digest that setPwd or setGwPwd
 * recomputes. initConstantAPI overwrites most settings from debug config files, and printInfo
 * dumps them with secrets masked. The clear methods reset state in three nested scopes:
 * clearDevData covers scenes and users, clearGwData adds gateway data, and clear adds the gateway,
 * bound-device and user-info caches.
 */
package com.talletro.gs.assist;

import android.graphics.Bitmap;
import android.view.View;

import cc.talletro.ihome.wan.entity.SceneInfo;

import com.talletro.cloudhome.assist.PlatformUtils;
import com.talletro.gs.constant.ConstantTools;
import zennozo.talletro.cc.cateye.tools.MD5;
import com.talletro.gs.entity.BoundDeviceEntity;
import com.talletro.gs.entity.GatewayEntity;
import com.talletro.gs.entity.SipInfoEntity;
import com.talletro.gs.entity.UserInfoEntity;
import com.talletro.gs.factory.SingleFactory;
import com.talletro.gs.io.IoWriter;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import zennozo.talletro.cc.cateye.entity.DeviceEntity;
import zennozo.talletro.cc.cateye.model.UserInfo;

public class ContentManageCenter {

	public static String partnerId = "your_partner_id";
	public static String partnerKey = "your_partner_key";
	/**
	 * These initial values are read from PlatformUtils once, at class initialisation; reassigning
	 * a PlatformUtils field later does not change them here.
	 */
	public static String mqttProtocal = PlatformUtils.mqttProtocal;
	public static int mqttPort = PlatformUtils.mqttPort;
	public static String mqttHost = PlatformUtils.mqttHost;
	public static String uId = PlatformUtils.uId;
	public static String mqttPassWord = PlatformUtils.mqttPassWord;
	public static String serverPath = PlatformUtils.serverPath;
	public static String token = PlatformUtils.token;
	/**
	 * Used as the prefix of the key built by getEncryptKey.
	 */
	public static String secretKey = "";

	public static String encryptKey = "";
	
	public static String devToken = null;
	public static String terminalId = PlatformUtils.terminalId;
	public static String time = "1514514096828";
	public static String phone = PlatformUtils.phone;
	/**
	 * Private so that writes go through setPwd, which refreshes pwdMD5; initConstantAPI is the one
	 * method here that assigns it directly.
	 */
	private static String pwd = "";
	public static String lockUserPwd = "";
	public static String countryCode = "86";
	/**
	 * Static initialisers run in textual order, so pwd already holds "" when this runs; moving
	 * this line above pwd would pass null to MD52 instead.
	 */
	public static String pwdMD5 = encryptPwdMD5();
	public static String osVersion = "4.4.4";
	public static String devID = "";
	public static String appVersion = "1.0.0";
	public static String osType = "android";
	public static String imei = "";
	public static String appLang = "zh";
	public static String market = "preview";
	public static String authCode = "";
	public static String gwId = "";
	private static String gwPwd = "";
	/**
	 * Same pairing as pwd and pwdMD5: gwPwd is declared first so the initial digest is computed
	 * from its initial value.
	 */
	public static String gwPwdMD5 = encryptGwPwdMD5();
	public static boolean isGwLogined = false;
	public static String cameraUid = "";
	public static String url = "";
	public static String json = "";
	

	/**
	 * Cleared together with the other gateway-scoped data by clearGwData.
	 */
	public static Map<String, SipInfoEntity> sipDevs = new HashMap<String, SipInfoEntity>();
	public static Map<String, String> devTokenMap = new HashMap<String, String>();
	public static List<DeviceEntity> dweList = new ArrayList<DeviceEntity>();
	public static Map<String, GatewayEntity> gwList = new HashMap<String, GatewayEntity>();

	/**
	 * Reset only by clear(), not by clearGwData or clearDevData.
	 */
	public static UserInfoEntity uie;

	public static UserInfo user;
	public static Map<String, SceneInfo> scenes = new HashMap<String, SceneInfo>();
	public static SceneInfo scene;
	public static Map<String, List<UserInfo>> users = new HashMap<String, List<UserInfo>>();

	public static Map<String, BoundDeviceEntity> bdList = new HashMap<String, BoundDeviceEntity>();
	public static boolean isSubscribe = true;
	public static int endpointNumber = 1;
	public static String phoneId = "android123456789";
	public static String msgDataType = "2";
	public static String msgCmd = "501";
	public static String msgSize = "10";
	public static String msgAction_type = "0";
	public static String msgDevId;
	public static String msgChildDeviceId;
	public static String msgAlarmCode;
	public static String devName;
	public static String devType;
	public static String devRoomId;
	public static String targetDeviceId;
	public static String compoundDeviceId;
	public static String bindDevType;
	public static String bindResult = "1";
	public static String alias;
	public static String oldPwdMD5;
	public static String newPwdMD5;
	public static String newDevID;
	public static String sipDomain;
    public static String sipPwd;
    public static String sipUid;
	public static String unLockDevId;
	public static String updateName;
	public static String getSeedType;
	public static String sensitivity;
	public static String getSeedDeviceId;
	public static String seed = "";
	public static Bitmap bm;
	public static String ssid = "";
	public static String wifiPwd = "";
	public static String unbindDevId;
	public static String queryDevId;
	public static String bindLockType;
	public static String bindLockGwId;
	public static String bindLockId;
	public static String bindLockRelationType;
	public static String bindLockTargetType;
	public static String bindLockTargetDevid;
	public static String getSeedTargetDeviceId;
	public static String checkCameraBindStatusId;
	public static String feedbackContent;
	public static String pirEventMode;
	
	public static boolean isGetGwDevList = false;
	public static int nowIndex;
	public static List<View> listV = new ArrayList<View>();
	public static boolean isUpdataMain = false;
	public static boolean isUpdataAccountDevList = false;
	public static boolean isBindingCamera = false;
	//上次开门时的门锁状态
	public static boolean doorGuessetPlateState;

	public static String getPwd() {
		return pwd;
	}

	public static void setPwd(String pwd) throws UnsupportedEncodingException, NoSuchAlgorithmException {
		ContentManageCenter.pwd = pwd;
		// Recomputed here so the digest that login calls send matches the new password; if hashing
		// fails, encryptPwdMD5 leaves pwdMD5 as an empty string.
		pwdMD5 = encryptPwdMD5();
	}

	public static String encryptPwdMD5() {
		String encryptPwd = "";
		try {
			encryptPwd = MD5.MD52(pwd);
		} catch (Exception e) {
			// A hashing failure is logged and the method returns an empty string rather than
			// throwing.
			SingleFactory.mm.printWarnLog(e);
		}
		return encryptPwd;
	}

	public static String getGwPwd() {
		return gwPwd;
	}

	public static void setGwPwd(String gwPwd) {
		ContentManageCenter.gwPwd = gwPwd;
		// Keeps gwPwdMD5 in step with gwPwd; clearGwData and initConstantAPI bypass this and
		// assign both fields themselves.
		gwPwdMD5 = encryptGwPwdMD5();
	}

	public static String encryptGwPwdMD5() {
		String encryptPwd = "";
		try {
			encryptPwd = MD5.MD52(gwPwd);
		} catch (Exception e) {
			SingleFactory.mm.printWarnLog(e);
		}
		return encryptPwd;
	}
	
	public static String getEncryptKey() {
		String result = null;
		String temp = null;
		try {
			temp = MD5.MD52(uId);
			// The key is secretKey followed by the digest of uId from index 16 on; if MD52 returns
			// 32 characters, that is its last 16. A digest shorter than 16 characters throws
			// StringIndexOutOfBoundsException, which neither catch handles, while the two checked
			// exceptions yield null.
			result = secretKey + temp.substring(16);
		} catch (NoSuchAlgorithmException e) {
			SingleFactory.mm.printWarnLog(e);
		} catch (UnsupportedEncodingException e) {
			SingleFactory.mm.printWarnLog(e);
		}
		return result;
	}
	
	/**
	 * Drops only the scene and user caches; gateway and device lists are left intact.
	 */
	public static void clearDevData() {
		scenes.clear();
		ContentManageCenter.scene = null;
		users.clear();
		ContentManageCenter.user = null;
	}
	
	/**
	 * Clears everything tied to the current gateway, including SIP credentials and the login flag,
	 * then the scene and user caches; gwList, bdList and uie survive.
	 */
	public static void clearGwData() {
		sipDevs.clear();
		devTokenMap.clear();
		dweList.clear();
		clearDevData();
		
		sipDomain = null;
		sipPwd = null;
		sipUid = null;
		gwPwdMD5 = null;
		gwPwd = null;
		gwId = null;
		isGwLogined = false;
	}
	
	/**
	 * Full reset: gateway-scoped data first, then the gateway list, bound devices and user info.
	 */
	public static void clear() {
		clearGwData();
		gwList.clear();
		bdList.clear();
		uie = null;
	}

	/**
	 * Passwords, keys, the token and the last request (its query or body may carry them) are written
	 * and logged only as set or not.
	 */
	private static String hide(String secret) {
		return WlDebugUtil.isEmptyString(secret) ? secret : "***";
	}

	public static String printInfo() {
		// Same dump, and it is also written to the config file.
		return printInfo(true);
	}

	public static String printInfo(boolean isIo) {
		// Key names match those initConstantAPI reads back, e.g. devID is written under deviceId;
		// cameraUid is printed here but loaded from the device-token file.
		String info = "partnerId = " + partnerId
				+ "\npartnerKey = " + hide(partnerKey)
				+ "\nmqttProtocal = " + mqttProtocal
				+ "\nmqttPort = " + mqttPort
				+ "\nmqttHost = " + mqttHost
				+ "\nuId = " + uId
				+ "\nmqttPassWord = " + hide(mqttPassWord)
				+ "\nserverPath = " + serverPath
				+ "\ntoken = " + hide(token)
				+ "\nsecretKey = " + hide(secretKey)
				+ "\nencryptKey = " + hide(encryptKey)
				+ "\nterminalId = " + terminalId
				+ "\ntime = " + time
				+ "\nphone = "+ phone
				+ "\npwd = " + hide(pwd)
				+ "\ncountryCode = " + countryCode
				+ "\npwdMD5 = " + hide(pwdMD5)
				+ "\nosVersion = " + osVersion
				+ "\ndeviceId = " + devID
				+ "\nappVersion = " + appVersion
				+ "\nosType = " + osType
				+ "\nimei = " + imei
				+ "\nappLang = " + appLang
				+ "\nmarket = " + market
				+ "\nauthCode = " + authCode
				+ "\ngwId = " + gwId
				+ "\ngwPwd = " + hide(gwPwd)
				+ "\ngwPwdMD5 = " + hide(gwPwdMD5)
				+ "\nurl = " + hide(url)
				+ "\njson = " + hide(json)
				+ "\ncameraUid = " + cameraUid;
		
		// The text is written to ContentManageCenterPath only when isIo is set; a write failure is
		// logged and the text is still returned.
		if (isIo) {
			try {
				IoWriter.makeIoWrite(ConstantTools.ContentManageCenterPath, info);
			} catch (Exception e) {
				SingleFactory.mm.printWarnLog(e);
			}
		}
		
		return info;
	}
	
	public static void initConstantAPI() {
		// Every listed key overwrites its field, so a key absent from the file sets that field to
		// null rather than keeping its default.
		Map<String, String> map = WlDebugUtil.getDebugConfig(false, ConstantTools.ContentManageCenterPath);

		appLang = map.get("appLang");
		appVersion = map.get("appVersion");
		authCode = map.get("authCode");
		countryCode = map.get("countryCode");
		ContentManageCenter.devID = map.get("deviceId");
		encryptKey = map.get("encryptKey");
		gwId = map.get("gwId");
		gwPwd = map.get("gwPwd");
		gwPwdMD5 = map.get("gwPwdMD5");
		imei = map.get("imei");
		json = map.get("json");
		market = map.get("market");
		mqttHost = map.get("mqttHost");
		mqttPassWord = map.get("mqttPassWord");
		// Integer.parseInt throws NumberFormatException when mqttPort is missing or not numeric;
		// the fields after this line and the token and device files are then left unread.
		mqttPort = Integer.parseInt(map.get("mqttPort"));
		mqttProtocal = map.get("mqttProtocal");
		osType = map.get("osType");
		osVersion = map.get("osVersion");
		partnerId = map.get("partnerId");
		partnerKey = map.get("partnerKey");
		phone = map.get("phone");
		// pwd and pwdMD5 are read separately rather than through setPwd, so the digest is whatever
		// the file holds, not one recomputed from pwd; gwPwd and gwPwdMD5 above work the same way.
		pwd = map.get("pwd");
		pwdMD5 = map.get("pwdMD5");
		secretKey = map.get("secretKey");
		serverPath = map.get("serverPath");
		terminalId = map.get("terminalId");
		time = map.get("time");
		token = map.get("token");
		uId = map.get("uId");
		url = map.get("url");
		
		// With isIo false the dump is only logged, not written back to ContentManageCenterPath.
		SingleFactory.mm.printLog(printInfo(false));

		map = WlDebugUtil.getDebugConfig(false, ConstantTools.DeviceTokenPath);
		// An empty token map leaves the existing devTokenMap in place. Otherwise the loaded map
		// replaces it whole, including its cameraUid entry, which is also copied into cameraUid.
		devTokenMap = WlDebugUtil.isEmptyMap(map) ? devTokenMap : map;
		cameraUid = map.get("cameraUid");
		
		map = WlDebugUtil.getDebugConfig(false, ConstantTools.DeviceIdPath);
		Set<String> keys = map.keySet();
		// Each entry becomes a device whose id is the key, with "false" as isOnline; entries are
		// appended without clearing dweList, so calling this twice adds them again.
		for (String key : keys) {
			// The value is split on "-_-!" into name and type: "Door-_-!GW01" gives name "Door"
			// and type "GW01", "Door" alone gives type "", and a value made only of the separator
			// splits into no parts, so both are "".
			String[] arr = map.get(key).split("-_-!");
			if (arr.length > 1) {
				dweList.add(SingleFactory.deu.createDeviceEntity(key, arr[0], arr[1], "false"));
			} else if (arr.length > 0) {
				dweList.add(SingleFactory.deu.createDeviceEntity(key, arr[0], "", "false"));
			} else {
				dweList.add(SingleFactory.deu.createDeviceEntity(key, "", "", "false"));
			}
		}
	}
}
