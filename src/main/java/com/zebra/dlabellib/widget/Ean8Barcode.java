package com.zebra.dlabellib.widget;

import com.google.zxing.oned.EAN8Writer;

import java.util.List;

/**
 * EAN-8: 7 data digits and a check digit.
 */
public class Ean8Barcode {

    /**
     * The 7 digits of code followed by their check digit, 8 entries. Input that is not exactly 7
     * digits throws IllegalArgumentException.
     */
    public static int[] InitializeBarCode(String code) {
        int[] barCode = UpcEanCode.digits(code, 7);
        barCode[7] = UpcEanCode.checkDigit(code);
        return barCode;
    }

    /**
     * code with the check digit from InitializeBarCode appended: "9638507" gives "96385074".
     */
    public static String getFullCodeString(String code, int[] barCode) {
        return UpcEanCode.fullCode(code, barCode);
    }

    /**
     * The 67 modules of the symbol, guard bars included.
     */
    public static List<Integer> CalculateEAN8(int[] barCode) {
        return UpcEanCode.modules(new EAN8Writer(), barCode);
    }
}
