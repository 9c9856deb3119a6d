/*
 * Checks form input against length bounds and precompiled patterns for mobile numbers and SMS
 * codes, treating null as invalid.
 */
package com.talletro.videohd.utils;

import java.util.regex.Pattern;

/** 输入校验 */
public class VerifyTool {
	/** 11位手机号, 1开头 */
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
	/** 短信验证码, 4到6位数字 */
	private static final Pattern SMS_CODE = Pattern.compile("^\\d{4,6}$");

	/** 长度在 min 到 max 之间(含两端) */
	public static boolean isCheckLength(String str, int min, int max) {
		// With min 6 and max 16, a 5-character string fails and a 16-character one passes.
		return str != null && str.length() >= min && str.length() <= max;
	}

	public static boolean isMobileNO(String mobile) {
		return mobile != null && MOBILE.matcher(mobile).matches();
	}

	public static boolean isSmsCode(String code) {
		return code != null && SMS_CODE.matcher(code).matches();
	}
}
