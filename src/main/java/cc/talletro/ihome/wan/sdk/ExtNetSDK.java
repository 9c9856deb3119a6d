package cc.talletro.ihome.wan.sdk;

import cc.talletro.ihome.wan.StatusErrorException;
import cc.talletro.ihome.wan.core.GatewayRequest;
import cc.talletro.ihome.wan.util.Logger;
import cc.talletro.ihome.wan.util.ServerUrlManager;
import cc.talletro.ihome.wan.util.StringUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

/**
 * Static helpers that build gateway command JSON and send it, plus one server query for device
 * history. Commands that only read data send an empty appID; most edit commands send none.
 */
public class ExtNetSDK extends BasicNetSDK {
	/**
	 * 获取控制和告警的消息
	 */
	public static JSONArray getControlData(long time, String gwID, String devID,
			int pageSize) {
		// Mode "3" queries all messages. Per getDeviceData, this mode returns records newer than
		// the given time.
		return getDeviceData(time, gwID, devID, pageSize,
				"3");
	}

	/**
	 * 
	 * @param time
	 *            时间戳，精度为毫秒
	 *            对于mode为0或2的消息，返回所有时间戳小于（即发生在此之前）给定值
	 *            的消息;对于mode为1或3的消息，返回所有时间戳大于（即发生在此之后）
	 *            给定值的消息。
	 * @param gwID
	 *            用户网关ID
	 * @param devID
	 *            设备ID
	 * @param pageSize
	 *            返回消息的条数，取值范围[1，50]，小于1时取默认值10，大于50时取50。
	 * @param mode
	 *            消息类型选择：0：查询告警信息 1：查询报警信息 2：查询控制信息 3：查询所有信息
	 */
	private static JSONArray getDeviceData(long time, String gwID,
			String devID, int pageSize, String mode) {
		// This empty array is returned when the reply is blank or its JSON fails to parse.
		JSONArray data = new JSONArray();
		// This check sits outside the try, so StatusErrorException reaches the caller instead of
		// being logged.
		if (!isConnected(gwID)) {
			throw new StatusErrorException(
					"Should login gateway at first. Gateway id is:" + gwID);
		}
		try {
			JSONObject reqBody = new JSONObject();
			reqBody.put("gwID", gwID);
			// The millisecond timestamp is sent as a decimal string, e.g. 1400000000000 becomes
			// "1400000000000".
			reqBody.put("time", String.valueOf(time));
			// A null devID leaves the key out, so the query is not limited to one device.
			if (devID != null) {// 设备ID非必传
				reqBody.put("devID", devID);
			}
			// pageSize is clamped to [1, 50]. For example 0 or -5 becomes 10, 75 becomes 50, and
			// 30 stays 30.
			if (pageSize <= 0) {
				pageSize = 10;
			} else if (pageSize > 50) {
				pageSize = 50;
			}
			// After clamping, 10 is the default and is left out of the request. Only other sizes
			// are sent, e.g. "30" or "50".
			if (pageSize != 10) {// 默认个数为10，此时不传输
				reqBody.put("pageSize", String.valueOf(pageSize));
			}
			// A null mode leaves the key out entirely rather than sending a default.
			if (mode != null) {// 消息类型非必传
				reqBody.put("mode", mode);
			}
			String url = ServerUrlManager.buildQueryDeviceDataUrl(gwID);
			String result = ServerUrlManager.sendEncryptedRequest(url, gwID,
					reqBody);
			// A null or empty reply skips parsing and returns the empty array.
			if (!StringUtil.isNullOrEmpty(result)) {
				JSONObject obj = JSON.parseObject(result);
				// The reply's array is returned as is. If the reply has no "retData" value,
				// fastjson returns null, so callers can get null rather than an empty array.
				data = obj.getJSONArray("retData");
			}
		} catch (JSONException e) {
			Logger.error(e);
		}
		return data;
	}

	/**
	 * 获取家庭监控信息
	 * 
	 * @param time
	 *            时间戳，精度为毫秒
	 *            对于mode为0或2的消息，返回所有时间戳小于（即发生在此之前）给定值
	 *            的消息;对于mode为1或3的消息，返回所有时间戳大于（即发生在此之后）
	 *            给定值的消息。
	 * @param gwID
	 *            用户网关ID
	 */
	public static JSONArray getHomeAlarmMessages(long time, String gwID) {
		// Sends no devID, no mode, and the default page size of 10, which is omitted from the
		// request.
		return getDeviceData(time, gwID, null, 10, null);
	}

	/**
	 * 获取家庭监控信息
	 * 
	 * @param time
	 *            时间戳，精度为毫秒
	 *            对于mode为0或2的消息，返回所有时间戳小于（即发生在此之前）给定值
	 *            的消息;对于mode为1或3的消息，返回所有时间戳大于（即发生在此之后）
	 *            给定值的消息。
	 * @param gwID
	 *            用户网关ID
	 * @param devID
	 *            设备ID
	 * @param pageSize
	 *            返回消息的条数，取值范围[1，50]，小于1时取默认值10，大于50时取50。
	 */
	public static JSONArray getHomeAlarmMessages(long time, String gwID,
			String devID, int pageSize) {
		// Sends no mode key, unlike getControlData, which sends "3".
		return getDeviceData(time, gwID, devID, pageSize, null);
	}

	/**
	 * 查询设备预设的（客户端UI方案）红外数据（遥控，高级遥控）
	 * 
	 * @param gwID
	 *            用户网关ID
	 * @param devID
	 *            设备ID
	 * @param ep
	 *            类型确定时需要传
	 * @param mode
	 *            查询模式 0：按分类查询,1:按品牌查询
	 */
	public static void sendGetDevIRMsg(String gwID, String devID, String ep,
			String mode) {
		JSONObject json = new JSONObject();
		try {
			json.put("cmd", "30");
			json.put("gwID", gwID);
			json.put("appID", "");
			json.put("devID", devID);
			// ep is sent only when given, i.e. when the type is already known.
			if (ep != null)
				json.put("ep", ep);
			json.put("mode", mode);
		} catch (JSONException e) {
			Logger.error(e);
		}
		// Every command is wrapped as an "ACTION_WRITE" request with gwID set as its result and
		// sent to that gateway. JSONException during building is only logged, so a partly built
		// body is still sent.
		GatewayRequest request = new GatewayRequest(
				"ACTION_WRITE", json);
		request.setResult(gwID);
		sendPacket(gwID, request);
	}

	/**
	 * 获取监控设备信息
	 * 
	 * @param gwID
	 *            用户网关ID
	 */
	@Deprecated
	public static void sendGetMonitorMsg(String gwID) {
		JSONObject json = new JSONObject();
		try {
			json.put("cmd", "29");
			json.put("appID", "");
			json.put("gwID", gwID);
		} catch (JSONException e) {
			Logger.error(e);
		}
		GatewayRequest request = new GatewayRequest(
				"ACTION_WRITE", json);
		request.setResult(gwID);
		sendPacket(gwID, request);
	}

	/**
	 * 获取所有不在线设备的信息
	 * 
	 * @param gwID
	 *            用户网关ID
	 */
	public static void sendGetOfflineDevices(String gwID) {
		JSONObject json = new JSONObject();
		try {
			json.put("cmd", "35");
			json.put("gwID", gwID);
			json.put("appID", "");
		} catch (JSONException e) {
			Logger.error(e);
		}
		GatewayRequest request = new GatewayRequest(
				"ACTION_WRITE", json);
		request.setResult(gwID);
		sendPacket(gwID, request);
	}

	/**
	 * 程序任务接口 : 查询程序任务
	 * 
	 * @param gwID
	 *            用户网关ID
	 */
	public static void sendGetProgramTask(String gwID) {
		JSONObject json = new JSONObject();
		try {
			json.put("cmd", "38");
			json.put("gwID", gwID);
			json.put("appID", "");
		} catch (JSONException e) {
			Logger.error(e);
		}
		GatewayRequest request = new GatewayRequest(
				"ACTION_WRITE", json);
		request.setResult(gwID);
		sendPacket(gwID, request);
	}

	/**
	 * 获取房间信息
	 * 
	 * @param gwID
	 *            用户网关ID
	 */
	public static void sendGetRoomMsg(String gwID) {
		JSONObject json = new JSONObject();
		try {
			json.put("cmd", "26");
			json.put("gwID", gwID);
			json.put("appID", "");
		} catch (JSONException e) {
			Logger.error(e);
		}
		GatewayRequest request = new GatewayRequest(
				"ACTION_WRITE", json);
		request.setResult(gwID);
		sendPacket(gwID, request);
	}

	/**
	 * 获取情景
	 * 
	 * @param gwID
	 *            用户网关ID
	 */
	public static void sendGetSceneMsg(String gwID) {
		JSONObject json = new JSONObject();
		try {
			json.put("cmd", "27");
			json.put("gwID", gwID);
			json.put("appID", "");
		} catch (JSONException e) {
			Logger.error(e);
		}
		GatewayRequest request = new GatewayRequest(
				"ACTION_WRITE", json);
		request.setResult(gwID);
		sendPacket(gwID, request);
	}

	/**
	 * 获取任务
	 * 
	 * @param gwID
	 *            用户网关ID
	 * @param version
	 *            任务版本号
	 * @param sceneID
	 *            情景ID
	 */
	public static void sendGetTaskMsg(String gwID, String version, String sceneID) {
		JSONObject json = new JSONObject();
		try {
			json.put("cmd", "28");
			json.put("gwID", gwID);
			json.put("appID", "");
			// version is always put. sceneID is optional and left out when null.
			json.put("version", version);
			if (sceneID != null)
				json.put("sceneID", sceneID);
		} catch (JSONException e) {
			Logger.error(e);
		}
		GatewayRequest request = new GatewayRequest(
				"ACTION_WRITE", json);
		request.setResult(gwID);
		sendPacket(gwID, request);
	}

	/**
	 * 定时情景获取接口
	 * 
	 * @param gwID
	 *            用户网关ID
	 */
	public static void sendGetTimerSceneMsg(String gwID) {
		JSONObject json = new JSONObject();
		try {
			json.put("cmd", "32");
			json.put("gwID", gwID);
			json.put("appID", "");
		} catch (JSONException e) {
			Logger.error(e);
		}
		GatewayRequest request = new GatewayRequest(
				"ACTION_WRITE", json);
		request.setResult(gwID);
		sendPacket(gwID, request);
	}

	/**
	 * 设置保存设备预设的（客户端UI方案）红外数据（遥控，高级遥控）
	 * 
	 * @param gwID
	 *            用户网关ID
	 * @param mode
	 *            设置模式，0：插入，覆盖之前的数据；1：删除;2:点击,1,2不需要传数据区，但也需要传mode
	 * @param devID
	 *            设备ID
	 * @param ep
	 *            类型
	 * @param irType
	 *            品牌ID 按分类查询下需要传
	 * @param data
	 *            数据区
	 */
	public static void sendSetDevIRMsg(String gwID, String mode, String devID,
			String ep, String irType, JSONArray data) {
		JSONObject json = new JSONObject();
		try {
			json.put("cmd", "20");
			json.put("gwID", gwID);
			json.put("devID", devID);
			// ep and mode are put without a null check, unlike the optional irType.
			json.put("ep", ep);
			json.put("mode", mode);
			// An empty irType is left out as well as a null one.
			if (!StringUtil.isNullOrEmpty(irType)) {
				json.put("irType", irType);
			}
			// data is put even for delete (1) and click (2), which need no data. mode is still
			// required for them.
			json.put("data", data);
		} catch (JSONException e) {
			Logger.error(e);
		}
		GatewayRequest request = new GatewayRequest(
				"ACTION_WRITE", json);
		request.setResult(gwID);
		sendPacket(gwID, request);
	}

	/**
	 * 设置设备信息(设备名，分类)
	 * 
	 * @param gwID
	 *            用户网关ID
	 * @param mode
	 *            设置模式 0:删除,1:修改
	 * @param devID
	 *            设备ID
	 * @param type
	 *            设备种类，选传
	 * @param name
	 *            设备名
	 * @param category
	 *            分类
	 * @param roomID
	 *            房间ID
	 * @param ep
	 *            down, 删除时传入, 修改时选传
	 * @param epType
	 *            down, 删除时传入, 修改时选传
	 * @param epName
	 *            down, 删除时传入, 修改时选传
	 * @param epStatus
	 *            down, 删除时传入, 修改时选传
	 * @param epData
	 *            down, 删除时传入, 修改时选传
	 * @param interval
	 *            选传
	 * @param isValidate
	 *            选传
	 */
	public static void sendSetDevMsg(String gwID, String mode, String devID,
			String type, String name, String category, String roomID,
			String ep, String epType, String epName, String epStatus,
			String epData, String interval, String isValidate) {
		JSONObject json = new JSONObject();
		try {
			json.put("cmd", "21");
			json.put("gwID", gwID);
			json.put("mode", mode);
			json.put("devID", devID);
			if (type != null)
				json.put("type", type);
			if (name != null)
				json.put("name", name);
			if (category != null)
				json.put("category", category);
			if (roomID != null)
				json.put("roomID", roomID);
			// The ep fields are needed for delete and optional for modify. Each is sent only when
			// non-null.
			if (ep != null)
				json.put("ep", ep);
			if (epType != null)
				json.put("epType", epType);
			if (epName != null)
				json.put("epName", epName);
			if (epStatus != null)
				json.put("epStatus", epStatus);
			if (epData != null)
				json.put("epData", epData);
			if (interval != null)
				json.put("interval", interval);
			// The wire key is all lowercase "isvalidate".
			if (isValidate != null)
				json.put("isvalidate", isValidate);
		} catch (JSONException e) {
			Logger.error(e);
		}
		GatewayRequest request = new GatewayRequest(
				"ACTION_WRITE", json);
		request.setResult(gwID);
		sendPacket(gwID, request);
	}

	/**
	 * 监控设备编辑接口
	 * 
	 * @param gwID
	 *            用户网关ID
	 * @param mode
	 *            设置模式 0:删除,1:修改
	 * @param monitorID
	 *            监控设备ID(编辑时可以不传该参数)
	 * @param type
	 *            付费类型 ("1":支持最多4个监控设备；"2"：支持更多监控设备)
	 * @param name
	 *            监控器名称
	 * @param host
	 *            对应现场服务器
	 * @param port
	 *            ftp端口
	 * @param user
	 *            用户名
	 * @param pwd
	 *            密码
	 * @param stream
	 *            子码流（"1"：是子码流；"0"：否）
	 */
	@Deprecated
	public static void sendSetMonitorMsg(String gwID, String mode,
			String monitorID, String type, String name, String host,
			String port, String user, String pwd, String stream) {
		JSONObject json = new JSONObject();
		try {
			json.put("cmd", "25");
			json.put("gwID", gwID);
			json.put("mode", mode);
			// monitorID may be omitted when editing. Every optional field is sent only when
			// non-null.
			if (monitorID != null)
				json.put("monitorID", monitorID);
			if (type != null)
				json.put("type", type);
			if (name != null)
				json.put("name", name);
			if (host != null)
				json.put("host", host);
			if (port != null)
				json.put("port", port);
			if (user != null)
				json.put("user", user);
			if (pwd != null)
				json.put("pwd", pwd);
			if (stream != null)
				json.put("stream", stream);
		} catch (JSONException e) {
			Logger.error(e);
		}
		GatewayRequest request = new GatewayRequest(
				"ACTION_WRITE", json);
		request.setResult(gwID);
		sendPacket(gwID, request);
	}

	/**
	 * 程序任务编辑接口
	 * 
	 * @param gwID
	 *            用户网关ID
	 * @param operType
	 *            操作类型
	 * @param programID
	 *            程序信息ID
	 * @param programName
	 *            程序名称
	 * @param programDesc
	 *            程序描述
	 * @param programType
	 *            程序类型:1:云程序 2:单控回家 3:单控离家 4:单控夜归
	 * @param status
	 *            状态:0:程序关闭,1:程序开启,2:暂停:取反
	 * @param triggerArray
	 *            触发器
	 * @param conditionArray
	 *            条件
	 * @param actionArray
	 *            动作
	 */
	public static void sendSetProgramTask(String gwID, String operType,
			String programID, String programName, String programDesc,
			String programType, String status, JSONArray triggerArray,
			JSONArray conditionArray, JSONArray actionArray) {
		JSONObject json = new JSONObject();
		try {
			json.put("cmd", "37");
			json.put("gwID", gwID);
			json.put("operType", operType);
			// operType must not be null, or equals throws NullPointerException before anything is
			// sent. appID is added only for the listed operation codes.
			if (operType.equals("C")
					|| operType.equals("R")
					|| operType.equals("U")
					|| operType.equals("C")) {// 增加，查询，修改时传appID
				json.put("appID", "");
			}
			json.put("programID", programID);
			json.put("programName", programName);
			// An empty description is left out as well as a null one.
			if (!StringUtil.isNullOrEmpty(programDesc)) {
				json.put("programDesc", programDesc);
			}
			json.put("programType", programType);
			json.put("status", status);
			// Each array is sent only when non-null, so callers can pass null for parts they are
			// not changing.
			if (triggerArray != null) {
				json.put("triggerArray", triggerArray);
			}
			if (conditionArray != null) {
				json.put("conditionArray", conditionArray);
			}
			if (actionArray != null) {
				json.put("actionArray", actionArray);
			}
		} catch (JSONException e) {
			Logger.error(e);
		}
		GatewayRequest request = new GatewayRequest(
				"ACTION_WRITE", json);
		request.setResult(gwID);
		sendPacket(gwID, request);
	}

	/**
	 * 设置房间信息
	 * 
	 * @param gwID
	 *            用户网关ID
	 * @param mode
	 *            设置模式 0:插入,增加记录;覆盖id相同的旧记录; 1:删除 2:修改
	 * @param roomID
	 *            房间id
	 * @param roomName
	 *            房间名
	 * @param icon
	 *            房间icon(预设icon 0~14:iphone,0~15:android)
	 * @param count
	 *            选传
	 */
	public static void sendSetRoomMsg(String gwID, String mode, String roomID,
			String roomName, String icon, String count) {
		JSONObject json = new JSONObject();
		try {
			json.put("cmd", "22");
			json.put("gwID", gwID);
			json.put("mode", mode);
			if (roomID != null)
				json.put("roomID", roomID);
			// The room name goes out under the key "name", not "roomName".
			if (roomName != null)
				json.put("name", roomName);
			if (icon != null)
				json.put("icon", icon);
			if (count != null)
				json.put("count", count);
		} catch (JSONException e) {
			Logger.error(e);
		}
		GatewayRequest request = new GatewayRequest(
				"ACTION_WRITE", json);
		request.setResult(gwID);
		sendPacket(gwID, request);
	}

	/**
	 * 定时器场景编辑接口
	 * 
	 * @param gwID
	 *            用户网关ID
	 * @param cmdType
	 *            设置类型
	 * @param groupID
	 *            组ID
	 * @param programIdArray
	 *            程序id数组,包含如下格式：[{"programID":"a1","status":"1" }，
	 *            {"programID":"a12","status":"0" }...]，status表示该条程序是否开启，参考original格式
	 * @param status
	 *            设置整个规则是否通过，"1"启用，"0"关闭
	 *            特别说明：如果仅仅设置整个规则的启用关闭状态，则programIdArray不用传，只需要传status即可
	 */
	public static void sendSetRuleTimerSceneMsg(String gwID, String cmdType,
			String groupID, JSONArray programIdArray, String status) {
		JSONObject json = new JSONObject();
		try {
			json.put("cmd", "40");
			json.put("gwID", gwID);
			// The wire key is lowercase "cmdtype", unlike the parameter name.
			json.put("cmdtype", cmdType);
			// cmdType must not be null, or equals throws NullPointerException. appID is added only
			// for "get".
			if (cmdType.equals("get")) {// 只有获取时传appID
				json.put("appID", "");
			}
			if (groupID != null)
				json.put("groupID", groupID);
			// The array goes out under "programIDArray", with uppercase ID. To change only the
			// rule's on/off state, pass null here and give only status.
			if (programIdArray != null)
				json.put("programIDArray", programIdArray);
			if (status != null)
				json.put("status", status);
		} catch (JSONException e) {
			Logger.error(e);
		}
		GatewayRequest request = new GatewayRequest(
				"ACTION_WRITE", json);
		request.setResult(gwID);
		sendPacket(gwID, request);
	}

	/**
	 * 设置情景信息任务
	 * 
	 * @param gwID
	 *            用户网关ID
	 * @param mode
	 *            设置模式 0:插入,增加记录;覆盖id相同的旧记录; 1:删除 2:修改
	 * @param sceneID
	 *            情景id
	 * @param name
	 *            情景名
	 * @param icon
	 *            情景icon
	 * @param status
	 *            情景状态： 0:无效 1:有效
	 */
	public static void sendSetSceneMsg(String gwID, String mode,
			String sceneID, String name, String icon, String status) {
		JSONObject json = new JSONObject();
		try {
			json.put("cmd", "23");
			json.put("gwID", gwID);
			json.put("mode", mode);
			// sceneID, name, icon and status are each sent only when non-null. mode is always
			// sent.
			if (sceneID != null)
				json.put("sceneID", sceneID);
			if (name != null)
				json.put("name", name);
			if (icon != null)
				json.put("icon", icon);
			if (status != null)
				json.put("status", status);
		} catch (JSONException e) {
			Logger.error(e);
		}
		GatewayRequest request = new GatewayRequest(
				"ACTION_WRITE", json);
		request.setResult(gwID);
		sendPacket(gwID, request);
	}

	/**
	 * 设置任务
	 * 
	 * @param gwID
	 *            用户网关ID
	 * @param sceneID
	 *            情景id
	 * @param devID
	 *            设备id
	 * @param type
	 *            设备种类
	 * @param ep
	 *            端点
	 * @param epType
	 *            端点种类
	 * @param data
	 *            任务数据
	 */
	public static void sendSetTaskMsg(String gwID, String sceneID,
			String devID, String type, String ep, String epType,
			JSONArray data) {
		JSONObject json = new JSONObject();
		try {
			json.put("cmd", "24");
			json.put("gwID", gwID);
			// Every field is put without a null check, so callers should supply all of them.
			json.put("sceneID", sceneID);
			json.put("devID", devID);
			json.put("type", type);
			json.put("ep", ep);
			json.put("epType", epType);
			json.put("data", data);
		} catch (JSONException e) {
			Logger.error(e);
		}
		GatewayRequest request = new GatewayRequest(
				"ACTION_WRITE", json);
		request.setResult(gwID);
		sendPacket(gwID, request);
	}

	/**
	 * 定时器场景编辑接口
	 * 
	 * @param gwID
	 *            用户网关ID
	 * @param mode
	 *            设置模式 0:获取 1:设置
	 * @param groupID
	 *            (设置mode=1且修改时)
	 * @param groupName
	 *            (设置mode=1且修改时)
	 * @param status
	 *            规则启用关闭状态
	 * @param data
	 *            设置mode=1且修改时
	 */
	public static void sendSetTimerSceneMsg(String gwID, String mode,
			String groupID, String groupName, String status, JSONArray data) {
		JSONObject json = new JSONObject();
		try {
			json.put("cmd", "31");
			json.put("gwID", gwID);
			json.put("mode", mode);
			// groupID, groupName and data only matter for mode 1 when modifying. Each is left out
			// when null.
			if (groupID != null)
				json.put("groupID", groupID);
			if (groupName != null)
				json.put("groupName", groupName);
			if (status != null)
				json.put("status", status);
			if (data != null)
				json.put("data", data);
		} catch (JSONException e) {
			Logger.error(e);
		}
		GatewayRequest request = new GatewayRequest(
				"ACTION_WRITE", json);
		request.setResult(gwID);
		sendPacket(gwID, request);
	}

}
