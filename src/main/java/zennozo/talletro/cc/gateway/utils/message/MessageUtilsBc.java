/*
 * Turns gateway message JSON into MessageEntity objects, groups entities into status, alarm and
 * doorbell lists, and derives the category codes and display text those lists depend on. parse
 * fills a new entity and also copies each field into static fields, so the values from the most
 * recent parse are shared by every caller. parseCloudMedia and parseCameraCloudMedia write a
 * category code, a display message and media paths into an action array the caller supplies.
 * makeMsgCategory and makeCameraMsgCategory derive "0", "1" or "9" codes from history records
 * through classifyMsg, and getMsgCategoryListV6 sorts entities by the first element of their
 * action arrays using those same codes.
 */
package zennozo.talletro.cc.gateway.utils.message;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.talletro.gs.assist.StringUtil;
import com.talletro.gs.assist.WlDebugUtil;
import com.talletro.gs.entity.HistoryRecordCameraEntity;
import com.talletro.gs.entity.HistoryRecordEntity;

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

/**
 * Although it extends BaseEntity, the class is used only through static members and keeps no
 * per-instance state.
 */
@SuppressWarnings({"rawtypes"})
public class MessageUtilsBc extends BaseEntity {
    // Static holders for the fields read by parse; each call overwrites them, so they always hold
    // the last values parsed by any caller rather than values tied to one entity.
    private static String cmd;
    private static String gwID;
    private static String gwName;
    private static String roomName;
    private static String devID;
    private static String type;
    private static String name;
    private static String ep;
    private static String epType;
    private static String epData;
    private static String epName;
    private static String createDate;
    private static String epStatus;
    private static String epMsg;
    private static String time;
    private static String msgType;



    // Returns an empty entity when jo is null rather than null. Each key is read in its own try
    // block, so a failure on one key is logged and skipped while the remaining keys are still
    // copied. A key absent from the JSON yields a null field instead of an exception.
    public static MessageEntity parse(JSONObject jo) {
        MessageEntity me = new MessageEntity();
        if (jo != null) {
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
            }catch (Exception e) {
                LogManager.getLogger().e(Utils.logPlug(), "msgType is excetion");
            }
            try {
                createDate = jo.getString("createDate");
                me.setCreateDate(createDate);
            }catch (Exception e) {
                LogManager.getLogger().e(Utils.logPlug(), "createDate is excetion");
            }
        }
        return me;
    }

    /**
     * @return 根据分类状态返回消息列表
     */
    public static Map<String, List<MessageEntity>> getMsgCategoryListV6(List<MessageEntity> mes) {
        // When mes is null the map stays empty with no keys at all. Otherwise all three keys are
        // present, even if their lists are empty.
        Map<String, List<MessageEntity>> map = new HashMap<String, List<MessageEntity>>();
        if (mes != null) {
            List<MessageEntity> status = new ArrayList<>();
            List<MessageEntity> alarm = new ArrayList<>();
            List<MessageEntity> bell = new ArrayList<>();
            for (int i = 0; i < mes.size(); i++) {
                String[] msgAction = mes.get(i).getMsgAction();
                // Entities without an action array, or with an empty one, are dropped and appear
                // in none of the lists.
                if (null == msgAction || 1 > msgAction.length) {
                    continue;
                }
                mes.get(i).setMsgAction(msgAction);

                String code = (msgAction != null) ? msgAction[0] : "";
                // A null or empty category code also drops the entity.
                if (StringUtil.isNullOrEmpty(code)) {
                    continue;
                }



                // The codes match those produced by classifyMsg and the media parsers: "9" alarm,
                // "1" doorbell, "0" status. Any other code, such as a custom category passed to
                // parseCloudMedia, drops the entity from every list.
                switch (code) {
                    case "9":
                        alarm.add(mes.get(i));
                        break;

                    case "1":
                        bell.add(mes.get(i));
                        break;

                    case "0":
                        status.add(mes.get(i));
                        break;

                    default:
                        break;
                }
            }

            map.put("status", status);
            map.put("alarm", alarm);
            map.put("bell" , bell);
        }

        return map;
    }

    /**
     * 根据 epData 拼出开锁用户类型、用户编号及开锁方式
     */
    private static String parse0808(String data) {
        // Reads strings from the application context, so the application must be initialised
        // before this runs.
        Context ctx= MainApplication.getApplication().getApplicationContext();
        String userMange = "";

        // data must be at least 10 characters long or substring throws
        // StringIndexOutOfBoundsException. Characters 4–5 select the user kind; any value other
        // than "00", "01" or "02" falls back to the unknown-user text.
        if (data.substring(4, 6).equals("00")) {
            userMange = ctx.getString(R.string.user_manager);
        } else if (data.substring(4, 6).equals("01")) {
            userMange = ctx.getString(R.string.user_normal_user);
        } else if (data.substring(4, 6).equals("02")) {
            userMange = ctx.getString(R.string.user_temp_user);
        }  else {
            userMange = ctx.getString(R.string.unknown_user);
        }

        // Characters 6–7 are copied verbatim into the result as the user number.
        String userId = data.substring(6, 8);
        String userType = "";

        // Characters 8–9 select the unlock method, and any code not listed falls to the key text.
        // For example, with characters 4–9 equal to "010301", the result is the normal-user text,
        // then "03", then the adopt text, then the fingerprint text.
        if (data.substring(8, 10).equals("00")) {
            userType = ctx.getString(R.string.common_password);
        } else if (data.substring(8, 10).equals("01")) {
            userType = ctx.getString(R.string.fingerprint);
        } else if (data.substring(8, 10).equals("02")) {
            userType = ctx.getString(R.string.rf_card);
        } else if (data.substring(8, 10).equals("03")) {
            userType = "APP";
        }  else {
            userType = ctx.getString(R.string.key);
        }

        return userMange + userId + ctx.getString(R.string.adopt) + userType;
    }

    /**
     * 解析云端返回的视频或图片
     */
    public static String parseCloudMedia(Context ctx, String[] msgAction,
                                         String fileName, String msgCatetory) {
        // Mutates msgAction in place: index 0 gets the category, 1 the message and 2 the image
        // path, and some branches also set 3 to the video path. The array therefore needs at least
        // four elements. An empty fileName returns "" and leaves the array untouched.
        String msg = "";
        if (WlDebugUtil.isEmptyString(fileName)) {
            return msg;
        }

        // Suffix checks come before the contains checks. Without this order, "x_PIR.h264" would
        // fall into the contains "_PIR" branch and lose its "v/#CATEYE_UID#/" prefix and video
        // path.
        if (fileName.endsWith("_PIR.h264")) {
            msgAction[0] = "9"; // 移动侦测　报警
            msgAction[3] = "v/#CATEYE_UID#/" + fileName;
            // replace swaps every ".h264" in the name, so "x_PIR.h264" gives the image path
            // "v/#CATEYE_UID#/x_PIR.jpg".
            msgAction[2] = "v/#CATEYE_UID#/"
                    + fileName.replace(".h264", ".jpg") ;
            msg = ctx.getString(R.string.msg_device_data_0202);
        } else if (fileName.endsWith("_PIR.mp4")) {
            msgAction[0] = "9"; // 移动侦测　报警
            msgAction[3] = "v/#CATEYE_UID#/" + fileName;
            msgAction[2] = "v/#CATEYE_UID#/"
                    + fileName.replace(".mp4", ".jpg") ;
            msg = ctx.getString(R.string.msg_device_data_0202);
        } else if (fileName.endsWith("_PIR")) {
            msgAction[0] = "9"; // 移动侦测　报警
            // Needs a fileName of at least 18 characters. For example, "abcdefgh0123456789_PIR"
            // gives "abcdefgh/#CATEYE_UID#/0123456789.jpg", and anything after character 18 other
            // than the suffix is dropped.
            msgAction[2] = fileName.substring(0, 8) + "/#CATEYE_UID#/"
                    + fileName.substring(8, 18) + ".jpg";
            msg = ctx.getString(R.string.msg_device_data_0202);
        } else if (fileName.endsWith("_TMP")) {
            msgAction[0] = "9";
            msgAction[2] = fileName.substring(0, 8) + "/#CATEYE_UID#/"
                    + fileName.substring(8, 18) + ".jpg";
            msg = ctx.getString(R.string.msg_device_data_021d);
        } else if (fileName.endsWith("_RNG")) {
            // The doorbell branches set category "1" so getMsgCategoryListV6 files these entries
            // under "bell".
            msgAction[0] = "1"; // 门铃
            msgAction[2] = fileName.substring(0, 8) + "/#CATEYE_UID#/"
                    + fileName.substring(8, 18) + ".jpg";
            msg = ctx.getString(R.string.someone_rings_the_doorbell);
        } else if (fileName.contains("_PIR")) {
            msgAction[0] = "9";
            msgAction[2] = fileName;
            msg = ctx.getString(R.string.msg_device_data_0202);
        } else if (fileName.contains("_TMP")) {
            msgAction[0] = "9";
            msgAction[2] = fileName;
            msg = ctx.getString(R.string.msg_device_data_021d);
        } else if (fileName.contains("_RNG")) {
            msgAction[0] = "1";
            msgAction[2] = fileName;
            msg = ctx.getString(R.string.someone_rings_the_doorbell);
        } else if (fileName.contains("_Ring")) {
            msgAction[0] = "1"; // 门铃
            msgAction[2] = fileName;
            msg = ctx.getString(R.string.someone_rings_the_doorbell);
        } else if (fileName.endsWith(".mp4") ) {
            msgAction[0] = "9"; // 移动侦测　报警
            msgAction[3] = "v/#CATEYE_UID#/" + fileName;
            msgAction[2] = "v/#CATEYE_UID#/" + fileName.replace(".mp4", ".jpg");
            msg = ctx.getString(R.string.msg_device_data_0202);
        } else if (fileName.endsWith(".jpg")) {
            msgAction[0] = "9"; // 移动侦测　报警
            msgAction[2] = fileName;
            msg = ctx.getString(R.string.msg_device_data_0202);
        } else {
            // An unrecognised name becomes the message text itself, and msgAction[0] is left
            // unchanged unless msgCatetory is given.
            msg = fileName;
        }
        // A non-empty msgCatetory overrides whatever category the branches chose, even for
        // unrecognised names.
        if (!WlDebugUtil.isEmptyString(msgCatetory)) {
            msgAction[0] = msgCatetory;
        }
        // Set only after a non-empty fileName, so callers can read the displayed text from either
        // the return value or msgAction[1].
        msgAction[1] = msg;

        return msg;
    }
    /**
     * 解析摄像机云端返回的视频或图片
     */
    public static String parseCameraCloudMedia(Context ctx, String[] msgAction,
                                               String fileName, String msgCatetory) {
        String msg = "";
        if (WlDebugUtil.isEmptyString(fileName)) {
            return msg;
        }

        // Unlike parseCloudMedia, paths are used as given with no prefix. The extension checks run
        // before the marker checks, so "x_RNG.mp4" is classed as an alarm ("9") rather than a
        // doorbell.
        if (fileName.endsWith(".mp4") ) {
            msgAction[0] = "9"; // 移动侦测　报警
            msgAction[3] = fileName;
            msgAction[2] = fileName.replace(".mp4", ".jpg");
            msg = ctx.getString(R.string.msg_device_data_0202);
        } else if ((fileName.endsWith(".jpg"))) {
            msgAction[0] = "9"; // 移动侦测　报警
            msgAction[2] = fileName;
            msg = ctx.getString(R.string.msg_device_data_0202);
        } else if (fileName.contains("_PIR")) {
            msgAction[0] = "9";
            msgAction[2] = fileName;
            msg = ctx.getString(R.string.msg_device_data_0202);
        } else if (fileName.contains("_TMP")) {
            msgAction[0] = "9";
            msgAction[2] = fileName;
            msg = ctx.getString(R.string.msg_device_data_021d);
        } else if (fileName.contains("_RNG")) {
            msgAction[0] = "1";
            msgAction[2] = fileName;
            msg = ctx.getString(R.string.someone_rings_the_doorbell);
        } else if (fileName.contains("_Ring")) {
            msgAction[0] = "1"; // 门铃
            msgAction[2] = fileName;
            msg = ctx.getString(R.string.someone_rings_the_doorbell);
        } else {
            // As in parseCloudMedia, an unrecognised name becomes the message text, and the
            // category is set only by msgCatetory.
            msg = fileName;
        }
        if (!WlDebugUtil.isEmptyString(msgCatetory)) {
            msgAction[0] = msgCatetory;
        }
        msgAction[1] = msg;

        return msg;
    }

    /**
     * 获得消息分类标识
     *
     * @param entity messageEntity
     * @param msgCate custom category  "1"
     * @return short identify
     */
    public static String makeMsgCategory(HistoryRecordEntity entity, String msgCate) {
        // A null entity yields "0", which getMsgCategoryListV6 files under "status". A non-empty
        // msgCate is returned as is, without checking that it is a known code.
        String category = "0";

        if (entity != null) {
            if (!WlDebugUtil.isEmptyString(msgCate)) {
                category = msgCate;
            } else {
                String messageCode = entity.getMessageCode();
                category = classifyMsg(messageCode);
            }
        }

        return category;
    }
    /**
     * 获得消息分类标识
     *
     * @param entity messageEntity
     * @param msgCate custom category  "1"
     * @return short identify
     */
    public static String makeCameraMsgCategory(HistoryRecordCameraEntity entity, String msgCate) {
        // Same rules as makeMsgCategory, applied to camera history records.
        String category = "0";

        if (entity != null) {
            if (!WlDebugUtil.isEmptyString(msgCate)) {
                category = msgCate;
            } else {
                String messageCode = entity.getMessageCode();
                category = classifyMsg(messageCode);
            }
        }

        return category;
    }

    private static String classifyMsg(String messageCode) {
        String category = "0";
        // Switching on a String requires messageCode to be non-null. The listed codes map to "9",
        // except "0103061", which maps to "1". Any other code keeps the default "0".
        switch (messageCode) {
            case "0103011":
                category = "9";
                break;
            case "0103021":
                category = "9";
                break;
            case "0103032":
                category = "9";
                break;
            case "0103041":
                category = "9";
                break;
            case "0103061":
                category = "1";// 门铃
                break;
            case "0103071":
                category = "9";
                break;
            case "0103081":
                category = "9";
                break;
        }

        return category;
    }

}
