/*
 * Reads settings from a properties file into a map, and offers null-or-empty checks for strings,
 * collections, maps and int extremes. Every getDebugConfig overload funnels into the two-argument
 * form. That form resolves the file through getDebugFile and loads it with Properties. It then
 * drops blank values, trims the rest and, if asked, logs each pair through SingleFactory.mm. A
 * failure is logged as a warning, and the entries read so far are returned.
 */
package com.talletro.gs.assist;

import com.talletro.gs.factory.SingleFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class WlDebugUtil {

	private static final String TAG = "DebugUtil";

	/**
	 * 读取配置文件，使用默认路径
	 */
	public static Map<String, String> getDebugConfig() {
		// A null path makes getDebugFile fall back to its mount-point search.
		return getDebugConfig(null);
	}
	
	public static Map<String, String> getDebugConfig(String filePath) {
		// Logging of each loaded pair is on by default.
		return getDebugConfig(true, filePath);
	}
	
	public static Map<String, String> getDebugConfig(boolean isPrint) {
		return getDebugConfig(isPrint, null);
	}
	
	/**
	 * 
	 * @param isPrint 是否打印日志
	 * @param filePath 配置文件路径
	 */
	public static Map<String, String> getDebugConfig(boolean isPrint, String filePath) {
		// Returned even when nothing is loaded, so callers get an empty map, not null.
		Map<String, String> paramMap = new HashMap<String, String>();
		File file = getDebugFile(filePath);
		FileInputStream ins = null;
		if (file != null) {
			try {
				// A missing file is not an error; the map simply stays empty.
				if (file.exists()) {
					ins = new FileInputStream(file);
					Properties p = new Properties();
					p.load(ins);
					Set<Object> sets = p.keySet();
					Iterator<Object> it = sets.iterator();
					while (it.hasNext()) {
						String key = (String) it.next();
						String value = (String) p.get(key);
						// Values are tested before trimming, so a value of "  " passes this check
						// and is stored as "" after trim().
						if (value == null || "".equals(value)) {
							continue;
						}
						paramMap.put(key, value.trim());
						if (isPrint) {
							// The log shows the raw value, before trim().
							SingleFactory.mm.printLog("ConstantAPI--> " + key + " = " + value);
						}
					}
				}
			} catch (Exception e) {
				SingleFactory.mm.printWarnLog(e);
			} finally {
				// Closed in finally so the stream is released whether loading succeeded or threw.
				if (ins != null) {
					try {
						ins.close();
					} catch (IOException e) {
						SingleFactory.mm.printWarnLog(e);
					}
				}
			}
		}
		return paramMap;
	}

	
	/**
	 * 获取文件
	 */
	private static File getDebugFile(String path) {
		File debugDevice = null;
		// The String overload of isEmptyString treats null, "", whitespace-only text and the
		// literal text "null" as no path.
		if (!isEmptyString(path)) {
			debugDevice = new File(path);
		} else {
			// Without a path, the first of these relative locations that exists wins; the last one
			// is returned even if absent, so the result is never null.
			debugDevice = new File("mnt/sdcard/");
			if (!debugDevice.exists()) {
				debugDevice = new File("mnt/sda/sda1/");
				if (!debugDevice.exists()) {
					debugDevice = new File("mnt/usb/sda1/");
				}
			}
		}
		return debugDevice;
	}
	
	public static void main(String[] args) {
		Map<String, String> debugMap = getDebugConfig();
		SingleFactory.mm.printLog(debugMap.get("AAA_AUTH_URL"));
	}
	
	/**
	 * 判断对象是否为空
	 */
	public static boolean isEmptyObject(Object obj) {
		return obj == null;
	}
	
	public static boolean isIntMinValue(int number) {
		return number == Integer.MIN_VALUE;
	}
	
	public static boolean isIntMaxValue(int number) {
		return number == Integer.MAX_VALUE;
	}
	
	public static boolean isEmptyString(CharSequence chars) {
		// String arguments resolve to the String overload below; this one serves other
		// CharSequence types and does not trim, so whitespace counts as content.
		return ((chars == null) || (chars.length() == 0) || (chars.equals("null")));
	}
	
	/**
	 * 判断字符串是否为空
	 */
	public static boolean isEmptyString(String str) {
		// Null is checked first so length() and trim() never run on null; null, " " and "null"
		// give true, but " null " gives false because the "null" test uses the untrimmed text.
		return ((str == null) || (str.length() == 0) || (str.trim().length() == 0) || (str.equals("null")));
	}

	/**
	 * 判断Collection是否为空
	 */
	public static boolean isEmptyCollection(Collection<?> lists) {
		return ((lists == null) || (lists.isEmpty()));
	}

	/**
	 * 判断map是否为空
	 */
	public static boolean isEmptyMap(Map<?, ?> maps) {
		return ((maps == null) || (maps.isEmpty()));
	}
	
	/**
	 * 判断Collection是否为空
	 */
	public static boolean isEmptyMap(Collection<?> lists) {
		// Same test as isEmptyCollection; overload resolution picks it for Collection arguments.
		return ((lists == null) || (lists.isEmpty()));
	}
}
