/*
 * Holds a global logging switch and the debug level taken from LogCallback.
 */
package cc.talletro.ihome.wan.util;

import cc.talletro.ihome.wan.LogCallback;

public final class LogConfig {

	public static boolean enabled = true;

	public static final int getDebugLevel() {
		return LogCallback.LogLevel.DEBUG.getLevel();
	}

}
