/*
 * Checks registration input by delegating to RegexUtils; only the password check returns a
 * CheckResult carrying a localized reason, while the other checks return plain booleans.
 */
package zennozo.talletro.cc.cateye.utils;

import android.content.Context;

import com.talletro.gs.assist.RegexUtils;

import zennozo.talletro.cloud.home.R;

/**
 * 输入检查(用户名、密码、邮箱、手机号)
 */
public class InputChecker {

	public static class CheckResult {
		private boolean pass;
		private String desc;

		public CheckResult(boolean pass, String desc) {
			this.pass = pass;
			this.desc = desc;
		}

		public boolean isPass() {
			return pass;
		}

		public String getDesc() {
			return desc;
		}
	}

	/**
	 * 密码：6-12位数字、字母或 _ @ #
	 */
	public static CheckResult isPassword(String pwd, Context context) {
		// On success the description is the empty string, so callers read isPass rather than
		// testing desc for null.
		if (RegexUtils.isPwd(pwd)) {
			return new CheckResult(true, "");
		}
		return new CheckResult(false, context.getString(R.string.pwd_small_or_simple));
	}

	/**
	 * 用户名：6-12位数字、字母或 _ @ #
	 */
	public static boolean isUserName(String name) {
		return RegexUtils.isAccount(name);
	}

	public static boolean isEmail(String email) {
		return RegexUtils.isEmailAddress(email);
	}

	/**
	 * 手机号：6-15位数字(不含区号)
	 */
	public static boolean isMobile(String mobile) {
		// The whole string must be 6 to 15 ASCII digits: "12345" fails, and so does "+8612345678"
		// because of the plus sign.
		return RegexUtils.isValid("^[0-9]{6,15}$", mobile);
	}
}
