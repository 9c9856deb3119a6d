/*
 * Shared numeric and string codes that other classes use when they build or match commands.
 */
package com.talletro.gs.constant;

public interface ConstantCommandCodeTools {

	/**
	 * Interface fields are implicitly public static final, so these are compile-time constants
	 * inlined into callers; attributeValue_0 and attributeId_0 share the value 0.
	 */
	int attributeValue_0 = 0;
	
	int attributeId_0 = 0;
	int attributeValue_1 = 1;
	
	int clusterId_258 = 258;
	
	int commandType_1 = 1;
	int commandType_2 = 2;
	
	int clusterId_6 = 6;
	
	
	int endpointStatus = 1;
	

	/**
	 * Command codes are Strings, so match them with equals; "01" keeps its leading zero and does
	 * not equal "1".
	 */
	public static final String cmd_500 = "500";
	public static final String cmd_501 = "501";
	public static final String cmd_01 = "01";
	public static final String cmd_502 = "502";
	public static final String cmd_503 = "503";
	public static final String cmd_504 = "504";
	public static final String cmd_505 = "505";
	public static final String cmd_506 = "506";
	public static final String cmd_507 = "507";
	public static final String cmd_508 = "508";
	public static final String cmd_509 = "509";
	public static final String cmd_510 = "510";
	public static final String cmd_511 = "511";
	public static final String cmd_512 = "512";
	public static final String cmd_15 = "15";
	public static final String cmd_bind_camera_success = "bindDevice";
	public static final String cmd_520 = "520";
	public static final String cmd_521 = "521";
}
