/*
 * Turns an IPC SDK status code into log text: 0 becomes "success(0)" and any other value, e.g. -3,
 * becomes "failed(-3)".
 */
package zennozo.talletro.cc.cateye.utils;

/**
 * 猫眼IPC SDK返回码说明
 */
public class IPCUtils {

	/**
	 * IPCController/IPCMsgController调用的返回值：0为成功，其他为失败码
	 */
	public static String getStatusIPCMsgController(int status) {
		if (status == 0) {
			return "success(0)";
		}
		return "failed(" + status + ")";
	}
}
