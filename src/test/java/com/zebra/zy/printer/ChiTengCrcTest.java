package com.zebra.zy.printer;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

/**
 * The check byte closing the ChiTeng frames: reflected CRC-8 with x^8 + x^5 + x^4 + 1, initial value 0xFF.
 */
public class ChiTengCrcTest {

    @Test
    public void initFrameEndsWithItsCrc8() {
        // 0xB1 is the value ChiTengCmdHelper logs beside this frame's CRC
        assertArrayEquals(new byte[]{0x10, (byte) 0xA0, 0x01, 0x00, 0x00, 0x00, (byte) 0xB1},
                ChiTengCmdHelper.initChitengPrinter());
    }
}
