/*
 * Turns gateway message JSON into MessageEntity objects, keeps those created on one day and groups
 * them by endpoint type, then classifies each message by the hex code at the start of its epData.
 * getDeviceCategoryMap parses a JSON array through parse, filters entries by the day part of
 * createDate and buckets them under "Bc", "Bg" and "Other". getMsgCategoryList then runs
 * getMsgAction on each entity's epData, stores the resulting array on the entity, and buckets
 * entities into status, alarm and bell lists by the array's first slot. getMsgAction and its two
 * helpers read localized strings from the application context, so the application must already
 * exist. parse also copies every value into static fields that all callers share.
 */
package zennozo.talletro.cc.gateway.utils.message;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talletro.gs.assist.StringUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zennozo.talletro.cc.cateye.activity.MainApplication;
import zennozo.talletro.cc.cateye.entity.BaseEntity;
import zennozo.talletro.cc.cateye.utils.Utils;
import zennozo.talletro.cc.cateye.view.photoview.log.LogManager;
import zennozo.talletro.cc.gateway.entity.MessageEntity;
import zennozo.talletro.cloud.home.R;

/**
 * Only static members are declared here, and none of the shown methods read inherited instance
 * state.
 */
public class MessageUtilsBx extends BaseEntity {
    /**
     * These static fields hold whatever values the latest parse call read and are overwritten on
     * every call, so they are shared across all callers and threads; the methods here read results
     * from the returned entity, never from these fields.
     */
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
     * 解析json对象
     */
    public static MessageEntity parse(JSONObject jo) {
        // A new entity is returned even for null input, in which case no setter runs and every
        // field keeps its default.
        MessageEntity me = new MessageEntity();
        if (jo != null) {
            // Each key is read in its own try block, so one failing read is logged and skipped
            // without stopping the reads that follow.
            try {
                cmd = jo.getString("cmd");
                me.setCmd(cmd);
            } catch (Exception e) {
                LogManager.getLogger().e(Utils.logPlug(), "cmd is excetion");
            }
            try {
                gwID = jo.getString("gwID");
                me.setGwID(gwID);
            } catch (Exception e) {
                LogManager.getLogger().e(Utils.logPlug(), "gwID is excetion");
            }
            try {
                gwName = jo.getString("gwName");
                me.setGwName(gwName);
            } catch (Exception e) {
                LogManager.getLogger().e(Utils.logPlug(), "gwName is excetion");
            }
            try {
                devID = jo.getString("devID");
                me.setDevID(devID);
            } catch (Exception e) {
                LogManager.getLogger().e(Utils.logPlug(), "devID is excetion");
            }
            try {
                type = jo.getString("type");
                me.setType(type);
            } catch (Exception e) {
                LogManager.getLogger().e(Utils.logPlug(), "type is excetion");
            }
            try {
                name = jo.getString("name");
                me.setName(name);
            } catch (Exception e) {
                LogManager.getLogger().e(Utils.logPlug(), "name is excetion");
            }
            try {
                ep = jo.getString("ep");
                me.setEp(ep);
            } catch (Exception e) {
                LogManager.getLogger().e(Utils.logPlug(), "ep is excetion");
            }
            try {
                epType = jo.getString("epType");
                me.setEpType(epType);
            } catch (Exception e) {
                LogManager.getLogger().e(Utils.logPlug(), "epType is excetion");
            }
            try {
                epName = jo.getString("epName");
                me.setEpName(epName);
            } catch (Exception e) {
                LogManager.getLogger().e(Utils.logPlug(), "epName is excetion");
            }
            try {
                epData = jo.getString("epData");
                me.setEpData(epData);
            } catch (Exception e) {
                LogManager.getLogger().e(Utils.logPlug(), "epData is excetion");
            }
            try {
                epStatus = jo.getString("epStatus");
                me.setEpStatus(epStatus);
            } catch (Exception e) {
                LogManager.getLogger().e(Utils.logPlug(), "epStatus is excetion");
            }
            try {
                epMsg = jo.getString("epMsg");
                me.setEpMsg(epMsg);
            } catch (Exception e) {
                LogManager.getLogger().e(Utils.logPlug(), "epMsg is excetion");
            }
            try {
                roomName = jo.getString("roomName");
                me.setRoomName(roomName);
            } catch (Exception e) {
                LogManager.getLogger().e(Utils.logPlug(), "roomName is excetion");
            }
            try {
                time = jo.getString("time");
                me.setTime(time);
            } catch (Exception e) {
                LogManager.getLogger().e(Utils.logPlug(), "time is excetion");
            }
            try {
                msgType = jo.getString("msgType");
                me.setMsgType(msgType);
            } catch (Exception e) {
                LogManager.getLogger().e(Utils.logPlug(), "msgType is excetion");
            }
            try {
                createDate = jo.getString("createDate");
                me.setCreateDate(createDate);
            } catch (Exception e) {
                LogManager.getLogger().e(Utils.logPlug(), "createDate is excetion");
            }
        }
        return me;
    }

    /**
     * 取出指定日期（默认今天）的消息，按设备类型Bc、Bg、其它分类
     */
    public static Map<String, List<MessageEntity>> getDeviceCategoryMap(String json, String searchDate) {

        Map<String, List<MessageEntity>> mapCategory = new HashMap<String, List<MessageEntity>>();
        // Null, empty or "[]" input returns a map with no keys at all, while any other input
        // yields all three keys "Bc", "Bg" and "Other", each possibly with an empty list; callers
        // have to handle both shapes.
        if (!StringUtil.isNullOrEmpty(json) && !"[]".equals(json)) {
            List<MessageEntity> listBc = new ArrayList<MessageEntity>();
            List<MessageEntity> listBg = new ArrayList<MessageEntity>();
            List<MessageEntity> listOther = new ArrayList<MessageEntity>();
            if (!StringUtil.isNullOrEmpty(json)) {
                JSONArray ja = JSONArray.parseArray(json);
                // The default is today's date as yyyy-MM-dd, and the match below is a plain string
                // comparison, so the day part of createDate must use exactly this pattern.
                if (StringUtil.isNullOrEmpty(searchDate)) {
                    DateFormat df2 = new SimpleDateFormat("yyyy-MM-dd");
                    searchDate = df2.format(new Date());
                }
                for (int i = 0; i < ja.size(); i++) {
                    JSONObject jo = ja.getJSONObject(i);
                    MessageEntity me = parse(jo);
                    if (me != null) {
                        String date = me.getCreateDate();
                        // Only the text before the first space counts as the day, so "yyyy-MM-dd
                        // HH:mm:ss" reduces to "yyyy-MM-dd"; a createDate with no space, or a
                        // missing one, becomes "" and so never matches a non-empty searchDate.
                        if (StringUtil.isNullOrEmpty(date)) {
                            date = "";
                        } else if (date.split(" ").length > 1) {
                            date = date.split(" ")[0];
                        } else {
                            date = "";
                        }
                        if (searchDate.compareTo(date) == 0) {
                            // A null epType is switched on as "", and matching is case-sensitive,
                            // so both a missing type and "bc" land in Other.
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
            mapCategory.put("Bc", listBc);
            mapCategory.put("Bg", listBg);
            mapCategory.put("Other", listOther);
        }
        return mapCategory;
    }

    /**
     * 未实现，始终返回null
     */
    private static Map<String, List<MessageEntity>> getDevIDMsgMap(List<MessageEntity> categoryList) {
        return null;
    }

    /**
     * 按消息类型分为状态、报警、门铃三类
     */
    public static Map<String, List<MessageEntity>> getMsgCategoryList(List<MessageEntity> mes) {
        // A null list returns an empty map with no keys; any other list yields all three keys,
        // possibly with empty lists.
        Map<String, List<MessageEntity>> map = new HashMap<>();
        if (mes != null) {
            List<MessageEntity> status = new ArrayList<>();
            List<MessageEntity> alarm = new ArrayList<>();
            List<MessageEntity> bell = new ArrayList<>();
            String code;
            for (int i = 0; i < mes.size(); i++) {
                // Entries with null or empty epData are neither classified nor given a new
                // msgAction, so whatever msgAction they carried before is kept.
                String epdata = mes.get(i).getEpData();
                if (!StringUtil.isNullOrEmpty(epdata)) {
                    String[] msgAction = getMsgAction(epdata);
                    // The input entities are changed in place, and the array is stored before
                    // classification, so entries that match no category still carry it.
                    mes.get(i).setMsgAction(msgAction);
                    if (msgAction != null) {
                        code = msgAction[0];
                    } else {
                        code = "";
                    }
                    // Slot 0 of the array is the category: "0" goes to status, "1" to bell and "9"
                    // to alarm; any other value, including an unset slot from an unrecognized
                    // code, puts the entry in no list.
                    if (!StringUtil.isNullOrEmpty(code)) {
                        switch (code) {
                            case "0":
                                status.add(mes.get(i));
                                break;
                            case "1":
                                bell.add(mes.get(i));
                                break;
                            case "9":
                                alarm.add(mes.get(i));
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
            map.put("status", status);
            map.put("alarm", alarm);
            map.put("bell", bell);
        }
        return map;
    }

    /**
     * 得到msg信息
     */
    public static String[] getMsgAction(String epData) {
        // All display text comes from the application's context, so MainApplication must already
        // have been created when this runs.
        Context ctx = MainApplication.getApplication().getApplicationContext();
        // Slot 0 holds the category, slot 1 the display text, slot 2 an image path and slot 3 a
        // video path; only the 020E branch can fill slots 2 and 3, and an unrecognized code leaves
        // all four slots null.
        String[] msgAction = new String[4];
        // epData needs at least four characters or substring throws
        // StringIndexOutOfBoundsException; codes are compared case-sensitively, so lowercase hex
        // such as "020e" matches no case.
        String code = epData.substring(0, 4);
        // 080B的消息由前6位区分
        if (code.equals("080B") && epData.length() >= 6) {
            // For example "080B01..." becomes "080B01" and maps to the unplug text, while a bare
            // "080B" shorter than six characters stays "080B" and matches no case.
            code = epData.substring(0, 6);
        }
        switch (code) {
            case "0205":
                // 0表示状态信息；1表示对讲信息；9表示报警信息
                msgAction[0] = "1";
                msgAction[1] = ctx.getString(R.string.someone_rings_the_doorbell);

                break;
            case "0206":
                msgAction[0] = "0";
                msgAction[1] = ctx.getString(R.string.msg_device_data_0206);
                break;
            case "0207":
                msgAction[0] = "0";
                msgAction[1] = ctx.getString(R.string.msg_device_data_0207);
                break;
            case "0209":
                msgAction[0] = "0";
                msgAction[1] = ctx.getString(R.string.msg_device_data_0209);
                break;
            case "021F":
                msgAction[0] = "9";
                msgAction[1] = ctx.getString(R.string.msg_device_data_021f);
                break;
            case "021E":
                msgAction[0] = "9";
                msgAction[1] = ctx.getString(R.string.msg_device_data_021e);
                break;
            case "020A":
                msgAction[0] = "0";
                msgAction[1] = ctx.getString(R.string.msg_device_data_020a);
                break;
            case "020B":
                msgAction[0] = "0";
                msgAction[1] = ctx.getString(R.string.msg_device_data_020b);
                break;
            case "020C":
                msgAction[0] = "9";
                msgAction[1] = ctx.getString(R.string.msg_device_data_020c);
                break;
            case "021C":
                msgAction[0] = "0";
                msgAction[1] = ctx.getString(R.string.msg_device_data_021c);
                break;
            case "021D":
                msgAction[0] = "9";
                msgAction[1] = ctx.getString(R.string.msg_device_data_021d);
                break;
            case "0202":
                msgAction[0] = "9";
                msgAction[1] = ctx.getString(R.string.msg_device_data_0202);
                break;
            case "0808":
                msgAction[0] = "0";
                // The display text is the user and unlock-method description built by parse0808,
                // followed by the open-lock string.
                msgAction[1] = parse0808(epData) + ctx.getString(R.string.open_lock);
                break;
            case "0809":
                msgAction[0] = "9";
                msgAction[1] = ctx.getString(R.string.msg_device_data_0809);
                break;
            case "0203":
                msgAction[0] = "9";
                msgAction[1] = ctx.getString(R.string.msg_device_data_0203);
                break;
            case "080A":
                msgAction[0] = "0";
                msgAction[1] = ctx.getString(R.string.msg_device_data_020a);
                break;
            case "080B00":
                msgAction[0] = "0";
                msgAction[1] = ctx.getString(R.string.msg_device_data_080b);
                break;
            case "080B01":
                msgAction[0] = "0";
                msgAction[1] = ctx.getString(R.string.unplug);
                break;
            case "0210":
                msgAction[0] = "0";
                msgAction[1] = ctx.getString(R.string.msg_device_data_0210);
                break;
            case "021A":
                msgAction[0] = "9";
                msgAction[1] = ctx.getString(R.string.user_add_full);
                break;
            case "0302":
                msgAction[0] = "9";
                msgAction[1] = ctx.getString(R.string.the_door_ajar);
                break;
            case "0300":
                msgAction[0] = "9";
                msgAction[1] = ctx.getString(R.string.allow_remote_unlock);
                break;
            case "0301":
                msgAction[0] = "9";
                msgAction[1] = ctx.getString(R.string.no_remote_unlock);
                break;
            case "0804":
                msgAction[0] = "9";
                msgAction[1] = ctx.getString(R.string.auto_delete_temporary_password);
                break;
            case "0A13":
                msgAction[0] = "9";
                msgAction[1] = ctx.getString(R.string.user_add_full);
                break;
            case "0217":
                msgAction[0] = "9";
                msgAction[1] = ctx.getString(R.string.stay_alert);
                break;
            case "020E":
                // The helper writes the slots itself: always slot 1, and for recognized media or
                // marker names also slot 0 and slot 2, plus slot 3 for video files.
                parse020E(epData, msgAction);
                break;
            default:
                break;
        }

        return msgAction;
    }

    private static String parse0808(String epData) {
        // epData must hold at least ten characters: two-character fields at offsets 4, 6 and 8
        // give the user role, the user number and the unlock method.
        Context ctx = MainApplication.getApplication().getApplicationContext();
        String strU;
        // Role codes 00, 01 and 02 map to manager, normal and temporary user; any other pair gives
        // the unknown-user text.
        if (epData.substring(4, 6).equals("00")) {
            strU = ctx.getString(R.string.user_manager);
        } else if (epData.substring(4, 6).equals("01")) {
            strU = ctx.getString(R.string.user_normal_user);
        } else if (epData.substring(4, 6).equals("02")) {
            strU = ctx.getString(R.string.user_temp_user);
        } else {
            strU = ctx.getString(R.string.unknown_user);
        }
        // The user number is copied as raw characters, not decoded, so "05" appears literally in
        // the message.
        String name = epData.substring(6, 8);
        String way;
        // Method codes 00 to 02 map to password, fingerprint and RF card, 03 gives the literal
        // "APP", and every other pair falls back to the key text.
        if (epData.substring(8, 10).equals("00")) {
            way = ctx.getString(R.string.common_password);
        } else if (epData.substring(8, 10).equals("01")) {
            way = ctx.getString(R.string.fingerprint);
        } else if (epData.substring(8, 10).equals("02")) {
            way = ctx.getString(R.string.rf_card);
        } else if (epData.substring(8, 10).equals("03")) {
            way = "APP";
        } else {
            way = ctx.getString(R.string.key);
        }
        if (epData.length() >= 26) {
            String time = epData.substring(10, 12);
            String date = epData.substring(12, 14);
            String snum = epData.substring(14, 26);
            int inum = StringUtil.numberHexToInt(snum);
        }
        // Worked example: "0808010502" gives the normal-user text, then "05", then the adopt
        // string, then the RF-card text.
        return strU + name + ctx.getString(R.string.adopt) + way;
    }

    private static String parse020E(String epData, String[] msgAction) {
        Context ctx = MainApplication.getApplication().getApplicationContext();
        // Everything after the four-character code is hex-encoded text; it is decoded and trimmed
        // so that trailing spaces cannot hide the suffix checks below.
        String payload = epData.substring(4);
        String data = StringUtil.hexStringToString(payload).trim();
        if (data.endsWith("_PIR.h264")) {
            // v/#CATEYE_UID#/20161214T203724_PIR.h264
            msgAction[0] = "9";
            // Slot 3 keeps the media path and slot 2 points at a matching .jpg; String.replace
            // swaps every ".h264" in the name, not only the extension.
            msgAction[3] = "v/#CATEYE_UID#/" + data;
            msgAction[2] = "v/#CATEYE_UID#/" + data.replace(".h264", ".jpg");
            data = ctx.getString(R.string.msg_device_data_0202);
        } else if (data.endsWith("_PIR.mp4")) {
            // v/#CATEYE_UID#/20161214T203724_PIR.mp4
            msgAction[0] = "9";
            msgAction[3] = "v/#CATEYE_UID#/" + data;
            msgAction[2] = "v/#CATEYE_UID#/" + data.replace(".mp4", ".jpg");
            data = ctx.getString(R.string.msg_device_data_0202);
        } else if (data.endsWith("_PIR")) {
            msgAction[0] = "9";
            // Bare markers need decoded text of at least eighteen characters: the first eight
            // become the folder, characters 8 to 17 the file name, and the "#CATEYE_UID#"
            // placeholder sits between them; no video slot is set.
            msgAction[2] = data.substring(0, 8) + "/#CATEYE_UID#/" + data.substring(8, 18) + ".jpg";
            data = ctx.getString(R.string.msg_device_data_0202);
        } else if (data.endsWith("_TMP")) {
            msgAction[0] = "9";
            msgAction[2] = data.substring(0, 8) + "/#CATEYE_UID#/" + data.substring(8, 18) + ".jpg";
            data = ctx.getString(R.string.msg_device_data_021d);
        } else if (data.endsWith("_RNG")) {
            // A ring marker is classed as "1", the same category as the 0205 doorbell code, so it
            // ends up in the bell list.
            msgAction[0] = "1";
            msgAction[2] = data.substring(0, 8) + "/#CATEYE_UID#/" + data.substring(8, 18) + ".jpg";
            data = ctx.getString(R.string.someone_rings_the_doorbell);
        }
        // When no suffix matches, slot 0 stays unset, so getMsgCategoryList files the entry in no
        // list, and slot 1 shows the decoded text itself; the returned string repeats slot 1 and
        // getMsgAction does not use it.
        msgAction[1] = data;
        return data;
    }
}
