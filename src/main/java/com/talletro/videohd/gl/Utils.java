/*
 * LOGD writes at info level and LOGE at error level, both under one tag with a dashed prefix.
 */
package com.talletro.videohd.gl;

import android.util.Log;

public class Utils {

	public static void LOGD(String msg) {
		Log.i("IOTCamera", "----------" + msg);
	}

	public static void LOGE(String msg, Object e) {
		Log.e("IOTCamera", "----------" + msg);
	}
}
