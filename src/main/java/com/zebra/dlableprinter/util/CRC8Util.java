package com.zebra.dlableprinter.util;

/**
 * CRC-8 check byte of the ChiTeng frames: polynomial x^8 + x^2 + x + 1 (0x07), initial value 0,
 * no reflection, no final XOR. The check value of the ASCII bytes "123456789" is 0xF4.
 */
public class CRC8Util {

    public static byte calcCrc8(byte[] data) {
        int crc = 0;
        for (byte b : data) {
            crc ^= b & 0xFF;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 0x80) != 0 ? (crc << 1) ^ 0x07 : crc << 1;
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
