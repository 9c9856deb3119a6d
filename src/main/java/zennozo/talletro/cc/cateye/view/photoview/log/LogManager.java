/*
 * Forwards log calls to android.util.Log through one eagerly created shared instance and returns
 * Log's result.
 */
package zennozo.talletro.cc.cateye.view.photoview.log;

import android.util.Log;

/**
 * 日志输出，统一使用android.util.Log
 */
public class LogManager {
	private static LogManager logger = new LogManager();

	public static LogManager getLogger() {
		return logger;
	}

	public int d(String tag, String msg) {
		// String.valueOf turns a null message into "null", so Log never receives a null message.
		return Log.d(tag, String.valueOf(msg));
	}

	public int i(String tag, String msg) {
		return Log.i(tag, String.valueOf(msg));
	}

	public int w(String tag, String msg) {
		return Log.w(tag, String.valueOf(msg));
	}

	public int e(String tag, String msg) {
		return Log.e(tag, String.valueOf(msg));
	}

	public int e(String tag, String msg, Throwable tr) {
		return Log.e(tag, String.valueOf(msg), tr);
	}
}
