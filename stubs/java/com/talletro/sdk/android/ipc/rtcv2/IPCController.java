/*
 * Stand-in for the IPC/SIP video SDK class com.talletro.sdk.android.ipc.rtcv2.IPCController (vendor SDK,
 * served by no registry): the RTC stack start, SIP registration, calls to a device, audio switches and
 * the render view. The other end plays one cat-eye/camera that answers every call:
 * - registerAccountAsync succeeds for any account the cloud gave (uid, password and domain set);
 * - makeCallAsync posts IPCCallStateMsgEvent STATE_ESTABLISHED then STATE_VIDEO_INCOMING, and the
 *   render view shows a plain grey 1280x720 picture until the call ends (STATE_TERMINATED);
 * - getCallSpeedInfo / getCallDqInfo post IPCOnReceivedMsgEvent reports for the call;
 * - a device's SIP message to the app (deviceMessage, sent by a device stand-in) arrives as an
 *   IPCOnReceivedMsgEvent HANDLE_RTC_DEVICE_MESSAGE_TYPE while the app's account is registered.
 * Events go on org.greenrobot EventBus from the SDK thread. Results: 0 done, -1 RTC not started,
 * -2 no SIP account registered, -3 missing device or account, -4 no call.
 */
package com.talletro.sdk.android.ipc.rtcv2;

import android.util.Log;

import com.talletro.sdk.android.ipc.rtcv2.message.IPCCallStateMsgEvent;
import com.talletro.sdk.android.ipc.rtcv2.message.IPCOnReceivedMsgEvent;
import com.talletro.sdk.android.ipc.rtcv2.message.messagestate.MsgCallState;
import com.talletro.sdk.android.ipc.rtcv2.message.messagestate.MsgReceivedType;
import com.talletro.webrtc.ViEAndroidGLES20;

import org.greenrobot.eventbus.EventBus;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class IPCController {

    static final int OK = 0;
    static final int ERROR_NOT_INITIALIZED = -1;
    static final int ERROR_NOT_REGISTERED = -2;
    static final int ERROR_BAD_ARGUMENT = -3;
    static final int ERROR_NO_CALL = -4;

    private static final String TAG = "IPCController";
    private static final String CORE_RTC_VERSION = "rtcv2-1.0";
    private static final int VIDEO_WIDTH = 1280;
    private static final int VIDEO_HEIGHT = 720;
    /** what the device's stream carries, in bytes a second */
    private static final int STREAM_BYTES_PER_SECOND = 64 * 1024;

    private static final ExecutorService sdkThread = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "IPC-RTC");
        t.setDaemon(true);
        return t;
    });
    private static boolean log;
    private static boolean initialized;
    private static String account;
    private static String accountDomain;
    private static String callDeviceId;
    private static String callDomain;
    private static long videoSince;
    private static boolean playingAudio;
    private static boolean recordingAudio;
    private static ViEAndroidGLES20 render;
    private static String renderFlag;

    public static void setLog(boolean on) {
        log = on;
    }

    public static String getCoreRTCVersion() {
        return CORE_RTC_VERSION;
    }

    public static synchronized int initRTCAsync(IPCResultCallBack callBack) {
        initialized = true;
        result(callBack, OK);
        return OK;
    }

    public static synchronized int registerAccountAsync(IPCResultCallBack callBack, String suid, String pwd, String domain) {
        int status = !initialized ? ERROR_NOT_INITIALIZED : isEmpty(suid) || isEmpty(pwd) || isEmpty(domain) ? ERROR_BAD_ARGUMENT : OK;
        if (status == OK) {
            account = suid;
            accountDomain = domain;
            log("registered " + suid + "@" + domain);
        }
        result(callBack, status);
        return status;
    }

    public static synchronized int makeCallAsync(IPCResultCallBack callBack, final String deviceId, final String sipDomain) {
        int status = canSend(deviceId, sipDomain);
        if (status == OK) {
            if (callDeviceId != null) {
                endCall();
            }
            callDeviceId = deviceId;
            callDomain = sipDomain;
            videoSince = 0;
            log("call " + deviceId + "@" + sipDomain);
            result(callBack, OK);
            post(new IPCCallStateMsgEvent(MsgCallState.STATE_ESTABLISHED.getId()));
            sdkThread.execute(() -> {
                synchronized (IPCController.class) {
                    if (deviceId.equals(callDeviceId) && videoSince == 0) {
                        videoSince = System.currentTimeMillis();
                        if (render != null) {
                            render.setVideo(VIDEO_WIDTH, VIDEO_HEIGHT, renderFlag);
                        }
                        EventBus.getDefault().post(new IPCCallStateMsgEvent(MsgCallState.STATE_VIDEO_INCOMING.getId()));
                    }
                }
            });
        } else {
            result(callBack, status);
        }
        return status;
    }

    public static synchronized int closeAllVideoAsync(IPCResultCallBack callBack) {
        if (callDeviceId != null) {
            endCall();
        }
        result(callBack, OK);
        return OK;
    }

    public static synchronized int setRender(String name, ViEAndroidGLES20 view) {
        render = view;
        if (render != null) {
            render.setVideo(videoSince > 0 ? VIDEO_WIDTH : 0, videoSince > 0 ? VIDEO_HEIGHT : 0, renderFlag);
        }
        return OK;
    }

    public static synchronized int setRenderFlag(String flag) {
        renderFlag = flag;
        return OK;
    }

    public static synchronized int playAudio() {
        return audio(true, recordingAudio);
    }

    public static synchronized int stopPlayAudio() {
        return audio(false, recordingAudio);
    }

    public static synchronized int recordAudio() {
        return audio(playingAudio, true);
    }

    public static synchronized int stopRecordAudio() {
        return audio(playingAudio, false);
    }

    public static synchronized int playAudioAsync(IPCResultCallBack callBack) {
        return result(callBack, audio(true, recordingAudio));
    }

    public static synchronized int stopPlayAudioAsync(IPCResultCallBack callBack) {
        return result(callBack, audio(false, recordingAudio));
    }

    public static synchronized int stopPlayAndRecordAudioAsync(IPCResultCallBack callBack) {
        return result(callBack, audio(false, false));
    }

    /** Posts the bytes received on the call so far (HANDLE_RTC_CALL_SPEED_TYPE). */
    public static synchronized int getCallSpeedInfo() {
        if (callDeviceId == null) {
            return ERROR_NO_CALL;
        }
        long received = videoSince == 0 ? 0 : (System.currentTimeMillis() - videoSince) * STREAM_BYTES_PER_SECOND / 1000;
        post(new IPCOnReceivedMsgEvent(MsgReceivedType.HANDLE_RTC_CALL_SPEED_TYPE.getId(), String.valueOf(received)));
        return OK;
    }

    /** Posts the call's quality (HANDLE_RTC_CALL_DQ_TYPE). */
    public static synchronized int getCallDqInfo() {
        if (callDeviceId == null) {
            return ERROR_NO_CALL;
        }
        post(new IPCOnReceivedMsgEvent(MsgReceivedType.HANDLE_RTC_CALL_DQ_TYPE.getId(),
                "device=" + callDeviceId + "@" + callDomain + ";video=" + VIDEO_WIDTH + "x" + VIDEO_HEIGHT + ";lost=0"));
        return OK;
    }

    /** A device sends the app's registered account a SIP message; 0 when it arrives. */
    public static synchronized int deviceMessage(String deviceId, String sipDomain, String message) {
        int status = canSend(deviceId, sipDomain);
        if (status == OK) {
            log("message from " + deviceId + "@" + sipDomain);
            post(new IPCOnReceivedMsgEvent(MsgReceivedType.HANDLE_RTC_DEVICE_MESSAGE_TYPE.getId(), message));
        }
        return status;
    }

    /** 0 when a request can go to the device: RTC started, an account registered, device named. */
    static synchronized int canSend(String deviceId, String sipDomain) {
        if (!initialized) {
            return ERROR_NOT_INITIALIZED;
        }
        if (account == null) {
            return ERROR_NOT_REGISTERED;
        }
        return isEmpty(deviceId) || isEmpty(sipDomain) ? ERROR_BAD_ARGUMENT : OK;
    }

    /** The device in the call, or null. */
    static synchronized String callDevice() {
        return callDeviceId;
    }

    static synchronized String callDomain() {
        return callDomain;
    }

    /** The device ended the call. */
    static synchronized void deviceHangUp(String deviceId) {
        if (deviceId.equals(callDeviceId)) {
            endCall();
        }
    }

    /** Runs on the SDK thread, after what was queued before. */
    static void later(Runnable task) {
        sdkThread.execute(task);
    }

    private static void endCall() {
        log("hang up " + callDeviceId);
        callDeviceId = null;
        callDomain = null;
        videoSince = 0;
        playingAudio = false;
        recordingAudio = false;
        if (render != null) {
            render.setVideo(0, 0, renderFlag);
        }
        post(new IPCCallStateMsgEvent(MsgCallState.STATE_TERMINATED.getId()));
    }

    private static int audio(boolean play, boolean record) {
        if (callDeviceId == null) {
            return ERROR_NO_CALL;
        }
        playingAudio = play;
        recordingAudio = record;
        return OK;
    }

    private static int result(final IPCResultCallBack callBack, final int status) {
        if (callBack != null) {
            sdkThread.execute(() -> callBack.getResult(status));
        }
        return status;
    }

    private static void post(final Object event) {
        sdkThread.execute(() -> EventBus.getDefault().post(event));
    }

    private static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }

    private static void log(String message) {
        if (log) {
            Log.d(TAG, message);
        }
    }
}
