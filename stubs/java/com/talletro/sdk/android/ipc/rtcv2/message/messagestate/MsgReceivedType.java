/*
 * Stand-in for the IPC/SIP video SDK enum com.talletro.sdk.android.ipc.rtcv2.message.messagestate.MsgReceivedType:
 * the kinds of report an IPCOnReceivedMsgEvent carries by number (HANDLE_RTC_DEVICE_MESSAGE_TYPE: a SIP message
 * a device sent to the app's account, its text as sent).
 */
package com.talletro.sdk.android.ipc.rtcv2.message.messagestate;

public enum MsgReceivedType {
    HANDLE_RTC_NULL_TYPE(0), HANDLE_RTC_CALL_SPEED_TYPE(1), HANDLE_RTC_CALL_DQ_TYPE(2), HANDLE_RTC_VIDEO_DPI_TYPE(3),
    HANDLE_RTC_AUDIO_RECORDER_EXCEPTION_TYPE(4), HANDLE_RTC_AUDIO_PLAYER_EXCEPTION_TYPE(5),
    HANDLE_RTC_DEVICE_MESSAGE_TYPE(6);

    private final int id;

    MsgReceivedType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /** Unknown numbers give HANDLE_RTC_NULL_TYPE. */
    public static MsgReceivedType getMsgReceivedTypeByID(int id) {
        for (MsgReceivedType type : values()) {
            if (type.id == id) {
                return type;
            }
        }
        return HANDLE_RTC_NULL_TYPE;
    }
}
