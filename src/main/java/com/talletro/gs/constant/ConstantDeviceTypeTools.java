/*
 * Maps readable device names to the short type codes that identify gateways, locks, cameras,
 * switches, sensors and other devices. The codes are Strings of one to six characters that mix
 * digits and letters, so they are matched by exact, case-sensitive comparison rather than parsed.
 * Some names share a code, so a code alone does not tell those devices apart.
 */
package com.talletro.gs.constant;

/**
 * As interface constants they are inlined into every class that uses them, so changing a value
 * means rebuilding all users.
 */
public interface ConstantDeviceTypeTools {

	public static final String DEVICE_TYPE_V5_GATEWAY = "50294D";

	public static final String DEVICE_TYPE_WIFI_VIDEO_LOCK = "SZLSO1";

	/**
	 * These lock codes differ only in their last letter ("Bg", "Bd", "Bc", "Bf"), so comparisons
	 * must use the whole string, with case.
	 */
	public static final String DEVICE_TYPE_BERN_SERIAL_IOT_DOORLOCK = "Bg";

	public static final String DEVICE_TYPE_PASSWORD_FINGERPRINT_LOCK = "70";

	/**
	 * Holds the same "70" as DEVICE_TYPE_PASSWORD_FINGERPRINT_LOCK, so a device reporting "70"
	 * matches both names, and the two cannot be separate case labels in one switch.
	 */
	public static final String DEVICE_TYPE_PASSWORD_CARD_LOCK = "70";

	public static final String DEVICE_TYPE_SMART_TOUCH_LOCK = "Bd";

	public static final String DEVICE_TYPE_SMART_RETINA_LOCK = "Bc";

	public static final String DEVICE_TYPE_XUAN_SERIAL_SMART_LOCK = "OP";

	public static final String DEVICE_TYPE_Z_SERIAL_IOT_LOCK = "OW";

	public static final String DEVICE_TYPE_SMART_TOUCH_LOCK_02 = "Bf";

	/**
	 * The lowercase cmic codes are separate from the uppercase CMICA and CMICY codes below; a
	 * startsWith("cmic") test would not match "CMICA1" because the comparison is case-sensitive.
	 */
	public static final String DEVICE_TYPE_V5_CMIC01 = "cmic01"; // 十全十美
	public static final String DEVICE_TYPE_V5_CMIC03 = "cmic03"; // 深度感知
	public static final String DEVICE_TYPE_V5_CMIC04 = "cmic04"; // 夜光指环
	public static final String DEVICE_TYPE_V5_CMIC05 = "cmic05"; // 星星之火
	public static final String DEVICE_TYPE_V5_CMIC06 = "cmic06"; // 叔叔狗
	public static final String DEVICE_TYPE_V5_CMIC07 = "cmic07"; // 举世无双
	public static final String DEVICE_TYPE_V5_CMIC08 = "cmic08"; // 可伶可乐
	public static final String DEVICE_TYPE_V5_CMIC10 = "cmic10"; // 二指禅功
	public static final String DEVICE_TYPE_V5_CMIC20 = "cmic20"; // 一本正经

	/**
	 * Gateway codes are "GW" plus two digits, GW01 to GW12 in this file, each used by exactly one
	 * name.
	 */
	public static final String DEVICE_TYPE_V6_GATEWAY02_06 = "GW06";
	public static final String DEVICE_TYPE_V6_LOOKEVER_GATEWAY = "GW02"; // 缤果网关GW02
	public static final String DEVICE_TYPE_V6_MINI_GATEWAY = "GW04";
	public static final String DEVICE_TYPE_V6_LOOKEVER_CAMERA = "CMICA2";
	public static final String DEVICE_TYPE_V6_CLOUD_CAMERA_GATEWAY = "GW03"; // 可视网关GW03
	/**
	 * This 4G variant uses a CMICA code, not a GW code, even though its name calls it a gateway.
	 */
	public static final String DEVICE_TYPE_V6_CLOUD_CAMERA_GATEWAY_4G = "CMICA6"; // 4G+
	public static final String DEVICE_TYPE_V6_DREAM_FLOWER_GATEWAY_09 = "GW09";
	public static final String DEVICE_TYPE_V6_DREAM_FLOWER_GATEWAY_10 = "GW10";

	public static final String DEVICE_TYPE_V6_CYLINCAM = "CMICA4"; // 筒形IPC
	public static final String DEVICE_TYPE_V6_SMART_CLOUD_CAMERA_04_20 = "CMICA3"; // 云视通
	public static final String DEVICE_TYPE_V6_CYLINCAM_GATEWAY = "GW05"; // 筒形IPC网关
	/**
	 * Lowercase like the cmic codes, so it must be compared exactly as written.
	 */
	public static final String DEVICE_TYPE_V6_SAFEDOG = "sd01";
	public static final String DEVICE_TYPE_V6_DOOR_GUARDIAN = "CMICA1";

	public static final String DEVICE_TYPE_V6_WEATHER_PROOF_HD_CAMERA = "CMICA5";

	public static final String DEVICE_TYPE_V6_VERTICAL_GATEWAY = "GW01";
	public static final String DEVICE_TYPE_V6_WALL_MOUNTED_GATEWAY = "GW08";
	public static final String DEVICE_TYPE_V6_SMART_GATEWAY_02 = "GW12"; // 智能网关
																			// 02
	public static final String DEVICE_TYPE_V6_OUTDOOR_GATEWAY = "GW07"; // 户外机网关
	public static final String DEVICE_TYPE_V6_CEILING_GATEWAY = "GW11"; // 吸顶机网关
	/**
	 * 智能开关（嵌入式）
	 */
	public static final String DEVICE_TYPE_V6_EMBEDDED_SWITCH_1_GANG = "Aj"; // 智能开关（嵌入式）
	public static final String DEVICE_TYPE_V6_EMBEDDED_SWITCH_2_GANGS = "At"; // 两联智能开关（嵌入式）

	public static final String DEVICE_TYPE_V6_METALLIC_SWITCH_1_GANG = "Am"; // 智能开关（金属面板）
	public static final String DEVICE_TYPE_V6_METALLIC_SWITCH_2_GANGS = "An"; // 两联智能开关（金属面板）
	public static final String DEVICE_TYPE_V6_METALLIC_SWITCH_3_GANGS = "Ao"; // 三联智能开关（金属面板）
	public static final String DEVICE_TYPE_V6_METALLIC_CURTAIN_CONTROLLER = "Ar";

	/**
	 * Shares "Oi" with DEVICE_TYPE_V6_A_C_CONTROLLER below, so anything keyed by this code, such
	 * as a map or a switch, sees one device type for both names.
	 */
	public static final String DEVICE_TYPE_V6_HVAC_CONTROLLER = "Oi"; // 地暖控制器
	public static final String DEVICE_TYPE_V6_HEATING_CONTROLLER_AP = "Ap"; // 地热控制器
	public static final String DEVICE_TYPE_V6_HEATING_CONTROLLER_BM = "Bm"; // 升级地热控制器
	public static final String DEVICE_TYPE_V6_SMART_CLOTHES_HANGER = "OF"; // 智能晾衣器
	public static final String DEVICE_TYPE_V6_A_C_CONTROLLER = "Oi"; // 空调控制器
	public static final String DEVICE_TYPE_V6_AIR_SWITCH = "Ai"; // 智能空气开关
	/**
	 * Numeric-looking codes are still Strings and are compared as text, so "077" or " 77" would
	 * not match.
	 */
	public static final String DEVICE_TYPE_V6_MOBILE_SOCKET_METERING = "77"; // 【可计量】移动插座
	public static final String DEVICE_TYPE_V6_ELECTRIC_MANIPULATOR = "25"; // 机械手V2
	public static final String DEVICE_TYPE_V6_HOME_AWAY_SCENARIO = "Bj"; // 回家离家模式（灯光组合）
	public static final String DEVICE_TYPE_V6_SLEEP_WAKE_UP_SCENARIO = "Bk"; // 起床睡觉模式（灯光组合）

	/**
	 * 开关类
	 */
	public static final String DEVICE_TYPE_V6_BINDING_SWITCH_ONE_GANG = "52"; // 智能开关（绑定）单联
	public static final String DEVICE_TYPE_V6_BINDING_SWITCH_TWO_GANGS = "54"; // 智能开关（绑定）双联
	public static final String DEVICE_TYPE_V6_BINDING_SWITCH_THREE_GANGS = "55"; // 智能开关（绑定）三联
	public static final String DEVICE_TYPE_V6_SCENE_SWITCH = "37"; // 情景面板
	public static final String DEVICE_TYPE_V6_SMART_DIMMER_SWITCH = "12";
	public static final String DEVICE_TYPE_V6_REMOTE_CONTROLLER = "Bl"; // 通用遥控器----家用电器

	/** 音乐 **/
	public static final String DEVICE_TYPE_V6_BACKGROUND_MUSIC = "DD"; // 背景音乐 - 播放器
	/**
	 * "DD" and "D9" share the D prefix with the sensor and light codes "D4" to "D8", so the prefix
	 * does not mark a category.
	 */
	public static final String DEVICE_TYPE_V6_BROADCASTING_STATION = "D9"; // 有线广播
																			// ---
																			// 控制器

	/**
	 * DoorBell
	 */
	public static final String DEVICE_TYPE_V6_DOORBELL_BUTTON = "A5"; // 可视门铃---
																		// 门铃按键
	public static final String DEVICE_TYPE_V6_DOORBELL_ALARM = "A6"; // 可视门铃---
																		// 室内机
	public static final String DEVICE_TYPE_V6_DING_DONG_MINI = "CMICY1"; // 叮咚一点---
																			// 可视门铃---
																			// 一点机
	public static final String DEVICE_TYPE_V6_MINI_GATEWAY_SOUND_AND_LIGHT_DEVICE = "D8"; // USB

	/**
	 * 空气质量检测
	 */
	public static final String DEVICE_TYPE_V6_CO2_DETECTOR_42 = "42"; // 二氧化碳探测器
	public static final String DEVICE_TYPE_V6_CO2_DETECTOR_A0 = "A0"; // 二氧化碳探测器
	public static final String DEVICE_TYPE_V6_PM2_5_DETECTOR_DEVICE = "Og"; // PM2.5传感器
	public static final String DEVICE_TYPE_V6_PM2_5_DETECTOR = "D5"; // 插入式/壁挂式
																		// PM2.5
																		// 传感器
	public static final String DEVICE_TYPE_V6_VOC_DETECTOR = "D6"; // 壁挂式/插入式
																	// VOC传感器
	public static final String DEVICE_TYPE_V6_NOISE_DETECTOR = "D4"; // 噪音传感器
	/**
	 * "9" is also the leading character of "90", so it needs an exact match, like the single-digit
	 * alarm codes.
	 */
	public static final String DEVICE_TYPE_V6_FLAMMABLE_GAS_DETECTOR = "9"; // 可燃气体探测器

	public static final String DEVICE_TYPE_V6_IR_TRANSMITTER = "22"; // 红外转发器
	public static final String DEVICE_TYPE_V6_IR_TRANSMITTER_SEMI_DIRECTION = "23"; // 红外半定向转发器
	public static final String DEVICE_TYPE_V6_MOBILE_SOCKET = "16"; // 移动插座
	public static final String DEVICE_TYPE_V6_WALL_SOCKET = "50";
	public static final String DEVICE_TYPE_V6_LED_RAINBOW_90 = "90"; // 变色LED灯 -
																		// 灯光
	public static final String DEVICE_TYPE_V6_LED_RAINBOW_D7 = "D7"; // RGB灯光 -
																		// 灯光

	/**
	 * 常用
	 */
	public static final String DEVICE_TYPE_V6_REPEATER = "31";
	public static final String DEVICE_TYPE_V6_TEMP_HUMI_SENSOR = "17"; // 四合一/五合一传感器
																		// ---
																		// 温湿度
	public static final String DEVICE_TYPE_V6_LIGHT_INTENSITY_MONITOR = "19"; // 照度传感器

	/**
	 * 报警类
	 **/
	public static final String DEVICE_TYPE_V6_SMART_SIREN = "1"; // 智能防盗警号
	public static final String DEVICE_TYPE_V6_PIR_MOTION_SENSOR = "2";
	public static final String DEVICE_TYPE_V6_CONTACT_SENSOR = "3"; // 智能门磁
	public static final String DEVICE_TYPE_V6_PANIC_BUTTON = "4"; // 一键紧急按钮
	public static final String DEVICE_TYPE_V6_SMOKE_SENSOR = "43"; // 智能烟感探测
	public static final String DEVICE_TYPE_V6_WATER_LEAKAGE_SENSOR = "6"; // 水浸传感器

	public static final String DEVICE_TYPE_V6_AMERICAN_STANDARD_THERMOSTAT = "82"; // 地暖设备
	public static final String DEVICE_TYPE_V6_DOUBLE_TRACK_DUAL_DRIVER_CURTAIN = "81"; // 双轨双驱窗帘
	public static final String DEVICE_TYPE_V6_CURTAIN_MOTOR = "80"; // 隐藏式电机
	public static final String DEVICE_TYPE_V6_CURTAIN_CONTROLLER = "65"; // 窗帘控制器

	public static final String DEVICE_TYPE_V6_ONE_WAY_SWITCH = "61"; // 开关模块----
																		// 单向开关
	public static final String DEVICE_TYPE_V6_TWO_WAY_SWITCH = "62"; // 开关模块----
																		// 双向开关
	public static final String DEVICE_TYPE_V6_THREE_WAY_SWITCH = "63"; // 开关模块----
																		// 三向开关


	public static final String DEVICE_TYPE_V6_1_GANG_DIMMER = "Av"; // 调光面板（绑定）1路
	public static final String DEVICE_TYPE_V6_2_GANG_CURTAIN_SWITCH = "Bh"; // 窗帘面板（绑定）
	public static final String DEVICE_TYPE_V6_1_GANG_SENARIO_SWITCH = "Bi"; // 1路情景面板（绑定）
	/**
	 * The 1-gang scene panel uses a letter code while the 2- and 3-gang panels use numbers, so the
	 * gang count cannot be read from the code.
	 */
	public static final String DEVICE_TYPE_V6_2_GANG_SENARIO_SWITCH = "32"; // 2路情景面板（绑定）
	public static final String DEVICE_TYPE_V6_3_GANG_SENARIO_SWITCH = "33"; // 3路情景面板（绑定）
	
}
