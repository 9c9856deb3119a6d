/*
 * Wraps java.util.regex for whole-string validation and replace-all, then builds common checks on
 * top: email, mobile number, digits, password strength, account and Chinese text. Both base
 * methods swallow pattern errors and treat a null input as no match.
 */
package com.talletro.gs.assist;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegexUtils {

	/**
	 * A null message or a regex that fails to compile gives an empty string instead of the
	 * original text.
	 */
	public static String repleas(String regex, String message, String tag) {
		String rmessage = "";

		if (message == null) {
		} else {
			try {
				Pattern p = Pattern.compile(regex);
				Matcher m = p.matcher(message);
				rmessage = m.replaceAll(tag);
			} catch (Exception e) {
			}
		}
		return rmessage;
	}

	/**
	 * matches() requires the whole string to match, so a list pattern like "A|B" rejects "AB";
	 * null input or a bad regex gives false.
	 */
	public static boolean isValid(String regex, String verifyMsg) {
		boolean result = false;
		if (verifyMsg == null) {
		} else {
			try {
				Pattern p = Pattern.compile(regex);
				Matcher m = p.matcher(verifyMsg);
				result = m.matches();
			} catch (Exception e) {
			}
		}
		return result;
	}

	// ----------------------以下是几种常用正则-----------------------

	/**
	 * 验证邮箱地址是否正确
	 */
	public static boolean isEmailAddress(String email) {
		String regex = "^\\w[-\\w.+]*@([A-Za-z0-9][-A-Za-z0-9]+\\.)+[A-Za-z]{2,14}$";
		return isValid(regex, email);
	}

	/**
	 * 验证手机号码
	 */
	public static boolean isMobileNum(String mobiles) {
		// An optional leading 0, then 1 and ten more digits: 11 or 12 characters in all.
		String regex = "^0?(1)[0-9]{10}$";
		return isValid(regex, mobiles);
	}

	/**
	 * 验证数字
	 */
	public static boolean isNumber(String number) {
		// An empty string fails because at least one digit is required.
		String regex = "^[0-9]+$";
		return isValid(regex, number);
	}

	/**
	 * 验证密码：6-12位，由数字、字母、_ @ # 组成
	 */
	public static boolean isPwd(String pwd) {
		String regex = "^[0-9a-zA-Z_@#]{6,12}$";
		return isValid(regex, pwd);
	}

	/**
	 * 验证密码：8-12位，由数字、字母、_ @ # 组成
	 */
	public static boolean isPwd2(String pwd) {
		String regex = "^[0-9a-zA-Z_@#]{8,12}$";
		return isValid(regex, pwd);
	}

	/**
	 * 符合 isPwd2，且至少包含数字、字母、_ @ # 中的两类
	 */
	public static boolean isPwd3(String Pwd3) {
		// Each helper pattern tests for one character class anywhere in an otherwise allowed
		// string; "abcdefgh" fails as letters only, while "abcdefg1" passes as letters plus a
		// digit.
		boolean result = false;
		String regexNum = "[0-9a-zA-Z_@#]*[0-9][0-9a-zA-Z_@#]*";
		String regexStr = "[0-9a-zA-Z_@#]*[a-zA-Z][0-9a-zA-Z_@#]*";
		String regexOther = "[0-9a-zA-Z_@#]*[_@#][0-9a-zA-Z_@#]*";

		boolean hasNumAndLetter = false;
		boolean hasNumAndOther = false;
		boolean hasLetterAndOther = false;
		if (isValid(regexNum, Pwd3) && isValid(regexStr, Pwd3)
				&& isPwd2(Pwd3)) {
			hasNumAndLetter = true;
		}

		if (isValid(regexNum, Pwd3) && isValid(regexOther, Pwd3)
				&& isPwd2(Pwd3)) {
			hasNumAndOther = true;
		}

		if (isValid(regexStr, Pwd3) && isValid(regexOther, Pwd3)
				&& isPwd2(Pwd3)) {
			hasLetterAndOther = true;
		}

		result = (hasNumAndLetter || hasNumAndOther || hasLetterAndOther);

		return result;
	}

	/**
	 * 验证用户名
	 */
	public static boolean isAccount(String account) {
		// Same rule as isPwd: 6 to 12 letters, digits, _, @ or #.
		String regex = "^[0-9a-zA-Z_@#]{6,12}$";
		return isValid(regex, account);
	}

	/**
	 * 验证汉字
	 */
	public static boolean isChinese(String chinese) {
		// Covers only the range U+4E00 to U+9FA5; an empty string fails.
		String regex = "^[\\u4e00-\\u9fa5]+$";
		return isValid(regex, chinese);
	}
}
