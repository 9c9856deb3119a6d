/*
 * Stand-in for the IPC/SIP video SDK class com.talletro.sdk.android.ipc.rtcv2.IPCMsgController (vendor
 * SDK, served by no registry): SIP messages to a cat-eye/camera, addressed by (deviceId, sipDomain).
 * Each method returns 0 when the message goes out (else the IPCController error), and the device's
 * answer comes later as an IPCcameraXmlMsgEvent on org.greenrobot EventBus:
 *   <?xml version="1.0" encoding="UTF-8"?><response><info><key>value</key>...</info></response>
 * Config, control and notify messages change the device's settings and answer with the values set;
 * queries answer with the current values. Each device keeps its settings for the life of the process.
 */
package com.talletro.sdk.android.ipc.rtcv2;

import com.talletro.sdk.android.ipc.rtcv2.message.IPCcameraXmlMsgEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class IPCMsgController {

    private static final int STORAGE_TOTAL_MB = 7600;
    private static final int RECORD_MB_PER_MINUTE = 6;

    private static final Map<String, Map<String, String>> devices = new HashMap<String, Map<String, String>>();
    private static final Map<String, Long> recordingSince = new HashMap<String, Long>();

    public IPCMsgController() {
    }

    /** Mutes or unmutes the call's sound on this side; no message is sent. */
    public static int InfoConfigVoiceMute(boolean mute) {
        return mute ? IPCController.stopPlayAudio() : IPCController.playAudio();
    }

    public static int MsgConfigCSC(String deviceId, String domain, int contrast, int saturation, int brightness, int sharpness) {
        return set(IPCMsgApiType.CONFIG_CSC, deviceId, domain, "contrast", contrast, "saturation", saturation,
                "brightness", brightness, "sharpness", sharpness);
    }

    public static int MsgConfigEncode(String deviceId, String domain, int resolution) {
        return set(IPCMsgApiType.CONFIG_ENCODE, deviceId, domain, "resolution", resolution);
    }

    public static int MsgConfigFirewareUpdateMode(String deviceId, String domain, int updateMode) {
        return set(IPCMsgApiType.CONFIG_FIREWARE_UPDATE_MODE, deviceId, domain, "updateMode", updateMode);
    }

    public static int MsgConfigLedAndVoicePrompt(String deviceId, String domain, boolean voiceOpen, boolean isEnablePIP,
            boolean isCustomizeEnable) {
        return set(IPCMsgApiType.CONFIG_LED_AND_VOICE_PROMPT, deviceId, domain, "voicePrompt", voiceOpen,
                "enablePIP", isEnablePIP, "customizeEnable", isCustomizeEnable);
    }

    public static int MsgConfigLedPrompt(String deviceId, String domain, boolean isOpen) {
        return set(IPCMsgApiType.CONFIG_LED_PROMPT, deviceId, domain, "ledPrompt", isOpen);
    }

    public static int MsgConfigLinkageArming(String deviceId, String domain, boolean run, String[] arming) {
        return set(IPCMsgApiType.CONFIG_LINKAGE_ARMING, deviceId, domain, "linkageRun", run, "arming", join(arming));
    }

    /** Empties the device's storage. */
    public static int MsgConfigLocalStorageDeviceFormat(String deviceId, String domain) {
        return set(IPCMsgApiType.CONFIG_LOCAL_STORAGE_DEVICE_FORMAT, deviceId, domain, "storageFree", STORAGE_TOTAL_MB,
                "historyRecords", "");
    }

    public static int MsgConfigMovementDetection(String deviceId, String domain, boolean isOpen, int sensitivity, String[] move) {
        return set(IPCMsgApiType.CONFIG_MOVEMENT_DETECTION, deviceId, domain, "movementDetection", isOpen,
                "sensitivity", sensitivity, "movementArea", join(move));
    }

    public static int MsgConfigUploadIPCLogs(String deviceId, String domain) {
        return set(IPCMsgApiType.CONFIG_UPLOAD_IPC_LOGS, deviceId, domain, "logsUploaded", System.currentTimeMillis() / 1000);
    }

    public static int MsgConfigVoicePrompt(String deviceId, String domain, boolean isOpen) {
        return set(IPCMsgApiType.CONFIG_VOICE_PROMPT, deviceId, domain, "voicePrompt", isOpen);
    }

    public static int MsgConfigWebDomain(String deviceId, String domain, String addrs) {
        return set(IPCMsgApiType.CONFIG_WEB_DOMAIN, deviceId, domain, "webDomain", addrs);
    }

    /** presets are kept as "index:name" entries joined by ';' */
    public static synchronized int MsgControlDeletePresets(String deviceId, String domain, String presetName) {
        StringBuilder kept = new StringBuilder();
        for (String preset : value(deviceId, "presets").split(";")) {
            if (preset.length() > 0 && !preset.substring(preset.indexOf(':') + 1).equals(presetName)) {
                kept.append(kept.length() > 0 ? ";" : "").append(preset);
            }
        }
        return set(IPCMsgApiType.CONTROL_DELETE_PRESETS, deviceId, domain, "presets", kept);
    }

    public static int MsgControlHistoryRecordProgress(String deviceId, String domain, String startTime, long len) {
        return set(IPCMsgApiType.CONTROL_HISTORY_RECORD_PROGRESS, deviceId, domain, "historyStartTime", startTime,
                "historyProgress", len);
    }

    public static synchronized int MsgControlLocatePreset(String deviceId, String domain, int index) {
        return set(IPCMsgApiType.CONTROL_LOCATE_PRESET, deviceId, domain, "ptzPosition", "preset" + index);
    }

    /** Moves the camera in the call. */
    public static synchronized int MsgControlPTZMovement(int ptzMoveCode, int speed) {
        String deviceId = IPCController.callDevice();
        if (deviceId == null) {
            return IPCController.ERROR_NO_CALL;
        }
        return set(IPCMsgApiType.CONTROL_PTZ_MOVEMENT, deviceId, IPCController.callDomain(), "ptzMove", ptzMoveCode,
                "ptzSpeed", speed);
    }

    public static synchronized int MsgControlPreset(String deviceId, String domain, int index, String presetName) {
        String presets = value(deviceId, "presets");
        return set(IPCMsgApiType.CONTROL_PRESET, deviceId, domain, "presets",
                (presets.length() > 0 ? presets + ";" : "") + index + ":" + presetName);
    }

    public static synchronized int MsgControlStartRecord(String deviceId, String domain, String recordType) {
        int status = set(IPCMsgApiType.CONTROL_START_RECORD, deviceId, domain, "recording", recordType);
        if (status == IPCController.OK) {
            recordingSince.put(deviceId, System.currentTimeMillis());
        }
        return status;
    }

    /** Keeps the recording as "startSeconds,lengthSeconds" in historyRecords (';' between records). */
    public static synchronized int MsgControlStopRecord(String deviceId, String domain, String recordType) {
        int status = IPCController.canSend(deviceId, domain);
        Long since = status == IPCController.OK ? recordingSince.remove(deviceId) : null;
        if (since == null) {
            return set(IPCMsgApiType.CONTROL_STOP_RECORD, deviceId, domain, "recording", "");
        }
        long length = (System.currentTimeMillis() - since) / 1000;
        String records = value(deviceId, "historyRecords");
        int free = Integer.parseInt(value(deviceId, "storageFree")) - (int) (length / 60 + 1) * RECORD_MB_PER_MINUTE;
        return set(IPCMsgApiType.CONTROL_STOP_RECORD, deviceId, domain, "recording", "",
                "historyRecords", (records.length() > 0 ? records + ";" : "") + since / 1000 + "," + length,
                "storageFree", Math.max(free, 0));
    }

    /** The device takes the new firmware: state 1 installs it. */
    public static synchronized int MsgNotifyFirewareUpdate(String deviceId, String domain, String newVersion, int state) {
        if (state == 1) {
            return set(IPCMsgApiType.NOTIFY_FIREWARE_UPDATE, deviceId, domain, "updateState", state, "version", newVersion);
        }
        return set(IPCMsgApiType.NOTIFY_FIREWARE_UPDATE, deviceId, domain, "updateState", state);
    }

    public static int MsgNotifyHistoryRecordHeartbeat(String deviceId, String domain, String filePath) {
        return set(IPCMsgApiType.NOTIFY_HISTORY_RECORD_HEARTBEAT, deviceId, domain, "historyFile", filePath);
    }

    public static int MsgNotifyLanguage(String deviceId, String domain, String language) {
        return set(IPCMsgApiType.NOTIFY_LANGUAGE, deviceId, domain, "language", language);
    }

    public static int MsgNotifyRecordingMode(String deviceId, String domain, int mode) {
        return set(IPCMsgApiType.NOTIFY_RECORDING_MODE, deviceId, domain, "recordingMode", mode);
    }

    public static int MsgNotifySynchroPermission(String deviceId, String domain) {
        return set(IPCMsgApiType.NOTIFY_SYNCHRO_PERMISSION, deviceId, domain, "permissionSynchronized",
                System.currentTimeMillis() / 1000);
    }

    public static int MsgNotifyTimeZone(String deviceId, String domain, String timezone) {
        return set(IPCMsgApiType.NOTIFY_TIME_ZONE, deviceId, domain, "timezone", timezone);
    }

    public static int MsgNotifyVolume(String deviceId, String domain, int volume) {
        return set(IPCMsgApiType.NOTIFY_VOLUME, deviceId, domain, "volume", volume);
    }

    public static int MsgQueryCameraInfo(String deviceId, String domain) {
        return query(IPCMsgApiType.QUERY_CAMERA_INFO, deviceId, domain, "contrast", "saturation", "brightness",
                "sharpness", "resolution", "DayNightMode");
    }

    public static int MsgQueryDeviceDescriptionInfo(String deviceId, String domain) {
        return query(IPCMsgApiType.QUERY_DEVICE_DESCRIPTION_INFO, deviceId, domain, "deviceId", "version",
                "wifi_ssid", "wifi_ip", "wifi_mac", "wifi_signal");
    }

    public static int MsgQueryFirewareUpdateMode(String deviceId, String domain) {
        return query(IPCMsgApiType.QUERY_FIREWARE_UPDATE_MODE, deviceId, domain, "updateMode");
    }

    public static int MsgQueryFirewareVersion(String deviceId, String domain) {
        return query(IPCMsgApiType.QUERY_FIREWARE_VERSION, deviceId, domain, "version");
    }

    public static int MsgQueryHistoryRecord(String deviceId, String domain) {
        return query(IPCMsgApiType.QUERY_HISTORY_RECORD, deviceId, domain, "historyRecords");
    }

    public static int MsgQueryLanguage(String deviceId, String domain) {
        return query(IPCMsgApiType.QUERY_LANGUAGE, deviceId, domain, "language");
    }

    public static int MsgQueryLedAndVoicePromptInfo(String deviceId, String domain) {
        return query(IPCMsgApiType.QUERY_LED_AND_VOICE_PROMPT_INFO, deviceId, domain, "voicePrompt", "ledPrompt",
                "enablePIP", "customizeEnable");
    }

    public static int MsgQueryLinkageArmingInfo(String deviceId, String domain) {
        return query(IPCMsgApiType.QUERY_LINKAGE_ARMING_INFO, deviceId, domain, "linkageRun", "arming");
    }

    public static int MsgQueryMovementDetectionInfo(String deviceId, String domain) {
        return query(IPCMsgApiType.QUERY_MOVEMENT_DETECTION_INFO, deviceId, domain, "movementDetection",
                "sensitivity", "movementArea");
    }

    public static int MsgQueryPTZInfo(String deviceId, String domain) {
        return query(IPCMsgApiType.QUERY_PTZ_INFO, deviceId, domain, "ptzPosition", "ptzMove", "ptzSpeed");
    }

    public static int MsgQueryPresetsList(String deviceId, String domain) {
        return query(IPCMsgApiType.QUERY_PRESETS_LIST, deviceId, domain, "presets");
    }

    public static int MsgQueryRecordingMode(String deviceId, String domain) {
        return query(IPCMsgApiType.QUERY_RECORDING_MODE, deviceId, domain, "recordingMode");
    }

    public static int MsgQueryStorageStatus(String deviceId, String domain) {
        return query(IPCMsgApiType.QUERY_STORAGE_STATUS, deviceId, domain, "storageTotal", "storageFree");
    }

    public static int MsgQueryTimeZone(String deviceId, String domain) {
        return query(IPCMsgApiType.QUERY_TIME_ZONE, deviceId, domain, "timezone");
    }

    public static int MsgQueryVolume(String deviceId, String domain) {
        return query(IPCMsgApiType.QUERY_VOLUME, deviceId, domain, "volume");
    }

    public static int MsgQueryWebDomain(String deviceId, String domain) {
        return query(IPCMsgApiType.QUERY_WEB_DOMAIN, deviceId, domain, "webDomain");
    }

    /** The device ends the call it is in with this app. */
    public static synchronized int MsgTalletroBellQueryControlAppInitiativeHangup(String deviceId, String domain) {
        int status = set(IPCMsgApiType.BELL_QUERY_CONTROL_APP_INITIATIVE_HANGUP, deviceId, domain, "hangup",
                System.currentTimeMillis() / 1000);
        if (status == IPCController.OK) {
            IPCController.deviceHangUp(deviceId);
        }
        return status;
    }

    public static int MsgTalletroBellQueryDeviceConfigInformation(String deviceId, String domain) {
        return query(IPCMsgApiType.BELL_QUERY_DEVICE_CONFIG_INFORMATION, deviceId, domain, "language", "PIRSwitch",
                "HoverDetectTime", "PIRDetectLevel", "HoverProcMode", "HoverRecTime", "HoverSnapshotCount",
                "HoverSnapshotInterval", "contrast", "brightness", "DayNightMode", "BatteryLevel");
    }

    public static int MsgTalletroBellQueryNotifyHeartBeat(String deviceId, String domain, int time) {
        return set(IPCMsgApiType.BELL_QUERY_NOTIFY_HEART_BEAT, deviceId, domain, "heartBeat", time);
    }

    public static int MsgTalletroBellQuerySetDeviceLanguage(String deviceId, String domain, int language) {
        return set(IPCMsgApiType.BELL_QUERY_SET_DEVICE_LANGUAGE, deviceId, domain, "language", language);
    }

    /** The four PIR values, in the order the settings screens send them. */
    public static int MsgTalletroBellQuerySetPIRConfigInformation(String deviceId, String domain, int pirSwitch,
            int hoverDetectTime, int pirDetectLevel, int hoverProcMode) {
        return set(IPCMsgApiType.BELL_QUERY_SET_PIR_CONFIG_INFORMATION, deviceId, domain, "PIRSwitch", pirSwitch,
                "HoverDetectTime", hoverDetectTime, "PIRDetectLevel", pirDetectLevel, "HoverProcMode", hoverProcMode);
    }

    /** Stores the key/value pairs on the device and answers with them. */
    private static synchronized int set(IPCMsgApiType type, String deviceId, String domain, Object... keyValues) {
        int status = IPCController.canSend(deviceId, domain);
        if (status != IPCController.OK) {
            return status;
        }
        Map<String, String> settings = device(deviceId);
        Map<String, String> answer = new LinkedHashMap<String, String>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            settings.put((String) keyValues[i], String.valueOf(keyValues[i + 1]));
            answer.put((String) keyValues[i], String.valueOf(keyValues[i + 1]));
        }
        answer(type, deviceId, domain, answer);
        return IPCController.OK;
    }

    /** Answers with the device's values of the keys. */
    private static synchronized int query(IPCMsgApiType type, String deviceId, String domain, String... keys) {
        int status = IPCController.canSend(deviceId, domain);
        if (status != IPCController.OK) {
            return status;
        }
        Map<String, String> settings = device(deviceId);
        Map<String, String> answer = new LinkedHashMap<String, String>();
        for (String key : keys) {
            answer.put(key, settings.containsKey(key) ? settings.get(key) : "");
        }
        answer(type, deviceId, domain, answer);
        return IPCController.OK;
    }

    private static void answer(final IPCMsgApiType type, String deviceId, String domain, Map<String, String> values) {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><response><info>");
        for (Map.Entry<String, String> value : values.entrySet()) {
            xml.append('<').append(value.getKey()).append('>').append(escape(value.getValue()))
                    .append("</").append(value.getKey()).append('>');
        }
        xml.append("</info></response>");
        final IPCcameraXmlMsgEvent event = new IPCcameraXmlMsgEvent(type, IPCController.OK,
                "sip:" + deviceId + "@" + domain, xml.toString());
        IPCController.later(() -> EventBus.getDefault().post(event));
    }

    private static String value(String deviceId, String key) {
        return device(deviceId).get(key);
    }

    /** The device's settings; a device first heard of starts with its factory settings. */
    private static Map<String, String> device(String deviceId) {
        Map<String, String> settings = devices.get(deviceId);
        if (settings == null) {
            settings = new HashMap<String, String>();
            settings.put("deviceId", deviceId);
            settings.put("version", "V1.0.0");
            settings.put("updateMode", "0");
            settings.put("wifi_ssid", "HomeWiFi");
            settings.put("wifi_ip", "127.0.0.1");
            settings.put("wifi_mac", "02:00:00:00:00:01");
            settings.put("wifi_signal", "80");
            settings.put("language", "1");
            settings.put("timezone", "GMT+08:00");
            settings.put("volume", "50");
            settings.put("recordingMode", "0");
            settings.put("PIRSwitch", "1");
            settings.put("HoverDetectTime", "10");
            settings.put("PIRDetectLevel", "2");
            settings.put("HoverProcMode", "1");
            settings.put("HoverRecTime", "10");
            settings.put("HoverSnapshotCount", "3");
            settings.put("HoverSnapshotInterval", "1");
            settings.put("contrast", "50");
            settings.put("saturation", "50");
            settings.put("brightness", "50");
            settings.put("sharpness", "50");
            settings.put("resolution", "1");
            settings.put("DayNightMode", "0");
            settings.put("BatteryLevel", "80");
            settings.put("voicePrompt", "true");
            settings.put("ledPrompt", "true");
            settings.put("enablePIP", "false");
            settings.put("customizeEnable", "false");
            settings.put("linkageRun", "false");
            settings.put("arming", "");
            settings.put("movementDetection", "false");
            settings.put("sensitivity", "2");
            settings.put("movementArea", "");
            settings.put("ptzPosition", "");
            settings.put("ptzMove", "0");
            settings.put("ptzSpeed", "0");
            settings.put("presets", "");
            settings.put("historyRecords", "");
            settings.put("storageTotal", String.valueOf(STORAGE_TOTAL_MB));
            settings.put("storageFree", String.valueOf(STORAGE_TOTAL_MB));
            settings.put("webDomain", "");
            devices.put(deviceId, settings);
        }
        return settings;
    }

    private static String join(String[] values) {
        StringBuilder joined = new StringBuilder();
        if (values != null) {
            for (String value : values) {
                joined.append(joined.length() > 0 ? "," : "").append(value);
            }
        }
        return joined.toString();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
