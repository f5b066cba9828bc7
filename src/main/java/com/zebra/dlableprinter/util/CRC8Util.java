package com.zebra.dlableprinter.util;

/**
 * CRC-8 check byte of the ChiTeng frames: polynomial x^8 + x^5 + x^4 + 1 (0x31), reflected
 * (0x8C), initial value 0xFF, no final XOR. The init frame 10 A0 01 00 00 00 gives 0xB1.
 */
public class CRC8Util {

    public static byte calcCrc8(byte[] data) {
        int crc = 0xFF;
        for (byte b : data) {
            crc ^= b & 0xFF;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 0x01) != 0 ? (crc >>> 1) ^ 0x8C : crc >>> 1;
            }
        }
        return (byte) crc;
    }

    /**
     * Check byte of the D220 frames, the same CRC-8 over the bytes the caller selects (the frame
     * without its 0xDD markers).
     */
    public static byte getCT220Crc8(byte[] data) {
        return calcCrc8(data);
    }
}
