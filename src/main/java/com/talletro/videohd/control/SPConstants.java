/*
 * Wraps the app's default SharedPreferences, opened from SingleFactory.ctx, behind a lazily
 * created singleton. Some keys are global, such as the login account, password, token, user id,
 * head image, user name, detection time and weekday, and gate UID. Per-device keys join the device
 * id with a suffix constant; for example, "A1" + "_device_name_" gives "A1_device_name_". Every
 * setter writes through one shared Editor and commits synchronously. Getters return a default when
 * the key is absent: null for most strings, -1 for ids and motion state, and fixed strings or
 * numbers for sensor and detection values.
 */
package com.talletro.videohd.control;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.talletro.gs.factory.SingleFactory;

public class SPConstants {
	public static final String LOGIN_HEAD_IMAGE = "_login_head_image";// 指定头像
	public static final String LOGIN_ACCOUNT = "_login_account";
	public static final String LOGIN_PWD = "_login_pwd";
	public static final String LOGIN_TOKEN = "_login_token";
	public static final String LOGIN_USER_ID = "_user_id";// 用户id
	public static final String USER_NAME = "_user_name_";// 用户名
	public static final String SNAPSHOT = "_snapshot_or_avatar";
	public static final String DEVICE_NAME = "_device_name_";// 设备名
	public static final String DEVICE_ENVIRONMENT_DATA = "_device_environment_data_";// 设备温湿度
	public static final String IS_MOVE_SET = "_move_set";// 设置移动侦测
	public static final String IS_MOVE_SET_FLAG = "_move_set_flag";// 设置移动侦测
	public static final String MOVE_TIME = "_move_time";// 设置移动侦测时间
	public static final String MOVE_WEEKDAY = "_move_weekday";// 设置移动侦测天数
	public static final String MOVE_AREA = "_move_area";// 设置移动侦测区域
	public static final String MOVE_SENSITIVITY = "_move_sensitivity";
	public static final String GATE_UID = "_gate_uid";
	public static final String GATE_DEVICE_TEM = "_gate_device_tem";
	public static final String GATE_DEVICE_NOISE = "_gate_device_noise";
	public static final String GATE_DEVICE_AIR = "_gate_device_air";
	public static final String GATE_DEVICE_VOC = "_gate_device_voc";
	public static final String GATE_DEVICE_DUST = "_gate_device_dust";
	/**
	 * Unlike the other suffixes this one has no leading underscore, so "A1" gives
	 * "A1first_in_msg_ui_by_jpush".
	 */
	public static final String FIRST_IN_MSG_UI_BY_JPUSH = "first_in_msg_ui_by_jpush";
	private static SPConstants mInstance;
	private SharedPreferences sharedPreferences;
	/**
	 * Created once in the constructor and reused by every setter, so puts from different calls go
	 * through the same editor.
	 */
	private SharedPreferences.Editor mEditor;

	/**
	 * The first call creates the instance, so SingleFactory.ctx must already be set by then.
	 */
	public static SPConstants getPreferences() {
		if (mInstance == null) {
			mInstance = new SPConstants();
		}
		return mInstance;
	}

	private SPConstants() {
		sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(SingleFactory.ctx);
		mEditor = sharedPreferences.edit();
	}

	/**
	 * Stores one string per device; getMsgUi returns null until this has been called for that id.
	 */
	public void setMsyUi(String did, String did_add) {
		mEditor.putString(did + FIRST_IN_MSG_UI_BY_JPUSH, did_add).commit();
	}

	public String getMsgUi(String did) {
		return sharedPreferences
				.getString(did + FIRST_IN_MSG_UI_BY_JPUSH, null);
	}

	public void setDeviceEpData(String did, boolean did_add) {
		mEditor.putBoolean(did + DEVICE_ENVIRONMENT_DATA, did_add).commit();
	}

	/**
	 * Returns false for a device that has never been stored.
	 */
	public boolean getDeviceEpData(String did) {
		return sharedPreferences.getBoolean(did + DEVICE_ENVIRONMENT_DATA,
				false);
	}

	/**
	 * Global key, not per device; setUserName stores its argument under it.
	 */
	public String getUserName() {
		return sharedPreferences.getString(USER_NAME, null);
	}

	public void setUserName(String deviceName) {
		mEditor.putString(USER_NAME, deviceName).commit();
	}

	public String getDeviceName(String did) {
		return sharedPreferences.getString(did + DEVICE_NAME, null);
	}

	public void setDeviceName(String did, String deviceName) {
		mEditor.putString(did + DEVICE_NAME, deviceName).commit();
	}
	
	public void setDeviceSnap(String did ,String snapshot){
		mEditor.putString(did + SNAPSHOT, snapshot).commit();
	}
	
	public String getDeviceSnap(String did){
		return sharedPreferences.getString(did + SNAPSHOT, null);
	}

	public void setDeviceTem(String did, String tem) {
		mEditor.putString(did + GATE_DEVICE_TEM, tem).commit();
		
	}

	public void setDeviceNoise(String did, String noise) {
		mEditor.putString(did + GATE_DEVICE_NOISE, noise).commit();
		
	}

	public void setDeviceAir(String did, String air) {
		mEditor.putString(did + GATE_DEVICE_AIR, air).commit();
		
	}

	public void setDeviceVoc(String did, String voc) {
		mEditor.putString(did + GATE_DEVICE_VOC, voc).commit();
		
	}

	public void setDeviceDust(String did, String dust) {
		mEditor.putString(did + GATE_DEVICE_DUST, dust).commit();
		
	}

	/**
	 * Returns a fixed default string when no value has been stored for this device; the same
	 * applies to the four getters below.
	 */
	public String getDeviceTem(String did) {
		return sharedPreferences.getString(did+GATE_DEVICE_TEM, "+31.3,66.3");
	}

	public String getDeviceNoise(String did) {
		return sharedPreferences.getString(did+GATE_DEVICE_NOISE, "0AD404010035");
	}

	public String getDeviceAir(String did) {
		return sharedPreferences.getString(did+GATE_DEVICE_AIR, "0AA00401024B");
	}

	public String getDeviceVoc(String did) {
		return sharedPreferences.getString(did+GATE_DEVICE_VOC, "0AD6040100A3");
	}

	public String getDeviceDust(String did) {
		return sharedPreferences.getString(did+GATE_DEVICE_DUST, "0AD504010004");
	}

	/**
	 * Removes only the password, so getUserLoginAccount and getUserLoginToken still return their
	 * saved values.
	 */
	public void clearLoginState() {
		mEditor.remove(LOGIN_PWD);
		mEditor.commit();
	}

	public int getUserId() {
		// Returns -1 when no id has been saved.
		return sharedPreferences.getInt(LOGIN_USER_ID, -1);
	}

	public void mSaveUserId(int userId) {
		mEditor.putInt(LOGIN_USER_ID, userId).commit();

	}

	public String getUserLoginAccount() {
		return sharedPreferences.getString(LOGIN_ACCOUNT, null);
	}

	public String getUserLoginPwd() {
		return sharedPreferences.getString(LOGIN_PWD, null);
	}

	public int getUserGetMotion(String did) {
		// Returns -1 when unset; the separate flag key read by getUserGetMotionFlag defaults to
		// false.
		return sharedPreferences.getInt(did+IS_MOVE_SET, -1);
	}

	public void setUserSetMotion(String did,int userSetMotion) {
		mEditor.putInt(did+IS_MOVE_SET, userSetMotion).commit();
	}

	public boolean getUserGetMotionFlag(String did) {
		return sharedPreferences.getBoolean(did+IS_MOVE_SET_FLAG, false);
	}

	public void setUserSetMotionFlag(String did,boolean userSetMotionFlag) {
		mEditor.putBoolean(did+IS_MOVE_SET_FLAG, userSetMotionFlag).commit();
	}

	public String getUserLoginToken() {
		return sharedPreferences.getString(LOGIN_TOKEN, null);
	}

	public void setUserLoginToken(String token) {
		mEditor.putString(LOGIN_TOKEN, token).commit();
	}

	public String getCuttenUID() {
		return sharedPreferences.getString(GATE_UID, null);
	}

	public void setCuttenUID(String cutId) {
		mEditor.putString(GATE_UID, cutId).commit();
	}

	/**
	 * Account, password and token are written in a single commit, so they are saved together.
	 */
	public void saveUserInfo(String user_name, String pwd, String token) {
		mEditor.putString(LOGIN_ACCOUNT, user_name)
				.putString(LOGIN_PWD, pwd).putString(LOGIN_TOKEN, token)
				.commit();
	}
	/**
	 * Replaces only the password and leaves the account and token unchanged.
	 */
	public void mSaveUserInfo(String pwd) {
		mEditor.putString(LOGIN_PWD, pwd).commit();
	}

	/**
	 * Unlike saveUserInfo, this leaves any stored token untouched.
	 */
	public void saveUserInfoSub(String user_name, String pwd) {
		mEditor.putString(LOGIN_ACCOUNT, user_name)
				.putString(LOGIN_PWD, pwd)
				.commit();
	}

	/**
	 * 保存用户个人信息
	 * 
	 * @param picturePath
	 */
	public void saveUserInfoHeadPath(String picturePath) {
		mEditor.putString(LOGIN_HEAD_IMAGE, picturePath).commit();
	}

	/**
	 * 获取图片路径
	 * 
	 * @return
	 */
	public String getUserInfoHeadPath() {
		return sharedPreferences.getString(LOGIN_HEAD_IMAGE, null);
	}

	public String getMoveTime() {
		// Global, not per device, with ";" as the default when nothing is stored.
		return sharedPreferences.getString(MOVE_TIME, ";");
	}

	public void setMoveTime(String time) {
		mEditor.putString(MOVE_TIME, time).commit();
	}

	public String getMoveWeekday() {
		return sharedPreferences.getString(MOVE_WEEKDAY, null);
	}

	public void setMoveWeekday(String weekday) {
		mEditor.putString(MOVE_WEEKDAY, weekday).commit();
	}

	public String getMoveArea(String did) {
		// Per device, with the same ";" default as the detection time.
		return sharedPreferences.getString(did+MOVE_AREA, ";");
	}

	public void setMoveArea(String did,String area) {
		mEditor.putString(did+MOVE_AREA, area).commit();
	}

	public int getMoveSensitivity(String did) {
		// Defaults to 4 when no sensitivity has been stored for the device.
		return sharedPreferences.getInt(did+MOVE_SENSITIVITY, 4);
	}

	public void setMoveSensitivity(String did,int sensitivity) {
		mEditor.putInt(did+MOVE_SENSITIVITY, sensitivity).commit();
	}
}
