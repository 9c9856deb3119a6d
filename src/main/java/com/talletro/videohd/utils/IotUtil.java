/*
 * Every path helper goes through getDir, which builds a path under external storage and calls
 * mkdirs when it is missing. New files are named by timeName, whose fixed-width pattern sorts by
 * name in time order. getPIctures depends on that to order and group the gallery without parsing
 * dates.
 */
package com.talletro.videohd.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;

import com.talletro.videohd.activity.maindevice.bean.PresettingModel;
import com.talletro.videohd.fragment.gallery.bean.VideoTapTimeInfo;
import com.talletro.videohd.fragment.gallery.bean.VideotapeInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 摄像机本地文件. Under &lt;sdcard&gt;/iCam: &lt;gwID&gt;/picture holds the snapshots and recordings
 * (named yyyy-MM-dd_HH.mm.ss, .jpg or .mp4), &lt;gwID&gt;/preset the preset pictures (&lt;name&gt;.jpg),
 * snapshot/&lt;uid&gt;.jpg the last picture of each camera and update the camera firmware.
 */
public class IotUtil {
	private static final String ROOT = "iCam";
	private static final String VIDEO = ".mp4";

	/**
	 * getDir("gw1", "picture") gives <external storage>/iCam/gw1/picture.
	 */
	private static String getDir(String... names) {
		File dir = new File(Environment.getExternalStorageDirectory(), ROOT);
		for (String name : names) {
			dir = new File(dir, name);
		}
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir.getAbsolutePath();
	}

	/** 以当前时间命名的文件名(不含后缀) */
	static String timeName() {
		// Locale.US keeps the digits ASCII whatever the device language, so the names sort as
		// expected.
		return new SimpleDateFormat("yyyy-MM-dd_HH.mm.ss", Locale.US).format(new Date());
	}

	/** 新文件的完整路径: type 0 为录像(.mp4), 其他为图片(.jpg) */
	public static String getFileName(String gwID, int type) {
		return getVideoPicturePath(gwID) + File.separator + timeName() + (type == 0 ? VIDEO : ".jpg");
	}

	public static String getVideoPicturePath(String gwID) {
		return getDir(gwID, "picture");
	}

	public static String getPresetInfoPath(String gwID) {
		return getDir(gwID, "preset");
	}

	public static String getCameraVersionUpdatePath() {
		return getDir("update");
	}

	/**
	 * False when the file is missing or cannot be deleted.
	 */
	public static boolean delFilePassWay(String dir, String name) {
		return new File(dir, name).delete();
	}

	/** dir 下的预置位图片, 按保存先后排列 */
	public static List<PresettingModel> getPresettingModels(String dir, Context context) {
		List<PresettingModel> models = new ArrayList<PresettingModel>();
		File[] files = new File(dir).listFiles();
		if (files == null) {
			return models;
		}
		// Sorting uses lastModified, so a file rewritten later moves to the end.
		Arrays.sort(files, new Comparator<File>() {
			@Override
			public int compare(File lhs, File rhs) {
				return Long.compare(lhs.lastModified(), rhs.lastModified());
			}
		});
		for (File file : files) {
			String name = file.getName();
			if (!name.endsWith(".jpg")) {
				continue;
			}
			Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
			// The name minus its 4-character .jpg suffix is the preset name; the flag starts
			// false.
			models.add(new PresettingModel(name.substring(0, name.length() - 4),
					new BitmapDrawable(context.getResources(), bitmap), false));
		}
		return models;
	}

	public static boolean saveBitmapToJpeg(Bitmap bitmap, String dir, String name) {
		if (bitmap == null) {
			return false;
		}
		// Makes sure the directory exists before the stream is opened.
		new File(dir).mkdirs();
		OutputStream out = null;
		try {
			out = new FileOutputStream(new File(dir, name));
			// Quality 90; the result is whatever compress reports.
			return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} catch (IOException e) {
			CustomLog.e("saveBitmapToJpeg: " + e.getMessage());
			return false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/** 摄像机最后的画面 */
	public static void saveBitmap(Bitmap bitmap, String uid) {
		saveBitmapToJpeg(bitmap, getDir("snapshot"), uid + ".jpg");
	}

	/** 相册: gwID 的图片与录像, 按天分组, 新的在前 */
	public static ArrayList<VideoTapTimeInfo> getPIctures(String gwID) {
		ArrayList<VideoTapTimeInfo> result = new ArrayList<VideoTapTimeInfo>();
		File[] files = new File(getVideoPicturePath(gwID)).listFiles();
		if (files == null) {
			return result;
		}
		List<String> names = new ArrayList<String>();
		for (File file : files) {
			String name = file.getName();
			// 19 is the length of the yyyy-MM-dd_HH.mm.ss stem, so shorter names are skipped and
			// substring(0, 10) below cannot fail.
			if (name.length() >= 19 && (name.endsWith(".jpg") || name.endsWith(VIDEO))) {
				names.add(name);
			}
		}
		// Reverse lexical order on the fixed-width names puts the newest first.
		Collections.sort(names, Collections.reverseOrder());
		List<VideotapeInfo> day = null;
		String dayName = null;
		for (String name : names) {
			// The first 10 characters are the day; after sorting, each day forms one contiguous
			// run, so each day gets exactly one group, and that group is added before it is
			// filled.
			if (!name.substring(0, 10).equals(dayName)) {
				dayName = name.substring(0, 10);
				day = new ArrayList<VideotapeInfo>();
				result.add(new VideoTapTimeInfo(dayName, day));
			}
			String location = "file://" + new File(getVideoPicturePath(gwID), name).getAbsolutePath();
			day.add(new VideotapeInfo(location, name.endsWith(VIDEO), name));
		}
		return result;
	}
}
