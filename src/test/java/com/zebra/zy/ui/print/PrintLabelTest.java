package com.zebra.zy.ui.print;

import static com.zebra.zy.printer.PrinterRig.MAC;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Paint;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.zebra.dlabellib.utils.PreferenceUtils;
import com.zebra.stub.printer.PrinterAttach;
import com.zebra.stub.printer.ZebraPrinterStub;
import com.zebra.zy.R;
import com.zebra.zy.helper.PrintService;
import com.zebra.zy.printer.PrinterRig;
import com.zebra.zy.ui.printerSetting.PrinterSettingsTest;
import com.zebra.zy.widget.AddAndSubView;
import com.zebra.zy.widget.viewConfig.BaseViewAttr;
import com.zebra.zy.widget.viewConfig.RectViewAttr;
import com.zebra.zy.widget.viewConfig.TextViewAttr;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A 40 x 30 mm label printed from PrintActivity goes through PrintService to the printer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PrinterAttach.ShadowPrinterDevice.class, PrinterAttach.ShadowPrinterAdapter.class})
public class PrintLabelTest {

    @After
    public void tearDown() {
        PrinterRig.tearDown();
    }

    /** Opens the print page of a 40 x 30 mm label holding one filled rectangle and any more elements given. */
    public static PrintActivity openPrintPage(BaseViewAttr... more) {
        // Robolectric binds no service by itself: hand PrintFragment's bindService the real binder
        PrintService service = Robolectric.buildService(PrintService.class).create().get();
        shadowOf(PrinterRig.app()).setComponentNameAndServiceForBindService(
                new ComponentName(PrinterRig.app(), PrintService.class), service.onBind(new Intent()));
        RectViewAttr rect = new RectViewAttr();
        rect.setLeft(20);
        rect.setTop(20);
        rect.setWidth(120);
        rect.setHeight(80);
        rect.setStyle(Paint.Style.FILL);
        ArrayList<BaseViewAttr> attrs = new ArrayList<>();
        attrs.add(rect);
        attrs.addAll(Arrays.asList(more));
        Intent intent = new Intent(PrinterRig.app(), PrintActivity.class)
                .putExtra(PrintActivity.EXTRA_LABEL_NAME, "Tag")
                .putExtra(PrintActivity.EXTRA_LABEL_WIDTH, 40)
                .putExtra(PrintActivity.EXTRA_LABEL_HEIGHT, 30)
                .putParcelableArrayListExtra(PrintActivity.EXTRA_VIEW_ATTRS, attrs)
                .putExtra(PrintActivity.EXTRA_FROM_VIEW, true);
        return PrinterRig.open(PrintActivity.class, intent);
    }

    private static List<byte[]> printLabel(ZebraPrinterStub printer) {
        openPrintPage().findViewById(R.id.print).performClick();
        PrinterRig.waitFor(() -> !printer.getJobs().isEmpty());
        return printer.getJobs();
    }

    @Test
    public void labelReachesPrinterAsCpclPage() {
        ZebraPrinterStub printer = PrinterAttach.printer(MAC, "ZR138", true);
        PrinterRig.connect();
        List<byte[]> jobs = printLabel(printer);
        assertEquals(1, jobs.size());
        String job = new String(jobs.get(0), StandardCharsets.ISO_8859_1);
        // a page of 320 x 240 dots (8 per mm), one copy, then the 40-byte-wide bitmap, then PRINT
        assertTrue(job, job.startsWith("! 0 200 200 240 1\r\nPAGE-WIDTH 320\r\n"));
        int data = job.indexOf("CG 40 240 0 0 ") + 14;
        assertTrue(job, data > 14 && job.startsWith("\r\n", data + 40 * 240));
        assertTrue("the rectangle's dots are dark", job.substring(data, data + 40 * 240).chars().anyMatch(c -> c != 0));
        assertTrue(job, job.endsWith("PRINT\r\n"));
    }

    /** Copies typed with a leading zero, "010", print as ten copies. */
    @Test
    public void copiesTypedWithLeadingZeroPrintAsTyped() {
        ZebraPrinterStub printer = PrinterAttach.printer(MAC, "ZR138", true);
        PrinterRig.connect();
        PrintActivity page = openPrintPage();
        ((AddAndSubView) page.findViewById(R.id.tv_printallnum)).getTvCount().performClick();
        PrinterRig.idle();
        DialogFragment dialog = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("circleDialog");
        ((EditText) dialog.getDialog().getCurrentFocus()).setText("010");
        ViewGroup root = (ViewGroup) dialog.getView();
        ((ViewGroup) root.getChildAt(root.getChildCount() - 1)).getChildAt(1).performClick(); // confirm
        PrinterRig.idle();
        page.findViewById(R.id.print).performClick();
        PrinterRig.waitFor(() -> !printer.getJobs().isEmpty());
        String job = new String(printer.getJobs().get(0), StandardCharsets.ISO_8859_1);
        assertTrue(job, job.startsWith("! 0 200 200 240 10\r\n"));
    }

    /** Four serial labels on a four-column roll come out as one full row, not two half rows. */
    @Test
    public void fourSerialLabelsInFourColumnsFillOneRow() {
        ZebraPrinterStub printer = PrinterAttach.printer(MAC, "ZR138", true);
        PrinterRig.connect();
        PreferenceUtils.setString(PrinterRig.app(), "rank", "4"); // as the label setup saves 4 columns
        TextViewAttr serial = new TextViewAttr(PrinterRig.app());
        serial.setContentType(2);
        serial.setAlign("1");
        serial.setTextList(new ArrayList<>(Arrays.asList("No.1", "No.1")));
        PrintActivity page = openPrintPage(serial);
        for (int i = 0; i < 3; i++) {
            page.findViewById(R.id.tv_printallnum).findViewById(R.id.add_bt).performClick();
            PrinterRig.idle();
        }
        page.findViewById(R.id.print).performClick();
        PrinterRig.idle();
        // the print button comes back once the last label has been handed over
        PrinterRig.waitFor(() -> page.findViewById(R.id.print).isEnabled() && !printer.getJobs().isEmpty());
        String job = new String(printer.getJobs().get(0), StandardCharsets.ISO_8859_1);
        // the first page is the whole row: 4 x 40 mm and 3 gaps of 2 mm, a label at each column
        assertTrue(job.startsWith("! 0 200 200 240 1\r\nPAGE-WIDTH 1328\r\n"));
        assertEquals(4, job.split("\r\nCG 40 240 ").length - 1);
    }

    @Test
    public void afterSwitchToEscOnSettingsPageLabelReachesPrinterAsEscRaster() {
        ZebraPrinterStub printer = PrinterAttach.printer(MAC, "ZR138", true);
        PrinterRig.connect();
        PrinterSettingsTest.switchToEsc();
        assertEquals("esc_pos", printer.get("device.languages"));
        byte[] job = printLabel(printer).get(0);
        // GS v 0, normal size, 40 bytes x 240 rows (320 x 240 dots), the rows, then LF
        assertArrayEquals(new byte[]{0x1D, 'v', '0', 0, 40, 0, (byte) 240, 0}, Arrays.copyOf(job, 8));
        assertEquals(8 + 40 * 240 + 1, job.length);
        assertEquals(0x0A, job[job.length - 1]);
    }
}
