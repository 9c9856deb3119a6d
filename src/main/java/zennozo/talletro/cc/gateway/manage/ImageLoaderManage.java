package zennozo.talletro.cc.gateway.manage;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.talletro.videohd.control.ICamGlobal;

import zennozo.talletro.cloud.home.R;

/**
 * 图片加载(Universal Image Loader)：网络地址或本地文件路径
 */
public class ImageLoaderManage {

	/**
	 * One placeholder drawable is used while loading, for an empty address and on failure; RGB_565
	 * stores 2 bytes per pixel instead of 4.
	 */
	private static DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.cateye_alarm_default)
			.showImageForEmptyUri(R.drawable.cateye_alarm_default)
			.showImageOnFail(R.drawable.cateye_alarm_default)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();

	/**
	 * 应用启动时配置图片加载器(与ICamGlobal同一配置)
	 */
	public static void init(Context context) {
		ICamGlobal.initImageLoader(context);
	}

	public static void loadImage(String url, ImageView imageView) {
		ImageLoader.getInstance().displayImage(uri(url), imageView, options);
	}

	public static void loadImage(String url, ImageView imageView, ImageSize targetSize) {
		ImageLoader.getInstance().displayImage(uri(url), new ImageViewAware(imageView), options, targetSize, null, null);
	}

	/** 本地文件路径加上file://前缀 */
	private static String uri(String url) {
		if (url != null && url.startsWith("/")) {
			return "file://" + url;
		}
		return url;
	}
}
