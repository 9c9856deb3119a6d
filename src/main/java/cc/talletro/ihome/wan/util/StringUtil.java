/*
 * Null-tolerant string helpers for emptiness, equality, number parsing with -1 as the failure
 * value, and pulling an IPv4-shaped address out of text.
 */
package cc.talletro.ihome.wan.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StringUtil {

	private static final Pattern IP_PATTERN = Pattern.compile("\\d{1,3}(\\.\\d{1,3}){3}");

	public static boolean isNullOrEmpty(String s) {
		return s == null || s.length() == 0;
	}

	/**
	 * 两个都为 null 时也相等
	 */
	public static boolean equals(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}

	/**
	 * 转为整数，为空或不是数字时返回 -1
	 */
	public static int toInteger(String s) {
		try {
			// trim allows surrounding spaces, so " 42 " gives 42. A null, "4x" or an overflowing
			// "3000000000" all give -1, as does a genuine "-1".
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return -1;
		}
	}

	/**
	 * 转为长整数，为空或不是数字时返回 -1
	 */
	public static long toLong(String s) {
		try {
			return Long.parseLong(s.trim());
		} catch (Exception e) {
			return -1;
		}
	}

	/**
	 * 取出字符串中的 IPv4 地址，例如 "10.0.0.2:33443" 得到 "10.0.0.2"；没有时返回 null
	 */
	public static String getIpFromString(String s) {
		if (s == null) {
			return null;
		}
		Matcher m = IP_PATTERN.matcher(s);
		return m.find() ? m.group() : null;
	}
}
