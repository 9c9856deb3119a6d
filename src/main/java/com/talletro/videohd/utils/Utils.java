/*
 * Reads display metrics and converts pixel sizes to density-independent units.
 */
package com.talletro.videohd.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class Utils {

	/** 屏幕尺寸 */
	public static DisplayMetrics getDeviceSize(Context context) {
		return context.getResources().getDisplayMetrics();
	}

	/** px 转 dip */
	public static int px2dip(Context context, float pxValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 rounds to nearest: at density 2.0, 300 px gives 150 and 301 px gives 151.
		return (int) (pxValue / scale + 0.5f);
	}
}
