package com.talletro.gs.assist;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;

/**
 * 字符串工具
 */
public class StringUtil {

	public static boolean isNullOrEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * null 变为 ""
	 */
	public static String getStringEscapeEmpty(String str) {
		return str == null ? "" : str;
	}

	/**
	 * 数字补足两位，"5" -> "05"，空值 -> "00"
	 */
	public static String formatNumber2bit(String str) {
		if (isNullOrEmpty(str)) {
			return "00";
		}
		return str.length() < 2 ? "0" + str : str;
	}

	/**
	 * 十六进制编码的 UTF-8 文本解码，"3132" -> "12"
	 */
	public static String hexToString(String hex) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int i = 0; i + 1 < hex.length(); i += 2) {
			out.write(Integer.parseInt(hex.substring(i, i + 2), 16));
		}
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	/**
	 * 同 hexToString，先去掉空白
	 */
	public static String hexStringToString(String hex) {
		return hexToString(hex.replaceAll("\\s", ""));
	}

	/**
	 * 十六进制数转 int，"1E" -> 30
	 */
	public static int numberHexToInt(String hex) {
		return new BigInteger(hex.trim(), 16).intValue();
	}

	/**
	 * 十六进制数转十进制文本，"1E240" -> "123456"；空值原样返回
	 */
	public static String numberHexToIntString(String hex) {
		if (isNullOrEmpty(hex)) {
			return hex;
		}
		return new BigInteger(hex.trim(), 16).toString();
	}

	/**
	 * V6 用户有效期 yyMMddHHmmss (或 yyyyMMddHHmmss) 转为 yyyy-MM-dd HH:mm:ss，其他格式原样返回
	 */
	public static String parseV6PeroidDate(String date) {
		if (isNullOrEmpty(date) || !date.matches("\\d{12}|\\d{14}")) {
			return getStringEscapeEmpty(date);
		}
		String d = date.length() == 12 ? "20" + date : date;
		return d.substring(0, 4) + "-" + d.substring(4, 6) + "-" + d.substring(6, 8) + " " + d.substring(8, 10) + ":"
				+ d.substring(10, 12) + ":" + d.substring(12, 14);
	}

	/**
	 * 文本转 int，不是数字时抛出 NumberFormatException
	 */
	public static int toInteger(String str) {
		return Integer.parseInt(str.trim());
	}
}
