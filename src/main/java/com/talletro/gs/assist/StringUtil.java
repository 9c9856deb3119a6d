/*
 * Small string helpers for padding, decoding hex-encoded text, converting hex numbers and
 * reshaping compact timestamps; the emptiness and integer checks are handed to the other
 * StringUtil.
 */
package com.talletro.gs.assist;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

/**
 * 字符串工具
 */
public class StringUtil {

	public static boolean isNullOrEmpty(String s) {
		return cc.talletro.ihome.wan.util.StringUtil.isNullOrEmpty(s);
	}

	/**
	 * 转为整数，为空或不是数字时返回 -1
	 */
	public static int toInteger(String s) {
		return cc.talletro.ihome.wan.util.StringUtil.toInteger(s);
	}

	/**
	 * null 转为 ""
	 */
	public static String getStringEscapeEmpty(String s) {
		return s == null ? "" : s;
	}

	/**
	 * 数字补足两位，如 "5" 为 "05"；空为 "00"
	 */
	public static String formatNumber2bit(String s) {
		if (isNullOrEmpty(s)) {
			return "00";
		}
		// Trims only after the emptiness check; a value of two or more characters is returned as
		// is, e.g. " 7 " gives "07" and "123" stays "123".
		s = s.trim();
		return s.length() == 1 ? "0" + s : s;
	}

	/**
	 * 十六进制编码的文本解码(UTF-8)，如 "56312e30" 为 "V1.0"；末尾不成对的字符和非十六进制字符对忽略
	 */
	public static String hexToString(String hex) {
		if (isNullOrEmpty(hex)) {
			return "";
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Steps two characters at a time and stops before a lone last character; e.g. "41g242"
		// writes 0x41 and 0x42, skipping the "g2" pair, giving "AB".
		for (int i = 0; i + 1 < hex.length(); i += 2) {
			int hi = Character.digit(hex.charAt(i), 16);
			int lo = Character.digit(hex.charAt(i + 1), 16);
			if (hi >= 0 && lo >= 0) {
				out.write(hi * 16 + lo);
			}
		}
		try {
			return out.toString("UTF-8");
		} catch (UnsupportedEncodingException e) {
			return out.toString();
		}
	}

	/**
	 * 同 hexToString，去掉其中的空字符
	 */
	public static String hexStringToString(String hex) {
		return hexToString(hex).replace("\0", "");
	}

	/**
	 * 十六进制数转为整数，不是十六进制数时返回 -1
	 */
	public static int numberHexToInt(String hex) {
		try {
			// Parsed as a long and then cast, so values above 7FFFFFFF wrap: "FFFFFFFF" becomes
			// 4294967295 and then -1. A null argument also ends in -1 through the caught
			// exception.
			return (int) Long.parseLong(hex.trim(), 16);
		} catch (Exception e) {
			return -1;
		}
	}

	/**
	 * 十六进制数转为十进制文本，如 "0A" 为 "10"；不是十六进制数时原样返回
	 */
	public static String numberHexToIntString(String hex) {
		try {
			return String.valueOf(Long.parseLong(hex.trim(), 16));
		} catch (Exception e) {
			return hex;
		}
	}

	/**
	 * V6 的时段 yyMMddHHmmss 或 yyyyMMddHHmmss 转为 yyyy-MM-dd HH:mm:ss；其它格式原样返回
	 */
	public static String parseV6PeroidDate(String date) {
		if (date == null || !date.matches("\\d{12}|\\d{14}")) {
			return date;
		}
		if (date.length() == 12) {
			// Prepending "20" lets both lengths be cut at the same fixed offsets; the digits are
			// not checked as real months or times.
			date = "20" + date;
		}
		return date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6, 8) + " "
				+ date.substring(8, 10) + ":" + date.substring(10, 12) + ":" + date.substring(12, 14);
	}
}
