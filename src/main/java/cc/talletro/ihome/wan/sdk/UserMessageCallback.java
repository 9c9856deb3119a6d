/*
 * Declares what an application implements to receive gateway replies and reports. Each method
 * tagged with a cmd has the same name and parameter order as the call in the matching branch of
 * MessageDispatcher.dispatch, so a signature change here means changing that branch too. Entity
 * collections arrive as a Set in first-seen order with equal entries dropped, except for cmds 38
 * and 40, which deliver a List with every entry. Cmds 31 to 34 hand over the raw "data" array and
 * cmds 39 and 41 a JSON object, and each is empty rather than null when the packet lacks it.
 * SetRoomInfo, SetSceneInfo, SetMonitorInfo and SetDeviceInfo get no separate gwID parameter.
 */
package cc.talletro.ihome.wan.sdk;

import cc.talletro.ihome.wan.entity.AutoProgramTaskInfo;
import cc.talletro.ihome.wan.entity.DeviceEPInfo;
import cc.talletro.ihome.wan.entity.DeviceIRInfo;
import cc.talletro.ihome.wan.entity.DeviceInfo;
import cc.talletro.ihome.wan.entity.MonitorInfo;
import cc.talletro.ihome.wan.entity.RoomInfo;
import cc.talletro.ihome.wan.entity.RulesGroupInfo;
import cc.talletro.ihome.wan.entity.SceneInfo;
import cc.talletro.ihome.wan.entity.TaskInfo;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Set;

/**
 * 网关应答与上报的回调。MessageDispatcher 按 cmd 调用其中一个（见 MessageDispatcher 的说明）；
 * 没有写出 cmd 的回调，SDK 里还没有对应的请求。
 */
public interface UserMessageCallback {

	/** 处理网关数据时出的异常，以及向未连接的网关发送请求 */
	void HandleException(Exception e);

	/** cmd 26 */
	void GetRoomInfo(String gwID, Set<RoomInfo> roomInfoSet);

	/** cmd 29 */
	void GetMonitorInfo(String gwID, Set<MonitorInfo> monitorInfoSet);

	/** cmd 27 */
	void GetSceneInfo(String gwID, Set<SceneInfo> sceneInfoSet);

	/** cmd 28 */
	void GetTaskInfo(String gwID, String version, String sceneID, Set<TaskInfo> taskInfoSet);

	/** cmd 30 */
	void GetDeviceIRInfo(String gwID, String devID, String ep, String mode, Set<DeviceIRInfo> devIRInfoSet);

	/** cmd 22 */
	void SetRoomInfo(String mode, RoomInfo roomInfo);

	/** cmd 25 */
	void SetMonitorInfo(MonitorInfo monitorInfo);

	/** cmd 23 */
	void SetSceneInfo(String mode, SceneInfo sceneInfo);

	/** cmd 24 */
	void SetTaskInfo(String gwID, String version, String sceneID, String devID, String type, String ep, String epType,
			Set<TaskInfo> taskInfoSet);

	/** cmd 20 */
	void SetDeviceIRInfo(String gwID, String mode, String devID, String ep, String irType, Set<DeviceIRInfo> devIRInfoSet);

	/** cmd 21 */
	void SetDeviceInfo(String mode, DeviceInfo devInfo, DeviceEPInfo devEPInfo);

	/** cmd 17 */
	void QueryDevRssiInfo(String gwID, String devID, String data, String uplink);

	void QueryDevRelaInfo(String gwID, String devID, String data);

	/** cmd 13 */
	void PermitDevJoin(String gwID, String devID, String data);

	void PushUserChatAll(String gwID, String userType, String accountID, String from, String alias, String time,
			String data);

	/**
	 * Same parameters as PushUserChatAll, with errDevList inserted between alias and time.
	 */
	void PushUserChatSome(String gwID, String userType, String accountID, String from, String alias, String errDevList,
			String time, String data);

	void PushUserChatMsg(String gwID, String userType, String accountID, String from, String alias, String time,
			String data);

	void GetDevAlarmNum(String gwID, String accountID, String devID, String data);

	void GetDevRecordInfo(String gwID, String mode, String count, JSONArray data);

	void SetCombindDevInfo(String gwID, String mode, String bindID, String name, String roomID, String devIDLeft,
			String devIDRight);

	void GetCombindDevInfo(String gwID, JSONArray data);

	/** cmd 34 */
	void SetBindSceneInfo(String gwID, String mode, String devID, JSONArray data);

	void sendControlGroupDevices(String gwID, String group, String mode, String data);

	/** cmd 33 */
	void GetBindSceneInfo(String gwID, String devID, JSONArray data);

	void SetBindDevInfo(String gwID, String mode, String devID, JSONArray data);

	void GetBindDevInfo(String gwID, String devID, JSONArray data);

	void DeviceHardData(String gwID, String devID, String devType, String data);

	/** cmd 31 */
	void SetTimerSceneInfo(String gwID, String mode, String groupID, String groupName, String status, JSONArray data);

	/** cmd 32 */
	void GetTimerSceneInfo(String gwID, JSONArray data);

	void ReportTimerSceneInfo(String gwID, JSONArray data);

	/**
	 * Unlike the other callbacks here, mode comes before gwID.
	 */
	void reqeustOrSetTwoStateConfigration(String mode, String gwID, String devID, String ep, JSONArray data);

	void readOfflineDevices(String gwID, String status);

	/** cmd 35，每个不在线的设备一次 */
	void offlineDevicesBack(DeviceInfo devInfo, Set<DeviceEPInfo> devEPInfoSet);

	/**
	 * This method, getDreamFlowerConfigMsg and cloudConfigMsg share one parameter order: gateway,
	 * command index, command type, then the JSON payload.
	 */
	void GetRouterConfigMsg(String gwID, String cmdIndex, String cmdType, JSONObject data);

	void getDreamFlowerConfigMsg(String gwID, String cmdIndex, String cmdType, JSONObject data);

	/** cmd 37 */
	void SetAutoProgramTaskInfo(String gwID, String operType, AutoProgramTaskInfo programTaskInfo);

	/** cmd 38 */
	void GetAutoProgramTaskInfo(String gwID, List<AutoProgramTaskInfo> programTaskInfos);

	/** cmd 41 */
	void getTimezonConfigMsg(String gwID, String mode, JSONObject data);

	/**
	 * Here data comes before cmdType, the reverse of GetRouterConfigMsg and its siblings.
	 */
	void GetMigrationTaskMsg(String gwID, String data, String cmdType);

	/** cmd 40 */
	void getAutoProgramRulesEffectStatus(String gwID, String cmdType, List<RulesGroupInfo> rulesGroupInfos);

	void cloudConfigMsg(String gwID, String cmdIndex, String cmdType, JSONObject data);

	/** cmd 330 */
	void MiniGatewayWifiSetting(String gwID, String data, String cmdType, String cmdIndex, String disable);

	/** cmd 36 */
	void commondDeviceConfiguration(String gwID, String devID, String mode, long time, String key, String data);

	void WifiJionNetwork(String gwID, String devID, String devType, String result, String failReason, String epType,
			String wifiInfo);

	void managerChildGateway(String gwID, String devID, String status, String no, String data);

	void queryChildGatewayList(String gwID, String data);

	void setChildGateWayInfo(String gwID, String devID, String status, String no, String eeID, String subDevID);

	/** cmd 43 */
	void setGatewayInfo(String gwID, String mode, String gwVer, String gwName, String roomID, String gwLocation,
			String gwPath, String gwChannel, String tutkUID, String tutkPASSWD, String deviceModel);
}
