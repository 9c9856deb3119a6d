/*
 * Switch for library log output: i writes to Log.i only after setLoger(true). The flag is static,
 * so it applies to the whole process.
 */
package com.talletro.requestUtils.routelibrary.utils;

import android.util.Log;

/**
 * 路由库日志开关，默认关闭
 */
public class LibraryLoger {

	private static boolean isLoger = false;

	public static void setLoger(boolean loger) {
		isLoger = loger;
	}

	public static void i(String tag, String msg) {
		if (isLoger) {
			Log.i(tag, msg);
		}
	}
}
