/*
 * Stand-in for the TUTK IOTC/AV camera SDK class com.tutk.IOTC.AVIOCTRLDEFs: the IO control type
 * numbers and request payloads the camera screens use. Each parseContent builds the payload the
 * stand-in Camera reads back (little-endian ints).
 */
package com.tutk.IOTC;

public class AVIOCTRLDEFs {

    public static final int IOTYPE_USER_IPCAM_SETMOTIONDETECT_RESP = 0x325;
    public static final int IOTYPE_USER_IPCAM_GETSUPPORTSTREAM_REQ = 0x328;
    public static final int IOTYPE_USER_IPCAM_GET_AUDIOOUTFORMAT_REQ = 0x32A;
    public static final int IOTYPE_USER_IPCAM_DEVINFO_REQ = 0x330;
    public static final int IOTYPE_USER_IPCAM_PTZ_COMMAND = 0x1001;

    public static class SMsgAVIoctrlGetSupportStreamReq {
        public static byte[] parseContent() {
            return new byte[4];
        }
    }

    public static class SMsgAVIoctrlDeviceInfoReq {
        public static byte[] parseContent() {
            return new byte[4];
        }
    }

    public static class SMsgAVIoctrlGetAudioOutFormatReq {
        public static byte[] parseContent() {
            return new byte[8];
        }
    }

    /** channel, then 4 reserved bytes */
    public static class SMsgAVIoctrlGetVideoModeReq {
        public static byte[] parseContent(int channel) {
            byte[] result = new byte[8];
            System.arraycopy(Packet.intToByteArray_Little(channel), 0, result, 0, 4);
            return result;
        }
    }

    /** control, speed, point, limit, aux, channel, 2 reserved bytes */
    public static class SMsgAVIoctrlPtzCmd {
        public static byte[] parseContent(byte control, byte speed, byte point, byte limit, byte aux, byte channel) {
            return new byte[] { control, speed, point, limit, aux, channel, 0, 0 };
        }
    }

    /** the whole motion-detect record (switch in bytes 0 to 3), sent back as the camera gave it */
    public static class SMsgAVIoctrlSetMotionDetectReq {
        public static byte[] parseContent(byte[] record) {
            return record.clone();
        }
    }

    /** file type (4 bytes), start time (8 bytes), end time (8 bytes) */
    public static class SMsgAVIoctrlGetPlayBackFileReq {
        public static byte[] parseContent(byte[] fileType, byte[] startTime, byte[] endTime) {
            byte[] result = new byte[20];
            System.arraycopy(fileType, 0, result, 0, Math.min(4, fileType.length));
            System.arraycopy(startTime, 0, result, 4, Math.min(8, startTime.length));
            System.arraycopy(endTime, 0, result, 12, Math.min(8, endTime.length));
            return result;
        }
    }

    /** start time (8 bytes), then the file name in a 36-byte field */
    public static class SMsgAVIoctrlSetPlayBackFileNowReq {
        public static byte[] parseContent(byte[] time, byte[] fileName) {
            byte[] result = new byte[8 + 36];
            System.arraycopy(time, 0, result, 0, Math.min(8, time.length));
            System.arraycopy(fileName, 0, result, 8, Math.min(36, fileName.length));
            return result;
        }
    }

    /** one int; the camera stops every playback on it */
    public static class SMsgAVIoctrlSetHistoryStop {
        public static byte[] parseContent(int value) {
            return Packet.intToByteArray_Little(value);
        }
    }
}
