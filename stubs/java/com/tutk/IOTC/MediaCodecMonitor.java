/*
 * Stand-in for the TUTK IOTC/AV camera SDK class com.tutk.IOTC.MediaCodecMonitor, the view that
 * shows a camera through the hardware decoder. The screens only detach it; the stand-in camera
 * hands decoded frames to the listeners instead, so nothing is ever attached here.
 */
package com.tutk.IOTC;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;

public class MediaCodecMonitor extends View {

    public MediaCodecMonitor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void deattachCamera() {
        invalidate();
    }

    /** The frame on show; none, as no camera is attached. */
    public Bitmap getBitmapSnap() {
        return null;
    }
}
