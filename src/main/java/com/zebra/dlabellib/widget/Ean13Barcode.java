package com.zebra.dlabellib.widget;

import com.google.zxing.oned.EAN13Writer;

import java.util.List;

/**
 * EAN-13: 12 data digits and a check digit.
 */
public class Ean13Barcode {

    /**
     * The 12 digits of code followed by their check digit, 13 entries. Input that is not exactly
     * 12 digits throws IllegalArgumentException.
     */
    public static int[] InitializeBarCode(String code) {
        int[] barCode = UpcEanCode.digits(code, 12);
        barCode[12] = UpcEanCode.checkDigit(code);
        return barCode;
    }

    /**
     * code with the check digit from InitializeBarCode appended: "690123456789" gives
     * "6901234567892".
     */
    public static String getFullCodeString(String code, int[] barCode) {
        return UpcEanCode.fullCode(code, barCode);
    }

    /**
     * The 95 modules of the symbol, guard bars included.
     */
    public static List<Integer> CalculateEAN13(int[] barCode) {
        return UpcEanCode.modules(new EAN13Writer(), barCode);
    }
}
