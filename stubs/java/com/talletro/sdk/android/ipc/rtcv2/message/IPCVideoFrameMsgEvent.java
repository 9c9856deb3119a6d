/*
 * Stand-in for the IPC/SIP video SDK event com.talletro.sdk.android.ipc.rtcv2.message.IPCVideoFrameMsgEvent,
 * posted on org.greenrobot EventBus with a frame taken from the render view (null when no video shows).
 */
package com.talletro.sdk.android.ipc.rtcv2.message;

import android.graphics.Bitmap;

import com.talletro.sdk.android.ipc.rtcv2.utils.IPCGetFrameFunctionType;

public class IPCVideoFrameMsgEvent {
    private final IPCGetFrameFunctionType type;
    private final int width;
    private final int height;
    private final String mRenderFlag;
    private final Bitmap mVideoBitmap;

    public IPCVideoFrameMsgEvent(IPCGetFrameFunctionType type, int width, int height, String renderFlag, Bitmap bitmap) {
        this.type = type;
        this.width = width;
        this.height = height;
        this.mRenderFlag = renderFlag;
        this.mVideoBitmap = bitmap;
    }

    public IPCGetFrameFunctionType getType() {
        return type;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getmRenderFlag() {
        return mRenderFlag;
    }

    public Bitmap getmVideoBitmap() {
        return mVideoBitmap;
    }
}
