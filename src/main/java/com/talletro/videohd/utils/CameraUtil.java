/*
 * Snapshot helper built on IotUtil's naming and JPEG writing.
 */
package com.talletro.videohd.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;

public class CameraUtil {

	/** 截图存为 dir 下以时间命名的 jpg, 并通知媒体库 */
	public static void saveSnapshot(Context context, Bitmap bitmap, String dir) {
		String name = IotUtil.timeName() + ".jpg";
		if (IotUtil.saveBitmapToJpeg(bitmap, dir, name)) {
			// Scanned only after a successful write; saves within one second share a name, and the
			// later one overwrites the earlier.
			context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(dir, name))));
		}
	}
}
