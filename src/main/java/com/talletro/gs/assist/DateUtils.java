package com.talletro.gs.assist;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtils {

	/**
	 * 文件名后缀用的时间，yyyyMMddHHmmss
	 */
	public static String formatSuffixDate() {
		return format("yyyyMMddHHmmss", System.currentTimeMillis());
	}

	/**
	 * 日志行用的时间，yyyy-MM-dd HH:mm:ss.SSS
	 */
	public static String formatLogDate() {
		return format("yyyy-MM-dd HH:mm:ss.SSS", System.currentTimeMillis());
	}

	/**
	 * 当前时间，yyyy-MM-dd HH:mm:ss
	 */
	public static String formatDate() {
		return format("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis());
	}

	public static String formatDate(String pattern, long time) {
		return format(pattern, time);
	}

	public static String format(String pattern, long time) {
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
	}

	public static Date parseStringToDate(String date, String pattern) {
		try {
			return new SimpleDateFormat(pattern, Locale.getDefault()).parse(date);
		} catch (ParseException e) {
			return null;
		}
	}

	/**
	 * 比较 yyyy-MM-dd HH:mm:ss 格式的两个时间：早于 -1，相等 0，晚于 1；无法解析时 0
	 */
	public static int compare_date(String date1, String date2) {
		Date d1 = parseStringToDate(date1, "yyyy-MM-dd HH:mm:ss");
		Date d2 = parseStringToDate(date2, "yyyy-MM-dd HH:mm:ss");
		if (d1 == null || d2 == null) {
			return 0;
		}
		return Long.signum(d1.getTime() - d2.getTime());
	}

	/**
	 * 毫秒时长转为 mm:ss，一小时以上为 HH:mm:ss
	 */
	public static String parseDuration(long duration) {
		long seconds = duration / 1000;
		long h = seconds / 3600;
		long m = seconds % 3600 / 60;
		long s = seconds % 60;
		if (h > 0) {
			return String.format(Locale.ENGLISH, "%02d:%02d:%02d", h, m, s);
		}
		return String.format(Locale.ENGLISH, "%02d:%02d", m, s);
	}
}
