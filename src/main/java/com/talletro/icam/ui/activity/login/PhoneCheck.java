/*
 * Declares static native methods from the phone_check library, loaded at class initialisation,
 * taking phone numbers and country alpha-3 or prefix strings.
 */
package com.talletro.icam.ui.activity.login;

/**
 *  Android 获取国家手机区号;进行手机真伪验证
 */
public class PhoneCheck {

	static {
		System.loadLibrary("phone_check");
	}
	public native static void initSV();
	public native static void freeSV();
	public native static boolean  isValid(String phoneNum,String countryAlpha3);
	public native static String getAlpha3(String countryPrefix);
	public native static int getCountryCode(String countryAlpha3);
}
