/*
 * Static helpers for little-endian ints, zero-terminated strings and date/timestamp conversion,
 * each creating its own SimpleDateFormat per call.
 */
package com.talletro.videohd.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** 时间与字节转换工具 */
public class DateUtil {
	private static final String DEFAULT_FORMAT = "yyyy-MM-dd HH:mm:ss";

	/** 从 off 开始的4个字节, 小端序 */
	public static int bytesToInt(byte[] data, int off) {
		// & 0xff stops sign extension; the bytes 78 56 34 12 (hex) give 0x12345678, and a top byte
		// of 0x80 or more gives a negative int.
		return (data[off] & 0xff) | (data[off + 1] & 0xff) << 8 | (data[off + 2] & 0xff) << 16
				| (data[off + 3] & 0xff) << 24;
	}

	/** 字节转字符串, 到第一个0字节为止 */
	public static String bytesToStying(byte[] data) {
		int len = 0;
		// Stops at the first zero or at the array end; decoding uses the platform default charset.
		while (len < data.length && data[len] != 0) {
			len++;
		}
		return new String(data, 0, len);
	}

	/** 日期字符串转时间戳(秒) */
	public static long date2TimeStamplong(String date, String format) {
		// Integer division drops the milliseconds; a parse failure still gives 0.
		return dateToTimeStamplong(date, format) / 1000;
	}

	/** 日期字符串转时间戳(毫秒), 解析失败返回0 */
	public static long dateToTimeStamplong(String date, String format) {
		try {
			return new SimpleDateFormat(format, Locale.getDefault()).parse(date).getTime();
		} catch (ParseException e) {
			CustomLog.e("dateToTimeStamplong: " + e.getMessage());
			return 0;
		}
	}

	/** 时间戳(毫秒)转日期字符串, format 为 null 时用 yyyy-MM-dd HH:mm:ss */
	public static String timeStamp2Date(long timeStamp, String format) {
		// An empty string falls back to the default too.
		if (format == null || format.length() == 0) {
			format = DEFAULT_FORMAT;
		}
		return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(timeStamp));
	}

	/** 无符号字节值 */
	public static int byteToChar(byte b) {
		// Byte -1 gives 255.
		return b & 0xff;
	}

	/** 每个字节一个字符 */
	public static char[] getChars(byte[] data) {
		char[] chars = new char[data.length];
		for (int i = 0; i < data.length; i++) {
			chars[i] = (char) (data[i] & 0xff);
		}
		return chars;
	}
}
