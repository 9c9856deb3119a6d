package com.talletro.requestUtils.routelibrary.utils;

import android.util.Log;

/**
 * 路由库日志开关
 */
public class LibraryLoger {

	private static boolean isLog = false;

	public static void setLoger(boolean log) {
		isLog = log;
	}

	public static void i(String tag, String msg) {
		if (isLog) {
			Log.i(tag, msg);
		}
	}
}
