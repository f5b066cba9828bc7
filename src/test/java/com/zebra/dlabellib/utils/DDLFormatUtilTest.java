/*
 * Pins two parsing helpers of DDLFormatUtil: turning version strings into comparable numbers, and
 * reading integer attributes with a fallback.
 */
package com.zebra.dlabellib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class DDLFormatUtilTest {

    @Test
    public void versionsCompareAsDigitRuns() {
        // The .ddl readers pick their rules by comparing versions this way (e.g. before 3.2.3).
        assertTrue(DDLFormatUtil.getVersionNum("3.2.1") < DDLFormatUtil.getVersionNum("3.2.3"));
        // The digits of 3.2.4 are joined into 324.
        assertEquals(324, DDLFormatUtil.getVersionNum("3.2.4"));
        // A leading letter makes the whole version read as 0.
        assertEquals(0, DDLFormatUtil.getVersionNum("v3"));
    }

    @Test
    public void attributesOutsideDigitsFallBackToDefault() {
        assertEquals(12, DDLFormatUtil.readInt("12", 0));
        // A minus sign is not a digit, so -5 falls back to the default 7, as null does.
        assertEquals(7, DDLFormatUtil.readInt("-5", 7));
        assertEquals(7, DDLFormatUtil.readInt(null, 7));
    }
}
