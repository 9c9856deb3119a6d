/*
 * Writes info and warning lines to the logcat file through IoWriter, and warnings also to standard
 * output. Each line is prefixed with a location from the current thread's stack trace, at the
 * depth PlatformUtils.getLogcatPlatform gives, or one frame deeper for info lines.
 */
package com.talletro.gs.assist;

import com.talletro.cloudhome.assist.PlatformUtils;
import com.talletro.gs.io.IoWriter;

public class MessageManage {

	public void printLog(String info) {
		IoWriter.writeLogcat("I/ "+logPlug(PlatformUtils.getLogcatPlatform() + 1) + info);
	}
	
	public void printWarnLog(String info) {
		IoWriter.writeLogcat("W/ "+logPlug(PlatformUtils.getLogcatPlatform()) + info);
		System.out.println("W/ "+logPlug(PlatformUtils.getLogcatPlatform()) + info);
	}
	
	public void printWarnLog() {
		IoWriter.writeLogcat("W/ "+logPlug(PlatformUtils.getLogcatPlatform()));
		System.out.println("W/ "+logPlug(PlatformUtils.getLogcatPlatform()));
	}
	
	/**
	 * Prints the trace, then logs the message and one line per frame; an exception with an empty
	 * stack trace gets only the printed trace.
	 */
	public void printWarnLog(Exception e) {
		if (e != null) {
			e.printStackTrace();
			StackTraceElement[] sts = e.getStackTrace();
			if (sts != null && sts.length > 0) {
				printWarnLog("【" + e.getMessage()+"】");
				for (StackTraceElement ste : sts) {
					printWarnLog("【" + ste.getFileName()+", line:" + ste.getLineNumber() +"】");
				}
			}
		}
	}
	
	static public String logPlug() {
		return logPlug(PlatformUtils.getLogcatPlatform());
	}
	
	static public String logPlug(int index) {
		StackTraceElement[] stes = Thread.currentThread().getStackTrace();
		// An index outside the array falls back to getLogcatPlatform() - 1; the result reads like
		// "@Foo.java->line:42->[run]".
		StackTraceElement ste = stes[(index > stes.length - 1) || (index < 0) ? PlatformUtils.getLogcatPlatform() - 1 : index];
		
		return "@" + ste.getFileName() + "->line:" + ste.getLineNumber() + "->[" + ste.getMethodName()+"]";
	}
}
