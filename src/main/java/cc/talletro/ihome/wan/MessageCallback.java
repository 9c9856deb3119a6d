package cc.talletro.ihome.wan;

import cc.talletro.ihome.wan.entity.DeviceEPInfo;
import cc.talletro.ihome.wan.entity.DeviceInfo;
import cc.talletro.ihome.wan.entity.GatewayInfo;
import cc.talletro.ihome.wan.sdk.UserMessageCallback;

import com.alibaba.fastjson.JSONObject;

import java.util.Set;

/**
 * 网络管家长连接后回调接口类
 */
public interface MessageCallback extends UserMessageCallback {

	/**
	 * 网关连接状态回调接口
	 * @param status 连接状态
	 * @param gwID 网关ID
	 * @param gw 网关实体类
	 */
	void ConnectGateway(int status, String gwID, GatewayInfo gw);

	/**
	 * 设备数据上报
	 * @param gwID 网关ID
	 * @param devID 设备ID
	 * @param epList 设备端点列表的JSON
	 * @param epInfo 设备端点
	 */
	void DeviceData(String gwID, String devID, String epList, DeviceEPInfo epInfo);

	/**
	 * 设备掉线回调
	 * @param gwID 网关ID
	 * @param devID 设备ID
	 * @param epList 设备端点
	 */
	void DeviceDown(String gwID, String devID, String epList);

	/**
	 * 设备上报入网
	 * @param dev 设备实体类
	 * @param ep 设备端点列表
	 * @param isBatch 是否批量上报
	 */
	void DeviceUp(DeviceInfo dev, Set<DeviceEPInfo> ep, boolean isBatch);

	/**
	 * 网关透传数据上报
	 * @param type 类型
	 * @param data 网关上报的JSON
	 */
	void GatewayData(int type, String data);

	/**
	 * Unlike GatewayData, the payload arrives as a parsed JSONObject rather than a string.
	 */
	void NewDoorLockAccountSetting(String gwID, String devID, String epList,JSONObject data);

	/**
	 * gwType is a string here, the same form NetSDK.sendSetGatewayMasterslaveType sends.
	 */
	void setGatewayMasterslaveType(String gwType, String gwID, String epType);

}
