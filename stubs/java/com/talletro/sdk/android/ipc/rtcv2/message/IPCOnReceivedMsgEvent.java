/*
 * Stand-in for the IPC/SIP video SDK event com.talletro.sdk.android.ipc.rtcv2.message.IPCOnReceivedMsgEvent,
 * posted on org.greenrobot EventBus with a call report (a MsgReceivedType id and its text).
 */
package com.talletro.sdk.android.ipc.rtcv2.message;

public class IPCOnReceivedMsgEvent {
    private final int rtcType;
    private final String message;

    public IPCOnReceivedMsgEvent(int rtcType, String message) {
        this.rtcType = rtcType;
        this.message = message;
    }

    public int getRtcType() {
        return rtcType;
    }

    public String getMessage() {
        return message;
    }
}
