/*
 * Static logging front used across the SDK. The four public methods funnel into log(), which
 * checks LogConfig.enabled, stamps the current time and routes the message to the registered
 * LogCallback or to standard output.
 */
package cc.talletro.ihome.wan.util;

import cc.talletro.ihome.wan.LogCallback;
import cc.talletro.ihome.wan.LogCallback.LogLevel;

/**
 * SDK 日志：有回调时交给回调，否则写到标准输出。LogConfig.enabled 为 false 时不输出。
 */
public final class Logger {

	public static String TAG = "NetSDK";

	private static volatile LogCallback callback;

	public static void setCallback(LogCallback logCallback) {
		callback = logCallback;
	}

	public static void debug(String msg) {
		log(LogLevel.DEBUG, msg, null);
	}

	public static void info(String msg) {
		log(LogLevel.INFO, msg, null);
	}

	public static void error(String msg) {
		log(LogLevel.ERROR, msg, null);
	}

	public static void error(Throwable t) {
		log(LogLevel.ERROR, String.valueOf(t), t);
	}

	private static void log(LogLevel level, String msg, Throwable t) {
		if (!LogConfig.enabled) {
			return;
		}
		// Reading the volatile field once means a concurrent setCallback cannot switch targets
		// between the null check and the call.
		LogCallback cb = callback;
		long now = System.currentTimeMillis();
		if (cb != null) {
			if (t != null) {
				cb.onLog(level, now, msg, t);
			} else {
				cb.onLog(level, now, msg);
			}
		} else {
			System.out.println(TAG + " " + level.getName() + " " + msg);
			if (t != null) {
				t.printStackTrace(System.out);
			}
		}
	}
}
