/*
 * Builds gateway commands as fastjson objects keyed by a numeric "cmd" string, wraps each in an
 * ACTION_WRITE GatewayRequest and passes it to the inherited sendPacket, addressed by gateway ID.
 * Most senders also tag the request with setResult(gwID). Username and password are static fields
 * shared across the process, so setUsername and setPassword change what the digest getters return
 * to every later caller.
 */
package cc.talletro.ihome.wan;

import cc.talletro.ihome.wan.core.Connection;
import cc.talletro.ihome.wan.core.GatewayRequest;
import cc.talletro.ihome.wan.sdk.UserNetSDK;
import cc.talletro.ihome.wan.util.Logger;
import cc.talletro.ihome.wan.util.StringUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

public class NetSDK extends UserNetSDK{
	/**
	 * VER is a compile-time constant, so this returns the same string no matter when static
	 * initialisation runs.
	 */
	public static String getVersion(){
		return VER;
	}
	
	private final static String VER="V1.0.8";//版本号
	
	//P2p账号
	private static String username="YOUR_USERNAME";
	
	//P2p密码
    private static String password="YOUR_PASSWORD";

    /**
     * 获取密码
     */
    public final static String getDigestPassword()
    {
        return password;
    }

    /**
     * 获取用户名
     */
    public final static String getDigestUserName()
    {
        return username;
    }


    /**
     * 向网关发送修改密码的请求
     * @param gwID 网关ID 
     * @param gwPassword 网关的新密码
     * @param gwOldPassword 旧密码
     */
    public static void sendChangeGwPwdMsg(String gwID, String gwPassword, String gwOldPassword){
		// The new password goes under gwPwd and the old one under data, so callers must keep the
		// argument order.
		JSONObject obj=new JSONObject();				
		try {
			obj.put("cmd", "05");
			obj.put("gwID", gwID);
			obj.put("gwPwd", gwPassword);
			obj.put("data", gwOldPassword);
		} catch (JSONException e) {
			// A failed put is only logged; the partly filled object is still sent below.
			Logger.error(e);
		}				
		GatewayRequest gr = new GatewayRequest("ACTION_WRITE", obj);
		gr.setResult(gwID);
		sendPacket(gwID, gr);
		
    }
    
    /**
     * 控制设备
     * @param gwID 网关ID
     * @param devID 设备ID
     * @param ep 端点
     * @param epType 端点类型
     * @param epData 数据
     */
    public static void sendControlDevMsg(String gwID, String devID, String ep, String epType, String epData){
    	// Command "12" writes to one endpoint, and epData is passed through exactly as given.
    	JSONObject obj=new JSONObject();				
		try {
			obj.put("cmd", "12");
			obj.put("gwID", gwID);
			obj.put("devID", devID);
			obj.put("ep", ep);
			obj.put("epType", epType);
			obj.put("epData", epData);
		} catch (JSONException e) {
			Logger.error(e);
		}
		GatewayRequest gr = new GatewayRequest("ACTION_WRITE", obj);
		gr.setResult(gwID);	
		sendPacket(gwID, gr);
    }

    /**
     * 向网关发送任意设备消息
     * @param gwID 网关ID
     * @param body 消息内容
     */
    public static void sendDevMsg(String gwID,JSONObject body){
    	// The caller's object is sent unchanged, so it must already hold cmd, gwID and any other
    	// fields the gateway expects.
    	GatewayRequest gr = new GatewayRequest("ACTION_WRITE", body);
    	gr.setResult(gwID);
		sendPacket(gwID, gr);
    }
    
    /**
     * 发送迷你网关WiFi设置的操作
     * @param gwID 网关ID
     * @param cmdindex 命令索引
     * @param cmdtype 命令类型
     * @param data 附加数据，可为空
     */
    public static void sendMiniGatewayWifiSettingMsg(String gwID,String cmdindex,String cmdtype,JSONArray data){
    	JSONObject obj = new JSONObject();
    	try {
			obj.put("cmd", "330");
			obj.put("gwID", gwID);
			obj.put("cmdtype", cmdtype);
			obj.put("cmdindex", cmdindex);
			// The data key is added only for a non-null array; an empty array is still sent.
			if(data!=null)
				obj.put("data", data);
		} catch (JSONException e) {
			Logger.error(e);
		}
		GatewayRequest gr = new GatewayRequest("ACTION_WRITE", obj);
		// Unlike most senders here, this one sends without calling setResult.
		sendPacket(gwID, gr);
    }

    /**
     * 周期性控制开关的方法
     * @param gwID 网关ID
     * @param devID 设备ID
     * @param ep 端点
     * @param epType 端点类型
     * @param period 周期
     */
    public static void sendPeriodDevMsg(String gwID, String devID, String ep, String epType, int period){
    	JSONObject obj=new JSONObject();				
		try {
			obj.put("cmd", "18");
			obj.put("gwID", gwID);
			obj.put("devID", devID);
			obj.put("ep", ep);
			obj.put("epType", epType);
			// The period travels as its decimal string, e.g. 30 becomes "30" in epData.
			obj.put("epData", String.valueOf(period));
		} catch (JSONException e) {
			Logger.error(e);
		}
		GatewayRequest gr = new GatewayRequest("ACTION_WRITE", obj);
		gr.setResult(gwID);
		sendPacket(gwID, gr);
    }    

    /**
     * 刷新设备列表
     * @param gwID
     * @param devID
     */
    public static void sendRefreshDevListMsg(String gwID, String devID){
    	// The session for gwID is looked up first and passed to the three-argument sendPacket,
    	// rather than leaving the lookup to sendPacket.
    	Connection connection = connectionManager.getSession(gwID);
    	JSONObject obj=new JSONObject();				
		try {
			obj.put("cmd", "11");
			obj.put("gwID", gwID);
			obj.put("appID", "");
			// devID is added only when it is neither null nor empty; otherwise the key is absent
			// from the request.
			if(!StringUtil.isNullOrEmpty(devID))
				obj.put("devID", devID);
		} catch (JSONException e) {
			Logger.error(e);
		}
		GatewayRequest gr = new GatewayRequest("ACTION_WRITE", obj);
		gr.setResult(gwID);
		sendPacket(gwID, gr, connection);
    }
    
    public static void sendSetGatewayMasterslaveType(String gwID, String gwType){
    	JSONObject obj=new JSONObject();				
		try {
			obj.put("cmd", "204");
			obj.put("gwID", gwID);
			obj.put("gwType", gwType);
		} catch (JSONException e) {
			Logger.error(e);
		}
		GatewayRequest gr = new GatewayRequest("ACTION_WRITE", obj);
		sendPacket(gwID, gr);
    }

    /**
     * 设置密码
     * @param gPassword 网关的控制密码
     */
    public static void setPassword(String gPassword){
    	// This overwrites the shared value seen by all later getDigestPassword calls, with no
    	// check for null or empty input.
    	password=gPassword;
    }
    
    /**
     * 设置用户
     * @param gUsername 网关的用户名
     */
    public static void setUsername(String gUsername){
    	username=gUsername;
    }

    /**
     * 设置本地日志回调接口
     * @param logCallback 本地日志回调接口
     */
	public static void setLogCallback(LogCallback logCallback) {
		// The callback is stored in Logger's static state, so it also receives the error logs from
		// the senders above.
		Logger.setCallback(logCallback);
	}
}
