package cc.talletro.ihome.wan;

/**
 * 本地日志回调接口，由 NetSDK.setLogCallback 设置后接收 SDK 的全部日志
 */
public interface LogCallback {

	/**
	 * 日志级别
	 */
	enum LogLevel {
		DEBUG(3, "DEBUG"), INFO(4, "INFO"), ERROR(6, "ERROR");

		private final int level;
		private final String name;

		LogLevel(int level, String name) {
			this.level = level;
			this.name = name;
		}

		public int getLevel() {
			return level;
		}

		public String getName() {
			return name;
		}
	}

	/**
	 * @param logLevel 日志级别
	 * @param timestampMS 日志时间（毫秒）
	 * @param log 日志内容
	 */
	void onLog(LogLevel logLevel, long timestampMS, String log);

	/**
	 * @param t 日志附带的异常
	 */
	void onLog(LogLevel logLevel, long timestampMS, String log, Throwable t);
}
