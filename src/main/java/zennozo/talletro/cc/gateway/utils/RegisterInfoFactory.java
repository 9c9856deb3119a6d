/*
 * Builds a RegisterInfo describing this phone and app from telephony, package and connectivity
 * data. The device id comes from TelephonyManager, falling back to ANDROID_ID when empty; the rest
 * adds app type "1", a "V5_" version string, network type, SIM fields, model, OS release, language
 * "Chinese" and an empty SDK token. Each call builds a new object.
 */
package zennozo.talletro.cc.gateway.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import cc.talletro.ihome.wan.entity.RegisterInfo;
import cc.talletro.ihome.wan.util.StringUtil;

public class RegisterInfoFactory {
	public RegisterInfo getRegisterInfo(Context ctx) {
		RegisterInfo registerInfo = null;
		String sdkToken = "";
		if (registerInfo == null) {
			TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
			// These TelephonyManager getters need the READ_PHONE_STATE permission on Android; the
			// SIM values may be null when no SIM is present.
			String deviceId = tm.getDeviceId();
			String simId = tm.getSubscriberId();
			String simSerialNo = tm.getSimSerialNumber();
			String simCountryIso = tm.getSimCountryIso();
			String simOperatorName = tm.getSimOperatorName();

			// A null or empty device id is replaced by the ANDROID_ID setting.
			if (StringUtil.isNullOrEmpty(deviceId)) {
				deviceId = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
			}
			registerInfo = new RegisterInfo(deviceId);
			boolean isPad = false;
			if (isPad) {
				registerInfo.setAppType("2");
			} else {
				registerInfo.setAppType("1");
			}
			registerInfo.setSdkToken(sdkToken);
			// A versionName "2.3.1" gives "V5_2.3.1"; if the package lookup fails the default
			// yields "V5_0.0.0".
			registerInfo.setAppVersion("V5_" + getVersionName(ctx));
			registerInfo.setNetType(getCurrentNetType(ctx));
			registerInfo.setSimId(simId);
			registerInfo.setSimSerialNo(simSerialNo);
			registerInfo.setSimCountryIso(simCountryIso);
			registerInfo.setSimOperatorName(simOperatorName);
			registerInfo.setPhoneType(Build.MODEL);
			registerInfo.setPhoneOS(Build.VERSION.RELEASE);
			registerInfo.setLang("Chinese");
		}
		return registerInfo;
	}

	/**
	 * Keeps "0.0.0" whenever the lookup throws: NameNotFoundException is printed and any other
	 * Throwable is dropped silently.
	 */
	private String getVersionName(Context context) {
		String version = "0.0.0";
		PackageManager packageManager = context.getPackageManager();
		try {
			try {
				PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
				version = packageInfo.versionName;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		} catch (Throwable e) {

		}
		return version;
	}

	/** Network Type */
	private String getCurrentNetType(Context ctx) {
		// "wifi" is returned when there is no active network, for any non-mobile network, and for
		// mobile subtypes not listed below such as HSUPA.
		String type = "wifi";
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info == null) {

		} else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
			int subType = info.getSubtype();
			// CDMA, GPRS and EDGE count as 2G; UMTS, HSDPA and the three EVDO subtypes as 3G; LTE
			// alone as 4G.
			if (subType == TelephonyManager.NETWORK_TYPE_CDMA || subType == TelephonyManager.NETWORK_TYPE_GPRS || subType == TelephonyManager.NETWORK_TYPE_EDGE) {
				type = "2G";
			} else if (subType == TelephonyManager.NETWORK_TYPE_UMTS || subType == TelephonyManager.NETWORK_TYPE_HSDPA || subType == TelephonyManager.NETWORK_TYPE_EVDO_A
					|| subType == TelephonyManager.NETWORK_TYPE_EVDO_0 || subType == TelephonyManager.NETWORK_TYPE_EVDO_B) {
				type = "3G";
			} else if (subType == TelephonyManager.NETWORK_TYPE_LTE) {
				type = "4G";
			}
		}
		return type;
	}
}
