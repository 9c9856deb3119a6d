/*
 * Returns a device identifier, preferring the IMEI from TelephonyManager.
 */
package com.talletro.videohd.utils;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public class DeviceUtil {

	/** 手机IMEI, 取不到时用 ANDROID_ID */
	public static String getDeviceId(Context context) {
		String deviceId = null;
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			deviceId = tm.getDeviceId();
		} catch (SecurityException e) {
			CustomLog.e("getDeviceId: " + e.getMessage());
		}
		// Also used when the IMEI came back empty.
		if (StringTool.isEmpty(deviceId)) {
			deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		return deviceId;
	}
}
