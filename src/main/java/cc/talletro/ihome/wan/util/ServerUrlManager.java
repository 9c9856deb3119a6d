/*
 * Builds the gateway device-data query URL and sends DES-encrypted JSON requests. The key comes
 * from the gateway's registered device ID. While the shared static baseUrl is empty, building the
 * URL uses a fallback host and synchronously runs a lookup that may store the server-given address
 * for later calls. That lookup posts through sendEncryptedRequest, and it reads gateway settings
 * from the ConnectionManager session.
 */
package cc.talletro.ihome.wan.util;

import com.talletro.cloudhome.assist.ServerAddress;
import cc.talletro.ihome.wan.core.ConnectionManager;
import cc.talletro.ihome.wan.core.http.HttpClients;
import cc.talletro.ihome.wan.entity.GatewayInfo;
import cc.talletro.ihome.wan.entity.RegisterInfo;

import com.alibaba.fastjson.JSONObject;

import java.net.InetAddress;
import java.util.HashMap;
import java.util.Map;

/**
 *
 * 服务器地址管理类
 *
 */
public final class ServerUrlManager {

	private static ServerUrlManager INSTANCE = new ServerUrlManager();
	/**
	 * Empty until refreshBaseUrl receives a non-empty interfaceAddress.
	 */
	private static String baseUrl = "";

	public static String buildQueryDeviceDataUrl(String gwId){
		String domain = baseUrl;
		if(StringUtil.isNullOrEmpty(domain)){
			// The current call keeps this fallback even if the refresh below succeeds, because
			// domain was taken before it.
			domain = ServerAddress.host("iot-gateway.example:33006", 0);
			// Repeats on every call while baseUrl stays empty, for example when the server returns
			// no address.
			INSTANCE.refreshBaseUrl(gwId);
		}
		return "http://"+domain + "/acs/gateway/queryDeviceData";
	}

	/**
	 * 发送加密请求并返回解密后的内容
	 *
	 * @param requestUrl 请求地址
	 * @param gwID 网关ID
	 * @param jsonBody 请求数据
	 *
	 * @return 返回响应内容
	 * */
	public static String sendEncryptedRequest(String requestUrl,String gwID,final JSONObject jsonBody){
		String result = null;
		try {
			// A missing URL gives an empty string, not null.
			if (StringUtil.isNullOrEmpty(requestUrl)) {
				return "";
			}

			//做相关参数加密等处理
			RegisterInfo registerInfo = ConnectionManager.getInstance().getSession(gwID).getConfiguration(gwID).getObject("KEY_GATEWAY_REGISTERINFO", RegisterInfo.class);
			String gwid = registerInfo.getDeviceId() ;
			String signature = MD5Util.encrypt(gwid);
			// Exactly 8 characters, which matches the 8 key bytes DESKeySpec needs.
			String appKey = signature.substring(0, 8);
			DesCipher desCipher = new DesCipher();
			desCipher.setKey(appKey);
			Map<String, String> sendheader = new HashMap<String, String>();
			// The header carries the same key the body is encrypted with, so the server can
			// decrypt the body.
			sendheader.put("OAUTH_APP_KEY", desCipher.getKey());
			String  postbody = desCipher.encrypt(jsonBody.toJSONString());
			// The body is the uppercase hex text. If encrypt returned null, getBytes throws, and
			// the catch block returns null.
			JSONObject postJsonObject = HttpClients.getPlainClient().post(requestUrl, sendheader, postbody.getBytes());
			String requestData = null;
			if (postJsonObject!=null) {
				requestData = postJsonObject.getString("body");
			}
			// A missing or empty body is returned as is (null or empty) without decrypting.
			result = requestData;
			if (!StringUtil.isNullOrEmpty(requestData)) {
				//解密
				result = desCipher.decrypt(requestData);
			}
		} catch (Exception e) {
			Logger.error(e);
			result = null;
		}
		return result;

	}

	private ServerUrlManager(){}

	private static String resolveHostIp(String host){
		String ip = "";
		try {
			ip =StringUtil.getIpFromString(host);
			if(StringUtil.isNullOrEmpty(ip)){
				// DNS lookup is used only when StringUtil finds no IP in the host. The first
				// resolved address wins, and "" is returned on failure.
				InetAddress[] inetAddresses = InetAddress.getAllByName(host);
				if(inetAddresses!=null && inetAddresses.length>0){
					ip = inetAddresses[0].getHostAddress();
				}
			}
		} catch (Exception e) {
			Logger.error(e);
		}
		return ip;
	}

	/**刷新baseURL*/
	private void refreshBaseUrl(String gwID){
		try {
			JSONObject jsonBody = new JSONObject();
			jsonBody.put("gwID", gwID);
			// Missing gateway info throws here. The catch block only logs, so baseUrl stays empty.
			GatewayInfo gatewayInfo = ConnectionManager.getInstance().getSession(gwID).getConfiguration(gwID).getObject("KEY_GATEWAYINFO", GatewayInfo.class);
			String gwSerIP = gatewayInfo.getGwSerIP();
			String domainIp = resolveHostIp(gwSerIP);
			jsonBody.put("gwConnectServerIP", domainIp);
			String getConnectAddrUrl = ServerAddress.url("http://connect-service.example:33006/acs/gateway/getConnectAddr");
			String data = sendEncryptedRequest(getConnectAddrUrl, gwID, jsonBody);
			if(!StringUtil.isNullOrEmpty(data)){
				JSONObject jsonObject = JSONObject.parseObject(data);
				// The expected response shape is {"retData":{"interfaceAddress":...}}.
				if(jsonObject.containsKey("retData")){
					JSONObject retDateObject = jsonObject.getJSONObject("retData");
					if(retDateObject!=null){
						String address = retDateObject.getString("interfaceAddress");
						if(!StringUtil.isNullOrEmpty(address)){
							baseUrl = address;
						}
						Logger.debug("domainIp:"+domainIp+";address:"+address+";baseURL : " + baseUrl);
					}
				}
			}
		} catch (Exception e) {
			Logger.error("baseURL exeception :"+e.getMessage());
		}
	}

}
