/*
 * Appends timestamped lines to size-rotated response and logcat files, and overwrites fixed files
 * with the current device-token map and device list. Every write goes through makeIoWrite, which
 * hands the file work to the SingleFactory.eSingleTS executor. Callers therefore return before the
 * data reaches disk, and errors are only logged. The two rotating writers keep their current file
 * name in static fields shared by all callers.
 */
package com.talletro.gs.io;

import com.talletro.gs.assist.ContentManageCenter;
import com.talletro.gs.assist.DateUtils;
import com.talletro.gs.assist.MessageManage;
import com.talletro.gs.assist.WlDebugUtil;
import com.talletro.gs.constant.ConstantTools;
import com.talletro.gs.factory.SingleFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.Set;

import zennozo.talletro.cc.cateye.entity.DeviceEntity;

public class IoWriter {
	/**
	 * Empty means no file has been chosen yet; the first call then builds a name from
	 * ResponesRecordPath and the date suffix.
	 */
	private static String lastRecordFileName = "";
	private static String lastLogcatFileName = "";
	
	public static void writeResponesRecord(String msg) {
		if (WlDebugUtil.isEmptyString(lastRecordFileName)){
			lastRecordFileName = String.format(ConstantTools.ResponesRecordPath, DateUtils.formatSuffixDate());
		}
		File logFile = new File(lastRecordFileName);
		// Long division rounds down, so rotation starts at 4 MiB, not 3: a 3.9 MiB file gives 3,
		// which is not above 3, while 4,194,304 bytes gives 4. On rotation the method formats a
		// new name and calls itself to write there.
		if (logFile.exists() && logFile.isFile() && logFile.length() / 1024 / 1024 > 3){
			lastRecordFileName = String.format(ConstantTools.ResponesRecordPath, DateUtils.formatSuffixDate());
			writeResponesRecord(msg);
		} else {
			makeIoWrite(lastRecordFileName,DateUtils.formatLogDate() + "->" + msg + "\n", true);
		}
	}

	public static void writeLogcat(String msg) {
		if (WlDebugUtil.isEmptyString(lastLogcatFileName)){
			lastLogcatFileName = String.format(ConstantTools.LogcatPath, DateUtils.formatSuffixDate());
		}
		File logFile = new File(lastLogcatFileName);
		if (logFile.exists() && logFile.isFile() && logFile.length() / 1024 / 1024 > 3){
			lastLogcatFileName = String.format(ConstantTools.LogcatPath, DateUtils.formatSuffixDate());
			writeLogcat(msg);
		} else {
			// Here the newline comes before each entry instead of after it.
			makeIoWrite(lastLogcatFileName,"\n" + DateUtils.formatLogDate() + "->" + msg, true);
		}
	}
	
	public static void writeDeviceToken(){
		if (!(ContentManageCenter.devTokenMap == null || ContentManageCenter.devTokenMap.size() == 0)){
			StringBuffer buffer = new StringBuffer();
			Set<String> keys = ContentManageCenter.devTokenMap.keySet();
			for (String key : keys) {
				buffer.append(key + " = " + ContentManageCenter.devTokenMap.get(key) + "\n");
			}
			// The two-argument form overwrites, so the file holds only the current map; a null or
			// empty map leaves the file untouched.
			makeIoWrite(ConstantTools.DeviceTokenPath, buffer.toString());
		}
	}
	
	public static void writeDeviceID(){
		if (!(ContentManageCenter.dweList == null || ContentManageCenter.dweList.size() == 0)){
			StringBuffer buffer = new StringBuffer();
			for (DeviceEntity dwe : ContentManageCenter.dweList) {
				buffer.append(dwe.getDeviceId() + " = " + dwe.getDeviceNick() + "-_-!" + dwe.getDeviceType() + "\n");
			}
			// This closing marker line gets no trailing newline.
			buffer.append("#****************************************************************");
			makeIoWrite(ConstantTools.DeviceIdPath, buffer.toString());
		}
	}
	
	public static void makeIoWrite(final String path,final String msg) {
		makeIoWrite(path, msg, false);
	}
	
	public static void makeIoWrite(final String path,final String msg, final boolean isAppend) {
		// The write runs later on the SingleFactory.eSingleTS executor, so the caller gets no
		// result and any failure is only logged.
		SingleFactory.eSingleTS.execute(new Runnable() {

			@Override
			public void run() {
				FileOutputStream out = null;
				try {
					MessageManage messageManage = SingleFactory.mm;
					long begin = new Date().getTime();
					File logFile = new File(path);
					

					synchronized (logFile) {
						if (!logFile.exists()) {
							logFile.getParentFile().mkdirs();// 创建文件所在的目录
							logFile.createNewFile();
						}
						out = new FileOutputStream(logFile, isAppend);
						// getBytes encodes the text with the platform default charset.
						out.write(msg.getBytes(), 0, msg.getBytes().length);
						out.flush();
					}
				} catch (Exception e) {
					SingleFactory.mm.printWarnLog(e);
				} finally {
					if (out != null) {
						try {
							out.close();
						} catch (IOException e) {
							SingleFactory.mm.printWarnLog(e);
						}
					}
				}

			}
		});
	}

}
