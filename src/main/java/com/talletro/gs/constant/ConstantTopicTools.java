/*
 * Builds the message topic names for the user side (wl/user/...) and the gateway side (gw/...)
 * from ContentManageCenter.uId and imei. Every field stays an empty string until init() runs. init
 * must therefore be called after uId and imei are set and before any topic is used. Calling it
 * again rebuilds every field from the current values.
 */
package com.talletro.gs.constant;

import com.talletro.gs.assist.ContentManageCenter;

public class ConstantTopicTools {

	/**
	 * 用户订阅主题
	 */
	public static String topic_cloud_req = "";

	public static String topic_cloud_resp = "";

	public static String topic_cloud_public = "";

	public static String topic_cloud_alarm = "";
	
	public static String topic_cloud_data = "";
	
	public static String topic_cloud_state = "";
	
	public static String topic_cloud_will = "";
	
	public static String topic_cloud_notice_imei = "";
	
	public static String topic_cloud_notice = "";
	
	

	/** 网关主题 */
	public static String topic_gw_wuliancc = "";

	public static String topic_gw_req = "";

	public static String topic_gw_resp = "";

	public static String topic_gw_public = "";

	public static String topic_gw_alarm = "";
	
	public static String topic_gw_data = "";
	
	public static String topic_gw_state = "";
	
	public static String topic_gw_will_pub = "";
	
	public static String topic_gw_will_sub = "";
	
	public static String topic_gw_config_sub = "";
	
	public static String topic_gw_config_pub  = "";

	public static void init() {
		// Example: uId "42" gives "wl/user/42/req"; a null uId would give "wl/user/null/req"
		// through string concatenation.
		topic_cloud_req = "wl/user/" + ContentManageCenter.uId + "/req";
		topic_cloud_resp = "wl/user/" + ContentManageCenter.uId + "/resp";
		topic_cloud_public = "wl/user/" + ContentManageCenter.uId + "/public";
		topic_cloud_alarm = "wl/user/" + ContentManageCenter.uId + "/alarm";
		topic_cloud_data = "wl/user/" + ContentManageCenter.uId + "/data";
		topic_cloud_state = "wl/user/" + ContentManageCenter.uId + "/state";
		topic_cloud_will = "wl/user/" + ContentManageCenter.uId + "/will";
		// The only user topic that also includes the imei, placed between uId and notice.
		topic_cloud_notice_imei = "wl/user/" + ContentManageCenter.uId + "/" + ContentManageCenter.imei + "/notice";
		topic_cloud_notice = "wl/user/" + ContentManageCenter.uId + "/notice";

		// topic_gw_wuliancc, topic_gw_will_pub and topic_gw_config_pub are fixed and do not depend
		// on uId or imei.
		topic_gw_wuliancc = "gw/wuliancc";
		topic_gw_req = "gw/" + ContentManageCenter.uId + "/req";
		topic_gw_resp = "gw/" + ContentManageCenter.uId + "/resp";
		topic_gw_public = "gw/" + ContentManageCenter.uId + "/public";
		topic_gw_alarm = "gw/" + ContentManageCenter.uId + "/alarm";
		topic_gw_data = "gw/" + ContentManageCenter.uId + "/data";
		topic_gw_state = "gw/" + ContentManageCenter.uId + "/state";

		
		topic_gw_will_pub = "gw/will";
		topic_gw_will_sub = "gw/" + ContentManageCenter.uId + "/will";
		
		// Keyed by imei rather than uId, unlike the other per-gateway topics.
		topic_gw_config_sub = "gw/" + ContentManageCenter.imei + "/config";
		topic_gw_config_pub = "gw/config";

	}
	
	

}
