/*
 * Holds app-wide settings: log switches, the delimiters and date patterns used for text, polling
 * intervals, a pool size, and file paths for configuration, records and debug files. The storage
 * paths are built once, when the class is first loaded, from
 * Environment.getExternalStorageDirectory() plus a fixed talletro subfolder.
 */
package com.talletro.gs.constant;

import android.os.Environment;

public class ConstantTools {
	// 是否输出普通log
	public static final boolean isPrintLog = false;
	// 日志输出处理
	public static final boolean isIoLog = true;
	// 日志输出与消息提示处理
	public static final boolean printWarnLog = true;
	// 常用的分割符号
	public static final String delimiter = "-_-!";

	/**
	 * Like delimiter above, none of its characters has a special meaning in a regular expression,
	 * so String.split treats both as literal text.
	 */
	public static final String delimiterJ = "#";

	// 常用的时间格式化

	public static final String FormatDate1 = "yyyy/MM/dd";
	/**
	 * These are SimpleDateFormat patterns: MM is month, mm is minute, HH is the 24-hour clock and
	 * SSS is milliseconds.
	 */
	public static final String FormatDate2 = "yyyy/MM/dd HH:mm:ss";
	public static final String FormatDate3 = "yyyy-MM-dd HH:mm:ss";
	public static final String FormatDate4 = "yyyy-MM-dd";
	public static final String FormatTime1 = "HH:mm:ss";
	public static final String FormatTime2 = "HH:mm:ss.SSS";
	/**
	 * Has no ':' or '/', so the formatted text can be used inside a file name.
	 */
	public static final String FormatSuffixDate = "yyyyMMdd_HHmmss.SSS";

	public static final int getGwDevListInterval = 3000;
	
	public static final int getDevMsgListInterval = 1000;
	
	public static final int getDevStatusInterval = 2000;
	
	public static final int corePoolSize = 4;
	
	public static final int subscribeInterval = 40000;
	
	public static final int publishKeepAliveInterval = 50;
	
	public static final int loginTimeOutInterval = 10000;
	
	public static final int getUserListFromLockInterval = 2000;
	

	private static int min = Integer.MIN_VALUE;

	/**
	 * Evaluated once at class load, so a later change of storage is not reflected in any of these
	 * paths.
	 */
	public static final String ContentManageCenterPath = Environment
			.getExternalStorageDirectory()
			+ "/talletro/configuration/ContentManageCenter.properties";

	public static final String DeviceTokenPath = Environment
			.getExternalStorageDirectory()
			+ "/talletro/configuration/DeviceToken.properties";

	public static final String DeviceIdPath = Environment
			.getExternalStorageDirectory()
			+ "/talletro/configuration/DeviceId.properties";

	/**
	 * Contains %s and is meant for String.format with one argument. For example,
	 * format(LogcatPath, "a") ends in "/talletro/logcat/log-a.log".
	 */
	public static final String ResponesRecordPath = Environment
			.getExternalStorageDirectory()
			+ "/talletro/respones_record/record-%s.r";
	/**
	 * Holds a literal %s, which String.format must fill before the path is used, or the file name
	 * will contain "%s".
	 */
	public static final String LogcatPath = Environment
			.getExternalStorageDirectory()
			+ "/talletro/logcat/log-%s.log";
	
	public static final String MqttConfigPath = Environment
			.getExternalStorageDirectory()
			+ "/talletro/mqtt_configuration";
	
	
	public static final String UseRecordPath = Environment
			.getExternalStorageDirectory()
			+ "/talletro/UseRecord.ur";

	public static final String DebugFileName = "debug_config.properties";
	/**
	 * These paths have no leading slash, and each DebugFile constant is its partition path
	 * followed by DebugFileName.
	 */
	public static final String MountThePartitionSdaSda1 = "mnt/sda/sda1/";

	public static final String MountThePartitionSdaSda1DebugFile = "mnt/sda/sda1/debug_config.properties";

	public static final String MountThePartitionUsbSda1 = "mnt/usb/sda1/";

	public static final String MountThePartitionUsbSda1DebugFile = "mnt/usb/sda1/debug_config.properties";

	public static final String MountThePartitionSdcard = "mnt/sdcard/";

	public static final String MountThePartitionSdcardDebugFile = "mnt/sdcard/debug_config.properties";
}
