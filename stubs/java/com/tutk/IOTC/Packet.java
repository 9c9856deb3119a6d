/*
 * Stand-in for the TUTK IOTC/AV camera SDK class com.tutk.IOTC.Packet: byte order helpers for
 * IO control payloads.
 */
package com.tutk.IOTC;

public class Packet {

    public static byte[] intToByteArray_Little(int value) {
        return new byte[] { (byte) value, (byte) (value >>> 8), (byte) (value >>> 16), (byte) (value >>> 24) };
    }
}
