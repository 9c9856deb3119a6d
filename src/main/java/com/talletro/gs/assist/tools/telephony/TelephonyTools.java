/*
 * Collects telephony details of the device through one TelephonyManager, taken from
 * SingleFactory.ctx when the object is built. Building it with an Activity requests
 * READ_PHONE_STATE through PermissionsActivity. It then logs the device id, the subscriber id and
 * the full multi-line report from print(). getIMEI and getIMSI return the raw manager values.
 * print gathers many manager getters into one text and adds some of them only on newer API levels.
 */
package com.talletro.gs.assist.tools.telephony;

import android.Manifest;
import android.app.Activity;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.talletro.gs.factory.SingleFactory;

import zennozo.talletro.cc.gateway.secure.PermissionsActivity;
import zennozo.talletro.cc.gateway.utils.SystemManagerUtils;

public class TelephonyTools {

	/**
	 * Field initializers run before the constructor body, so SingleFactory.ctx must already be set
	 * when an instance is created.
	 */
	private TelephonyManager tm = SystemManagerUtils
			.getTelephonyManager(SingleFactory.ctx);
	private Activity act;
	/**
	 * Passed to PermissionsActivity with request code 0; it holds the single permission the
	 * getters below rely on.
	 */
	private String[] PERMISSIONS = { Manifest.permission.READ_PHONE_STATE };

	public TelephonyTools(Activity act) {
		this.act = act;
		startPermissionsActivity();
		SingleFactory.mm.printLog("IMEI:" + getIMEI());
		SingleFactory.mm.printLog("IMSI:" + getIMSI());
		SingleFactory.mm.printLog("all:" + print());
	}

	private void startPermissionsActivity() {
		PermissionsActivity.startActivityForResult(act, 0, PERMISSIONS);
	}

	public String getIMEI() {
		return tm.getDeviceId();
	}

	public String getIMSI() {
		return tm.getSubscriberId();
	}

	/**
	 * Builds one "Label:value" line per getter, separated by "\n" with no trailing newline. A null
	 * value prints as "null" through string concatenation, and list results such as cell info
	 * print through their toString.
	 */
	public String print() {

		StringBuffer tmInfo = new StringBuffer();

		tmInfo.append("CallState:" + tm.getCallState());
		tmInfo.append("\nSubscriberId:" + tm.getSubscriberId());
		tmInfo.append("\nNetworkType:" + tm.getNetworkType());
		tmInfo.append("\nisNetworkRoaming:" + tm.isNetworkRoaming());
		tmInfo.append("\nDataActivity:" + tm.getDataActivity());
		// The checks use a strict >, so API 22 gets isVoiceCapable and isSmsCapable but not
		// PhoneCount, and DataNetworkType and VoiceNetworkType start only at API 24.
		if (Build.VERSION.SDK_INT > 21) {
			tmInfo.append("\nisVoiceCapable:" + tm.isVoiceCapable());
		}
		tmInfo.append("\nPhoneType:" + tm.getPhoneType());
		if (Build.VERSION.SDK_INT > 20) {
			tmInfo.append("\nisSmsCapable:" + tm.isSmsCapable());
		}
		if (Build.VERSION.SDK_INT > 22) {
			tmInfo.append("\nPhoneCount:" + tm.getPhoneCount());
		}

		tmInfo.append("\nSimOperator:" + tm.getSimOperator());
		tmInfo.append("\nMmsUAProfUrl:" + tm.getMmsUAProfUrl());
		tmInfo.append("\nSimState:" + tm.getSimState());
		tmInfo.append("\nMmsUserAgent:" + tm.getMmsUserAgent());
		tmInfo.append("\nAllCellInfo:" + tm.getAllCellInfo());
		tmInfo.append("\nhasIccCard:" + tm.hasIccCard());
		tmInfo.append("\nLine1Number:" + tm.getLine1Number());
		tmInfo.append("\nDataState:" + tm.getDataState());
		tmInfo.append("\nSimCountryIso:" + tm.getSimCountryIso());
		tmInfo.append("\nGroupIdLevel1:" + tm.getGroupIdLevel1());

		if (Build.VERSION.SDK_INT > 23) {
			tmInfo.append("\nDataNetworkType:" + tm.getDataNetworkType());
		}
		tmInfo.append("\nDeviceSoftwareVersion:"
				+ tm.getDeviceSoftwareVersion());
		tmInfo.append("\nNeighboringCellInfo:" + tm.getNeighboringCellInfo());
		tmInfo.append("\nNetworkCountryIso:" + tm.getNetworkCountryIso());
		tmInfo.append("\nNetworkOperator:" + tm.getNetworkOperator());
		tmInfo.append("\nNetworkOperatorName:" + tm.getNetworkOperatorName());
		tmInfo.append("\nSimOperatorName:" + tm.getSimOperatorName());
		tmInfo.append("\nSimSerialNumber:" + tm.getSimSerialNumber());
		tmInfo.append("\nVoiceMailAlphaTag:" + tm.getVoiceMailAlphaTag());
		tmInfo.append("\nVoiceMailNumber:" + tm.getVoiceMailNumber());
		if (Build.VERSION.SDK_INT > 23) {
			tmInfo.append("\nVoiceNetworkType:" + tm.getVoiceNetworkType());
		}
		
		tmInfo.append("\nDeviceId:" + tm.getDeviceId());
		return tmInfo.toString();
	}
}
