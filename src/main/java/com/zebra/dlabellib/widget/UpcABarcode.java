package com.zebra.dlabellib.widget;

import com.google.zxing.oned.EAN13Writer;

import java.util.List;

/**
 * UPC-A: 11 data digits and a check digit. The symbol is the EAN-13 one with a leading 0.
 */
public class UpcABarcode {

    /**
     * The 11 digits of code followed by their check digit, 12 entries. Input that is not exactly
     * 11 digits throws IllegalArgumentException.
     */
    public static int[] InitializeBarCode(String code) {
        int[] barCode = UpcEanCode.digits(code, 11);
        barCode[11] = UpcEanCode.checkDigit(code);
        return barCode;
    }

    /**
     * code with the check digit from InitializeBarCode appended: "03600029145" gives
     * "036000291452".
     */
    public static String getFullCodeString(String code, int[] barCode) {
        return UpcEanCode.fullCode(code, barCode);
    }

    /**
     * The 95 modules of the symbol, guard bars included.
     */
    public static List<Integer> CalculateUPCA(int[] barCode) {
        int[] ean13 = new int[barCode.length + 1];
        System.arraycopy(barCode, 0, ean13, 1, barCode.length);
        return UpcEanCode.modules(new EAN13Writer(), ean13);
    }
}
