/*
 * Stand-in for the IPC/SIP video SDK view com.talletro.webrtc.ViEAndroidGLES20 (vendor SDK, served by no
 * registry), a plain view instead of the GL renderer: grey while a call's video comes (the stand-in
 * device's picture), black otherwise. getRenderFrame posts the picture as an IPCVideoFrameMsgEvent.
 */
package com.talletro.webrtc;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.talletro.sdk.android.ipc.rtcv2.message.IPCVideoFrameMsgEvent;
import com.talletro.sdk.android.ipc.rtcv2.utils.IPCGetFrameFunctionType;

import org.greenrobot.eventbus.EventBus;

public class ViEAndroidGLES20 extends View {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile int videoWidth;
    private volatile int videoHeight;
    private volatile String renderFlag;

    public ViEAndroidGLES20(Context context) {
        super(context);
    }

    /** Set by IPCController when a call's video starts (its size) or stops (0, 0). */
    public void setVideo(int width, int height, String flag) {
        videoWidth = width;
        videoHeight = height;
        renderFlag = flag;
        postInvalidate();
    }

    /** Posts the picture on show (null when no video comes), after the current message. */
    public void getRenderFrame(final IPCGetFrameFunctionType type) {
        final int width = videoWidth;
        final int height = videoHeight;
        Bitmap frame = null;
        if (width > 0 && height > 0) {
            frame = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            frame.eraseColor(Color.GRAY);
        }
        final IPCVideoFrameMsgEvent event = new IPCVideoFrameMsgEvent(type, width, height, renderFlag, frame);
        mainHandler.post(() -> EventBus.getDefault().post(event));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(videoWidth > 0 ? Color.GRAY : Color.BLACK);
    }
}
