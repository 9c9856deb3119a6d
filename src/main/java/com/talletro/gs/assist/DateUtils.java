/*
 * Formats and parses wall-clock times in the JVM's default locale and time zone; every helper
 * funnels into formatDate or parseStringToDate, which build a new SimpleDateFormat per call.
 */
package com.talletro.gs.assist;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化工具
 */
public class DateUtils {

	/**
	 * 文件名后缀用的日期，如 20180101
	 */
	public static String formatSuffixDate() {
		return formatDate("yyyyMMdd", System.currentTimeMillis());
	}

	/**
	 * 日志行用的时间，精确到毫秒
	 */
	public static String formatLogDate() {
		return formatDate("yyyy-MM-dd HH:mm:ss.SSS", System.currentTimeMillis());
	}

	/**
	 * 当前时间 yyyy-MM-dd HH:mm:ss
	 */
	public static String formatDate() {
		return formatDate("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis());
	}

	public static String formatDate(String pattern, long time) {
		// A fresh SimpleDateFormat each call, since that class keeps mutable state and cannot be
		// shared between threads.
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
	}

	public static String format(String pattern, long time) {
		return formatDate(pattern, time);
	}

	/**
	 * 按pattern解析；不能解析时返回null
	 */
	public static Date parseStringToDate(String date, String pattern) {
		try {
			return new SimpleDateFormat(pattern, Locale.getDefault()).parse(date);
		} catch (ParseException e) {
			return null;
		}
	}

	/**
	 * 比较两个 yyyy-MM-dd HH:mm:ss 时间：d1早于d2为-1，相同为0，晚于为1；不能解析时为0
	 */
	public static int compare_date(String d1, String d2) {
		Date a = parseStringToDate(d1, "yyyy-MM-dd HH:mm:ss");
		Date b = parseStringToDate(d2, "yyyy-MM-dd HH:mm:ss");
		if (a == null || b == null) {
			return 0;
		}
		return a.getTime() < b.getTime() ? -1 : (a.getTime() == b.getTime() ? 0 : 1);
	}

	/**
	 * 毫秒时长显示为 mm:ss，满一小时为 HH:mm:ss
	 */
	public static String parseDuration(long millis) {
		// Integer division drops leftover milliseconds: 3723999 ms gives s=3723, then h=1, m=2,
		// s=3, so "01:02:03"; 65000 ms gives "01:05".
		long s = millis / 1000;
		long h = s / 3600;
		long m = (s % 3600) / 60;
		s = s % 60;
		if (h > 0) {
			// Hours are not wrapped at 24, so 90000000 ms prints "25:00:00"; Locale.US keeps the
			// digits ASCII.
			return String.format(Locale.US, "%02d:%02d:%02d", h, m, s);
		}
		return String.format(Locale.US, "%02d:%02d", m, s);
	}
}
