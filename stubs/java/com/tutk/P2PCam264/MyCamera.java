/*
 * Stand-in for the TUTK sample-app class com.tutk.P2PCam264.MyCamera (shipped with the vendor SDK,
 * served by no registry): a named Camera plus the IOTC module start and stop. See
 * com.tutk.IOTC.Camera for the camera it talks to.
 */
package com.tutk.P2PCam264;

import com.tutk.IOTC.Camera;

public class MyCamera extends Camera {

    /** audio mode the screens last chose; the stand-in camera has no audio */
    public int LastAudioMode;

    /** The stand-in camera takes any account, so only the UID is kept. */
    public MyCamera(String name, String uid, String account, String pwd) {
        mDevUID = uid;
    }

    /** Starts the IOTC module; sessions connect only after this. */
    public static void init() {
        iotcInitialized = true;
    }

    public static void uninit() {
        iotcInitialized = false;
    }

    /** The stand-in camera raises no alarm events, so there is no event count to reset. */
    public void resetEventCount() {
    }

    /** Delivers the shown frame to receiveFrameData as a Bitmap, later, on the session thread. */
    public void captureImage() {
        captureFrame();
    }
}
