/*
 * Shares a list of image paths through the system chooser as one multi-item send intent.
 */
package com.talletro.videohd.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;

public class ShareUtil {

	/** 分享多张图片, paths 为 file:// 地址 */
	public static void shareMultipleImage(ArrayList<String> paths, Activity activity) {
		ArrayList<Uri> uris = new ArrayList<Uri>();
		for (String path : paths) {
			uris.add(Uri.parse(path));
		}
		Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
		intent.setType("image/*");
		intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
		activity.startActivity(Intent.createChooser(intent, null));
	}
}
