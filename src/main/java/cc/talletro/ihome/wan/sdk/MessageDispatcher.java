/*
 * Turns each gateway packet into one typed callback. processPacket takes the packet's JSON
 * parameters, dispatch picks a branch by the string value of "cmd", and small static helpers map
 * fastjson objects to entity instances. Device packets go through endpoints() and then device(),
 * so the endpoint set handed to a callback holds the same objects that device() files into the
 * device's endpoint map. Missing "data" arrays and objects are replaced with empty ones, so
 * callbacks receive empty collections rather than null. The dispatcher keeps no state besides the
 * callback, and each packet is handled on its own.
 */
package cc.talletro.ihome.wan.sdk;

import cc.talletro.ihome.wan.MessageCallback;
import cc.talletro.ihome.wan.core.GatewayRequest;
import cc.talletro.ihome.wan.core.PacketListener;
import cc.talletro.ihome.wan.entity.AutoProgramTaskInfo;
import cc.talletro.ihome.wan.entity.DeviceEPInfo;
import cc.talletro.ihome.wan.entity.DeviceIRInfo;
import cc.talletro.ihome.wan.entity.DeviceInfo;
import cc.talletro.ihome.wan.entity.MonitorInfo;
import cc.talletro.ihome.wan.entity.RoomInfo;
import cc.talletro.ihome.wan.entity.RulesGroupInfo;
import cc.talletro.ihome.wan.entity.SceneInfo;
import cc.talletro.ihome.wan.entity.TaskInfo;
import cc.talletro.ihome.wan.util.Logger;
import cc.talletro.ihome.wan.util.StringUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 把网关发来的包交给 MessageCallback。网关用请求的 cmd 应答，另有设备上报；每个包都带 gwID。
 * 实体对象的键与实体字段同名（见 entity 包）。列表在 "data" 数组里，设备的端点列表在 "epList" 里。
 * <pre>
 * cmd  包的内容                                      回调
 * 05   data(修改结果)                                GatewayData(data, gwID)
 * 11   data[设备]                                    DeviceUp(设备, 端点, true) 每个设备一次
 * 12   devID,type 与一个端点的键                     DeviceData(gwID, devID, type, 端点)
 * 18   同 12                                         DeviceData
 * 13   devID,data                                    PermitDevJoin(gwID, devID, data)
 * 15   一个设备（新入网）                            DeviceUp(设备, 端点, false)
 * 16   devID,type                                    DeviceDown(gwID, devID, type)
 * 17   devID,data(信号),uplink                       QueryDevRssiInfo(gwID, devID, data, uplink)
 * 20   mode,devID,ep,irType,data[红外]               SetDeviceIRInfo
 * 21   mode 与设备、端点的键                         SetDeviceInfo(mode, 设备, 端点)
 * 22   mode 与房间的键                               SetRoomInfo(mode, 房间)
 * 23   mode 与情景的键                               SetSceneInfo(mode, 情景)
 * 24   version,sceneID,devID,type,ep,epType,data[任务] SetTaskInfo
 * 25   监控设备的键                                  SetMonitorInfo
 * 26   data[房间]                                    GetRoomInfo
 * 27   data[情景]                                    GetSceneInfo
 * 28   version,sceneID,data[任务]                    GetTaskInfo
 * 29   data[监控设备]                                GetMonitorInfo
 * 30   devID,ep,mode,data[红外]                      GetDeviceIRInfo
 * 31   mode,groupID,groupName,status,data[]          SetTimerSceneInfo
 * 32   data[]                                        GetTimerSceneInfo
 * 33   devID,data[]                                  GetBindSceneInfo(gwID, devID, data)
 * 34   mode,devID,data[]                             SetBindSceneInfo(gwID, mode, devID, data)
 * 35   data[设备]                                    offlineDevicesBack 每个设备一次
 * 36   devID,mode,time,key,data                      commondDeviceConfiguration
 * 37   operType 与程序任务的键                       SetAutoProgramTaskInfo(gwID, operType, 任务)
 * 38   data[程序任务]                                GetAutoProgramTaskInfo
 * 39   devID,operType,data{}                         NewDoorLockAccountSetting(gwID, devID, operType, data)
 * 40   cmdtype,data[规则组]                          getAutoProgramRulesEffectStatus
 * 41   mode,data{zoneID,zoneName,timeInZone,time}    getTimezonConfigMsg(gwID, mode, data)
 * 43   mode,gwVer,gwName,roomID,gwLocation,gwPath,gwChannel,tutkUID,tutkPASSWD,deviceModel  setGatewayInfo
 * 204  gwType,data                                   setGatewayMasterslaveType(gwID, gwType, data)
 * 330  data,cmdtype,cmdindex,disable                 MiniGatewayWifiSetting
 * </pre>
 * 00、01、03 是心跳、握手与登录的应答，由等待中的请求收下；其他 cmd 只记日志。
 */
public class MessageDispatcher implements PacketListener {

	/**
	 * Receives every dispatched call; when it is null, processPacket drops all packets.
	 */
	private final MessageCallback callback;

	public MessageDispatcher(MessageCallback callback) {
		this.callback = callback;
	}

	@Override
	public void processPacket(GatewayRequest packet) {
		JSONObject json = packet.getParams();
		// A packet without parameters, or a dispatcher without a callback, is dropped without any
		// log entry.
		if (json == null || callback == null) {
			return;
		}
		// Any exception from parsing or from the callback method itself is logged and then
		// reported through HandleException, so one bad packet does not escape to the caller of
		// processPacket; an exception thrown by HandleException itself does propagate.
		try {
			dispatch(json.getString("cmd"), json.getString("gwID"), json);
		} catch (Exception e) {
			Logger.error(e);
			callback.HandleException(e);
		}
	}

	private void dispatch(String cmd, String gwID, JSONObject json) {
		if ("05".equals(cmd)) {
			// The "data" string becomes an int through StringUtil.toInteger: "3" gives 3, while a
			// missing or non-numeric value gives -1.
			callback.GatewayData(StringUtil.toInteger(json.getString("data")), gwID);
		} else if ("11".equals(cmd)) {
			// Each element of "data" is a full device object with its own "epList"; an absent
			// array yields zero DeviceUp calls, and the final true marks this bulk report apart
			// from cmd 15.
			JSONArray devices = data(json);
			for (int i = 0; i < devices.size(); i++) {
				JSONObject device = devices.getJSONObject(i);
				Set<DeviceEPInfo> eps = endpoints(device);
				callback.DeviceUp(device(device, gwID, eps), eps, true);
			}
		} else if ("12".equals(cmd) || "18".equals(cmd)) {
			// The packet itself is mapped to the endpoint entity, so endpoint fields sit at the
			// top level beside devID and type.
			callback.DeviceData(gwID, json.getString("devID"), json.getString("type"), json.toJavaObject(DeviceEPInfo.class));
		} else if ("13".equals(cmd)) {
			callback.PermitDevJoin(gwID, json.getString("devID"), json.getString("data"));
		} else if ("15".equals(cmd)) {
			// Here the packet itself is the device, so its own "epList" supplies the endpoints.
			Set<DeviceEPInfo> eps = endpoints(json);
			callback.DeviceUp(device(json, gwID, eps), eps, false);
		} else if ("16".equals(cmd)) {
			callback.DeviceDown(gwID, json.getString("devID"), json.getString("type"));
		} else if ("17".equals(cmd)) {
			callback.QueryDevRssiInfo(gwID, json.getString("devID"), json.getString("data"), json.getString("uplink"));
		} else if ("20".equals(cmd)) {
			callback.SetDeviceIRInfo(gwID, json.getString("mode"), json.getString("devID"), json.getString("ep"),
					json.getString("irType"), set(data(json), DeviceIRInfo.class));
		} else if ("21".equals(cmd)) {
			// The same packet is mapped twice, once as a device and once as an endpoint, because
			// both sets of keys share the top level; device() is not used, so no endpoint map is
			// built here.
			callback.SetDeviceInfo(json.getString("mode"), json.toJavaObject(DeviceInfo.class), json.toJavaObject(DeviceEPInfo.class));
		} else if ("22".equals(cmd)) {
			callback.SetRoomInfo(json.getString("mode"), json.toJavaObject(RoomInfo.class));
		} else if ("23".equals(cmd)) {
			callback.SetSceneInfo(json.getString("mode"), json.toJavaObject(SceneInfo.class));
		} else if ("24".equals(cmd)) {
			callback.SetTaskInfo(gwID, json.getString("version"), json.getString("sceneID"), json.getString("devID"),
					json.getString("type"), json.getString("ep"), json.getString("epType"), set(data(json), TaskInfo.class));
		} else if ("25".equals(cmd)) {
			callback.SetMonitorInfo(json.toJavaObject(MonitorInfo.class));
		} else if ("26".equals(cmd)) {
			callback.GetRoomInfo(gwID, set(data(json), RoomInfo.class));
		} else if ("27".equals(cmd)) {
			callback.GetSceneInfo(gwID, set(data(json), SceneInfo.class));
		} else if ("28".equals(cmd)) {
			callback.GetTaskInfo(gwID, json.getString("version"), json.getString("sceneID"), set(data(json), TaskInfo.class));
		} else if ("29".equals(cmd)) {
			callback.GetMonitorInfo(gwID, set(data(json), MonitorInfo.class));
		} else if ("30".equals(cmd)) {
			callback.GetDeviceIRInfo(gwID, json.getString("devID"), json.getString("ep"), json.getString("mode"),
					set(data(json), DeviceIRInfo.class));
		} else if ("31".equals(cmd)) {
			callback.SetTimerSceneInfo(gwID, json.getString("mode"), json.getString("groupID"), json.getString("groupName"),
					json.getString("status"), data(json));
		} else if ("32".equals(cmd)) {
			callback.GetTimerSceneInfo(gwID, data(json));
		} else if ("33".equals(cmd)) {
			callback.GetBindSceneInfo(gwID, json.getString("devID"), data(json));
		} else if ("34".equals(cmd)) {
			callback.SetBindSceneInfo(gwID, json.getString("mode"), json.getString("devID"), data(json));
		} else if ("35".equals(cmd)) {
			JSONArray devices = data(json);
			for (int i = 0; i < devices.size(); i++) {
				JSONObject device = devices.getJSONObject(i);
				Set<DeviceEPInfo> eps = endpoints(device);
				callback.offlineDevicesBack(device(device, gwID, eps), eps);
			}
		} else if ("36".equals(cmd)) {
			// time becomes a long through StringUtil.toLong, and is -1 when absent or not a
			// number.
			callback.commondDeviceConfiguration(gwID, json.getString("devID"), json.getString("mode"),
					StringUtil.toLong(json.getString("time")), json.getString("key"), json.getString("data"));
		} else if ("37".equals(cmd)) {
			callback.SetAutoProgramTaskInfo(gwID, json.getString("operType"), json.toJavaObject(AutoProgramTaskInfo.class));
		} else if ("38".equals(cmd)) {
			// Task lists keep every element in order, unlike the set-based branches, where an
			// element equal to an earlier one is dropped.
			callback.GetAutoProgramTaskInfo(gwID, list(data(json), AutoProgramTaskInfo.class));
		} else if ("39".equals(cmd)) {
			// A missing "data" object is replaced by an empty one so the callback never receives
			// null here; cmd 41 does the same.
			JSONObject data = json.getJSONObject("data");
			callback.NewDoorLockAccountSetting(gwID, json.getString("devID"), json.getString("operType"),
					data != null ? data : new JSONObject());
		} else if ("40".equals(cmd)) {
			callback.getAutoProgramRulesEffectStatus(gwID, json.getString("cmdtype"), list(data(json), RulesGroupInfo.class));
		} else if ("41".equals(cmd)) {
			JSONObject data = json.getJSONObject("data");
			callback.getTimezonConfigMsg(gwID, json.getString("mode"), data != null ? data : new JSONObject());
		} else if ("43".equals(cmd)) {
			callback.setGatewayInfo(gwID, json.getString("mode"), json.getString("gwVer"), json.getString("gwName"),
					json.getString("roomID"), json.getString("gwLocation"), json.getString("gwPath"),
					json.getString("gwChannel"), json.getString("tutkUID"), json.getString("tutkPASSWD"),
					json.getString("deviceModel"));
		} else if ("204".equals(cmd)) {
			callback.setGatewayMasterslaveType(gwID, json.getString("gwType"), json.getString("data"));
		} else if ("330".equals(cmd)) {
			callback.MiniGatewayWifiSetting(gwID, json.getString("data"), json.getString("cmdtype"),
					json.getString("cmdindex"), json.getString("disable"));
		} else {
			// Anything not matched, including a null cmd, is only logged at debug level and never
			// reaches the callback.
			Logger.debug("unhandled packet: " + json);
		}
	}

	/**
	 * Returns the "data" array or a fresh empty one, so callers can loop over it or wrap it
	 * without a null check; the callbacks for cmds 31 to 34 receive this raw array.
	 */
	private static JSONArray data(JSONObject json) {
		JSONArray data = json.getJSONArray("data");
		return data != null ? data : new JSONArray();
	}

	/**
	 * 设备的端点，按上报的顺序
	 */
	private static Set<DeviceEPInfo> endpoints(JSONObject device) {
		// Without "epList" the device gets an empty but still mutable set. Both paths give a
		// LinkedHashSet in report order, which device() relies on when it picks the first
		// endpoint.
		JSONArray epList = device.getJSONArray("epList");
		return epList != null ? set(epList, DeviceEPInfo.class) : new LinkedHashSet<DeviceEPInfo>();
	}

	/**
	 * 设备对象；没有 gwID 时取包的 gwID，端点按端点号放进 deviceEPInfoMap，第一个端点作为 devEPInfo
	 */
	private static DeviceInfo device(JSONObject json, String gwID, Set<DeviceEPInfo> eps) {
		// The packet's own keys fill the entity first; the packet-level gwID is used only if the
		// device object carried none.
		DeviceInfo device = json.toJavaObject(DeviceInfo.class);
		if (device.getGwID() == null) {
			device.setGwID(gwID);
		}
		// Iteration follows the report order, so the first endpoint becomes devEPInfo unless
		// mapping already set one. The map is keyed by ep, so two endpoints with the same ep leave
		// only the later one in the map, while both may stay in the set passed to the callback.
		for (DeviceEPInfo ep : eps) {
			if (device.getDevEPInfo() == null) {
				device.setDevEPInfo(ep);
			}
			device.getDeviceEPInfoMap().put(ep.getEp(), ep);
		}
		return device;
	}

	private static <T> Set<T> set(JSONArray array, Class<T> type) {
		// Wrapping the list keeps first-seen order and drops any element that the entity's equals
		// treats as equal to an earlier one.
		return new LinkedHashSet<T>(list(array, type));
	}

	private static <T> List<T> list(JSONArray array, Class<T> type) {
		List<T> result = new ArrayList<T>();
		// Each array element is mapped on its own with fastjson's toJavaObject; for example, a
		// two-element "data" array yields a two-element list in the same order.
		for (int i = 0; i < array.size(); i++) {
			result.add(array.getJSONObject(i).toJavaObject(type));
		}
		return result;
	}
}
