/*
 * Turns messages from the cloud and gateways into entity objects, decrypting pushed messages,
 * routing them, and updating shared app state as it goes. Raw subscribed text enters parseSub,
 * which splits off the JSON after the first brace and decrypts it through parseEncryptMessage and
 * decodeData. Based on the topic suffix, parseSub then hands the plaintext to
 * parseBerichtenMessage, which picks a messageNNN handler by the cmd field. Handlers deserialize
 * with the shared Gson instance, may update the device store, the scene map or flags in
 * ContentManageCenter, and report events through the listener with string codes. The remaining
 * parse methods are standalone converters for other response strings.
 */
package com.talletro.gs.parse;

import cc.talletro.ihome.wan.entity.SceneInfo;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.talletro.cloudhome.task.m.ICallbackListener;
import com.talletro.cloudhome.task.m.imp.BaseCallbackListener;
import com.talletro.common.exception.CcpException;
import com.talletro.gs.assist.ContentManageCenter;
import com.talletro.gs.assist.ControllerEventMessage;
import com.talletro.gs.assist.MessageManage;
import com.talletro.gs.assist.RegexUtils;
import com.talletro.gs.assist.WlDebugUtil;
import com.talletro.gs.encrypt.SecretUtil;
import com.talletro.gs.entity.AliCloudSecuritKeyEntity;
import com.talletro.gs.entity.AttributeEntity;
import com.talletro.gs.entity.BaseErrEntity;
import com.talletro.gs.entity.BaseMsgEntity;
import com.talletro.gs.entity.BcCameraIdEntity;
import com.talletro.gs.entity.CameraBindSeedEntity;
import com.talletro.gs.entity.CameraBindStatusEntity;
import com.talletro.gs.entity.ClusterEntity;
import com.talletro.gs.entity.Data504Entity;
import com.talletro.gs.entity.DeviceMessageListEntity;
import com.talletro.gs.entity.EncryptMessageEntity;
import com.talletro.gs.entity.EndpointEntity;
import com.talletro.gs.entity.ExtData1Entity;
import com.talletro.gs.entity.ExtDataCameraEntity;
import com.talletro.gs.entity.GatewayEntity;
import com.talletro.gs.entity.GetBindRelationshipEntity;
import com.talletro.gs.entity.GetDevInfoEntity;
import com.talletro.gs.entity.GetMonitorEntity;
import com.talletro.gs.entity.GetRecordsCameraEntity;
import com.talletro.gs.entity.GetRecordsDataCameraEntity;
import com.talletro.gs.entity.GetRecordsEntity;
import com.talletro.gs.entity.HistoryRecordCameraEntity;
import com.talletro.gs.entity.LockBindCameraEntity;
import com.talletro.gs.entity.LoginEntity;
import com.talletro.gs.entity.LoginGwEntity;
import com.talletro.gs.entity.RegisterDeviceEntity;
import com.talletro.gs.entity.ReportMessage01Entity;
import com.talletro.gs.entity.ReportMessage15Entity;
import com.talletro.gs.entity.ReportMessage500Entity;
import com.talletro.gs.entity.ReportMessage501Entity;
import com.talletro.gs.entity.ReportMessage502Entity;
import com.talletro.gs.entity.ReportMessage503Entity;
import com.talletro.gs.entity.ReportMessage504Entity;
import com.talletro.gs.entity.ReportMessage505Entity;
import com.talletro.gs.entity.ReportMessage506Entity;
import com.talletro.gs.entity.ReportMessage507Entity;
import com.talletro.gs.entity.ReportMessage508Entity;
import com.talletro.gs.entity.ReportMessage509Entity;
import com.talletro.gs.entity.ReportMessage510Entity;
import com.talletro.gs.entity.ReportMessage511Entity;
import com.talletro.gs.entity.ReportMessage520Entity;
import com.talletro.gs.entity.ReportMessage521Entity;
import com.talletro.gs.entity.SavePairNetConfigMsgEntity;
import com.talletro.gs.entity.UserDeviceInfosEntity;
import com.talletro.gs.entity.UserInfoEntity;
import com.talletro.gs.entity.VersionEntity;
import com.talletro.gs.factory.SingleFactory;
import com.talletro.gs.io.IoWriter;
import com.talletro.gs.reflect.BaseReflect;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import zennozo.talletro.cc.cateye.entity.DeviceEntity;
import zennozo.talletro.cc.gateway.utils.DeviceTypeUtil;
import zennozo.talletro.cloud.home.R;

/**
 * 解析公共数据
 */
public class ParseCommonData
{
	/**
	 * Receives every event this class reports; it is null until setListener runs, and handlers
	 * pass it to BaseCallbackListener.callbackListener as it is.
	 */
	private ICallbackListener	listener;
	/**
	 * Shared logger and message helper; both logging calls in the decrypt path go through it.
	 */
	private MessageManage		mm	= SingleFactory.mm;
	/**
	 * Shared event translator; it turns attribute data into readable text and gets the same
	 * listener in setListener.
	 */
	private ControllerEventMessage cem = SingleFactory.cem;
	
	/**
	 * Shared Gson used for nearly all deserialization; parseHistoryRecordsCamera is the one parser
	 * that uses fastjson instead.
	 */
	private Gson				gson= SingleFactory.gson;

	/**
	 * Also hands the listener to the shared ControllerEventMessage, so events from both objects
	 * reach one receiver; call this before messages are parsed.
	 */
	public void setListener(ICallbackListener listener) {
		this.listener = listener;
		cem.setListener(listener);
	}


	/**
	 * Returns obj unchanged when it is not null; otherwise returns a fresh instance of cla built
	 * through BaseReflect, giving callers an object in place of a failed Gson result.
	 */
	private Object isVaildObject(Object obj, Class<?> cla){
		if(obj == null){
			Throwable throwable = new Throwable("gson parse fail."+obj);
			obj = BaseReflect.createInstance(cla);
		}
		return obj;
	}

	/**
	 * Decrypts first, then dispatches on the raw text, including the space before the brace:
	 * "gw1/state {...}" goes to parseBerichtenMessage as "state". "/req" is tested first, so
	 * request topics are decrypted and logged but never routed. The decoded text is returned in
	 * every case, including ignored or unmatched topics.
	 */
	public String parseSub(String data) {
		String decodeData = mqttTopicDecode(data);

		if (data.contains("/req")) {
			// 请求消息不处理
		} else if (data.contains("/resp {")) {
			parseBerichtenMessage("resp", decodeData);
		} else if (data.contains("/data {")) {
			parseBerichtenMessage("data", decodeData);
		} else if (data.contains("/state {")) {
			parseBerichtenMessage("state", decodeData);
		} else if (data.contains("/alarm {")) {
			parseBerichtenMessage("alarm", decodeData);
		} else if (data.contains("/will {")) {
			parseBerichtenMessage("will", decodeData);
		} 

		return decodeData;
	}

	/**
	 * Everything before the first '{' is treated as the topic, and everything from it on as the
	 * encrypted envelope. For example, "a/b/resp {...}" logs "a/b/resp " followed by "->" and the
	 * plaintext. Text with no brace returns "" without logging.
	 */
	private String mqttTopicDecode(String data) {
		// 1. 获取{之后的数据
		// 2. 解密Json内容
		int index = data.indexOf("{");
		if (index < 0) {
			Throwable throwable = new Throwable("Invalid data.");
			return "";
		}

		String result = parseEncryptMessage(data.substring(index));
		mm.printWarnLog(data.substring(0, index) + "->" + result);
		return result;
	}

	/**
	 * 整体加密消息解密
	 */
	public String decodeData(EncryptMessageEntity data) {
		// Gson yields null for empty input, so an empty envelope ends here as "".
		if (data == null) {
			return "";
		}
		String nonce = data.getNonce();
		String timestamp = data.getTimestamp();
		String signature = data.getSignature();
		String encrypt = data.getMsgContent();
		// Decrypts with the key held in ContentManageCenter plus the envelope's timestamp, nonce
		// and signature, and records the plaintext in the response log. A CcpException reports the
		// secret_err text with a null code; other exceptions are only logged. Both paths return
		// "", which parseBerichtenMessage then passes through unrouted.
		try {
			String decryptStr = SecretUtil.decrypt(ContentManageCenter.getEncryptKey(), timestamp, nonce, signature, encrypt);
			IoWriter.writeResponesRecord(MessageManage.logPlug() + decryptStr);
			return decryptStr;
		} catch (CcpException e) {
			BaseCallbackListener.callbackListener(listener, true, null, new Object[] { null, SingleFactory.ctx.getString(R.string.secret_err) });
		} catch (Exception e) {
			mm.printWarnLog(e);
		}
		return "";
	}

	/**
	 * Only a successful registration changes state: the returned terminal id becomes the global
	 * ContentManageCenter.terminalId. A failed reply is returned without touching it.
	 */
	public RegisterDeviceEntity parseRegisterDevice(String data) {
		RegisterDeviceEntity rde = gson.fromJson(data, RegisterDeviceEntity.class);

		if (rde.isRequestSuccessed()) {
			ContentManageCenter.terminalId = rde.getData().getTerminalId();
			ContentManageCenter.printInfo();
		}
		return rde;
	}

	/**
	 * Plain Gson conversion, like the parsers that follow; an empty string gives null, not an
	 * entity.
	 */
	public LoginEntity parseLogin(String data) {
		LoginEntity entity = gson.fromJson(data, LoginEntity.class);
		return entity;
	}

	public BaseMsgEntity parseRegistAccount(String data) {
		BaseMsgEntity dub = gson.fromJson(data, BaseMsgEntity.class);
		return dub;
	}

	public BaseMsgEntity parseLogOut(String data) {
		BaseMsgEntity dub = gson.fromJson(data, BaseMsgEntity.class);
		return dub;
	}

	public BaseMsgEntity parseBindDevice(String data) {
		BaseMsgEntity entity = gson.fromJson(data, BaseMsgEntity.class);
		return entity;
	}

	public BaseMsgEntity parseUnBindDevice(String data) {
		BaseMsgEntity entity = gson.fromJson(data, BaseMsgEntity.class);
		return entity;
	}

	public GetRecordsEntity parseHistoryRecords(String data) {
		GetRecordsEntity entity = gson.fromJson(data, GetRecordsEntity.class);
		return entity;
	}

	/**
	 * Builds the result by hand with fastjson because extData may arrive either as an object or as
	 * a string. Empty input, as WlDebugUtil judges it, returns null. Otherwise the result always
	 * has a data object and a record list, which stays empty when "data" or "recordList" is
	 * missing.
	 */
	public GetRecordsCameraEntity parseHistoryRecordsCamera(String data) {
		if(WlDebugUtil.isEmptyString(data)){
			return null;
		}
		GetRecordsCameraEntity grce = new GetRecordsCameraEntity();
		GetRecordsDataCameraEntity cbsde = new GetRecordsDataCameraEntity();
		List<HistoryRecordCameraEntity> lisHrce = new ArrayList<HistoryRecordCameraEntity>();
		// Wires the list into the entity first, so records added in the loop are already reachable
		// from grce.
		grce.setData(cbsde);
		cbsde.setRecordList(lisHrce);
		JSONObject json = JSONObject.parseObject(data);
		JSONObject jdata = json.getJSONObject("data");
		grce.setRequestId(json.getString("requestId"));
		grce.setResultCode(json.getString("resultCode"));
		grce.setResultDesc(json.getString("resultDesc"));
		// A missing data object yields a null array, which leaves len at 0 and skips the loop.
		JSONArray jrecordList = jdata != null ? jdata.getJSONArray("recordList") : null;

		int len = 0;
		if (jrecordList != null) {
			len = jrecordList.size();
		}

		HistoryRecordCameraEntity hrce = null;
		ExtDataCameraEntity edce = null;
		ExtData1Entity edce1 = null;
		JSONObject record = null;
		Object extdata = null;
		for (int i = 0; i < len; i++) {
			hrce = new HistoryRecordCameraEntity();
			edce = new ExtDataCameraEntity();
			edce1 = new ExtData1Entity();

			// Each element is cast to JSONObject, so every record in the array must be a JSON
			// object.
			record = (JSONObject) jrecordList.get(i);
			hrce.setDevID(record.getString("devID"));
			hrce.setMode(record.getInteger("mode"));

			extdata = record.get("extData");
			// String extData is left unparsed, and the record keeps an empty ExtDataCameraEntity.
			if (extdata != null && (extdata instanceof String)) {
				// 字符串形式的extData不解析
			} else if (extdata != null && extdata instanceof JSONObject) {
				edce.setBucket(((JSONObject) extdata).getString("bucket"));
				edce.setPic(((JSONObject) extdata).getString("pic"));
				edce.setVideo(((JSONObject) extdata).getString("video"));
				edce.setRegion(((JSONObject) extdata).getString("region"));
			}

			// ExtData1Entity
			JSONObject extdata1 = record.getJSONObject("extData1");
			if (extdata1 != null) {
				edce1.setBucket(extdata1.getString("bucket"));
				edce1.setRegion(extdata1.getString("region"));
			}

			hrce.setName(record.getString("name"));
			hrce.setMessageCode(record.getString("messageCode"));
			hrce.setCmd(record.getString("cmd"));
			hrce.setTime(record.getString("time"));
			hrce.setType(record.getString("type"));

			// Both extension entities are attached even when their source fields were absent, so
			// readers receive empty objects rather than null.
			hrce.setExtData(edce);
			hrce.setExtData1(edce1);

			lisHrce.add(hrce);
		}

		return grce;
	}

	public CameraBindStatusEntity parseCameraBindStatus(String data) {
		CameraBindStatusEntity cbse = gson.fromJson(data, CameraBindStatusEntity.class);
		return cbse;
	}

	public CameraBindSeedEntity parseCameraBindSeed(String data) {
		CameraBindSeedEntity cbse = gson.fromJson(data, CameraBindSeedEntity.class);
		return cbse;
	}

	public SavePairNetConfigMsgEntity parseSavePairNetConfigMsg(String data) {
		SavePairNetConfigMsgEntity spcme = gson.fromJson(data, SavePairNetConfigMsgEntity.class);
		return spcme;
	}

	public BcCameraIdEntity parseBcCameraId(String data) {
		BcCameraIdEntity bcme = gson.fromJson(data, BcCameraIdEntity.class);
		return bcme;
	}

	public LoginGwEntity parseLoginGateway(String data) {
		LoginGwEntity lge = gson.fromJson(data, LoginGwEntity.class);
		if (lge.isRequestSuccessed()) {
		}
		return lge;
	}

	/**
	 * Called by mqttTopicDecode with the text from the first brace on; it maps the envelope
	 * fields, decrypts them, and logs the plaintext.
	 */
	public String parseEncryptMessage(String data) {
		EncryptMessageEntity sde = gson.fromJson(data, EncryptMessageEntity.class);
		String decodeData = decodeData(sde);

		mm.printLog("decodeData:" + decodeData);
		return decodeData;
	}

	public DeviceMessageListEntity parseDeviceMessageList(String data) {
		DeviceMessageListEntity dmle = gson.fromJson(data, DeviceMessageListEntity.class);
		if (dmle.isRequestSuccessed()) {

		}
		return dmle;
	}

	public UserDeviceInfosEntity parseUserDeviceList(String decodeData) {
		UserDeviceInfosEntity udie = gson.fromJson(decodeData, UserDeviceInfosEntity.class);
		return udie;
	}

	/**
	 * Only successful messages are routed by cmd. For example, {"cmd":"504",...} goes to
	 * message504. A failed message returns the decoded string itself, so the return type is Object
	 * and callers must check it. Null parse results, as with "" from a failed decryption, also
	 * return the input unchanged. Unknown cmds are logged and parsed as BaseMsgEntity by
	 * messageOther.
	 */
	public Object parseBerichtenMessage(String berichenType, String decodeData) {
		BaseMsgEntity dub = gson.fromJson(decodeData, BaseMsgEntity.class);
		if (dub == null) {
			return decodeData;
		}
		String cmd = dub.getCmd();
		Object result = null;
		if (dub.isRequestSuccessed()) {
			if ("01".equals(cmd)) {
				result = message01(berichenType, decodeData);
			} else if ("15".equals(cmd)) {
				result = message15(berichenType, decodeData);
			} else if ("500".equals(cmd)) {
				result = message500(berichenType, decodeData);
			} else if ("501".equals(cmd)) {
				result = message501(berichenType, decodeData);
			} else if ("502".equals(cmd)) {
				result = message502(berichenType, decodeData);
			} else if ("503".equals(cmd)) {
				result = message503(berichenType, decodeData);
			} else if ("504".equals(cmd)) {
				result = message504(berichenType, decodeData);
			} else if ("505".equals(cmd)) {
				result = message505(berichenType, decodeData);
			} else if ("506".equals(cmd)) {
				result = message506(berichenType, decodeData);
			} else if ("507".equals(cmd)) {
				result = message507(berichenType, decodeData);
			} else if ("508".equals(cmd)) {
				result = message508(berichenType, decodeData);
			} else if ("509".equals(cmd)) {
				result = message509(berichenType, decodeData);
			} else if ("510".equals(cmd)) {
				result = message510(berichenType, decodeData);
			} else if ("511".equals(cmd)) {
				result = message511(berichenType, decodeData);
			} else if ("512".equals(cmd)) {
				result = message512(berichenType, decodeData);
			} else if ("520".equals(cmd)) {
				result = message520(berichenType, decodeData);
			} else if ("521".equals(cmd)) {
				result = message521(berichenType, decodeData);
			} else if ("bindDevice".equals(cmd)) {
				result = lockBindCameraSuccess(berichenType, decodeData);
			} else {
				String sb = berichenType + " -> undefined cmd " + cmd + ": " + decodeData;
				mm.printWarnLog(sb);
				result = messageOther(berichenType, decodeData);
			}
		} else {
			result = decodeData;
		}
		return result;
	}

	
	/**
	 *	更新设备列表
	 */
	private void flushDevice(ReportMessage500Entity entity) {
		
		boolean result;
		
		// The device is stored through the overload with an extra false argument, then looked up
		// again to build the alias for the 6007 offline notice. The notice is sent only if that
		// lookup finds the device.
		if(entity != null && entity.getMessageCode() != null && entity.getMessageCode().equals("0101022")){ //设备离线
			//更新指定设备状态
			result = SingleFactory.deu.addDevice(SingleFactory.deu.createDeviceEntity(entity,false));
			DeviceEntity e = SingleFactory.deu.getDeviceEntity(entity.getDevID());
			if(e != null){
				String devNick = DeviceTypeUtil.getInstance().getDevAlias(e.getDeviceNick(), e.getDeviceType());
				BaseCallbackListener.callbackListener(listener, true, "6007", new Object[]{devNick+SingleFactory.ctx.getString(R.string.code_device_offline)});
			}
		}else{
			result = SingleFactory.deu.addDevice(SingleFactory.deu.createDeviceEntity(entity));
		}
		// 6006 is reported only when addDevice returns true, whichever branch stored the device.
		if (result) {
			BaseCallbackListener.callbackListener(listener, true, "6006");
		}

		// While a camera binding is pending, the first 500 report from a camera id clears the flag
		// and sends 6120, so one binding yields a single 6120 from here.
		if (ContentManageCenter.isBindingCamera) {
			if(DeviceTypeUtil.getInstance().getCameraForId(entity.getDevID())){ //摄像机 
				ContentManageCenter.isBindingCamera = false;
				BaseCallbackListener.callbackListener(listener, false, "6120");
			}
		}
	}


	public ReportMessage01Entity message01(String berichenType, String decodeData) {
		ReportMessage01Entity dub = gson.fromJson(decodeData, ReportMessage01Entity.class);
		return dub;
	}

	public ReportMessage15Entity message15(String berichenType, String decodeData) {
		ReportMessage15Entity dub = gson.fromJson(decodeData, ReportMessage15Entity.class);
		return dub;
	}

	/**
	 * flushDevice runs before the success check, so the device store is updated for every parsed
	 * 500 report. Doorbell and PIR message codes then raise 6031 with the device id and a "bell"
	 * or "_PIR" tag.
	 */
	public ReportMessage500Entity message500(String berichenType, String decodeData) {
		ReportMessage500Entity dub = gson.fromJson(decodeData, ReportMessage500Entity.class);
		flushDevice(dub);
		if (dub.isRequestSuccessed()) {
			dub.setBerichthType(berichenType);
			if(RegexUtils.isValid("0104021", dub.getMessageCode())){ //门铃
				BaseCallbackListener.callbackListener(listener, false, "6031", new Object[]{dub.getDevID(),"bell"});
			}else if(RegexUtils.isValid("0104031", dub.getMessageCode())||RegexUtils.isValid("0104011", dub.getMessageCode())){ //人体红外
				BaseCallbackListener.callbackListener(listener, false, "6031", new Object[]{dub.getDevID(),"_PIR"});
			}
			List<EndpointEntity> listE = dub.getEndpoints();
			List<AttributeEntity> lists = null;
			if (!WlDebugUtil.isEmptyObject(listE)) {
				for (EndpointEntity medp : listE) {
					List<ClusterEntity> listC = medp.getClusters();
					for (ClusterEntity mece : listC) {
						lists = mece.getAttributes();
						for (AttributeEntity mae : lists) {
							// Each attribute is stamped with the message's device id, gateway id
							// and extData, so getAttributeMessageMeaning can interpret it without
							// the parent message.
							mae.setDevID(dub.getDevID());
							mae.setGwID(dub.getGwID());
							mae.setExtData(dub.getExtData());
							String msg = cem.getAttributeMessageMeaning(mae);
							mm.printWarnLog(dub.getBerichthType() + "->" + msg);
						}
					}
				}
			}
		}
		return dub;
	}

	public ReportMessage501Entity message501(String berichenType, String decodeData) {
		ReportMessage501Entity dub = gson.fromJson(decodeData, ReportMessage501Entity.class);
		if (dub.isRequestSuccessed()) {
			dub.setBerichthType(berichenType);
			// A retCode of 0 sends nothing; any other code is reported as 6124 with the device id
			// and the text from getCmd501CodeMeaning.
			int code = dub.getRetCode();
			ControllerEventMessage obj = new ControllerEventMessage();
			String devId = dub.getDevID();
			String msg = obj.getCmd501CodeMeaning(code);
			if(code != 0){
				BaseCallbackListener.callbackListener(listener, true, "6124", new Object[]{dub.getDevID(),msg});
			}
		}
		return dub;
	}

	public ReportMessage502Entity message502(String berichenType, String decodeData) {
		ReportMessage502Entity dub = gson.fromJson(decodeData, ReportMessage502Entity.class);
		if (dub.isRequestSuccessed()) {
			String mode = dub.getMode();
			WeakReference<ControllerEventMessage> cemr = new WeakReference<ControllerEventMessage>(new ControllerEventMessage());
			// Only a mode that passes RegexUtils.isValid against "3" is reported, as 6111 with the
			// delete-success text.
			if(RegexUtils.isValid("3", mode)){
				BaseCallbackListener.callbackListener(listener, true, "6111", new Object[]{dub.getDevID(), SingleFactory.ctx.getString(R.string.common_delete_success)});
			}
		}
		return dub;
	}

	public ReportMessage503Entity message503(String berichenType, String decodeData) {
		ReportMessage503Entity dub = gson.fromJson(decodeData, ReportMessage503Entity.class);
		return dub;
	}

	/**
	 * The scene map is cleared only when data is present, so a 504 without data keeps the previous
	 * scenes. A new list replaces the old one instead of merging, and a repeated sceneID keeps the
	 * later entry: sceneID "12" lands under "scene12". 6125 is sent in every case, with the whole
	 * entity.
	 */
	public ReportMessage504Entity message504(String berichenType, String decodeData) {
		ReportMessage504Entity dub = gson.fromJson(decodeData, ReportMessage504Entity.class);
		// 场景列表存入 ContentManageCenter.scenes，键为 "scene" + 场景ID
		if (dub.getData() != null) {
			ContentManageCenter.scenes.clear();
			for (Data504Entity scene : dub.getData()) {
				SceneInfo si = new SceneInfo();
				si.setGwID(dub.getGwID());
				si.setSceneID(scene.getSceneID());
				si.setName(scene.getName());
				si.setIcon(scene.getIcon());
				si.setStatus(scene.getStatus());
				ContentManageCenter.scenes.put("scene" + scene.getSceneID(), si);
			}
		}
		BaseCallbackListener.callbackListener(listener, false, "6125" ,new Object[]{dub.getDevID(),dub});
		return dub;
	}

	public ReportMessage505Entity message505(String berichenType, String decodeData) {
		ReportMessage505Entity dub = gson.fromJson(decodeData, ReportMessage505Entity.class);
		return dub;
	}

	public ReportMessage506Entity message506(String berichenType, String decodeData) {
		ReportMessage506Entity dub = gson.fromJson(decodeData, ReportMessage506Entity.class);
		return dub;
	}

	public ReportMessage507Entity message507(String berichenType, String decodeData) {
		ReportMessage507Entity dub = gson.fromJson(decodeData, ReportMessage507Entity.class);
		return dub;
	}

	public ReportMessage508Entity message508(String berichenType, String decodeData) {
		ReportMessage508Entity dub = gson.fromJson(decodeData, ReportMessage508Entity.class);
		return dub;
	}
	
	/**
	 * Unlike message500, this does not check for success. Data "0" sends 6127 and "-1" sends 6128,
	 * each with the gateway id, the meaning text and the entity; other values send nothing.
	 */
	public ReportMessage509Entity message509(String berichenType, String decodeData) {
		ReportMessage509Entity dub = gson.fromJson(decodeData, ReportMessage509Entity.class);
		ControllerEventMessage obj = new ControllerEventMessage();
		String devId = dub.getDevID();
		String msg = obj.getCmd509CodeMeaning(dub.getData());
		if(RegexUtils.isValid("0", dub.getData())){
			BaseCallbackListener.callbackListener(listener, false, "6127", new Object[]{dub.getGwID(), msg, dub});
		}else if(RegexUtils.isValid("-1", dub.getData())){
			BaseCallbackListener.callbackListener(listener, false, "6128", new Object[]{dub.getGwID(), msg, dub});
		}
		return dub;
	}

	public ReportMessage510Entity message510(String berichenType, String decodeData) {
		ReportMessage510Entity dub = gson.fromJson(decodeData, ReportMessage510Entity.class);
		// Storing this device also clears the global gateway-device-list flag; the stored list is
		// reported as 6006 (device list updated), as flushDevice reports a new device.
		if (SingleFactory.deu.addDevice(SingleFactory.deu.createDeviceEntity(dub))) {
			BaseCallbackListener.callbackListener(listener, false, "6006");
		}
		// Runs after the add attempt whatever addDevice returned.
		ContentManageCenter.isGetGwDevList = false;
		return dub;
	}

	public ReportMessage511Entity message511(String berichenType, String decodeData) {
		ReportMessage511Entity dub = gson.fromJson(decodeData, ReportMessage511Entity.class);
		return dub;
	}

	/**
	 * cmd 512 is read as a GatewayEntity, not a report entity. 6126 always carries an empty
	 * message text along with the gateway id and the entity.
	 */
	public GatewayEntity message512(String berichenType, String decodeData) {
		GatewayEntity dub = gson.fromJson(decodeData, GatewayEntity.class);
		String msg = "";
		BaseCallbackListener.callbackListener(listener, false, "6126", new Object[]{dub.getGwID(),msg,dub});
		return dub;
	}
	
	/**
	 * 用户变更状态
	 */
	public ReportMessage520Entity message520(String berichenType, String decodeData) {
		// The user list is updated from this message before the code is read. 6118 is then sent
		// every time, with the text from getCmd520CodeMeaning.
		ReportMessage520Entity dub = gson.fromJson(decodeData, ReportMessage520Entity.class);
		SingleFactory.uu.getUserlist(dub);
		int code = dub.getData().getCode();
		ControllerEventMessage obj = new ControllerEventMessage();
		String devId = dub.getDevID();
		String msg = obj.getCmd520CodeMeaning(code);
		BaseCallbackListener.callbackListener(listener, false, "6118", new Object[]{dub.getDevID(),msg,dub});
		return dub;
	}

	public ReportMessage521Entity message521(String berichenType, String decodeData) {
		ReportMessage521Entity dub = gson.fromJson(decodeData, ReportMessage521Entity.class);
		return dub;
	}
	
	public LockBindCameraEntity lockBindCameraSuccess(String berichenType, String decodeData) {
		// The entity itself, not an Object array, is passed with 6120, the same code flushDevice
		// sends when a camera appears during binding.
		LockBindCameraEntity lbce = gson.fromJson(decodeData, LockBindCameraEntity.class);// 绑定摄像机成功
		BaseCallbackListener.callbackListener(listener, true, "6120", lbce);
		return lbce;
	}

	/**
	 * 不处理的消息
	 */
	public BaseMsgEntity messageOther(String berichenType, String decodeData) {
		// Empty input returns null without calling Gson; otherwise the text is read only for the
		// common BaseMsgEntity fields.
		BaseMsgEntity dub = null;
		if (WlDebugUtil.isEmptyString(decodeData)) {
			return dub;
		}
		dub = gson.fromJson(decodeData, BaseMsgEntity.class);

		return dub;
	}

	public BaseErrEntity parseBaseErr(String decodeData) {
		BaseErrEntity dube = null;
		// Used for error replies; like the parsers around it, it only maps fields and has no side
		// effects.
		dube = gson.fromJson(decodeData, BaseErrEntity.class);
		return dube;
	}

	public UserInfoEntity parseAccountInfomation(String decodeData) {
		UserInfoEntity dub = gson.fromJson(decodeData, UserInfoEntity.class);
		return dub;
	}
	
	public AliCloudSecuritKeyEntity parseAliCloudSecuritKey(String decodeData) {
		AliCloudSecuritKeyEntity dub = gson.fromJson(decodeData, AliCloudSecuritKeyEntity.class);
		return dub;
	}

	public GetBindRelationshipEntity parseGetBindRelationship(String decodeData) {
		GetBindRelationshipEntity dub = gson.fromJson(decodeData, GetBindRelationshipEntity.class);
		return dub;
	}

	/**
	 * Plain mapping of a firmware version reply; no state is updated here.
	 */
	public VersionEntity parseOnlineFirewareVersion(String decodeData) {
		VersionEntity dub = gson.fromJson(decodeData, VersionEntity.class);
		return dub;
	}

	public GetDevInfoEntity parseGetDevInfo(String decodeData) {
		GetDevInfoEntity dub = gson.fromJson(decodeData, GetDevInfoEntity.class);
		return dub;
	}

	public GetMonitorEntity parseGetMonitor(String decodeData) {
		GetMonitorEntity dub = gson.fromJson(decodeData, GetMonitorEntity.class);
		return dub;
	}
}
