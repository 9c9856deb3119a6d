/*
 * Stand-in for the TUTK IOTC/AV camera SDK interface com.tutk.IOTC.IRegisterIOTCListener: what a
 * Camera reports to the screens (frames, stream info, session and channel states, IO control
 * replies and decoded YUV frames).
 */
package com.tutk.IOTC;

import android.graphics.Bitmap;

public interface IRegisterIOTCListener {

    void receiveFrameData(Camera camera, int avChannel, Bitmap bmp);

    void receiveFrameInfo(Camera camera, int avChannel, long bitRate, int frameRate, int onlineNm, int frameCount,
            int incompleteFrameCount);

    void receiveSessionInfo(Camera camera, int resultCode);

    void receiveChannelInfo(Camera camera, int avChannel, int resultCode);

    void receiveIOCtrlData(Camera camera, int avChannel, int avIOCtrlMsgType, byte[] data);

    void recvH264DecodedData(Camera camera, int avChannel, byte[] decodeByte);

    void receiveFrameDataForMediaCodec(Camera camera, int avChannel, byte[] frameData, int frameDataSize,
            int frameInfoSize, byte[] frameInfo, boolean isKeyFrame, int timestamp);
}
