/*
 * Supplies Universal Image Loader display options for alarm pictures from one shared helper
 * instance, created lazily under a lock on the first getInstance call.
 */
package zennozo.talletro.cc.cateye.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import zennozo.talletro.cloud.home.R;

/**
 * 图片加载显示参数
 */
public class ImageLoaderHelper {
	private static ImageLoaderHelper instance;

	public static synchronized ImageLoaderHelper getInstance(Context context) {
		if (instance == null) {
			instance = new ImageLoaderHelper();
		}
		return instance;
	}

	/**
	 * @param cache 是否使用内存和磁盘缓存
	 */
	public DisplayImageOptions getDisplayOptions(boolean cache) {
		// A new options object is built on each call; loading, empty URI and failure all show the
		// same default drawable, and RGB_565 keeps 2 bytes per pixel without alpha, half of
		// ARGB_8888.
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.cateye_alarm_default)
				.showImageForEmptyUri(R.drawable.cateye_alarm_default)
				.showImageOnFail(R.drawable.cateye_alarm_default)
				.cacheInMemory(cache)
				.cacheOnDisk(cache)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}
}
