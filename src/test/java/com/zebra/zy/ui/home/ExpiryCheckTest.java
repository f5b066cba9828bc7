package com.zebra.zy.ui.home;

import static org.junit.Assert.assertEquals;

import com.zebra.zy.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDateTime;
import java.time.ZoneId;

/**
 * The expiry check on start. The server's refusal (overdue dialog) is in AppStartTest; here
 * the preset date the check starts from.
 */
@RunWith(RobolectricTestRunner.class)
public class ExpiryCheckTest {

    @Test
    public void presetExpiryIsJune25th2024EndOfDayLocalTime() throws Exception {
        assertEquals(LocalDateTime.of(2024, 6, 25, 23, 59, 59).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli(),
                Utils.dateToStamp("2024-06-25 23:59:59", "yyyy-MM-dd HH:mm:ss"));
    }
}
