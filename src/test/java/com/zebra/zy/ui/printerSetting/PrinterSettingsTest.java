/*
 * Robolectric tests that drive the printer settings page against a simulated Zebra printer, with
 * the device and adapter classes shadowed through PrinterAttach. Each test first defines the
 * printer under MAC with PrinterAttach.printer, then calls PrinterRig.connect, and only then opens
 * a page, since openSettings works on the connected printer. Results are read from the page's
 * views or, for the upgrade, from the jobs the simulated printer received. tearDown runs
 * PrinterRig.tearDown after every test, so the rig's static setup does not carry from one test
 * into the next.
 */
package com.zebra.zy.ui.printerSetting;

import static com.zebra.zy.printer.PrinterRig.MAC;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zebra.dlabellib.file.FileManager;
import com.zebra.stub.printer.PrinterAttach;
import com.zebra.stub.printer.ZebraPrinterStub;
import com.zebra.zy.R;
import com.zebra.zy.printer.PrinterRig;
import com.zebra.zy.printer.ZebraCmdHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The Zebra printer's settings page reads its status, switches its command language
 * and upgrades a ZR138's firmware from a local .hex.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PrinterAttach.ShadowPrinterDevice.class, PrinterAttach.ShadowPrinterAdapter.class})
public class PrinterSettingsTest {

    // JUnit runs this after each test, failed ones included.
    @After
    public void tearDown() {
        PrinterRig.tearDown();
    }

    // If the id is not on the page, findViewById gives null and getText throws a
    // NullPointerException. If the id names a view that is not a TextView, the cast throws
    // instead.
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opens the settings page of the connected printer and waits for the product-name answer. */
    public static PrinterSetActivity openSettings() {
        PrinterSetActivity activity = PrinterRig.open(PrinterSetActivity.class);
        activity.findViewById(R.id.tv_setting_device).performClick();
        // The returned activity is ready only once the update button is enabled. A model whose
        // page never enables it would leave this wait unsatisfied, which is why
        // otherModelGetsNoFirmwareUpgrade repeats these steps itself.
        PrinterRig.waitFor(() -> activity.findViewById(R.id.btn_update_printer).isEnabled());
        return activity;
    }

    @Test
    public void showsStatusOfConnectedZebra() {
        // The model given here is what the page shows as the printer name.
        ZebraPrinterStub printer = PrinterAttach.printer(MAC, "ZR138", true);
        // The device is set busy and the media out together, and the status line is expected to
        // show the out-of-paper text, so that text wins over busy.
        printer.set("device.status", "busy");
        printer.set("media.status", "out");
        PrinterRig.connect();
        PrinterSetActivity activity = openSettings();
        assertEquals("ZR138", text(activity, R.id.tv_printerName));
        assertEquals("zebra", text(activity, R.id.tv_printerBrand));
        // The test sets no command language, so CPCL is what the page shows for this printer
        // without a switch.
        assertEquals("CPCL", text(activity, R.id.tv_printerCommand));
        assertEquals(MAC, text(activity, R.id.tv_printerMac));
        // No battery level is set by the test, so 85% is what the simulated printer reports
        // unprompted.
        assertEquals("85%", text(activity, R.id.tv_battery));
        assertEquals(activity.getString(R.string.printer_set_out_paper), text(activity, R.id.tv_printer_status));
    }

    /** Taps "ESC" in the command row of the device tab; the page closes once the printer confirms. */
    public static void switchToEsc() {
        PrinterSetActivity activity = openSettings();
        // Child 0 of pv_deviceCommand is taken as the option row and child 1 of that row as ESC.
        // Changing the order of that view's children breaks this index path.
        ViewGroup row = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.pv_deviceCommand)).getChildAt(0);
        row.getChildAt(1).performClick();
        // Nothing is returned, because the page is closing once this wait ends.
        PrinterRig.waitFor(activity::isFinishing);
    }

    @Test
    public void upgradesZr138FirmwareFromHexFile() throws Exception {
        ZebraPrinterStub printer = PrinterAttach.printer(MAC, "ZR138", true);
        PrinterRig.connect();
        // Two short hex-record lines with CRLF endings. The test later expects exactly these bytes
        // as the printer's first job, so the app must send the file unchanged.
        byte[] firmware = ":020000040000FA\r\n:00000001FF\r\n".getBytes(StandardCharsets.US_ASCII);
        // The file is written where FileManager puts firmware, so the picker list can find it.
        // mkdirs is needed because that folder does not yet exist in a fresh test app.
        File hex = new File(FileManager.get(PrinterRig.app()).getFirmwarePath("zr138.hex"));
        hex.getParentFile().mkdirs();
        Files.write(hex.toPath(), firmware);
        PrinterSetActivity settings = openSettings();
        settings.findViewById(R.id.btn_update_printer).performClick();
        // Robolectric records an activity started for a result but does not launch it, so the test
        // takes the intent and opens the picker itself.
        Intent pick = shadowOf(settings).getNextStartedActivityForResult().intent;
        PrinterFWActivity list = PrinterRig.open(PrinterFWActivity.class, pick);
        RecyclerView files = list.findViewById(R.id.rv_firmware_list);
        // The list has no rows right after opening, so the test polls until the first row exists.
        PrinterRig.waitFor(() -> files.findViewById(R.id.rl_item_root) != null);
        // Clicks the first row, which holds the only file this test wrote.
        files.findViewById(R.id.rl_item_root).performClick();
        assertTrue(list.isFinishing());
        // Robolectric does not carry results between activities, so the picker's result code and
        // intent are handed to the settings page by hand; this starts the upgrade.
        shadowOf(settings).receiveResult(pick, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        // Each poll calls cutJob and then checks getJobs, and the wait ends on the first non-empty
        // job list.
        PrinterRig.waitFor(() -> {
            printer.cutJob();
            return !printer.getJobs().isEmpty();
        });
        assertArrayEquals(firmware, printer.getJobs().get(0));
    }

    @Test
    public void otherModelGetsNoFirmwareUpgrade() {
        // The model and the product_name key both say ZQ520, so the page sees a model other than
        // ZR138.
        PrinterAttach.printer(MAC, "ZQ520", true).set("device.product_name", "ZQ520");
        PrinterRig.connect();
        // openSettings is not used here, because it waits for the update button to become enabled,
        // which must not happen for this model.
        PrinterSetActivity activity = PrinterRig.open(PrinterSetActivity.class);
        activity.findViewById(R.id.tv_setting_device).performClick();
        // the product name has been asked for and answered
        PrinterRig.waitFor(() -> ZebraCmdHelper.get().getCurrentOrder() == ZebraCmdHelper.COMMAND_TYPE_PRINTER_NAME
                && !ZebraCmdHelper.get().isZebraBlock());
        // Lets work queued after the answer run, so the check below sees the button's final state
        // rather than its state before the answer was handled.
        PrinterRig.idle();
        assertFalse(activity.findViewById(R.id.btn_update_printer).isEnabled());
    }
}
