/*
 * Fakes Bluetooth devices with the PrinterAttach shadows and a ZebraPrinterStub holding printer
 * settings, then drives DeviceConnectActivity through PrinterRig: open the screen, tap the first
 * listed device, and wait until a condition holds. One test follows a full connect, checks the
 * saved printer status and last MAC, and disconnects. Another checks that a device which does not
 * answer is refused with a toast, and a third checks the prompt shown when location services are
 * off. PrintConnectController is a single shared object reached through getInstance, and
 * PrinterRig.tearDown runs after every test.
 */
package com.zebra.zy.ui.edit;

import static com.zebra.zy.printer.PrinterRig.MAC;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.provider.Settings;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zebra.dlabellib.greeddao.PrinterItem;
import com.zebra.dlabellib.utils.GreenDaoManager;
import com.zebra.dlabellib.utils.PreferenceUtils;
import com.zebra.stub.printer.PrinterAttach;
import com.zebra.stub.printer.ZebraPrinterStub;
import com.zebra.zy.R;
import com.zebra.zy.printer.PrintConnectController;
import com.zebra.zy.printer.PrinterRig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Find, pair and connect a Bluetooth printer through DeviceConnectActivity, and disconnect.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PrinterAttach.ShadowPrinterDevice.class, PrinterAttach.ShadowPrinterAdapter.class})
public class PrinterConnectTest {

    @After
    public void tearDown() {
        PrinterRig.tearDown();
    }

    @Test
    public void printerAnsweringItsNameStaysConnectedAndDisconnects() {
        // The stub starts with "esc_pos" so the test can see the first connection change it to
        // "line_print".
        ZebraPrinterStub printer = PrinterAttach.printer(MAC, "ZR138", false);
        printer.set("device.languages", "esc_pos");
        DeviceConnectActivity activity = PrinterRig.open(DeviceConnectActivity.class);
        PrinterRig.tapFirstDevice(activity);
        // The connect screen closes itself once the connection succeeds.
        PrinterRig.waitFor(activity::isFinishing);
        // the first connection ever switches the printer to CPCL (line_print)
        PrinterRig.waitFor(() -> "line_print".equals(printer.get("device.languages")));
        // the 4 s product-name check has passed and kept the link
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The five seconds above run past the 4 s name check, so the link is still expected to be
        // up.
        PrintConnectController controller = PrintConnectController.getInstance();
        assertTrue(controller.isBluetoothConnected());
        PrinterItem item = GreenDaoManager.getInstance().getPrinterItem(MAC);
        assertEquals(10, item.getStatus());
        // The key is spelled as the app stores it; changing it here alone would break the lookup.
        assertEquals(MAC, PreferenceUtils.getString(PrinterRig.app(), "LAST_BULETOOTH_MAC", ""));

        // A second connect screen opened while connected shows the disconnect label on its button.
        DeviceConnectActivity again = PrinterRig.open(DeviceConnectActivity.class);
        Button button = again.findViewById(R.id.btn_connect_status);
        assertEquals(again.getString(R.string.disconnect), button.getText().toString());
        button.performClick();
        // The check follows the click without idling, so the disconnect is expected to take effect
        // within the click itself.
        assertFalse(controller.isBluetoothConnected());
    }

    @Test
    public void deviceNotAnsweringIsDroppedAsNotTargetPrinter() {
        // A device named "Speaker" gives no printer answer, so the connect attempt should end in
        // the not-target-printer toast.
        PrinterAttach.device(MAC, "Speaker", true);
        DeviceConnectActivity activity = PrinterRig.open(DeviceConnectActivity.class);
        PrinterRig.tapFirstDevice(activity);
        PrinterRig.waitFor(() -> activity.getString(R.string.device_connect_not_target_print).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(PrintConnectController.getInstance().isPrinterConnected());
        // The screen stays open after a refusal so another device can be picked.
        assertFalse(activity.isFinishing());
    }

    /** With location services off the screen asks to turn them on, and confirming opens the location settings. */
    @Test
    public void locationOffPromptOpensLocationSettings() {
        // Location mode is set off before the screen opens, so the prompt is shown at start-up.
        Settings.Secure.putInt(PrinterRig.app().getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF);
        PrinterAttach.printer(MAC, "ZR138", true);
        DeviceConnectActivity activity = PrinterRig.open(DeviceConnectActivity.class);
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.prompt_open_location), ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        PrinterRig.idle();
        // The positive button starts the system location source settings screen.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
