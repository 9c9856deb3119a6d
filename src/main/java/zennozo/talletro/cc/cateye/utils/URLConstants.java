/*
 * Holds the gateway service base address, which is not final and can be reassigned, and builds
 * paths on external storage.
 */
package zennozo.talletro.cc.cateye.utils;

import android.os.Environment;

import java.io.File;

/**
 * 地址与本地路径常量
 */
public class URLConstants {
	/** 网关云服务(ACS)默认地址 */
	public static String DEFAULT_ACS_BASEURL = "https://acs.gateway-cloud.example:33443";

	/** 本地相册目录(存储卡下)，后面接设备ID即该设备的相册 */
	public static String getLocalAlbumPath() {
		// The path ends with a separator, so a device ID is appended directly to get that device's
		// album folder.
		return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "iCam"
				+ File.separator + "album" + File.separator;
	}

	/** 存储卡是否可用 */
	public static boolean isExistSdCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
