/*
 * Stand-in for the IPC/SIP video SDK enum com.talletro.sdk.android.ipc.rtcv2.utils.IPCGetFrameFunctionType:
 * why a frame was taken from the render view (the exit thumbnail or a user snapshot).
 */
package com.talletro.sdk.android.ipc.rtcv2.utils;

public enum IPCGetFrameFunctionType {
    FRAME_MAIN_THUNBNAIL, FRAME_PLAY_THUMBNAIL
}
