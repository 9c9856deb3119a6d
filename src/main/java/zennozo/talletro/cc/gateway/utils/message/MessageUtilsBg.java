/*
 * Turns device message JSON into MessageEntity objects, groups them, and derives each message's
 * category code and display text from its epData prefix. getDeviceCategoryMap parses a JSON array
 * with parse, keeps the records whose createDate day equals the search day, and splits them by
 * epType. getMsgCategoryList then runs getMsgAction on each entity's epData, stores the result on
 * the entity, and sorts it into "status" or "alarm" lists. getMsgCategoryListV6 does the same
 * sorting but reuses a msgAction already on the entity. parse writes every value it reads into
 * static fields shared by all calls, so they hold only the latest record.
 */
package zennozo.talletro.cc.gateway.utils.message;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talletro.gs.assist.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zennozo.talletro.cc.cateye.activity.MainApplication;
import zennozo.talletro.cc.cateye.entity.BaseEntity;
import zennozo.talletro.cc.cateye.utils.Utils;
import zennozo.talletro.cc.cateye.view.photoview.log.LogManager;
import zennozo.talletro.cc.gateway.entity.MessageEntity;
import zennozo.talletro.cloud.home.R;

public class MessageUtilsBg extends BaseEntity {
    /**
     * These private static fields are written only by parse, each one overwritten on every call,
     * so after a call they hold that record's values and no others.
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
     * 单条报警讯息处理
     */
    public static MessageEntity parse(JSONObject jo) {
        // A new entity is built on every call, so even a null jo returns an empty entity rather
        // than null.
        MessageEntity me = new MessageEntity();
        if (jo != null) {
            // Each key is read in its own try block, so an exception on one key is logged and
            // skipped while the rest of the keys are still read.
            try {
                cmd = jo.getString("cmd");
                me.setCmd(cmd);
            } catch (Exception e) {
                LogManager.getLogger().e(Utils.logPlug(), "cmd" + " is excetion");
            }
            try {
                gwID = jo.getString("gwID");
                me.setGwID(gwID);
            } catch (Exception e) {
                LogManager.getLogger().e(Utils.logPlug(), "gwID" + " is excetion");
            }
            try {
                gwName = jo.getString("gwName");
                me.setGwName(gwName);
            } catch (Exception e) {
                LogManager.getLogger().e(Utils.logPlug(), "gwName" + " is excetion");
            }

            try {
                devID = jo.getString("devID");
                me.setDevID(devID);
            } catch (Exception e) {
                LogManager.getLogger().e(Utils.logPlug(), "devID" + " is excetion");
            }

            try {
                type = jo.getString("type");
                me.setType(type);
            } catch (Exception e) {
                LogManager.getLogger().e(Utils.logPlug(), "type" + " is excetion");
            }

            try {
                name = jo.getString("name");
                me.setName(name);
            } catch (Exception e) {
                LogManager.getLogger().e(Utils.logPlug(), "name" + " is excetion");
            }

            try {
                ep = jo.getString("ep");
                me.setEp(ep);
            } catch (Exception e) {
                LogManager.getLogger().e(Utils.logPlug(), "ep" + " is excetion");
            }

            try {
                epType = jo.getString("epType");
                me.setEpType(epType);
            } catch (Exception e) {
                LogManager.getLogger().e(Utils.logPlug(), "epType" + " is excetion");
            }

            try {
                epName = jo.getString("epName");
                me.setEpName(epName);
            } catch (Exception e) {
                LogManager.getLogger().e(Utils.logPlug(), "epName" + " is excetion");
            }

            try {
                epData = jo.getString("epData");
                me.setEpData(epData);
            } catch (Exception e) {
                LogManager.getLogger().e(Utils.logPlug(), "epData" + " is excetion");
            }

            try {
                epStatus = jo.getString("epStatus");
                me.setEpStatus(epStatus);
            } catch (Exception e) {
                LogManager.getLogger().e(Utils.logPlug(), "epStatus" + " is excetion");
            }

            try {
                epMsg = jo.getString("epMsg");
                me.setEpMsg(epMsg);
            } catch (Exception e) {
                LogManager.getLogger().e(Utils.logPlug(), "epMsg" + " is excetion");
            }

            try {
                roomName = jo.getString("roomName");
                me.setRoomName(roomName);
            } catch (Exception e) {
                LogManager.getLogger().e(Utils.logPlug(), "roomName" + " is excetion");
            }

            try {
                time = jo.getString("time");
                me.setTime(time);
            } catch (Exception e) {
                LogManager.getLogger().e(Utils.logPlug(), "time" + " is excetion");
            }

            try {
                msgType = jo.getString("msgType");
                me.setMsgType(msgType);
            } catch (Exception e) {
                LogManager.getLogger().e(Utils.logPlug(), "msgType" + " is excetion");
            }

            try {
                createDate = jo.getString("createDate");
                me.setCreateDate(createDate);
            } catch (Exception e) {
                LogManager.getLogger().e(Utils.logPlug(), "createDate" + " is excetion");
            }
        }
        return me;
    }

    /***
     *解析设备列表
     */
    public static Map<String, List<MessageEntity>> getDeviceCategoryMap(String json,String searchDate) {
        // The map has no keys when json is null, empty or "[]"; otherwise it always holds "Bc",
        // "Bg" and "Other", even if some lists are empty.
        Map<String, List<MessageEntity>> mapCategory = new HashMap<String, List<MessageEntity>>();
        if (!StringUtil.isNullOrEmpty(json) && !"[]".equals(json)) {
            List<MessageEntity> listBc = new ArrayList<MessageEntity>();
            List<MessageEntity> listBg = new ArrayList<MessageEntity>();
            List<MessageEntity> listOther = new ArrayList<MessageEntity>();
            // 转换设备json到实体集合
            if (!StringUtil.isNullOrEmpty(json)) {
                // fastjson's parseArray throws on malformed text, and this method does not catch
                // it, so the exception reaches the caller.
                JSONArray ja = JSONArray.parseArray(json);
                for (int i = 0; i < ja.size(); i++) {
                    JSONObject jo = ja.getJSONObject(i);
                    MessageEntity me = MessageUtilsBg.parse(jo);
                    if (me != null) {
                        // 取创建时间中的日期部分
                        String date = me.getCreateDate();
                        if (StringUtil.isNullOrEmpty(date)) {
                            date = "";
                        } else {
                            // Only a value with at least one space keeps a date part, the text
                            // before the first space: "A B" becomes "A", while "AB" becomes "" and
                            // can then only match an empty searchDate.
                            if(date.split(" ").length > 1){
                                date = date.split(" ")[0];
                            }else{
                                date = "";
                            }
                        }
                        // The match is exact string equality, so searchDate must use the same
                        // format as the date part of createDate; records that differ are dropped
                        // and go into no list.
                        if (searchDate.compareTo(date) != 0) {
                            continue;
                        }

                        // A message with no epType goes to "Other".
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
            mapCategory.put("Bc", listBc);
            mapCategory.put("Bg", listBg);
            mapCategory.put("Other", listOther);
        }
        return mapCategory;
    }

    /**
     * 得到所有消息
     */
    public static Map<String, List<MessageEntity>> getMsgCategoryList(List<MessageEntity> mes) {
        // A null list returns a map with no keys, whereas any non-null list, even an empty one,
        // returns both "status" and "alarm".
        Map<String, List<MessageEntity>> map = new HashMap<String, List<MessageEntity>>();
        if (mes != null) {
            List<MessageEntity> status = new ArrayList<MessageEntity>();
            List<MessageEntity> alarm = new ArrayList<MessageEntity>();
            for (int i = 0; i < mes.size(); i++) {
                String epdata = mes.get(i).getEpData();
                // Entities with empty epData are left without a msgAction and go into neither
                // list.
                if (!StringUtil.isNullOrEmpty(epdata)){
                    String[] msgAction = getMsgAction(epdata);
                    // The computed pair is stored on the entity, which lets getMsgCategoryListV6
                    // sort the same entities later without re-reading epData.
                    mes.get(i).setMsgAction(msgAction);
                    String code = msgAction[0];
                    if (!StringUtil.isNullOrEmpty(code)){
                        switch (code){
                            case "0":
                                status.add(mes.get(i));
                                break;
                            case "9":
                                alarm.add(mes.get(i));
                                break;
                            // Codes other than "0" and "9", including the null left by an
                            // unmatched epData prefix, put the entity into neither list.
                            default:
                                break;
                        }
                    }
                }
            }
            map.put("status", status);
            map.put("alarm", alarm);
        }
        return map;
    }

    /**
     * V6 得到所有消息
     */
    public static Map<String, List<MessageEntity>> getMsgCategoryListV6(List<MessageEntity> mes) {
        Map<String, List<MessageEntity>> map = new HashMap<>();
        if (mes != null) {
            List<MessageEntity> status = new ArrayList<MessageEntity>();
            List<MessageEntity> alarm = new ArrayList<MessageEntity>();
            for (int i = 0; i < mes.size(); i++) {
                // This version never looks at epData, so it only sorts entities whose msgAction
                // was set earlier, for example by getMsgCategoryList.
                String[] msgAction = mes.get(i).getMsgAction();
                // An entity with no msgAction is skipped, and the loop goes on with the next one.
                if (msgAction == null || msgAction.length == 0) {
                    continue;
                }
                mes.get(i).setMsgAction(msgAction);
                String code = msgAction[0];
                if (!StringUtil.isNullOrEmpty(code)) {
                    switch (code) {
                        // As in getMsgCategoryList, "0" goes to status and "9" to alarm, and any
                        // other code is ignored.
                        case "0":
                            status.add(mes.get(i));
                            break;
                        case "9":
                            alarm.add(mes.get(i));
                            break;
                        default:
                            break;
                    }
                }
            }
            map.put("status", status);
            map.put("alarm", alarm);
        }
        return map;
    }

    /**
     * @Description: 得到消息类别（"0" 状态，"9" 报警）和内容
     */
    public static String[] getMsgAction(String epData) {
        // The display strings come from the application's resources, so MainApplication must be
        // initialised before this is called.
        Context ctx = MainApplication.getApplication().getApplicationContext();
        // Slot 0 holds the category code and slot 1 the text. If no case below matches, both slots
        // stay null and the array is still returned.
        String[] msgAction = new String[2];
        // Only the "080B" prefix uses six characters. "080B01…" gives "080B01" and the unplug
        // text, while "080B" alone is shorter than six, so it stays "080B", matches no case and
        // gives nulls. Any other epData is cut to four characters, so it must have at least four
        // or substring throws.
        String code = epData.startsWith("080B") && epData.length() >= 6 ? epData.substring(0, 6) : epData.substring(0, 4);
        switch (code) {
            case "0205":
                msgAction[0] = "0";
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
            // The text is built from the user and method parsed out of epData, followed by the
            // open_lock resource string.
            case "0808":
                msgAction[0] = "0";
                String parse = parse0808(epData);
                msgAction[1] = parse+ ctx.getString(R.string.open_lock);
                break;
            case "0809":
                msgAction[0] = "9";
                msgAction[1] = ctx.getString(R.string.msg_device_data_0809);
                break;
            case "0203":
                msgAction[0] = "9";
                msgAction[1] = ctx.getString(R.string.msg_device_data_0203);
                break;
            // This code reuses the same resource string as "020A".
            case "080A":
                msgAction[0] = "0";
                msgAction[1] = ctx.getString(R.string.msg_device_data_020a);
                break;
            // The six-character codes here can only come from the "080B" branch of the prefix test
            // above.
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
            // "021A" and "0A13" map to the same alarm text.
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
        }
        return msgAction;
    }

    // 解析开门事件：用户类型、用户编号和开门方式
    private static String parse0808(String epData) {
        Context ctx = MainApplication.getApplication().getApplicationContext();
        String userType ;
        // Characters 4–5 pick the user type: "00", "01" and "02" have their own strings, and any
        // other pair gives the unknown-user text.
        if (epData.substring(4, 6).equals("00")) {
            userType = ctx.getString(R.string.user_manager);
        } else if (epData.substring(4, 6).equals("01")) {
            userType = ctx.getString(R.string.user_normal_user);
        } else if (epData.substring(4, 6).equals("02")) {
            userType = ctx.getString(R.string.user_temp_user);
        } else {
            userType = ctx.getString(R.string.unknown_user);
        }

        // Characters 6–7 are copied as they are, with no lookup, into the result.
        String name = epData.substring(6, 8);

        // Characters 8–9 pick the unlock method: "00" to "03" map in order to password,
        // fingerprint, RF card and the literal "APP", and any other pair falls through to the key
        // string.
        String s = epData.substring(8, 10).equals("00") ? ctx.getString(R.string.common_password) :
                epData.substring(8, 10).equals("01") ? ctx.getString(R.string.fingerprint) :
                        epData.substring(8, 10).equals("02") ? ctx.getString(R.string.rf_card) :
                                epData.substring(8, 10).equals("03") ? "APP" : ctx.getString(R.string.key);
        // For example, epData "0808010501" gives the normal-user text, then "05", the adopt text
        // and the fingerprint text, joined with no separators.
        return userType + name +ctx.getString(R.string.adopt) +s ;
    }
}
