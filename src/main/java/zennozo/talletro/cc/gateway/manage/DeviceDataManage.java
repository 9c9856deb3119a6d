package zennozo.talletro.cc.gateway.manage;

import cc.talletro.ihome.wan.entity.DeviceEPInfo;
import cc.talletro.ihome.wan.entity.DeviceInfo;

import com.talletro.cloudhome.task.m.ICallbackListener;

import zennozo.talletro.cc.gateway.utils.DeviceTypeUtil;

/**
 * Routes device data to the Bc, Bg or Bx handler by endpoint type. Any other type is dropped without
 * notice.
 */
public class DeviceDataManage {

	private DeviceDataManageBc ddmBc;
	private DeviceDataManageBg ddmBg;
	private DeviceDataManageBx ddmBx;

	/**
	 * 设置监听器
	 * @param callbackListener
	 *              回调
	 */
	public void setCallbackListener(ICallbackListener callbackListener) {
		// The factory hands out shared handlers, so this listener also replaces the one used by
		// every other DeviceDataManage. This must run before parse, or the handler fields stay
		// null.
		this.ddmBc = DeviceDataManageFactory
				.getBcDeviceDataManager(callbackListener);
		this.ddmBg = DeviceDataManageFactory
		.getBgDeviceDataManager(callbackListener);
		this.ddmBx = DeviceDataManageFactory.getBxDeviceDataManager(callbackListener);
	}

	/**
	 *
	 * @param devID
	 *              设备id
	 * @param devEPInfo
	 *              devEPInfo
	 * @param reserved
	 *              reserved
	 */
	public void parse(String devID, DeviceEPInfo devEPInfo, Object reserved) {
		// The type match ignores case. A null or empty type reaches no handler.
		String type = devEPInfo.getEpType();
		if (DeviceTypeUtil.getInstance().getLockBc(type)) {
			ddmBc.parse(devID, devEPInfo, reserved);
		} else if (DeviceTypeUtil.getInstance().getLockBg(type)) {
			ddmBg.parse(devID, devEPInfo, reserved);
		} else if (DeviceTypeUtil.getInstance().getLockBx(type)) {
			ddmBx.parse(devID, devEPInfo, reserved);
		}
	}

	/**
	 * device信息
	 * @param devInfo 
	 *            DeviceInfo 
	 * @param reserved 
	 *            reserved
	 * 
	 */
	public void parse(DeviceInfo devInfo, Object reserved) {
		String type = devInfo.getDevEPInfo().getEpType();
		if (DeviceTypeUtil.getInstance().getLockBc(type)) {
			ddmBc.parse(devInfo, reserved); 
		} else if (DeviceTypeUtil.getInstance().getLockBg(type)) {
			ddmBg.parse(devInfo, reserved); 
		} else if (DeviceTypeUtil.getInstance().getLockBx(type)) {
			ddmBx.parse(devInfo, reserved);
		}
	}

}
