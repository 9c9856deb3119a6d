package com.talletro.videohd.utils;

import android.util.Log;

import java.util.IllegalFormatException;

/**
 * 日志工具类. The message is String.format(fmt, args); when the arguments do not fit the format
 * (for example "%d" with a String) the format and the arguments are logged side by side.
 */
public class CustomLog {
	private static final String TAG = "videohd";

	public static void i(String msg) {
		Log.i(TAG, msg);
	}

	public static void i(String fmt, Object... args) {
		Log.i(TAG, format(fmt, args));
	}

	public static void d(String fmt, Object... args) {
		Log.d(TAG, format(fmt, args));
	}

	public static void e(String msg) {
		Log.e(TAG, msg);
	}

	private static String format(String fmt, Object... args) {
		try {
			return String.format(fmt, args);
		} catch (IllegalFormatException e) {
			StringBuilder sb = new StringBuilder(fmt);
			for (Object arg : args) {
				sb.append(' ').append(arg);
			}
			return sb.toString();
		}
	}
}
