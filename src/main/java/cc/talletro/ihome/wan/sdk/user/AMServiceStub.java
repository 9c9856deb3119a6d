/*
 * Client for an account service over HTTP. It keeps a logged-in user and a session token, builds
 * headers that carry a command name and the token, and posts JSON to paths under BASEURL. It then
 * turns each reply's header.status and body into result objects. login and reLogin store the token
 * and user, and may move BASEURL to an address the server returns. Most calls go through
 * postAutoLogin, which logs in again once on status 2000. A user must be set, by login or
 * setUserMd5PasswdAndToken, before any call that reads it, and status -1 means no reply or no
 * readable status.
 */
package cc.talletro.ihome.wan.sdk.user;

import com.talletro.cloudhome.assist.ServerAddress;
import cc.talletro.ihome.wan.core.http.CommandResult;
import cc.talletro.ihome.wan.core.http.HttpClient2;
import cc.talletro.ihome.wan.core.http.HttpClients;
import cc.talletro.ihome.wan.entity.GatewayInfo;
import cc.talletro.ihome.wan.sdk.user.entity.AMSDeviceInfo;
import cc.talletro.ihome.wan.sdk.user.entity.BindUser;
import cc.talletro.ihome.wan.sdk.user.entity.User;
import cc.talletro.ihome.wan.sdk.user.entity.UserResultModel;
import cc.talletro.ihome.wan.sdk.user.entity.UserRights;
import cc.talletro.ihome.wan.util.Logger;
import cc.talletro.ihome.wan.util.StringUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AMServiceStub {

	/**
	 * Every request in this class is sent through this one client from
	 * HttpClients.getDigestClient.
	 */
	protected HttpClient2 httpProvider = HttpClients.getDigestClient();

	/**
	 * Each URL is built from this field at call time, so after doWithLoginResult replaces it, all
	 * later requests go to the new address.
	 */
	public String BASEURL = ServerAddress.url("https://ams.example:52189/AMS");

	// 用户的登录信息
	private User user;
	// 用户Token
	private String userToken;

	/**
	 * Stays null until init is called; while null, a successful login notifies no one.
	 */
	private UserCallback callback;

	/**
	 * Reads userToken when the header is built, so it carries the token current at that moment;
	 * postAutoLogin swaps in a newer one after a relogin.
	 */
	private Map<String, String> createRequestHeader(String method) {
		return createRequestHeader(method, userToken);
	}

	/**
	 * cmd and token are each added only when non-empty, so login calls that pass null send no
	 * token header. A new mutable map is returned, which postAutoLogin relies on when it
	 * overwrites the token before a retry.
	 */
	private static Map<String, String> createRequestHeader(String method, String userToken) {
		Map<String, String> reMap;
		reMap = new HashMap<String, String>();
		if (!StringUtil.isNullOrEmpty(method))
			reMap.put("cmd", method);
		if (!StringUtil.isNullOrEmpty(userToken))
			reMap.put("token", userToken);
		return reMap;
	}

	/**
	 * State changes only when the status is 0 and the body holds a token: then the token, the user
	 * and possibly BASEURL are stored, and the callback is told. In every other case the fields
	 * stay as they were. For example, a null reply gives status -1 and token "", and status 0 with
	 * no token gives status 0 and token "".
	 */
	private UserResultModel.LoginResult doWithLoginResult(JSONObject r, User user) {
		int status = -1;
		String token = "";
		if (r != null) {
			status = statusFromJsonObject(r);
			if (status == 0) {
				JSONObject body = StringUtil.isNullOrEmpty(r.getString("body")) ? null
						: JSON.parseObject(r.getString("body"));
				if (body != null && body.containsKey("token")) {
					token = body.getString("token");
					this.userToken = token;
					this.user = user;
					String mainSys = body.getString("mainSys");
					if (mainSys != null) {
						// mainSys comes back as a JSON string nested in the body, so it is parsed
						// a second time; an empty ams value leaves BASEURL as it was.
						JSONObject ms = JSON.parseObject(mainSys);
						String ams = ms.getString("ams");
						if (!StringUtil.isNullOrEmpty(ams)) {
							BASEURL = ams;
						}
					}
					// 回调接口
					if (callback != null)
						callback.reloginSuccess(user.getAccount(), user.getMd5password(), token);
				}
			}
		}
		UserResultModel.LoginResult ret = new UserResultModel.LoginResult();
		ret.status = status;
		ret.token = token;
		return ret;
	}

	private JSONObject postAutoLogin(String url, Map<String, String> headers, String body) {
		// Allows one relogin per call.
		return postAutoLogin(url, headers, body, 1);
	}

	// 状态2000时重新登录并用新token重试，最多reloginTime次
	private JSONObject postAutoLogin(String url, Map<String, String> headers, String body, int reloginTime) {
		JSONObject jo;
		for (;;) {
			jo = httpProvider.request(url, headers, body);
			int status = statusFromJsonObject(jo);
			// Only status 2000 can lead to a retry. Trace with reloginTime 1: the first reply is
			// 2000, the decrement gives 0 (not below 0), and reLogin runs; if it succeeds, the
			// request is sent again. If the second reply is also 2000, the decrement gives -1 and
			// the loop ends, returning that reply. That makes at most two requests, and the last
			// reply is always returned.
			if (status == 0 || status != 2000 || --reloginTime < 0 || reLogin().status != 0)
				break;
			// The caller's header map still holds the old token, so it is replaced here to make
			// the retry use the session reLogin just made.
			headers.put("token", this.userToken);
		}
		return jo;
	}

	/**
	 * The status sits in the reply's header object as a string. A null reply, a missing header or
	 * status, or a non-numeric value all give -1; a parse failure is also logged.
	 */
	private static int statusFromJsonObject(JSONObject r) {
		int status = -1;
		if (r != null) {
			JSONObject head = r.getJSONObject("header");
			if (head != null && head.containsKey("status"))
				try {
					status = Integer.parseInt(head.getString("status"));
				} catch (Exception e) {
					Logger.error(e);
				}
		}
		return status;
	}

	/**
	 * Only the status comes back. It stays -1 if anything throws, and the optional type and model
	 * fields are left out when empty.
	 */
	public CommandResult bindDevice(String deviceId, String devicePasswd, String deviceType, String deviceModel) {
		CommandResult result = new CommandResult();
		result.status = -1;
		try {
			Map<String, String> headers = createRequestHeader("bindDevice");
			JSONObject request = new JSONObject();
			request.put("deviceId", deviceId);
			request.put("devicePasswd", devicePasswd);
			if (!StringUtil.isNullOrEmpty(deviceType))
				request.put("deviceType", deviceType);
			if (!StringUtil.isNullOrEmpty(deviceModel))
				request.put("deviceModel", deviceModel);
			JSONObject jo = postAutoLogin(BASEURL + "/user/device", headers, request.toJSONString());
			result.status = statusFromJsonObject(jo);
		} catch (Exception e) {
			Logger.error(e);
		}
		return result;
	}

	/**
	 * 绑定用户到设备
	 * 
	 * @param ngAccount
	 * @param deviceIds
	 * @return
	 */
	public CommandResult bindUser(String ngAccount, List<String> deviceIds) {
		CommandResult result = new CommandResult();
		result.status = -1;
		try {
			Map<String, String> headers = createRequestHeader("bindUser");
			JSONObject request = new JSONObject();
			// The admin password is the stored user's MD5 password, so this throws when no user is
			// set; the catch below then leaves the status at -1.
			request.put("adminPasswd", this.user.getMd5password());
			request.put("ngAccount", ngAccount);
			JSONArray temp = new JSONArray();
			temp.addAll(deviceIds);
			request.put("deviceIds", temp);
			JSONObject jo = postAutoLogin(BASEURL + "/user/rights", headers, request.toJSONString());
			result.status = statusFromJsonObject(jo);
		} catch (Exception e) {
			Logger.error(e);
		}
		return result;
	}

	/**
	 * 修改设备信息
	 * @param deviceId
	 * @param common
	 * @param deviceAlias
	 * @return
	 */
	public CommandResult deviceUpdate(String deviceId, String common, String deviceAlias) {
		CommandResult result = new CommandResult();
		result.status = -1;
		try {
			Map<String, String> headers = createRequestHeader("deviceUpdate");
			JSONObject request = new JSONObject();
			request.put("deviceId", deviceId);
			// Alias and common are each sent only when non-empty, so an empty argument leaves that
			// field out of the request instead of clearing it.
			if(!StringUtil.isNullOrEmpty(deviceAlias))
			{
				request.put("deviceAlias", deviceAlias);
			}
			if(!StringUtil.isNullOrEmpty(common))
			{
				request.put("common", common);
			}
			JSONObject jo = postAutoLogin(BASEURL + "/user/rights", headers, request.toJSONString());
			result.status = statusFromJsonObject(jo);
		} catch (Exception e) {
			Logger.error(e);
		}
		return result;
	}
	
	public UserRights getAllRights(String ngAccount) {
		// A null rightsType means getRights sends no rightsType field at all.
		return getRights(ngAccount, null);
	}

	/**
	 * Sends an empty body. Only entries whose deviceType is exactly "GW" are kept, and only their
	 * deviceId is copied. Any failure gives an empty list, and JSON parse errors are not caught
	 * here.
	 */
	public List<GatewayInfo> getBindedDevicesGatewaysByUser() {
		List<GatewayInfo> result = new ArrayList<GatewayInfo>();
		Map<String, String> headers = createRequestHeader("getDeviceByUser");
		JSONObject jo = postAutoLogin(BASEURL + "/user/device", headers, "");
		if (jo != null) {
			int status = statusFromJsonObject(jo);
			if (status == 0) {
				JSONObject body = StringUtil.isNullOrEmpty(jo.getString("body")) ? null : JSON
						.parseObject(jo.getString("body"));
				if (body != null && body.containsKey("devices")) {
					JSONArray devices = body.getJSONArray("devices");
					for (int i = 0; i < devices.size(); i++) {
						JSONObject device = devices.getJSONObject(i);
						if (device.containsKey("deviceType")) {
							if ("GW".equals(device.getString("deviceType"))) {
								GatewayInfo gatewayInfo = new GatewayInfo();
								gatewayInfo.setGwID(device.getString("deviceId"));
								result.add(gatewayInfo);
							}
						}
					}
				}
			}
		}
		return result;
	}
	
	/**
	 * @param deviceId
	 *            Gateway ID
	 * @return status -1 表示服务器错误
	 */
	public AMSDeviceInfo getDeviceInfo(String deviceId) {
		// The result is never null. On failure an empty AMSDeviceInfo carrying the status is
		// returned, and on status 0 with a body, fastjson maps the body's fields onto
		// AMSDeviceInfo.
		Map<String, String> headers = createRequestHeader("getDeviceInfo");
		JSONObject request = new JSONObject();
		request.put("deviceId", deviceId);
		JSONObject jo = postAutoLogin(BASEURL + "/user/device", headers, request.toJSONString());
		AMSDeviceInfo amsDeviceInfo = null;
		int status = -1;
		if (jo != null) {
			status = statusFromJsonObject(jo);
			if (status == 0) {
				String body = jo.getString("body");
				if (!StringUtil.isNullOrEmpty(body)) {
					JSONObject object = JSONObject.parseObject(body);
					amsDeviceInfo = new AMSDeviceInfo();
					amsDeviceInfo = JSON.toJavaObject(object, AMSDeviceInfo.class);
				}
			}
		}
		// Covers a null reply, a non-zero status or an empty body, so callers can always read
		// status.
		if (amsDeviceInfo == null) {
			amsDeviceInfo = new AMSDeviceInfo();
		}
		amsDeviceInfo.status = status;
		return amsDeviceInfo;
	}

	/**
	 * 获取设备MQTTInfo
	 * @param ngAccount
	 * @return
	 */
	public JSONObject getDeviceTopicKey(String ngAccount)
	{
		// The argument is sent as deviceId. The parsed body is returned as it is, and null comes
		// back on failure, non-zero status or an empty body.
		Map<String, String> headers = createRequestHeader("getDeviceMqttInfo");
		JSONObject request = new JSONObject();
		request.put("deviceId", ngAccount);
		JSONObject jo = postAutoLogin(BASEURL + "/user/device", headers, request.toJSONString());
		if (jo != null && statusFromJsonObject(jo) == 0) {
			JSONObject body = StringUtil.isNullOrEmpty(jo.getString("body")) ? null : JSON
					.parseObject(jo.getString("body"));
			return body;
		}
		return null;
	}
	
	/**
	 * rightsType is sent as a string. Each userRights entry is sorted by its type: 0 sets a
	 * sub-device right and 1 a scene right, both keyed by device_childId, and 2 sets one camera
	 * right. Other types are only logged. For example, {"type":1,"device_childId":"s3","rights":2}
	 * leads to setSceneRight("s3", 2). status is set last, even when parsing found nothing.
	 */
	public UserRights getRights(String ngAccount, Integer rightsType) {
		UserRights rights = new UserRights();
		Map<String, String> headers = createRequestHeader("getRights");
		JSONObject request = new JSONObject();
		request.put("deviceId", ngAccount);
		if (rightsType != null) {
			request.put("rightsType", rightsType.toString());
		}
		JSONObject jo = postAutoLogin(BASEURL + "/user/rights", headers, request.toJSONString());
		int status = -1;
		if (jo != null) {
			status = statusFromJsonObject(jo);
			if (status == 0) {
				JSONObject body = StringUtil.isNullOrEmpty(jo.getString("body")) ? null : JSON
						.parseObject(jo.getString("body"));
				if (body != null && body.containsKey("userRights")) {
					JSONArray rightArr = body.getJSONArray("userRights");
					for (JSONObject jobj : rightArr.toArray(new JSONObject[] {})) {
						int type = jobj.getInteger("type");
						switch (type) {
						case 0:
							rights.setSubDeviceRight(jobj.getString("device_childId"), jobj.getInteger("rights"));
							break;
						case 1:
							rights.setSceneRight(jobj.getString("device_childId"), jobj.getInteger("rights"));
							break;
						case 2:
							rights.setCameraRight(jobj.getIntValue("rights"));
							break;
						// more type is not support yet.
						default:
							Logger.info("not support right type yet:" + jobj.getInteger("type"));
						}
					}
				}
			}
		}
		rights.status = status;
		return rights;
	}

	/**
	 * Only the first entry of devices is used. The result is null on failure, non-zero status or
	 * an empty list.
	 */
	public GatewayInfo getSimpleDeviceByUser(String ggwId) {
		GatewayInfo result = null;
		Map<String, String> headers = createRequestHeader("getSimpleDeviceByUser");
		JSONObject request = new JSONObject();
		request.put("deviceId", ggwId);
		JSONObject jo = postAutoLogin(BASEURL + "/user/device", headers, request.toJSONString());
		if (jo != null) {
			int status = statusFromJsonObject(jo);
			if (status == 0) {
				JSONObject body = StringUtil.isNullOrEmpty(jo.getString("body")) ? null : JSON
						.parseObject(jo.getString("body"));
				if (body != null && body.containsKey("devices")) {
					JSONArray devices = body.getJSONArray("devices");
					if (devices.size() > 0) {
						JSONObject device = devices.getJSONObject(0);
						result = new GatewayInfo();
						result.setGwID(device.getString("deviceId"));
						result.setDeviceType(device.getString("deviceType"));
						result.setIsAdmin(device.getString("isAdmin"));
						result.setMode(device.getString("mode"));
						result.setDeviceModel(device.getString("deviceModel"));
					}
				}
			}
		}
		return result;
	}
	
	/**
	 * Unlike getBindedDevicesGatewaysByUser, this keeps every entry that has a deviceType,
	 * whatever its value, and copies type, admin flag, mode and model as well.
	 */
	public List<GatewayInfo> getSimpleDeviceByUser() {

		List<GatewayInfo> result = new ArrayList<GatewayInfo>();
		Map<String, String> headers = createRequestHeader("getSimpleDeviceByUser");
		JSONObject jo = postAutoLogin(BASEURL + "/user/device", headers, "");
		if (jo != null) {
			int status = statusFromJsonObject(jo);
			if (status == 0) {
				JSONObject body = StringUtil.isNullOrEmpty(jo.getString("body")) ? null : JSON
						.parseObject(jo.getString("body"));
				if (body != null && body.containsKey("devices")) {
					JSONArray devices = body.getJSONArray("devices");
					for (int i = 0; i < devices.size(); i++) {
						JSONObject device = devices.getJSONObject(i);
						if (device.containsKey("deviceType")) {
							GatewayInfo gatewayInfo = new GatewayInfo();
							gatewayInfo.setGwID(device.getString("deviceId"));
							gatewayInfo.setDeviceType(device.getString("deviceType"));
							gatewayInfo.setIsAdmin(device.getString("isAdmin"));
							gatewayInfo.setMode(device.getString("mode"));
							gatewayInfo.setDeviceModel(device.getString("deviceModel"));
							result.add(gatewayInfo);
						}
					}
				}
			}
		}
		return result;
	}

	/**
	 * 
	 * @return 用户信息
	 */
	public User getUser() {
		return user;
	}

	/**
	 * @param deviceId
	 * @return empty list: 服务器没找到相关配置；size>0：有其他有权限使用该设备的用户
	 */
	public List<BindUser> getUserByDevice(String deviceId) {
		// An empty list comes back both on failure and when no users are listed. A missing isAdmin
		// reads as false and a missing userId as 0.
		List<BindUser> result = new ArrayList<BindUser>();
		Map<String, String> headers = createRequestHeader("getUserByDevice");
		JSONObject request = new JSONObject();
		request.put("deviceId", deviceId);
		JSONObject jo = postAutoLogin(BASEURL + "/user/device", headers, request.toJSONString());
		if (jo != null && statusFromJsonObject(jo) == 0) {
			JSONObject body = StringUtil.isNullOrEmpty(jo.getString("body")) ? null : JSON
					.parseObject(jo.getString("body"));
			if (body != null && body.containsKey("users")) {
				JSONArray users = body.getJSONArray("users");
				for (int i = 0; i < users.size(); i++) {
					JSONObject user = users.getJSONObject(i);
					BindUser bindUser = new BindUser();
					bindUser.setAdmin(user.getBooleanValue("isAdmin"));
					bindUser.setUserId(user.getIntValue("userId"));
					bindUser.setUserName(user.getString("userName"));
					result.add(bindUser);
				}
			}
		}
		return result;
	}
	
	/**
	 * 获取用户信息
	 * 
	 * @return
	 */
	public int getUserInfo() {
		// On status 0 with a body, the stored user is filled in by parseUserInfo. Only the status
		// is returned, and it is -1 if anything throws.
		Map<String, String> headers = createRequestHeader("getUserInfo");
		int status = -1;
		try {
			JSONObject jo = postAutoLogin(BASEURL + "/user/access", headers, "");
			if (jo != null) {
				status = statusFromJsonObject(jo);
				if (status == 0) {
					String result = jo.getString("body");
					if (!StringUtil.isNullOrEmpty(result)) {
						JSONObject jobject = JSONObject.parseObject(result);
						this.user.parseUserInfo(jobject);
					}
				}
			}
		} catch (Exception e) {
			Logger.error(e);
		}
		return status;
	}

	public String getUserToken() {
		return userToken;
	}

	public void init(UserCallback callback) {
		this.callback = callback;
	}

	/**
	 * The request goes straight to httpProvider instead of postAutoLogin, so a 2000 reply is not
	 * retried here, and no token header is sent.
	 */
	public UserResultModel.LoginResult login(User user) {
		Map<String, String> headers = createRequestHeader("userLogin", null);
		JSONObject jo = httpProvider.request(BASEURL + "/user/access", headers, user.getLoginRequestBody());
		return doWithLoginResult(jo, user);
	}

	/**
	 * 第三方接口登录
	 * 
	 * @param partnerId
	 * @param userToken
	 * @return
	 */
	public UserResultModel.LoginResult loginByThird(String partnerId, String userToken) {
		// Unlike login, this stores no token or user and notifies no callback. It returns null
		// unless the status is 0 and the body holds a token, and it passes the request object
		// itself rather than its JSON string.
		UserResultModel.LoginResult lret = null;
		Map<String, String> headers = createRequestHeader("loginByThird", null);
		JSONObject request = new JSONObject();
		request.put("partnerId", partnerId);
		request.put("userToken", userToken);
		JSONObject jo = httpProvider.request(BASEURL + "/user/access", headers, request);
		if (jo != null) {
			int status = statusFromJsonObject(jo);
			if (status == 0) {
				JSONObject body = StringUtil.isNullOrEmpty(jo.getString("body")) ? null : JSON
						.parseObject(jo.getString("body"));
				if (body != null && body.containsKey("token")) {
					String token = body.getString("token");
					lret = new UserResultModel.LoginResult();
					lret.status = status;
					lret.token = token;
				}
			}
		}
		return lret;
	}

	public UserResultModel.LoginResult reLogin() {
		// Sends the stored user's login body to the current BASEURL, so a user must already be
		// set; a success updates the token through doWithLoginResult.
		Map<String, String> headers = createRequestHeader("userLogin", null);
		JSONObject jo = httpProvider.request(BASEURL + "/user/access", headers, user.getLoginRequestBody());
		return doWithLoginResult(jo, user);
	}

	public void setLoginConfig(String appLang, String appToken, String appType, String osType, String pushType) {
		// Writes into the stored user, so a user must already be set.
		user.setAppLang(appLang);
		user.setAppToken(appToken);
		user.setAppType(appType);
		user.setOsType(osType);
		user.setPushType(pushType);
	}

	/**
	 * @param userName
	 * @param password MD5
	 * @param token SessionToken
	 */
	public void setUserMd5PasswdAndToken(String userName, String password, String token) {
		// Builds a new user with only the account and MD5 password, replacing any user from an
		// earlier login. The token is stored as given, with no check against the server.
		User user = new User();
		user.setAccount(userName);
		user.setMd5password(password);
		this.userToken = token;
		this.user = user;
	}

	public void setUserToken(String userToken) {
		// Headers built after this call carry the new token.
		this.userToken = userToken;
	}

	/**
	 * @param ggwId
	 * @return status -1 表示服务器错误
	 */
	public CommandResult unbindDevice(String ggwId) {
		// Only the status is returned; it stays -1 if building or sending the request throws.
		CommandResult ret = new CommandResult();
		ret.status = -1;
		try {
			Map<String, String> headers = createRequestHeader("unbindDevice");
			JSONObject request = new JSONObject();
			request.put("deviceId", ggwId);
			JSONObject jo = postAutoLogin(BASEURL + "/user/device", headers, request.toJSONString());
			ret.status = statusFromJsonObject(jo);
		} catch (Exception e) {
			Logger.error(e);
		}
		return ret;
	}

	public CommandResult unbindUser(String ngAccount, List<String> deviceIds) {
		CommandResult ret = new CommandResult();
		ret.status = -1;
		try {
			Map<String, String> headers = createRequestHeader("unbindUser");
			JSONObject request = new JSONObject();
			// Works like bindUser but with cmd unbindUser, and it also reads the stored user's MD5
			// password, so it needs a user set.
			request.put("adminPasswd", this.user.getMd5password());
			request.put("ngAccount", ngAccount);
			JSONArray temp = new JSONArray();
			temp.addAll(deviceIds);
			request.put("deviceIds", temp);
			JSONObject jo = postAutoLogin(BASEURL + "/user/rights", headers, request.toJSONString());
			ret.status = statusFromJsonObject(jo);
		} catch (Exception e) {
			Logger.error(e);
		}
		return ret;
	}
}
