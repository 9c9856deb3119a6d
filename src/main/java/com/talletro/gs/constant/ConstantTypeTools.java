/*
 * Collects the numeric and string codes used to build device, scene, area, gateway,
 * user-management and camera requests into one enum, each constant carrying a single value. The
 * constructor overload picked by the argument's type decides which public field holds that value,
 * and the other fields keep their Java defaults. Callers must therefore read the field that
 * matches the constant's argument: valueOfInt for bare numbers and valueOfString for quoted codes.
 */
package com.talletro.gs.constant;

/**
 * 
 * 设备设置相关常量
 *
 */
public enum ConstantTypeTools {
	/*********************************
	 * MODE参数值
	 *********************************/
	DEVICE_SWITCH(-1),
	/**
	 * This constant and the two below share -1 with DEVICE_SWITCH, so their int value alone cannot
	 * tell them apart; compare the enum constants themselves.
	 */
	DEVICE_SECURITY(-1),
	DEVICE_DETECTION(-1),
	DEVICE_LOCK(-1),

	/**
	 * Quoted, so the code is in valueOfString ("1" here) while valueOfInt stays 0.
	 */
	SET_DEFENSE("1"),//设防
	CANCEL_DEFENSE("0"),//撤防

	/*********************************
	 * 500状态列表 增删改查的参数值
	 *********************************/
	MODE_502_SWITCH_DEFENSE_STATE(0),//修改默认防区状态信息
	/**
	 * No 502 constant carries 1, so the values jump from 0 to 2.
	 */
	MODE_502_MODIFICATION_NAME_OR_DOMAIN(2),//修改防区名称、房间
	MODE_502_DELETE_DEVICE(3),//删除设备

	/*********************************
	 * 503场景类型 增删改查的参数值
	 *********************************/
	MODE_503_SWITCH_SCENE(0),//切换情景
	/**
	 * The 503 values 0 to 3 overlap the 502 and 505 values, so a number means something only
	 * together with its message type.
	 */
	MODE_503_CREATE_SCENE(1),//创建情景
	MODE_503_MODIFICATION_SCENE(2),//修改情景
	MODE_503_DELETE_SCENE(3),//删除情景
	
	/*********************************
	 * 503场景类型 调用执行参数值
	 *********************************/
	SCENE_ACTIVATE_SCENE("2"),//激活情景  
	/**
	 * Activation is "2" and cancellation is "1" as strings; valueOfInt is 0 for both, so reading
	 * it would not separate them.
	 */
	SCENE_CANCEL_SCENE("1"), //撤消情景

	/*********************************
	 * 505-4.3 增删改查的参数值
	 *********************************/
	MODE_505_CREATE_AREA(1),//创建区域
	/**
	 * The 505 area values start at 1 and have no 0 entry, unlike the 502 and 503 groups.
	 */
	MODE_505_MODIFICATION_AREA(2),//修改区域名称
	MODE_505_DELETE_AREA(3),//删除区域

	/*********************************
	 * 505-4.4 权限控制
	 *********************************/
	ACCESS_NETWORK_ALWAYS_ALLOW(255),//一直允许
	/**
	 * 一直拒绝
	 */
	ACCESS_NETWORK_ALWAYS_FORBID(0),

	/*********************************
	 * 510-1 数据同步
	 *********************************/
	/**
	 * 获取网关设备列表
	 */
	MODE_510_GET_GW_DEVICE_LIST(0),

	/*********************************
	 * 512-7 网关综合控制
	 *********************************/
	/**
	 * 获取网关基本信息
	 */
	MODE_512_GET_GW_INFO(0),

	/**
	 * 修改网关信息
	 */
	MODE_512_MODIFICATION_GW_INFO(1),

	/**
	 * 网关重启
	 */
	MODE_512_REBOOT_GW(2),

	/**
	 * 还原网关功能（不重启系统）
	 */
	MODE_512_RESTORE_FACTORY_DEFAULTS_GW_FUNCTIONALITY(3),

	/**
	 * 重置ZigBee
	 */
	MODE_512_RESET_GW_ZIGBEE(4),

	/**
	 * 完全恢复出厂设置（重启系统）
	 */
	MODE_512_COMPLETELY_RESTORE_FACTORY_SETTINGS_GW_INFO(5),

	/*********************************
	 * 520-2 用户管理
	 *********************************/
	/**
	 * 获取用户列表
	 */
	USER_MANANGE_520_OPER_TYPE_GET_USER_LIST(1),

	/**
	 * 添加用户
	 */
	USER_MANANGE_520_OPER_TYPE_ADD_USER(2),

	/**
	 * 删除用户
	 */
	USER_MANANGE_520_OPER_TYPE_DELETE_USER(3),

	/**
	 * 修改用户
	 */
	USER_MANANGE_520_OPER_TYPE_MODIFICATION_USER(4),
	
	/**
	 * 一键清空用户
	 */
	USER_MANANGE_520_OPER_TYPE_ONE_KEY_CLEAR_USER(5),
	
	/**
	 * 设置防胁迫信息 
	 */
	USER_MANANGE_520_OPER_TYPE_SET_PREVENT_STRESS_INFORMATION(6),

	/**
	 * 请求用户列表-用户类型-管理员用户
	 */
	USER_MANANGE_520_USER_TYPE_MANAGER("0"),

	/**
	 * 请求用户列表-用户类型-普通用户
	 */
	USER_MANANGE_520_USER_TYPE_NORMAL("1"),

	/**
	 * 请求用户列表-用户类型-临时用户
	 */
	USER_MANANGE_520_USER_TYPE_TEMP("2"),
	
	/**
	 * 请求用户列表-用户类型-所有用户
	 */
	USER_MANANGE_520_USER_TYPE_ALL(null),

	/**
	 * 请求用户列表-请求用户列表完成模式-强制
	 */
	USER_MANANGE_520_USER_LIST_FINISH_MODE_COERCE("1"),

	/**
	 * 请求用户列表-请求用户列表完成模式-可选
	 */
	USER_MANANGE_520_USER_LIST_FINISH_MODE_OPTIONAL("2"),
	
	/**
	 * 设置防胁迫信息-设置防胁迫-无效
	 */
	USER_MANANGE_520_SET_STRESS_INVALID("0"),
	
	/**
	 * 设置防胁迫信息-设置防胁迫-有效
	 */
	USER_MANANGE_520_SET_STRESS_VALID("1"),

	/*********************************
	 * 摄像头绑定状态信息
	 *********************************/
	//已绑定
	CAMERA_BIND_STATUS_KNOWN_BIND("0"),
	//开启配对
	CAMERA_BIND_STATUS_BINDING("1"),
	//已绑定到当前设备
	CAMERA_BIND_STATUS_BIND_CURR_DEV("2"),

	/*********************************
	 * 设置添加关系 与 删除锁之间关系
	 *********************************/
	
	//删除关系
	SET_BIND_DEVICE_RELATION_0("0"),
	
	//添加关系
	SET_BIND_DEVICE_RELATION_1("1"),

	/**
	 * This semicolon ends the constant list; new constants must be added above it.
	 */
	;

	/**
	 * Used by every bare integer constant, because an int literal matches this overload exactly
	 * rather than widening to long or float.
	 */
	ConstantTypeTools(int valueOfInt) {
		this.valueOfInt = valueOfInt;
	}

	/**
	 * Sets only valueOfBoolean; valueOfInt, valueOfFloat, valueOfLong and valueOfString stay at 0,
	 * 0f, 0L and null.
	 */
	ConstantTypeTools(boolean valueOfBoolean) {
		this.valueOfBoolean = valueOfBoolean;
	}

	ConstantTypeTools(float valueOfFloat) {
		this.valueOfFloat = valueOfFloat;
	}

	ConstantTypeTools(long valueOfLong) {
		this.valueOfLong = valueOfLong;
	}

	/**
	 * Also chosen for USER_MANANGE_520_USER_TYPE_ALL, whose null literal can only match this
	 * overload because the others take primitives, leaving valueOfString null.
	 */
	ConstantTypeTools(String valueOfString) {
		this.valueOfString = valueOfString;
	}

	/**
	 * These fields are public and not final, and each constant is one shared instance, so a write
	 * anywhere changes the value every user of that constant sees for the rest of the run.
	 */
	public float valueOfFloat;
	public int valueOfInt;
	public long valueOfLong;
	/**
	 * Null for every int-valued constant and for USER_MANANGE_520_USER_TYPE_ALL, so test for null
	 * before calling methods on it.
	 */
	public String valueOfString;
	public boolean valueOfBoolean;

}
