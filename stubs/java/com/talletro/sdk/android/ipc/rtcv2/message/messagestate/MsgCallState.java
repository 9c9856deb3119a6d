/*
 * Stand-in for the IPC/SIP video SDK enum com.talletro.sdk.android.ipc.rtcv2.message.messagestate.MsgCallState:
 * the call states an IPCCallStateMsgEvent carries by number.
 */
package com.talletro.sdk.android.ipc.rtcv2.message.messagestate;

public enum MsgCallState {
    STATE_ESTABLISHED(1), STATE_VIDEO_INCOMING(2), STATE_TERMINATED(3);

    private final int id;

    MsgCallState(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public static MsgCallState getMsgCallState(int id) {
        for (MsgCallState state : values()) {
            if (state.id == id) {
                return state;
            }
        }
        return null;
    }
}
