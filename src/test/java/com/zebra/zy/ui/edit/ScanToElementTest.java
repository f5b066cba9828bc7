/*
 * Builds a real QR image with ZXing and points CaptureFragment at it through the PICTURE_SETTING
 * system property, so the scanner decodes that file. The test then runs the chain by hand: the
 * editor's verify popup opens LabelEditScanActivity for a result, that result is passed back to
 * the editor, and the editor starts CreateObjectActivity, whose confirm adds the element.
 * Robolectric starts none of these activities itself, so each one is built from the intent the
 * previous one started. System properties last for the whole JVM, so forgetPicture clears the
 * setting after each test.
 */
package com.zebra.zy.ui.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxingCustom.CaptureFragment;
import com.zebra.zy.R;
import com.zebra.zy.printer.PrinterRig;
import com.zebra.zy.ui.recogration.CreateObjectActivity;
import com.zebra.zy.widget.editview.QrCodeView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** A QR code scanned from the editor's verify popup becomes a QR element on the label. */
@RunWith(RobolectricTestRunner.class)
public class ScanToElementTest {

    /**
     * Runs every task already due on the main looper without moving its clock forward.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Searches depth first and returns the first view of that type, counting the starting view
     * itself; it returns null if there is none. The loop condition stops at views that are not
     * ViewGroups.
     */
    private static <V extends View> V find(View v, Class<V> type) {
        if (type.isInstance(v)) return type.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            V found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    @After
    public void forgetPicture() {
        System.clearProperty(CaptureFragment.PICTURE_SETTING);
    }

    @Test
    public void scannedQrBecomesQrElement() throws Exception {
        // Encodes "ZY-2026" as a 200 x 200 QR module matrix.
        BitMatrix matrix = new QRCodeWriter().encode("ZY-2026", BarcodeFormat.QR_CODE, 200, 200);
        BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        // Dark modules become black (0) and light ones white (0xFFFFFF), giving the decoder a
        // plain two-colour picture.
        for (int x = 0; x < 200; x++) for (int y = 0; y < 200; y++) image.setRGB(x, y, matrix.get(x, y) ? 0 : 0xFFFFFF);
        Application app = RuntimeEnvironment.getApplication();
        File picture = new File(app.getCacheDir(), "qr.png");
        ImageIO.write(image, "png", picture);
        System.setProperty(CaptureFragment.PICTURE_SETTING, picture.getPath());

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        PrinterRig.allowStorage();
        ShadowEnvironment.addExternalDir("sdcard");
        // The extras are given as literal key strings, so they must match the keys the editor
        // reads.
        Intent intent = new Intent(app, LabelEditorActivity.class).putExtra("extra_file_name", "scan").putExtra("extra_param_mode", 1);
        LabelEditorActivity editor = Robolectric.buildActivity(LabelEditorActivity.class, intent).setup().get();
        idle();
        editor.findViewById(R.id.insert_verify).performClick();
        idle();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.btn_scan).performClick();
        // The scanner is only requested for a result; the test builds it from that request so it
        // runs for real.
        ShadowActivity.IntentForResult scan = shadowOf(editor).getNextStartedActivityForResult();
        LabelEditScanActivity scanner = Robolectric.buildActivity(LabelEditScanActivity.class, scan.intent).setup().get();
        idle();
        // Setup alone is enough for the scanner to decode the picture and set RESULT_OK with the
        // text.
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        shadowOf(editor).receiveResult(scan.intent, Activity.RESULT_OK, shadowOf(scanner).getResultIntent());
        idle();

        // After getting the scan result, the editor starts CreateObjectActivity as a plain start,
        // not for a result.
        Intent create = shadowOf(editor).getNextStartedActivity();
        CreateObjectActivity creator = Robolectric.buildActivity(CreateObjectActivity.class, create).setup().get();
        creator.findViewById(R.id.right_button).performClick();
        creator.findViewById(R.id.tv_confirm).performClick();
        idle();
        // The element is found by type anywhere under the label's content view.
        QrCodeView qr = find(editor.findViewById(R.id.fl_content), QrCodeView.class);
        assertNotNull(qr);
        // The scanned text is expected at index 1 of the element's text list.
        assertEquals("ZY-2026", qr.getTextlist().get(1));
    }

    /** A picture without a code leaves the scanner open with a hint; a non-numeric result can't become a barcode. */
    @Test
    public void noCodeKeepsScannerOpenAndTextIsNoBarcode() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File picture = new File(app.getCacheDir(), "blank.png");
        ImageIO.write(new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB), "png", picture);
        System.setProperty(CaptureFragment.PICTURE_SETTING, picture.getPath());
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        LabelEditScanActivity scanner = Robolectric.buildActivity(LabelEditScanActivity.class).setup().get();
        idle();
        // With nothing to decode, the scanner stays open and shows the scan_error toast.
        assertFalse(scanner.isFinishing());
        assertEquals(scanner.getString(R.string.scan_error), ShadowToast.getTextOfLatestToast());

        // "ZY-2026" contains letters and a dash, so the middle button, which the doc comment ties
        // to making a barcode, must be disabled.
        CreateObjectActivity creator = Robolectric.buildActivity(CreateObjectActivity.class,
                new Intent(app, CreateObjectActivity.class).putExtra("recognize_result", "ZY-2026")).setup().get();
        assertFalse(creator.findViewById(R.id.middle_button).isEnabled());
    }
}
