/*
 * Stores two printer items under the same MAC through greenDAO's insertOrReplace, then checks that
 * one row is left and that the row read back by MAC equals the second item in every field it
 * parcels.
 */
package com.greendao;

import static org.junit.Assert.*;

import android.os.Parcel;

import com.zebra.dlabellib.greeddao.PrinterItem;
import com.zebra.dlabellib.utils.GreenDaoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrinterRowTest {

    /**
     * Flattens an item to the bytes its writeToParcel writes, so two items can be compared field
     * by field with a single array check.
     */
    private static byte[] parcel(PrinterItem item) {
        Parcel parcel = Parcel.obtain();
        item.writeToParcel(parcel, 0);
        return parcel.marshall();
    }

    @Test
    public void printerRowIsStoredAndFoundByMac() {
        PrinterItemDao dao = GreenDaoManager.getInstance().getPrinterItemDao();
        String mac = "00:11:22:33:44:55";
        dao.insertOrReplace(new PrinterItem("CPCL", "ZQ320", "Old", 203, false, null, mac, "zebra", "logo",
                false, 11, "sdk", 1, null, 0, 0, 0, null, 0));
        // Each connection stores a fresh item for the printer: it replaces the row, every field kept.
        PrinterItem again = new PrinterItem("ESC", "ZQ320", "Desk", 300, true, null, mac, "zebra", "logo2",
                true, 10, "sdk2", 2, "usb", 3, 4, 5, "printer.local", 9100);
        dao.insertOrReplace(again);
        // A count of 1 shows that the second insert replaced the first row instead of adding a
        // row.
        assertEquals(1, dao.count());
        assertArrayEquals(parcel(again), parcel(GreenDaoManager.getInstance().getPrinterItem(mac)));
    }
}
