package com.zebra.dlabellib.widget;

import static org.junit.Assert.assertEquals;

import com.google.zxing.oned.Code93Writer;

import org.junit.Test;

import java.util.List;

/**
 * Check digits and full codes of the EAN/UPC helpers, as LabelEditorFragment.initBarcode and
 * BarCodeFragment use them once the text is cut or padded to the data length.
 */
public class BarcodeCheckDigitTest {

    @Test
    public void ean13() {
        int[] code = Ean13Barcode.InitializeBarCode("590123412345");
        assertEquals(7, code[12]);
        assertEquals("5901234123457", Ean13Barcode.getFullCodeString("590123412345", code));
    }

    @Test
    public void ean8() {
        int[] code = Ean8Barcode.InitializeBarCode("9638507");
        assertEquals(4, code[7]);
        assertEquals("96385074", Ean8Barcode.getFullCodeString("9638507", code));
    }

    @Test
    public void upcA() {
        int[] code = UpcABarcode.InitializeBarCode("03600029145");
        assertEquals(2, code[11]);
        assertEquals("036000291452", UpcABarcode.getFullCodeString("03600029145", code));
    }

    /** UPC-E takes the check digit of the UPC-A code it expands to (0123456 -> 01234500006). */
    @Test
    public void upcE() {
        int[] code = UpcEBarcode.InitializeBarCode("0123456");
        assertEquals(5, UpcEBarcode.getCheckCode(code));
        assertEquals("01234565", UpcEBarcode.getFullCodeString("0123456", code));
    }

    /** A Code 93 text of 16 characters carries the check characters C and K a scanner expects. */
    @Test
    public void code93LongText() {
        List<Integer> modules = Code93Barcode.CalculateCode93("ABCDEFGHIJKLMNOP");
        StringBuilder expected = new StringBuilder();
        for (boolean bar : new Code93Writer().encode("ABCDEFGHIJKLMNOP")) {
            expected.append(bar ? 1 : 0);
        }
        StringBuilder actual = new StringBuilder();
        for (int module : modules) {
            actual.append(module);
        }
        assertEquals(expected.toString(), actual.toString());
    }

    /** The views encode only data of exactly the symbology's length; the helpers refuse any other. */
    @Test(expected = IllegalArgumentException.class)
    public void ean13RefusesElevenDigits() {
        Ean13Barcode.InitializeBarCode("59012341234");
    }
}
