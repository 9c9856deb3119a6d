package com.talletro.gs.construction;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talletro.gs.assist.JsonUtils;
import com.talletro.gs.assist.RegexUtils;
import com.talletro.gs.assist.WlDebugUtil;
import com.talletro.gs.constant.ConstantTypeTools;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * @ClassName: ConstructionRequestParamAPI
 * @Description: 物联开放平台接口(向网关发送请求参数API)
 */

public class ConstructionRequestParamAPI {

    // 测试
    public String test(String gwId, String uId, String devID, String appID) {

	/* 1.命令 */
	String cmd = "501";

	/* 2.数据类型 */
	int commandType = 1;

	/* 3.簇id */
	int clusterId = 0x0101;

	/* 4.命令id */
	int commandId = 0x800A;

	/* 5.端点号 */
	int endpointNumber = 1;

	// Builds the same request as doorLockCheckLockStatusParam: cluster 0x0101, command 0x800A, one
	// endpoint and no parameters.
	return baseParam(cmd, gwId, uId, devID, appID, commandType, commandId, clusterId, endpointNumber);
    }

    /**
     * 智能插座 _ 遥控 _ 开 _ 参数
     * 
     * @return
     */
    public String switchJackPanelControlloerCmdOpenParam() {
	return "";
    }

    /**
     * 智能插座 _ 遥控 _ 关 _ 参数
     */
    public void switchJackPanelControlloerCmdCloseParam() {

    }

    /**
     * 智能插座 _ 属性操作 _ 开 _ 参数
     */
    public void switchJackPanelPropertyOpenParam() {

    }

    /**
     * 智能插座 _ 属性操作 _ 关 _ 参数
     */
    public void switchJackPanelPropertyCloseParam() {

    }

    /**
     * 物联 _ base 参数 <br>
     * [适用部分] 场景, 区域, 获取网关sdk, 获取设备真实名称, 获取zigbee, 获取wifi, 获取zwave, 获取其他, 体检
     *
     * @param datas {@link Map<String,Object>}
     * @return JSON字符串
     */
    public String baseParam(Map<String, Object> datas) {
	JsonUtils jsonUtils = new JsonUtils();
	// Every map-based builder in this class ends here. Which entries of datas reach the JSON,
	// including null-valued ones, is decided by JsonUtils.baseObjectParam.
	JSONObject jObject = jsonUtils.baseObjectParam(datas);
	return jObject.toJSONString();
    }

    /**
     * 物联 _ base 参数
     *
     * @param cmd 命令
     * @param gwID 网关id
     * @param userID 用户ID
     * @param devID 设备ID
     * @param appID 应用ID
     * @param commandType 数据类型(@CommandTypeValue@)
     * @param commandId 命令ID
     * @param clusterId 簇ID
     * @param endpointNumber 端点个数
     * @param parameters 数据值(int 类型调用String.valueOf 转换)
     * @return JSON字符串
     */
    public String baseParam(String cmd, String gwID, String userID, String devID, String appID, int commandType, int commandId, int clusterId,
	int endpointNumber, String... parameters) {
	// Every field is added only when it carries a value. In the signature commandId comes before
	// clusterId. A call that swaps them still compiles and sends the two ids under each other's
	// keys.
	JSONObject jObject = new JSONObject();

	if (!WlDebugUtil.isEmptyString(cmd)) {
	    jObject.put("cmd", cmd);
	}

	if (!WlDebugUtil.isEmptyString(gwID)) {
	    jObject.put("gwID", gwID);
	}
	// userID is written only when cmd is also non-empty. A request built without cmd therefore
	// carries no userID even if one was given, while the other builders in this class check userID
	// alone.
	if (!WlDebugUtil.isEmptyString(userID) && (!WlDebugUtil.isEmptyString(cmd))) {
	    jObject.put("userID", userID);
	}
	if (!WlDebugUtil.isEmptyString(devID)) {
	    jObject.put("devID", devID);
	}
	if (!WlDebugUtil.isEmptyString(appID)) {
	    jObject.put("appID", appID);
	}
	// A null array (callers passing String[] parameters = null) and a varargs call with no
	// trailing arguments both skip this block. "parameter" is then absent rather than an empty
	// array. Values keep the order the caller passed them in.
	if ((parameters != null) && (parameters.length != 0)) {
	    JSONArray jArr = new JSONArray();
	    for (String par : parameters) {
		jArr.add(par);
	    }
	    jObject.put("parameter", jArr);
	}

	// Integer.MIN_VALUE is the value the int guards here filter on, so passing it leaves the field
	// out. Any other int, including 0 and negatives, is written as is.
	if (!WlDebugUtil.isIntMinValue(commandType)) {
	    jObject.put("commandType", commandType);
	}
	if (!WlDebugUtil.isIntMinValue(clusterId)) {
	    jObject.put("clusterId", clusterId);
	}
	if (!WlDebugUtil.isIntMinValue(commandId)) {
	    jObject.put("commandId", commandId);
	}
	if (!WlDebugUtil.isIntMinValue(endpointNumber)) {
	    jObject.put("endpointNumber", endpointNumber);
	}

	return jObject.toJSONString();
    }

    /**
     * 物联 _502_base 设备状态改变 参数 <br>
     * [适用部分] 修改防区, 删除设备
     *
     * @param cmd 命令
     * @param gwID 网关id
     * @param userID 用户ID
     * @param devID 设备ID
     * @param mode 参考模块502(@ConstantTypeTools@)
     * @param endpointNumber 端点个数
     * @param endpointStatus 端点状态
     * @return JSON字符串
     */
    public String baseEndpointsParam(String cmd, String gwID, String userID, String devID, int mode, int endpointNumber, String endpointStatus) {
	JSONObject jObject = new JSONObject();

	if (!WlDebugUtil.isEmptyString(cmd)) {
	    jObject.put("cmd", cmd);
	}
	if (!WlDebugUtil.isEmptyString(gwID)) {
	    jObject.put("gwID", gwID);
	}
	if (!WlDebugUtil.isEmptyString(userID)) {
	    jObject.put("userID", userID);
	}
	if (!WlDebugUtil.isEmptyString(devID)) {
	    jObject.put("devID", devID);
	}

	if (!WlDebugUtil.isIntMinValue(mode)) {
	    jObject.put("mode", mode);
	}

	if (!WlDebugUtil.isEmptyString(endpointStatus)) {
	    jObject.put("endpointStatus", endpointStatus);
	}
	if (!WlDebugUtil.isIntMinValue(endpointNumber)) {
	    jObject.put("endpointNumber", endpointNumber);
	}

	return jObject.toJSONString();
    }

    /**
     * 物联 _502_base 设备状态改变 参数 <br>
     * [适用部分] 修改设备名称
     * 
     * @param cmd 命令
     * @param gwID 网关id
     * @param userID 用户ID
     * @param devID 设备ID
     * @param mode 参考模块502(@ConstantTypeTools@)
     * @param endpointNumber 端点个数
     * @param name 名称
     * @param roomID 房间id
     * @return JSON字符串
     */
    public String baseDeviceInformationParam(String cmd, String gwID, String userID, String devID, int mode, int endpointNumber, String name,
	String roomID) {
	JSONObject jObject = new JSONObject();

	if (!WlDebugUtil.isEmptyString(cmd)) {
	    jObject.put("cmd", cmd);
	}
	if (!WlDebugUtil.isEmptyString(gwID)) {
	    jObject.put("gwID", gwID);
	}
	if (!WlDebugUtil.isEmptyString(userID)) {
	    jObject.put("userID", userID);
	}
	if (!WlDebugUtil.isEmptyString(devID)) {
	    jObject.put("devID", devID);
	}

	if (!WlDebugUtil.isIntMinValue(mode)) {
	    jObject.put("mode", mode);
	}

	if (!WlDebugUtil.isEmptyString(name)) {
	    jObject.put("name", name);
	}
	if (!WlDebugUtil.isEmptyString(roomID)) {
	    jObject.put("roomID", roomID);
	}

	if (!WlDebugUtil.isIntMinValue(endpointNumber)) {
	    jObject.put("endpointNumber", endpointNumber);
	}

	return jObject.toJSONString();
    }

    /**
     * 物联 _503_base 场景操作 参数
     * 
     * @param gwId 网关id
     * @param uId 用户ID
     * @param mode 参考模块503(@ConstantTypeTools@)
     * @param status
     *            场景状态 (可 null, 0-未配置, 1-禁用, 2-启用)
     * @param sceneID 场景ID
     * @param name 场景名称
     * @param icon 场景图标
     * @return JSON字符串
     */
    public String baseSceneParam(String gwId, String uId, int mode, String status, String sceneID, String name, String icon) {
	String cmd = "503";

	Map<String, Object> map = new HashMap<String, Object>();

	if (!WlDebugUtil.isEmptyString(gwId)) {
	    map.put("gwID", gwId);
	}
	if (!WlDebugUtil.isEmptyString(uId)) {
	    map.put("userID", uId);
	}
	if (!WlDebugUtil.isEmptyString(cmd)) {
	    map.put("cmd", cmd);
	}

	if (!WlDebugUtil.isIntMinValue(mode)) {
	    map.put("mode", mode);
	}

	if (!WlDebugUtil.isEmptyString(status)) {
	    map.put("status", status);
	}
	if (!WlDebugUtil.isEmptyString(sceneID)) {
	    map.put("sceneID", sceneID);
	}

	if (!WlDebugUtil.isEmptyString(name)) {
	    map.put("name", name);
	}
	if (!WlDebugUtil.isEmptyString(icon)) {
	    map.put("icon", icon);
	}

	return baseParam(map);
    }

    /**
     * 物联 _505_base 区域操作 参数
     * 
     * @param gwId 网关id
     * @param uid 用户id
     * @param mode 参考模块505(@ConstantTypeTools@)
     * @param name 区域名称
     * @param icon 区域图标
     * @param roomID 区域的id
     * @return
     */
    public String baseAreaParam(String gwId, String uid, int mode, String name, String icon, String roomID) {
	String cmd = "505";

	Map<String, Object> map = new HashMap<String, Object>();

	if (!WlDebugUtil.isEmptyString(gwId)) {
	    map.put("gwID", gwId);
	}

	if (!WlDebugUtil.isEmptyString(cmd)) {
	    map.put("cmd", cmd);
	}

	if (!WlDebugUtil.isIntMinValue(mode)) {
	    map.put("mode", mode);
	}
	if (!WlDebugUtil.isEmptyString(uid)) {
	    map.put("userID", uid);
	}

	if (!WlDebugUtil.isEmptyString(name)) {
	    map.put("name", name);
	}
	if (!WlDebugUtil.isEmptyString(icon)) {
	    map.put("icon", icon);
	}

	if (!WlDebugUtil.isEmptyString(roomID)) {
	    map.put("roomID", roomID);
	}

	return baseParam(map);
    }

    // ------------------------------------- 门锁 _ 参数

    /**
     * 门锁 _ 开门 _ 参数
     *
     * @param gwId
     * @param uId
     * @param devID
     * @param appID
     * @param pwds 设置的密码。
     * @return
     */
    public String doorLockOpenLockParam(String gwId, String uId, String devID, String appID, String... pwds) {
	if ((pwds == null) || (pwds.length < 1)) {
	    new Throwable("pwds can't null.");
	}
	String cmd = "501";
	int commandType = 1;
	// 0x101 is the same number as 0x0101 (257), the cluster id every other lock command in this
	// class uses.
	int clusterId = 0x101;
	int commandId = 0x8004;
	int endpointNumber = 1;
	// Each password becomes one element of the "parameter" array, in call order.
	return baseParam(cmd, gwId, uId, devID, appID, commandType, commandId, clusterId, endpointNumber, pwds);
    }

    /**
     * 门锁 _ 查询当前状态 _ 参数
     * 
     * @param gwId
     * @param uId
     * @param devID
     * @param appID
     * @return
     */
    public String doorLockCheckLockStatusParam(String gwId, String uId, String devID, String appID) {
	String cmd = "501";
	int commandType = 1;
	int clusterId = 0x0101;
	int commandId = 0x800A;
	int endpointNumber = 1;
	String[] parameters = null;
	// parameters is null, so the request carries no "parameter" key.
	return baseParam(cmd, gwId, uId, devID, appID, commandType, commandId, clusterId, endpointNumber, parameters);
    }

    /**
     * 门锁 _ 验证管理员 _ 参数
     * 
     * @param gwId
     * @param uId
     * @param devID
     * @param appID
     * @param pwd 要验证的管理员密码
     * @return
     */
    public String doorLockVerifyAdministratorParam(String gwId, String uId, String devID, String appID, String... pwd) {
	if ((pwd == null) || (pwd.length < 1)) {
	    new Throwable("pwd can't null.");
	}
	String cmd = "501";
	int commandType = 1;
	int clusterId = 0x0101;
	int commandId = 0x800B;
	int endpointNumber = 1;
	return baseParam(cmd, gwId, uId, devID, appID, commandType, commandId, clusterId, endpointNumber, pwd);
    }

    /**
     * 门锁 _ 同步化密码 _ 参数 注:同步化密码,只能将当前的管理员密码设置到门锁，原密码不能设置。
     * 
     * @param gwId
     * @param uId
     * @param devID
     * @param appID
     * @param pwd 当前的管理员密码。
     * @return
     */
    public String doorLockSynchronizationPwdParam(String gwId, String uId, String devID, String appID, String... pwd) {
	if ((pwd == null) || (pwd.length < 1)) {
	    new Throwable("pwd can't null.");
	}
	String cmd = "501";
	int commandType = 1;
	int clusterId = 0x0101;
	int commandId = 0x800C;
	int endpointNumber = 1;
	return baseParam(cmd, gwId, uId, devID, appID, commandType, commandId, clusterId, endpointNumber, pwd);
    }

    /**
     * 门锁 _ 同步化时间 _ 参数 注:格式:yyMMddHHmmss
     * 
     * @param gwId
     * @param uId
     * @param devID
     * @param appID
     * @return
     */
    public String doorLockSynchronizationTimeParam(String gwId, String uId, String devID, String appID) {
	String cmd = "501";
	int commandType = 1;
	int clusterId = 0x0101;
	int commandId = 0x800D;
	int endpointNumber = 1;

	String[] time = new String[] { new SimpleDateFormat("yyMMddHHmmss").format(new Date()) };

	return baseParam(cmd, gwId, uId, devID, appID, commandType, commandId, clusterId, endpointNumber, time);
    }

    /**
     * 门锁 _ 功能检测 _ 参数
     * 
     * @param gwId
     * @param uId
     * @param devID
     * @param appID
     * @return
     */
    public String doorLockFunctionCheckParam(String gwId, String uId, String devID, String appID) {
	String cmd = "501";
	int commandType = 1;
	int clusterId = 0x0101;
	int commandId = 0x800E;
	int endpointNumber = 1;
	String[] parameters = null;
	return baseParam(cmd, gwId, uId, devID, appID, commandType, commandId, clusterId, endpointNumber, parameters);
    }

    /**
     * 门锁 _ 设置 hi-7 版本 pir 事件是否开启摄像头参数
     *
     * @param gwId
     * @param uId
     * @param devID
     * @param appID
     * @param parameter 4位开关(0：关，1：开)。<br>
     *            PIR关闭MINI关闭时对应传输数据为0000。<br>
     *            PIR关闭&MINI打开时对应FrameData传输数据为0001。<br>
     *            PIR打开拍照&MINI关闭时FrameData对应传输数据为0100。<br>
     *            PIR打开拍照&MINI打开时FrameData对应传输数据为0101。<br>
     *            PIR打开录像&MINI关闭时FrameData对应传输数据为0200。<br>
     *            PIR打开录像&MINI打开时FrameData对应传输数据为0201。
     * @return
     */
    public String doorLockSetPirEventIsOpenCameraParam(String gwId, String uId, String devID, String appID, String... parameter) {
	String cmd = "501";
	int commandType = 1;
	int clusterId = 0x0101;
	int commandId = 0x8013;
	int endpointNumber = 1;
	// The mode string goes out as the single element of "parameter". Its first two digits pick the
	// PIR mode (00 off, 01 picture, 02 video) and the last two the MINI switch, per the table
	// above.
	return baseParam(cmd, gwId, uId, devID, appID, commandType, commandId, clusterId, endpointNumber, parameter);
    }

    /**
     * 门锁 _ 设置 hi-7 版本 pir 事件, pir 关闭 拍照 关闭， 录像 关闭
     * 
     * @param gwId
     * @param uId
     * @param devID
     * @param appID
     * @return
     */
    public String doorLockSetPirEventPirCloseBellCloseCameraParam(String gwId, String uId, String devID, String appID) {
	// "0000" sets PIR off and MINI off in the table on doorLockSetPirEventIsOpenCameraParam.
	return doorLockSetPirEventIsOpenCameraParam(gwId, uId, devID, appID, "0000");
    }

    /**
     * 门锁 _ 设置 hi-7 版本 pir 事件, pir 关闭 铃声 开启， 录像 关闭
     * 
     * @param gwId
     * @param uId
     * @param devID
     * @param appID
     * @return
     */
    public String doorLockSetPirEventPirCloseBellOpenCameraParam(String gwId, String uId, String devID, String appID) {
	// "0001" sets PIR off and MINI on.
	return doorLockSetPirEventIsOpenCameraParam(gwId, uId, devID, appID, "0001");
    }

    /**
     * 门锁 _ 设置 hi-7 版本 pir 事件, pir 开启 拍照 开启， 录像 关闭
     * 
     * @param gwId
     * @param uId
     * @param devID
     * @param appID
     * @return
     */
    public String doorLockSetPirEventPirOpenPictureBellCloseCameraParam(String gwId, String uId, String devID, String appID) {
	// "0100" sets PIR picture and MINI off.
	return doorLockSetPirEventIsOpenCameraParam(gwId, uId, devID, appID, "0100");
    }

    /**
     * 门锁 _ 设置 hi-7 版本 pir 事件， pir开启 拍照 开启， 录像开启
     * 
     * @param gwId
     * @param uId
     * @param devID
     * @param appID
     * @return
     */
    public String doorLockSetPirEventPirOpenPictureBellOpenCameraParam(String gwId, String uId, String devID, String appID) {
	// "0101" sets PIR picture and MINI on.
	return doorLockSetPirEventIsOpenCameraParam(gwId, uId, devID, appID, "0101");
    }

    /**
     * 门锁 _ 设置 hi-7 版本 pir 事件, pir开启 拍照 关闭， 录像 开启
     * 
     * @param gwId
     * @param uId
     * @param devID
     * @param appID
     * @return
     */
    public String doorLockSetPirEventPirOpenVedioBellCloseCameraParam(String gwId, String uId, String devID, String appID) {
	// "0200" sets PIR video and MINI off.
	return doorLockSetPirEventIsOpenCameraParam(gwId, uId, devID, appID, "0200");
    }

    /**
     * 门锁 _ 设置 hi-7 版本 pir 事件, pir开启 拍照 开启， 录像 开启
     * 
     * @param gwId
     * @param uId
     * @param devID
     * @param appID
     * @return
     */
    public String doorLockSetPirEventPirOpenVedioBellOpenCameraParam(String gwId, String uId, String devID, String appID) {
	// "0201" sets PIR video and MINI on.
	return doorLockSetPirEventIsOpenCameraParam(gwId, uId, devID, appID, "0201");
    }

    /**
     * 门锁 _ 设置 hi-7 版本 pir 灵敏度参数
     * 
     * @param gwId
     * @param uId
     * @param devID
     * @param appID
     * @param paramete 2位灵敏度（00：关闭，40：中，60：高）<br>
     *            2位PIR开关（05，10，15）
     * @return
     */
    public String doorLockSetPirSensitivityParam(String gwId, String uId, String devID, String appID, String paramete) {
	String cmd = "501";
	int commandType = 1;
	int clusterId = 0x0101;
	int commandId = 0x8014;
	int endpointNumber = 1;

	// The caller's value is sent with "0846" appended as one string. For example "4010" goes out
	// as "40100846" and "0005" as "00050846". Per the parameter doc, the first two digits are the
	// sensitivity and the next two the PIR switch, so the argument must be exactly four digits for
	// the suffix to land after both fields.
	String[] parametes = new String[] { paramete + "0846" };

	return baseParam(cmd, gwId, uId, devID, appID, commandType, commandId, clusterId, endpointNumber, parametes);
    }

    /**
     * 门锁 _ 设置 hi-7 版本 pir 灵敏度 关闭 05
     * 
     * @param gwId
     * @param uId
     * @param devID
     * @param appID
     * @return
     */
    public String doorLockSetPirSensitivityClose05Param(String gwId, String uId, String devID, String appID) {
	// "0005" is sensitivity 00 (off) with PIR switch 05, sent as "00050846".
	return doorLockSetPirSensitivityParam(gwId, uId, devID, appID, "0005");
    }

    /**
     * 门锁 _ 设置 hi-7 版本 pir 灵敏度 关闭 10
     * 
     * @param gwId
     * @param uId
     * @param devID
     * @param appID
     * @return
     */
    public String doorLockSetPirSensitivityClose10Param(String gwId, String uId, String devID, String appID) {
	return doorLockSetPirSensitivityParam(gwId, uId, devID, appID, "0010");
    }

    /**
     * 门锁 _ 设置 hi-7 版本 pir 灵敏度 关闭 15
     * 
     * @param gwId
     * @param uId
     * @param devID
     * @param appID
     * @return
     */
    public String doorLockSetPirSensitivityClose15Param(String gwId, String uId, String devID, String appID) {
	return doorLockSetPirSensitivityParam(gwId, uId, devID, appID, "0015");
    }

    /**
     * 门锁 _ 设置 hi-7 版本 pir 灵敏度 中 05
     * 
     * @param gwId
     * @param uId
     * @param devID
     * @param appID
     * @return
     */
    public String doorLockSetPirSensitivityMedium05Param(String gwId, String uId, String devID, String appID) {
	// "4005" is sensitivity 40 (medium) with PIR switch 05.
	return doorLockSetPirSensitivityParam(gwId, uId, devID, appID, "4005");
    }

    /**
     * 门锁 _ 设置 hi-7 版本 pir 灵敏度 中 10
     * 
     * @param gwId
     * @param uId
     * @param devID
     * @param appID
     * @return
     */
    public String doorLockSetPirSensitivityMedium10Param(String gwId, String uId, String devID, String appID) {
	return doorLockSetPirSensitivityParam(gwId, uId, devID, appID, "4010");
    }

    /**
     * 门锁 _ 设置 hi-7 版本 pir 灵敏度 中 15
     * 
     * @param gwId
     * @param uId
     * @param devID
     * @param appID
     * @return
     */
    public String doorLockSetPirSensitivityMedium15Param(String gwId, String uId, String devID, String appID) {
	return doorLockSetPirSensitivityParam(gwId, uId, devID, appID, "4015");
    }

    /**
     * 门锁 _ 设置 hi-7 版本 pir 灵敏度 高 05
     * 
     * @param gwId
     * @param uId
     * @param devID
     * @param appID
     * @return
     */
    public String doorLockSetPirSensitivityHigher05Param(String gwId, String uId, String devID, String appID) {
	// "6005" is sensitivity 60 (high) with PIR switch 05.
	return doorLockSetPirSensitivityParam(gwId, uId, devID, appID, "6005");
    }

    /**
     * 门锁 _ 设置 hi-7 版本 pir 灵敏度 高 10
     * 
     * @param gwId
     * @param uId
     * @param devID
     * @param appID
     * @return
     */
    public String doorLockSetPirSensitivityHigher10Param(String gwId, String uId, String devID, String appID) {
	return doorLockSetPirSensitivityParam(gwId, uId, devID, appID, "6010");
    }

    /**
     * 门锁 _ 设置 hi-7 版本 pir 灵敏度 高 15
     * 
     * @param gwId
     * @param uId
     * @param devID
     * @param appID
     * @return
     */
    public String doorLockSetPirSensitivityHigher15Param(String gwId, String uId, String devID, String appID) {
	return doorLockSetPirSensitivityParam(gwId, uId, devID, appID, "6015");
    }

    /**
     * 门锁 _ 查看 hi-7 版本 pir 事件模式和 pir 灵敏度配置参数
     * 
     * @param gwId
     * @param uId
     * @param devID
     * @param appID
     * @return
     */
    public String doorLockCheckPirEventModeAndPirConfigurationParam(String gwId, String uId, String devID, String appID) {
	String cmd = "501";
	int commandType = 1;
	int clusterId = 0x0101;
	int commandId = 0x8015;
	int endpointNumber = 1;
	String[] parameters = null;

	return baseParam(cmd, gwId, uId, devID, appID, commandType, commandId, clusterId, endpointNumber, parameters);
    }

    /**
     * 门锁 _ 设置 hi-7 版本 门吸管理是否安装门吸参数
     * 
     * @param gwId
     * @param uId
     * @param devID
     * @param appID
     * @param mode 门锁是否安装门吸<br>
     *            0：未安装门吸<br>
     *            1：安装门吸
     * @return
     */
    public String doorLockIsInstallDoorGussetPlateParam(String gwId, String uId, String devID, String appID, String... mode) {
	String cmd = "501";
	int commandType = 1;
	int clusterId = 0x0101;
	int commandId = 0x8016;
	int endpointNumber = 1;

	// The value is sent as the single element of "parameter"; the doc gives "0" for not installed
	// and "1" for installed.
	return baseParam(cmd, gwId, uId, devID, appID, commandType, commandId, clusterId, endpointNumber, mode);
    }

    /**
     * 门锁 _ 设置 hi-7 版本 门吸管理设置卸载门吸参数
     * 
     * @param gwId
     * @param uId
     * @param devID
     * @param appID
     * @return
     */
    public String doorLockSetUninstallDoorGussetPlateParam(String gwId, String uId, String devID, String appID) {
	// "0" means no door stop is installed, per the mode doc of
	// doorLockIsInstallDoorGussetPlateParam.
	return doorLockIsInstallDoorGussetPlateParam(gwId, uId, devID, appID, "0");
    }

    /**
     * 门锁 _ 设置 hi-7 版本 门吸管理设置安装门吸参数
     * 
     * @param gwId
     * @param uId
     * @param devID
     * @param appID
     * @return
     */
    public String doorLockSetInstallDoorGussetPlateParam(String gwId, String uId, String devID, String appID) {
	// "1" means a door stop is installed.
	return doorLockIsInstallDoorGussetPlateParam(gwId, uId, devID, appID, "1");
    }

    /**
     * 门锁 _ 设置 hi-7 版本 app 发送 ssid 和账号密码参数
     * 
     * @param gwId
     * @param uId
     * @param devID
     * @param appID
     * @param parameters 按顺序设置：<br>
     *            1、SSID;<br>
     *            2、账号;<br>
     *            3、密码;<br>
     *            4、EncryType:0:none,1:WEP,2:wpa/wpa2 ;<br>
     *            5、KeyType:0表示ASCLL码;1表示hex;
     * @return
     */
    public String doorLockAppSendSSIDAccountAndPwdParam(String gwId, String uId, String devID, String appID, String... parameters) {
	if ((parameters == null) || (parameters.length < 1)) {
	    new Throwable("parameter can't null.");
	}
	String cmd = "501";
	int commandType = 1;
	int clusterId = 0x0101;
	int commandId = 0x8017;
	int endpointNumber = 1;

	// Values go out in call order. SSID, account, password, EncryType and KeyType must be passed
	// in the order the doc lists them.
	return baseParam(cmd, gwId, uId, devID, appID, commandType, commandId, clusterId, endpointNumber, parameters);
    }

    /**
     * 门锁 _ 设置 hi-7 版本 查询门锁固件版本号参数
     * 
     * @param gwId
     * @param uId
     * @param devID
     * @param appID
     * @return
     */
    public String doorLockCheckLockFirmwareVersionParam(String gwId, String uId, String devID, String appID) {
	String cmd = "501";
	int commandType = 1;
	int clusterId = 0x0101;
	int commandId = 0x8018;
	int endpointNumber = 1;

	// Called with no trailing arguments, Java passes an empty array. baseParam treats that like
	// null, so no "parameter" key is sent.
	return baseParam(cmd, gwId, uId, devID, appID, commandType, commandId, clusterId, endpointNumber);
    }

    /**
     * 门锁 _ 设置 hi-7 版本 发送配对命令参数
     * 
     * @param gwId
     * @param uId
     * @param devID
     * @param appID
     * @return
     */
    public String doorLockSendPairCmdParam(String gwId, String uId, String devID, String appID) {
	String cmd = "501";
	int commandType = 1;
	int clusterId = 0x0101;
	int commandId = 0x8019;
	int endpointNumber = 1;
	String[] parameters = null;

	return baseParam(cmd, gwId, uId, devID, appID, commandType, commandId, clusterId, endpointNumber, parameters);
    }

    /**
     * 门锁 _ 查询门锁使用记录 _ 参数
     * 
     * @return
     */
    public String doorLockCheckLockUseRecordParam(String gwId, String uId, String devID, String appID) {
	String cmd = "501";
	int commandType = 1;
	int clusterId = 0x0101;
	int commandId = 0x801A;
	int endpointNumber = 1;
	String[] parameters = null;

	return baseParam(cmd, gwId, uId, devID, appID, commandType, commandId, clusterId, endpointNumber, parameters);
    }

    /**
     * 门锁 _ app 发送 打开摄像头 _ 命令参数
     * 
     * @return
     */
    public String doorLockAppSendOpenCameraCmdParam(String gwId, String uId, String devID, String appID) {
	String cmd = "501";
	int commandType = 1;
	int clusterId = 0x0101;
	int commandId = 0x801B;
	int endpointNumber = 1;
	String[] parameters = null;

	return baseParam(cmd, gwId, uId, devID, appID, commandType, commandId, clusterId, endpointNumber, parameters);
    }

    /**
     * 门锁 _ app 发送 关闭摄像头 _ 命令参数
     * 
     * @return
     */
    public String doorLockAppSendCloseCameraCmdParam(String gwId, String uId, String devID, String appID) {
	String cmd = "501";
	int commandType = 1;
	int clusterId = 0x0101;
	int commandId = 0x801B;
	int endpointNumber = 1;
	String[] parameters = null;

	return baseParam(cmd, gwId, uId, devID, appID, commandType, commandId, clusterId, endpointNumber, parameters);
    }

    // ------------------------------------- 门锁 _ 502

    /**
     * 门锁 _ 故障装饰 _ 防区参数
     * 
     * @param gwId 网关id
     * @param uId 用户ID
     * @param devID 设备ID
     * @param endpointNumber 端点个数
     * @return
     */
    public String doorLockDecorateSecurityDefenseParam(String gwId, String uId, String devID, int endpointNumber) {
	// Both defense wrappers share MODE_502_SWITCH_DEFENSE_STATE and differ only in endpointStatus.
	int mode = ConstantTypeTools.MODE_502_SWITCH_DEFENSE_STATE.valueOfInt;
	String endpointStatus = ConstantTypeTools.SET_DEFENSE.valueOfString;
	return doorLockSetSecurityDefenseParam(gwId, uId, devID, mode, endpointStatus, endpointNumber);
    }

    /**
     * 门锁 _ 故障装饰 _ 撤防参数
     * 
     * @param gwId 网关id
     * @param uId 用户ID
     * @param devID 设备ID
     * @param endpointNumber 端点个数
     * @return
     */
    public String doorLockCancelSecurityDefenseParam(String gwId, String uId, String devID, int endpointNumber) {
	int mode = ConstantTypeTools.MODE_502_SWITCH_DEFENSE_STATE.valueOfInt;
	String endpointStatus = ConstantTypeTools.CANCEL_DEFENSE.valueOfString;
	return doorLockSetSecurityDefenseParam(gwId, uId, devID, mode, endpointStatus, endpointNumber);
    }

    /**
     * 门锁 _ 故障装饰和撤防通用参数
     * 
     * @param gwId 网关id
     * @param uId 用户ID
     * @param devID 设备ID
     * @param mode 参考模块502(@ConstantTypeTools@)
     * @param endpointStatus 参考模块502(@ConstantTypeTools@);<br>
     *            取值：SET_DEFENSE - 故障装饰 CANCEL_DEFENSE - 故障撤防
     * @param endpointNumber 端点个数
     * @return JSON字符串
     */
    public String doorLockSetSecurityDefenseParam(String gwId, String uId, String devID, int mode, String endpointStatus, int endpointNumber) {
	if (endpointStatus == null) {
	    new Throwable("state can't null.");
	}
	// cmd is fixed to "502"; mode, endpointStatus and endpointNumber come from the caller
	// unchanged.
	String cmd = "502";
	return baseEndpointsParam(cmd, gwId, uId, devID, mode, endpointNumber, endpointStatus);
    }

    /**
     * 门锁 _502 删除设备参数
     * 
     * @param gwId 网关id
     * @param uId 用户ID
     * @param devID 设备ID
     * @return
     */
    public String doorLockDeleteDeviceParam(String gwId, String uId, String devID) {
	String cmd = "502";
	int mode = ConstantTypeTools.MODE_502_DELETE_DEVICE.valueOfInt;
	// endpointNumber is passed as Integer.MIN_VALUE and endpointStatus as null, the values
	// baseEndpointsParam filters on. A delete request therefore carries only cmd, gwID, userID,
	// devID and mode.
	return baseEndpointsParam(cmd, gwId, uId, devID, mode, Integer.MIN_VALUE, null);
    }

    /**
     * 门锁 _502 修改设备名称参数
     * 
     * @param gwId 网关id
     * @param uId 用户ID
     * @param devID 设备ID
     * @param name 名称
     * @param roomId 房间id
     * @param endpointNumber 端点个数
     * @return
     */
    public String doorLockSetDeviceNameParam(String gwId, String uId, String devID, String name, String roomId, int endpointNumber) {
	String cmd = "502";
	int mode = ConstantTypeTools.MODE_502_MODIFICATION_NAME_OR_DOMAIN.valueOfInt;
	// name and roomID are each dropped when empty, so a rename can leave the room untouched and
	// vice versa.
	return baseDeviceInformationParam(cmd, gwId, uId, devID, mode, endpointNumber, name, roomId);
    }

    // ------------------------------------- 门锁 _503

    /**
     * 门锁 _503 取消场景参数 (场景状态固定为 ConstantTypeTools.SCENE_CANCEL_SCENE)
     * 
     * @param gwId 网关id
     * @param uId 用户ID
     * @param sceneID 场景ID
     * @param name 场景名称
     * @param icon 场景图标
     * @return
     */
    public String doorLockCancelSceneParam(String gwId, String uId, String sceneID, String name, String icon) {
	String status = ConstantTypeTools.SCENE_CANCEL_SCENE.valueOfString;
	// status is fixed to the cancel value. sceneID, name and icon are passed through unchanged.
	return doorLockSwitchSceneParam(gwId, uId, status, sceneID, name, icon);
    }

    /**
     * 门锁 _503 激活场景参数 (场景状态固定为 ConstantTypeTools.SCENE_ACTIVATE_SCENE)
     * 
     * @param gwId 网关id
     * @param uId 用户ID
     * @param sceneID 场景ID
     * @param name 场景名称
     * @param icon 场景图标
     * @return
     */
    public String doorLockActivateSceneParam(String gwId, String uId, String sceneID, String name, String icon) {
	String status = ConstantTypeTools.SCENE_ACTIVATE_SCENE.valueOfString;
	// status is fixed to the activate value. sceneID, name and icon are passed through unchanged.
	return doorLockSwitchSceneParam(gwId, uId, status, sceneID, name, icon);
    }

    /**
     * 门锁 _503 激活、取消场景参数
     * 
     * @param gwId 网关id
     * @param uId 用户ID
     * @param status
     *            场景状态 (0-未配置, 1-取消场景, 2-激活场景 ,(ConstantTypeTools下边的具体子类))
     * @param sceneID 场景ID
     * @param name 场景名称
     * @param icon 场景图标
     * @return
     */
    public String doorLockSwitchSceneParam(String gwId, String uId, String status, String sceneID, String name, String icon) {
	// The switch mode is shared by activate and cancel; status alone tells them apart.
	int mode = ConstantTypeTools.MODE_503_SWITCH_SCENE.valueOfInt;
	return baseSceneParam(gwId, uId, mode, status, sceneID, name, icon);
    }

    /**
     * 门锁 _503 创建场景参数
     * 
     * @param gwId 网关id
     * @param uId 用户ID
     * @param name 场景名称
     * @param icon 场景图标
     * @return
     */
    public String doorLockCreateSceneParam(String gwId, String uId, String name, String icon) {
	int mode = ConstantTypeTools.MODE_503_CREATE_SCENE.valueOfInt;
	// status and sceneID are null, so a create-scene request carries only gwID, userID, cmd, mode,
	// name and icon.
	return baseSceneParam(gwId, uId, mode, null, null, name, icon);
    }

    /**
     * 门锁 _503 修改场景参数
     * 
     * @param gwId 网关id
     * @param uId 用户ID
     * @param status
     *            场景状态 (0-未配置, 1-取消场景, 2-激活场景, 可 null)
     * @param sceneID 场景ID
     * @param name 场景名称
     * @param icon 场景图标
     * @return
     */
    public String doorLockModificationSceneParam(String gwId, String uId, String status, String sceneID, String name, String icon) {
	int mode = ConstantTypeTools.MODE_503_MODIFICATION_SCENE.valueOfInt;
	return baseSceneParam(gwId, uId, mode, status, sceneID, name, icon);
    }

    /**
     * 门锁 _503 删除场景参数
     * 
     * @param gwId 网关id
     * @param uId 用户ID
     * @param sceneID 场景ID
     * @return
     */
    public String doorLockDeleteSceneParam(String gwId, String uId, String sceneID) {
	int mode = ConstantTypeTools.MODE_503_DELETE_SCENE.valueOfInt;
	// sceneID is the only scene field a delete request carries; status, name and icon are left
	// out.
	return baseSceneParam(gwId, uId, mode, null, sceneID, null, null);
    }

    /**
     * 门锁 _504 获取 场景列表 参数
     * 
     * @return
     */
    public String doorLockGetSceneListParam(String gwId) {
	String cmd = "504";

	Map<String, Object> map = new HashMap<String, Object>();
	// Unlike doorLockGetAreaListParam, gwID is put without an emptiness check. A null or empty
	// gwId still becomes a map entry and reaches baseObjectParam as such.
	map.put("gwID", gwId);
	map.put("cmd", cmd);

	return baseParam(map);
    }

    // ------------------------------------- 门锁 _505

    /**
     * 门锁 _505 创建区域参数
     * 
     * @param gwId 网关id
     * @param uid 用户id
     * @param name 区域名称
     * @param icon 区域图标
     * @return
     */
    public String doorLockCreateAreaParam(String gwId, String uid, String name, String icon) {
	int mode = ConstantTypeTools.MODE_505_CREATE_AREA.valueOfInt;
	// roomID is null on create, so no "roomID" key is sent.
	return baseAreaParam(gwId, uid, mode, name, icon, null);
    }

    /**
     * 门锁 _505 修改区域参数
     * 
     * @param gwId 网关id
     * @param name 区域名称
     * @param icon 区域图标
     * @param roomID 区域的id
     * @return
     */
    public String doorLockModificationAreaParam(String gwId, String name, String icon, String roomID) {
	int mode = ConstantTypeTools.MODE_505_MODIFICATION_AREA.valueOfInt;
	// No user id is passed, so a modify-area request never carries "userID". The create and delete
	// variants do pass it.
	return baseAreaParam(gwId, null, mode, name, icon, roomID);
    }

    /**
     * 门锁 _505 删除区域参数
     * 
     * @param gwId 网关id
     * @param uid 用户id
     * @param roomID 区域的id
     * @return
     */
    public String doorLockDeleteAreaParam(String gwId, String uid, String roomID) {
	int mode = ConstantTypeTools.MODE_505_DELETE_AREA.valueOfInt;
	// name and icon are null, so a delete-area request carries only gwID, userID, cmd, mode and
	// roomID.
	return baseAreaParam(gwId, uid, mode, null, null, roomID);
    }

    /**
     * 门锁 _506 获取 区域列表 参数
     * 
     * @param gwId 网关id
     * @return
     */
    public String doorLockGetAreaListParam(String gwId) {
	String cmd = "506";

	Map<String, Object> map = new HashMap<String, Object>();

	if (!WlDebugUtil.isEmptyString(gwId)) {
	    map.put("gwID", gwId);
	}
	if (!WlDebugUtil.isEmptyString(cmd)) {
	    map.put("cmd", cmd);
	}

	return baseParam(map);
    }

    // --------------------------------------Wi-Fi
    // _511

    /**
     * Wi-Fi _511 接入网络参数
     * 
     * @param gwId 网关id
     * @param devID 设备ID
     * @param appID 应用ID
     * @param validTime 接入有效时间(单位分钟) 0 , 255(永久允许添加);
     * @return
     */
    public String doorLockAccessNetworkParam(String gwId, String devID, String appID, int validTime) {
	// Clamps validTime into 0..255. For example 300 becomes 255, -5 becomes 0 and 30 stays 30.
	// Integer.MIN_VALUE is clamped to 0 as well, so the isIntMinValue check below never drops
	// "data".
	if (validTime > 255) {
	    validTime = 255;
	} else if (validTime < 0) {
	    validTime = 0;
	}

	String cmd = "511";

	Map<String, Object> map = new HashMap<String, Object>();

	// A 511 request carries no "userID", only gwID, devID, appID, cmd and data.
	if (!WlDebugUtil.isEmptyString(gwId)) {
	    map.put("gwID", gwId);
	}
	if (!WlDebugUtil.isEmptyString(devID)) {
	    map.put("devID", devID);
	}
	if (!WlDebugUtil.isEmptyString(appID)) {
	    map.put("appID", appID);
	}

	if (!WlDebugUtil.isEmptyString(cmd)) {
	    map.put("cmd", cmd);
	}

	// After the clamp above, validTime is always between 0 and 255, so this branch is always taken
	// and "data" is always sent.
	if (!WlDebugUtil.isIntMinValue(validTime)) {
	    map.put("data", validTime);
	}

	return baseParam(map);
    }

    /**
     * Wi-Fi _511 接入网络永久允许添加参数
     * 
     * @param gwId 网关id
     * @param devID 设备ID
     * @param appID 应用ID
     * @return
     */
    public String doorLockAccessNetworkAlwaysAllowParam(String gwId, String devID, String appID) {
	// The constant still goes through the 0..255 clamp in doorLockAccessNetworkParam, so only its
	// clamped value is sent.
	return doorLockAccessNetworkParam(gwId, devID, appID, ConstantTypeTools.ACCESS_NETWORK_ALWAYS_ALLOW.valueOfInt);
    }

    /**
     * Wi-Fi _511 接入网络永久禁止添加参数
     * 
     * @param gwId 网关id
     * @param devID 设备ID
     * @param appID 应用ID
     * @return
     */
    public String doorLockAccessNetworkAlwaysForbidParam(String gwId, String devID, String appID) {
	// Same path as the always-allow variant; only the validTime constant differs.
	return doorLockAccessNetworkParam(gwId, devID, appID, ConstantTypeTools.ACCESS_NETWORK_ALWAYS_FORBID.valueOfInt);
    }

    // ------------------------------------- 门锁 _ 509

    /**
     * 门锁 _ 变更网关密码 _ 参数
     * 
     * @param gwId 网关id
     * @param uId 用户ID
     * @param appID 应用ID
     * @param oldPwd 旧密码
     * @param newPwd 新密码
     * @return
     */
    public String doorLockModificationGwPwdParam(String gwId, String uId, String appID, String oldPwd, String newPwd) {

	String cmd = "509";

	Map<String, Object> map = new HashMap<String, Object>();

	if (!WlDebugUtil.isEmptyString(gwId)) {
	    map.put("gwID", gwId);
	}

	if (!WlDebugUtil.isEmptyString(uId)) {
	    map.put("userID", uId);
	}

	if (!WlDebugUtil.isEmptyString(appID)) {
	    map.put("appID", appID);
	}

	if (!WlDebugUtil.isEmptyString(cmd)) {
	    map.put("cmd", cmd);
	}

	// The old password goes under "gwPwd" and the new one under "data". An empty newPwd leaves
	// "data" out entirely, and the request then carries only the old password.
	if (!WlDebugUtil.isEmptyString(oldPwd)) {
	    map.put("gwPwd", oldPwd);
	}

	if (!WlDebugUtil.isEmptyString(newPwd)) {
	    map.put("data", newPwd);
	}

	return baseParam(map);
    }

    // --------------------------------------GSDK
    // _510

    /**
     * GSDK _510 获取 网关设备列表 _ 参数
     * 
     * @param gwId 网关id
     * @return
     */
    public String doorLockGetGwDeviceListParam(String gwId, String uId, String appID) {
	String cmd = "510";

	Map<String, Object> map = new HashMap<String, Object>();

	if (!WlDebugUtil.isEmptyString(gwId)) {
	    map.put("gwID", gwId);
	}

	if (!WlDebugUtil.isEmptyString(appID)) {
	    map.put("appID", appID);
	}
	if (!WlDebugUtil.isEmptyString(uId)) {
	    map.put("userID", uId);
	}

	if (!WlDebugUtil.isEmptyString(cmd)) {
	    map.put("cmd", cmd);
	}

	// mode is always set here, with no Integer.MIN_VALUE check as in
	// doorLockGetSetGwInformationParam.
	map.put("mode", ConstantTypeTools.MODE_510_GET_GW_DEVICE_LIST.valueOfInt);

	return baseParam(map);
    }

    // ------------------------------------- 门锁 _512

    /**
     * 门锁 _512 获取设置 网关信息
     * 
     * @param gwId 网关id
     * @param uId 用户id
     * @param appID 应用ID
     * @param mode 参考模块512(@ConstantTypeTools@)
     * @return
     */
    public String doorLockGetSetGwInformationParam(String gwId, String uId, String appID, int mode) {
	String cmd = "512";

	Map<String, Object> map = new HashMap<String, Object>();

	if (!WlDebugUtil.isEmptyString(gwId)) {
	    map.put("gwID", gwId);
	}

	if (!WlDebugUtil.isEmptyString(appID)) {
	    map.put("appID", appID);
	}

	if (!WlDebugUtil.isEmptyString(uId)) {
	    map.put("userID", uId);
	}

	if (!WlDebugUtil.isEmptyString(cmd)) {
	    map.put("cmd", cmd);
	}

	// mode is dropped only for Integer.MIN_VALUE. The wrappers below always pass a constant from
	// ConstantTypeTools.
	if (!WlDebugUtil.isIntMinValue(mode)) {
	    map.put("mode", mode);
	}

	return baseParam(map);
    }

    /**
     * 门锁 _512 获取 网关信息
     * 
     * @param gwId 网关id
     * @return
     */
    public String doorLockGetGwInformationParam(String gwId, String uId, String appID) {
	// The 512 wrappers differ only in mode. gwID, userID, appID and cmd are handled identically in
	// doorLockGetSetGwInformationParam.
	int mode = ConstantTypeTools.MODE_512_GET_GW_INFO.valueOfInt;
	return doorLockGetSetGwInformationParam(gwId, uId, appID, mode);
    }

    /**
     * 门锁 _512 设置修改 网关信息
     * 
     * @param gwId 网关id
     * @return
     */
    public String doorLockModificationGwInformationParam(String gwId, String uId, String appID) {
	int mode = ConstantTypeTools.MODE_512_MODIFICATION_GW_INFO.valueOfInt;
	return doorLockGetSetGwInformationParam(gwId, uId, appID, mode);
    }

    /**
     * 门锁 _512 设置 重启网关
     * 
     * @param gwId 网关id
     * @return
     */
    public String doorLockRebootGwParam(String gwId, String uId, String appID) {
	int mode = ConstantTypeTools.MODE_512_REBOOT_GW.valueOfInt;
	return doorLockGetSetGwInformationParam(gwId, uId, appID, mode);
    }

    /**
     * 门锁 _512 恢复网关出厂设置(admin、配置无线外网、创建或修改区域、创建或修改场景、第三方账号绑定)
     * 
     * @param gwId 网关id
     * @return
     */
    public String doorLockRestoreFactoryDefaultsGwFunctionalityParam(String gwId, String uId, String appID) {
	int mode = ConstantTypeTools.MODE_512_RESTORE_FACTORY_DEFAULTS_GW_FUNCTIONALITY.valueOfInt;
	return doorLockGetSetGwInformationParam(gwId, uId, appID, mode);
    }

    /**
     * 门锁 _512 设置 重置网关Zigbee信息
     * 
     * @param gwId 网关id
     * @return
     */
    public String doorLockResetGwZigbeeParam(String gwId, String uId, String appID) {
	int mode = ConstantTypeTools.MODE_512_RESET_GW_ZIGBEE.valueOfInt;
	return doorLockGetSetGwInformationParam(gwId, uId, appID, mode);
    }

    /**
     * 门锁 _512 设置 恢复所有网关出厂设置
     * 
     * @param gwId 网关id
     * @return
     */
    public String doorLockCompletelyRestoreFactorySettingsGwInformationParam(String gwId, String uId, String appID) {
	int mode = ConstantTypeTools.MODE_512_COMPLETELY_RESTORE_FACTORY_SETTINGS_GW_INFO.valueOfInt;
	return doorLockGetSetGwInformationParam(gwId, uId, appID, mode);
    }

    // ------------------------------------- 门锁 _507

    /**
     * 智能插座 _507 自动化程序任务信息_时间触发 指令结构 参数
     * 
     * @param gwId 网关id
     * @param appID 应用id
     * @param operType 操作类型：C（增加）R（获取）U（更新）S（删除）
     * @param programName 程序名称
     * @param programType 程序类型：0-触发,1-条件,2-动作
     * @param status 程序状态 0-未配置, 1-禁用, 2-启用
     * @param triggerArray 触发器数组
     * @param actionArray 动作数组
     * @param conditionArray 条件数组
     * @return
     */
    public String doorLockAutomaticProgramTaskInformationTimeTrigger(String gwId, String appID, String operType, String programName, String programType,
	String status, JSONArray triggerArray, JSONArray actionArray, JSONArray conditionArray) {

	String cmd = "507";

	Map<String, Object> map = new HashMap<String, Object>();

	if (!WlDebugUtil.isEmptyString(gwId)) {
	    map.put("gwID", gwId);
	}

	if (RegexUtils.isValid("[CRUS]", operType)) {
	    if (!WlDebugUtil.isEmptyString(appID)) {
		map.put("appID", appID);
	    }
	}

	if (!WlDebugUtil.isEmptyString(operType)) {
	    map.put("operType", operType);
	}

	if (!WlDebugUtil.isEmptyString(cmd)) {
	    map.put("cmd", cmd);
	}

	if (!WlDebugUtil.isEmptyString(programName)) {
	    map.put("programName", programName);
	}

	if (!WlDebugUtil.isEmptyString(programType)) {
	    map.put("programType", programType);
	}

	if (!WlDebugUtil.isEmptyString(status)) {
	    map.put("status", status);
	}

	// Each array is sent only when isEmptyObject reports it as not empty, so an absent array and
	// one judged empty produce the same request.
	if (!WlDebugUtil.isEmptyObject(triggerArray)) {
	    map.put("triggerArray", triggerArray);
	}

	if (!WlDebugUtil.isEmptyObject(actionArray)) {
	    map.put("actionArray", actionArray);
	}

	if (!WlDebugUtil.isEmptyObject(conditionArray)) {
	    map.put("conditionArray", conditionArray);
	}

	return baseParam(map);

    }

    // ------------------------------------- 门锁 _520 {userInfo}

    /**
     * 门锁 _520 用户管理
     * 
     * @param gwId 网关id
     * @param devID 设备ID,
     * @param appID 应用ID,
     * @param accountId 用户ID,即用户账号
     * @param operType 操作类型：<br>
     *            0x01-获取用户列表；<br>
     *            0x02-添加用户；<br>
     *            0x03-删除用户；<br>
     *            0x04-修改用户；<br>
     *            0x05-获取用户列表且技术终止；<br>
     *            0x06-删除所有用户；<br>
     *            0x07-获取变胁迫告警信息；<br>
     *            0x08-默认操作|APP仅需关注”修改用户“，后续其他功能及扩展由设备实现
     * @param datas 具体数据
     * @return
     */
    public String doorLockUserManageParam(String gwId, String devID, String appID, String accountId, int operType, Map<String, Object> datas) {

	String cmd = "520";

	Map<String, Object> map = new HashMap<String, Object>();

	if (!WlDebugUtil.isEmptyString(gwId)) {
	    map.put("gwID", gwId);
	}

	if (!WlDebugUtil.isEmptyString(accountId)) {
	    // accountId is sent under the "userID" key. The uid of the user being acted on travels
	    // separately inside "data".
	    map.put("userID", accountId);
	}

	if (!WlDebugUtil.isEmptyString(appID)) {
	    map.put("appID", appID);
	}

	if (!WlDebugUtil.isEmptyString(devID)) {
	    map.put("devID", devID);
	}

	if (!WlDebugUtil.isEmptyString(cmd)) {
	    map.put("cmd", cmd);
	}

	if (!WlDebugUtil.isIntMinValue(operType)) {
	    map.put("operType", operType);
	}

	// datas is turned into a JSONObject first and sent under "data" only when that object is not
	// empty. An empty datas map yields a request with no "data" key.
	JsonUtils jsonUtils = new JsonUtils();
	JSONObject data = jsonUtils.baseObjectParam(datas);
	if (!WlDebugUtil.isEmptyObject(data)) {
	    map.put("data", data);
	}

	return baseParam(map);

    }

    /**
     * 门锁 _520 获取用户列表_通过模式选择控制是否结束 参数
     * 
     * @param gwId 网关id
     * @param devID 设备ID,
     * @param appID 应用ID,
     * @param accountId 用户ID,即用户账号
     * @param ut 用户类型，若为空，表示获取所有的用户列表，内容详情见设备编码表
     * @param devToken 设备返回的设备token
     * @return
     */
    public String doorLockUserManageGetUserListCoerceFinishParam(String gwId, String devID, String appID, String accountId, String ut, String devToken) {

	int operType = ConstantTypeTools.USER_MANANGE_520_OPER_TYPE_GET_USER_LIST.valueOfInt;

	// The coerce-finish and optional-finish user-list families differ only in this f value.
	// Everything else in the request is built the same way.
	String f = ConstantTypeTools.USER_MANANGE_520_USER_LIST_FINISH_MODE_COERCE.valueOfString;

	Map<String, Object> datas = doorLockGetUserListDataParam(ut, f, devToken);

	return doorLockUserManageParam(gwId, devID, appID, accountId, operType, datas);

    }

    /**
     * 门锁 _520 获取所有用户列表_通过模式选择控制是否结束 参数
     * 
     * @param gwId 网关id
     * @param devID 设备ID,
     * @param appID 应用ID,
     * @param devToken 设备返回的设备token
     * @return
     */
    public String doorLockUserManageGetAllUserListCoerceFinishParam(String gwId, String devID, String appID, String devToken) {
	// Passing "" for ut makes doorLockGetUserListDataParam leave "ut" out, which the ut doc
	// describes as listing every user type. A null accountId likewise drops "userID".
	return doorLockUserManageGetUserListCoerceFinishParam(gwId, devID, appID, null, "", devToken);
    }

    /**
     * 门锁 _520 获取 管理员 用户列表_通过模式选择控制是否结束 参数
     * 
     * @param gwId 网关id
     * @param devID 设备ID,
     * @param appID 应用ID,
     * @param devToken 设备返回的设备token
     * @return
     */
    public String doorLockUserManageGetManagerUserListCoerceFinishParam(String gwId, String devID, String appID, String devToken) {
	String ut = ConstantTypeTools.USER_MANANGE_520_USER_TYPE_MANAGER.valueOfString;
	return doorLockUserManageGetUserListCoerceFinishParam(gwId, devID, appID, null, ut, devToken);
    }

    /**
     * 门锁 _520 获取 普通 用户列表_通过模式选择控制是否结束 参数
     * 
     * @param gwId 网关id
     * @param devID 设备ID
     * @param appID 应用ID
     * @param devToken 设备返回的设备token
     * @return
     */
    public String doorLockUserManageGetNormalUserListCoerceFinishParam(String gwId, String devID, String appID, String devToken) {
	String ut = ConstantTypeTools.USER_MANANGE_520_USER_TYPE_NORMAL.valueOfString;
	return doorLockUserManageGetUserListCoerceFinishParam(gwId, devID, appID, null, ut, devToken);
    }

    /**
     * 门锁 _520 获取 临时 用户列表_通过模式选择控制是否结束 参数
     * 
     * @param gwId 网关id
     * @param devID 设备ID
     * @param appID 应用ID
     * @param devToken 设备返回的设备token
     * @return
     */
    public String doorLockUserManageGetTempUserListCoerceFinishParam(String gwId, String devID, String appID, String devToken) {
	String ut = ConstantTypeTools.USER_MANANGE_520_USER_TYPE_TEMP.valueOfString;
	return doorLockUserManageGetUserListCoerceFinishParam(gwId, devID, appID, null, ut, devToken);
    }

    /**
     * 门锁 _520 获取用户列表_通过库内指定结束 参数
     * 
     * @param gwId 网关id
     * @param devID 设备ID
     * @param appID 应用ID
     * @param accountId 用户ID,即用户账号
     * @param ut 用户类型
     * @param devToken 设备返回的设备token
     * @return
     */
    public String doorLockUserManageGetUserListOptionalFinishParam(String gwId, String devID, String appID, String accountId, String ut, String devToken) {

	int operType = ConstantTypeTools.USER_MANANGE_520_OPER_TYPE_GET_USER_LIST.valueOfInt;
	// The optional finish mode is the only difference from
	// doorLockUserManageGetUserListCoerceFinishParam.
	String f = ConstantTypeTools.USER_MANANGE_520_USER_LIST_FINISH_MODE_OPTIONAL.valueOfString;

	Map<String, Object> datas = doorLockGetUserListDataParam(ut, f, devToken);

	return doorLockUserManageParam(gwId, devID, appID, accountId, operType, datas);

    }

    /**
     * 门锁 _520 获取 所有用户列表_通过库内指定结束 参数
     * 
     * @param gwId 网关id
     * @param devID 设备ID,
     * @param appID 应用ID,
     * @param devToken 设备返回的设备token
     * @return
     */
    public String doorLockUserManageGetAllUserListOptionalFinishParam(String gwId, String devID, String appID, String devToken) {
	// As in the coerce-finish variant, "" for ut omits "ut" so all user types are listed, and a
	// null accountId drops "userID".
	return doorLockUserManageGetUserListOptionalFinishParam(gwId, devID, appID, null, "", devToken);
    }

    /**
     * 门锁 _520 获取 管理员 用户列表_通过库内指定结束 参数
     * 
     * @param gwId 网关id
     * @param devID 设备ID,
     * @param appID 应用ID,
     * @param devToken 设备返回的设备token
     * @return
     */
    public String doorLockUserManageGetManagerUserListOptionalFinishParam(String gwId, String devID, String appID, String devToken) {
	String ut = ConstantTypeTools.USER_MANANGE_520_USER_TYPE_MANAGER.valueOfString;
	return doorLockUserManageGetUserListOptionalFinishParam(gwId, devID, appID, null, ut, devToken);
    }

    /**
     * 门锁 _520 获取 普通 用户列表_通过库内指定结束 参数
     * 
     * @param gwId 网关id
     * @param devID 设备ID,
     * @param appID 应用ID,
     * @param devToken 设备返回的设备token
     * @return
     */
    public String doorLockUserManageGetNormalUserListOptionalFinishParam(String gwId, String devID, String appID, String devToken) {
	String ut = ConstantTypeTools.USER_MANANGE_520_USER_TYPE_NORMAL.valueOfString;
	return doorLockUserManageGetUserListOptionalFinishParam(gwId, devID, appID, null, ut, devToken);
    }

    /**
     * 门锁 _520 获取 临时 用户列表_通过库内指定结束 参数
     * 
     * @param gwId 网关id
     * @param devID 设备ID,
     * @param appID 应用ID,
     * @param devToken 设备返回的设备token
     * @return
     */
    public String doorLockUserManageGetTempUserListOptionalFinishParam(String gwId, String devID, String appID, String devToken) {
	String ut = ConstantTypeTools.USER_MANANGE_520_USER_TYPE_TEMP.valueOfString;
	return doorLockUserManageGetUserListOptionalFinishParam(gwId, devID, appID, null, ut, devToken);
    }

    /**
     * 门锁 _520 添加用户
     * 
     * @param gwId 网关id
     * @param devID 设备ID
     * @param appID 应用ID
     * @param accountId 用户ID,即用户账号
     * @param pwd 新密码
     * @param st 开始时间(yyyy/MM/dd/HH:mm:ss)
     * @param et 结束时间(yyyy/MM/dd/HH:mm:ss)
     * @param name 要修改用户的名字
     * @param devToken 设备返回的设备token
     * @return
     */
    public String doorLockAddUserParam(String gwId, String devID, String appID, String accountId, String pwd, String st, String et, String name, String devToken) {

	int operType = ConstantTypeTools.USER_MANANGE_520_OPER_TYPE_ADD_USER.valueOfInt;

	// The user type is fixed to the temporary type whatever the caller intends. To add a user of
	// another type, build the data with doorLockAddUserDataParam and pass it to
	// doorLockUserManageParam directly.
	String ut = ConstantTypeTools.USER_MANANGE_520_USER_TYPE_TEMP.valueOfString;

	Map<String, Object> datas = doorLockAddUserDataParam(ut, pwd, st, et, name, devToken);

	return doorLockUserManageParam(gwId, devID, appID, accountId, operType, datas);

    }

    /**
     * 门锁 _520 删除用户框架
     * 
     * @param gwId 网关id
     * @param devID 设备ID
     * @param appID 应用ID
     * @param accountId 用户ID,即用户账号
     * @param uid 用户id
     * @param devToken 设备返回的设备token
     * @return
     */
    public String doorLockDeleteUserParam(String gwId, String devID, String appID, String accountId, String uid, String devToken) {

	int operType = ConstantTypeTools.USER_MANANGE_520_OPER_TYPE_DELETE_USER.valueOfInt;

	// As with adding, the user type in a delete request is fixed to the temporary type.
	String ut = ConstantTypeTools.USER_MANANGE_520_USER_TYPE_TEMP.valueOfString;

	Map<String, Object> datas = doorLockDeleteUserDataParam(ut, uid, devToken);

	return doorLockUserManageParam(gwId, devID, appID, accountId, operType, datas);

    }

    /**
     * 门锁 _520 修改管理员用户信息_包括密码，名称，有限时间等
     * 
     * @param gwId 网关id
     * @param devID 设备ID
     * @param appID 应用ID
     * @param accountId 用户ID,即用户账号
     * @param uid 要修改的用户的ID
     * @param pwd 新密码
     * @param st 开始时间(yyyy/MM/dd/HH:mm:ss)
     * @param et 结束时间(yyyy/MM/dd/HH:mm:ss)
     * @param name 要修改用户的名字
     * @param sceneId 场景ID
     * @param devToken 设备返回的设备token
     * @return
     */
    public String doorLockModificationManagerUserParam(String gwId, String devID, String appID, String accountId, String uid, String pwd, String st, String et,
	String name, String sceneId, String devToken) {

	int operType = ConstantTypeTools.USER_MANANGE_520_OPER_TYPE_MODIFICATION_USER.valueOfInt;

	String ut = ConstantTypeTools.USER_MANANGE_520_USER_TYPE_MANAGER.valueOfString;

	Map<String, Object> datas = doorLockModificationUserDataParam(ut, uid, pwd, st, et, name, sceneId, devToken);

	return doorLockUserManageParam(gwId, devID, appID, accountId, operType, datas);
    }

    /**
     * 门锁 _520 修改普通用户信息_包括密码，名称，有限时间等(同 管理员修改用户逻辑一样)
     * 
     * @param gwId 网关id
     * @param devID 设备ID
     * @param appID 应用ID
     * @param accountId 用户ID,即用户账号
     * @param uid 要修改的用户的ID
     * @param pwd 新密码
     * @param st 开始时间(yyyy/MM/dd/HH:mm:ss)
     * @param et 结束时间(yyyy/MM/dd/HH:mm:ss)
     * @param name 要修改用户的名字
     * @param sceneId 场景ID
     * @param devToken 设备返回的设备token
     * @return
     */
    public String doorLockModificationNormalUserParam(String gwId, String devID, String appID, String accountId, String uid, String pwd, String st, String et,
	String name, String sceneId, String devToken) {

	int operType = ConstantTypeTools.USER_MANANGE_520_OPER_TYPE_MODIFICATION_USER.valueOfInt;

	String ut = ConstantTypeTools.USER_MANANGE_520_USER_TYPE_NORMAL.valueOfString;

	Map<String, Object> datas = doorLockModificationUserDataParam(ut, uid, pwd, st, et, name, sceneId, devToken);

	return doorLockUserManageParam(gwId, devID, appID, accountId, operType, datas);

    }

    /**
     * 门锁 _520 修改临时用户信息_包括密码，名称，有限时间等(同 管理员修改用户逻辑一样)
     * 
     * @param gwId 网关id
     * @param devID 设备ID
     * @param appID 应用ID
     * @param accountId 用户ID,即用户账号
     * @param uid 要修改的用户的ID
     * @param pwd 新密码
     * @param st 开始时间(yyyy/MM/dd/HH:mm:ss)
     * @param et 结束时间(yyyy/MM/dd/HH:mm:ss)
     * @param name 要修改用户的名字
     * @param sceneId 场景ID
     * @param devToken 设备返回的设备token
     * @return
     */
    public String doorLockModificationTempUserParam(String gwId, String devID, String appID, String accountId, String uid, String pwd, String st, String et,
	String name, String sceneId, String devToken) {

	int operType = ConstantTypeTools.USER_MANANGE_520_OPER_TYPE_MODIFICATION_USER.valueOfInt;

	String ut = ConstantTypeTools.USER_MANANGE_520_USER_TYPE_TEMP.valueOfString;

	Map<String, Object> datas = doorLockModificationUserDataParam(ut, uid, pwd, st, et, name, sceneId, devToken);

	return doorLockUserManageParam(gwId, devID, appID, accountId, operType, datas);
    }

    /**
     * 门锁 _520 一键清除
     * 
     * @param gwId 网关id
     * @param devID 设备ID
     * @param appID 应用ID
     * @param accountId 用户ID,即用户账号
     * @param devToken 设备返回的设备token
     * @return
     */
    public String doorLockOnkeyClearParam(String gwId, String devID, String appID, String accountId, String devToken) {

	int operType = ConstantTypeTools.USER_MANANGE_520_OPER_TYPE_ONE_KEY_CLEAR_USER.valueOfInt;

	Map<String, Object> datas = doorLockOnkeyClearDataParam(devToken);

	return doorLockUserManageParam(gwId, devID, appID, accountId, operType, datas);

    }

    /**
     * 门锁 _520 临时使用-添加用户时设置防胁迫信息(0x11-防胁迫信息有效;<br>
     * 0x10-防胁迫信息无效)
     * 
     * @param gwId 网关id
     * @param devID 设备ID
     * @param appID 应用ID
     * @param accountId 用户ID,即用户账号
     * @param uid 要修改的用户的ID
     * @param me 防胁迫信息(0x11-防胁迫信息有效;<br>
     *            0x10-防胁迫信息无效)
     * @param devToken 设备返回的设备token
     * @return
     */
    public String doorLockStressUserParam(String gwId, String devID, String appID, String accountId, String uid, String me, String devToken) {

	int operType = ConstantTypeTools.USER_MANANGE_520_OPER_TYPE_SET_PREVENT_STRESS_INFORMATION.valueOfInt;

	// All three stress builders send the temporary user type. The me value alone decides whether
	// the stress information is set, reset or closed.
	String ut = ConstantTypeTools.USER_MANANGE_520_USER_TYPE_TEMP.valueOfString;

	Map<String, Object> datas = doorLockStressUserDataParam(ut, uid, me, devToken);

	return doorLockUserManageParam(gwId, devID, appID, accountId, operType, datas);
    }

    /**
     * 门锁 _520 根据胁迫码告警重置防胁迫信息_有效
     * 
     * @param gwId 网关id
     * @param devID 设备ID
     * @param appID 应用ID
     * @param accountId 用户ID,即用户账号
     * @param uid 要修改的用户的ID
     * @param devToken 设备返回的设备token
     * @return
     */
    public String doorLockValidStressParam(String gwId, String devID, String appID, String accountId, String uid, String devToken) {

	int operType = ConstantTypeTools.USER_MANANGE_520_OPER_TYPE_SET_PREVENT_STRESS_INFORMATION.valueOfInt;

	String ut = ConstantTypeTools.USER_MANANGE_520_USER_TYPE_TEMP.valueOfString;

	// This method and doorLockInvalidStressParam share operType and user type and differ only in
	// me.
	String me = ConstantTypeTools.USER_MANANGE_520_SET_STRESS_VALID.valueOfString;

	Map<String, Object> datas = doorLockStressUserDataParam(ut, uid, me, devToken);

	return doorLockUserManageParam(gwId, devID, appID, accountId, operType, datas);
    }

    /**
     * 门锁 _520 根据胁迫码告警关闭防胁迫信息_无效
     * 
     * @param gwId 网关id
     * @param devID 设备ID
     * @param appID 应用ID
     * @param accountId 用户ID,即用户账号
     * @param uid 要修改的用户的ID
     * @param devToken 设备返回的设备token
     * @return
     */
    public String doorLockInvalidStressParam(String gwId, String devID, String appID, String accountId, String uid, String devToken) {

	int operType = ConstantTypeTools.USER_MANANGE_520_OPER_TYPE_SET_PREVENT_STRESS_INFORMATION.valueOfInt;

	String ut = ConstantTypeTools.USER_MANANGE_520_USER_TYPE_TEMP.valueOfString;

	String me = ConstantTypeTools.USER_MANANGE_520_SET_STRESS_INVALID.valueOfString;

	Map<String, Object> datas = doorLockStressUserDataParam(ut, uid, me, devToken);

	return doorLockUserManageParam(gwId, devID, appID, accountId, operType, datas);
    }

    // --------------------------------------------------------------------------------------

    /**
     * 门锁 _520 获取用户列表_具体数据
     * 
     * @param ut 用户类型，若为空，表示获取所有的用户列表，内容详情见设备编码表
     * @param f 0x01-精确结束模式；<br>
     *            0x10-指定结束模式
     * @param devToken 设备返回的设备token
     * @return
     */
    public Map<String, Object> doorLockGetUserListDataParam(String ut, String f, String devToken) {
	Map<String, Object> map = new HashMap<String, Object>();
	// The 520 data object uses the short keys tk, ut and f, and each is dropped when empty.
	if (!WlDebugUtil.isEmptyString(devToken)) {
	    map.put("tk", devToken);
	}
	if (!WlDebugUtil.isEmptyString(ut)) {
	    map.put("ut", ut);
	}
	if (!WlDebugUtil.isEmptyString(f)) {
	    map.put("f", f);
	}
	return map;
    }

    /**
     * 门锁 _520 添加用户_具体数据
     * 
     * @param ut 用户类型
     * @param pwd 新密码
     * @param st 开始时间(yyyy/MM/dd/HH:mm:ss)
     * @param et 结束时间(yyyy/MM/dd/HH:mm:ss)
     * @param name 要修改用户的名字
     * @param devToken 设备返回的设备token
     * @return
     */
    public Map<String, Object> doorLockAddUserDataParam(String ut, String pwd, String st, String et, String name, String devToken) {
	Map<String, Object> map = new HashMap<String, Object>();
	// Only the keys whose values are non-empty are sent. An add with just a token and user type
	// carries no pwd, st, et or name.
	if (!WlDebugUtil.isEmptyString(devToken)) {
	    map.put("tk", devToken);
	}
	if (!WlDebugUtil.isEmptyString(ut)) {
	    map.put("ut", ut);
	}
	if (!WlDebugUtil.isEmptyString(pwd)) {
	    map.put("pwd", pwd);
	}
	if (!WlDebugUtil.isEmptyString(st)) {
	    map.put("st", st);
	}
	if (!WlDebugUtil.isEmptyString(et)) {
	    map.put("et", et);
	}
	if (!WlDebugUtil.isEmptyString(name)) {
	    map.put("name", name);
	}
	return map;
    }

    /**
     * 门锁 _520 删除用户_具体数据
     * 
     * @param ut 用户类型
     * @param uid 要删除的用户的ID
     * @param devToken 设备返回的设备token
     * @return
     */
    public Map<String, Object> doorLockDeleteUserDataParam(String ut, String uid, String devToken) {
	Map<String, Object> map = new HashMap<String, Object>();
	// All three entries are put without an emptiness check. A null ut, uid or devToken becomes a
	// null-valued map entry instead of being left out as in the other 520 data builders.
	map.put("tk", devToken);
	map.put("ut", ut);
	map.put("uid", uid);
	return map;
    }

    /**
     * 门锁 _520 修改用户信息_具体数据
     * 
     * @param ut 用户类型
     * @param uid 要修改的用户的ID
     * @param pwd 新密码
     * @param st 开始时间(yyyy/MM/dd/HH:mm:ss)
     * @param et 结束时间(yyyy/MM/dd/HH:mm:ss)
     * @param name 要修改用户的名字
     * @param sceneId 场景ID
     * @param devToken 设备返回的设备token
     * @return
     */
    public Map<String, Object> doorLockModificationUserDataParam(String ut, String uid, String pwd, String st, String et, String name, String sceneId,
	String devToken) {
	Map<String, Object> map = new HashMap<String, Object>();

	// Each field is optional. A modify request carries only what is non-empty, so unspecified
	// fields are not sent as blanks.
	if (!WlDebugUtil.isEmptyString(devToken)) {
	    map.put("tk", devToken);
	}

	if (!WlDebugUtil.isEmptyString(ut)) {
	    map.put("ut", ut);
	}

	if (!WlDebugUtil.isEmptyString(uid)) {
	    map.put("uid", uid);
	}

	if (!WlDebugUtil.isEmptyString(pwd)) {
	    map.put("pwd", pwd);
	}

	if (!WlDebugUtil.isEmptyString(st)) {
	    map.put("st", st);
	}

	if (!WlDebugUtil.isEmptyString(et)) {
	    map.put("et", et);
	}

	if (!WlDebugUtil.isEmptyString(name)) {
	    map.put("name", name);
	}

	if (!WlDebugUtil.isEmptyString(sceneId)) {
	    map.put("sceneId", sceneId);
	}

	return map;
    }

    /**
     * 门锁 _520 一键清除_具体数据
     * 
     * @param devToken 设备返回的设备token
     * @return
     */
    public Map<String, Object> doorLockOnkeyClearDataParam(String devToken) {
	Map<String, Object> map = new HashMap<String, Object>();
	// The one-key clear data holds at most the token. With an empty devToken the map is empty and
	// doorLockUserManageParam then sends no "data".
	if (!WlDebugUtil.isEmptyString(devToken)) {
	    map.put("tk", devToken);
	}
	return map;
    }

    /**
     * 门锁 _520 临时使用-胁迫信息_具体数据
     * 
     * @param ut 用户类型
     * @param uid 要修改的用户的ID
     * @param me 根据胁迫码告警关闭防胁迫信息_值为0x80-无效;<br>
     *            根据胁迫码告警重置防胁迫信息_值为0x81-有效；<br>
     *            临时使用-添加用户时设置防胁迫信息(0x11-防胁迫信息有效;<br>
     *            0x10-防胁迫信息无效)
     * @param devToken 设备返回的设备token
     * @return
     */
    public Map<String, Object> doorLockStressUserDataParam(String ut, String uid, String me, String devToken) {
	Map<String, Object> map = new HashMap<String, Object>();
	// me is dropped when empty, so a call without it sends only tk, ut and uid.
	if (!WlDebugUtil.isEmptyString(devToken)) {
	    map.put("tk", devToken);
	}
	if (!WlDebugUtil.isEmptyString(ut)) {
	    map.put("ut", ut);
	}
	if (!WlDebugUtil.isEmptyString(uid)) {
	    map.put("uid", uid);
	}
	if (!WlDebugUtil.isEmptyString(me)) {
	    map.put("me", me);
	}
	return map;
    }

}
