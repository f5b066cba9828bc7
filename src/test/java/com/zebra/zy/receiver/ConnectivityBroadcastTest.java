/*
 * Puts a bonded stub printer in range and connects to it through PrinterRig. It then opens the
 * print page and sends the system's Bluetooth STATE_OFF broadcast. The test waits for the page's
 * device label to switch to the not-connected text and checks that the controller reports no link.
 */
package com.zebra.zy.receiver;

import static com.zebra.zy.printer.PrinterRig.MAC;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.widget.TextView;

import com.zebra.stub.printer.PrinterAttach;
import com.zebra.zy.R;
import com.zebra.zy.printer.PrintConnectController;
import com.zebra.zy.printer.PrinterRig;
import com.zebra.zy.ui.print.PrintActivity;
import com.zebra.zy.ui.print.PrintLabelTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Turning Bluetooth off drops the printer link, and the open print page shows it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PrinterAttach.ShadowPrinterDevice.class, PrinterAttach.ShadowPrinterAdapter.class})
public class ConnectivityBroadcastTest {

    @After
    public void tearDown() {
        // Runs even when the test fails, so the next test starts with no open screens, no printer
        // link and no stored settings.
        PrinterRig.tearDown();
    }

    @Test
    public void bluetoothOffDisconnectsPrinter() {
        PrinterAttach.printer(MAC, "ZR138", true);
        PrinterRig.connect();
        PrintActivity page = PrintLabelTest.openPrintPage();
        TextView device = page.findViewById(R.id.device);
        // Before the broadcast, the page names the connected printer.
        assertEquals("ZR138", device.getText().toString());
        // Only the intent is sent; the adapter shadow stays enabled, as PrinterAttach set it.
        PrinterRig.app().sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        // The label is polled instead of read at once, for up to 300 passes of 50 ms (about 15 s).
        PrinterRig.waitFor(() -> page.getString(R.string.device_is_not_connected).equals(device.getText().toString()));
        assertFalse(PrintConnectController.getInstance().isPrinterConnected());
    }
}
