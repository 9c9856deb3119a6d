/*
 * Builds one request per gateway operation. Each public method fills a fastjson object whose "cmd"
 * equals the cmd of the reply it expects, then hands it to the private send(). send() wraps the
 * object as an "ACTION_WRITE" GatewayRequest tagged with gwID and passes it to sendPacket.
 * Optional parameters that are null are left out of the object rather than sent as null. The
 * methods return nothing; replies with the same cmd are routed by MessageDispatcher.
 */
package cc.talletro.ihome.wan.sdk;

import cc.talletro.ihome.wan.core.GatewayRequest;
import cc.talletro.ihome.wan.util.Logger;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

/**
 * 门锁、绑定情景、入网、信号、时区和网关信息的请求。网关用同一个 cmd 应答，
 * 由 MessageDispatcher 交给对应的回调。
 */
public class UserNetSDK extends ExtNetSDK {

	/**
	 * 允许设备入网
	 * @param gwID 网关ID
	 * @param devID 设备ID，为空时对整个网关
	 * @param duration 允许入网的秒数
	 */
	public static void sendPermitDevJoinMsg(String gwID, String devID, String duration) {
		JSONObject json = new JSONObject();
		try {
			json.put("cmd", "13");
			json.put("gwID", gwID);
			// When devID is null the key is omitted entirely.
			if (devID != null)
				json.put("devID", devID);
			// The duration travels as a string under "data", for example "60".
			json.put("data", duration);
		} catch (JSONException e) {
			Logger.error(e);
		}
		send(gwID, json);
	}

	/**
	 * 查询设备信号强度
	 */
	public static void sendQueryDevRssiMsg(String gwID, String devID) {
		JSONObject json = new JSONObject();
		try {
			json.put("cmd", "17");
			json.put("gwID", gwID);
			json.put("appID", "");
			json.put("devID", devID);
		} catch (JSONException e) {
			Logger.error(e);
		}
		send(gwID, json);
	}

	/**
	 * 获取设备绑定的情景
	 */
	public static void sendGetBindSceneMsg(String gwID, String devID) {
		JSONObject json = new JSONObject();
		try {
			json.put("cmd", "33");
			json.put("gwID", gwID);
			json.put("appID", "");
			json.put("devID", devID);
		} catch (JSONException e) {
			Logger.error(e);
		}
		send(gwID, json);
	}

	/**
	 * 设置设备绑定的情景
	 * @param mode 设置模式
	 * @param devID 设备ID
	 * @param type 设备种类
	 * @param data [{sceneID,bindDevID,bindEp,bindData}]
	 */
	public static void sendSetBindSceneMsg(String gwID, String mode, String devID, String type, JSONArray data) {
		JSONObject json = new JSONObject();
		try {
			json.put("cmd", "34");
			json.put("gwID", gwID);
			json.put("mode", mode);
			json.put("devID", devID);
			if (type != null)
				json.put("type", type);
			json.put("data", data);
		} catch (JSONException e) {
			Logger.error(e);
		}
		send(gwID, json);
	}

	/**
	 * 设备通用配置，mode "1" 保存 key 的值，"3" 查询
	 */
	public static void sendCommonDeviceConfigMsg(String gwID, String devID, String mode, String time, String key,
			String data) {
		JSONObject json = new JSONObject();
		try {
			json.put("cmd", "36");
			json.put("gwID", gwID);
			json.put("devID", devID);
			json.put("mode", mode);
			// Each of time, key and data is omitted when null, so a query can pass only gwID,
			// devID and mode.
			if (time != null)
				json.put("time", time);
			if (key != null)
				json.put("key", key);
			if (data != null)
				json.put("data", data);
		} catch (JSONException e) {
			Logger.error(e);
		}
		send(gwID, json);
	}

	/**
	 * 门锁账户数据
	 * @param operType 1 查询用户，2 添加临时用户，3 删除临时用户，4 设置用户，12 读报警开关，13 设置报警开关
	 * @param data 操作的内容（含 token）
	 */
	public static void sendSetDoorLockData(String gwID, String devID, String operType, JSONObject data) {
		JSONObject json = new JSONObject();
		try {
			json.put("cmd", "39");
			json.put("gwID", gwID);
			json.put("devID", devID);
			json.put("operType", operType);
			// The given object is nested under "data" as it is, not merged into the top level.
			json.put("data", data);
		} catch (JSONException e) {
			Logger.error(e);
		}
		send(gwID, json);
	}

	/**
	 * 获取网关时区
	 */
	public static void sendGetTimeZoneConfigMsg(String gwID) {
		JSONObject json = new JSONObject();
		try {
			json.put("cmd", "41");
			json.put("gwID", gwID);
			json.put("appID", "");
			// A fixed mode "0" makes this the read; sendSetTimeZoneConfigMsg sends "1" under the
			// same cmd, and both replies arrive as cmd 41.
			json.put("mode", "0");
		} catch (JSONException e) {
			Logger.error(e);
		}
		send(gwID, json);
	}

	/**
	 * 设置网关时区，为空的参数不发送
	 * @param zone 时区，应答里是 timeInZone
	 */
	public static void sendSetTimeZoneConfigMsg(String gwID, String zoneID, String zoneName, String zone, String time) {
		JSONObject json = new JSONObject();
		try {
			json.put("cmd", "41");
			json.put("gwID", gwID);
			json.put("mode", "1");
			// Only non-null fields go into the nested object; with every optional argument null,
			// the gateway receives an empty "data" object.
			JSONObject data = new JSONObject();
			if (zoneID != null)
				data.put("zoneID", zoneID);
			if (zoneName != null)
				data.put("zoneName", zoneName);
			if (zone != null)
				data.put("timeInZone", zone);
			if (time != null)
				data.put("time", time);
			json.put("data", data);
		} catch (JSONException e) {
			Logger.error(e);
		}
		send(gwID, json);
	}

	/**
	 * 获取（mode "0"）或设置网关信息，为空的参数不发送
	 */
	public static void setGatewayInfo(String gwID, String mode, String gwName, String roomID, String gwLocation,
			String gwPath, String gwChannel, String tutkUID, String tutkPASSWD) {
		// gwVer and deviceModel appear in the cmd 43 reply but cannot be sent through this method.
		JSONObject json = new JSONObject();
		try {
			json.put("cmd", "43");
			json.put("gwID", gwID);
			json.put("mode", mode);
			// appID is added only for mode "0"; any other mode sends just the non-null fields
			// below.
			if ("0".equals(mode))
				json.put("appID", "");
			if (gwName != null)
				json.put("gwName", gwName);
			if (roomID != null)
				json.put("roomID", roomID);
			if (gwLocation != null)
				json.put("gwLocation", gwLocation);
			if (gwPath != null)
				json.put("gwPath", gwPath);
			if (gwChannel != null)
				json.put("gwChannel", gwChannel);
			if (tutkUID != null)
				json.put("tutkUID", tutkUID);
			if (tutkPASSWD != null)
				json.put("tutkPASSWD", tutkPASSWD);
		} catch (JSONException e) {
			Logger.error(e);
		}
		send(gwID, json);
	}

	private static void send(String gwID, JSONObject json) {
		// Every request goes out with the same action string, so only the JSON body tells them
		// apart.
		GatewayRequest request = new GatewayRequest("ACTION_WRITE", json);
		request.setResult(gwID);
		sendPacket(gwID, request);
	}
}
