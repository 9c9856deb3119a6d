/*
 * Hands out process-wide Bc, Bg and Bx device data handlers kept in static fields, creating each
 * one lazily on its first request and rebinding its callback listener on every request.
 * DeviceDataManage calls all three getters from its own setCallbackListener.
 */
package zennozo.talletro.cc.gateway.manage;

import com.talletro.cloudhome.task.m.ICallbackListener;

/**
 * Keeps one Bc, one Bg and one Bx handler per process. Each getter overwrites that handler's
 * listener, so the latest caller's listener wins.
 */
public class DeviceDataManageFactory {

	/**
	 * Null until the first matching getter call; after that the same object is returned for the
	 * life of the class.
	 */
	private static DeviceDataManageBc ddmBc;
	private static DeviceDataManageBg ddmBg;
	private static DeviceDataManageBx ddmBx;

	public static DeviceDataManageBc getBcDeviceDataManager(
			ICallbackListener cl) {
		if (ddmBc == null) {
			ddmBc = new DeviceDataManageBc();
		}
		ddmBc.setCallbackListener(cl);
		return ddmBc;
	}

	public static DeviceDataManageBg getBgDeviceDataManager(
			ICallbackListener cl) {
		if (ddmBg == null) {
			ddmBg = new DeviceDataManageBg();
		}
		ddmBg.setCallbackListener(cl);
		return ddmBg;
	}

	public static DeviceDataManageBx getBxDeviceDataManager(ICallbackListener cl) {
		if (ddmBx == null) {
			ddmBx = new DeviceDataManageBx();
		}
		ddmBx.setCallbackListener(cl);
		return ddmBx;
	}

	public DeviceDataManage getBfDeviceDataManager(ICallbackListener cl) {
		return null;
	}

	public DeviceDataManage getOpDeviceDataManager(ICallbackListener cl) {
		return null;
	}

	public DeviceDataManage getOwDeviceDataManager(ICallbackListener cl) {
		return null;
	}

	public DeviceDataManage get89DeviceDataManager(ICallbackListener cl) {
		return null;
	}

}
