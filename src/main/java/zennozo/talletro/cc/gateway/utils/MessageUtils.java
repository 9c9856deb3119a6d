/*
 * Turns gateway history records into MessageEntity objects and groups them for display. There are
 * three sources: a JSON array string parsed key by key, and two record entity trees, one for
 * devices and one for cameras. Each source is filtered to the day in searchDate and split into
 * "Bc", "Bg" and "Other" lists by epType. V6 records also get a msgAction array built from their
 * message code, device type and ext data through MessageUtilsBc helpers. The static fields are
 * overwritten on every parse call and are shared by all callers, so they keep the values from the
 * last object parsed.
 */
package zennozo.talletro.cc.gateway.utils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talletro.gs.assist.RegexUtils;
import com.talletro.gs.assist.StringUtil;
import com.talletro.gs.assist.WlDebugUtil;
import com.talletro.gs.entity.EndpointEntity;
import com.talletro.gs.entity.GetRecordsCameraEntity;
import com.talletro.gs.entity.GetRecordsEntity;
import com.talletro.gs.entity.HistoryRecordCameraEntity;
import com.talletro.gs.entity.HistoryRecordEntity;
import com.talletro.gs.factory.SingleFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zennozo.talletro.cc.cateye.entity.BaseEntity;
import zennozo.talletro.cc.cateye.utils.Utils;
import zennozo.talletro.cc.cateye.view.photoview.log.LogManager;
import zennozo.talletro.cc.gateway.entity.MessageEntity;
import zennozo.talletro.cc.gateway.utils.message.MessageUtilsBc;
import zennozo.talletro.cc.gateway.utils.message.MessageUtilsBg;

/**
 * 对Msg 的处理
 */
public class MessageUtils extends BaseEntity {
	private static String cmd;
	private static String gwID;
	private static String gwName;
	private static String devID;
	private static String type;
	private static String name;
	private static String ep;
	private static String epType;

	private static String epName;
	private static String epData;
	private static String epStatus;
	private static String epMsg;
	private static String roomName;
	private static String time;
	private static String msgType;
	private static String createDate;

	/**
	 * Each key is read in its own try block. A failure on one key logs it, leaves that setter
	 * uncalled and lets the remaining keys continue. A null jo yields an empty entity, never null.
	 */
	public static MessageEntity parse(JSONObject jo) {
		MessageEntity me = new MessageEntity();
		if (jo != null) {
			try {
				cmd = jo.getString("cmd");
				me.setCmd(cmd);
			} catch (Exception e) {
				LogManager.getLogger()
						.e(Utils.logPlug(), "cmd is excetion");
			}
			try {
				gwID = jo.getString("gwID");
				me.setGwID(gwID);
			} catch (Exception e) {
				LogManager.getLogger()
						.e(Utils.logPlug(), "gwID is excetion");
			}
			try {
				gwName = jo.getString("gwName");
				me.setGwName(gwName);
			} catch (Exception e) {
				LogManager.getLogger()
						.e(Utils.logPlug(), "gwName is excetion");
			}
			try {
				devID = jo.getString("devID");
				me.setDevID(devID);
			} catch (Exception e) {
				LogManager.getLogger()
						.e(Utils.logPlug(), "devID is excetion");
			}
			try {
				type = jo.getString("type");
				me.setType(type);
			} catch (Exception e) {
				LogManager.getLogger()
						.e(Utils.logPlug(), "type is excetion");
			}
			try {
				name = jo.getString("name");
				me.setName(name);
			} catch (Exception e) {
				LogManager.getLogger()
						.e(Utils.logPlug(), "name is excetion");
			}
			try {

				ep = jo.getString("ep");
				me.setEp(ep);
			} catch (Exception e) {
				LogManager.getLogger().e(Utils.logPlug(),
						"ep is excetion");
			}
			try {
				epType = jo.getString("epType");
				me.setEpType(epType);
			} catch (Exception e) {
				LogManager.getLogger().e(Utils.logPlug(),
						"epType is excetion");
			}
			try {
				epName = jo.getString("epName");
				me.setEpName(epName);
			} catch (Exception e) {
				LogManager.getLogger().e(Utils.logPlug(),
						"epName is excetion");
			}
			try {
				epData = jo.getString("epData");
				me.setEpData(epData);
			} catch (Exception e) {
				LogManager.getLogger().e(Utils.logPlug(),
						"epData is excetion");
			}
			try {
				epStatus = jo.getString("epStatus");
				me.setEpStatus(epStatus);
			} catch (Exception e) {
				LogManager.getLogger().e(Utils.logPlug(),
						"epStatus is excetion");
			}
			try {
				epMsg = jo.getString("epMsg");
				me.setEpMsg(epMsg);
			} catch (Exception e) {
				LogManager.getLogger().e(Utils.logPlug(),
						"epMsg is excetion");
			}
			try {
				roomName = jo.getString("roomName");
				me.setRoomName(roomName);
			} catch (Exception e) {
				LogManager.getLogger().e(Utils.logPlug(),
						"roomName is excetion");
			}
			try {
				time = jo.getString("time");
				me.setTime(time);
			} catch (Exception e) {
				LogManager.getLogger().e(Utils.logPlug(),
						"time is excetion");
			}
			try {
				msgType = jo.getString("msgType");
				me.setMsgType(msgType);
			} catch (Exception e) {
				LogManager.getLogger().e(Utils.logPlug(),
						"msgType is excetion");
			}
			try {
				createDate = jo.getString("createDate");
				me.setCreateDate(createDate);
			} catch (Exception e) {
				LogManager.getLogger().e(Utils.logPlug(),
						"createDate is excetion");
			}
		}
		return me;
	}

	/**
	 * Returns an empty map for null, empty or "[]" input. Any other input yields exactly the three
	 * keys "Bc", "Bg" and "Other", even when some lists stay empty.
	 */
	public static Map<String, List<MessageEntity>> getDeviceCategoryMap(String json, String searchDate) {
		Map<String, List<MessageEntity>> mapCategory = new HashMap<>();
		if (!StringUtil.isNullOrEmpty(json) && !"[]".equals(json)) {
			List<MessageEntity> listBc = new ArrayList<>();
			List<MessageEntity> listBg = new ArrayList<>();
			List<MessageEntity> listOther = new ArrayList<>();
			if (!StringUtil.isNullOrEmpty(json)) {
				JSONArray ja = JSONArray.parseArray(json);
				for (int i = 0; i < ja.size(); i++){
					JSONObject jo = ja.getJSONObject(i);
					MessageEntity me = parse(jo);
					if (me != null) {
						String date = me.getCreateDate();
						// The day is the text before the first space of createDate. For example,
						// "day time" gives "day". A value with no space, or an empty one, becomes
						// "", so it only matches an empty searchDate.
						date = StringUtil.isNullOrEmpty(date) ? "" : (date.split(" ").length > 1 ? date.split(" ")[0] : "");
						// compareTo returning 0 means the two strings are equal, so only records
						// from exactly that day are kept.
						if(searchDate.compareTo(date) == 0){
							// An entry with no epType goes to "Other".
							switch (me.getEpType() == null ? "" : me.getEpType()) {
								case "Bc":
									listBc.add(me);
									break;
								case "Bg":
									listBg.add(me);
									break;
								default:
									listOther.add(me);
									break;
							}
						}
					}
				}
			}
			// The keys are filled after the loop, so a caller always gets all three lists
			// together.
			mapCategory.put("Bc", listBc);
			mapCategory.put("Bg", listBg);
			mapCategory.put("Other", listOther);
		}
		return mapCategory;
	}

    //v6的历史记录解析
	public static Map<String, List<MessageEntity>> getDeviceCategoryMapV6(GetRecordsEntity entity, String searchDate,String msgType) {
		// Returns an empty map when entity or its record list is null. Otherwise it works like
		// getDeviceCategoryMap, but each record is converted by createMessageEntity instead of
		// being parsed from JSON.
		Map<String, List<MessageEntity>> mapCategory = new HashMap<>();
		if(entity != null && entity.getData().getRecordList() != null){
			List<HistoryRecordEntity> list = entity.getData().getRecordList();
			List<MessageEntity> listBc = new ArrayList<>();
			List<MessageEntity> listBg = new ArrayList<>();
			List<MessageEntity> listOther = new ArrayList<>();
			for(HistoryRecordEntity hre : list){
				MessageEntity me = createMessageEntity(hre,msgType);
				if (me != null) {
					String date = me.getCreateDate();
					date = StringUtil.isNullOrEmpty(date) ? "" : (date.split(" ").length > 1 ? date.split(" ")[0] : "");
					if(searchDate.compareTo(date) == 0){
						// epType here is the record's type, copied in createMessageEntity, so
						// grouping follows the device type.
						switch (me.getEpType()) {
							case "Bc":
								listBc.add(me);
								break;
							case "Bg":
								listBg.add(me);
								break;
							default:
								listOther.add(me);
								break;
						}
					}
				}
			}
			mapCategory.put("Bc", listBc);
			mapCategory.put("Bg", listBg);
			mapCategory.put("Other", listOther);
		}
		return mapCategory;
	}



    //查询视频的获取历史记录
	public static Map<String, List<MessageEntity>> getCameraDeviceCategoryMapV6(
            GetRecordsCameraEntity entity, String searchDate, String messageType) {
		// Same grouping as getDeviceCategoryMapV6, but camera records go through
		// createCameraMessageEntity, which builds msgAction from the camera's video and picture
		// data.
		Map<String, List<MessageEntity>> mapCategory = new HashMap<>();
		if(entity != null && entity.getData().getRecordList() != null){
			List<HistoryRecordCameraEntity> list = entity.getData().getRecordList();
			List<MessageEntity> listBc = new ArrayList<>();
			List<MessageEntity> listBg = new ArrayList<>();
			List<MessageEntity> listOther = new ArrayList<>();
			for(HistoryRecordCameraEntity hre : list){
				MessageEntity me = createCameraMessageEntity(hre,messageType);
				if (me != null) {
					String date = me.getCreateDate();
					date = StringUtil.isNullOrEmpty(date) ? "" : (date.split(" ").length > 1 ? date.split(" ")[0] : "");
					if(searchDate.compareTo(date) == 0){
						switch (me.getEpType()) {
							case "Bc":
								listBc.add(me);
								break;
							case "Bg":
								listBg.add(me);
								break;
							default:
								listOther.add(me);
								break;
						}
					}
				}
			}
			mapCategory.put("Bc", listBc);
			mapCategory.put("Bg", listBg);
			mapCategory.put("Other", listOther);
		}
		return mapCategory;
	}


	/**
	 * 按设备类型获取消息分类
	 */
	public static Map<String, List<MessageEntity>> getMsgCategoryList(List<MessageEntity> mes, String devType) {
		// A null list gives an empty map. Only "Bg" is routed to MessageUtilsBg; "Bc" and every
		// other type use MessageUtilsBc.
		Map<String, List<MessageEntity>> map = new HashMap<>();
		if (mes != null) {
			switch (devType) {
				case "Bc":
					map.putAll(MessageUtilsBc.getMsgCategoryListV6(mes));
					break;
				case "Bg":
					map.putAll(MessageUtilsBg.getMsgCategoryListV6(mes));
					break;
				default:
					map.putAll(MessageUtilsBc.getMsgCategoryListV6(mes));
					break;
			}
		}
		return map;
	}
	//非视频的V6历史记录转MessageEntity
	public static MessageEntity createMessageEntity(HistoryRecordEntity info, String messageType) {
		// Fields that the record does not supply (room, picture, video, epData, msgType, ep) are
		// set to "" rather than left unset.
		MessageEntity entity = new MessageEntity();
		entity.setName(info.getName());
		entity.setTime(info.getTime());
		entity.setGwName(info.getGwName());
		entity.setRoomName("");
		entity.setType(info.getType());
		entity.setGwID(info.getGwID());
		entity.setDevID(info.getDevID());
		entity.setCmd(info.getCmd());
		entity.setEpMsg(info.getMessageCode());
		//缩略图
		entity.setPicPath("");
		// Only the first endpoint is used. With no endpoints, epName and epStatus stay at the
		// entity's defaults.
		if (info.getEndpoints() != null && info.getEndpoints().size() > 0) {
			entity.setEpName(info.getEndpoints().get(0).getEndpointName());
			// Appending "" turns the status into its string form whatever its type.
			entity.setEpStatus(info.getEndpoints().get(0).getEndpointStatus() + "");
		}
		entity.setVideoPath("");
		// epType is copied from the device type because the category maps switch on epType.
		entity.setEpType(info.getType());
		// The action array's length depends on the branch taken: empty, two, three or four
		// entries, as built by getMsgActionForCode.
		entity.setMsgAction(getMsgActionForCode(info,messageType));
		entity.setEpData("");
		entity.setMsgType("");
		entity.setEp("");
		return entity;

	}

	//视频的V6历史记录转MessageEntity
	public static MessageEntity createCameraMessageEntity(
            HistoryRecordCameraEntity info, String messageType) {
		// Mirrors createMessageEntity for camera records. The only difference is that msgAction
		// comes from getCameraMsgActionForCode.
		MessageEntity entity = new MessageEntity();
		entity.setName(info.getName());
		entity.setTime(info.getTime());
		entity.setGwName(info.getGwName());
		entity.setRoomName("");
		entity.setType(info.getType());
		entity.setGwID(info.getGwID());
		entity.setDevID(info.getDevID());
		entity.setCmd(info.getCmd());
		entity.setEpMsg(info.getMessageCode());
		//缩略图
		entity.setPicPath("");
		if (info.getEndpoints() != null && info.getEndpoints().size() > 0) {
			entity.setEpName(info.getEndpoints().get(0).getEndpointName());
			entity.setEpStatus(info.getEndpoints().get(0).getEndpointStatus() + "");
		}
		entity.setVideoPath("");
		entity.setEpType(info.getType());
		entity.setMsgAction(getCameraMsgActionForCode(info,messageType));
		entity.setEpData("");
		entity.setMsgType("");
		entity.setEp("");
		return entity;
	}
	//获取消息具体视频或者图片地址
	private static String[] getMsgAction(HistoryRecordEntity info,String msgType) {
		// A Bc lock with ext data that does not contain "#$", or a camera with any ext data, gets
		// a four-slot array that parseCloudMedia fills from the ext data. Every other record gets
		// [category, content, number].
		if (DeviceTypeUtil.getInstance().getLockBc(info.getType()) && !WlDebugUtil.isEmptyString(info.getExtData()) && !info.getExtData().contains("#$")) {
			String[] cmds = new String[4];
			MessageUtilsBc.parseCloudMedia(SingleFactory.ctx, cmds, info.getExtData(),msgType);
			return cmds;
		}else if(DeviceTypeUtil.getInstance().getCamera(info.getType()) && !WlDebugUtil.isEmptyString(info.getExtData())){
			String[] cmds = new String[4];
			MessageUtilsBc.parseCloudMedia(SingleFactory.ctx, cmds, info.getExtData(),msgType);
			return cmds;
		}else {
			String[] arr = getContent(info);
			// getContent leaves both of its slots null when the record has no endpoints, so
			// content and extractNumber can be null here, not "".
			String content = (arr != null && arr.length > 0) ? arr[0] : "";
			String extractNumber = arr != null && arr.length > 1 ? arr[1] : "";
			return new String[] { MessageUtilsBc.makeMsgCategory(info,msgType), content,
					extractNumber };
		}
	}

	//获取消息具体视频或者图片地址,视频的点击更多进入
	private static String[] getCameraMsgAction(
            HistoryRecordCameraEntity info, String messageType) {
		// For a camera with ext data, the video name is preferred and the picture name is the
		// fallback. The chosen name is handed to parseCameraCloudMedia to fill four slots.
		if(DeviceTypeUtil.getInstance().getCamera(info.getType()) && !WlDebugUtil.isEmptyObject(info.getExtData())){
			String[] cmds = new String[4];
			String videoName = info.getExtData().getVideo();
			String picName = info.getExtData().getPic();
			picName = WlDebugUtil.isEmptyString(picName) ? "" : picName;
			// For example, video "" with picture "p" passes "p", while video "v" passes "v"
			// whatever the picture is. If both are empty, "" is passed.
			MessageUtilsBc.parseCameraCloudMedia(SingleFactory.ctx, cmds, WlDebugUtil.isEmptyString(videoName) ? picName : videoName,messageType);
			return cmds;
		}else {
			// Without camera ext data, the result is [category, meaning of the first endpoint's
			// attribute], or [category, ""] when there are no endpoints.
			String[] cmds = new String[2];
			cmds[0] = MessageUtilsBc.makeCameraMsgCategory(info, messageType);
			cmds[1] = (info.getEndpoints() != null && info.getEndpoints().size() > 0) ?
					SingleFactory.cem.getAttributeMessageMeaning(info.getEndpoints().get(0),false) : "";
			return cmds;
		}
	}

	/**
	 * A null record or an empty message code yields an empty array.
	 */
	private static String[] getMsgActionForCode(HistoryRecordEntity info, String msgType) {
		if (info != null
				&& !WlDebugUtil.isEmptyString(info.getMessageCode())) {
			// A message code matched by the pattern with its two alternatives, or any camera-type
			// record, is sent to getMsgAction for media parsing. Other records get the
			// three-element text form directly.
			if (RegexUtils.isValid("0103061|0103071", info.getMessageCode())
					|| DeviceTypeUtil.getInstance().getCamera(info.getType())) {
				return getMsgAction(info, msgType);
			} else {
                // This builds the same [category, content, number] shape as the final branch of
                // getMsgAction.
                String[] arr = getContent(info);
                String content = (arr != null && arr.length > 0) ? arr[0] : "";
                String extractNumber = arr != null && arr.length > 1 ? arr[1] : "";
                return new String[] { MessageUtilsBc.makeMsgCategory(info,msgType), content,
                        extractNumber };
            }
		}
		// The empty array is what callers see for records without a message code.
		return new String[] {};
	}

	private static String[] getCameraMsgActionForCode(
            HistoryRecordCameraEntity info, String messageType) {
		if (info != null
				&& !WlDebugUtil.isEmptyString(info.getMessageCode())) {
			// 特定消息码或摄像头设备时解析媒体信息
			if (RegexUtils.isValid("0103061|0103071", info.getMessageCode())
					|| DeviceTypeUtil.getInstance().getCamera(info.getType())) {
				// Camera counterpart of getMsgActionForCode. Its text fallback has two elements
				// instead of three, because no alias number is added.
				return getCameraMsgAction(info, messageType);
			} else {
				return new String[] {
						MessageUtilsBc.makeCameraMsgCategory(info, messageType),
						(info.getEndpoints() != null && info.getEndpoints()
								.size() > 0) ? SingleFactory.cem.getAttributeMessageMeaning(info.getEndpoints()
								.get(0),false) : "" };
			}
		}
		return new String[] {};

	}
	/**
	 * Builds [alias + "\n" + attribute meaning, second alias] from the first endpoint and
	 * SingleFactory.cem. For example, aliases ["A","N"] give ["A\n<meaning>", "N"]. With a null
	 * record or no endpoints, both slots stay null.
	 */
	private static String[] getContent(HistoryRecordEntity info) {
		String[] content = new String[2];
		if (info != null
				&& info.getEndpoints() != null
				&& info.getEndpoints().size() > 0) {
			EndpointEntity endpoint = info.getEndpoints().get(0);
			String[] arr = SingleFactory.cem.getUserAlias(info);
			content[0] = (arr != null && arr.length > 0 ? arr[0] : "")
					+ "\n"
					+ SingleFactory.cem.getAttributeMessageMeaning(endpoint,false);
			// The second slot is set only when getUserAlias returns at least two entries;
			// otherwise it stays null.
			if (arr != null && arr.length > 1)
				content[1] = arr[1];
		}
		return content;
	}

}
