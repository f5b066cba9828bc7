/*
 * Inserts each element type from the Insert panel and checks the element made, its attribute-panel
 * edits, and undo where a test covers it. Barcodes are drawn to bitmaps with real graphics and
 * decoded with ZXing to prove they scan. The logo and picture paths return through a JavaScript
 * bridge call and an activity result fed back by hand. Line widths are shown in mm and stored in
 * pixels through the Config scale.
 */
package com.zebra.zy.ui.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.webkit.WebView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.zebra.zy.R;
import com.zebra.zy.printer.PrinterRig;
import com.zebra.zy.utils.Config;
import com.zebra.zy.utils.MathHelper;
import com.zebra.zy.widget.AddAndSubView3;
import com.zebra.zy.widget.editview.BaseView;
import com.zebra.zy.widget.editview.DateView;
import com.zebra.zy.widget.editview.LineView;
import com.zebra.zy.widget.editview.MyImageView;
import com.zebra.zy.widget.editview.NewBarCodeView;
import com.zebra.zy.widget.editview.NewTextView;
import com.zebra.zy.widget.editview.QrCodeView;
import com.zebra.zy.widget.editview.RectView;
import com.zebra.zy.widget.x5webview.DWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

/** Inserting elements from the Insert panel and editing them on their attribute panels. */
@RunWith(RobolectricTestRunner.class)
public class LabelInsertTest {
    /**
     * A fresh editor for each test, because JUnit makes a new instance per test method.
     */
    private final EditorScreen editor = new EditorScreen();

    @Test
    public void textBarcodeAndQrCodeAppearOnLabel() {
        editor.click(R.id.insert_txt);
        editor.type("Hello");
        editor.click(R.id.insert_barcode);
        editor.type("12345");
        editor.click(R.id.insert_qrcode);
        editor.type("QR content");
        List<BaseView> elements = editor.elements();
        // Elements come back in insertion order, each with its content at index 1 of its text
        // list; a new barcode defaults to CODE_128.
        assertEquals(3, elements.size());
        assertTrue(elements.get(0) instanceof NewTextView);
        assertEquals("Hello", elements.get(0).getTextlist().get(1));
        assertEquals(BarcodeFormat.CODE_128, ((NewBarCodeView) elements.get(1)).getFormat());
        assertEquals("12345", elements.get(1).getTextlist().get(1));
        assertTrue(elements.get(2) instanceof QrCodeView);
        assertEquals("QR content", elements.get(2).getTextlist().get(1));
    }

    /** EAN-13 takes 12 data digits (zero-padded) and no letters. */
    @Test
    public void barcodeTurnedEan13IsPaddedAndRefusesLetters() {
        editor.click(R.id.insert_barcode);
        editor.type("12345");
        editor.tab(EditorScreen.ATTRIBUTES);
        editor.click(R.id.fb_format);
        // The fifth entry of the format list is EAN-13. Switching pads "12345" on the left with
        // zeros to 12 digits.
        EditorScreen.pick(4);
        NewBarCodeView barcode = (NewBarCodeView) editor.last();
        assertEquals(BarcodeFormat.EAN_13, barcode.getFormat());
        assertEquals("000000012345", barcode.getTextlist().get(1));
        editor.click(R.id.key);
        editor.type("12AB");
        // Typing letters leaves the EAN-13 data as it was.
        assertEquals("000000012345", barcode.getTextlist().get(1));
    }

    /** On a phone-sized screen, a 70 x 50 mm label draws an EAN-13 and a CODE_128 that read back. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void barcodesOnAWideLabelDrawAndReadBack() throws Exception {
        // Builds an editor with a label 70 by 50 in size, wider than the default.
        EditorScreen wide = new EditorScreen(70, 50);
        wide.click(R.id.insert_barcode);
        // Twelve digits; the encoder appends the check digit. Odd positions 7+9+3+0+8+1 = 28, plus
        // 3 × (2+0+1+5+4+6) = 54, totals 82, so the check digit is 8.
        wide.type("729031058416");
        wide.tab(EditorScreen.ATTRIBUTES);
        wide.click(R.id.fb_format);
        EditorScreen.pick(4);
        // Back to the Insert tab, since the Attributes tab was open.
        wide.tab(EditorScreen.INSERT);
        wide.click(R.id.insert_barcode);
        wide.type("ZY-70X50");
        // Lays elements out so each has a size to draw its bitmap at.
        wide.draw();
        List<BaseView> barcodes = wide.elements();
        assertEquals("EAN_13 7290310584168", read(barcodes.get(0)));
        assertEquals("CODE_128 ZY-70X50", read(barcodes.get(1)));
    }

    /** Draws the element as the label does and decodes the barcode in it. */
    private static String read(BaseView element) throws Exception {
        Bitmap drawn = Bitmap.createBitmap(element.getWidth(), element.getHeight(), Bitmap.Config.ARGB_8888);
        // A white background keeps undrawn areas light, as on a printed label.
        drawn.eraseColor(Color.WHITE);
        element.draw(new Canvas(drawn));
        int[] pixels = new int[drawn.getWidth() * drawn.getHeight()];
        drawn.getPixels(pixels, 0, drawn.getWidth(), 0, 0, drawn.getWidth(), drawn.getHeight());
        // MultiFormatReader throws NotFoundException when no barcode is found, so a bad rendering
        // fails the test. TRY_HARDER makes the search more thorough.
        Result result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(drawn.getWidth(), drawn.getHeight(), pixels))), Map.of(DecodeHintType.TRY_HARDER, true));
        return result.getBarcodeFormat() + " " + result.getText();
    }

    @Test
    public void qrCodeTurnsDataMatrix() {
        editor.click(R.id.insert_qrcode);
        editor.type("QR content");
        editor.tab(EditorScreen.ATTRIBUTES);
        editor.click(R.id.fq_format);
        // The second entry of the 2D format list is Data Matrix.
        EditorScreen.pick(1);
        assertEquals(BarcodeFormat.DATA_MATRIX, ((QrCodeView) editor.last()).getFormat());
    }

    /** The rectangle's line width is shown and set in mm; undo takes the change back. */
    @Test
    public void lineAndRectangleAppearAndRectangleLineWidthTakes() {
        editor.click(R.id.insert_line);
        editor.click(R.id.insert_shape);
        assertTrue(editor.elements().get(0) instanceof LineView);
        RectView rect = (RectView) editor.elements().get(1);
        float before = rect.getLinesize();
        editor.tab(EditorScreen.ATTRIBUTES);
        AddAndSubView3 lineWidth = editor.view(R.id.ass_line_height);
        lineWidth.findViewById(R.id.add_bt).performClick();
        EditorScreen.idle();
        float scale = Config.getSingleInstance().getScale();
        // The panel shows the line width in mm, linesize divided by the scale and rounded to one
        // decimal. One add press raises it 0.1, and linesize becomes the shown value times the
        // scale, again rounded. For example, with scale 8 and linesize 8, the panel shows 1.0,
        // then 1.1, and linesize becomes 8.8.
        assertEquals(MathHelper.fround(before / scale, 1) + 0.1f, lineWidth.getNum(), 0.001);
        assertEquals(MathHelper.fround(lineWidth.getNum() * scale, 1), rect.getLinesize(), 0.001);
        editor.click(R.id.undo);
        assertEquals(before, rect.getLinesize(), 0.001);
    }

    /** A line width typed as 0.5 mm and stepped down five times stays visible at the 0.1 mm minimum. */
    @Test
    public void lineWidthSteppedDownStopsAtTheMinimum() {
        editor.click(R.id.insert_line);
        LineView line = (LineView) editor.last();
        editor.tab(EditorScreen.ATTRIBUTES);
        AddAndSubView3 lineWidth = editor.view(R.id.ass_line_height);
        // Tapping the count makes it editable, so 0.5 can be typed in.
        lineWidth.getTvCount().performClick();
        EditorScreen.idle();
        editor.type("0.5");
        for (int i = 0; i < 5; i++) {
            lineWidth.findViewById(R.id.sub_bt).performClick();
            EditorScreen.idle();
        }
        // Five steps of 0.1 from 0.5 would reach 0; the width stops at 0.1 mm, stored as 0.1 times
        // the scale.
        assertEquals(MathHelper.fround(0.1f * Config.getSingleInstance().getScale(), 1), line.getLinesize(), 0.001);
    }

    /** The date moves a day with the offset stepper; undo brings back today and offset 0. */
    @Test
    public void dateShowsTodayAndMovesWithDayOffset() {
        editor.click(R.id.insert_datetime);
        DateView date = (DateView) editor.last();
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        // The date text starts with today in this pattern.
        assertTrue(date.getTextlist().get(1).startsWith(format.format(new Date())));
        editor.tab(EditorScreen.ATTRIBUTES);
        editor.view(R.id.ass_date_offset).findViewById(R.id.add_bt).performClick();
        EditorScreen.idle();
        // 24 × 3600 × 1000 = 86,400,000 ms, one day ahead.
        Date tomorrow = new Date(System.currentTimeMillis() + 24 * 3600 * 1000L);
        assertTrue(date.getTextlist().get(1).startsWith(format.format(tomorrow)));
        editor.click(R.id.undo);
        assertTrue(date.getTextlist().get(1).startsWith(format.format(new Date())));
        // Undo restores both the text and a day offset of 0.
        assertEquals(0, date.getDaySetoff());
    }

    @Test
    public void dateSpacingUndoReturnsToThePreviousSpacing() {
        editor.click(R.id.insert_datetime);
        DateView date = (DateView) editor.last();
        float charSpace = date.getSpacing(), lineSpace = date.getSpacingmult();
        editor.tab(EditorScreen.ATTRIBUTES);
        editor.view(R.id.ass_charspace).findViewById(R.id.add_bt).performClick();
        editor.view(R.id.ass_linespace).findViewById(R.id.add_bt).performClick();
        EditorScreen.idle();
        // One add press raises character spacing by 0.1; the line spacing press is also recorded,
        // so two undos are needed to restore both.
        assertEquals(charSpace + 0.1f, date.getSpacing(), 0.001f);
        editor.click(R.id.undo);
        editor.click(R.id.undo);
        assertEquals(charSpace, date.getSpacing(), 0.001f);
        assertEquals(lineSpace, date.getSpacingmult(), 0.001f);
    }

    /** The icon page calls Dlabel.getImgUrl through the web view's bridge with the chosen file. */
    @Test
    public void logoChosenOnIconPageIsInserted() throws Exception {
        editor.click(R.id.insert_logo);
        DWebView page = editor.view(R.id.af_dwebview);
        // The logo button opens the bundled icon page in the web view.
        assertTrue(page.getUrl().startsWith("file:///android_asset/icon/androidIos_icon.html"));
        Object bridge = shadowOf((WebView) page.getView()).getJavascriptInterface("_dwebview");
        Method call = bridge.getClass().getMethod("call", String.class, String.class);
        call.setAccessible(true);
        // Calls the bridge registered as "_dwebview" by reflection, with the method name and JSON
        // arguments a page script would send.
        call.invoke(bridge, "Dlabel.getImgUrl", "{\"imgUrl\":\"circle.png\"}");
        EditorScreen.idle();
        MyImageView logo = (MyImageView) editor.last();
        // Type 1 marks an icon from the page. After the pick, the Insert panel's logo button is
        // visible again.
        assertEquals(1, logo.getType());
        assertTrue(editor.view(R.id.insert_logo).isShown());
    }

    /** The picker's answer (a picture file) comes back to the editor, which inserts it. */
    @Test
    public void pictureFromGalleryIsInserted() throws Exception {
        ShadowEnvironment.addExternalDir("sdcard"); // a device has shared storage; Environment asks for it
        PrinterRig.allowStorage();
        editor.click(R.id.insert_image);
        // The image button asks the system for content with GET_CONTENT; Robolectric only records
        // the request.
        Intent picker = shadowOf(editor.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        File picture = new File(editor.activity.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 40 by 20 PNG in the cache folder stands as the picked picture.
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(editor.activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The picture loads asynchronously; this polls up to 50 times at 100 ms until an element
        // appears.
        for (int i = 0; i < 50 && editor.elements().isEmpty(); i++) {
            Thread.sleep(100);
            EditorScreen.idle();
        }
        // Type 0 marks a gallery picture, against type 1 for a logo.
        assertEquals(0, ((MyImageView) editor.last()).getType());
    }
}
