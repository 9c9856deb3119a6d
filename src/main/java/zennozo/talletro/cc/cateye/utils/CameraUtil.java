/*
 * Turns server JSON and device XML into entities for the cat-eye camera feature. The device-list
 * parser walks the "owned" and then the "shared" arrays, builds one DeviceEntity per element
 * through a shared helper, flags owned ones as bound, and keeps only types that DeviceTypeUtil
 * reports as cameras. Two record parsers map each element of a "data" array to a
 * CateyeRecordEntity: one takes a single url, the other separate picture and video links. A last
 * helper copies twelve named settings out of an XML string into a CateyeInfo. A JSONException
 * stops a list parser, which then returns the entries gathered so far.
 */
package zennozo.talletro.cc.cateye.utils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.talletro.gs.assist.StringUtil;

import java.util.ArrayList;
import java.util.List;

import zennozo.talletro.cc.cateye.entity.CateyeRecordEntity;
import zennozo.talletro.cc.cateye.entity.DeviceEntity;
import zennozo.talletro.cc.cateye.model.CateyeInfo;
import zennozo.talletro.cc.gateway.utils.DeviceTypeUtil;

public final class CameraUtil {
    public static boolean isCameraRunning = false;


    /**
     * The device id is stored as both the sip user name and the device id, and its first six
     * characters become the type: "123456abcd" gives "123456". A did shorter than six characters
     * throws StringIndexOutOfBoundsException, which the callers' JSONException handlers do not
     * catch.
     */
    private static DeviceEntity getCameraEntityFromJSONObject(JSONObject jsonArraybinding) throws JSONException {
        String bindingSipDomain = "sh.gg";
        DeviceEntity mDeviceEntity = new DeviceEntity();
        String bindingIsOnline = jsonArraybinding.getString("online");
        String bindingDeviceDesc = jsonArraybinding.getString("description");
        //采用默认域名
        boolean hasDomain = jsonArraybinding.containsKey("sdomain");

        // Only the key's presence is tested, so an "sdomain" that is present but null or empty
        // still replaces the default.
        if (hasDomain) {
            bindingSipDomain = jsonArraybinding.getString("sdomain");
        }
        String bindingDeviceId = jsonArraybinding.getString("did");

        String bindingDeviceType = bindingDeviceId.substring(0, 6);
        String bindingUpDateAt = jsonArraybinding.getString("updated");
        String bindingDeviceNick = jsonArraybinding.getString("nick");
        // A missing or empty nick falls back to the alias DeviceTypeUtil gives for the
        // six-character type.
        if (StringUtil.isNullOrEmpty(bindingDeviceNick)) {
            bindingDeviceNick = DeviceTypeUtil.getInstance().getAlias(bindingDeviceType);
        }
        mDeviceEntity.setIsOnline(bindingIsOnline);

        mDeviceEntity.setDeviceDesc(bindingDeviceDesc);
        mDeviceEntity.setSipDoMain(bindingSipDomain);
        mDeviceEntity.setSipUserName(bindingDeviceId);
        mDeviceEntity.setDeviceId(bindingDeviceId);
        mDeviceEntity.setUpDatedAt(bindingUpDateAt);
        mDeviceEntity.setDeviceNick(bindingDeviceNick);

        mDeviceEntity.setDeviceType(bindingDeviceType);
        return mDeviceEntity;
    }

    /**
     * A missing "owned" or "shared" array is skipped, and each group keeps its array order.
     * Non-camera types are dropped only after their entity has been built.
     */
    public static List<DeviceEntity> monitorWLjsonArrayToList(String json) {
        List<DeviceEntity> list = new ArrayList<>();
        try {
            JSONObject jsonObject = JSONObject.parseObject(json);
            JSONArray bindingData = jsonObject.getJSONArray("owned");
            if (bindingData != null) {
                for (int i = 0; i < bindingData.size(); i++) {
                    JSONObject jsonArraybinding = bindingData.getJSONObject(i);
                    DeviceEntity wlCameraEntiry = getCameraEntityFromJSONObject(jsonArraybinding);
                    // Owned devices are marked bound; the shared loop below marks its devices not
                    // bound.
                    wlCameraEntiry.setIsBindDevice(true);
                    if (DeviceTypeUtil.getInstance().getCamera(wlCameraEntiry.getDeviceType())) {
                        list.add(wlCameraEntiry);
                    }
                }

            }

            JSONArray sharedData = jsonObject.getJSONArray("shared");
            if (sharedData != null) {
                for (int i = 0; i < sharedData.size(); i++) {
                    JSONObject jsonArraybinding = sharedData.getJSONObject(i);
                    DeviceEntity wlCameraEntiry = getCameraEntityFromJSONObject(jsonArraybinding);
                    wlCameraEntiry.setIsBindDevice(false);
                    if (DeviceTypeUtil.getInstance().getCamera(wlCameraEntiry.getDeviceType())) {
                        list.add(wlCameraEntiry);
                    }
                }
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Each element of "data" becomes a record with url, isread and createdat.
     */
    public static List<CateyeRecordEntity> jsonToRecordList(String json) {
        List<CateyeRecordEntity> list = new ArrayList<CateyeRecordEntity>();
        try {
            JSONObject jsonObject = JSONObject.parseObject(json);
            JSONArray recordData = jsonObject.getJSONArray("data");
            jsonObject.getString("page");
            jsonObject.getString("pages");
            // The null check in the loop condition turns a missing "data" array into an empty
            // list.
            for (int i = 0; recordData != null && i < recordData.size(); i++) {
                JSONObject jsonArrayRecord = recordData.getJSONObject(i);
                CateyeRecordEntity cateyeRecordEntity = getRecordEntityFromJSONObject(jsonArrayRecord);
                list.add(cateyeRecordEntity);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 将jsonobject转化成CateyeRecordEntity
     *
     * @param jsonArrayRecord
     * @return
     * @throws JSONException
     */
    private static CateyeRecordEntity getRecordEntityFromJSONObject(JSONObject jsonArrayRecord) throws JSONException {
        CateyeRecordEntity cateyeRecordEntity = new CateyeRecordEntity();
        String pirUrl = jsonArrayRecord.getString("url");
        // getInteger returns an Integer that is unboxed here. A missing isread or createdat
        // therefore throws NullPointerException, which escapes the callers' JSONException
        // handlers.
        int isRead = jsonArrayRecord.getInteger("isread");
        int createDat = jsonArrayRecord.getInteger("createdat");
        cateyeRecordEntity.setCreateDat(createDat);
        cateyeRecordEntity.setIsRead(isRead);
        cateyeRecordEntity.setUrl(pirUrl);
        return cateyeRecordEntity;
    }

    /**
     * Same flow as jsonToRecordList, but each element becomes an alarm record with separate
     * picture and video links instead of one url.
     */
    public static List<CateyeRecordEntity> jsonToAlarmList(String json) {
        List<CateyeRecordEntity> list = new ArrayList<CateyeRecordEntity>();
        try {
            JSONObject jsonObject = JSONObject.parseObject(json);
            JSONArray recordData = jsonObject.getJSONArray("data");

            for (int i = 0; recordData != null && i < recordData.size(); i++) {
                JSONObject jsonArrayAlarm = recordData.getJSONObject(i);
                CateyeRecordEntity cateyeRecordEntity = getAlarmEntityFromJSONObject(jsonArrayAlarm);
                list.add(cateyeRecordEntity);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 将jsonobject转化成CateyeRecordEntity
     *
     * @param jsonArrayAlarm
     * @return
     * @throws JSONException
     */
    private static CateyeRecordEntity getAlarmEntityFromJSONObject(JSONObject jsonArrayAlarm) throws JSONException {
        CateyeRecordEntity cateyeRecordEntity = new CateyeRecordEntity();
        String picUrl = jsonArrayAlarm.getString("url_pic");
        String videoUrl = jsonArrayAlarm.getString("url_video");
        int isRead = jsonArrayAlarm.getInteger("isread");
        int createDat = jsonArrayAlarm.getInteger("createdat");
        cateyeRecordEntity.setCreateDat(createDat);
        cateyeRecordEntity.setIsRead(isRead);
        cateyeRecordEntity.setPicUrl(picUrl);
        cateyeRecordEntity.setVideoUrl(videoUrl);
        return cateyeRecordEntity;
    }

    /**
     * Each value is looked up by tag name through Utils.getParamFromXml and stored as the raw
     * string. Numeric settings such as brightness or BatteryLevel are not parsed here.
     */
    public static CateyeInfo getPojoByXmlData(String xmlData) {
        CateyeInfo cateyeInfo = new CateyeInfo();
        String language = Utils.getParamFromXml(xmlData, "language");
        String PIRSwitch = Utils.getParamFromXml(xmlData, "PIRSwitch");
        String HoverDetectTime = Utils.getParamFromXml(xmlData, "HoverDetectTime");
        String PIRDetectLevel = Utils.getParamFromXml(xmlData, "PIRDetectLevel");
        String HoverProcMode = Utils.getParamFromXml(xmlData, "HoverProcMode");
        String HoverRecTime = Utils.getParamFromXml(xmlData, "HoverRecTime");
        String HoverSnapshotCount = Utils.getParamFromXml(xmlData, "HoverSnapshotCount");
        String HoverSnapshotInterval = Utils.getParamFromXml(xmlData, "HoverSnapshotInterval");
        String contrast = Utils.getParamFromXml(xmlData, "contrast");
        String brightness = Utils.getParamFromXml(xmlData, "brightness");
        String DayNightMode = Utils.getParamFromXml(xmlData, "DayNightMode");
        String BatteryLevel = Utils.getParamFromXml(xmlData, "BatteryLevel");
        cateyeInfo.setLanguage(language);
        cateyeInfo.setPIRSwitch(PIRSwitch);
        cateyeInfo.setHoverDetectTime(HoverDetectTime);
        cateyeInfo.setPIRDetectLevel(PIRDetectLevel);
        cateyeInfo.setHoverProcMode(HoverProcMode);
        cateyeInfo.setHoverRecTime(HoverRecTime);
        cateyeInfo.setHoverSnapshotCount(HoverSnapshotCount);
        cateyeInfo.setHoverSnapshotInterval(HoverSnapshotInterval);
        cateyeInfo.setContrast(contrast);
        cateyeInfo.setBrightness(brightness);
        cateyeInfo.setDayNightMode(DayNightMode);
        cateyeInfo.setBatteryLevel(BatteryLevel);
        return cateyeInfo;
    }


}
