/*
 * Stand-in for the IPC/SIP video SDK event com.talletro.sdk.android.ipc.rtcv2.message.IPCCallStateMsgEvent,
 * posted on org.greenrobot EventBus when a call changes state (a MsgCallState id).
 */
package com.talletro.sdk.android.ipc.rtcv2.message;

public class IPCCallStateMsgEvent {
    private final int callState;

    public IPCCallStateMsgEvent(int callState) {
        this.callState = callState;
    }

    public int getCallState() {
        return callState;
    }
}
