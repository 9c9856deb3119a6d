/*
 * Exposes static wrappers, each of which passes its arguments unchanged to one shared
 * IPCMsgController and returns that call's int result. The controller is built once when the class
 * is initialized and kept in a static field, so no setup call is needed before any wrapper is
 * used. Most wrappers take txt_ccc and sessionId first and pass them on in the same position;
 * InfoConfigVoiceMute and MsgControlPTZMovement take neither. Nothing is checked, copied or
 * changed here, so null strings or arrays reach the controller exactly as given.
 */
package com.talletro.cloudhome.common.test;

import com.talletro.sdk.android.ipc.rtcv2.IPCMsgController;

public class TestIPCMsgController {

	/**
	 * Shared by every wrapper and by all callers of this class, so any state the controller keeps
	 * carries over from one call to the next.
	 */
	private static IPCMsgController msgController = new IPCMsgController();

	/**
	 * Only the mute flag is passed. There is no address or session id, unlike most wrappers.
	 */
	public static int InfoConfigVoiceMute(boolean voiceMute) {
		return msgController.InfoConfigVoiceMute(voiceMute);
	}

	/**
	 * The four image values go through in the order contrast, saturation, brightness, sharpness.
	 * All are int, so callers that swap two of them still compile and send the wrong values.
	 */
	public static int MsgConfigCSC(String txt_ccc, String sessionId, int contrast,
			int saturation, int brightness, int sharpness) {
		return msgController.MsgConfigCSC(txt_ccc, sessionId, contrast, saturation,
				brightness, sharpness);
	}

	public static int MsgConfigEncode(String txt_ccc, String sessionId, int resolution) {
		return msgController.MsgConfigEncode(txt_ccc, sessionId, resolution);
	}

	public static int MsgConfigFirewareUpdateMode(String txt_ccc, String sessionId,
			int updateMode) {
		return msgController.MsgConfigFirewareUpdateMode(txt_ccc, sessionId, updateMode);
	}

	/**
	 * The three flags are forwarded in the order voiceOpen, isEnablePIP, isCustomizeEnable. Like
	 * the ints above, swapped booleans are not caught by the compiler.
	 */
	public static int MsgConfigLedAndVoicePrompt(String txt_ccc, String sessionId, boolean voiceOpen, boolean isEnablePIP, boolean isCustomizeEnable) {
		return msgController.MsgConfigLedAndVoicePrompt(txt_ccc, sessionId, voiceOpen, isEnablePIP, isCustomizeEnable);
	}

	public static int MsgConfigLedPrompt(String txt_ccc, String sessionId, boolean isOpen) {
		return msgController.MsgConfigLedPrompt(txt_ccc, sessionId, isOpen);
	}

	/**
	 * The arming array is handed over by reference, so the controller works with the caller's own
	 * array.
	 */
	public static int MsgConfigLinkageArming(String txt_ccc, String sessionId, boolean run,
			String[] arming) {
		return msgController.MsgConfigLinkageArming(txt_ccc, sessionId, run, arming);
	}

	public static int MsgConfigLocalStorageDeviceFormat(String txt_ccc, String sessionId) {
		return msgController.MsgConfigLocalStorageDeviceFormat(txt_ccc, sessionId);
	}

	/**
	 * Sensitivity and the move array are forwarded without any range or length check.
	 */
	public static int MsgConfigMovementDetection(String txt_ccc, String sessionId,
			boolean isOpen, int sensitivity, String[] move) {
		return msgController.MsgConfigMovementDetection(txt_ccc, sessionId, isOpen, sensitivity, move);
	}

	public static int MsgConfigUploadIPCLogs(String txt_ccc, String sessionId) {
		return msgController.MsgConfigUploadIPCLogs(txt_ccc, sessionId);
	}

	public static int MsgConfigVoicePrompt(String txt_ccc, String sessionId, boolean isOpen) {
		return msgController.MsgConfigVoicePrompt(txt_ccc, sessionId, isOpen);
	}

	public static int MsgConfigWebDomain(String txt_ccc, String sessionId, String addrs) {
		return msgController.MsgConfigWebDomain(txt_ccc, sessionId, addrs);
	}

	public static int MsgControlDeletePresets(String txt_ccc, String sessionId, String presetName) {
		return msgController.MsgControlDeletePresets(txt_ccc, sessionId, presetName);
	}

	/**
	 * startTime stays a string and len a long. Neither is parsed or validated here.
	 */
	public static int MsgControlHistoryRecordProgress(String txt_ccc, String sessionId,
			String startTime, long len) {
		return msgController.MsgControlHistoryRecordProgress(txt_ccc, sessionId, startTime, len);
	}

	public static int MsgControlLocatePreset(String txt_ccc, String sessionId, int index) {
		return msgController.MsgControlLocatePreset(txt_ccc, sessionId, index);
	}

	/**
	 * Like InfoConfigVoiceMute, this wrapper carries no address or session id, only the move code
	 * and the speed.
	 */
	public static int MsgControlPTZMovement(int ptzMoveCode, int speed) {
		return msgController.MsgControlPTZMovement(ptzMoveCode, speed);
	}

	/**
	 * Both the index and the preset name are forwarded unchanged.
	 */
	public static int MsgControlPreset(String txt_ccc, String sessionId, int index, String presetName) {
		return msgController.MsgControlPreset(txt_ccc, sessionId, index, presetName);
	}

	public static int MsgControlStartRecord(String txt_ccc, String sessionId, String recordType) {
		return msgController.MsgControlStartRecord(txt_ccc, sessionId, recordType);
	}

	public static int MsgControlStopRecord(String txt_ccc, String sessionId, String recordType) {
		return msgController.MsgControlStopRecord(txt_ccc, sessionId, recordType);
	}

	/**
	 * newVersion and state1 are passed through exactly as given.
	 */
	public static int MsgNotifyFirewareUpdate(String txt_ccc, String sessionId,
			String newVersion, int state1) {
		return msgController.MsgNotifyFirewareUpdate(txt_ccc, sessionId, newVersion, state1);
	}

	public static int MsgNotifyHistoryRecordHeartbeat(String txt_ccc, String sessionId,
			String filePath) {
		return msgController.MsgNotifyHistoryRecordHeartbeat(txt_ccc, sessionId, filePath);
	}

	public static int MsgNotifyLanguage(String txt_ccc, String sessionId, String language) {
		return msgController.MsgNotifyLanguage(txt_ccc, sessionId, language);
	}

	/**
	 * The mode int is forwarded without any range check.
	 */
	public static int MsgNotifyRecordingMode(String txt_ccc, String sessionId, int mode) {
		return msgController.MsgNotifyRecordingMode(txt_ccc, sessionId, mode);
	}

	public static int MsgNotifySynchroPermission(String txt_ccc, String sessionId) {
		return msgController.MsgNotifySynchroPermission(txt_ccc, sessionId);
	}

	public static int MsgNotifyTimeZone(String txt_ccc, String sessionId, String timezone) {
		return msgController.MsgNotifyTimeZone(txt_ccc, sessionId, timezone);
	}

	/**
	 * The volume value is forwarded without being clamped.
	 */
	public static int MsgNotifyVolume(String txt_ccc, String sessionId, int volumn) {
		return msgController.MsgNotifyVolume(txt_ccc, sessionId, volumn);
	}

	/**
	 * Query wrappers send only the address and session id. Each returns the controller's int
	 * result, and any reply data does not come back through this method.
	 */
	public static int MsgQueryCameraInfo(String txt_ccc, String sessionId) {
		return msgController.MsgQueryCameraInfo(txt_ccc, sessionId);
	}

	public static int MsgQueryDeviceDescriptionInfo(String txt_ccc, String sessionId) {
		return msgController.MsgQueryDeviceDescriptionInfo(txt_ccc, sessionId);
	}

	public static int MsgQueryFirewareUpdateMode(String txt_ccc, String sessionId) {
		return msgController.MsgQueryFirewareUpdateMode(txt_ccc, sessionId);
	}

	public static int MsgQueryFirewareVersion(String txt_ccc, String sessionId) {
		return msgController.MsgQueryFirewareVersion(txt_ccc, sessionId);
	}

	public static int MsgQueryHistoryRecord(String txt_ccc, String sessionId) {
		return msgController.MsgQueryHistoryRecord(txt_ccc, sessionId);
	}

	public static int MsgQueryLanguage(String txt_ccc, String sessionId) {
		return msgController.MsgQueryLanguage(txt_ccc, sessionId);
	}

	public static int MsgQueryLedAndVoicePromptInfo(String txt_ccc, String sessionId) {
		return msgController.MsgQueryLedAndVoicePromptInfo(txt_ccc, sessionId);
	}

	public static int MsgQueryLinkageArmingInfo(String txt_ccc, String sessionId) {
		return msgController.MsgQueryLinkageArmingInfo(txt_ccc, sessionId);
	}

	public static int MsgQueryMovementDetectionInfo(String txt_ccc, String sessionId) {
		return msgController.MsgQueryMovementDetectionInfo(txt_ccc, sessionId);
	}

	public static int MsgQueryPTZInfo(String txt_ccc, String sessionId) {
		return msgController.MsgQueryPTZInfo(txt_ccc, sessionId);
	}

	public static int MsgQueryPresetsList(String txt_ccc, String sessionId) {
		return msgController.MsgQueryPresetsList(txt_ccc, sessionId);
	}

	public static int MsgQueryRecordingMode(String txt_ccc, String sessionId) {
		return msgController.MsgQueryRecordingMode(txt_ccc, sessionId);
	}

	public static int MsgQueryStorageStatus(String txt_ccc, String sessionId) {
		return msgController.MsgQueryStorageStatus(txt_ccc, sessionId);
	}

	public static int MsgQueryTimeZone(String txt_ccc, String sessionId) {
		return msgController.MsgQueryTimeZone(txt_ccc, sessionId);
	}

	public static int MsgQueryVolume(String txt_ccc, String sessionId) {
		return msgController.MsgQueryVolume(txt_ccc, sessionId);
	}

	public static int MsgQueryWebDomain(String txt_ccc, String sessionId) {
		return msgController.MsgQueryWebDomain(txt_ccc, sessionId);
	}

	/**
	 * The bell wrappers follow the same pattern: txt_ccc and sessionId first, then any extra
	 * values, with the controller's int returned.
	 */
	public static int MsgTalletroBellQueryControlAppInitiativeHangup(String txt_ccc,
			String sessionId) {
		return msgController.MsgTalletroBellQueryControlAppInitiativeHangup(txt_ccc, sessionId);
	}

	public static int MsgTalletroBellQueryDeviceConfigInformation(String txt_ccc, String sessionId) {
		return msgController.MsgTalletroBellQueryDeviceConfigInformation(txt_ccc, sessionId);
	}

	/**
	 * The time value is forwarded unchanged.
	 */
	public static int MsgTalletroBellQueryNotifyHeartBeat(String txt_ccc, String sessionId,
			int time) {
		return msgController.MsgTalletroBellQueryNotifyHeartBeat(txt_ccc, sessionId, time);
	}

	/**
	 * The language here is an int, while MsgNotifyLanguage takes a string. Each value goes to its
	 * own controller method.
	 */
	public static int MsgTalletroBellQuerySetDeviceLanguage(String txt_ccc, String sessionId,
			int language) {
		return msgController.MsgTalletroBellQuerySetDeviceLanguage(txt_ccc, sessionId, language);
	}

	/**
	 * x, y, width and height are forwarded in that order. Since all are int, a swapped pair
	 * compiles without warning.
	 */
	public static int MsgTalletroBellQuerySetPIRConfigInformation(String txt_ccc, String sessionId,
			int x, int y, int width, int height) {
		return msgController.MsgTalletroBellQuerySetPIRConfigInformation(txt_ccc, sessionId, x, y, width, height);
	}

}
