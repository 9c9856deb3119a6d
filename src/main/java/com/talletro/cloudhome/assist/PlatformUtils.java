/*
 * Holds process-wide mutable settings (MQTT endpoint, server path, session token and user
 * identifiers) as public statics shared by any code that reads or assigns them; getLogcatPlatform
 * always returns the Android constant.
 */
package com.talletro.cloudhome.assist;

public class PlatformUtils {
	
	public static final int PlatformEclipse = 3;
	public static final int PlatformAndroid = 4;
	
	public static String mqttProtocal = "";
	public static int mqttPort = 0;
	public static String mqttHost = "";

	public static String serverPath = "https://iot.example";
	public static String token = "";
	public static String terminalId = "";
	public static String uId = "";
	public static String mqttPassWord = "";
	public static String phone = "";
	public static int getLogcatPlatform() {
		return PlatformAndroid;
	}

}
